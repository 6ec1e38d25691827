/*
 * Manages a SQLite database at schema version 2 whose names and SQL text all come from
 * StringDecoder.decode. onCreate runs a schema statement and recordSchemaChange when an
 * application context exists, then traces a short list of statements. onUpgrade migrates only from
 * version 1 to 2, resetting two counter columns inside a transaction. The public row methods share
 * one static lock and open the writable database on each call; deleteRows also closes it
 * afterwards.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    private static final String logTag;

    public static final String tableName;
    public static final String createTableSql;
    public static final String createIndexSql;

    public static final String dropTableSql;
    public static final String upgradeSql;
    public static final String seedSql;
    public static final String insertSql;
    public static final String updateSql;
    public static final String deleteSql;
    public static final String idColumn;
    public static final String hitCountColumn;
    public static final String lastUsedColumn;

    public static final String timestampKey;
    public static final String prefKey;
    public static final String countKey;
    public static final String flagKey;

    static {
        logTag = StringDecoder.decode("");
        tableName = StringDecoder.decode("");
        createTableSql = StringDecoder.decode("");
        createIndexSql = StringDecoder.decode("");

        dropTableSql = StringDecoder.decode("");
        upgradeSql = StringDecoder.decode("");
        seedSql = StringDecoder.decode("");
        insertSql = StringDecoder.decode("");
        updateSql = StringDecoder.decode("");
        deleteSql = StringDecoder.decode("");
        idColumn = StringDecoder.decode("");
        hitCountColumn = StringDecoder.decode("");
        lastUsedColumn = StringDecoder.decode("");

        timestampKey = StringDecoder.decode("");
        prefKey = StringDecoder.decode("");
        countKey = StringDecoder.decode("");
        flagKey = StringDecoder.decode("");
    }

    /**
     * Static, so calls through different helper instances in the same process still wait for each
     * other.
     */
    private static final Object dbLock = new Object();

    public AppDatabaseHelper(Context context) {
        // Version 2: opening a database stored at version 1 makes the framework call onUpgrade(db,
        // 1, 2).
        super(context, StringDecoder.decode(""), null, 2);
    }

    public void onCreate(SQLiteDatabase db) {
        Context ctx = BaseApplication.getAppContext();
        // Without an application context, creation skips the schema statement and
        // recordSchemaChange and only traces.
        if (ctx != null) {
            db.execSQL(StringDecoder.decode(""));
            recordSchemaChange(db);
        }

        try {
            // The list always holds three entries, so the count check never returns early; each
            // entry is logged through AppLog2.trace.
            ArrayList<String> statements = new ArrayList<>(8);
            statements.add((StringDecoder.decode("")));
            statements.add((StringDecoder.decode("")));
            statements.add((StringDecoder.decode("")));
            int count = statements.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                String statement = "" + statements.get(i);
                AppLog2.trace(statement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact pair 1 to 2 migrates; any other pair, for example 1 to 3, leaves the
        // database unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            migrateData(db);
        }
    }

    private void migrateData(SQLiteDatabase db) {
        AppLog2.traceEvent(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        recordSchemaChange(db);

        try {
            db.execSQL(StringDecoder.decode(""));

            db.execSQL(StringDecoder.decode(""));

            // The cursor only drives the loop count: each row triggers an update with a null where
            // clause, so every row in tableName gets hitCountColumn and lastUsedColumn set to 0,
            // and a table of 5 rows is rewritten 5 times.
            Cursor cursor = db.rawQuery(StringDecoder.decode(""), null);
            db.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put(hitCountColumn, 0);
                    values.put(lastUsedColumn, 0);
                    db.update(tableName, values, null, null);
                }
                // Marking success before endTransaction commits the updates; an exception out of
                // the loop skips this, and the endTransaction in finally rolls them back.
                db.setTransactionSuccessful();
                AppLog2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                cursor.close();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            AppLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }

        try {
            ArrayList<String> statements = new ArrayList<>(5);
            statements.add((StringDecoder.decode("")));
            statements.add((StringDecoder.decode("")));
            statements.add((StringDecoder.decode("")));
            int count = statements.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                String stmt = "" + statements.get(i);
                AppLog2.trace(stmt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one statement on the given database and logs a trace event stamped with the current
     * time in milliseconds; both onCreate and migrateData call it.
     */
    private void recordSchemaChange(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
        AppLog2.traceEvent(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * The lock covers only opening the database and starting the query; the caller reads and
     * closes the returned cursor outside it.
     */
    public Cursor queryRows(String sql, String[] args) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDatabase();
            return db.rawQuery(sql, args);
        }
    }

    public long insertRow(String table, String nullColumn, ContentValues values) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDatabase();
            return db.insert(table, nullColumn, values);
        }
    }

    public long updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDatabase();
            return db.update(table, values, whereClause, whereArgs);
        }
    }

    /**
     * A null where clause deletes every row; the count is returned after the database is closed,
     * so the next call's getWritableDatabase reopens it.
     */
    public long deleteRows(String table) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDatabase();
            int result = db.delete(table, null, null);
            db.close();
            return result;
        }
    }
}
