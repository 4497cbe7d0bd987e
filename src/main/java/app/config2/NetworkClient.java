/*
 * Sends log batches to report endpoints, using the staging URL instead of the production one
 * whenever TestModeHelper.isVerbose() returns true. Callers reach the shared instance through
 * getInstance, which creates it lazily on first use. Each send method builds a fresh AntiChecker
 * for the chosen URL and calls setFlag(false) on it. It then posts the batch as a JSON string and
 * returns the UploadResult that the post yields.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class NetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static NetworkClient instance;
    /**
     * These URLs are public and non-final, so other code can reassign them. The send methods read
     * them again on every call.
     */
    public static String monitorUrl = "https://logs.example/sdkservice/api/log/reportmonitordata";
    public static String onlineLogUrl = "https://logs.example/sdkservice/api/log/reportsdkonlinelog";
    public static String stagingMonitorUrl = "http://staging.logs.example/sdkservice/api/log/reportmonitordata";
    public static String stagingOnlineLogUrl = "http://staging.logs.example/sdkservice/api/log/reportsdkonlinelog";

    public static NetworkClient getInstance() {
        NetworkClient networkClient;
        // When PatchProxy reports the call as supported, its result is returned and no instance is
        // created here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 874, new Class[0], NetworkClient.class);
        if (result.isSupported) {
            return (NetworkClient) result.result;
        }
        // This fast path takes no lock. The null check is repeated inside the synchronized block
        // so that concurrent first callers do not each construct an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (NetworkClient.class) {
            if (instance == null) {
                instance = new NetworkClient();
            }
            networkClient = instance;
        }
        return networkClient;
    }

    public UploadResult sendMonitorData(LogBatch logBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logBatch}, this, changeQuickRedirect, false, 876, new Class[]{LogBatch.class}, UploadResult.class);
        if (result.isSupported) {
            return (UploadResult) result.result;
        }
        // Staging endpoints are used when TestModeHelper reports test mode.
        AntiChecker checker = new AntiChecker(TestModeHelper.isVerbose() ? stagingMonitorUrl : monitorUrl);
        checker.setFlag(false);
        // Monitor data is serialized with LogBatch.toJson(), whereas the online-log methods use
        // LogBatch2.toJsonString().
        return checker.post(logBatch.toJson().toString());
    }

    public UploadResult sendOnlineLog(LogBatch2 logBatch2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logBatch2}, this, changeQuickRedirect, false, 875, new Class[]{LogBatch2.class}, UploadResult.class);
        if (result.isSupported) {
            return (UploadResult) result.result;
        }
        AntiChecker checker = new AntiChecker(TestModeHelper.isVerbose() ? stagingOnlineLogUrl : onlineLogUrl);
        checker.setFlag(false);
        // The JSON built by toJsonString is {"logList":[...]}, or {} if a field could not be
        // added.
        return checker.post(logBatch2.toJsonString());
    }

    public UploadResult sendOnlineLogWithIndex(LogBatch2 logBatch2, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logBatch2, new Integer(i)}, this, changeQuickRedirect, false, 877, new Class[]{LogBatch2.class, Integer.TYPE}, UploadResult.class);
        if (result.isSupported) {
            return (UploadResult) result.result;
        }
        AntiChecker checker = new AntiChecker(TestModeHelper.isVerbose() ? stagingOnlineLogUrl : onlineLogUrl);
        checker.setFlag(false);
        // Same as sendOnlineLog, except that i is passed through to postWithIndex. Its meaning is
        // decided there.
        return checker.postWithIndex(logBatch2.toJsonString(), i);
    }
}
