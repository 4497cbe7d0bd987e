/*
 * Static entry point that turns login, pay, update, open, click and page-view reports into
 * OneTrack events, each built on a cached executor thread. init only stores the context and
 * identifiers. The first report task calls ensureInitialized, which uses those values to set up
 * ReportManager, load a native library and start OneTrackReporter's tracking, once per process.
 * Each task copies the non-empty fields of its event into a property map, adds fixed keys such as
 * client, ac and data_type, and passes the map to OneTrackReporter.trackEvent. reportEvent also
 * writes a log line through LogManager and a typed report through ReportManager, and reportOpen
 * asks ReportManager for a device-info report.
 */
package sdk.stat.model;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.reportsdk.ReportType;
import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.onetrack.OnMainThreadException;

import java.util.HashMap;

import app.device.DeviceInfo;

import app.config2.SdkInfo;
import app.config2.MonitorTagData;

import app.async.AppExecutors;

import app.device2.ReportManager;

public class SdkDataReporter {
    public static final String TAG = "DataCollectFactory";
    /**
     * Application context stored by init; while it is null, every report task is dropped.
     */
    public static Context appContext;
    public static volatile String clientInfo;
    /**
     * A boxed Boolean, so it must never be null, because ensureInitialized unboxes it. It is
     * volatile so the unsynchronized fast path sees the true written after setup.
     */
    public static volatile Boolean initialized;
    public static int gameSdkVersion;
    public static String sdkJarVersion;
    public static String unionId;
    public static String eventName;

    static {
        // Defaults that hold before init: getClientInfo returns "", and initialized unboxes
        // without error.
        initialized = false;
        clientInfo = "";
    }

