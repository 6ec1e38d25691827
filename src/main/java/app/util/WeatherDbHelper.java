package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {
    private final static String SQL_DROP = StringDecoder.decode("");
    public static final String TABLE_NAME = StringDecoder.decode("");

    
    private static final String TABLE_DEFAULT = StringDecoder.decode("");

    public static final String COLUMN_ID = StringDecoder.decode("");

    public static final String COLUMN_KEY = StringDecoder.decode("");

    public static final String COLUMN_VALUE = StringDecoder.decode("");

    private final static Object mLock = new Object();

    public WeatherDbHelper(Context context) {
        super(context, StringDecoder.decode(""), null, 1);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql());
		db.execSQL(createIndexSql());
    }
    
    private String createIndexSql() {
        return StringDecoder.decode("");
    }
    
    private String createTableSql(){
        return StringDecoder.decode("");
    }

    /** {@inheritDoc} */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       
    }
    
    /** {@inheritDoc} */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing for a downgrade
    }

    /**
     * insert data to table.
     * 
     * @param values to save.
     * @return row id.
     */
    public long insert(String nullColumnHack, ContentValues values) {
        synchronized (mLock) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.insert(TABLE_NAME, nullColumnHack, values);
        }
    }

    /**
     * update data to table.
     * 
     * @param values to save.
     * @return number of rows affected.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (mLock) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.update(TABLE_NAME, values, whereClause, whereArgs);
        }
    }

    /**
     * Query data from table.
     * 
     * @param columns the specify columns. 
     * @param selection specify selection
     * @param selectionArgs specify select arguments.
     * @param groupBy specify to group.
     * @param orderBy specify order by.
     * @return the select results cursor.
     */
    public Cursor query(String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        synchronized (mLock) {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.query(TABLE_NAME, columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        }
    }
}
