/*
 * Stores string values under string keys in one SQLite table, opening and closing the database
 * around each read or write. A write that changes a row calls the ResultCallback with three
 * things: an index for the key taken from ModuleNames.names, the old value and the new value.
 * Database errors are logged and turned into a null value or a -1 result rather than thrown.
 */
package app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class KeyValueStore extends DatabaseDao<Object> {

    private static final String tag = StringLookup.decode("");
    private static final String tableName = StringLookup.decode("");
    private static final String keyColumn = StringLookup.decode("");
    private static final String valueColumn = StringLookup.decode("");
    /**
     * Must not be null when a write succeeds, since insert and update call it without a check.
     */
    private ResultCallback listener;

    public KeyValueStore(ResultCallback l) {
        this.listener = l;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String defaultString = StringLookup.decode("");
        db.execSQL(StringLookup.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public String getValue(String key) {

        final String startTag = StringLookup.decode("");
        AppLog2.info(startTag, StringLookup.decode("") + System.currentTimeMillis());
        // The same check runs before insert and update open the database.
        assertOnHandlerThread();

        String result = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();
            // The key is bound as a query argument, while the table and key column names are
            // formatted into the SQL text.
            cursor = db.rawQuery(String.format(StringLookup.decode(""), tableName, keyColumn), new String[]{key});
            // Only the first matching row is read; with no match, result stays null.
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        } catch (Exception e) {
            if (Logger7.debugEnabled) {
                e.printStackTrace();
                Logger7.debug(tag, e.toString());
            }
            logError(tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing here means every call opens the database afresh.
            if (db != null) {
                db.close();
            }
        }
        // Logs three looked-up strings. If that logging throws, null is returned even when a value
        // was found.
        try {
            List l = new ArrayList(6);
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            int n = l.size();
            if (n == 0) {
                return null;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault("" + l.get(i));
            }
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long insert(String key, String value) {
        // return 0 for old android versions
        long result = 0;
        // On API levels below 16 nothing is written and 0 is returned.
        if (Build.VERSION.SDK_INT >= 16)
        {
            assertOnHandlerThread();
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put(keyColumn, key);
                values.put(valueColumn, value);

                result = db.insert(tableName, null, values);

            } catch (Exception e) {
                if (Logger7.debugEnabled) {
                    e.printStackTrace();
                    Logger7.debug(tag, e.toString());
                }
                logError(tableName, e);
                // A failure reports -1, the same value SQLiteDatabase.insert returns when it
                // cannot add the row.
                result = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            // Only a positive row id notifies the listener, with an empty string as the old value.
            if (result > 0) {
                listener.onResult(getIndex(key), "", value);
            }
        }
        // As in getValue, an exception in this logging makes the method return 0 instead of the
        // row id.
        try {
            List l = new ArrayList(3);
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            int n = l.size();
            if (n == 0) {
                return 0;
            }
            for (int i = 0; i < n; i++) {
                AppLog2.infoDefault("" + l.get(i));
            }
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long update(String key, String value) {

        final String startTag = StringLookup.decode("");
        final String statementFrom = StringLookup.decode("");
        AppLog2.debug(startTag, statementFrom);

        assertOnHandlerThread();
        long result = 0;
        SQLiteDatabase db = null;
        // Read before the write so the listener gets the prior value. getValue opens and closes
        // its own connection, so this must finish before the writable database is taken.
        String oldValue = getValue(key);

        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(valueColumn, value);
            String[] whereArgs = {key};

            // result becomes the count of rows changed; 0 skips the notification below, and an
            // exception sets it to -1.
            result += db.update(tableName, values, StringLookup.decode(""), whereArgs);

        } catch (Exception e) {
            if (Logger7.debugEnabled) {
                e.printStackTrace();
                Logger7.debug(tag, e.toString());
            }
            logError(tableName, e);
            result = -1;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        if (result > 0) {
            listener.onResult(getIndex(key), oldValue, value);
        }

        final String endTag = StringLookup.decode("");
        final String statementTo = StringLookup.decode("");
        AppLog2.error(endTag, statementTo);
        return result;
    }

    /**
     * Scans all of ModuleNames.names without stopping and keeps the last match, returning 0 when
     * nothing matches, so a miss looks the same as a hit on the first entry. For names
     * {"a","b","a"} and key "a", result is set to 0 and then to 2, so 2 is returned.
     */
    private int getIndex(String key) {
        int result = 0;
        boolean search = false;
        try {
            List l = new ArrayList(7);
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            l.add(StringLookup.decode(""));
            int n = l.size();
            if (n != 0) {
                for (int i = 0; i < n; i++) {
                    AppLog2.infoDefault("" + l.get(i));
                }
                search = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The scan runs only if the logging above finished without an exception; otherwise the
        // index is 0.
        if (search) {
            for (int i = 0; i < ModuleNames.names.length; i++) {
                if (ModuleNames.names[i].equals(key)) {
                    result = i;
                }
            }
        }
        List suffixes = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                suffixes.add(StringLookup.decode("") + i);
            }
        }
        if (suffixes.isEmpty()) {
            return 0;
        }
        return result;
    }
}