    /**
     * The StatEvent is read later on a worker thread, so changes the caller makes after this call
     * may show up in the report.
     */
    public static void reportEvent(final StatEvent builder) {
        AppExecutors.getInstance().getCachedExecutor()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        // A true result means init has not stored a context, so this event is
                        // discarded rather than queued.
                        if(ensureInitialized()){
                            return;
                        }
                        HashMap<String, Object> properties = new HashMap<>();
                        // Null or empty fields are left out of the map, not sent as empty strings.
                        if(!TextUtils.isEmpty(builder.fuid)) {
                            properties.put("fuid", builder.fuid);
                        }
                        if(!TextUtils.isEmpty(builder.trackId)) {
                            properties.put("track_id", builder.trackId);
                        }
                        if(!TextUtils.isEmpty(builder.extra)){
                            properties.put("extra", builder.extra);
                        }
                        if(!TextUtils.isEmpty(builder.mid)){
                            properties.put("mid", builder.mid);
                        }
                        if(!TextUtils.isEmpty(builder.step)){
                            properties.put("step",  builder.step);
                        }
                        if(!TextUtils.isEmpty(builder.exStack)){
                            properties.put("ex_stack", builder.exStack);
                        }
                        if(!TextUtils.isEmpty(builder.orderId)){
                            properties.put("order_id", builder.orderId);
                        }
                        properties.put("client", getClientInfo());
                        // num is always sent, boxed, even when it is zero.
                        properties.put("num", builder.num);
                        properties.put("ac", "xmsdk");
                        properties.put("data_type", "0");
                        // A null or empty eventName is tracked as EVENT_LOGIN.
                        if(!TextUtils.isEmpty(builder.eventName)){
                            OneTrackReporter.getInstance().trackEvent(builder.eventName, properties);
                        }else {
                            OneTrackReporter.getInstance().trackEvent(EVENT_LOGIN, properties);
                        }
                        // The log line is written after the OneTrack call; logEvent describes its
                        // format.
                        sendLog(builder);

                        ReportManager reportManager = ReportManager.getInstance();
                        // The null check is needed because switching on a null String throws
                        // NullPointerException; an empty name falls through to default. EVENT_PAY
                        // maps to ReportType.PAY and EVENT_UPDATE to UPDATE, while EVENT_OPEN or
                        // any other name maps to LOGIN.
                        switch(builder.eventName == null ? EVENT_LOGIN : builder.eventName){
                            case EVENT_PAY:
                                reportManager.reportWithType(ReportType.PAY, builder.num, builder.step, builder.exStack);
                                break;
                            case EVENT_UPDATE:
                                reportManager.reportWithType(ReportType.UPDATE, builder.num, builder.step, builder.exStack);
                                break;
                            default:
                                reportManager.reportWithType(ReportType.LOGIN, builder.num, builder.step, builder.exStack);
                        }
                    }
                });
    }

    public static String getClientInfo(){
        return clientInfo;
    }

    public static void sendLog(StatEvent builder){
        logEvent(builder);
    }

    /**
     * Uses the context stored by init. OneTrackReporter returns "" until its OneTrack instance
     * exists, and OnMainThreadException passes through.
     */
    public static String getOaid() throws OnMainThreadException {
        return OneTrackReporter.getInstance().getOaid(appContext);
    }

    /**
     * Only stores values; setup waits for ensureInitialized on the first report. Calling init
     * again after setup changes what getClientInfo returns, but ReportManager.init is not called
     * again.
     */
    public static void init(Context context, String eventName, String clientInfo, String sdkJarVersion,
                            int gameSdkVersion, String unionId) {
        // Keeps the application context, so the static field does not hold on to the caller's
        // possibly shorter-lived context.
        appContext = context.getApplicationContext();
        SdkDataReporter.clientInfo = clientInfo;
        SdkDataReporter.eventName = eventName;
        SdkDataReporter.sdkJarVersion = sdkJarVersion;
        SdkDataReporter.gameSdkVersion = gameSdkVersion;
        SdkDataReporter.unionId = unionId;
    }

    /**
     * Returns true only when init has not supplied a context, telling the caller to skip its
     * report; otherwise it sets everything up once and returns false. This is double-checked
     * locking: the unsynchronized read handles the common case, and the second check under the
     * class lock stops two worker threads from both running setup.
     */
    public static boolean ensureInitialized() {
        if (initialized) {
            return false;
        }
        if (appContext == null) {
            return true;
        }
        synchronized (SdkDataReporter.class) {
            if (!initialized) {
                ReportManager.init(appContext, clientInfo, unionId, eventName, gameSdkVersion, sdkJarVersion);
                try {
                    // Any Throwable from loading the library is ignored, so the rest of setup
                    // still runs.
                    System.loadLibrary("msaoaidsec");
                } catch (Throwable throwable) {
                }
                // OneTrackReporter.initTracking sets properties only if
                // OneTrackReporter.initialize has already created its OneTrack instance.
                OneTrackReporter.getInstance().initTracking(appContext);
                // Written last: because the field is volatile, a thread that reads true also sees
                // every setup step above as finished.
                initialized = true;
            }

        }
        return false;
    }

    /**
     * Sends one line of the form "<kind>&<json>" to LogManager. kind is "pay" only for EVENT_PAY
     * and "login" for every other name, including null, so EVENT_UPDATE gives "login&" followed by
     * the tag data JSON.
     */
    public static void logEvent(StatEvent modelType) {
        final String KEY_SEP = "&";
        StringBuilder sb = new StringBuilder();
        // The tag data combines the event name, a fixed source tag, num, and the app id and
        // package name from SdkInfo.
        MonitorTagData tagData = new MonitorTagData(modelType.eventName, "mioauthjar", modelType.num,
                SdkInfo.getAppId(), SdkInfo.getPackageName());
        sb.append(TextUtils.equals(modelType.eventName, EVENT_PAY) ? "pay" : "login");
        sb.append(KEY_SEP).append(tagData.toJson().toString());
        LogManager.getInstance().log(SdkInfo.getAppId(), "", sb.toString());
    }


    /**
     * 埋点api名类型
     */

        private static final String EVENT_LOGIN = "EVENT_LOGIN";

        /**
         * Selects ReportType.PAY in reportEvent and the "pay" prefix in logEvent.
         */
        private static final String EVENT_PAY = "EVENT_PAY";

        /**
         * Used only by reportOpen; passed to reportEvent, it would be reported to ReportManager as
         * LOGIN.
         */
        private static final String EVENT_OPEN = "EVENT_OPEN";

        /**
         * Used by reportClick for every click, whatever event name the PageStatEvent itself
         * carries.
         */
        private static final String EVENT_CLICK = "EVENT_CLICK";

        /**
         * Selects ReportType.UPDATE in reportEvent; logEvent still tags it "login".
         */
        private static final String EVENT_UPDATE = "EVENT_UPDATE";

        /**
         * Used by reportPageView for every page view.
         */
        private static final String EVENT_PV = "EVENT_PV";


    /**
     * Sends one EVENT_CLICK to OneTrack only; unlike reportEvent, it sends nothing to
     * ReportManager or LogManager. Its key mapping matches reportPageView's, so a key renamed in
     * one must also be renamed in the other.
     */
    public static void reportClick(final PageStatEvent event){
        AppExecutors.getInstance()
                .getCachedExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if(ensureInitialized()){
                            return;

                        }
                        HashMap<String, Object> properties = new HashMap<>();
                        if(!TextUtils.isEmpty(event.clientVersion)){
                            properties.put("client_version",event.clientVersion);
                        }
                        if(!TextUtils.isEmpty(event.fuid)){
                            properties.put("fuid",event.fuid);
                        }
                        if(!TextUtils.isEmpty(event.trackId)){
                            properties.put("track_id",event.trackId);
                        }
                        if(!TextUtils.isEmpty(event.extra)){
                            properties.put("extra",event.extra);
                        }
                        if(!TextUtils.isEmpty(event.lang)){
                            properties.put("lang",event.lang);
                        }
                        // ac is fixed to "gamesdkstat" here and in reportPageView, where
                        // reportEvent sends "xmsdk" and reportOpen sends "bid522".
                        properties.put("ac","gamesdkstat");
                        if(!TextUtils.isEmpty(event.sdkServiceVersion)){
                            properties.put("sdk_service_version",event.sdkServiceVersion);
                        }
                        if(!TextUtils.isEmpty(event.unionId)){
                            properties.put("unionid",event.unionId);
                        }
                        if(!TextUtils.isEmpty(event.sdkSessionId)){
                            properties.put("sdk_sessionid",event.sdkSessionId);
                        }
                        if(!TextUtils.isEmpty(event.curPageName)){
                            properties.put("curpage_name",event.curPageName);
                        }
                        if(!TextUtils.isEmpty(event.curPageId)){
                            properties.put("curpage_id",event.curPageId);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventName)){
                            properties.put("curpage_event_name",event.curPageEventName);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventId)){
                            properties.put("curpage_event_id",event.curPageEventId);
                        }
                        if(!TextUtils.isEmpty(event.curPageItemPos)){
                            properties.put("curpage_item_pos",event.curPageItemPos);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventLoginType)){
                            properties.put("curpage_event_login_type",event.curPageEventLoginType);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventPayType)){
                            properties.put("curpage_event_pay_type",event.curPageEventPayType);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventErrCode)){
                            properties.put("curpage_event_err_code",event.curPageEventErrCode);
                        }
                        if(!TextUtils.isEmpty(event.curPageEventStrategyId)){
                            properties.put("curpage_event_strategy_id",event.curPageEventStrategyId);
                        }
                        // client comes from the static clientInfo set by init, not from the event.
                        properties.put("client", getClientInfo());
                        properties.put("data_type", "0");
                        OneTrackReporter.getInstance().trackEvent(EVENT_CLICK, properties);

                    }
                });
    }

    /**
     * Takes no input; each call queues one EVENT_OPEN and then a device-info report from
     * ReportManager.
     */
    public static void reportOpen() {
        AppExecutors.getInstance()
                .getCachedExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if(ensureInitialized()){
                            return;
                        }
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("client", getClientInfo());
                        properties.put("ac", "bid522");
                        properties.put("data_type", "0");
                        // xmsdk_scene is "1" when DeviceInfo.fetchEnabled is true and "0"
                        // otherwise; OneTrackReporter.initialize reads the same flag to decide on
                        // basic mode.
                        properties.put("xmsdk_scene", DeviceInfo.fetchEnabled ? "1" : "0");
                        OneTrackReporter.getInstance().trackEvent(EVENT_OPEN, properties);
                        ReportManager.getInstance().reportDeviceInfo();
                    }
                });
    }

    /**
     * Uses the same initialization check and key mapping as reportClick, but the event is sent as
     * EVENT_PV.
     */
    public static void reportPageView(final PageStatEvent event) {
            AppExecutors.getInstance()
                    .getCachedExecutor()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            if(ensureInitialized()){
                                return;

                            }
                            HashMap<String, Object> properties = new HashMap<>();
                            if(!TextUtils.isEmpty(event.clientVersion)){
                                properties.put("client_version",event.clientVersion);
                            }
                            if(!TextUtils.isEmpty(event.fuid)){
                                properties.put("fuid",event.fuid);
                            }
                            if(!TextUtils.isEmpty(event.trackId)){
                                properties.put("track_id",event.trackId);
                            }
                            if(!TextUtils.isEmpty(event.extra)){
                                properties.put("extra",event.extra);
                            }
                            if(!TextUtils.isEmpty(event.lang)){
                                properties.put("lang",event.lang);
                            }
                            properties.put("ac","gamesdkstat");
                            if(!TextUtils.isEmpty(event.sdkServiceVersion)){
                                properties.put("sdk_service_version",event.sdkServiceVersion);
                            }
                            if(!TextUtils.isEmpty(event.unionId)){
                                properties.put("unionid",event.unionId);
                            }
                            if(!TextUtils.isEmpty(event.sdkSessionId)){
                                properties.put("sdk_sessionid",event.sdkSessionId);
                            }
                            if(!TextUtils.isEmpty(event.curPageName)){
                                properties.put("curpage_name",event.curPageName);
                            }
                            if(!TextUtils.isEmpty(event.curPageId)){
                                properties.put("curpage_id",event.curPageId);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventName)){
                                properties.put("curpage_event_name",event.curPageEventName);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventId)){
                                properties.put("curpage_event_id",event.curPageEventId);
                            }
                            if(!TextUtils.isEmpty(event.curPageItemPos)){
                                properties.put("curpage_item_pos",event.curPageItemPos);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventLoginType)){
                                properties.put("curpage_event_login_type",event.curPageEventLoginType);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventPayType)){
                                properties.put("curpage_event_pay_type",event.curPageEventPayType);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventErrCode)){
                                properties.put("curpage_event_err_code",event.curPageEventErrCode);
                            }
                            if(!TextUtils.isEmpty(event.curPageEventStrategyId)){
                                properties.put("curpage_event_strategy_id",event.curPageEventStrategyId);
                            }
                            properties.put("client", getClientInfo());
                            properties.put("data_type", "0");
                            OneTrackReporter.getInstance().trackEvent(EVENT_PV, properties);

                        }
                    });
    }

    /**
     * A null or empty id is ignored, so an earlier value is never cleared. The id goes both to
     * OneTrackReporter, whose dynamic provider attaches it to later events, and to
     * ReportManager.setAppId.
     */
    public static void setFuid(String fuid){
        if(!TextUtils.isEmpty(fuid)){
            OneTrackReporter.getInstance().setFuid(fuid);
            ReportManager.setAppId(fuid);
        }
    }

    /**
     * A null or empty id is ignored, so an earlier value is kept. The id goes both to
     * OneTrackReporter, which sends it as track_id on later events, and to
     * ReportManager.setDeviceId.
     */
    public static void setTrackId(String trackId){
        if(!TextUtils.isEmpty(trackId)){
            OneTrackReporter.getInstance().setTrackId(trackId);
            ReportManager.setDeviceId(trackId);
        }
    }



}
