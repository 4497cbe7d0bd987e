/*
 * Requests the current fault notice with an HTTP GET and turns the response body into a FaultInfo.
 * The constructor chooses the test or release endpoint once, from TestModeHelper.isVerbose().
 * fetch builds the query from the config and DeviceInfo static fields, reads the body only on
 * status 200, and parses it. Network and parse failures end in a null result rather than an
 * exception.
 */
package app.fault;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import account.model.SdkConfig2;

import app.device.DeviceInfo;

import app.config2.SdkLog;

import app.config2.TestModeHelper;

import org.json.JSONObject;

public class FaultInfoFetcher {
    /**
     * Both base URLs end in '?', so fetch appends the first parameter with no separator.
     */
    public static String TEST_FAULT_INFO_URL = "http://10.38.164.93:13101/gamesdk/notice/crash?";
    public static String RELEASE_FAULT_INFO_URL = "https://gamesdk-notice.example/gamesdk/notice/crash?";
    public static ChangeQuickRedirect changeQuickRedirect;
    public SdkConfig2 appConfig;
    public Context context;
    public boolean useTestServer = false;

    public FaultInfoFetcher(Context context, SdkConfig2 appConfig) {
        this.appConfig = appConfig;
        this.context = context;
        // Fixed at construction, so a later change to verbose mode does not affect this instance
        // unless useTestServer is reassigned.
        this.useTestServer = TestModeHelper.isVerbose();
    }

    public FaultInfo fetch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, 1045, new Class[0], FaultInfo.class);
        if (proxy.isSupported) {
            return (FaultInfo) proxy.result;
        }
        // With no config the query has no app value, so no request is made.
        if (this.appConfig == null) {
            return null;
        }
        String jsonStr = "";
        StringBuilder url = new StringBuilder();
        try {
            url.append(this.useTestServer ? TEST_FAULT_INFO_URL : RELEASE_FAULT_INFO_URL);
            url.append("devAppId=" + this.appConfig.getVersionName());
            url.append("&imeiMd5=" + DeviceInfo.imeiDigest);
            url.append("&imeiSha1=" + DeviceInfo.imeiCodeCopy);
            url.append("&sdkVersion=SDK_MI_SP_3.4.5");
            url.append("&sdkType=" + 2);
            // Only the ua value is URL-encoded as UTF-8; the other values are appended as they
            // are.
            url.append("&ua=" + URLEncoder.encode(DeviceInfo.sdkId, "UTF-8"));
            SdkLog.debug("Fault Info Request=" + url.toString());
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setUseCaches(true);
            connection.setInstanceFollowRedirects(true);
            // Only the connect timeout of two seconds is set; reading the body uses the
            // connection's default read timeout.
            connection.setConnectTimeout(2000);
            connection.connect();
            // Any other status leaves jsonStr empty, so new JSONObject("") throws below and fetch
            // returns null.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while (true) {
                    String s = reader.readLine();
                    if (s == null) {
                        break;
                    }
                    // Each line gets a trailing newline, which the JSON parser treats as
                    // whitespace.
                    jsonStr = jsonStr + s + "\n";
                }
                connection.disconnect();
            }
        } catch (Exception e) {
        }
        try {
            // Valid JSON that lacks the expected keys still yields a FaultInfo, with retCode -1
            // and empty strings.
            return FaultInfo.fromJson(new JSONObject(jsonStr));
        } catch (Exception e2) {
            return null;
        }
    }
}
