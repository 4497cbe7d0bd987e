/*
 * Stores report events in a local database and uploads them. Events enter through reportItem,
 * reportWithCallback or reportView, which route them by source whitelist, the global useGetMethod
 * flag and report type. Some are saved as encrypted post or get rows and left for ReportUploader;
 * others are saved and then sent at once by a ReportTask. init or initWithListener creates the
 * singleton, whose worker HandlerThread turns MSG_SEND messages into uploadCached calls;
 * scheduleSendNow and scheduleSendDelayed post those messages.
 */
package app.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.reportsdk.ReportType;
import com.xiaomi.gamecenter.reportsdk.log.ReportLog;

import java.util.ArrayList;

import app.request.CachedRecord;
import app.request.ReportRequestBuilder;

import reportdb.ReportDatabase;
import reportdb.StoredReport;

import app.util2.ReportExecutor;
import app.util2.TaskDispatcher;
import app.util2.XorCipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计上报管理：上报数据先存入数据库，再按策略上传
 */
public class ReportManager {
    public static final String TAG = "ReportManager";
    /**
     * Mutable: setDebug(true) replaces it with STAGING_URL for the whole process.
     */
    public static String reportUrl = "https://data.report.example/1px.gif?";
    public static final String STAGING_URL = "http://staging.report.example:8101/1px.gif?";
    public static final String POST_URL = "https://data.report.example/p.do";
    public static ReportManager instance;//ReportManager的实例
    public static final String VERSION = "report_sdk_1.0.1";

    public Context context;

    /**
     * Guards the database insert in saveRecord, which runs on caller, dispatcher and pool threads.
     */
    public static final Object LOCK = new Object();

    public static final int MAX_RECORDS = 10;

    ///////////////////handler 相关
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    /**
     * The message code the worker handler reacts to; getMsgWhat returns it.
     */
    public static int MSG_SEND = 48;
    public HandlerThread workerThread;
    public Handler handler;
    /////////////////////////////////////////

    public static long intervalMillis = 60000;

    /**
     * Process-wide switch set by setUseGet; when true, whitelisted events are only saved as get
     * rows and are not sent at once.
     */
    public static boolean useGetMethod = false;

    public ReportUploader uploader;
    public ReportLog reportLog;
    public ParamProvider listener;

    public boolean isDebug() {
        return debug;
    }

    public boolean debug = false;

    /**
     * Sources whose events take the get-row routes; an event from any other source is saved as a
     * post row and uploaded.
     */
    public static String[] allowedSources = {"bid522", "xmsdk", "xm_client"};

