/*
 * Holds SDK context values in static fields so any class can read them without passing them along.
 * Builder.init must run first. It stores the application context and package name and returns the
 * shared Builder. The Builder's setters write straight into SdkInfo's static fields and return
 * that same instance for chaining.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 用来统一传递SDK上下文参数
 */
public class SdkInfo {
    public static Context appContext;
    /**
     * Starts at 0. CrashReporter calls toString on getSessionId, so this must not be set to null.
     */
    public static Long sessionId = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appId;
    public static String packageName;
    public static String versionName;
    public static String sdkName;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setSessionId(Long sessionId) {
        SdkInfo.sessionId = sessionId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersionName() {
        return versionName;
    }


    public static String getSdkName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 872, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty sdkName falls back to MI_SDK_JAR.
        return TextUtils.isEmpty(sdkName) ? "MI_SDK_JAR" : sdkName;
    }

    public static Long getSessionId() {
        return sessionId;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static Builder INSTANCE = new Builder();

        public static Builder init(Context appContext) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 873,
                    new Class[]{Context.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // The argument must be non-null, because getApplicationContext is called on it before
            // anything else.
            SdkInfo.appContext = appContext.getApplicationContext();
            try {
                // A failure here is swallowed and leaves packageName unchanged, which is null on
                // the first call.
                SdkInfo.packageName = appContext.getPackageName();
            } catch (Exception ignore) {
            }
            return INSTANCE;
        }

        /**
         * There is no build step: each setter writes its static field at once, and a later call
         * overwrites the value.
         */
        public Builder setSessionId(Long sessionId) {
            SdkInfo.sessionId = sessionId;
            return INSTANCE;
        }

        public Builder setAppId(String appId) {
            SdkInfo.appId = appId;
            return INSTANCE;
        }

        public Builder setVersionName(String versionName) {
            SdkInfo.versionName = versionName;
            return INSTANCE;
        }

        public Builder setSdkName(String sdkName) {
            SdkInfo.sdkName = sdkName;
            return INSTANCE;
        }
    }


    public static String getPackageName(){
        return packageName;
    }

}
