/*
 * Gives each anti-addiction state a fixed int code and maps a code back to its state by a linear
 * search over values().
 */
package com.xiaomi.gamecenter.sdk.anti;

/**
 * 防沉迷状态. The int code of each state goes into the marquee id, the marquee url's "state"
 * parameter and ReportWrapper's type, and comes back through fromInt.
 */
public enum MiAntiState {
    STATE_APP_FOREGROUND(0),
    STATE_APP_BACKGROUND(1),
    STATE_5_MIN_LEFT(2),
    STATE_10_MIN_LEFT(3),
    STATE_20_MIN_LEFT(4),
    STATE_NO_TIME_LEFT(5),
    STATE_VISITOR_NO_TIME_LEFT(6),
    STATE_CAN_NOT_PLAY(7),
    STATE_5_MIN_TO_10_PM(8),
    STATE_10_MIN_TO_10_PM(9),
    STATE_20_MIN_TO_10_PM(10);

    /**
     * Codes run from 0 to 10 in declaration order and each is unique, so fromInt finds at most one
     * match.
     */
    public final int code;

    MiAntiState(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    /**
     * Returns null for a code no state has.
     */
    public static MiAntiState fromInt(int code) {
        for (MiAntiState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        // Any code outside 0 to 10, such as -1 or 11, ends here.
        return null;
    }
}
