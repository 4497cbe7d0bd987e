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
 * Sends the stored reports: each "get" row as its own GET (the task deletes the row before it
 * sends), the "post" rows together in POSTs of up to MAX_RECORDS. Without now, fewer than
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
        if (manager == null || record == null) {
            return;
        }
        List<StoredReport> reports;
        ArrayList<String> posts = new ArrayList<>();
        synchronized (ReportManager.LOCK) {
            reports = record.loadAll();
            int postCount = 0;
            for (StoredReport report : reports) {
                if ("post".equals(report.getMethod())) {
                    postCount++;
                }
            }
            // The post rows leave the store as they are handed to the POST task.
            if (postCount > 0 && (now || postCount >= ReportManager.MAX_RECORDS)) {
                for (StoredReport report : reports) {
                    if ("post".equals(report.getMethod())) {
                        posts.add(XorCipher.decryptString(report.getData()));
                        record.delete(report.getId());
                    }
                }
            } else if (postCount > 0) {
                manager.scheduleSendDelayed();
            }
        }
        for (StoredReport report : reports) {
            if ("get".equals(report.getMethod())) {
                TaskDispatcher.post("_rr_", new ReportTask(XorCipher.decryptString(report.getData()), 0, report.getId()), 1);
            }
        }
        for (int i = 0; i < posts.size(); i += ReportManager.MAX_RECORDS) {
            manager.postReportList(new ArrayList<>(posts.subList(i, Math.min(posts.size(), i + ReportManager.MAX_RECORDS))));
        }
    }
}
