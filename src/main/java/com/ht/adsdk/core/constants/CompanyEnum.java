/*
 * Maps an integer company code to a gateway domain and a privacy page URL. Callers look these up
 * by code through the two static methods, and any unknown code gets HT's values.
 */
package com.ht.adsdk.core.constants;

public enum CompanyEnum {

    /**
     * Codes run from 1 to 22 with each used once, so a lookup matches at most one constant.
     */
    HT(1, "gw.adnet-a.example", "https://y.adnet-a.example/web/ht"),
    ZTJ(2, "gw.adnet-b.example", "https://y.adnet-a.example/web/ztj"),
    HJ(3, "gw.adnet-a.example", "https://y.adnet-a.example/web/hj"),
    SZHL(4, "gw.adnet-a.example", "https://y.adnet-a.example/web/szhl"),
    GZHL(5, "gw.adnet-b.example", "https://y.adnet-a.example/web/gzhl"),
    QM(6, "gw.adnet-a.example", "https://y.adnet-a.example/web/qm"),
    HLSG(7, "gw.adnet-a.example", "https://y.adnet-a.example/web/hlsg"),
    YQ(8, "gw.adnet-a.example", "https://y.adnet-a.example/web/yq"),
    CMSD(9, "gw.adnet-a.example", "https://y.adnet-a.example/web/cmsd"),
    LG(10, "gw.adnet-b.example", "https://y.adnet-a.example/web/lg"),
    SHKJ(11, "gw.adnet-a.example", "https://y.adnet-a.example/web/shkj"),
    CDPT(12, "gw.adnet-a.example", "https://y.adnet-a.example/web/cdpt"),
    CDGY(13, "gw.adnet-a.example", "https://y.adnet-a.example/web/cdgy"),
    YD(14, "gw.adnet-a.example", "https://y.adnet-a.example/web/yd"),
    WHGY(15, "gw.adnet-a.example", "https://y.adnet-a.example/web/whgy"),
    WHRT(16, "gw.adnet-a.example", "https://y.adnet-a.example/web/whrt"),
    SZXDWX(17, "gw.adnet-a.example", "https://y.adnet-a.example/web/szxdwx"),
    SZXDFY(18, "gw.adnet-a.example", "https://y.adnet-a.example/web/szxdfy"),
    SZYYZJ(19, "gw.adnet-a.example", "https://y.adnet-a.example/web/szyyzj"),
    BJHJ(20, "gw.adnet-a.example", "https://y.adnet-a.example/web/bjhj"),
    CDXT(21, "gw.adnet-a.example", "https://y.adnet-a.example/web/cdxt"),
    QTFY(22, "gw.adnet-a.example", "https://y.adnet-a.example/web/qtfy");

    /**
     * Set only by the constructor; no setters exist.
     */
    private int code;
    private String domain;
    private String privacyHost;

    CompanyEnum(int code, String domain, String privacyHost) {
        this.code = code;
        this.domain = domain;
        this.privacyHost = privacyHost;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getPrivacyHost() {
        return privacyHost;
    }

    /**
     * Linear scan over values(). A code with no constant, such as 0 or 23, falls back to HT's
     * domain rather than null.
     */
    public static String getDomainByCode(int code) {
        for (CompanyEnum e : CompanyEnum.values()) {
            if (e.getCode() == code) {
                return e.getDomain();
            }
        }
        return HT.domain;
    }

    /**
     * Uses the same scan and fallback as getDomainByCode, so both lookups resolve an unknown code
     * to the same constant.
     */
    public static String getPrivacyHostByCode(int code) {
        for (CompanyEnum e : CompanyEnum.values()) {
            if (e.getCode() == code) {
                return e.getPrivacyHost();
            }
        }
        return HT.privacyHost;
    }

}
