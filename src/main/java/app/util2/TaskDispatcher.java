/*
 * Routes runnables either to the shared report thread pools or to named serial queues. A
 * ReportTask of type 0 bypasses the queues: report ids 1, 4142 and 20 go to the fixed pool, and
 * all others go to the elastic pool. Every other task goes to the SerialQueue registered under its
 * queue id, which is created on first use. Each queue runs its tasks one at a time, in order, on
 * its own worker thread. That thread stops after the keep-alive time passes with nothing to do,
 * and the next enqueue starts a new one. The static queues map is shared and guarded by
 * synchronizing on itself.
 */
package app.util2;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import app.report.ReportTask;

/**
 * 任务分发
 */

public final class TaskDispatcher {

    public static final int KEEP_ALIVE_MS = 60 * 1000;
    /**
     * Maps each queue id to its SerialQueue. Entries stay after a worker stops and are removed
     * only by clearAll.
     */
    public static HashMap<String, SerialQueue> queues = new HashMap<>(2);

    public static void execute(Runnable task) {
        ReportExecutor.getInstance().executeOnElasticPool(task);

    }

    /**
     * The priority is used only when this call creates the queue; later posts to an existing id
     * keep the priority it was created with.
     */
    public static void post(String queueId, Runnable task, int priority) {
        if (task instanceof ReportTask) {
            if (((ReportTask) task).getType() == 0) {
                if (((ReportTask) task).getReportId() == 1 || ((ReportTask) task).getReportId() == 4142 || ((ReportTask) task).getReportId() == 20) {

                    ReportExecutor.
                            getInstance().executeOnFixedPool(task);
                } else {
                    execute(task);
                }
                return;
            }
        }
        synchronized (queues) {
            SerialQueue queue = queues.get(queueId);
            if (queue == null) {
                // KEEP_ALIVE_MS equals SerialQueue's minimum of 60000 ms, so the constructor's
                // clamp leaves it unchanged.
                queue = new SerialQueue(KEEP_ALIVE_MS, priority, queueId);
                queues.put(queueId, queue);
            }
            queue.enqueue(task);
        }
    }

    /**
     * The queue stays in the map, so a later post to the same id starts a new worker for it.
     */
    public static void stopQueue(String queueId) {
        synchronized (queues) {
            SerialQueue queue = queues.get(queueId);
            if (queue != null) {
                queue.shutdown();
            }
        }
    }

    /**
     * The count is only a snapshot, and it is 0 for an unknown id.
     */
    public static int getQueueSize(String queueId) {
        SerialQueue queue = queues.get(queueId);
        return queue != null ? queue.getPendingCount() : 0;
    }

    public static void clearAll() {
        synchronized (queues) {
            Collection<SerialQueue> values = queues.values();
            for (SerialQueue queue : values) {
                queue.shutdown();
            }
            queues.clear();
        }
    }

    public static class SerialQueue {

        public static final int DEFAULT_KEEP_ALIVE = 60 * 1000;

        public QueueThread worker;
        public long keepAliveMs = DEFAULT_KEEP_ALIVE;
        public int priority = 3;
        public String name;

        public SerialQueue() {
        }

        public SerialQueue(long keepAlive, int priority, String name) {
            // Priorities outside Thread.MIN_PRIORITY..MAX_PRIORITY (1..10) fall back to 3, and
            // keep-alive values under 60000 ms are raised to 60000. For example, priority 0 with
            // 1000 ms becomes priority 3 with 60000 ms.
            this.priority = (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY)
                    ? 3 : priority;
            this.keepAliveMs = keepAlive < DEFAULT_KEEP_ALIVE ? DEFAULT_KEEP_ALIVE : keepAlive;
            this.name = name;
        }

        public void enqueue(Runnable task) {
            synchronized (this) {
                ensureWorker();
                // a worker that has just stopped takes no task; a new one is started for it
                while (!worker.enqueue(task)) {
                    ensureWorker();
                }
            }

        }

        public void enqueueAll(Runnable[] tasks) {
            ensureWorker();
            worker.enqueueAll(tasks);
        }

