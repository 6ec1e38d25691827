package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of cached APK scan results (table_appinfo, one row per APK MD5) that
 * AppInfoCache2 reads and writes.
 */
public class AppInfoDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "appinfo.db";
    private static final int DATABASE_VERSION = 1;

    public AppInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_appinfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT UNIQUE, package_name TEXT, apk_path TEXT, "
                + "cert_sha1 TEXT, apk_size INTEGER, risk_score INTEGER, risk_category TEXT, virus_name TEXT, "
                + "upload INTEGER, deep_scan INTEGER, version_code INTEGER, version_name TEXT, "
                + "summary_zh TEXT, summary_en TEXT, category_zh TEXT, category_en TEXT, "
                + "deep_scan_finished INTEGER, source TEXT, vect TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_appinfo");
        onCreate(db);
    }
}
