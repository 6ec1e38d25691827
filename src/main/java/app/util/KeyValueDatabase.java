package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class KeyValueDatabase extends SQLiteOpenHelper {
    private static final String TABLE_NAME = StringDecoder.decode("");
    private static final String KEY_COLUMN = StringDecoder.decode("");
    private static final String VALUE_COLUMN = StringDecoder.decode("");
    private static final String TIMESTAMP_COLUMN = StringDecoder.decode("");
    protected static final String CREATE_SQL = StringDecoder.decode("");
    private static final String INDEX_SQL = StringDecoder.decode("");
    private static final String UPGRADE_SQL = StringDecoder.decode("");
    private static final String CLEAR_SQL = StringDecoder.decode("");
    private SQLiteDatabase database = null;

    KeyValueDatabase(Context context) {
        super(context, StringDecoder.decode(""), null, 1);
    }


    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SafeDatabaseOpener.openReadableDatabase(this);
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HashSet<String> hashSet = new HashSet<String>(2);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (!tableExists(db, TABLE_NAME)) {
                String str = StringDecoder.decode("");
                try {
                    db.execSQL(str);
                } catch (SQLiteException e) {
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public void storeInt(String key, int value) {
        BackgroundThread2.getInstance().submit(this, key, value);
    }


    public void storeBoolean(String key, boolean value) {
        BackgroundThread2.getInstance().submit(this, key, value);
    }

    public void insertRecord(String key, int value) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        final SQLiteDatabase database = this.getDatabase();
        if (database != null) {
            final ContentValues insertValues = new ContentValues();
            insertValues.put(KEY_COLUMN, key);
            insertValues.put(VALUE_COLUMN, value);
            insertValues.put(TIMESTAMP_COLUMN, 0);
            database.insert(TABLE_NAME, null, insertValues);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String appendID = appContext.getPackageName();
            if (appendID == null) {
            }
        }
    }

    public void updateValue(String key, boolean b) {
        final SQLiteDatabase database = this.getDatabase();
        if (database != null) {
            try {
                final ContentValues values = new ContentValues();
                values.put(VALUE_COLUMN, b ? 1 : 0);
                database.update(TABLE_NAME, values, StringDecoder.decode(""), new String[]{key});
            } catch (SQLiteFullException ex) {
                database.delete(TABLE_NAME, null, null);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void deleteRecord(String key) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        final SQLiteDatabase database = this.getDatabase();
        if (database != null) {
            database.delete(TABLE_NAME, StringDecoder.decode(""), new String[]{key});
        }

        String s = StringDecoder.decode("");
        int n = s.length();
        StringBuilder insertString = new StringBuilder((s + StringDecoder.decode("")));
        for (int j = n - 1; j >= 0; --j) {
            insertString.append(s.charAt(j));
        }
        insertString.toString().isEmpty();

    }


    public HashMap<String, Integer> readAll() {
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        final SQLiteDatabase database = this.getDatabase();
        HashMap<String, Integer> insertString;
        if (database == null) {
            insertString = new HashMap<String, Integer>();
        } else {
            final Cursor query = database.query(TABLE_NAME, new String[]{KEY_COLUMN, VALUE_COLUMN}, null,
                    null, null, null, null);
            insertString = new HashMap<String, Integer>();
            while (query.moveToNext()) {
                insertString.put(query.getString(0), query.getInt(1));
            }
            query.close();
        }
        try {
            ArrayList<String> list = new ArrayList<String>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return insertString;
    }


    public boolean tableExists(SQLiteDatabase db, String tName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        final Cursor rawQuery = db.rawQuery(StringDecoder.decode("") + tName + StringDecoder.decode(""), (String[]) null);
        rawQuery.moveToFirst();
        boolean b = rawQuery.getInt(0) != 0;
        rawQuery.close();

        HashSet<String> hashSet = new HashSet<String>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) return false;
        hashSet.add(StringDecoder.decode(""));
        return b;
    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
