/*
 * Holds string keys, each naming one anti-addiction view: forbidden or time-left dialogs and
 * marquees for some of the 5, 10 and 20 minute thresholds, plus general anti, forbidden and
 * no-time dialogs.
 */
package anti.ui;

public class AntiDialogKeys {
    /**
     * Each value is the constant's name in lower case with KEY_ replaced by view_, for example
     * KEY_SHOW_ANTI_MARQUEE gives view_show_anti_marquee. New keys should follow the same pattern.
     */
    public static final String KEY_SHOW_10_MIN_FORBIDDEN_DIALOG = "view_show_10_min_forbidden_dialog";
    public static final String KEY_SHOW_20_MIN_FORBIDDEN_DIALOG = "view_show_20_min_forbidden_dialog";
    public static final String KEY_SHOW_ANTI_DIALOG = "view_show_anti_dialog";
    public static final String KEY_SHOW_10_MIN_LEFT_MARQUEE = "view_show_10_min_left_marquee";
    public static final String KEY_SHOW_10_MIN_FORBIDDEN_MARQUEE = "view_show_10_min_forbidden_marquee";
    public static final String KEY_SHOW_20_MIN_LEFT_MARQUEE = "view_show_20_min_left_marquee";
    public static final String KEY_SHOW_20_MIN_FORBIDDEN_MARQUEE = "view_show_20_min_forbidden_marquee";
    public static final String KEY_DIALOG_20_LEFT_DIALOG = "view_dialog_20_left_dialog";
    public static final String KEY_DIALOG_10_LEFT_DIALOG = "view_dialog_10_left_dialog";
    public static final String KEY_SHOW_ANTI_MARQUEE = "view_show_anti_marquee";
    public static final String KEY_SHOW_5_MIN_FORBIDDEN_DIALOG = "view_show_5_min_forbidden_dialog";
    public static final String KEY_DIALOG_5_LEFT_DIALOG = "view_dialog_5_left_dialog";
    public static final String KEY_DIALOG_FORBIDDEN_DIALOG = "view_dialog_forbidden_dialog";
    public static final String KEY_DIALOG_NO_TIME_DIALOG = "view_dialog_no_time_dialog";
}
