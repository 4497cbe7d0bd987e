/*
 * Drives a per-session heartbeat loop: onError starts a session with an immediate online message,
 * and onResult stops it and may queue a final offline message. Messages are handled on a private
 * HandlerThread, and each handled message hands its blocking network call to a cached thread pool
 * so the looper never waits on the network. ReportTask stores each successful TimeReport in
 * heartBeatResults, keyed by session. From the returned code it either queues the next tick
 * 300000–359999 ms later, or schedules nothing, or after a failure schedules a delayed online
 * retry. getRetCode tears the handlers, thread and pool down and must come last.
 */
package app.zenvario;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anti.AntiManager;
import app.anti.info.GameInfo;
import app.config2.SdkLog;
import zenvario.AntiSdk;

public class HeartBeatReporter implements Handler.Callback, ReportCallback {
    public static final int FIVE_MINUTES = 300000;
    /**
     * Base delay in ms for both the next tick and the online retry. A random 0–59999 ms from
     * RANDOM_JITTER is added, so with 300000 each wait falls between 300000 and 359999 ms. It is
     * static and mutable, so a change affects every instance.
     */
    public static int heartBeatInterval = 300000;
    public static final int MAX_INTERVAL = 600000;
    /**
     * These three codes serve as Message.what values and are also sent to the server as
     * heartbeatType. decideNextAction reuses MSG_OFFLINE and MSG_TICK as its two possible answers.
     */
    public static final int MSG_OFFLINE = 0;
    public static final int MSG_ONLINE = 1;
    public static final int MSG_TICK = 2;
    public static final int RANDOM_JITTER = 60000;
    public static final String TAG = "HeartBeatReporter";
    /**
     * Gate checked by onError and onResult. While it is false, neither starts nor stops reporting
     * and only a log line is written. It defaults to false.
     */
    public static boolean REPORT_SWITCH;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Session currently being reported: set by onError and cleared by stopHeartBeat. handleMessage
     * drops ONLINE and TICK messages while it is null or empty, which is how a stop cancels
     * messages already being dispatched.
     */
    public String currentKey;
    public Context context;
    public Random random = new Random();
    public Handler workHandler;
    public Handler mainHandler;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Last successful TimeReport per session key. It is written and removed on pool threads and
     * read by stopHeartBeat on the caller's thread, hence the concurrent map. Whether an entry
     * exists decides if a final offline report is sent.
     */
    public final ConcurrentHashMap<String, TimeReport> heartBeatResults = new ConcurrentHashMap<>();
    public HandlerThread handlerThread;

    /**
     * Runs on a pool thread for an OFFLINE message. It takes the session's last stored report out
     * of the map so its server timestamp goes out as lastServerTimeStamp, then posts a type-0
     * heartbeat. The result is discarded and nothing is rescheduled, so the session ends here.
     */
    public class OfflineTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sessionKey;
        public boolean offline;

