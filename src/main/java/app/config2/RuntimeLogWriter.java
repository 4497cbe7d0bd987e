/*
 * Runs on its own thread and consumes log lines that producers push with addLine. Producers call
 * finish to ask it to stop once the queue is drained. run writes a header and each line to the
 * file at filePath, encrypted and Base64-encoded, while building a plain "&&"-joined copy in
 * memory and collecting payment records. When the loop ends, it either hands that copy, the
 * records and the exit reason to RuntimeLogUploader.sendLogs on the LogManager executor, or
 * deletes the file at once when uploading is disabled.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RuntimeLogWriter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DES_KEY = "RuntimeLogWriter";
    /**
     * addLine cuts longer lines to this many characters, so a 1500-character line keeps only its
     * first 1024.
     */
    public static final int MAX_LINE_LENGTH = 1024;
    /**
     * Character limit for the in-memory log copy in run (4 * 1024 * 1024). Once it is reached, run
     * stops consuming lines.
     */
    public static final long MAX_BUFFER_SIZE = 4194304;
    public LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    public String filePath;
    /**
     * Set by finish and checked on every loop pass. run only exits for it when the queue is also
     * empty.
     */
    public boolean finished = false;
    public String clientInfo;
    public String uploadIndex;

    public RuntimeLogWriter(String filePath, String uploadIndex, String clientInfo) {
        this.filePath = filePath;
        this.uploadIndex = uploadIndex;
        this.clientInfo = clientInfo;
    }

    /**
     * These static accessors let the anonymous upload task in run reach this writer's members.
     */
    public static void deleteLogFile(RuntimeLogWriter writer) {
        if (PatchProxy.proxy(new Object[]{writer}, null, changeQuickRedirect, true, 895, new Class[]{RuntimeLogWriter.class}, Void.TYPE).isSupported) {
            return;
        }
        writer.deleteLogFile();
    }

    public static String getClientInfo(RuntimeLogWriter writer) {
        return writer.clientInfo;
    }

    public static String getUploadIndex(RuntimeLogWriter writer) {
        return writer.uploadIndex;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * offer never blocks or fails on this unbounded queue, so the caller returns at once and run
     * writes the line later.
     */
    public void addLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 890, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (line.length() > MAX_LINE_LENGTH) {
            line = line.substring(0, MAX_LINE_LENGTH);
        }
        this.queue.offer(line);
    }

    /**
     * The existence check uses filePath while the writer opens fileName in append mode; run always
     * passes filePath, so both refer to the same file. An IOException is swallowed after the
     * writer is closed, and the caller gets no signal.
     */
    public final void appendToFile(String fileName, String content) {
        if (PatchProxy.proxy(new Object[]{fileName, content}, this, changeQuickRedirect, false, 892, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Writer writer = null;
        try {
            try {
                File file = new File(this.filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                writer = new FileWriter(fileName, true);
                writer.write(content);
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } catch (Throwable th) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        }
    }

    // Falls back to the plain text when encryption fails
    public final String encrypt(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 894, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each call builds a fresh DES key and cipher from DES_KEY's UTF-8 bytes. Mode 1 is
        // Cipher.ENCRYPT_MODE and flag 2 is Base64.NO_WRAP, so the output has no line breaks and
        // each entry stays on one line of the file.
        try {
            DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(1, secretKey);
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), 2);
        } catch (Exception e) {
            return content;
        }
    }

    public void finish() {
        this.finished = true;
    }

    public final void deleteLogFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new File(this.filePath).delete();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        boolean logFull = false;
        String exitReasonFormatted = "";
        List<MonitorTagData> monitorTags = new LinkedList<>();
        String currentTime = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        String uploadIndexLine = "uploadIndex=" + this.uploadIndex;
        // The header is the encrypted upload index line, the encrypted start time, then the
        // version name unencrypted. The buffer starts with the same first two values.
        appendToFile(this.filePath, encrypt(uploadIndexLine) + "\n");
        appendToFile(this.filePath, encrypt(currentTime) + "\n");
        appendToFile(this.filePath, SdkInfo.getVersionName() + "\n");
        logBuilder.append(uploadIndexLine);
        logBuilder.append("&&");
        logBuilder.append(currentTime);
        logBuilder.append("&&");
        String exitReason = "";
        while (true) {
            // Keeps consuming while lines remain or finish has not been called. It stops as soon
            // as logFull is set, even if lines are still queued.
            if ((!this.finished || this.queue.size() != 0) && !logFull) {
                String line = null;
                try {
                    // The timed poll returns null after 100 ms without a line, so the finished
                    // flag is rechecked regularly. An interrupt also leaves line null, and that
                    // pass is skipped.
                    line = this.queue.poll(100L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                if (!TextUtils.isEmpty(line)) {
                    MonitorTagData payData = RuntimeLogUploader.parsePayRecord(line);
                    if (payData != null) {
                        monitorTags.add(payData);
                    }
                    // The length is checked before appending, so the buffer can end somewhat over
                    // the limit. The first line seen at or past the limit is neither written nor
                    // buffered, but it still sets logFull and still feeds parsePayRecord and the
                    // exit reason.
                    if (logBuilder.length() < MAX_BUFFER_SIZE) {
                        appendToFile(this.filePath, encrypt("fuid:" + SdkInfo.getSessionId()) + "\n");
                        appendToFile(this.filePath, encrypt(line) + "\n");
                        logBuilder.append(line);
                        logBuilder.append("&&");
                    } else {
                        logFull = true;
                    }
                    // resolveLogType receives the previous exitReason, while exitReasonFormatted
                    // is replaced on every line and so reflects only the last one.
                    exitReason = RuntimeLogUploader.resolveLogType(exitReason, line);
                    exitReasonFormatted = RuntimeLogUploader.resolveExitReason(line, false);
                }
            } else {
                // Joins the formatted reason with uploadIndex: "crash" and "3" give "crash_3", an
                // empty reason gives "3", and an empty uploadIndex leaves the reason unchanged.
                String reasonToReport = exitReasonFormatted;
                if (!TextUtils.isEmpty(this.uploadIndex)) {
                    if (TextUtils.isEmpty(exitReasonFormatted)) {
                        reasonToReport = this.uploadIndex;
                    } else {
                        reasonToReport = exitReasonFormatted + "_" + this.uploadIndex;
                    }
                }
                if (LogManager.getInstance().isUploadEnabled()) {
                    String finalLog = logBuilder.toString();
                    // Reports logFull as truncation, except that it is forced to false when
                    // exitReason equals "Login_succeed".
                    boolean truncated = TextUtils.equals("Login_succeed", exitReason) ? false : logFull;
                    if (!TextUtils.isEmpty(finalLog)) {
                        boolean resolvedTruncated = truncated;
                        String finalExitReason = exitReason;
                        String finalReason = reasonToReport;
                        LogManager.getInstance().getExecutor().execute(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                // The file is deleted only when sendLogs returns true, so a failed
                                // upload leaves it on disk.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], Void.TYPE).isSupported && RuntimeLogUploader.sendLogs(finalLog, monitorTags, finalExitReason, RuntimeLogWriter.getClientInfo(RuntimeLogWriter.this), finalReason, Long.toString(SdkInfo.getSessionId().longValue()), false, resolvedTruncated, RuntimeLogWriter.getUploadIndex(RuntimeLogWriter.this))) {
                                    RuntimeLogWriter.deleteLogFile(RuntimeLogWriter.this);
                                }
                            }
                        });
                        return;
                    }
                    return;
                }
                // With uploading disabled, nothing is sent and the file is removed straight away.
                deleteLogFile();
                return;
            }
        }
    }
}
