/*
 * Opens a SQLite database with one table, simplifiedapp, that stores an APK path, a last-updated
 * text and a package-info text per row. Both constructors end in the four-argument one, which
 * always passes the fixed file name and version 2 to SQLiteOpenHelper. onCreate builds the table
 * on first open, and onUpgrade builds it when an older file is opened.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class  AppDatabaseHelper2 extends SQLiteOpenHelper {

	/**
	 * Column names in table order, matching the CREATE TABLE statements below.
	 */
	public static final String[] COLUMNS = {"_id", "apk_path", 
			                  "last_updated"    ,"pkginfo"};
	
	public AppDatabaseHelper2(Context context){
		this(context,"LargeAppDatabase.db",null,2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
  	    // create database
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "simplifiedapp" + " ( " +
        "_id"                 + " INTEGER PRIMARY KEY AUTOINCREMENT, "  +
        "apk_path"            + " TEXT UNIQUE, "                   + 
        "last_updated"        + " TEXT, " + "pkginfo" + " TEXT)");
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is always 2 here, so this runs on every upgrade, and IF NOT EXISTS leaves an
        // existing table and its rows untouched.
        if (newVersion > 1) {      	
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "simplifiedapp" + " ( " +
            "_id"                 + " INTEGER PRIMARY KEY AUTOINCREMENT, "  +
            "apk_path"            + " TEXT UNIQUE, "                   + 
            "last_updated"        + " TEXT, " + "pkginfo" + " TEXT)"); 
        }

	}

	// The given name and version are ignored; the database name and version are fixed.
	public AppDatabaseHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "LargeAppDatabase.db", factory, 2);
	}
	
}
