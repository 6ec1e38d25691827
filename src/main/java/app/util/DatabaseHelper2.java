/*
 * Opens the SQLite database through SQLiteOpenHelper; onCreate runs the decoded createSql
 * statement, and onUpgrade runs a second decoded statement and then calls onCreate again, so
 * upgrades rebuild rather than migrate.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper2 extends SQLiteOpenHelper {

    public final static String createSql = StringDecoder.decode("");

    private Context context;

    /**
     * The context argument is passed to the superclass and also kept in the field.
     */
    public DatabaseHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs before onCreate so the create statement executes after it.
        db.execSQL(StringDecoder.decode(""));
        onCreate(db);
    }
}
