/*
 * String keys for login intent extras; the fields are not final, so any assignment changes them
 * everywhere.
 */
package sdk.ui.widget;

public final class LoginIntentKeys {

    public static String KEY_CLASS = "classKey";

    public static String KEY_LOGIN_ACCOUNT = "loginaccount";

    public static String KEY_LOGIN_DOWNLOAD_SERVICE = "logindownloadservice";

    public static String KEY_LOGIN_SELECT_METHOD = "loginselectmethod";

    public static String KEY_LOGIN_SELECT_ACCOUNT = "loginselectaccount" ;

}
