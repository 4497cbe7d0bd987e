package oauth.build;

public final class BuildConfig {
    public final static String packageName = "com.xiaomi.gamecenter.sdk.oauth.jar";
    @Deprecated
    public final static String legacyPackageName = "com.xiaomi.gamecenter.sdk.oauth.jar";
    public final static boolean debug = false;
    public final static String buildType = "release";
    public final static int versionCode = 3040500;
    public final static String flavor = "";
    public final static String versionName = "3.4.5";
    public final static String jarBaseName = "mioauthjarbase";
    public final static String jarName = "mioauthjar";
    public final static String commitHash = "91d68132aaf4fc47354a9fb4ee090fb0a6ba81b1";
    public final static String productId = "12864";
    public final static String sdkVersionTag = "SDK_MI_SP_3.4.5";
    public final static String buildTime = "20240731193926";
}
