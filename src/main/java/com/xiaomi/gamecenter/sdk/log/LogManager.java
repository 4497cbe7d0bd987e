/*
 * Collects log lines into one runtime file per process and into named trace files under the app's
 * files directory. The runtime writer opens lazily, on the first line written once an app context
 * exists. That first open also queues uploads of every file already in the directory. Traces are
 * keyed by name, each with its own writer thread, and every line written goes to the runtime
 * writer and to all open traces. writeLog, startTrace and endTrace share one lock on the instance.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import app.async.AppExecutors;
import app.config2.CrashReporter;
import app.config2.RuntimeLogUploader;
import app.config2.RuntimeLogWriter;
import app.config2.SdkInfo;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The SDK's log module. Every line goes to the session's runtime log file through a
 * RuntimeLogWriter; a trace (startTrace/endTrace) gets a writer of its own, whose file is uploaded
 * when the trace ends. Files left by earlier runs are uploaded by RuntimeLogUploader when the
 * session's file is opened.
 */
public class LogManager {
    public static final String LOG_DIR = "migamesdk_log";
    public static final String RUNTIME_FILE_PREFIX = "runtime_";
    public static final String TRACE_FILE_PREFIX = "trace_";

    /**
     * Created once by double-checked locking; volatile makes the fully built instance visible to
     * other threads.
     */
    public static volatile LogManager instance;

    private RuntimeLogWriter runtimeWriter;
    /**
     * One writer per trace name. Every method that touches this map is synchronized on the
     * instance.
     */
    private final Map<String, RuntimeLogWriter> traceWriters = new HashMap<>();

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Where uploads run.
     */
    public Executor getExecutor() {
        return AppExecutors.getInstance().getNetworkExecutor();
    }

    /**
     * The remote config's crash-log switch (uploadCrashConfig) also stops the runtime log upload.
     */
    public boolean isUploadEnabled() {
        return CrashReporter.logEnabled;
    }

    /**
     * Adds one line to the session's runtime log and to every open trace. Lines written before the
     * SDK context is set are dropped.
     */
    public synchronized void writeLog(String appId, String tag, String line) {
        RuntimeLogWriter writer = getRuntimeWriter(SdkInfo.getAppContext());
        // The writer is null while SdkInfo has no app context or the log directory cannot be made.
        // runtimeWriter stays null, so the next call tries again. Until then, open traces miss
        // these lines too.
        if (writer == null) {
            return;
        }
        writer.addLine(line);
        for (RuntimeLogWriter traceWriter : traceWriters.values()) {
            traceWriter.addLine(line);
        }
    }

    /**
     * Monitor lines ("pay&{json}", "login&{json}") go the same way as any other line.
     */
    public void log(String appId, String tag, String line) {
        writeLog(appId, tag, line);
    }

    /**
     * Opens a trace: the lines written until endTrace with the same name are also kept in a file
     * of their own, marked with traceId as upload index.
     */
    public synchronized void startTrace(Context context, String name, String traceId) {
        File dir = getLogDir(context);
        if (dir == null) {
            return;
        }
        // Starting a trace under a name already open finishes the old writer first, so each name
        // has at most one live trace.
        RuntimeLogWriter old = traceWriters.remove(name);
        if (old != null) {
            old.finish();
        }
        // The millisecond stamp in the name, as in trace_<name>_<millis>, keeps a restarted trace
        // from reusing the earlier file.
        RuntimeLogWriter writer = new RuntimeLogWriter(new File(dir, TRACE_FILE_PREFIX + name + "_" + System.currentTimeMillis()).getPath(), traceId, name);
        traceWriters.put(name, writer);
        // Each trace writer runs on its own thread, named after the trace.
        new Thread(writer, "TraceLogWriter-" + name).start();
    }

    /**
     * Closes the trace; its writer then uploads the file (and deletes it once sent).
     */
    public synchronized void endTrace(Context context, String name) {
        // Ending an unknown or already ended trace does nothing.
        RuntimeLogWriter writer = traceWriters.remove(name);
        if (writer != null) {
            writer.finish();
        }
    }

    private RuntimeLogWriter getRuntimeWriter(Context context) {
        if (runtimeWriter != null) {
            return runtimeWriter;
        }
        File dir = getLogDir(context);
        if (dir == null) {
            return null;
        }
        // The listing is taken before the new runtime file is made, so this session's own file is
        // never queued for upload.
        File[] oldFiles = dir.listFiles();
        runtimeWriter = new RuntimeLogWriter(new File(dir, RUNTIME_FILE_PREFIX + System.currentTimeMillis()).getPath(), "", "runtime");
        new Thread(runtimeWriter, "RuntimeLogWriter").start();
        // Whatever an earlier run left behind (its runtime file, or an unsent trace) goes out now;
        // the uploader compares each file's version with the SDK's, so that must be known.
        if (oldFiles != null && isUploadEnabled() && SdkInfo.getVersionName() != null) {
            for (File file : oldFiles) {
                getExecutor().execute(new RuntimeLogUploader(file.getPath(), true));
            }
        }
        return runtimeWriter;
    }

    private static File getLogDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        // If mkdirs fails there is no directory, and callers skip logging or tracing rather than
        // write elsewhere.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
