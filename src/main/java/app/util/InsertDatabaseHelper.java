/*
 * Opens one SQLite database per name and caches the helper in a static map. On create or upgrade,
 * each component class listed by the ComponentRegistry is built through its Context constructor,
 * cast to TableModule, and asked to create or upgrade its own table. Opening for writing retries
 * once after deleting the database file.
 */
package app.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class InsertDatabaseHelper extends SQLiteOpenHelper {
    private static Map<String, InsertDatabaseHelper> instances = new HashMap<String, InsertDatabaseHelper>();
    private ComponentRegistry schema;
    private Context context;
    private String dbName;

    /**
     * Only the first call for a name uses ctx and schema; later calls get that helper even if they
     * pass a different schema.
     */
    public static synchronized InsertDatabaseHelper getInstance(Context ctx, ComponentRegistry schema, String dbName) {
        InsertDatabaseHelper helper = instances.get(dbName);
        if (helper == null) {
            // SQLiteOpenHelper calls onUpgrade when the stored version is lower than this one.
            helper = new InsertDatabaseHelper(ctx, dbName, schema.getVersion(), schema);
            instances.put(dbName, helper);
        }
        return helper;
    }

    private InsertDatabaseHelper(Context context, String name,
                            int version, ComponentRegistry schema) {
        super(context, name, null, version);
        this.schema = schema;
        this.context = context;
        this.dbName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A component without a public Context constructor, or one that is not a TableModule, is
        // logged and skipped, and the rest still run.
        for (Class<?> cls : schema.getComponents()) {
            try {
                Constructor<?> constructor = cls.getConstructor(Context.class);
                TableModule obj = (TableModule) constructor.newInstance(new Object[] { context });
                obj.createTable(db);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + cls.getName(), e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> cls : schema.getComponents()) {
            try {
                Constructor<?> constructor = cls.getConstructor(Context.class);
                TableModule obj = (TableModule) constructor.newInstance(new Object[] { context });
                obj.upgradeTable(db, oldVersion, newVersion);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + cls.getName(), e);
            }
        }
    }

    // Deletes and recreates the database if it cannot be opened.
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        try {
            database = super.getWritableDatabase();
        } catch (SQLException e) {
            // A SQLException deletes the whole database, losing its data, and opens once more; if
            // that fails, null is returned.
            try {
                context.deleteDatabase(dbName);
                database = super.getWritableDatabase();
            } catch (Exception e1) {
            }
        } catch (Exception e) {
            // Any other failure also returns null.
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Implemented by each component class; the helper calls these on a fresh instance for every
     * create or upgrade.
     */
    public interface TableModule {
        void createTable(SQLiteDatabase db);
        void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
