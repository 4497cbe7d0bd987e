/*
 * Holds named integer state codes as compile-time constants; the class itself carries no state.
 */
package app.zenvario;

public class StateCodes {
    public static final int STATE_0 = 0;
    public static final int STATE_1001 = 1001;
    public static final int STATE_1002 = 1002;
    public static final int STATE_1003 = 1003;

    public StateCodes() {
    }
}
