/*
 * Process-wide mutable statics. AntiStateHandler reads restLabel as the default button text, and
 * lastPlayTime and remainingTime for the night-limit marquee text.
 */
package zenvario;

import app.anti.info.AntiMsgInfo;

public class AntiSettings {

    public static String MAIN_URL = "migamecenter://main?index=2";
    public static boolean timeLimitOn = true;
    public static boolean durationLimitOn = true;

    public static long remainingTime;
    public static long lastPlayTime;
    public static long restDuration;
    public static long dailyLimit;

    public static String restLabel = "休息一下";

    public static boolean antiEnabled;
    public static AntiMsgInfo primaryCallback;
    public static AntiMsgInfo secondaryCallback;


}
