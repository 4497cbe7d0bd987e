/*
 * Scheduling runs as MSG_REPORT messages on a private HandlerThread, reports run one at a time on
 * a single-thread executor, and monitor callbacks go to the main thread. Each stage drops work
 * whose package is not currentKey, so a stop or a switch voids reports in flight.
 */
package app.zenvario;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anti.AntiManager;
import app.anti.info.UserInfo;
import app.config2.SdkLog;
import zenvario.AntiSdk;
import zenvario.AntiSettings;
import zenvario.AntiStateListener;

/**
 * The foreground detector: while the watched package is in the foreground it reports the played
 * time through TimeReporter on a timer, turns each answer into an anti-addiction state and hands
 * a new state to the manager's monitor. Like HeartBeatReporter, onError starts reporting,
 * onResult stops it (sending the time played since the last report) and getRetCode tears it down.
 */
public class PlayTimeReporter implements Handler.Callback, ReportCallback {
    public static final String TAG = "PlayTimeReporter";
    public static final int MSG_REPORT = 1;
    public static final long MINUTE = 60 * 1000;
    public static final long DAY = 24 * 60 * MINUTE;
    /**
     * Longest wait between two reports; a report is due earlier when a warning threshold
     * (20, 10, 5 minutes or none left) is reached before that.
     */
    public static long REPORT_INTERVAL = 5 * MINUTE;
    /**
     * The floor of nextDelay, so a threshold just passed still gets a report a second later rather
     * than at once.
     */
    public static final long MIN_DELAY = 1000;
    /**
     * throttledStartReport ignores a start this soon after the last report.
     */
    public static final long THROTTLE = 10 * 1000;

    public Context context;
    /**
     * The package being reported, null once stopped.
     */
    public String currentKey;
    /**
     * Passed to TimeReporter as the previous report; failed reports leave it unchanged.
     */
    public TimeReport lastReport;
    /**
     * Lets the monitor hear only changes; onError clears it for a new package.
     */
    public MiAntiState lastState;
    /**
     * SystemClock.elapsedRealtime of the last report sent, the start of the next delta.
     */
    public long lastReportTime;
    public HandlerThread handlerThread;
    public Handler workHandler;
    public Handler mainHandler;
    /**
     * Reports run one after another, never two at once.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PlayTimeReporter(Context context) {
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override // app.zenvario.ReportCallback
    public synchronized void onError(String packageName) {
        // The anti looper hands the package on again at each check; a running report goes on.
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(packageName, currentKey)) {
            return;
        }
        SdkLog.info(TAG, packageName + " startReport");
        // The previous package's queued report goes first; the first report is sent at once with a
        // delta near zero, as lastReportTime was just reset.
        workHandler.removeMessages(MSG_REPORT);
        currentKey = packageName;
        lastState = null;
        lastReportTime = SystemClock.elapsedRealtime();
        sendReport(packageName, 0);
    }

    /**
     * Starts reporting for a package not reported yet; for the package being reported, sends the
     * next report now (immediate) or after an interval, unless one went out less than THROTTLE ago.
     */
    public void throttledStartReport(String packageName, boolean immediate) {
        if (!TextUtils.equals(packageName, currentKey)) {
            onError(packageName);
            return;
        }
        // Example: a start 4 s after the last report is ignored; at 12 s it goes out now if
        // immediate, else REPORT_INTERVAL later, replacing any queued report.
        if (SystemClock.elapsedRealtime() - lastReportTime < THROTTLE) {
            SdkLog.debug(TAG, packageName + " report throttled");
            return;
        }
        sendReport(packageName, immediate ? 0 : REPORT_INTERVAL);
    }

