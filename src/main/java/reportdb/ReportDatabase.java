package reportdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The report SDK's SQLite store, where reports wait until they are sent.
 */
public class ReportDatabase extends SQLiteOpenHelper {
    public static final String NAME = "gamecenter_report.db";
    public static final int VERSION = 1;

    public static ReportDatabase instance;
    public static ReportRecord record;

    public ReportDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ReportDatabase(context.getApplicationContext());
            record = new ReportRecord(instance);
        }
    }

    public static ReportDatabase getInstance() {
        return instance;
    }

    /**
     * The reports table, or null before init.
     */
    public static ReportRecord getRecord() {
        return record;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ReportRecord.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id, or -1 when it could not be written.
     */
    public long insert(StoredReport report) {
        ContentValues values = new ContentValues();
        if (report.getId() != null) {
            values.put("_id", report.getId());
        }
        values.put("method", report.getMethod());
        values.put("data", report.getData());
        long id = getWritableDatabase().insert(ReportRecord.TABLE, null, values);
        if (id >= 0) {
            report.id = id;
        }
        return id;
    }
}