    /**
     * 不应该直接调用这个接口，而应该调用init方法
     *
     * @param context 这个context最好是全局的application context
     */
    public ReportManager(Context context) {
        this.context = context;
        try {
            // A failure here leaves handler null, and the schedule methods then do nothing; the
            // database and uploader setup below still runs.
            workerThread = new HandlerThread("gamecenter_report");
            workerThread.start();
            handler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only MSG_SEND triggers an upload, and the upload runs on the stored
                    // singleton rather than on this object.
                    if (getMsgWhat() == msg.what) {
                        triggerUpload(getInstance(), false);
                    }
                }
            };
        } catch (Throwable t) {
            t.printStackTrace();
        }

        ReportDatabase.init(context);

        this.uploader = new ReportUploader(context);
        reportLog = new ReportLog(context, "report.log");

    }

    /**
     * 需要在使用统计前调用一次
     * 可以在Application的onCreate里调这个口子
     *
     * @param context 这个context最好是全局的application context
     */
    public static void init(Context context) {
        // Only the first call creates the instance; later calls, even with another context, change
        // nothing.
        if (instance == null) {
            instance = new ReportManager(context);
        }
    }

    /**
     * 需要在使用统计前调用一次
     * 可以在Application的onCreate里调这个口子
     *
     * @param context 这个context最好是全局的application context
     */
    public static void initWithListener(Context context, boolean isUpload, ParamProvider providerListener) {
        // Same as init, but it also sets the parameter provider and, when isUpload is true, starts
        // an upload of cached rows. If an instance already exists, nothing changes, including the
        // listener.
        if (instance == null) {
            instance = new ReportManager(context);

            instance.listener = providerListener;

            if (isUpload) {
                instance.uploadCached(false);
            }
        }
    }

    public static int getMsgWhat() {
        return MSG_SEND;
    }

    public static void triggerUpload(ReportManager manager, boolean force) {
        manager.uploadCached(force);
    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Returns the objects of the top-level content array as JSON strings, or null when the key is
     * missing or parsing fails; e.g. {"content":[{"a":1}]} gives one string, {"a":1}.
     */
    public static ArrayList<String> parseContentList(String json) {
        ArrayList<String> content = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("content")) {
                JSONArray rArray = jsonObject.optJSONArray("content");
                for (int i = 0; i < rArray.length(); i++) {
                    content.add(rArray.getJSONObject(i).toString());
                }
                return content;
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            return null;
        }
        return null;
    }

    /////////////////////////////////////////////////////////////////////////

    public void scheduleSendNow() {
        // Removing any pending MSG_SEND first means repeated calls collapse into one queued send;
        // scheduleSendDelayed does the same but waits intervalMillis, 60 seconds by default.
        if (handler != null) {
            if (handler.hasMessages(MSG_SEND)) {
                handler.removeMessages(MSG_SEND);
            }
            handler.sendEmptyMessage(MSG_SEND);
        }
    }

    public void scheduleSendDelayed() {
        if (handler != null) {
            if (handler.hasMessages(MSG_SEND)) {
                handler.removeMessages(MSG_SEND);
            }
            handler.sendEmptyMessageDelayed(MSG_SEND, intervalMillis);
        }
    }

    public ParamProvider getListener() {
        return listener;
    }

    /**
     * Exact, case-sensitive match; a null source throws NullPointerException.
     */
    public boolean isAllowedSource(String source) {
        for (String s : allowedSources) {
            if (source.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the records in one post body and queues it as a ReportTask of kind 1 with no database
     * row id.
     */
    public void postReportList(ArrayList<String> event) {
        String post_json = buildPostBody(event);
        ReportTask _runnable = new ReportTask(post_json, 1, -1L);
        TaskDispatcher.post("_rr_", _runnable, 1);
    }

    public void releaseUploader() {
        if (uploader != null) {
            uploader = null;
        }
    }

    /**
     * Adds uid, os and app_version from CommonParams and a content array of the records parsed as
     * JSON. Each record keeps its list index and empty ones are skipped, so JSONArray pads their
     * slots with null. A record that is not valid JSON ends the loop, and what was built up to
     * then is returned.
     */
    public final String buildPostBody(ArrayList<String> records) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", CommonParams.getInstance().uid);
            jsonObject.put("os", CommonParams.getInstance().os);
            jsonObject.put("app_version", CommonParams.getInstance().appVersion);
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("content", jsonArray);

            for (int i = 0; i < records.size(); i++) {
                if (TextUtils.isEmpty(records.get(i))) {
                    continue;
                }
                jsonArray.put(i, new JSONObject(records.get(i)));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (debug) {
            Log.e("report_string_post", jsonObject.toString());
        }
        return jsonObject.toString();
    }

    public ReportLog getReportLog() {
        return reportLog;
    }

    /**
     * 在Service或者在新线程中使用 ，避免卡住主线程
     * post是被扔进数据库了
     */
    public void postEvent(ReportData data) {
        if (data == null)
            return;
        // Serialized as JSON and stored as a post row without starting an upload; a null data
        // returns before anything is stored.
        String postParams = data.toJson(context);
        saveRecord("post", postParams, false);
    }

    /**
     * The data is encrypted with XorCipher before it is stored. Returns the new row id, or -1 if
     * any step fails. When uploadNow is set and an uploader exists, upload(true) starts after the
     * insert.
     */
    public long saveRecord(String method, String data, boolean uploadNow) {
        long ret = -1;
        try {
            StoredReport record = new StoredReport(null, method,
                    XorCipher.encryptString(data));
            synchronized (LOCK) {
                ret = ReportDatabase.getInstance().insert(record);
            }

            if (debug) {
                Log.e(TAG, "save data:" + method + "<<>>" + data);
            }

            if (uploader != null && uploadNow) {
                uploader.upload(true);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * The checks run in a fixed order: non-whitelisted sources, then useGetMethod, then JARCRASH
     * reports. Only the rest take the save-then-send path, with a ReportTask that carries the row
     * id.
     */
    public void reportItem(CachedRecord record) {
        if (record == null) {
            return;
        }

        ReportType reportType = record.getType();
        if (debug) {
            Log.e(TAG, "type=" + reportType);
        }

        // 不在白名单中的post走旧逻辑
        if (!isAllowedSource(record.getKey())) {
            saveRecord("post", record.getPostBody(), true);
            return;
        }

        // Dark ops 全部走原路线
        if (ReportManager.useGetMethod) {
            saveRecord("get", record.toString(), false);
            return;
        }

        // 单独jar统计
        if (reportType == ReportType.JARCRASH) {
            saveRecord("post", record.getPostBody(), true);
            scheduleSendNow();
            return;
        }

        // ReportId
        int reportId = -1;
        // Only ReportRequestBuilder records carry an id; a missing or non-numeric id leaves -1.
        if (record instanceof ReportRequestBuilder) {
            ReportRequestBuilder tmp = (ReportRequestBuilder) record;
            try {
                reportId = Integer.parseInt(tmp.getReportId());
            } catch (NumberFormatException e) {
                reportId = -1;
            }
        }

        // 全部走独立连接策略
        if (ReportManager.getInstance().isDebug()) {
            Log.e(TAG, "sendReport: " + reportId);
        }
        // A negative id means the insert failed, and then nothing is queued.
        long _id = saveRecord("get", record.toString(), false);
        if (_id < 0)
            return;
        Runnable getRunnable = new ReportTask(record.toString(), 0, reportId, _id);
        TaskDispatcher.post("_rr_", getRunnable, 1);
        return;
    }

    /**
     * Same routing as reportItem, but the factory builds the record from reportStr only on the
     * chosen path, and on the send path the token is set on the record before it is saved. The
     * method is synchronized, yet the send-path work runs later on another thread.
     */
    public synchronized void reportWithCallback(ReportType reportType, String key, final int reportId, final String token,
                                               final String reportStr, final ReportItemFactory factory) {

        // 不在白名单中的post走旧逻辑（不进token校验）
        if (!isAllowedSource(key)) {
            saveRecord("post", factory.createItem(reportStr).getPostBody(), true);
            return;
        }

        // Dark ops 全部走原路线
        if (ReportManager.useGetMethod) {
            saveRecord("get", factory.createItem(reportStr).toString(), false);
            return;
        }

        // 单独jar统计
        if (reportType == ReportType.JARCRASH) {
            saveRecord("post", factory.createItem(reportStr).getPostBody(), true);
            scheduleSendNow();
            return;
        }

        // 全部走独立连接策略
        Runnable sendNow = new Runnable() {
            @Override
            public void run() {
                // Runs on the executor: builds the record, tags it with the token, saves it as a
                // get row, then sends it in this same thread with that row id.
                CachedRecord record = factory.createItem(reportStr);
                if (record instanceof ReportRequestBuilder) {
                    ((ReportRequestBuilder) record).setToken(token);
                }
                String recordStr = record.toString();
                long _id = saveRecord("get", recordStr, false);
                if (_id < 0)
                    return;
                ReportTask getRunnable = new ReportTask(recordStr, 0, reportId, _id);
                getRunnable.setToken(token);
                getRunnable.setKey(reportStr);
                getRunnable.run();
            }
        };

        // execute & execute in fixed pool
        if (reportId == 1 || reportId == 4142 || reportId == 20) {
            // Report ids 1, 4142 and 20 go to the fixed pool; all other ids go to TaskDispatcher.
            ReportExecutor.getInstance().executeOnFixedPool(sendNow);
        } else {
            TaskDispatcher.execute(sendNow);
        }
        return;
    }

    /**
     * 在主线程或者UI线程中使用
     * view 的post是走网络连接的
     *
     * @param reportData ReportData
     */
    public void reportView(ReportData reportData) {
        if (reportData == null)
            return;

        ReportType reportType = reportData.getReportType();
        if (debug) {
            Log.e(TAG, "type=" + reportType);
        }

        String clientSource = reportData.getClient();

        // VIEW reports from clients other than track are saved as JSON post rows and uploaded.
        // Everything else, including track views, is either saved as a get query string or sent at
        // once by a ReportTask with no row id.
        if (reportType == ReportType.VIEW && !TextUtils.equals(clientSource, "track")) {
            String postParams = reportData.toJson(context);
            saveRecord("post", postParams, true);
        } else {

            // 全部走独立连接策略
            if (useGetMethod) {
                saveRecord("get", reportData.toQueryString(context), false);
            } else {
                ReportTask getRunnable = new ReportTask(reportData.toQueryString(context), 0, -1L);
                TaskDispatcher.post("_rr_", getRunnable, 1);
            }
        }
    }

    public void flush() {
        uploadCached(true);
    }


    /**
     * @param debug 是否为debug版本
     */
    public void setDebug(boolean debug) {
        // Turning debug off keeps the staging URL if an earlier call had set it.
        this.debug = debug;
        if (debug) {
            reportUrl = STAGING_URL;
        }
    }

    /**
     * @param useGet 是否是以get请求形式上传
     */
    public void setUseGet(boolean useGet) {
        useGetMethod = useGet;
    }

    public void cancelSend() {
        // Only a queued MSG_SEND is removed.
        if (handler != null && handler.hasMessages(MSG_SEND)) {
            handler.removeMessages(MSG_SEND);
        }
    }

    /**
     * Does nothing once releaseUploader has cleared the uploader.
     */
    public final void uploadCached(boolean now) {
        if (uploader != null) {
            uploader.upload(now);
        }
    }
}
