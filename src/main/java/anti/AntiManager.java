/*
 * Coordinates play-time control: it tracks which package is in front, decides whether that package
 * should be timed, and forwards app state changes to a listener. init keeps the application
 * context and package, installs a default StringFilter when none was set, hooks stateListener into
 * an AppStateMonitor, creates the AntiStateHandler that gets notifications, and starts the
 * watcher. Two reporters are built lazily from appContext and dropped by destroy. Watcher changes
 * flow through stateListener, which toggles the reporters and AntiLooper and posts notifications
 * to the main thread. Each PatchProxy check returns the proxied result when supported, skipping
 * the body.
 */
package anti;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.anti.info.DeviceInfo;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.zenvario.HeartBeatReporter;
import app.zenvario.PlayTimeReporter;
import app.zenvario.ReportCallback;
import app.zenvario.ReportWrapper;
import app.zenvario.TimeReport;
import zenvario.AntiLooper;
import zenvario.AntiSettings;
import zenvario.AntiStateHandler;
import zenvario.AntiStateListener;

import app.config2.SdkLog;

public class AntiManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object, so every
     * field below is effectively process-wide.
     */
    public static final AntiManager INSTANCE = new AntiManager();
    /**
     * Static, so setCheckEnabled on any instance changes the value that every caller of
     * isCheckEnabled reads.
     */
    public static boolean checkEnabled = true;
    public DeviceInfo tracker;
    public GameInfo stateCallback;
    public UserInfo runtimeState;
    public Context appContext;
    public String packageName;
    public AppStateMonitor watcher;
    public StringFilter filter;
    /**
     * Held weakly so the manager does not keep an activity from being collected; getActivity only
     * falls back to it.
     */
    public WeakReference<Activity> activityRef;
    public ReportWrapper detector;
    public AntiStateListener monitor;
    public ReportCallback foregroundDetector;
    public ReportCallback backgroundDetector;
    /**
     * Synchronized so packages can be added, removed and looked up from different threads; adding
     * a package twice leaves a single entry.
     */
    public Set<String> blockedPackages = Collections.synchronizedSet(new HashSet<String>());

    public static AntiManager getInstance() {
        return INSTANCE;
    }

    public void setRuntimeState(UserInfo state) {
        runtimeState = state;
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 413, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activityRef = new WeakReference<Activity>(activity);
    }

    public void onPackageForeground(final String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // shouldHandle also passes the package to the background reporter, even when it then
        // returns false.
        if (shouldHandle(packageName)) {
            getForegroundDetector().onError(packageName);
        }
    }

    public void setWatcher(AppStateMonitor watcher) {
        this.watcher = watcher;
    }

    public void setFilter(StringFilter filter) {
        this.filter = filter;
    }

    public void setTracker(DeviceInfo tracker) {
        this.tracker = tracker;
    }

    public void setCallback(GameInfo callback) {
        this.stateCallback = callback;
    }

    public void setDetector(ReportWrapper detector) {
        this.detector = detector;
    }

    public void setDetectionEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 408, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Throws IllegalStateException when no watcher exists, before either reporter is touched;
        // otherwise the flag goes to the foreground reporter, then the background one, creating
        // each on first use.
        ensureWatcher();
        getForegroundDetector().onResult(enabled);
        getBackgroundDetector().onResult(enabled);
    }

    public boolean init(Context context, String packageName, AntiStateHandler.LoginChecker callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName, callback}, this, changeQuickRedirect, false, 404, new Class[]{Context.class, String.class, AntiStateHandler.LoginChecker.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A second init does nothing and still reports success; the first call's context, package,
        // watcher and callback stay in place.
        if (appContext != null) {
            SdkLog.debug("MiAntiSDK", "inited, ignore!");
            return true;
        }
        // The application context is kept rather than the passed one, because this singleton
        // outlives any single activity.
        appContext = context.getApplicationContext();
        this.packageName = packageName;
        return initWithWatcher(context, callback, new AppStateWatcher(appContext));
    }

    public final boolean initWithWatcher(Context context, AntiStateHandler.LoginChecker callback, AppStateMonitor watcher2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, callback, watcher2}, this, changeQuickRedirect, false, 419, new Class[]{Context.class, AntiStateHandler.LoginChecker.class, AppStateMonitor.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A filter given through setFilter before init is kept; otherwise an AntiSdkChecker built
        // from the context becomes the default.
        if (this.filter == null) {
            this.filter = new AntiSdkChecker(context);
        }
        this.watcher = watcher2;
        watcher2.setAppStateListener2(this.stateListener);
        this.monitor = new AntiStateHandler(context, callback);
        // start2 runs last, after monitor is assigned, because stateListener calls monitor on
        // every state change; its result becomes init's return value.
        return watcher2.start2();
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each reporter is switched off and read, then dropped, so the next getter call builds a
        // fresh one from appContext.
        getForegroundDetector().onResult(false);
        getForegroundDetector().getRetCode();
        this.foregroundDetector = null;
        getBackgroundDetector().onResult(false);
        getBackgroundDetector().getRetCode();
        this.backgroundDetector = null;
        this.watcher.stop();
        // Clears background and foreground notifications still queued on the main thread so none
        // reach monitor after teardown.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public void onPackageActive(final String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 406, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldHandle(packageName)) {
            ReportCallback callback = getForegroundDetector();
            // Only a PlayTimeReporter gets the throttled start; any other foreground reporter is
            // left untouched here.
            if (callback instanceof PlayTimeReporter) {
                ((PlayTimeReporter) callback).throttledStartReport(packageName, true);
            }
        }
    }

    public void setCheckEnabled(boolean enabled) {
        checkEnabled = enabled;
    }

    public void stopWatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.watcher.finishAll();
    }

    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // The watcher's top activity wins; the weak reference is read only when that is null, and
        // the result is still null if both are gone.
        Activity activity = this.watcher.getTopActivity();
        // Fall back to the activity handed in through setActivity
        if (activity == null) {
            WeakReference<Activity> weakReference = this.activityRef;
            if (weakReference != null) {
                Activity legacyActivity = weakReference.get();
                if (legacyActivity != null) {
                    activity = legacyActivity;
                }
            }
        }
        return activity;
    }

    public void addBlockedPackage(String packageName2) {
        if (PatchProxy.proxy(new Object[]{packageName2}, this, changeQuickRedirect, false, 414, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.blockedPackages.add(packageName2);
    }

    public String getWatchedPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 411, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The package the watcher currently sees in front; shouldHandle compares the incoming
        // package against it.
        return this.watcher.getForegroundPackage();
    }

    public void removeBlockedPackage(String packageName2) {
        if (PatchProxy.proxy(new Object[]{packageName2}, this, changeQuickRedirect, false, 415, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.blockedPackages.remove(packageName2);
    }

    public boolean isBlockedPackage(String packageName2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName2}, this, changeQuickRedirect, false, 416, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.blockedPackages.contains(packageName2);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: blocked set, global time-limit
     * switch, user state, then whether the package is the one in front. Example: an unblocked
     * package with timeLimitOn true and a minor user, but another package in front, returns false.
     */
    public final boolean shouldHandle(String packageName2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName2}, this, changeQuickRedirect, false, 407, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Runs before any check, so the background reporter sees every package passed in,
        // including blocked ones.
        getBackgroundDetector().onError(packageName2);
        if (isBlockedPackage(packageName2)) {
            return false;
        }
        if (!AntiSettings.timeLimitOn) {
            return false;
        }
        if (!isStateValid()) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a null package matches when the watcher
        // reports no foreground package.
        if (!TextUtils.equals(packageName2, getWatchedPackage())) {
            return false;
        }
        ensureWatcher();
        return true;
    }

    public boolean isStateValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UserInfo state = getInstance().getRuntimeState();
        // No state means nothing is limited. Otherwise minors and visitors are limited: a
        // non-visitor adult gives false, a minor gives true, and an adult visitor also gives true.
        return state != null && (!state.isAdult() || state.isVisitor());
    }

    public AntiStateListener getMonitor() {
        return this.monitor;
    }

    public GameInfo getCallback() {
        return this.stateCallback;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public DeviceInfo getTracker() {
        return this.tracker;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public UserInfo getRuntimeState() {
        return this.runtimeState;
    }

    public final void ensureWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.watcher == null) {
            throw new IllegalStateException("should call MiAntiSDK.init first or use MiAntiSDK.setAppStateWatcher to use your owen !!!");
        }
    }

    /**
     * Lazily creates a PlayTimeReporter from appContext, which stays null until init runs; destroy
     * resets it so a new one follows.
     */
    public final ReportCallback getForegroundDetector() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], ReportCallback.class);
        if (result.isSupported) {
            return (ReportCallback) result.result;
        }
        if (this.foregroundDetector == null) {
            this.foregroundDetector = new PlayTimeReporter(this.appContext);
        }
        return this.foregroundDetector;
    }

    /**
     * Lazily creates a HeartBeatReporter from appContext in the same way; destroy resets it too.
     */
    public final ReportCallback getBackgroundDetector() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], ReportCallback.class);
        if (result.isSupported) {
            return (ReportCallback) result.result;
        }
        if (this.backgroundDetector == null) {
            this.backgroundDetector = new HeartBeatReporter(this.appContext);
        }
        return this.backgroundDetector;
    }

    /**
     * Bound to the main looper, so posted notifications reach monitor on the UI thread whichever
     * thread the watcher reports from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives a hidden and a visible package from the watcher; either may be empty, and both are
     * handled when both are set.
     */
    public AppStateListener stateListener = new AppStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // anti.AppStateListener
        public void onAppStateChanged(final String hiddenPackage, final String visualPkg) {
            if (PatchProxy.proxy(new Object[]{hiddenPackage, visualPkg}, this, changeQuickRedirect, false, 424, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Leaving package: both reporters are switched off and the loop stopped at once, while
            // the background notification is deferred to the main thread.
            if (!TextUtils.isEmpty(hiddenPackage)) {
                AntiManager.this.getForegroundDetector().onResult(false);
                AntiManager.this.getBackgroundDetector().onResult(false);
                AntiLooper.getInstance().stopLoop();
                AntiManager.this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AntiManager.this.monitor.onAntiStateChanged(hiddenPackage, MiAntiState.STATE_APP_BACKGROUND, new TimeReport(hiddenPackage));
                    }
                });
            }
            // Package coming to the front: the background reporter is told first and the loop
            // restarted, even if the filter then exempts it.
            if (!TextUtils.isEmpty(visualPkg)) {
                AntiManager.this.getBackgroundDetector().onError(visualPkg);
                AntiLooper.getInstance().startLoop();
                // A true result exempts the package from the limit notification and from the
                // posted foreground event.
                if (!AntiManager.this.filter.check(visualPkg)) {
                    // A limit applies only when a detector is set and its report's limit type is
                    // positive: type 0 gives false, type 2 gives true.
                    boolean needLimit = AntiManager.this.detector == null ? false : AntiManager.this.detector.getReport().getLimitType() > 0;
                    if (needLimit) {
                        // Sent on the caller's thread, so this limit notification reaches monitor
                        // before the foreground event posted below.
                        AntiManager.this.monitor.onAntiStateChanged(visualPkg, MiAntiState.fromInt(AntiManager.this.detector.getType()), AntiManager.this.detector.getReport());
                    } else {
                        AntiManager.this.getForegroundDetector().onError(visualPkg);
                    }
                    // Posted after any background event from the same call, so the main thread
                    // sees background then foreground in that order.
                    AntiManager.this.mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            AntiManager.this.monitor.onAntiStateChanged(visualPkg, MiAntiState.STATE_APP_FOREGROUND, new TimeReport(visualPkg));
                        }
                    });
                }
            }
        }
    };
}
