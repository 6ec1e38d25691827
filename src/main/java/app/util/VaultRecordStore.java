package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The vault's record of the files moved into it: for each one the name of its file in the vault
 * directory, the path it came from and its state. Kept in a SQLite database.
 */
public class VaultRecordStore {
    private static final String TABLE = "vault_records";
    private static final String[] COLUMNS = {"_id", "name", "path", "mime_type", "size", "status", "date_added", "extra"};
    private static SQLiteOpenHelper helper;
    private static VaultRecordStore instance;

    public static class VaultRecord {
        public long id;
        public String name;
        public String path;
        public String mimeType;
        public long size;
        public int status;
        public long dateAdded;
        public String extra;
    }

    public static synchronized VaultRecordStore getInstance() {
        if (instance == null) {
            instance = new VaultRecordStore();
        }
        return instance;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = BaseApplication.getAppContext();
            helper = new SQLiteOpenHelper(context, "vault_records.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
                            + " mime_type TEXT, size INTEGER, status INTEGER, date_added INTEGER, extra TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues toValues(VaultRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("path", record.path);
        values.put("mime_type", record.mimeType);
        values.put("size", record.size);
        values.put("status", record.status);
        values.put("date_added", record.dateAdded);
        values.put("extra", record.extra);
        return values;
    }

    private static List<VaultRecord> query(String selection, String[] args, String orderBy) {
        List<VaultRecord> records = new ArrayList<>();
        try (Cursor c = db().query(TABLE, COLUMNS, selection, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                VaultRecord r = new VaultRecord();
                r.id = c.getLong(0);
                r.name = c.getString(1);
                r.path = c.getString(2);
                r.mimeType = c.getString(3);
                r.size = c.getLong(4);
                r.status = c.getInt(5);
                r.dateAdded = c.getLong(6);
                r.extra = c.getString(7);
                records.add(r);
            }
        }
        return records;
    }

    private static VaultRecord byId(long id) {
        List<VaultRecord> records = query("_id=?", new String[]{String.valueOf(id)}, null);
        return records.isEmpty() ? null : records.get(0);
    }

    public long insert(VaultRecord record) {
        return db().insert(TABLE, null, toValues(record));
    }

    public boolean update(VaultRecord record) {
        return db().update(TABLE, toValues(record), "_id=?", new String[]{String.valueOf(record.id)}) > 0;
    }

    public void delete(long id) {
        db().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    public void deleteById(long id) {
        delete(id);
    }

    public void removeRecord(long id) {
        delete(id);
    }

    /** Moved-in files only (a record is finished once its file is in the vault: status 1). */
    public List<VaultRecord> listAll() {
        return query("status=1", null, null);
    }

    public List<VaultRecord> listAllSortById() {
        return query("status=1", null, "_id DESC");
    }

    /** The name of the record's file in the vault directory. */
    public String getNameById(long id) {
        VaultRecord r = byId(id);
        return r != null ? r.name : null;
    }

    public String getPathById(long id) {
        return getNameById(id);
    }

    /** The path the file came from, where a restore puts it back. */
    public String getFilePath(long id) {
        VaultRecord r = byId(id);
        return r != null ? r.path : null;
    }
}
