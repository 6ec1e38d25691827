/*
 * Opens an SQLite database at schema version 3. It creates the schema on first open and migrates
 * older files step by step. Each data method takes one static lock before reaching the database,
 * so calls from every instance are serialized while a handle is fetched and the statement is
 * issued.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

public class CleanDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME_A = StringDecoder.decode("");
    public static final String TABLE_NAME_B = StringDecoder.decode("");
    public static final String COLUMN_A = StringDecoder.decode("");
    public static final String COLUMN_B = StringDecoder.decode("");
    public static final String COLUMN_C = StringDecoder.decode("");
    public static final String COLUMN_D = StringDecoder.decode("");
    public static final String COLUMN_E = StringDecoder.decode("");
    public static final String COLUMN_F = StringDecoder.decode("");
    public static final String COLUMN_G = StringDecoder.decode("");
    public static final String COLUMN_H = StringDecoder.decode("");
    public static final String COLUMN_I = StringDecoder.decode("");
    public static final String COLUMN_J = StringDecoder.decode("");
    private static final String TABLE_NAME_C = StringDecoder.decode("");
    public static final String COLUMN_K = StringDecoder.decode("");
    private static String DB_NAME = StringDecoder.decode("");
    /**
     * Static, so every helper instance shares it; the lock covers opening the database and issuing
     * one call, not later reads of a returned cursor.
     */
    private static Object lock = new Object();
    public CleanDbHelper(Context context) {
        // Version 3 drives onUpgrade: a file stored at version 1 or 2 is migrated on the next
        // open.
        super(context, StringDecoder.decode(""), null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HashSet<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // Runs only for a new database file, which SQLiteOpenHelper then marks as version 3
            // without calling onUpgrade.
            db.execSQL(StringDecoder.decode(""));
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (oldVersion < newVersion) {
            // Cases fall through: from version 1 both statements run and from version 2 only the
            // second, so upgrading 1 to 3 applies each step in order; any other old version runs
            // nothing.
            switch (oldVersion) {
                case 1:
                    db.execSQL(StringDecoder.decode(""));
                case 2:
                    db.execSQL(StringDecoder.decode(""));
                default:
                    break;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public int deleteRows(String tableName, String where, String[] whereArgs) {
        synchronized (lock) {
            // Returns the number of rows deleted.
            return getWritableDatabase().delete(tableName, where, whereArgs);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        synchronized (lock) {
            // The caller owns the returned cursor and must close it.
            return getWritableDatabase().rawQuery(sql, selectionArgs);
        }
    }

    public long insertRow(String tableName, String nullColumnHack, ContentValues initialValues) {
        synchronized (lock) {
            // Returns the new row ID, or -1 if the insert fails.
            return getWritableDatabase().insert(tableName, nullColumnHack, initialValues);
        }
    }

    public Cursor queryRows(String tableName, String[] columns, String where
            , String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        synchronized (lock) {
            // Uses the readable handle, unlike the other methods.
            return getReadableDatabase().query(tableName, columns, where, whereArgs
                    ,groupBy, having, orderBy, limit);
        }

    }
}
