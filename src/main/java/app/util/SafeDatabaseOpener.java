/*
 * Opens an SQLiteOpenHelper's database for reading while catching failures. Each caught exception
 * is logged with its message and a storage-derived path, reported as an event, and turned into a
 * null result instead of being thrown. openReadableDatabase tries only from Jelly Bean on.
 * openDatabaseSafely always tries, and calls SQLiteDatabase.releaseMemory when nothing was opened
 * or when a throwable escapes the inner catch.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

public class SafeDatabaseOpener {

    private static final String logTag = StringDecoder.decode("");

    public static SQLiteDatabase openReadableDatabase(SQLiteOpenHelper db) {
        SQLiteDatabase sqLiteDatabase = null;
        // Below Jelly Bean no open is attempted, and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                sqLiteDatabase = db.getReadableDatabase();
            } catch (Exception e) {
                logDatabaseError(e);
            }
        }

        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {
            return null;
        }

        return sqLiteDatabase;
    }

    public static SQLiteDatabase openDatabaseSafely(SQLiteOpenHelper db) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        SQLiteDatabase database;
        try {
            try {
                database = db.getReadableDatabase();
            } catch (Exception e) {
                logDatabaseError(e);
                database = null;
            }
        } catch (Throwable t) {
            SQLiteDatabase.releaseMemory();
            throw t;
        }
        // the guard is only released when no database could be opened
        if (database == null) {
            SQLiteDatabase.releaseMemory();
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        return database;
    }

    /**
     * Returns an empty string when no storage info is available for the files directory; otherwise
     * it joins the primary and secondary values.
     */
    private static String getDatabasePath() {
        String databasePath = "";
        StorageInfo info = StorageInfo.of(LauncherApplication.getInstance().getFilesDir());
        if (info != null) {
            databasePath = StringDecoder.decode("") + info.primary + StringDecoder.decode("") + info.secondary;
        }
        return databasePath;
    }

    private static void logDatabaseError(Exception e) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        String statusStr = e.getMessage();
        String dbPath = getDatabasePath();

        // An empty exception message is replaced by a default text, chosen by whether the failure
        // was a full disk.
        if (e instanceof SQLiteFullException) {
            statusStr = TextUtils.isEmpty(statusStr) ? StringDecoder.decode("") : statusStr;
        } else {
            statusStr = TextUtils.isEmpty(statusStr) ? StringDecoder.decode("") : statusStr;
        }

        statusStr = statusStr + StringDecoder.decode("") + dbPath;

        Logger7.track(logTag, statusStr);

        reportError(statusStr);
    }

    private static void reportError(String info) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), info);
    }
}
