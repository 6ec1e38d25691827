/*
 * SQLite helper at schema version 1 that creates one table plus an index through createTables.
 * insertValue writes a single key into a row and replaces a row that conflicts with it. Table and
 * column names come from decoded constants. The index statement is a format string filled with
 * COLUMN_VALUE and COLUMN_ID.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ThemeDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = StringDecoder.decode("");
    public static final String COLUMN_VALUE = StringDecoder.decode("");
    public static final String COLUMN_ID = StringDecoder.decode("");

    private static HashSet<String> pendingKeys = new HashSet<>();

    public ThemeDatabaseHelper(Context context) {
        super(context, StringDecoder.decode(""), null, 1);
    }

    /**
     * Builds five entries for the even indexes 0 to 8, so the insert branch runs.
     */
    public void insertValue(String keyName) {
        List<String> status = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decode(""));
                sb.append(i);
                status.add(sb.toString());
            }
        }
        if (!status.isEmpty()) {
            try {
                ContentValues values=new ContentValues();
                // Only COLUMN_ID is set, so every other column of the inserted row takes its
                // default.
                values.put(COLUMN_ID, keyName);
                SQLiteDatabase db = this.getWritableDatabase();
                // Writes to the table whose name is COLUMN_VALUE. CONFLICT_REPLACE deletes a row
                // that clashes on a unique constraint before inserting, so inserting a key twice
                // keeps one row. Any exception is swallowed, and the log line below is written
                // either way.
                db.insertWithOnConflict(COLUMN_VALUE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {}
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from version 1 does nothing. Any other old version runs the decoded statement and
        // then rebuilds the tables.
        if (oldVersion != 1) {
            db.execSQL(StringDecoder.decode(""));
            createTables(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        String create = StringDecoder.decode("");
        db.execSQL(create);

        String createIdx = StringDecoder.decode("");
        db.execSQL(String.format(createIdx, COLUMN_VALUE, COLUMN_ID));
    }
}
