/*
 * Compile-time build settings: log level, version name, log package name, flavor and release build
 * type, with debugging switched off.
 */
package app.config2;

public final class LogConfig {
    public static final int LOG_LEVEL = 1;

    public static final String VERSION_NAME = "1.0";
    public static final String LOG_PACKAGE = "com.xiaomi.gamecenter.sdk.log"; // log 包名
    /**
     * log 包名
     */
    @Deprecated
    public static final String LOG_PACKAGE_OLD = "com.xiaomi.gamecenter.sdk.log";

    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

}
