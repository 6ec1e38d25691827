/*
 * Caches per-APK cloud scan results in the SQLite table table_appinfo, keyed by its md5 column.
 * Each public method except setMaxRowCount opens the writable database from the helper on first
 * use and keeps it in the shared database field. Writes run in one transaction per call and are
 * ended by endTransactionSafely in a finally block. Exceptions are logged and swallowed, so a
 * failed write leaves the table unchanged and a failed lookup returns null. Lookups merge cached
 * columns into a ScanResult seeded from the caller's ApkReport.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

public class AppInfoCache2 {

    private AppInfoDbHelper dbHelper;
    private SQLiteDatabase database = null;

    private String[] appInfoColumns = {"_id", "md5", "package_name", "apk_path",
            "cert_sha1", "apk_size", "risk_score",
            "risk_category", "virus_name", "upload",
            "deep_scan", "version_code", "version_name",
            "summary_zh", "summary_en",
            "category_zh", "category_en", "deep_scan_finished",
            "source", "vect"};

    private String[] statColumns = {"_id", "stat_field", "stat_value"};

    /**
     * Swallows errors from endTransaction, for example when beginTransaction itself threw, so the
     * finally blocks that call this never throw from here.
     */
    private synchronized void endTransactionSafely(SQLiteDatabase database) {
        if (null != database) {
            try {
                database.endTransaction();
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }
    }

    /**
     * On a new instance dbHelper is still null, so the first branch creates the helper; the
     * database itself is opened lazily later.
     */
    public AppInfoCache2(Context context) {

        if (dbHelper == null) {
            dbHelper = new AppInfoDbHelper(context);
        } else {
            dbHelper.close();
            dbHelper = new AppInfoDbHelper(context);
        }
    }

    public ScanResult getAppInfoByMd5(ApkReport report) {
        ScanResult result = null;
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String md5 = report.getMd5();
            String[] selectionArgs = {report.getMd5()};
            String selection = "md5 = ?";
            // The md5 is passed as a bound argument, not spliced into the SQL; if several rows
            // match, each is read in turn and the last one wins.
            Cursor cur = database.query("table_appinfo", appInfoColumns, selection, selectionArgs, null,
                    null, null);
            while (cur.moveToNext()) {
                result = readAppInfo(cur, report);
            }
            cur.close();
        } catch (Exception e) {
            LogUtils.logException(e, StringBuilderFactory.create("getAppInfoFromMD5 Exception: "), "TL");
        }

        return result;
    }

    public void clearAppInfoCache() {
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            // The delete runs in a transaction, so it is kept only if setTransactionSuccessful is
            // reached.
            database.beginTransaction();
            SQLiteStatement stmt = database.compileStatement("DELETE FROM table_appinfo");
            stmt.execute();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TL", "clearAppInfoCache Exception: " + e.getMessage());
        } finally {
            endTransactionSafely(database);

        }
    }

    /**
     * Requires database to be open already, since it is used here without the lazy open; the old
     * trigger is dropped first because CREATE TRIGGER if not exists would otherwise keep the
     * previous limit.
     */
    public void setMaxRowCount(long rows) {
        database.execSQL("DROP TRIGGER if exists delete_app_info");
        String trigger = "CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON table_appinfo "
                + "WHEN (select count(*) from table_appinfo) > %1$s "
                + "BEGIN "
                + "DELETE FROM table_appinfo WHERE table_appinfo._id IN  "
                + "(SELECT table_appinfo._id FROM table_appinfo ORDER BY table_appinfo._id limit (select count(*) -%1$s from table_appinfo )); "
                + "END";
        // Both %1$s slots get the same limit: with rows 100 and 103 rows present after an insert,
        // the trigger fires and deletes the 3 rows with the smallest _id.
        String maxSql = String.format(trigger, String.valueOf(rows));
        database.execSQL(maxSql);

    }

    /**
     * If opening throws SQLException the message is logged and database stays null, so the next
     * call tries again.
     */
    public synchronized void openDatabase(Context context) {
        if (database == null) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (SQLException ex) {
                Log.e("TL", StringBuilderFactory.create("open SQLException: ").append(ex.getMessage()).toString());
                if (database != null) {
                    database.close();
                    dbHelper.close();
                    database = null;
                }
            }
        }
    }

    public void saveCloudScanResults(List<ScanResult> infoList) {
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            // All rows go in one transaction; an exception skips setTransactionSuccessful, so the
            // whole batch is rolled back.
            database.beginTransaction();
            // REPLACE inserts a row or, when it conflicts with a uniqueness constraint on the
            // table, deletes the old row and inserts this one.
            String insertSql = "REPLACE INTO table_appinfo (md5, risk_score, virus_name, upload, deep_scan, summary_zh, "
                    + "summary_en, category_zh, category_en)"
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";

            SQLiteStatement insertStmt = database.compileStatement(insertSql);
            for (ScanResult info : infoList) {

                // Entries with an empty description are skipped; the description is the value
                // stored in the md5 column.
                if (!BaseHelper.isEmpty(info.getDescription())) {
                    insertStmt.bindString(1, info.getDescription());
                    insertStmt.bindLong(2, info.getScore());
                    insertStmt.bindString(3, info.getVerdict() != null ? info.getVerdict() : "");
                    insertStmt.bindLong(4, info.getLevel());
                    insertStmt.bindLong(5, info.getCount());
                    insertStmt.bindLong(5, info.getCount());
                    // Tags feed the summary columns and permissions the category columns, element
                    // 0 for zh and 1 for en, so a non-null array needs at least two elements.
                    insertStmt.bindString(6, info.getTags() != null ? info.getTags()[0] : ""); //summery CH
                    insertStmt.bindString(7, info.getTags() != null ? info.getTags()[1] : ""); //summery EN
                    insertStmt.bindString(8, info.getPermissions() != null ? info.getPermissions()[0] : "");
                    insertStmt.bindString(9, info.getPermissions() != null ? info.getPermissions()[1] : "");

                    if (info.getVerdict() != null) {
                        info.getDescription();
                        info.getPackageName();
                        info.getScore();
                        info.getVerdict();
                    } else {
                        info.getDescription();
                        info.getPackageName();
                        info.getScore();
                    }

                    insertStmt.execute();
                    insertStmt.clearBindings();
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TL", "batchInsertCloudScanResult Exception: " + e.getMessage());
        } finally {
            endTransactionSafely(database);
        }
    }

    public void updateUploadResults(List<ScanResult> infoList) {

        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            database.beginTransaction();
            // Upload status comes from getLevel and the row is matched on the md5 taken from
            // getDescription, the same mapping saveCloudScanResults uses.
            String updateSql = "UPDATE table_appinfo SET upload = ? WHERE md5 = ?;";

            SQLiteStatement updateStmt = database.compileStatement(updateSql);

            for (ScanResult info : infoList) {

                if (!BaseHelper.isEmpty(info.getDescription())) {
                    updateStmt.bindLong(1, info.getLevel());
                    updateStmt.bindString(2, info.getDescription());
                }
                updateStmt.execute();
                updateStmt.clearBindings();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TL", "updateUploadResult Exception: " + e.getMessage());
        } finally {
            endTransactionSafely(database);
        }
    }

    /**
     * Seeds the result with the report's package name, md5, summary, category, title and url, then
     * overlays cached values only if the row's md5 equals the report's md5 ignoring case;
     * otherwise it returns null.
     */
    private ScanResult readAppInfo(Cursor cur, ApkReport report) {
        ScanResult info = new ScanResult(report.getPackageName(), report.getMd5());
        info.setDescription(report.getSummary());
        info.setCategory(report.getCategory());
        info.setTitle(report.getTitle());
        info.setUrl(report.getUrl());
        String md5 = cur.getString(cur.getColumnIndex("md5"));
        if (md5 != null && report.getMd5() != null && md5.equalsIgnoreCase(report.getMd5())) {
            info.setScore(cur.getInt(cur.getColumnIndex("risk_score")));
            info.setVerdict(cur.getString(cur.getColumnIndex("virus_name")));
            // Stored zh/en pairs come back as two-element arrays, mirroring how
            // saveCloudScanResults wrote them.
            info.setTags(new String[]{cur.getString(cur.getColumnIndex("summary_zh")), cur.getString(cur.getColumnIndex("summary_en"))});
            info.setPermissions(new String[]{cur.getString(cur.getColumnIndex("category_zh")), cur.getString(cur.getColumnIndex("category_en"))});

            report.getMd5();
            info.getScore();
            info.getVerdict();

        } else {
            report.getMd5();
            info.setScore(-1);
            info.setVerdict("");
            return null;
        }
        return info;
    }
}
