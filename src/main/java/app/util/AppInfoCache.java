/*
 * Caches a package description string per APK file in the simplifiedapp SQLite table, keyed by
 * path and the file's modification time, so an APK rewritten after caching no longer matches. The
 * database is opened lazily by open, getRecordCount or getPkgInfo and kept in a shared field.
 * insertAppInfo and trimRecords use that field directly, so one of those must run first. open also
 * installs a trigger that caps the table at 1000 rows.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.io.File;

public class AppInfoCache {
    private AppDatabaseHelper2 dbHelper;
    /**
     * Null until first opened, and reset to null after a failed open so the next open call
     * retries.
     */
    private SQLiteDatabase database;

    public AppInfoCache(Context context) {
        this.database = null;
        if (this.dbHelper == null) {
            this.dbHelper = new AppDatabaseHelper2(context);
        } else {
            this.dbHelper.close();
            this.dbHelper = new AppDatabaseHelper2(context);
        }
    }

    public long getRecordCount() {
        if (this.database == null) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        return DatabaseUtils.queryNumEntries(this.database, "simplifiedapp");
    }

    /**
     * Stores the modification time as text; a missing file gives "0". CONFLICT_REPLACE removes any
     * row that clashes on a unique constraint before inserting. Returns the new row id, or -1 when
     * the insert fails or throws.
     */
    public long insertAppInfo(String apkFilePath, String pkgInfo) {
        long result = -1;
        String lastUpdated = Long.toString(new File(apkFilePath).lastModified());

        ContentValues values = new ContentValues();
        values.put("apk_path", apkFilePath);
        values.put("last_updated", lastUpdated);
        values.put("pkginfo", pkgInfo);

        try {
            result = this.database.insertWithOnConflict(
                "simplifiedapp",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
                                                       );
        } catch (SQLiteDatabaseLockedException e) {
            Log.e("TL", "insertSimplifiedApp SQLiteDatabaseLockedException: " + e.getMessage());
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Matches only when both the path and the file's current modification time agree, so an APK
     * changed since insertion yields null. Any error is logged and also yields null.
     */
    public String getPkgInfo(String apkFilePath) {
        String pkgInfo = null;
        String lastUpdated = Long.toString(new File(apkFilePath).lastModified());
        Cursor cursor = null;

        try {
            if (this.database == null) {
                this.database = this.dbHelper.getWritableDatabase();
            }

            String[] selectionArgs = {apkFilePath, lastUpdated};
            cursor = this.database.query(
                "simplifiedapp",
                AppDatabaseHelper2.COLUMNS,
                "apk_path = ? AND last_updated = ?",
                selectionArgs,
                null,
                null,
                null
                                   );

            if (cursor.moveToNext()) {
                pkgInfo = cursor.getString(cursor.getColumnIndex("pkginfo"));
            }
        } catch (Exception e) {
            Log.e("TL", "getPkgInfoFromDB Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pkgInfo;
    }

    /**
     * The old trigger is dropped first because "if not exists" would otherwise keep an earlier
     * limit. After each insert that leaves more than maxRecords rows, the lowest _id rows are
     * deleted: with 1000 and 1003 rows, the three smallest _id values go.
     */
    public void trimRecords(long maxRecords) {
        this.database.execSQL("DROP TRIGGER if exists delete_app_info");

        String triggerSQL = String.format(
            "CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON simplifiedapp " +
            "WHEN (select count(*) from simplifiedapp) > %1$s " +
            "BEGIN " +
            "DELETE FROM simplifiedapp WHERE simplifiedapp._id IN  " +
            "(SELECT simplifiedapp._id FROM simplifiedapp ORDER BY simplifiedapp._id " +
            "limit (select count(*) -%1$s from simplifiedapp )); " +
            "END",
            String.valueOf(maxRecords)
                                         );

        this.database.execSQL(triggerSQL);
    }

    /**
     * Only opens while the field is null. If installing the trigger throws, the database and
     * helper are closed and the field cleared so a later call can try again.
     */
    public synchronized void open(Context context) {
        if (this.database == null) {
            try {
                this.database = this.dbHelper.getWritableDatabase();
                trimRecords(1000);
            } catch (SQLException e) {
                Log.e("TL", "open SQLException: " + e.getMessage());
                if (this.database != null) {
                    this.database.close();
                    this.dbHelper.close();
                    this.database = null;
                }
            }
        }
    }
}
