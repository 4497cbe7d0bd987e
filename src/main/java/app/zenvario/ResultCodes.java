/*
 * Holds named integer result codes as compile-time constants for comparison against codes returned
 * elsewhere.
 */
package app.zenvario;

public class ResultCodes {
    public static final int CODE_1 = 1;
    public static final int CODE_200 = 200;
    public static final int CODE_22 = 22;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_6001 = 6001;

    public ResultCodes() {
    }
}
