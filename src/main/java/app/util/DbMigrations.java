package app.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * The launcher database's schema steps from one version to the next (LauncherProvider.onUpgrade).
 * Each step runs its statements, which the app keeps hidden like the provider's own SQL.
 */
public class DbMigrations {

    private static DbMigrations instance;

    public static synchronized DbMigrations getInstance() {
        if (instance == null) {
            instance = new DbMigrations();
        }
        return instance;
    }

    private void run(SQLiteDatabase db) {
        db.execSQL(StringLookup.decode(""));
    }

    public void migrateV19a(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV19b(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV22a(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV22b(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV23a(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV24(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV25(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV26(SQLiteDatabase db) {
        run(db);
    }

    public void migrateV30(SQLiteDatabase db) {
        run(db);
    }

    /** Runs the step's statement for the given name. */
    public void migrateV33(SQLiteDatabase db, String column) {
        db.execSQL(StringLookup.decode("") + column + StringLookup.decode(""));
    }

    public void migrateV34(SQLiteDatabase db) {
        run(db);
    }
}
