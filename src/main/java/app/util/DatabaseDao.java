/*
 * Base for DAOs that reach their SQLite database through an SQLiteOpenHelper supplied by
 * setDatabaseHelper. That setter must run before either accessor, because both accessors call the
 * helper right after ensureInitialized.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

abstract class DatabaseDao<T> extends AbstractDao<T> implements DatabaseHelperAware {
    protected SQLiteOpenHelper helper;

    @Override
    public void setDatabaseHelper(SQLiteOpenHelper databaseHelper) {
        helper = databaseHelper;
    }

    /**
     * ensureInitialized runs before every access, and only then is the helper asked for the
     * database.
     */
    protected SQLiteDatabase getReadableDatabase() {
        ensureInitialized();
        return helper.getReadableDatabase();
    }

    protected SQLiteDatabase getWritableDatabase() {
        ensureInitialized();
        return helper.getWritableDatabase();
    }

    protected void logError(String query, Exception e) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), query);
            params.put(StringDecoder.decode(""), e.toString());
        } catch (Exception e1) {
            // A failure while building the parameter map, such as a null e, is only printed and
            // does not stop the log call below.
            e1.printStackTrace();
        }

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
}
