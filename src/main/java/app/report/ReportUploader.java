/*
 * upload moves the work onto a background task. uploadStored then takes rows out of the store
 * under the report manager's lock. Once the lock is released, it hands the GETs to the report
 * queue and the POST lists to the manager.
 */
package app.report;

import android.content.Context;
import app.util2.TaskDispatcher;
import app.util2.XorCipher;
import java.util.ArrayList;
import java.util.List;
import reportdb.ReportDatabase;
import reportdb.ReportRecord;
import reportdb.StoredReport;

/**
 * Sends the stored reports: each "get" row as its own GET, the "post" rows together in POSTs of
 * up to MAX_RECORDS. Rows leave the store as they are handed to a send, as ReportTask removes
 * its row before it sends, so two uploads never send a row twice. Without now, fewer than
 * MAX_RECORDS post rows wait for a later send.
 */
public class ReportUploader {
    public final Context context;

    public ReportUploader(Context context) {
        this.context = context;
    }

    public void upload(final boolean now) {
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                uploadStored(now);
            }
        });
    }

    public final void uploadStored(boolean now) {
        ReportManager manager = ReportManager.getInstance();
        ReportRecord record = ReportDatabase.getRecord();
        // Without a manager or a store, nothing is sent and nothing is deleted.
        if (manager == null || record == null) {
            return;
        }
        List<StoredReport> reports;
        ArrayList<String> gets = new ArrayList<>();
        ArrayList<String> posts = new ArrayList<>();
        // Loading and deleting under the shared lock stops another writer or upload from changing
        // the rows between the count and the delete.
        synchronized (ReportManager.LOCK) {
            reports = record.loadAll();
            int postCount = 0;
            // Rows whose method is neither "get" nor "post" are left in the store untouched.
            for (StoredReport report : reports) {
                if ("post".equals(report.getMethod())) {
                    postCount++;
                } else if ("get".equals(report.getMethod())) {
                    gets.add(XorCipher.decryptString(report.getData()));
                    record.delete(report.getId());
                }
            }
            if (postCount > 0 && (now || postCount >= ReportManager.MAX_RECORDS)) {
                for (StoredReport report : reports) {
                    if ("post".equals(report.getMethod())) {
                        posts.add(XorCipher.decryptString(report.getData()));
                        record.delete(report.getId());
                    }
                }
            } else if (postCount > 0) {
                // With too few post rows and no now, the rows stay stored and a delayed send is
                // scheduled to try again.
                manager.scheduleSendDelayed();
            }
        }
        // Dispatching happens outside the lock, so slow work does not hold up writers.
        for (String get : gets) {
            TaskDispatcher.post("_rr_", new ReportTask(get, 0, -1L), 1);
        }
        for (int i = 0; i < posts.size(); i += ReportManager.MAX_RECORDS) {
            // Splits the rows into lists of at most MAX_RECORDS: 25 rows with a limit of 10 go out
            // as 10, 10 and 5. The copy detaches each list from posts.
            manager.postReportList(new ArrayList<>(posts.subList(i, Math.min(posts.size(), i + ReportManager.MAX_RECORDS))));
        }
    }
}