    @Override // app.zenvario.ReportCallback
    public void onResult(boolean offline) {
        // Cleared first, so a message or answer still in flight for this package is dropped by
        // handleMessage or onReport.
        workHandler.removeMessages(MSG_REPORT);
        final String key = currentKey;
        currentKey = null;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SdkLog.info(TAG, key + " stopReport");
        // lastReportTime stays as it is; onError resets it at the next start.
        final long delta = SystemClock.elapsedRealtime() - lastReportTime;
        final TimeReport previous = lastReport;
        // The time played since the last report is still counted; its answer changes no state.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TimeReport report = report(key, previous, delta);
                    if (report != null) {
                        lastReport = report;
                    }
                } catch (RuntimeException e) {
                    SdkLog.error(TAG, "report failed : " + SdkLog.getStackTraceText(e));
                }
            }
        });
    }

    @Override // app.zenvario.ReportCallback
    public void getRetCode() {
        // A report already running still finishes, as shutdown does not interrupt it; afterwards
        // execute throws RejectedExecutionException, so the reporter cannot be started again.
        workHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    public final void sendReport(String packageName, long delay) {
        // Only one MSG_REPORT is ever queued; a new one replaces the old whatever package it
        // carried.
        workHandler.removeMessages(MSG_REPORT);
        Message message = workHandler.obtainMessage(MSG_REPORT, packageName);
        workHandler.sendMessageDelayed(message, delay);
        SdkLog.debug(TAG, packageName + " report after " + delay);
    }

    public final TimeReport report(String packageName, TimeReport previous, long delta) {
        // Runs on the executor; a null answer and a RuntimeException both count as a failed report
        // for the callers.
        return TimeReporter.reportTime(context, previous, AntiSdk.getTimeCallback(), AntiManager.getInstance().getTracker(), AntiSdk.getStateCallback(), packageName, delta);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what != MSG_REPORT) {
            return false;
        }
        final String packageName = (String) message.obj;
        // A message queued before a stop or a switch of package ends here.
        if (!TextUtils.equals(packageName, currentKey)) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        final long delta = now - lastReportTime;
        // The clock moves on before sending; example: reports at 0 and 300000 ms elapsed send
        // delta 300000.
        lastReportTime = now;
        final TimeReport previous = lastReport;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TimeReport report = null;
                try {
                    report = report(packageName, previous, delta);
                } catch (RuntimeException e) {
                    SdkLog.error(TAG, "report failed : " + SdkLog.getStackTraceText(e));
                }
                if (report == null && TextUtils.equals(packageName, currentKey)) {
                    // A failed report gives its delta back for the next one; example: a failed
                    // 300000 ms report and a good one 300000 ms later send 600000.
                    lastReportTime -= delta;
                }
                onReport(packageName, report);
            }
        });
        return true;
    }

    /**
     * A failed report is tried again after an interval. An answer whose state differs from the
     * last one is stored as the manager's detector and handed to the monitor on the main thread;
     * a state that ends play stops the reports.
     */
    public final void onReport(final String packageName, final TimeReport report) {
        if (!TextUtils.equals(packageName, currentKey)) {
            return;
        }
        if (report == null) {
            sendReport(packageName, REPORT_INTERVAL);
            return;
        }
        lastReport = report;
        long left = report.getLeftMillis();
        // The curfew is a time of day on the wall clock, while the deltas use elapsedRealtime.
        long toCurfew = millisToCurfew(System.currentTimeMillis());
        final MiAntiState state = stateOf(left, toCurfew);
        SdkLog.info(TAG, packageName + " left " + left + " to curfew " + toCurfew + " state " + state);
        // A null state keeps lastState, so a warning is not repeated until a different state
        // comes.
        if (state != null && state != lastState) {
            lastState = state;
            AntiManager.getInstance().setDetector(new ReportWrapper(state.toInt(), report));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AntiStateListener monitor = AntiManager.getInstance().getMonitor();
                    if (monitor != null) {
                        monitor.onAntiStateChanged(packageName, state, report);
                    }
                }
            });
        }
        // End states schedule nothing; only throttledStartReport or a new start sends another
        // report.
        if (state == MiAntiState.STATE_NO_TIME_LEFT || state == MiAntiState.STATE_VISITOR_NO_TIME_LEFT || state == MiAntiState.STATE_CAN_NOT_PLAY) {
            return;
        }
        // Example: 23 minutes left and no curfew give min(5 min, 23 − 20 min) = 3 min, so the next
        // report falls on the 20-minute threshold.
        sendReport(packageName, nextDelay(Math.min(left, toCurfew)));
    }

    /**
     * The state for the time left by the allowance and the time left until the curfew: the
     * nearer of the two decides between the duration states and the curfew states.
     */
    public final MiAntiState stateOf(long left, long toCurfew) {
        if (toCurfew <= 0) {
            return MiAntiState.STATE_CAN_NOT_PLAY;
        }
        if (left <= 0) {
            UserInfo user = AntiSdk.getTimeCallback();
            return user != null && user.isVisitor() ? MiAntiState.STATE_VISITOR_NO_TIME_LEFT : MiAntiState.STATE_NO_TIME_LEFT;
        }
        // Ties go to the allowance; example: 8 minutes to the curfew and 30 left give
        // STATE_10_MIN_TO_10_PM, while 40 and 30 give null.
        if (toCurfew < left) {
            if (toCurfew <= 5 * MINUTE) {
                return MiAntiState.STATE_5_MIN_TO_10_PM;
            } else if (toCurfew <= 10 * MINUTE) {
                return MiAntiState.STATE_10_MIN_TO_10_PM;
            } else if (toCurfew <= 20 * MINUTE) {
                return MiAntiState.STATE_20_MIN_TO_10_PM;
            }
            return null;
        }
        if (left <= 5 * MINUTE) {
            return MiAntiState.STATE_5_MIN_LEFT;
        } else if (left <= 10 * MINUTE) {
            return MiAntiState.STATE_10_MIN_LEFT;
        } else if (left <= 20 * MINUTE) {
            return MiAntiState.STATE_20_MIN_LEFT;
        }
        return null;
    }

    /**
     * Milliseconds until the curfew set by AntiSettings (lastPlayTime to remainingTime, as times
     * of day), 0 inside it, Long.MAX_VALUE when no curfew is set.
     */
    public static long millisToCurfew(long now) {
        long start = AntiSettings.lastPlayTime;
        long end = AntiSettings.remainingTime;
        if (start == end) {
            return Long.MAX_VALUE;
        }
        // The zone offset at now turns epoch ms into local time of day, daylight saving included.
        long ofDay = (now + TimeZone.getDefault().getOffset(now)) % DAY;
        // A start after the end means the window crosses midnight; example: 22:00 to 08:00 holds
        // 23:00 and 07:00 but not 12:00.
        boolean inCurfew = start < end ? ofDay >= start && ofDay < end : ofDay >= start || ofDay < end;
        if (inCurfew) {
            return 0;
        }
        // Adding DAY keeps the difference positive; example: start 22:00 at 21:30 gives 30
        // minutes.
        return (start - ofDay + DAY) % DAY;
    }

    /**
     * Waits until the next threshold is reached, at most one interval.
     */
    public static long nextDelay(long left) {
        // Example: 12 minutes left give threshold 10 and a 2-minute wait, 3 minutes give 0 and a
        // 3-minute wait, and 0 or less gives MIN_DELAY.
        long threshold = left > 20 * MINUTE ? 20 * MINUTE : left > 10 * MINUTE ? 10 * MINUTE : left > 5 * MINUTE ? 5 * MINUTE : 0;
        return Math.max(MIN_DELAY, Math.min(REPORT_INTERVAL, left - threshold));
    }
}
