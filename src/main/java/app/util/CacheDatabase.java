/*
 * Keeps a SQLite-backed cache of keyed, timestamped entries and removes those older than a given
 * age. A single instance, built when the class loads, owns one DbHelper. Every public data method
 * first asks openDatabase for a writable handle and quietly gives up when that fails. evictExpired
 * combines the others: it reads every row through getAllEntries, then runs a helper command and
 * deleteByKey for each stale key. These synchronized methods share the instance monitor, which is
 * reentrant, so the nested calls do not block.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase {

    private static final String TAG = StringDecoder.decode("");

    public static final String COLUMN_KEY = StringDecoder.decode("");

    public static final String TABLE_NAME = StringDecoder.decode("");
    public static final String COLUMN_TIMESTAMP = StringDecoder.decode("");

    /**
     * While false, handleError only prints. If set true, each failure routed through handleError
     * would surface as a RuntimeException.
     */
    private static boolean rethrowErrors = false;
    public static final String SQL_CREATE = StringDecoder.decode("");
    public static final String SQL_ORDER = StringDecoder.decode("");

    private DbHelper dbHelper;

    private CacheDatabase() {
        Context context = AppContextHolder2.getInstance().getContext();
        dbHelper = new DbHelper(context);
    }

    /**
     * Created eagerly during class initialization, so AppContextHolder2 must already hold a
     * context when CacheDatabase is first touched.
     */
    private static CacheDatabase instance = new CacheDatabase();

    public static CacheDatabase getInstance() {
        return instance;
    }

    public synchronized void deleteByKey(String key) {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return;
        }
        try {
            String where = StringDecoder.decode("");
            // The key is passed as a bound argument rather than spliced into the where text, so
            // quotes inside it need no escaping.
            String[] whereArgs = {key};
            db.delete(TABLE_NAME, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getWritableDatabase may create or upgrade the file on first use. Any failure goes to
     * handleError and yields null, which each caller treats as nothing to do.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            handleError(e);
        }
        return db;
    }

    public synchronized ArrayList<CacheEntry> getAllEntries() {
        ArrayList<CacheEntry> result = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            // The count guard makes the do-while safe, because moveToFirst is followed by a read
            // only when at least one row exists. Each row becomes a CacheEntry through fromCursor.
            // On an error, the rows read so far are still returned and the cursor is closed.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CacheEntry obj = new CacheEntry();
                    result.add(obj.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            handleError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 清除过期数据
     */
    public synchronized boolean evictExpired(long timeout) {
        ArrayList<CacheEntry> result = getAllEntries();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return false;
        }

        LogWriter3 blockWriter = new LogWriter3();
        final long curTime = System.currentTimeMillis();
        for (CacheEntry entry : result) {
            // An entry is stale only when its age is strictly greater than timeout. With timeout
            // 60000 and curTime 1000000, a timestamp of 900000 (age 100000) is removed, while
            // 940000 (age exactly 60000) stays.
            if (curTime - entry.timestamp > timeout) {
                // Each stale entry opens a new log entry, which then records the key and its age
                // in milliseconds.
                blockWriter.newEntry().append(StringDecoder.decode(""));
                // runCommand executes a command built on the quoted key before deleteByKey removes
                // the row itself. An SQL error thrown by execSQL is not caught here and ends the
                // loop early.
                dbHelper.runCommand(db, entry.key);
                blockWriter.append(String.format(StringDecoder.decode(""), entry.key, (curTime - entry.timestamp)));
                deleteByKey(entry.key);
                blockWriter.append(StringDecoder.decode("") + entry.key + StringDecoder.decode(""));
            }
        }
        // True means only that the database opened, not that anything was removed.
        return true;
    }

    public void handleError(Exception e) {
        if (rethrowErrors) {
            throw new RuntimeException(e);
        }
        e.printStackTrace();
    }

    static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // Version 46: when an existing file carries a lower version, onUpgrade rebuilds it
            // from scratch.
            super(context, StringDecoder.decode(""), null, 46);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AppSchema.createTable(db, StringDecoder.decode(""));
            ActionBean.createTable(db, StringDecoder.decode(""));
            CacheEntry.createTable(db, StringDecoder.decode(""));
            ActionBean.createTable(db, StringDecoder.decode(""));
        }

        public void dropAll(SQLiteDatabase db) {
            List<String> tables = DbHelper.listTableNames(db);
            for (String t : tables) {
                db.execSQL(StringDecoder.decode("") + quoteIdentifier(t));
            }
        }

        /**
         * Reads the second column (index 1) of each row the decoded query returns and leaves out
         * the two names it compares against.
         */
        public static List<String> listTableNames(SQLiteDatabase db) {
            List<String> tables = new ArrayList<>();
            Cursor cursor = db.rawQuery(StringDecoder.decode(""),
                    null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String tableName = cursor.getString(1);
                    if (!tableName.equals(StringDecoder.decode("")) && !tableName.equals(StringDecoder.decode(""))) {
                        tables.add(tableName);
                    }
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return tables;
        }

        public void execCommand(SQLiteDatabase db, String command_sql) {
            db.execSQL(StringDecoder.decode("") + command_sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every listed table is dropped before onCreate rebuilds the schema, so an upgrade
            // discards all cached rows.
            dropAll(db);
            onCreate(db);
        }

        public void runCommand(SQLiteDatabase db, String table_name) {
            execCommand(db, StringDecoder.decode("") + quoteIdentifier(table_name));
        }

        /**
         * Wraps the name in double quotes and doubles any quote inside it, so a"b becomes "a""b".
         * A null name becomes the quoted text null through String.valueOf.
         */
        private static String quoteIdentifier(String name) {
            return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
        }
    }

}
