/*
 * Keeps process-wide report parameters in static fields and sends device, login and coded event
 * reports built from them. init must be called first: its first call sets up the logging framework
 * with a parameter provider and creates the singleton, and every call overwrites appKey,
 * accountId, channel, versionCode and extraInfo. Each report method reads those statics through
 * the getters, adds DeviceInfo values, fills a request builder, builds a record, writes extra
 * fields onto it and sends. reportAsync and reportWithType do this on a cached executor thread, so
 * they see whatever statics are set when the task runs, and each report path discards its
 * exceptions.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.reportsdk.ReportType;

import java.util.UUID;

import app.request.ReportBuilder;
import app.request.ReportRecord;
import app.request.ReportRequestBuilder;

import app.report.ParamProvider;

import app.device.DeviceInfo;

import app.config2.SdkInfo;
import app.config2.TestModeHelper;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

import app.async.AppExecutors;

import org.json.JSONObject;

/**
 * Report Request Manager, control report request params. Start with init
 */
public class ReportManager {

    /**
     * Set only by the first init call and never replaced afterwards, so getInstance returns null
     * until init has run.
     */
    public static ReportManager instance;
    public Context context;

    /**
     * Static and shared by all threads and callers; extraInfo holds the mid passed to init, not a
     * separate value.
     */
    public static String appKey, accountId, appId, channel, versionCode, extraInfo, deviceId;

