/*
 * Opens the app's SQLite database at schema version 2, creating it with one statement taken from
 * WeatherRecord.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final static String dbTag=StringLookup.decode("cv1White9");
	private static final int dbVersion=2;

	public DatabaseHelper(Context context)
	{
		super(context, StringLookup.decode("q20rAB4KcqKa3R/+Y7uKr+/Gxb2N"), null,dbVersion);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(WeatherRecord.getDefaultKey());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the 1-to-2 upgrade runs statements; any other version pair leaves the schema
		// untouched.
		if(oldVersion==1&&newVersion==2)
		{
			db.execSQL(WeatherRecord.getDefaultKey());
			db.execSQL(WeatherRecord.getTableName());
		}
		
	}

}
