/*
 * Holds four shared executors behind one lazily created, process-wide instance: a single-thread
 * queue, a fixed pool, a main-thread poster and a cached pool. Callers get the instance from
 * getInstance() and pick an executor for the kind of work. Several methods first call
 * PatchProxy.proxy and return its result instead of running their own body when it reports
 * isSupported.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    /**
     * Stays null until the first getInstance() call creates it.
     */
    public static AppExecutors instance;
    public final Executor singleExecutor;
    public final ExecutorService networkExecutor;
    public final Executor mainExecutor;
    public final Executor cachedExecutor;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppExecutors(ExecutorService singleExecutor, ExecutorService networkExecutor,
                         Executor mainExecutor, Executor cachedExecutor) {
        this.singleExecutor = singleExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
        this.cachedExecutor = cachedExecutor;
    }

    /**
     * Default wiring: singleExecutor runs tasks one at a time in submit order, networkExecutor
     * runs at most 3 at once and queues the rest, and cachedExecutor adds threads on demand.
     */
    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor(),
                Executors.newCachedThreadPool());
    }

    public static AppExecutors getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1089, new Class[0], AppExecutors.class);
        if (proxyResult.isSupported) {
            return (AppExecutors) proxyResult.result;
        }
        // Checked once without the lock as a fast path and again inside it, so two threads racing
        // on first use build only one instance.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;

    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * 判断是否为主线程
     */
    public boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Compares loopers, so a worker thread with no looper gets null from myLooper() and
        // reports false.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        }
        return false;
    }

    public Executor getCachedExecutor() {
        return cachedExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void execute(Runnable command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 1091,
                    new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            // post() queues the task on the main looper, so it runs on a later loop turn even when
            // execute() is itself called on the main thread.
            mainHandler.post(command);
        }
    }
}
