/*
 * Sends one report to the server on whatever thread runs it. A type of 1 sends a POST of Base64
 * text, and a type of 0 sends a GET of ReportManager.reportUrl followed by the data. The payload
 * is either given directly or, when empty, read at run time from a RecordStore by key, with the
 * token applied first to ReportRequestBuilder records. A non-negative recordId names a database
 * row, which is deleted under ReportManager.LOCK before the request goes out. ListenerProxy is
 * notified before and after sending. A GET that fails with certain connection errors is saved
 * again, and a delayed resend is scheduled.
 */
package app.report;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.request.CachedRecord;
import app.request.ReportRequestBuilder;

import reportdb.ReportDatabase;

import http.HttpClient;

import app.anti.listener.ListenerProxy;

import app.device2.Base64Util;

import reportdb.ReportRecord;

public class ReportTask implements Runnable {

    /**
     * Report payload; when empty, run fills it from store.
     */
    public String data;
    /**
     * Database row to delete before sending; a negative value means there is no row.
     */
    public long recordId;
    /**
     * 1 sends by POST and 0 by GET; any other value makes run send nothing.
     */
    public int type;
    /**
     * Passed to the listener calls. For a GET, a value of 0 may be replaced by the URL's num
     * parameter.
     */
    public int reportId;

    /**
     * Lookup key into store, used only when data is empty.
     */
    public String key;

    public RecordStore store;

    public String token;

    public ReportTask(String resultData, int typeParams, int reportIdParams, long recordIdParam) {
        data = resultData;
        type = typeParams;
        reportId = reportIdParams;
        recordId = recordIdParam;
    }

    /**
     * reportId stays 0 here, so a GET may take it from the num parameter.
     */
    public ReportTask(String value, int typeParams, long recordIdParam) {
        data = value;
        type = typeParams;
        recordId = recordIdParam;
    }

    /**
     * The second argument becomes the send type and the third the reportId. A recordId of -1 means
     * there is no database row to delete.
     */
    public ReportTask(RecordStore recordStore, int method, int type) {
        recordId = -1;
        store = recordStore;
        this.type = method;
        this.reportId = type;
    }

    public int getType() {
        return type;
    }

    public int getReportId() {
        return reportId;
    }

    public void setKey(String keyValue) {
        key = keyValue;
    }

    public void setToken(String t) {
        token = t;
    }

    @Override
    public void run() {
        // The store is consulted only when no payload was given. key, and token for
        // ReportRequestBuilder records, should be set before run.
        if (TextUtils.isEmpty(data)) {
            if (store != null) {
                CachedRecord record = store.get(key);
                if (record != null) {
                    if (record instanceof ReportRequestBuilder)
                        ((ReportRequestBuilder) record).setToken(token);
                    data = record.toString();
                }
            }
        }
        // Only debug mode rejects a missing payload; otherwise execution continues.
        if (ReportManager.getInstance().isDebug()) {
            if (TextUtils.isEmpty(data)) {
                throw new IllegalArgumentException("param is null");
            }
        }
        if (type == 1) {
            if (ReportManager.getInstance().isDebug()) {
                ReportManager.getInstance().getReportLog().info("ReportManager", "data=" + data);
            }
            try {
                if (ReportManager.getInstance().isDebug()) {
                    Log.e("ReportManager", "send post data=" + data);
                }
                // The body is the form field data holding the Base64 of the payload's bytes in the
                // platform default charset.
                String query = "data=" + Base64Util.encodeBase64(data.getBytes());
                // The stored row is removed before the POST is attempted, whatever the result.
                if (recordId >= 0) {
                    synchronized (ReportManager.LOCK) {
                        ReportRecord report = ReportDatabase.getRecord();
                        if (report != null) {
                            if (ReportManager.getInstance().isDebug()) {
                                Log.e("ReportManager", "delete report: " + reportId);
                            }
                            try {
                                report.delete(recordId);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                }

                ListenerProxy.getInstance().onNotice(reportId, "post", ReportManager.reportUrl + data, false);

                int ret = HttpClient.postData(ReportManager.POST_URL, query);

                // Only a 200 status reaches onEvent; any other status is just logged in debug
                // mode.
                if (ret == 200) {
                    ListenerProxy.getInstance().onEvent(reportId, "post", ReportManager.reportUrl + data, String.valueOf(ret), false);
                    if (ReportManager.getInstance().isDebug()) {
                        Log.e("ReportManager", "send post data success");
                    }
                } else {
                    if (ReportManager.getInstance().isDebug()) {
                        Log.e("ReportManager", "send post data fail");
                    }
                }
            } catch (Throwable t) {
                // Failures are swallowed, and the stack trace is printed only in debug mode.
                try {
                    if (ReportManager.getInstance().isDebug()) {
                        t.printStackTrace();
                    }
                } catch (Throwable ignore1) {
                    throw ignore1;
                }
            }
        } else if (type == 0) {
            ReportManager.getInstance().getReportLog().info("ReportManager", ReportManager.reportUrl + data);

            if (ReportManager.getInstance().isDebug()) {
                Log.e("ReportManager", "send get data=" + data);
            }
            String reportURL = ReportManager.reportUrl + data;
            boolean reportIdFromUrl = false;
            // Example: with reportId 0 and data containing num=12, reportId becomes 12 and
            // reportIdFromUrl becomes true, and both go to the listener calls.
            if (reportId == 0) {
                String reportIdStr = Uri.parse(reportURL).getQueryParameter("num");
                if (!TextUtils.isEmpty(reportIdStr)) {
                    reportId = Integer.parseInt(reportIdStr);
                    reportIdFromUrl = true;
                }
            }
            // As in the POST branch, a non-negative recordId means the row is deleted before the
            // request is sent.
            boolean isEmpty = recordId < 0;
            if (!isEmpty) {
                synchronized (ReportManager.LOCK) {
                    ReportRecord report = ReportDatabase.getRecord();
                    if (report != null) {
                        if (ReportManager.getInstance().isDebug()) {
                            Log.e("ReportManager", "delete report: " + reportId);
                        }
                        try {
                            report.delete(recordId);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }

            ListenerProxy.getInstance().onNotice(reportId, "get", ReportManager.reportUrl + data, reportIdFromUrl);

            // ret is treated as text: the string 200 means success, and other values are searched
            // for error messages below.
            String ret = HttpClient.get(reportURL);
            if (ReportManager.getInstance().isDebug()) {
                Log.e("ReportManager", "send get data : " + reportURL);
            }
            try {
                if (TextUtils.equals("200", ret)) {
                    if (ReportManager.getInstance().isDebug()) {
                        Log.e("ReportManager", "send get data success" + data);
                    }
                } else {
                    // Only these connection-level failures save the payload again under get and
                    // schedule a delayed resend. Other failures are dropped after the listener
                    // call.
                    if (!TextUtils.isEmpty(ret) && (ret.contains("SSL handshake timed out") ||
                            ret.contains("Failed to connect to") ||
                            ret.contains("java.net.UnknownHostException"))) {
                        ReportManager.getInstance().saveRecord("get", data, false);
                        ReportManager.getInstance().scheduleSendDelayed();
                    }
                }
                // Unlike the POST branch, onEvent runs for every GET outcome and receives the raw
                // ret.
                ListenerProxy.getInstance().onEvent(reportId, "get", ReportManager.reportUrl + data, ret, reportIdFromUrl);
            } catch (Throwable t) {
                try {
                    if (ReportManager.getInstance().isDebug()) {
                        t.printStackTrace();
                    }
                } catch (Throwable ignore) {
                    throw ignore;
                }
            }
        }
    }
}
