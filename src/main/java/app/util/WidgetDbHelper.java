package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of {@link WidgetDbManager}: one table of saved items, in the columns of {@link TaskRecord#toContentValues()}. */
public class WidgetDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "widget_records.db";
    public static final String TABLE = "records";
    private static final int DB_VERSION = 1;

    public WidgetDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id TEXT, key TEXT,"
                + " timestamp INTEGER, url TEXT, path TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
