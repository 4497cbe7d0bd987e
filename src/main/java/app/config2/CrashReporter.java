/*
 * Turns one caught throwable into a single-line crash record, saves it to a crashLog file, and,
 * when uploadEnabled is set, reports a stat event and sends the saved file contents through the
 * network client. The constructor fixes every input. run builds the text in logBuilder, writes the
 * file and reads it back, and deletes the file only after an upload reports OK. Each method first
 * calls PatchProxy.proxy, and a result marked isSupported replaces the rest of the body.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import app.device2.LogFileWriter;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

public class CrashReporter implements Runnable {
    /**
     * Both flags are static, so they apply to every instance. If logEnabled is false, run does
     * nothing; if uploadEnabled is false, the file is written but not sent.
     */
    public static boolean uploadEnabled;
    public static boolean logEnabled = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Throwable throwable;
    public final String logPath;
    public final String logPrefix;
    public final String gameVersion;
    public final Thread thread;
    public StringBuilder logBuilder = new StringBuilder();

    public CrashReporter(String outputDir, String logPrefix, String gameVersion, Thread thread, Throwable throwable) {
        this.logPath = outputDir + File.separator + "crashLog";
        this.thread = thread;
        this.throwable = throwable;
        this.gameVersion = gameVersion;
        this.logPrefix = logPrefix;
    }

    /**
     * The check is a plain substring test, so one occurrence of the package name anywhere in the
     * trace, even in a single frame, marks the crash as SDK.
     */
    public final boolean isSdkStack(String stackTrace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stackTrace}, this, changeQuickRedirect, false, 866,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return stackTrace.contains("com.xiaomi.gamecenter.sdk");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 865, new Class[0], void.class).isSupported) {
            return;
        }
        if (!logEnabled) {
            return;
        }
        // Fields are joined with && instead of newlines: first the prefix, then for example
        // Thread: main, then one entry per trace line, each followed by &&.
        logBuilder.append(logPrefix).append("&&");
        logBuilder.append("Thread: ").append(thread.getName()).append("&&");
        String stackTrace = Log.getStackTraceString(throwable);
        // An empty trace leaves firstLine empty and isSdk false, so the crash is reported as Game.
        String firstLine = "";
        boolean isSdk = false; // 是否是sdk的堆栈
        if (!TextUtils.isEmpty(stackTrace)) {
            isSdk = isSdkStack(stackTrace);
            String[] array = stackTrace.split("\n");
            if (array.length > 0) {
                // The first line holds the exception class and message, for example
                // java.lang.IllegalStateException: bad. It becomes the first argument of the
                // upload entry.
                firstLine = array[0];
            }
            for (String line : array) {
                logBuilder.append(line).append("&&");
            }
        }
        LogFileWriter.writeLog(logPath, logBuilder.toString(), true);
        // The upload sends what readLog returns, not logBuilder, so it carries whatever the file
        // holds after this write.
        String crashLog = LogFileWriter.readLog(logPath);
        if (uploadEnabled) {
            String crashSource = isSdk ? "SDK" : "Game";
            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder()
                    .setEventCode(13006).setPageId(gameVersion).setSdkSessionId(crashSource)
                    .setExtraInfo(SdkInfo.getSessionId().toString()).build());
            LogEntry entry = RuntimeLogUploader.buildEntry(firstLine, "MIO_MI_SP",
                    "crash", crashLog, "GameVersion:" + gameVersion, SdkInfo.getSessionId().toString(),
                    System.currentTimeMillis(), crashSource);

            LogBatch2 batch = new LogBatch2();
            batch.getLogs().add(entry);

            NetworkClient api = NetworkClient.getInstance();
            UploadResult uploadResult = api.sendOnlineLogWithIndex(batch, 3000);
            // A null result or any status other than OK leaves the file on disk.
            if (uploadResult != null && uploadResult.getStatus() == NetworkSuccessStatus.OK) {
                // upload succeed
                File logFile = new File(logPath);
                //noinspection ResultOfMethodCallIgnored
                logFile.delete();
                SdkLog.info("GameCrashLog", "upload succeed");
            } else {
                SdkLog.error("GameCrashLog", "upload failed");
            }
        }
    }
}
