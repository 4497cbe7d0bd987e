/*
 * Mutable holder for an ad's eCPM, revenue, currency and eCPM precision, filled by setters or the
 * four-argument constructor and read by AdReporter.sendEvent into tracking parameters.
 */
package ad.revenue;

/**
 * 广告收益信息
 */
public class AdRevenue {

    /**
     * Boxed Doubles, so unset values stay null and are put into the params map as null.
     */
    public Double ecpm;
    public String currency;
    public String ecpmPrecision;
    public Double revenue;

    public AdRevenue() {
    }

    public String getCurrency() {
        return currency;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public Double getRevenue() {
        return revenue;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpmPrecision(String ecpmPrecision) {
        this.ecpmPrecision = ecpmPrecision;
    }

    public void setRevenue(Double revenue) {
        this.revenue = revenue;
    }
    // 构造函数
    public AdRevenue(Double ecpm, Double revenue, String currency, String ecpmPrecision) {
        // The argument order is ecpm then revenue, unlike the field order.
        this.ecpm = ecpm;
        this.revenue = revenue;
        this.currency = currency;
        this.ecpmPrecision = ecpmPrecision;
    }

}
