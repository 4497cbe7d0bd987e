/*
 * Holds fixed int result codes, each named after its own value, with no behaviour of its own.
 */
package app.result;

public class ResultCode {
    /**
     * The only code outside the range 102001 to 106002 that the others fall in.
     */
    public static final int CODE_0 = 0;
    /**
     * Codes are not declared in numeric order (102005 comes before 102004), so nothing should
     * depend on declaration order.
     */
    public static final int CODE_102001 = 102001;
    public static final int CODE_102002 = 102002;
    public static final int CODE_102003 = 102003;
    public static final int CODE_102005 = 102005;
    public static final int CODE_102004 = 102004;
    public static final int CODE_102006 = 102006;
    public static final int CODE_102007 = 102007;
    public static final int CODE_102008 = 102008;
    public static final int CODE_102009 = 102009;
    public static final int CODE_102010 = 102010;
    public static final int CODE_102011 = 102011;
    public static final int CODE_103001 = 103001;
    public static final int CODE_103000 = 103000;
    public static final int CODE_103002 = 103002;
    public static final int CODE_103003 = 103003;
    public static final int CODE_103005 = 103005;
    public static final int CODE_103004 = 103004;
    public static final int CODE_103006 = 103006;
    public static final int CODE_103011 = 103011;
    public static final int CODE_103008 = 103008;
    public static final int CODE_103007 = 103007;
    public static final int CODE_103009 = 103009;
    public static final int CODE_103010 = 103010;
    public static final int CODE_103013 = 103013;
    public static final int CODE_103012 = 103012;
    public static final int CODE_103014 = 103014;
    public static final int CODE_103016 = 103016;
    public static final int CODE_103015 = 103015;
    public static final int CODE_103017 = 103017;
    public static final int CODE_103018 = 103018;
    public static final int CODE_105001 = 105001;
    public static final int CODE_103020 = 103020;
    public static final int CODE_103019 = 103019;
    /**
     * Has the same value as CODE_103018, just as CODE_103019_ALT equals CODE_103019. A check
     * against either name matches the same code. The two names of one pair can't both be case
     * labels in a single switch, since Java rejects duplicate case constants.
     */
    public static final int CODE_103018_ALT = 103018;
    public static final int CODE_103019_ALT = 103019;
    public static final int CODE_103021 = 103021;
    public static final int CODE_103022 = 103022;
    public static final int CODE_104002 = 104002;
    public static final int CODE_104001 = 104001;
    public static final int CODE_104003 = 104003;
    public static final int CODE_104004 = 104004;
    public static final int CODE_106001 = 106001;
    public static final int CODE_105002 = 105002;
    public static final int CODE_106002 = 106002;
}
