package app.startup;

/**
 * Build constants of the SDK.
 */
public final class AdSdkConfig {
    /**
     * Compile-time constant, so code guarded by it is left out of the build when false.
     */
    public static final boolean DEBUG = false;                     // 调试开关

    public static final String PACKAGE_NAME = "com.ht.adsdk.core";

    public static final String BUILD_TYPE = "release";                // 构建类型
}
