/*
 * Holds a flat table of public static final String and int constants: event and button keys,
 * numeric and textual codes, the AES keys, the file-name parts and separator of the login cache,
 * and the JSON field names kept from the account reply. There are no methods and no mutable state,
 * so other code can only read these fields. Each field is a compile-time constant that javac
 * copies into every class that uses it, so a changed value takes effect only after those classes
 * are recompiled. Many fields share a value under different names, and code that compares by value
 * cannot tell such fields apart.
 */
package constants;

/**
 * Declares neither a private constructor nor final, so the class can be instantiated or extended.
 * It holds no instance state, and every member is a static field read through the class name.
 */
public class SdkConstants {
    /**
     * Has the same text as bbsTabAlt. Java interns string literals, so bbsTab == bbsTabAlt is true
     * as well as equals, but changing one of them alone makes the two differ.
     */
    public static final String bbsTab = "bbs";
    /**
     * String keys compare case-sensitively with equals, so the exact spelling, underscores
     * included, is what must match. init_package_info is the only key in this run with separators.
     */
    public static final String initPackageInfoKey = "init_package_info";
    public static final String loginKey = "login";
    public static final String messKey = "mess";
    public static final String linkKey = "link";
    public static final String payKey = "pay";
    public static final String updateKey = "update";
    public static final String floatWindowKey = "floatwin";
    public static final String customKey = "custom";
    /**
     * Has the same text as strategyKeyAlt, just as couponKey matches couponKeyAlt, so either name
     * in each pair yields an equal, interned string.
     */
    public static final String strategyKey = "strategy";
    public static final String couponKey = "coupon";
    public static final String webviewKey = "webview";
    public static final String speedupKey = "speedup";
    public static final String payResultKey = "payresult";
    /**
     * The valueN fields are Strings, not ints. value1.equals("1") is true, but value1.equals(1) is
     * false because an Integer never equals a String, while Integer.parseInt(value1) gives 1. The
     * run covers "0" through "6" and is declared out of numeric order.
     */
    public static final String value1 = "1";
    public static final String value0 = "0";
    public static final String value3 = "3";
    public static final String value2 = "2";
    public static final String value4 = "4";
    public static final String bbsTabAlt = "bbs";
    public static final String value6 = "6";
    public static final String value5 = "5";
    public static final String sdkInputKey = "sdkinput";
    public static final String strategyKeyAlt = "strategy";
    public static final String couponKeyAlt = "coupon";
    public static final String phoneKey = "phone";
    /**
     * The int codes from here on are in no numeric order. To find out whether a number is already
     * defined, search for its literal rather than scanning a range of names.
     */
    public static final int code3 = 3;
    public static final int code8 = 8;
    public static final int code7 = 7;
    public static final int code9 = 9;
    public static final int code10 = 10;
    public static final int code4 = 4;
    public static final int code14 = 14;
    public static final int code11 = 11;
    public static final int code12 = 12;
    public static final int code13 = 13;
    public static final int code15 = 15;
    public static final int code17 = 17;
    /**
     * Zero is also the default value of an int field or array element, so an int that was never
     * assigned already compares equal to code0.
     */
    public static final int code0 = 0;
    public static final int code18 = 18;
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code51 = 51;
    /**
     * code6Alt and code6 both hold 6. Used as two case labels in one switch, they cause a
     * compile-time error for a duplicate label, because both are constant expressions with the
     * same value.
     */
    public static final int code6Alt = 6;
    public static final int code5 = 5;
    public static final int code33 = 33;
    public static final int code52 = 52;
    /**
     * code202 to code205 and code301 to code303 are consecutive runs. code202Alt, further down,
     * also holds 202, so code202 == code202Alt is true.
     */
    public static final int code202 = 202;
    public static final int code203 = 203;
    public static final int code204 = 204;
    public static final int code205 = 205;
    public static final int code301 = 301;
    public static final int code302 = 302;
    public static final int code303 = 303;
    public static final int code61 = 61;
    public static final int code62 = 62;
    public static final int code74 = 74;
    public static final int code76 = 76;
    public static final int code75 = 75;
    public static final int code77 = 77;
    public static final int code6 = 6;
    public static final int code124 = 124;
    /**
     * A String key sits among the int codes. Its position has no effect, because static final
     * fields with literal initializers are constants and do not depend on declaration order.
     */
    public static final String freeButtonKey = "free_button";
    public static final int code21 = 21;
    public static final int code80 = 80;
    public static final int code67 = 67;
    public static final int code64 = 64;
    public static final int code65 = 65;
    public static final int code66 = 66;
    public static final int code69 = 69;
    public static final int code68 = 68;
    public static final int code70 = 70;
    public static final int code71 = 71;
    public static final int code72 = 72;
    public static final int code78 = 78;
    public static final int code79 = 79;
    public static final int code87 = 87;
    public static final int code84 = 84;
    public static final int code81 = 81;
    public static final int code85 = 85;
    public static final int code89 = 89;
    public static final int code88 = 88;
    public static final int code90 = 90;
    public static final int code91 = 91;
    public static final int code93 = 93;
    public static final int code92 = 92;
    public static final int code94 = 94;
    public static final int code73 = 73;
    public static final int code98 = 98;
    public static final int code95 = 95;
    public static final int code96 = 96;
    public static final int code97 = 97;
    public static final int code83 = 83;
    public static final int code99 = 99;
    public static final int code105 = 105;
    public static final int code106 = 106;
    public static final int code82 = 82;
    public static final int code107 = 107;
    public static final int code108 = 108;
    public static final int code37 = 37;
    public static final int code30 = 30;
    public static final int code28 = 28;
    public static final int code22 = 22;
    public static final int code29 = 29;
    public static final int code26 = 26;
    /**
     * Same value as code33. In this region code26Alt, code28Alt, code32Alt, code27Alt, code29Alt,
     * code30Alt, code31Alt and code25Alt likewise repeat code26, code28, code32, code27, code29,
     * code30, code31 and code25, so one switch may use only one name from each pair.
     */
    public static final int code33Alt = 33;
    public static final int code31 = 31;
    public static final int code24 = 24;
    public static final int code34 = 34;
    public static final int code35 = 35;
    public static final int code36 = 36;
    public static final int code86 = 86;
    public static final int code38 = 38;
    public static final int code32 = 32;
    public static final int code25 = 25;
    public static final int code26Alt = 26;
    public static final int code63 = 63;
    public static final int code27 = 27;
    public static final int code28Alt = 28;
    public static final int code32Alt = 32;
    public static final int code27Alt = 27;
    public static final int code29Alt = 29;
    public static final int code30Alt = 30;
    public static final int code31Alt = 31;
    public static final int code23 = 23;
    public static final int code39 = 39;
    public static final int code40 = 40;
    public static final int code25Alt = 25;
    public static final int code41 = 41;
    /**
     * code401 and code402 have twins, code401Alt and code402Alt, with equal values further down,
     * so == on ints treats each pair as one code.
     */
    public static final int code401 = 401;
    public static final int code402 = 402;
    public static final int code56 = 56;
    public static final int code55 = 55;
    public static final int code57 = 57;
    public static final int code58 = 58;
    /**
     * Numeric counterpart of the String code100Str. The two never compare equal without
     * conversion: String.valueOf(code100) gives "100", and Integer.parseInt(code100Str) gives 100.
     */
    public static final int code100 = 100;
    public static final int code60 = 60;
    public static final int code101 = 101;
    public static final int code102 = 102;
    public static final int code104 = 104;
    public static final int code103 = 103;
    /**
     * code105Alt, code106Alt, code107Alt and code108Alt hold the same numbers as code105, code106,
     * code107 and code108, which are declared earlier.
     */
    public static final int code105Alt = 105;
    public static final int code106Alt = 106;
    public static final int code201 = 201;
    public static final int code107Alt = 107;
    /**
     * Every key ending in _button shares that suffix, so endsWith("_button") matches each of them.
     * buttonKey does not match, because "button" has no leading underscore. changeID_button keeps
     * an upper-case ID that equals treats as different from any lower-case spelling.
     */
    public static final String benefitsButtonKey = "benefits_button";
    public static final int code109 = 109;
    public static final int code108Alt = 108;
    public static final String buttonKey = "button";
    public static final String mibiaoButtonKey = "mibiao_button";
    public static final String accelerateButtonKey = "accelerate_button";
    public static final String activityButtonKey = "activity_button";
    public static final String forumButtonKey = "forum_button";
    public static final String hideButtonKey = "hide_button";
    public static final String changeIdButtonKey = "changeID_button";
    public static final String gameGiftCertificateButtonKey = "game_giftcertificate_button";
    public static final String mibiGiftCertificateButtonKey = "mibi_giftcertificate_button";
    /**
     * Repeats code15's value. code15 == code15Alt is true, and the two cannot both be case labels
     * in one switch.
     */
    public static final int code15Alt = 15;
    public static final String setKey = "set";
    public static final String getIntoPlatformActivityKey = "getinto_platformactivity";
    public static final String getIntoGiftCertificateKey = "getinto_giftcertificate";
    public static final String creditButtonKey = "credit_button";
    public static final String getIntoGameActivityKey = "getinto_gameactivity";
    /**
     * changeIdKey's text is a prefix of changeIdCancelKey, changeIdYesKey and changeIdButtonKey,
     * so startsWith on it matches all four keys, while equals keeps them apart.
     */
    public static final String changeIdKey = "changeID";
    public static final String changeIdCancelKey = "changeID_cancle";
    public static final String checkedCheckboxYesKey = "checked_checkbox_yes";
    public static final String checkedCheckboxCancelKey = "checked_checkbox_cancel";
    public static final String checkedCheckboxNoKey = "checked_checkbox_no";
    /**
     * This text is a suffix of nocheckedGetIntoGameKey, so endsWith(checkedGetIntoGameKey) is true
     * for both keys, and only equals separates them.
     */
    public static final String checkedGetIntoGameKey = "checked_getinto_game";
    /**
     * Holds 18, like code18, so the two are interchangeable wherever ints are compared.
     */
    public static final int code18Alt = 18;
    public static final String modifyConfirmKey = "modify_confirm";
    public static final String modifyKey = "modify";
    public static final String modifyCancelKey = "modify_cancel";
    /**
     * createGameIdKey's text is a prefix of createGameIdConfirmKey and createGameIdCancelKey, so a
     * prefix test on it selects all three.
     */
    public static final String createGameIdKey = "create_gameID";
    public static final String hideKey = "hide";
    public static final String createGameIdConfirmKey = "create_gameID_confirm";
    /**
     * cuipage is a prefix of cuipageid, so startsWith(cuiPageKey) is true for both of these keys.
     */
    public static final String cuiPageIdKey = "cuipageid";
    public static final String cuiPageKey = "cuipage";
    public static final String clientKey = "client";
    public static final String fromKey = "from";
    public static final String statisticsKey = "statistics";
    public static final String messageKey = "message";
    public static final String clickKey = "click";
    public static final String signatureErrorKey = "signature_error";
    /**
     * "mess" occurs in message, newmessage and float_message, and "message" occurs in the last
     * two, so contains tests on messKey or messageKey match more than one key.
     */
    public static final String newMessageKey = "newmessage";
    public static final String floatMessageKey = "float_message";
    public static final String floatMeKey = "float_me";
    /**
     * code1Alt, code10Alt, code11Alt and code14Alt repeat code1, code10, code11 and code14.
     * code132 holds 13 and code122 holds 12, so they equal code13 and code12, not 132 or 122.
     */
    public static final int code1Alt = 1;
    public static final int code10Alt = 10;
    public static final int code11Alt = 11;
    public static final int code132 = 13;
    public static final int code122 = 12;
    public static final int code14Alt = 14;
    /**
     * The 20xx codes are unordered and leave gaps. For example, 2035 has no field here. code2019
     * holds 201 and lies outside this range, while code20192 holds 2019.
     */
    public static final int code2020 = 2020;
    public static final int code2011 = 2011;
    public static final int code16 = 16;
    public static final int code20 = 20;
    public static final int code2010 = 2010;
    public static final int code2013 = 2013;
    public static final int code2012 = 2012;
    public static final int code2014 = 2014;
    public static final int code2016 = 2016;
    public static final int code2015 = 2015;
    public static final int code2017 = 2017;
    public static final int code2018 = 2018;
    public static final int code2026 = 2026;
    public static final int code2023 = 2023;
    public static final int code2022 = 2022;
    public static final int code2024 = 2024;
    public static final int code2028 = 2028;
    public static final int code2027 = 2027;
    public static final int code2029 = 2029;
    public static final int code2031 = 2031;
    public static final int code2030 = 2030;
    public static final int code2040 = 2040;
    public static final int code2041 = 2041;
    public static final int code2042 = 2042;
    public static final int code2043 = 2043;
    public static final int code2060 = 2060;
    /**
     * Holds 34, the same as code34, so a switch may use only one of the two names.
     */
    public static final int code34Alt = 34;
    public static final int code2046 = 2046;
    public static final int code2045 = 2045;
    public static final int code2047 = 2047;
    public static final int code2051 = 2051;
    public static final int code2050 = 2050;
    public static final int code2052 = 2052;
    public static final int code2054 = 2054;
    public static final int code2053 = 2053;
    public static final int code2055 = 2055;
    public static final int code2057 = 2057;
    public static final int code2064 = 2064;
    public static final int code2062 = 2062;
    public static final int code2061 = 2061;
    public static final int code2063 = 2063;
    public static final int code2066 = 2066;
    public static final int code2065 = 2065;
    public static final int code2067 = 2067;
    public static final int code2068 = 2068;
    public static final int code2071 = 2071;
    public static final int code2070 = 2070;
    public static final int code2044 = 2044;
    public static final int code2072 = 2072;
    /**
     * Holds 35, so code352 == code35 is true and code352 == 352 is false.
     */
    public static final int code352 = 35;
    public static final int code2074 = 2074;
    public static final int code2073 = 2073;
    public static final int code2075 = 2075;
    public static final int code2080 = 2080;
    public static final int code2092 = 2092;
    public static final int code2081 = 2081;
    public static final int code2093 = 2093;
    public static final int code2094 = 2094;
    /**
     * The 22xx and 23xx codes are interleaved: code2342 and code2306 come ahead of the 2200 run,
     * and code2207Alt and code2208Alt later repeat code2207 and code2208.
     */
    public static final int code2200 = 2200;
    public static final int code2201 = 2201;
    public static final int code2342 = 2342;
    public static final int code2306 = 2306;
    public static final int code2207 = 2207;
    public static final int code2203 = 2203;
    public static final int code2202 = 2202;
    public static final int code2204 = 2204;
    public static final int code2205 = 2205;
    public static final int code2208 = 2208;
    public static final int code2209 = 2209;
    public static final int code2211 = 2211;
    public static final int code2210 = 2210;
    public static final int code2212 = 2212;
    public static final int code2213 = 2213;
    /**
     * Holds 36, the same value as code36.
     */
    public static final int code362 = 36;
    public static final int code2321 = 2321;
    public static final int code2320 = 2320;
    public static final int code2322 = 2322;
    public static final int code2324 = 2324;
    public static final int code2323 = 2323;
    public static final int code2325 = 2325;
    public static final int code2326 = 2326;
    public static final int code2328 = 2328;
    public static final int code2327 = 2327;
    public static final int code2329 = 2329;
    public static final int code2340 = 2340;
    public static final int code2333 = 2333;
    public static final int code2330 = 2330;
    public static final int code2331 = 2331;
    public static final int code2332 = 2332;
    public static final int code2335 = 2335;
    public static final int code2334 = 2334;
    public static final int code2336 = 2336;
    public static final int code2337 = 2337;
    public static final int code2339 = 2339;
    public static final int code2338 = 2338;
    public static final int code2341 = 2341;
    /**
     * The 3030 to 3037 codes are split between this run and later declarations, such as code3033,
     * code3036 and code3037 further down.
     */
    public static final int code3034 = 3034;
    public static final int code3030 = 3030;
    public static final int code3031 = 3031;
    public static final int code3032 = 3032;
    public static final int code43 = 43;
    public static final int code3035 = 3035;
    public static final int code42 = 42;
    /**
     * Repeats code2207, and code2208Alt on the next line repeats code2208. Each pair compares
     * equal as ints.
     */
    public static final int code2207Alt = 2207;
    public static final int code2208Alt = 2208;
    public static final int code2300 = 2300;
    public static final int code2301 = 2301;
    /**
     * signatureStatusKey and signatureErrorKey share the prefix signature_, so a startsWith test
     * on that prefix matches both.
     */
    public static final String signatureStatusKey = "signature_status";
    public static final int code2302 = 2302;
    public static final int code2303 = 2303;
    public static final int code3033 = 3033;
    public static final int code2307 = 2307;
    public static final int code2309 = 2309;
    public static final int code2310 = 2310;
    public static final int code2305 = 2305;
    public static final int code2304 = 2304;
    public static final int code2311 = 2311;
    public static final int code2312 = 2312;
    /**
     * creditButtonKey, creditCancelKey and creditYesKey all start with credit_, so
     * startsWith("credit_") selects all three keys.
     */
    public static final String creditCancelKey = "credit_cancle";
    public static final int code2313 = 2313;
    public static final int code2308 = 2308;
    /**
     * The 40xx and 41xx codes run from 4010 up to 4163 out of order, and code2343 and code4031 are
     * declared among the surrounding blocks.
     */
    public static final int code4010 = 4010;
    public static final int code4032 = 4032;
    public static final int code4012 = 4012;
    public static final int code2343 = 2343;
    public static final int code4011 = 4011;
    public static final int code4015 = 4015;
    public static final int code4014 = 4014;
    public static final int code4013 = 4013;
    public static final int code4020 = 4020;
    public static final int code4022 = 4022;
    public static final int code4021 = 4021;
    public static final int code4023 = 4023;
    public static final int code4042 = 4042;
    public static final int code4100 = 4100;
    public static final int code4033 = 4033;
    public static final int code4040 = 4040;
    public static final int code4041 = 4041;
    public static final int code4044 = 4044;
    public static final int code4043 = 4043;
    public static final int code4045 = 4045;
    public static final int code4047 = 4047;
    public static final int code4046 = 4046;
    public static final int code4048 = 4048;
    public static final int code4090 = 4090;
    /**
     * Holds 37, equal to code37, not 372.
     */
    public static final int code372 = 37;
    public static final int code4160 = 4160;
    public static final int code4091 = 4091;
    public static final int code4161 = 4161;
    public static final int code4162 = 4162;
    public static final int code4163 = 4163;
    public static final int code110 = 110;
    public static final int code111 = 111;
    public static final int code121 = 121;
    public static final int code120 = 120;
    /**
     * Holds 122, while code122 holds 12, so code1222 == code122 is false.
     */
    public static final int code1222 = 122;
    public static final int code123 = 123;
    /**
     * A 75xx value declared among the 100s. The rest of the 75xx codes start further down.
     */
    public static final int code7534 = 7534;
    public static final int code3011 = 3011;
    public static final int code128 = 128;
    public static final int code125 = 125;
    public static final int code126 = 126;
    public static final int code127 = 127;
    public static final int code150 = 150;
    public static final int code133 = 133;
    public static final int code136 = 136;
    public static final int code135 = 135;
    public static final int code3010 = 3010;
    public static final int code3015 = 3015;
    public static final int code3012 = 3012;
    public static final int code3014 = 3014;
    public static final int code3016 = 3016;
    public static final int code3017 = 3017;
    public static final int code3018 = 3018;
    public static final int code3020 = 3020;
    public static final int code3021 = 3021;
    public static final int code3025 = 3025;
    public static final int code2100 = 2100;
    public static final int code3022 = 3022;
    public static final int code3023 = 3023;
    public static final int code3024 = 3024;
    public static final int code3026 = 3026;
    public static final int code53 = 53;
    public static final int code3027 = 3027;
    /**
     * The 51xx, 52xx and 53xx codes are interleaved and unsorted. code5100, code5107, code5208 and
     * code5300 are declared far below their neighbours.
     */
    public static final int code5102 = 5102;
    public static final int code5104 = 5104;
    public static final int code5103 = 5103;
    public static final int code5105 = 5105;
    public static final int code5106 = 5106;
    public static final int code5201 = 5201;
    public static final int code5108 = 5108;
    public static final int code5200 = 5200;
    public static final int code5203 = 5203;
    public static final int code5202 = 5202;
    public static final int code5204 = 5204;
    public static final int code5205 = 5205;
    public static final int code5206 = 5206;
    public static final int code5207 = 5207;
    public static final int code5212 = 5212;
    public static final int code5209 = 5209;
    public static final int code5210 = 5210;
    public static final int code5211 = 5211;
    public static final int code5301 = 5301;
    public static final int code5214 = 5214;
    public static final int code5302 = 5302;
    public static final int code5304 = 5304;
    public static final int code5303 = 5303;
    public static final int code5305 = 5305;
    public static final int code5213 = 5213;
    public static final int code4031 = 4031;
    /**
     * The 7500 to 7541 codes run here, with code7507, code7511, code7521, code7537 and code7538
     * declared later in the class.
     */
    public static final int code7501 = 7501;
    public static final int code5308 = 5308;
    public static final int code5306 = 5306;
    public static final int code5309 = 5309;
    public static final int code7500 = 7500;
    public static final int code7502 = 7502;
    public static final int code7503 = 7503;
    public static final int code7504 = 7504;
    public static final int code7506 = 7506;
    public static final int code7505 = 7505;
    public static final int code7508 = 7508;
    public static final int code7509 = 7509;
    public static final int code7515 = 7515;
    public static final int code7512 = 7512;
    public static final int code7513 = 7513;
    public static final int code7514 = 7514;
    public static final int code7517 = 7517;
    public static final int code7516 = 7516;
    public static final int code7519 = 7519;
    public static final int code7522 = 7522;
    public static final int code7520 = 7520;
    public static final int code7523 = 7523;
    public static final int code7524 = 7524;
    public static final int code7526 = 7526;
    public static final int code7525 = 7525;
    public static final int code7518 = 7518;
    public static final int code7510 = 7510;
    public static final int code5101 = 5101;
    public static final String creditYesKey = "credit_yes";
    public static final int code7527 = 7527;
    public static final int code7528 = 7528;
    public static final int code7530 = 7530;
    public static final int code7529 = 7529;
    public static final int code7531 = 7531;
    public static final int code7533 = 7533;
    /**
     * Both notice_close_remind and notice_close_not_remind end with "remind", so
     * endsWith("remind") matches both, and only equals distinguishes them.
     */
    public static final String noticeCloseRemindKey = "notice_close_remind";
    /**
     * code400 to code403, together with code401Alt and code402Alt, make up the 400-range codes.
     * Equal pairs among them compare as one value.
     */
    public static final int code403 = 403;
    public static final int code7535 = 7535;
    public static final int code7536 = 7536;
    public static final int code49 = 49;
    public static final int code7539 = 7539;
    public static final int code7541 = 7541;
    public static final int code402Alt = 402;
    public static final int code400 = 400;
    public static final int code7540 = 7540;
    public static final int code200 = 200;
    /**
     * Holds 201, the same as code201, so code2019 == code201 is true and code2019 == 2019 is
     * false. The field holding 2019 is code20192.
     */
    public static final int code2019 = 201;
    public static final int code202Alt = 202;
    public static final int code211 = 211;
    public static final int code221 = 221;
    public static final int code213 = 213;
    public static final int code212 = 212;
    public static final int code214 = 214;
    public static final int code220 = 220;
    public static final int code223 = 223;
    public static final int code222 = 222;
    public static final int code224 = 224;
    /**
     * The notice_ keys, including the two close keys above and below, share one prefix, so
     * startsWith("notice_") matches all six.
     */
    public static final String noticeTextKey = "notice_text";
    public static final String noticeImageKey = "notice_image";
    public static final String noticeSchemeKey = "notice_scheme";
    public static final String noticeSkipButtonKey = "notice_skip_btn";
    public static final String dialogDownloadKey = "dialog_download";
    public static final String noticeCloseNotRemindKey = "notice_close_not_remind";
    public static final String backUrlDialogViewKey = "backurl_dialog_view";
    /**
     * faultNoticeKey, faultBackKey, faultCloseKey and faultGotoKey share the prefix fault_.
     */
    public static final String faultNoticeKey = "fault_notice";
    public static final String dialogCancelKey = "dialog_cancel";
    public static final String faultBackKey = "fault_back";
    public static final String faultCloseKey = "fault_close";
    public static final int code47 = 47;
    public static final String faultGotoKey = "fault_goto";
    public static final String gameMainKey = "game_main";
    /**
     * service_float is a suffix of force_service_float, so endsWith(serviceFloatKey) is true for
     * both of these keys.
     */
    public static final String forceServiceFloatKey = "force_service_float";
    /**
     * mifloat_me ends with float_me, the text of floatMeKey, so endsWith(floatMeKey) matches both.
     * All the mifloat_ keys share one prefix.
     */
    public static final String miFloatMeKey = "mifloat_me";
    public static final String miFloatMenuShowKey = "mifloat_menu_show";
    public static final String miFloatShowKey = "mifloat_show";
    public static final String miFloatMenuClickKey = "mifloat_menu_click";
    public static final String miFloatLogicKey = "mifloat_logic";
    public static final String miFloatHideKey = "mifloat_hide";
    /**
     * The marquee_ keys share a prefix, and splash is a prefix of splash_goto, so a prefix test on
     * splashKey matches both.
     */
    public static final String marqueeShowKey = "marquee_show";
    public static final String marqueeGotoKey = "marquee_goto";
    public static final String marqueeCloseKey = "marquee_close";
    public static final String serviceFloatKey = "service_float";
    public static final String splashKey = "splash";
    public static final String viewShowAntiMarqueeKey = "view_show_anti_marquee";
    public static final String viewRealNameDetailPageBtnKey = "view_real_name_datail_page_btn";
    public static final String splashGotoKey = "splash_goto";
    public static final String realNameDetailPageShowKey = "real_name_detail_page_show";
    public static final String realNameDetailPageCloseKey = "real_name_detail_page_close";
    /**
     * These literals hold the minute counts 20, 10 and 5 as digits, while the field names spell
     * them out, so a text search for a key needs the digit form.
     */
    public static final String viewShowTwentyMinForbiddenMarqueeKey = "view_show_20_min_forbidden_marquee";
    public static final String viewShowAntiDialogKey = "view_show_anti_dialog";
    public static final String viewShowTwentyMinLeftMarqueeKey = "view_show_20_min_left_marquee";
    public static final String viewDialogTwentyLeftDialogKey = "view_dialog_20_left_dialog";
    public static final String viewShowTwentyMinForbiddenDialogKey = "view_show_20_min_forbidden_dialog";
    public static final String viewShowTenMinForbiddenMarqueeKey = "view_show_10_min_forbidden_marquee";
    public static final String viewShowTenMinLeftMarqueeKey = "view_show_10_min_left_marquee";
    public static final String viewDialogTenLeftDialogKey = "view_dialog_10_left_dialog";
    public static final String viewShowTenMinForbiddenDialogKey = "view_show_10_min_forbidden_dialog";
    public static final String viewShowFiveMinForbiddenDialogKey = "view_show_5_min_forbidden_dialog";
    public static final String viewDialogFiveLeftDialogKey = "view_dialog_5_left_dialog";
    public static final String verifyRealNameDialogShowKey = "verify_real_name_dialog_show";
    public static final String viewDialogNoTimeDialogKey = "view_dialog_no_time_dialog";
    public static final String verifyRealNameCancelBtnKey = "verify_real_name_cancel_btn";
    public static final String verifyRealNameVerifyBtnKey = "verify_real_name_verify_btn";
    /**
     * login_force_intercept_view is a prefix of both the _close and _read keys, so startsWith on
     * loginForceInterceptViewKey matches all three.
     */
    public static final String loginForceInterceptViewCloseKey = "login_force_intercept_view_close";
    public static final String loginForceInterceptViewKey = "login_force_intercept_view";
    public static final String loginForceInterceptViewReadKey = "login_force_intercept_view_read";
    /**
     * These are Strings, so code100Str.equals(code100) is false. Comparing with an int code needs
     * Integer.parseInt, which gives 100 here, or String.valueOf on the int.
     */
    public static final String code100Str = "100";
    public static final String code105Str = "105";
    public static final String code102Str = "102";
    public static final String code101Str = "101";
    public static final String code103Str = "103";
    public static final String code104Str = "104";
    /**
     * The largest int value in the class. Every other code is at most 7541.
     */
    public static final int code13006 = 13006;
    /**
     * Repeats payKey, just as loginKeyAlt repeats loginKey. Interning makes == and equals both
     * true for each pair.
     */
    public static final String payKeyAlt = "pay";
    public static final String roleKey = "role";
    public static final String loginKeyAlt = "login";
    public static final int code210 = 210;
    public static final String initNoticeViewKey = "init_notice_view";
    public static final int code48 = 48;
    public static final int code3013 = 3013;
    public static final int code39Alt = 39;
    public static final int code16Alt = 16;
    public static final int code401Alt = 401;
    public static final int code134 = 134;
    /**
     * Holds 132, while code132 holds 13, so these two names do not compare equal.
     */
    public static final int code1322 = 132;
    public static final int code5208 = 5208;
    public static final String viewDialogForbiddenDialogKey = "view_dialog_forbidden_dialog";
    public static final int code2025 = 2025;
    public static final int code5100 = 5100;
    public static final int code3019 = 3019;
    public static final int code2058 = 2058;
    public static final int code3036 = 3036;
    public static final int code7507 = 7507;
    public static final int code5107 = 5107;
    public static final int code3037 = 3037;
    public static final int code44 = 44;
    public static final int code45 = 45;
    public static final int code46 = 46;
    public static final int code152 = 152;
    public static final String changeIdYesKey = "changeID_yes";
    public static final int code2220 = 2220;
    public static final int code38Alt = 38;
    public static final String nocheckedGetIntoGameKey = "nochecked_getinto_game";
    public static final int code2206 = 2206;
    /**
     * Holds 2019, so this field, not code2019, is the one equal to 2019.
     */
    public static final int code20192 = 2019;
    public static final int code5300 = 5300;
    /**
     * createGameIdCancelKey and createGameIdConfirmKey differ only after create_gameID_.
     */
    public static final String createGameIdCancelKey = "create_gameID_cancel";
    public static final int code50 = 50;
    public static final int code7537 = 7537;
    public static final String typeKey = "type";
    public static final int code7521 = 7521;
    public static final int code7538 = 7538;
    /**
     * Repeats code17's value, so the two cannot both be case labels in one switch.
     */
    public static final int code17Alt = 17;
    public static final int code7511 = 7511;
    /**
     * The last of the int codes. The constants that follow serve the account requests and the
     * login cache.
     */
    public static final int code59 = 59;
    /**
     * AES keys of the account requests and of the login cache file: placeholders, a real build
     * puts its own 16-byte keys here.
     */
    public static final String requestKey = "YOUR_REQ_KEY_16B";
    /**
     * As compile-time constants, both keys are copied into each class that reads them. Data
     * encrypted under one key value cannot be decrypted after that value changes.
     */
    public static final String tokenKey = "YOUR_TOK_KEY_16B";
    /**
     * Login cache file: fields joined by separator (split as a regex, so no metacharacters), file
     * name prefix migameSuffix.
     */
    public static final String separator = "_#_";
    /**
     * Changing this text changes the cache file name, so a file written under the old name is no
     * longer found by that name.
     */
    public static final String migameSuffix = "migame_";
    /**
     * JSON keys of the account reply that the login cache keeps.
     */
    public static final String sessionKey = "session";
    /**
     * The field name differs from the JSON key it holds, "token". JSON object keys are
     * case-sensitive, so the string value, not the field name, must match the reply.
     */
    public static final String keyParam = "token";
    public static final String uidKey = "uid";
    /**
     * Holds openId with an upper-case I, so a reply spelling the key as openid does not match it.
     */
    public static final String akeyParam = "openId";
    public static final String midKey = "mid";
    public static final String nickNameKey = "nickname";
    public static final String headImgKey = "headImgUrl";
    /**
     * Holds expiresIn. Like headImgKey's headImgUrl, it uses camel case that must match the reply
     * and the cache exactly.
     */
    public static final String timeParam = "expiresIn";

}
