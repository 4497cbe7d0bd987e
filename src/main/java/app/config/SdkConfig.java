/*
 * Holds compile-time constants: a package name string kept under two names, a debug switch that is
 * off, the build type, and the version code and name.
 */
package app.config;

public final class SdkConfig {

    public static final String PACKAGE_NAME = "com.xiaomi.gamecenter.sdk.connect";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.xiaomi.gamecenter.sdk.connect";

    /** 调试模式 */
    public static final boolean DEBUG = false;

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 版本号 */
    public static final int VERSION_CODE = 1;

    /** 版本名称 */
    public static final String VERSION_NAME = "1.0";

    public static final String DEFAULT_EXTRA = "";

}
