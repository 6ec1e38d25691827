/*
 * Stores string values under string keys in one SQLite table through the database helper inherited
 * from `BaseStore`. Each read or write calls `ensureHelper`, opens its own database handle and
 * closes it in a finally block. `putValue` and `updateValue` report successful changes to a
 * `ChangeNotifier` together with the position of the key in `ModeNames.names`. `updateValue` reads
 * the current value through `getValue` first so the old value can be passed on.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class KeyValueStore7 extends BaseStore<Object> {

    private static final String CREATE_SQL;
    private static final String TABLE_NAME;
    private static final String KEY_COLUMN;
    private static final String VALUE_COLUMN;
    /**
     * Receives the mode index, old value and new value after each successful insert or update.
     */
    private ChangeNotifier changeNotifier;

    static {
        CREATE_SQL = StringDecoder.decode("");
        TABLE_NAME = StringDecoder.decode("");
        KEY_COLUMN = StringDecoder.decode("");
        VALUE_COLUMN = StringDecoder.decode("");
    }

    /**
     * The notifier is used without a null check, so callers must pass a non-null one when they
     * insert or update.
     */
    public KeyValueStore7(ChangeNotifier changeNotifier) {
        this.changeNotifier = changeNotifier;
    }

    /**
     * Runs the table-creation statement when the helper first creates the database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringDecoder.decode("");
        db.execSQL(StringDecoder.decode(""));
    }

    /**
     * No migration is done, so existing rows are kept as they are across schema version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int previous, int after) {
    }

    /**
     * Returns the value of the first row matching the key, or null when there is no application
     * context, no matching row or a query failure.
     */
    public String getValue(String key) {
        Context context = BaseApplication.getAppContext();
        Cursor cursor = null;
        String value = null;
        if (context != null) {
            // The helper must exist before a database handle can be opened.
            ensureHelper();
            SQLiteDatabase database = null;
            try {
                database = getReadableDb();
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), TABLE_NAME, KEY_COLUMN), new String[]{key});
                // Only the first matching row is read; a key inserted more than once gives
                // whichever row the query returns first.
                if (cursor != null && cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(VALUE_COLUMN));
                }
            } catch (Exception e) {
                e.printStackTrace();
                logError(TABLE_NAME, e);
                value = null;
            } finally {
                // The cursor is closed before its database so no open cursor outlives its
                // connection.
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
        } else {
            AppLog2.warn(StringDecoder.decode(""));
        }
        String marker = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(marker).append(StringDecoder.decode("")).toString());
        int i = marker.length() - 1;
        while (i >= 0) {
            builder.append(marker.charAt(i));
            i--;
        }
        return builder.toString().isEmpty() ? null : value;
    }

    /**
     * Inserts a new row and returns its row id, -1 when the insert throws, or 0 when the log list
     * is empty or no application context exists.
     */
    public long putValue(String key, String value) {
        long result;
        boolean ready;
        try {
            ArrayList list = new ArrayList(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            // The insert is attempted only when the list built above is non-empty; an exception
            // while logging also skips it.
            ready = size != 0;
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
        }
        if (!ready) {
            result = 0;
        } else {
            ensureHelper();
            SQLiteDatabase database = null;
            try {
                database = getWritableDb();
                ContentValues values = new ContentValues();
                values.put(KEY_COLUMN, key);
                values.put(VALUE_COLUMN, value);
                // SQLite returns -1 rather than throwing on some failures, which the check below
                // also treats as no change.
                result = database.insert(TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
                logError(TABLE_NAME, e);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            // An empty string is reported as the old value because the row is new.
            if (result > 0) {
                this.changeNotifier.notifyChanged(findModeIndex(key), "", value);
            }
        }
        // Checked after the insert, so a row may already be written when this returns 0.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringDecoder.decode(""));
            return 0;
        }
        return result;
    }

    /**
     * Updates every row for the key and returns the count of changed rows, -1 on failure, or 0
     * when there is no application context.
     */
    public long updateValue(String key, String value) {
        Context context = BaseApplication.getAppContext();
        long result = 0;
        if (context != null) {
            ensureHelper();
            SQLiteDatabase database = null;
            // Read before the write handle is opened; `getValue` opens and closes its own handle.
            String oldValue = getValue(key);
            try {
                database = getWritableDb();
                ContentValues values = new ContentValues();
                values.put(VALUE_COLUMN, value);
                // The count comes back as an int and is widened into the long result.
                result += (long) database.update(TABLE_NAME, values, StringDecoder.decode(""), new String[]{key});
            } catch (Exception e) {
                e.printStackTrace();
                logError(TABLE_NAME, e);
                result = -1;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            // Zero rows changed means the key was absent, and no notification is sent.
            if (result > 0) {
                this.changeNotifier.notifyChanged(findModeIndex(key), oldValue, value);
            }
        }
        try {
            ArrayList list = new ArrayList(1);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
            // Each list entry is logged before the result is returned.
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Linear scan of `ModeNames.names`; if the key appears more than once the last position wins,
     * e.g. ["a","b","a"] with "a" gives 2, and an absent key gives 0, the same as a match at
     * position 0.
     */
    private int findModeIndex(String key) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        int modeIndex = 0;
        int i2 = 0;
        while (i2 < ModeNames.names.length) {
            if (ModeNames.names[i2].equals(key)) {
                modeIndex = i2;
            }
            i2 += 1;
        }
        String marker = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(new StringBuffer().append(marker).append(StringDecoder.decode("")).toString());
        int i3 = marker.length() - 1;
        while (i3 >= 0) {
            builder.append(marker.charAt(i3));
            i3--;
        }
        return builder.toString().isEmpty() ? 0 : modeIndex;
    }
}
