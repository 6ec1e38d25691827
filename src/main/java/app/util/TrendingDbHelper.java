package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind TrendingContentProvider. The provider names its tables with hidden strings, so
 * no table is known here to create.
 */
public class TrendingDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "trending_words.db";
    private static final int DB_VERSION = 1;

    public TrendingDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
