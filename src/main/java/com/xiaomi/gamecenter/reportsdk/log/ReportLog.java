/*
 * Appends timestamped lines to one file in the app's files folder, opening and closing the file on
 * every call.
 */
package com.xiaomi.gamecenter.reportsdk.log;

import android.content.Context;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The report SDK's own log: lines appended to a file in the app's files folder.
 */
public class ReportLog {
    public final File file;

    public ReportLog(Context context, String fileName) {
        this.file = new File(context.getFilesDir(), fileName);
    }

    /**
     * Calls on one instance write one line at a time; any write or close error is swallowed, so
     * logging does not throw to the caller.
     */
    public synchronized void info(String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
