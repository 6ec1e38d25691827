package util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.king.launcher.applock.theme.database.ThemeInfoContentProvider;
import com.sys.launcher.app.BaseApplication;

/** The app's theme info database, shared by ThemeInfoContentProvider's reads and writes. */
public class DatabaseManager extends SQLiteOpenHelper {

    private static DatabaseManager instance;

    private DatabaseManager() {
        super(BaseApplication.getAppContext(), "theme_info.db", null, 1);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ThemeInfoContentProvider.TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
