package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * The app-usage records (one for each time an app was in use) in the usage database of {@link DatabaseHelper}:
 * a table named by the record type, a column for each of the record's keys.
 */
public class UsageDao {

    private static UsageDao instance;

    private final DatabaseHelper helper;

    private UsageDao() {
        helper = new DatabaseHelper(BaseApplication.getAppContext());
    }

    public static synchronized UsageDao getInstance() {
        if (instance == null) {
            instance = new UsageDao();
        }
        return instance;
    }

    /** The records the filter picks, oldest first: its source is the selection, its city (an app) if set. */
    public ArrayList<WeatherRecord> query(WeatherRecord filter) {
        ArrayList<WeatherRecord> list = new ArrayList<>();
        String selection = filter.getSource();
        String[] args = null;
        if (!TextUtils.isEmpty(filter.getCity())) {
            selection = (TextUtils.isEmpty(selection) ? "" : "(" + selection + ") AND ") + WeatherRecord.cityKey + "=?";
            args = new String[]{filter.getCity()};
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(filter.getTypeKey(), null, selection, args, null, null, WeatherRecord.timeKey);
        try {
            while (cursor.moveToNext()) {
                WeatherRecord record = new WeatherRecord();
                record.setRecordId(cursor.getLong(cursor.getColumnIndexOrThrow(WeatherRecord.idKey)));
                record.setCity(cursor.getString(cursor.getColumnIndexOrThrow(WeatherRecord.cityKey)));
                record.setTimeMillis(cursor.getLong(cursor.getColumnIndexOrThrow(WeatherRecord.timeKey)));
                record.setUpdateTimeMillis(cursor.getLong(cursor.getColumnIndexOrThrow(WeatherRecord.updateTimeKey)));
                record.setSource(cursor.getString(cursor.getColumnIndexOrThrow(WeatherRecord.sourceKey)));
                record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(WeatherRecord.statusKey)));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
