/*
 * Process-wide singleton that inserts, deletes, lists and checks task records in SQLite through
 * one lazily built WidgetDbHelper, and tells registered DataListeners about each successful insert
 * or delete. Child records that use their parent id are deleted and looked up by that parent id.
 * Table, column and clause strings all come from StringLookup.decode. reset drops the instance and
 * its listeners so the next getInstance starts fresh.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WidgetDbManager {
    /**
     * Created on the first getInstance and cleared by reset; both are synchronized on the class,
     * so they cannot interleave.
     */
    private static WidgetDbManager instance;
    private WidgetDbHelper dbHelper;
    private List<DataListener> listeners;

    private WidgetDbManager() {
        listeners = new ArrayList<>();
    }

    public static synchronized WidgetDbManager getInstance() {
        if (instance == null) {
            instance = new WidgetDbManager();
        }
        return instance;
    }

    /**
     * Built once from the application context and reused by every later call on this instance.
     */
    private WidgetDbHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new WidgetDbHelper(LauncherApplication.getContext());
        }
        return dbHelper;
    }

    /**
     * Inserts the record's ContentValues; SQLiteDatabase.insert returns -1 on failure, so an id of
     * 0 or more counts as success and triggers onInserted.
     */
    public boolean saveRecord(Context context, TaskRecord record) {
        String prefix = StringLookup.decode("");
        String key = StringLookup.decode("");
        
        int len = prefix.length();
        StringBuilder secretBuilder = new StringBuilder(prefix + key);
        for (int i = len - 1; i >= 0; i--) {
            secretBuilder.append(prefix.charAt(i));
        }
        String secretKey = secretBuilder.toString();
        boolean success;
            ensureOpen();
            WidgetDbHelper helper = getDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = record.toContentValues();
            long id = db.insert(StringLookup.decode(""), null, values);

            success = id >= 0;
            if (success) {
                // Callbacks run while the list's lock is held, so a listener must not add or
                // remove listeners from inside its callback, and other threads changing the list
                // wait until the loop ends.
                synchronized (listeners) {
                    for (DataListener listener : listeners) {
                        listener.onInserted(record);
                    }
                }
            }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return success;
    }

    public boolean deleteRecord(Context context, TaskRecord record) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        boolean success;
        // A null record, or one with no task id, fails without touching the database.
        if (record == null || record.getTaskId() == null) {
            success = false;
        } else {
            String idToUse = record.getTaskId();
            // A child record that uses its parent id is deleted by the parent's id instead of its
            // own.
            if (record instanceof ChildTaskRecord && ((ChildTaskRecord) record).usesParentId()) {
                idToUse = ((ChildTaskRecord) record).getParentId();
            }

            ensureOpen();
            WidgetDbHelper helper = getDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            int rowsDeleted = db.delete(StringLookup.decode(""), StringLookup.decode(""), new String[]{idToUse});
            // Success means at least one row matched; only then are listeners told of the
            // deletion.
            success = rowsDeleted > 0;

            if (success) {
                synchronized (listeners) {
                    for (DataListener listener : listeners) {
                        listener.onDeleted(record);
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        return success;
    }

    /**
     * Returns null rather than an empty list when the table has no rows or the query throws, so
     * callers must check for null.
     */
    public List<TaskRecord> loadRecords(Context context) {
        List<TaskRecord> result = null;

        try {
            ArrayList<String> tokens = new ArrayList<>(6);
            tokens.add(StringLookup.decode(""));
            tokens.add(StringLookup.decode(""));
            tokens.add(StringLookup.decode(""));

            int count = tokens.size();
            if (count == 0) {
                AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
                return result;
            }

            for (int i = 0; i < count; i++) {
                String token = tokens.get(i);
                AppLog2.infoDefault(String.valueOf(token));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
            return result;
        }

        ensureOpen();
        Cursor cursor = null;
        try {
            WidgetDbHelper helper = getDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            cursor = db.query(
                    StringLookup.decode(""),
                    null, null, null, null, null,
                    StringLookup.decode("")
            );

            // moveToFirst is false on an empty result, which leaves result null.
            if (cursor != null && cursor.moveToFirst()) {
                List<TaskRecord> records = new ArrayList<>();
                do {
                    records.add(TaskRecord.fromCursor(cursor));
                } while (cursor.moveToNext());
                result = records;
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including after a swallowed query error, so the cursor is always
            // released.
            if (cursor != null) {
                cursor.close();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        return result;
    }

    /**
     * Adding the same listener again keeps a single entry, so it is called once per event.
     */
    public void addListener(DataListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DataListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public interface DataListener {
        void onInserted(TaskRecord record);
        void onDeleted(TaskRecord record);
    }

    private void ensureOpen() {
    }

    /**
     * Clears the listeners and drops the instance; the next getInstance builds a new manager with
     * no listeners and its own helper.
     */
    public static synchronized void reset() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (instance != null) {
            synchronized (instance.listeners) {
                instance.listeners.clear();
            }
            instance = null;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns false without querying when there is no application context or no candidate, and
     * also when the query throws.
     */
    public boolean recordExists(Context context, TaskRecord candidate) {
        boolean exists = false;
        if (BaseApplication.getAppContext() == null || candidate == null) {
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }

        String checkId = candidate.getTaskId();
        if (candidate instanceof ChildTaskRecord && ((ChildTaskRecord) candidate).usesParentId()) {
            checkId = ((ChildTaskRecord) candidate).getParentId();
        }

        ensureOpen();
        Cursor cursor = null;
        try {
            WidgetDbHelper helper = getDbHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();

            String table = StringLookup.decode("");
            String column = StringLookup.decode("");
            String whereClause = StringLookup.decode("");

            cursor = db.query(table, new String[]{column}, whereClause, new String[]{checkId}, null, null, null);
            // Any matching row counts as existing; the query fetches only the one column.
            exists = (cursor != null && cursor.getCount() > 0);
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return exists;
    }
}
