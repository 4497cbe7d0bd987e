/*
 * Holds one shared pair of thread pools for report work: an elastic pool for general tasks and a
 * separate fixed pool of three threads. Callers get the pair through getInstance, which builds it
 * on first use, and submit work through the two execute methods. release shuts both pools down and
 * drops the instance, so the next getInstance builds fresh pools.
 */
package app.util2;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */

public class ReportExecutor {

    public volatile static ReportExecutor instance;
    public ExecutorService elasticPool;
    public ExecutorService fixedPool;

    public ReportExecutor() {
        // Tasks beyond the 5 core threads wait in the unbounded queue, and the 5-second keep-alive
        // applies only to threads above the core count.
        elasticPool = new ThreadPoolExecutor(5, 10,
                5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        fixedPool = new ThreadPoolExecutor(3, 3,
                5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static void release() {

        // shutdown lets tasks already queued finish but refuses new ones. After release, a caller
        // still holding the old instance sees null pool fields.
        if (instance != null) {
            if (instance.elasticPool != null) {
                if (!instance.elasticPool.isShutdown()) {
                    instance.elasticPool.shutdown();
                }
                instance.elasticPool = null;
            }
            if (instance.fixedPool != null) {
                if (!instance.fixedPool.isShutdown()) {
                    instance.fixedPool.shutdown();
                }
                instance.fixedPool = null;
            }
            instance = null;
        }
    }

    public static ReportExecutor getInstance() {
        if (instance == null) {
            synchronized (ReportExecutor.class) {
                instance = new ReportExecutor();
            }
        }
        return instance;
    }

    public void executeOnElasticPool(Runnable task) {

        // A null task is logged and ignored rather than passed to execute.
        if (task == null) {
            Log.e("reportThreadPool", "execute: " + "null");
            return;
        }
        elasticPool.execute(task);
    }

    public void executeOnFixedPool(Runnable task) {

        if (task == null) {
            Log.e("reportThreadPool", "execute: " + "null");
            return;
        }
        fixedPool.execute(task);
    }

}