        public int getPendingCount() {
            if (worker != null) {
                // Includes the task that is running now, because the worker removes a task from
                // the list only after it finishes.
                return worker.tasks.size();
            } else {
                return 0;
            }
        }

        // starts a worker thread if there is none or the previous one has stopped
        public final void ensureWorker() {
            if (worker == null) {
                worker = new QueueThread();
                if (!TextUtils.isEmpty(name)) {
                    worker.setName(name);
                }
                worker.setPriority(priority);
                worker.start();
            } else if (!worker.running) {
                // A stopped worker is replaced here. The old thread clears the queue's reference
                // only while it is still the current worker, so it cannot clear this new one.
                worker = null;
                worker = new QueueThread();
                if (!TextUtils.isEmpty(name)) {
                    worker.setName(name);
                }
                worker.setPriority(priority);
                worker.start();
            }
        }

        public void shutdown() {
            if (worker != null) {
                worker.shutdown();
            }
        }

        public class QueueThread extends Thread {

            public Runnable currentTask;
            /**
             * Pending tasks in FIFO order; the head stays in the list while it runs.
             */
            public Vector<Runnable> tasks = new Vector<>(5);
            public Object lock = new Object();
            /**
             * Volatile so that run() sees shutdown() and enqueue sees the worker's own stop. Once
             * false it never becomes true again, and enqueue rejects further tasks.
             */
            public volatile boolean running = true;

            public boolean enqueue(Runnable task) {
                synchronized (lock) {
                    if (!running) {
                        return false;
                    }
                    tasks.add(task);
                    lock.notifyAll();
                    return true;
                }
            }

            public void enqueueAll(Runnable[] tasks) {
                synchronized (lock) {
                    for (Runnable task : tasks) {
                        this.tasks.add(task);
                    }
                    lock.notifyAll();
                }
            }

            /**
             * Leaves the task in place if it is currentTask; otherwise removes its first
             * occurrence from the pending list.
             */
            public void removeTask(Runnable runnable) {
                synchronized (lock) {
                    if (currentTask == runnable) {
                        return;
                    }
                    tasks.remove(runnable);
                }
            }

            /**
             * Wakes a waiting worker so it stops promptly. A task already running finishes first,
             * and pending tasks are dropped when run() exits.
             */
            public void shutdown() {
                synchronized (lock) {
                    running = false;
                    lock.notifyAll();
                }
            }

            @Override
            public void run() {
                while (running) {
                    // Runs the head task outside the lock and removes it only afterwards, so a
                    // task that throws is logged and skipped without stopping the worker.
                    if (tasks.size() > 0) {
                        Runnable task = tasks.firstElement();
                        try {
                            task.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        tasks.remove(0);
                    }
                    if (tasks.size() == 0) {
                        synchronized (lock) {
                            try {
                                // stop once the queue stayed empty for the whole keep-alive time
                                long startTime = System.currentTimeMillis();
                                lock.wait(getKeepAliveMs(SerialQueue.this));
                                // A wake-up from enqueue or shutdown, or a spurious one, re-enters
                                // the loop, which then exits if running was cleared. Because
                                // running is set false while holding the lock, an enqueue either
                                // adds its task before this check or sees running false and gets a
                                // new worker.
                                if (tasks.size() > 0 ||
                                        (System.currentTimeMillis() - startTime) < getKeepAliveMs(SerialQueue.this)) {
                                    continue;
                                }
                                running = false;
                                break;
                            } catch (Throwable throwable) {
                                continue;
                            }
                        }
                    }
                }
                // Drops any tasks left after a shutdown, then clears the queue's worker reference
                // only if this thread is still the current one.
                tasks.clear();
                synchronized (SerialQueue.this) {
                    if (SerialQueue.this.worker == this) {
                        setWorker(SerialQueue.this, null);
                    }
                }
            }
        }

        public static long getKeepAliveMs(SerialQueue serialQueue) {
            return serialQueue.keepAliveMs;
        }

        public static QueueThread setWorker(SerialQueue serialQueue, QueueThread worker) {
            serialQueue.worker = worker;
            return worker;
        }
    }
}