    public ReportManager(Context context) {
        this.context = context;
        // Replaces any deviceId already stored with a fresh encoded random UUID, so a setDeviceId
        // call made before the first init is lost.
        deviceId = CryptoUtils2.encode(UUID.randomUUID().toString().getBytes());
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String setDeviceId(String deviceId) {
        // A null or empty argument makes a new random id instead of being stored; the stored value
        // is returned either way.
        ReportManager.deviceId = TextUtils.isEmpty(deviceId) ? CryptoUtils2.encode(UUID.randomUUID().toString().getBytes()): deviceId ;
        return ReportManager.deviceId;
    }

    public static Context getContext(ReportManager manager) {
        return manager.context;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Returns the same field as getAppId.
     */
    public static String getAppIdString() {
        return appId;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Returns the same field as getDeviceId.
     */
    public static String getDeviceIdentifier() {
        return deviceId;
    }

    /**
     * Adds imei and mid only when each is non-empty; for example, with an empty imei and mid "m1"
     * the result is {"mid":"m1"}. Returns null when both are empty or when building the JSON
     * throws.
     */
    public static String buildDeviceJson(String mid) {
        try {
            JSONObject object = new JSONObject();
            String imei = DeviceInfo.imei;
            if (!TextUtils.isEmpty(imei)) {
                object.put("imei", imei);
            }
            if (!TextUtils.isEmpty(mid)) {
                object.put("mid", mid);
            }
            if (object.length() > 0) {
                return new String(object.toString().getBytes());
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * 将设备信息字段整合成一个json
     */
    public static String buildDeviceInfo(String mid) {
        return buildDeviceJson(mid);
    }

    public static ReportManager getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey, String accountId, String channel, int versionCode, String mid) {

        //日志抽象框架
        if (instance == null) {
            // The provider answers only the keys ua, imei and ver, the last as a decimal string;
            // any other key gets an empty string. The application context is passed so the
            // framework does not hold the caller's context.
            app.report.ReportManager.initWithListener(context.getApplicationContext(), true, new ParamProvider() {
                @Override
                public String getParam(String paramKey) {
                    switch (paramKey) {
                        case "ua":
                            return DeviceInfo.sdkId;
                        case "imei":
                            return DeviceInfo.imei;
                        case "ver":
                            return String.valueOf(DeviceInfo.hostVersionCode);
                    }
                    return "";
                }
            });

            // Debug mode and the immediate send are set up only once, inside the first-call
            // branch.
            app.report.ReportManager.getInstance().setDebug(TestModeHelper.isVerbose());
            app.report.ReportManager.getInstance().scheduleSendNow();
            // Created after the logging framework is ready; its constructor also resets deviceId.
            instance = new ReportManager(context);
        }

        // These assignments run on every call, so a later init replaces the credentials but keeps
        // the same instance and deviceId; versionCode 120 is stored as "120".
        ReportManager.appKey = appKey;
        ReportManager.accountId = accountId;
        ReportManager.channel = channel;
        ReportManager.versionCode = String.valueOf(versionCode);
        ReportManager.extraInfo = mid;
    }

    /**
     * appId为游戏的appId
     */
    public static void setAppId(String appIdString) {
        ReportManager.appId = appIdString;

        // appId is stored before parsing, so a null, empty or non-numeric value still updates the
        // field and then throws NumberFormatException to the caller.
        SdkInfo.setSessionId(Long.parseLong(appIdString));
    }

    public void reportCode(int code) {

        // Runs on the caller's thread and sends only the event code, with none of the stored
        // parameters.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder()
                .setEventCode(code).build());
    }


    /**
     * 上报设备信息
     */
    public void reportDeviceInfo() {
        // 静默上报设备信息
        try {
            // Unlike the async paths, this runs on the caller's thread and sets no app id or
            // device id on the builder.
            ReportBuilder builder = new ReportBuilder(context);
            builder.setAppKey(appKey);
            builder.channel = channel;
            builder.setSdkChannel(DeviceInfo.getChannel(context));
            builder.setPackageChannel(DeviceInfo.getChannel(context));
            builder.setAccountId(accountId);
            //imei加密串
            if (TextUtils.isEmpty(builder.deviceCode)) {
                builder.deviceCode = DeviceInfo.imeiCodeCopy;
            }
            // The OAID is set only when waitForOaid gives a non-empty value; the value written
            // comes from getDeviceOaid.
            if (!TextUtils.isEmpty(DeviceInfo.waitForOaid())) {
                builder.setDeviceOaid(DeviceInfo.getDeviceOaid());
            }
            // imei摘要加密串
            builder.setImeiDigest(DeviceInfo.imeiDigest);
            ReportRecord record = builder.build();
            // Extra fields are written onto the built record between build and send; fetchFlag is
            // "1" when DeviceInfo.fetchEnabled is true, otherwise "0".
            if (record != null) {
                record.extraInfo = extraInfo;
                record.fetchFlag = DeviceInfo.fetchEnabled ? "1" : "0";
            }

            builder.send();
        } catch (Exception ignored) {

        }
    }

    /**
     * The task runs later on a cached executor thread, so the stored parameters are read when it
     * runs, not when this is called.
     */
    public void reportAsync(final int code, final String message) {
        AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // The whole report is skipped whenever ensureInitialized returns true.
                if (SdkDataReporter.ensureInitialized()) {
                    return;
                }
                try {
                    ReportRequestBuilder builder = new ReportRequestBuilder(ReportManager.getContext(ReportManager.this));
                    builder.setAppKey(ReportManager.getAppKey());
                    // The code is sent as a decimal string, so 42 becomes "42".
                    builder.setCode("" + code);
                    builder.setAccountId(ReportManager.getAccountId());
                    builder.setAppId(ReportManager.getAppId());
                    builder.setSdkChannel(DeviceInfo.getChannel(ReportManager.getContext(ReportManager.this)));
                    builder.setPackageChannel(DeviceInfo.getChannel(ReportManager.getContext(ReportManager.this)));
                    builder.setImeiDigest(DeviceInfo.imeiDigest);
                    builder.channel = ReportManager.getChannel();
                    builder.deviceId = ReportManager.getDeviceId();
                    if (TextUtils.isEmpty(builder.deviceCode)) {
                        builder.deviceCode = DeviceInfo.imeiCodeCopy;
                    }
                    if (!TextUtils.isEmpty(DeviceInfo.waitForOaid())) {
                        builder.setDeviceOaid(DeviceInfo.getDeviceOaid());
                    }
                    builder.setMessage(message);

                    ReportRecord request = builder.build();
                    // Only extraInfo is added to the built record here; deviceInfo and packageName
                    // are set only by reportWithType.
                    if (request != null) {
                        request.extraInfo = ReportManager.getExtraInfo();
                    }
                    builder.send();
                } catch (Exception ignored) {

                }
            }
        });
    }

    public void reportLogin(int code, final String message) {
        // Sends a LOGIN-type report with no content.
        reportWithType(ReportType.LOGIN, code, message, null);
    }

    /**
     * Optional values (message, appKey, appId, IMEI digest, content) are set only when non-empty,
     * so an empty value leaves the builder's own default in place.
     */
    public void reportWithType(final ReportType type, final int code, final String message, final String content) {
        AppExecutors.getInstance().getCachedExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (SdkDataReporter.ensureInitialized()) {
                    return;
                }
                try {
                    ReportRequestBuilder builder = new ReportRequestBuilder(ReportManager.getContext(ReportManager.this));
                    builder.setAccountId(ReportManager.getAccountId());
                    if (!TextUtils.isEmpty(message)) {
                        builder.setMessage(message);
                    }
                    builder.channel = ReportManager.getChannel();
                    if (TextUtils.isEmpty(builder.deviceCode)) {
                        builder.deviceCode = DeviceInfo.imeiCodeCopy;
                    }

                    if (!TextUtils.isEmpty(ReportManager.getAppKey())) {
                        builder.setAppKey(ReportManager.getAppKey());
                    }
                    if (!TextUtils.isEmpty(ReportManager.getAppId())) {
                        builder.setAppId(ReportManager.getAppId());
                    }

                    String channelName = DeviceInfo.getChannel(ReportManager.getContext(ReportManager.this));
                    builder.setSdkChannel(channelName);
                    builder.setPackageChannel(channelName);

                    // A null type falls back to LOGIN.
                    builder.setReportType(null == type ? ReportType.LOGIN : type);
                    String imeiDigest = DeviceInfo.imeiDigest;
                    if (!TextUtils.isEmpty(imeiDigest)) {
                        builder.setImeiDigest(imeiDigest);
                    }
                    if (!TextUtils.isEmpty(DeviceInfo.waitForOaid())) {
                        builder.setDeviceOaid(DeviceInfo.getDeviceOaid());
                    }

                    // -1 means no code is sent; any other value, including 0, is sent as text, for
                    // example "0".
                    if (code != -1) {
                        builder.setCode("" + code);
                    }
                    builder.deviceId = ReportManager.getDeviceId();
                    builder.versionCode = ReportManager.getVersionCode();

                    ReportRecord record = builder.build();
                    if (record != null) {
                        // The mid stored as extraInfo is passed, so the device JSON holds imei and
                        // the device mid.
                        String deviceInfo = ReportManager.buildDeviceInfo(ReportManager.getExtraInfo());
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            record.deviceInfo = deviceInfo;
                        }
                        // Taken from the context kept by the instance when init created it.
                        record.packageName = ReportManager.getContext(ReportManager.this).getPackageName();
                        record.extraInfo = ReportManager.getExtraInfo();
                    }
                    // Content is written onto the record only when it is non-empty.
                    if (!TextUtils.isEmpty(content)) {
                        record.content = content;
                    }
                    builder.send();
                } catch (Exception ignored) {

                }
            }
        });
    }
}
