/*
 * Fixed static final primitives and strings; as compile-time constants they are inlined into any
 * code that reads them.
 */
package zenvario;

public final class SdkConfig {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final String APP_ID = "com.xiaomi.gamecenter.sdk.anti";

    @Deprecated
    public static final String LEGACY_APP_ID = "com.xiaomi.gamecenter.sdk.anti";
}