        public OfflineTask(String sessionKey, boolean offline) {
            this.sessionKey = sessionKey;
            this.offline = offline;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Without a state callback (passed to the sender as its GameInfo) no report is sent,
            // and the stored result is left in place.
            if (AntiSdk.getStateCallback() == null) {
                return;
            }
            TimeReport result = (TimeReport) getResults(HeartBeatReporter.this).get(sessionKey);
            getResults(HeartBeatReporter.this).remove(sessionKey);
            sendHeartBeat(HeartBeatReporter.this, MSG_OFFLINE, result, sessionKey, offline);
        }
    }

    /**
     * Sends an online (type 1) or tick (type 2) heartbeat for a session and picks the next step
     * from the outcome.
     */
    public class ReportTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sessionKey;
        public int reportType;

        public ReportTask(String sessionKey, int type) {
            this.sessionKey = sessionKey;
            this.reportType = type;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (AntiSdk.getStateCallback() == null) {
                return;
            }
            SdkLog.debug(TAG, sessionKey + " send report");
            TimeReport result = sendHeartBeat(HeartBeatReporter.this, reportType, (TimeReport) getResults(HeartBeatReporter.this).get(sessionKey), sessionKey, false);
            if (result != null) {
                getResults(HeartBeatReporter.this).put(sessionKey, result);
                // decideNextAction returns MSG_OFFLINE only for server code 0, so code 0 keeps the
                // loop going. Any other code stops scheduling but keeps the result stored, so a
                // later stop still sends the offline report.
                if (getNextAction(HeartBeatReporter.this, result) != MSG_TICK) {
                    scheduleHeartBeatFor(HeartBeatReporter.this, sessionKey);
                }
            } else {
                // A failed request falls back on the previous report. With none, or one whose code
                // is not 200, the session retries online after the jittered delay; otherwise it
                // waits for the next tick. The entry is removed in both cases, so a stop before
                // the next success skips the offline report.
                result = (TimeReport) getResults(HeartBeatReporter.this).get(sessionKey);
                if (result == null || result.getRetCode() != 200) {
                    reportOnlineDelayedFor(HeartBeatReporter.this, sessionKey);
                } else {
                    scheduleHeartBeatFor(HeartBeatReporter.this, sessionKey);
                }
                getResults(HeartBeatReporter.this).remove(sessionKey);
            }
        }
    }

    /**
     * Starts the worker thread immediately; it lives until getRetCode quits it. Only the
     * application context is kept.
     */
    public HeartBeatReporter(Context context) {
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Static wrapper used by the inner task classes. Like every method here, it first lets
     * PatchProxy take the call and returns the patched result when isSupported is true.
     */
    public static int getNextAction(HeartBeatReporter reporter, TimeReport result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reporter, result}, null, changeQuickRedirect, true, 470, new Class[]{HeartBeatReporter.class, TimeReport.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return reporter.decideNextAction(result);
    }

    public static ConcurrentHashMap getResults(HeartBeatReporter reporter) {
        return reporter.heartBeatResults;
    }

    public static TimeReport sendHeartBeat(HeartBeatReporter reporter, int heartBeatType, TimeReport timeResult, String sessionKey, boolean unregister) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reporter, new Integer(heartBeatType), timeResult, sessionKey, new Byte(unregister ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 469, new Class[]{HeartBeatReporter.class, Integer.TYPE, TimeReport.class, String.class, Boolean.TYPE}, TimeReport.class);
        if (proxy.isSupported) {
            return (TimeReport) proxy.result;
        }
        return reporter.heartBeat(heartBeatType, timeResult, sessionKey, unregister);
    }

    public static void scheduleHeartBeatFor(HeartBeatReporter reporter, String sessionKey) {
        if (PatchProxy.proxy(new Object[]{reporter, sessionKey}, null, changeQuickRedirect, true, 471, new Class[]{HeartBeatReporter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reporter.scheduleHeartBeat(sessionKey);
    }

    public static void reportOnlineDelayedFor(HeartBeatReporter reporter, String sessionKey) {
        if (PatchProxy.proxy(new Object[]{reporter, sessionKey}, null, changeQuickRedirect, true, 472, new Class[]{HeartBeatReporter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reporter.sendOnlineDelayed(sessionKey);
    }

    /**
     * Keeps at most one tick pending: any queued tick is dropped before the new one is posted.
     */
    public final void sendHeartBeatDelayed(String sessionKey, long delay) {
        if (PatchProxy.proxy(new Object[]{sessionKey, new Long(delay)}, this, changeQuickRedirect, false, 467, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        workHandler.removeMessages(MSG_TICK);
        Message obtainMessage = workHandler.obtainMessage(MSG_TICK);
        obtainMessage.obj = sessionKey;
        workHandler.sendMessageDelayed(obtainMessage, delay);
        SdkLog.debug(TAG, sessionKey + " heartBeat after " + delay);
    }

    public final void stopHeartBeat(boolean isOffline, boolean isReportLast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOffline ? (byte) 1 : 0), new Byte(isReportLast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 460, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A final offline report is queued only when requested, a session is active and a tick is
        // pending, meaning the loop had been running. The message carries the session in obj and
        // the offline flag in arg1.
        if (isReportLast && !TextUtils.isEmpty(currentKey) && workHandler.hasMessages(MSG_TICK)) {
            String des;
            TimeReport result = heartBeatResults.get(currentKey);
            if (result != null) {
                Message offline = workHandler.obtainMessage(MSG_OFFLINE);
                offline.arg1 = isOffline ? 1 : 0;
                offline.obj = currentKey;
                offline.sendToTarget();
                des = " send HEART_BEAT_OFFLINE";
            } else {
                // No successful report exists to close, so nothing is sent for this session.
                heartBeatResults.remove(currentKey);
                des = "no success report, do not send last";
            }
            SdkLog.info(TAG, des);
        }
        // These removals match only TICK and ONLINE, so the offline message just queued survives.
        // Clearing currentKey then makes handleMessage ignore any ONLINE or TICK still arriving,
        // while OFFLINE is handled regardless.
        workHandler.removeMessages(MSG_TICK);
        workHandler.removeMessages(MSG_ONLINE);
        currentKey = null;
    }

    /**
     * Retry path taken after a failed request with no usable previous report. It replaces any
     * pending online message.
     */
    public final void sendOnlineDelayed(String sessionKey) {
        if (PatchProxy.proxy(new Object[]{sessionKey}, this, changeQuickRedirect, false, 465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = heartBeatInterval + random.nextInt(RANDOM_JITTER);
        workHandler.removeMessages(MSG_ONLINE);
        Message obtainMessage = workHandler.obtainMessage(MSG_ONLINE);
        obtainMessage.obj = sessionKey;
        workHandler.sendMessageDelayed(obtainMessage, i);
        SdkLog.debug(TAG, sessionKey + " report online delay " + i);
    }

    public final void scheduleHeartBeat(String sessionKey) {
        if (PatchProxy.proxy(new Object[]{sessionKey}, this, changeQuickRedirect, false, 466, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a jitter of 42000 gives a tick after 300000 + 42000 = 342000 ms.
        sendHeartBeatDelayed(sessionKey, heartBeatInterval + random.nextInt(RANDOM_JITTER));
    }

    @Override // app.zenvario.ReportCallback
    public void getRetCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        workHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    @Override // app.zenvario.ReportCallback
    public void onError(String sessionKey) {
        if (PatchProxy.proxy(new Object[]{sessionKey}, this, changeQuickRedirect, false, 458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (REPORT_SWITCH) {
            GameInfo callback = AntiManager.getInstance().getCallback();
            if (callback == null || callback.getAppId() == null) {
                return;
            }
            if (AntiManager.getInstance().getRuntimeState() == null) {
                return;
            }
            currentKey = sessionKey;
            SdkLog.info(TAG, sessionKey + " startReport");
            sendOnline(sessionKey);
            return;
        }
        SdkLog.info(TAG, "stopReport: REPORT_SWITCH not opened " + REPORT_SWITCH);
    }

    @Override // app.zenvario.ReportCallback
    public void onResult(boolean isOffline) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOffline ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 459, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (REPORT_SWITCH) {
            if (AntiManager.getInstance().getRuntimeState() == null) {
                return;
            }
            SdkLog.info(TAG, currentKey + " stopReport");
            stopHeartBeat(isOffline, true);
            return;
        }
        SdkLog.info(TAG, "stopReport: REPORT_SWITCH not opened " + REPORT_SWITCH);
    }

    /**
     * Maps the server code: 0 gives MSG_OFFLINE, anything else is logged and gives MSG_TICK. In
     * ReportTask, code 0 therefore schedules another tick, while code 1001 ends the loop. Callers
     * pass only non-null reports.
     */
    public final int decideNextAction(TimeReport timeResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeResult}, this, changeQuickRedirect, false, 463, new Class[]{TimeReport.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (timeResult.getRetCode() == 0) {
            return MSG_OFFLINE;
        }
        SdkLog.info(TAG, "heart beat got : " + timeResult.getRetCode());
        return MSG_TICK;
    }

    /**
     * Blocking network call, run only on pool threads. The three SDK getters fill postHeartBeat's
     * UserInfo, DeviceInfo and GameInfo parameters in that order.
     */
    public final TimeReport heartBeat(int heartBeatType, TimeReport timeResult, String sessionKey, boolean unregister) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(heartBeatType), timeResult, sessionKey, new Byte(unregister ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 468, new Class[]{Integer.TYPE, TimeReport.class, String.class, Boolean.TYPE}, TimeReport.class);
        if (proxy.isSupported) {
            return (TimeReport) proxy.result;
        }
        SdkLog.error(TAG, "heartBeat: " + heartBeatType + "  " + sessionKey);
        return HeartBeatSender.postHeartBeat(context, heartBeatType, timeResult, AntiSdk.getTimeCallback(), AntiManager.getInstance().getTracker(), AntiSdk.getStateCallback(), sessionKey);
    }

    /**
     * Posts an online message right away, replacing any pending one; the tick loop then continues
     * from its result.
     */
    public final void sendOnline(String sessionKey) {
        if (PatchProxy.proxy(new Object[]{sessionKey}, this, changeQuickRedirect, false, 464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        workHandler.removeMessages(MSG_ONLINE);
        Message obtainMessage = workHandler.obtainMessage(MSG_ONLINE);
        obtainMessage.obj = sessionKey;
        workHandler.sendMessage(obtainMessage);
        SdkLog.debug(TAG, sessionKey + " report online ");
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 462, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Runs on the worker thread. ONLINE and TICK are dropped when no session is active, but
        // OFFLINE is not checked, because stopHeartBeat clears currentKey right after queuing it.
        // Every case returns true, so each message counts as handled.
        String sessionKey = (String) message.obj;
        switch (message.what) {
            case MSG_OFFLINE:
                SdkLog.info(TAG, sessionKey + " send offline message!");
                executor.execute(new OfflineTask((String) message.obj, message.arg1 == 1));
                break;
            case MSG_ONLINE:
                if (TextUtils.isEmpty(currentKey)) {
                    return true;
                }
                SdkLog.info(TAG, sessionKey + " send online message!");
                executor.execute(new ReportTask((String) message.obj, MSG_ONLINE));
                break;
            case MSG_TICK:
                if (TextUtils.isEmpty(currentKey)) {
                    return true;
                }
                SdkLog.info(TAG, sessionKey + " send tick message!");
                executor.execute(new ReportTask((String) message.obj, MSG_TICK));
                break;
        }
        return true;
    }
}
