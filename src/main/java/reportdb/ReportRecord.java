package reportdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the stored reports table.
 */
public class ReportRecord {
    public static final String TABLE = "report";

    public final ReportDatabase database;

    public ReportRecord(ReportDatabase database) {
        this.database = database;
    }

    public long insert(StoredReport report) {
        return database.insert(report);
    }

    public void delete(long id) {
        database.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * All stored rows, oldest first.
     */
    public List<StoredReport> loadAll() {
        List<StoredReport> reports = new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "method", "data"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                reports.add(new StoredReport(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return reports;
    }
}
