/*
 * Keeps the launcher's gesture-action settings as rows, each pairing a setting type with a title
 * and a gesture key that GestureActionHandler builds from an item id. The defaults are four fixed
 * pairs (types 6, 2, 0 and 9 with items 108, 110, 113 and 109) plus one type-7 row, whose item is
 * 101 when GestureHandler.isFeatureEnabled, else 112 when ReminderHelper.checkReverseText, else
 * 100. createDatabase writes these rows straight into a database being set up, and resetDefaults
 * rewrites them through the LauncherProvider options URI. updateTitles rewrites their keys and
 * titles later, and saveSetting, loadGesture, loadAll and the delete methods go through the
 * resolver. The static parallel arrays are the state the code shares.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.text.TextUtils;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class GestureActionStore {
    /**
     * itemIds, titleResIds and itemTypes are read by updateTitles with one index bounded by
     * itemIds.length, so all three must keep the same length and order. For example, index 1 ties
     * item 110 to hide_folder_title and setting type 2.
     */
    private static final int[] itemIds;
    private static final int[] itemTypes;
    private static final int[] titleResIds;
    private static final String titleColumn;
    /**
     * Assigned once in the static block; typeColumn names the setting-type column in every
     * resolver query and ContentValues here, and tableName is the target of the direct delete in
     * deleteFeatureRow.
     */
    public static final String typeColumn;
    public static final String tableName;

    static {
        typeColumn = StringDecoder.decode("");
        tableName = StringDecoder.decode("");
        titleColumn = StringDecoder.decode("");
        itemIds = new int[]{108, 110, 113, 109};
        titleResIds = new int[]{R.string.action_open_search, R.string.hide_folder_title, R.string.setting_open_screen, R.string.action_open_menu};
        itemTypes = new int[]{6, 2, 0, 9};
    }

    /**
     * All statements share one try, so a failing statement skips the remaining inserts and
     * addDefaultRows. The exception is printed, not rethrown, and database creation carries on
     * with whatever rows were written.
     */
    public static void createDatabase(Context context, SQLiteDatabase db) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            db.execSQL(StringDecoder.decode(""));
            // The four inserts use the same type/item pairs as the static arrays and
            // resetDefaults, so a row written at creation is the row updateTitles later finds by
            // type.
            db.execSQL(StringDecoder.decode("") + buildInsertValues(context, 6, 108) + StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode("") + buildInsertValues(context, 2, 110) + StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode("") + buildInsertValues(context, 0, 113) + StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode("") + buildInsertValues(context, 9, 109) + StringDecoder.decode(""));
            addDefaultRows(context, db);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        HashSet<String> hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }

    /**
     * Removes the rows keyed by item 112 in two places: directly from tableName on the given
     * database, then through the resolver via deleteRow. The guard passes when no app context
     * exists or when it has a package name. One empty catch covers both deletes, so a failed
     * direct delete also skips the resolver delete.
     */
    public static void deleteFeatureRow(Context context, SQLiteDatabase db) {
        String key;

        Context baseContext = BaseApplication.getAppContext();
        if (baseContext == null || baseContext.getPackageName() != null) {
            key = GestureActionHandler.buildKey(112);
            try {
                db.delete(tableName, StringDecoder.decode(""), new String[]{key});
                deleteRow(context, key);
            } catch (Exception unused) {
            }
        }
        BaseApplication.getAppContext();
    }

    public static void addDefaultRows(Context context, SQLiteDatabase db) {
        // The gesture row is only written when the log entries went through.
        insertGesture:
        {
            try {
                ArrayList<String> objects = new ArrayList(6);
                objects.add(StringDecoder.decode(""));
                objects.add(StringDecoder.decode(""));
                objects.add(StringDecoder.decode(""));
                int objectsCount = objects.size();
                if (objectsCount == 0) {
                    break insertGesture;
                }
                for (int i = 0; i < objectsCount; i += 1) {
                    AppLog2.infoDefault(new StringBuffer("").append(objects.get(i)).toString());
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                break insertGesture;
            }
            try {
                String gestureInsertValues;
                // Only one type-7 row is inserted, chosen in the same order that resetDefaults and
                // updateTitles use: feature enabled gives item 101, otherwise the reverse-text
                // check gives 112, otherwise 100.
                if (GestureHandler.isFeatureEnabled()) {
                    gestureInsertValues = buildInsertValues(context, 7, 101);
                    db.execSQL(StringDecoder.decode("") + gestureInsertValues + StringDecoder.decode(""));
                } else if (ReminderHelper.getInstance().checkReverseText()) {
                    gestureInsertValues = buildInsertValues(context, 7, 112);
                    db.execSQL(StringDecoder.decode("") + gestureInsertValues + StringDecoder.decode(""));
                } else {
                    gestureInsertValues = buildInsertValues(context, 7, 100);
                    db.execSQL(StringDecoder.decode("") + gestureInsertValues + StringDecoder.decode(""));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        // Sits outside the labeled block, so this log runs whether or not the gesture row was
        // inserted.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Joins the item type, the title value that buildGestureItem's result returns from get, and
     * the raw item id, with decoded separators between them. Callers wrap the result in their own
     * decoded prefix and suffix to form a complete statement. For example, type 7 with item 100
     * puts 7 first and 100 last.
     */
    public static String buildInsertValues(Context context, int itemType, int gestureItemId) {
        return itemType + StringDecoder.decode("")
                + GestureActionHandler.buildGestureItem(context, gestureItemId).get(StringDecoder.decode(""))
                + StringDecoder.decode("") + StringDecoder.decode("") + gestureItemId + StringDecoder.decode("");
    }

    /**
     * Upserts by setting type. The query selects rows whose selection ends in the type number, and
     * if a row comes back, only the first is updated, through buildItemUri with the id read from
     * that cursor row. Otherwise a new row is inserted. For example, saving type 7 when a type-7
     * row with id 5 exists updates the item URI for 5.
     */
    public static void saveSetting(Context context, int type, String title, String gestureKey) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ContentValues contentValues = new ContentValues();
        ContentResolver cr = context.getContentResolver();
        contentValues.put(typeColumn, type);
        contentValues.put(StringDecoder.decode(""), title);
        contentValues.put(StringDecoder.decode(""), gestureKey);
        Cursor cursor = cr.query(LauncherProvider.contentUriOptions, new String[]{typeColumn, StringDecoder.decode("")}, StringDecoder.decode("") + type, null, StringDecoder.decode(""));
        if (cursor.moveToFirst()) {
            cr.update(LauncherProvider.buildItemUri((long) cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")))), contentValues, null, null);
        } else {
            cr.insert(LauncherProvider.contentUriOptions, contentValues);
        }
        cursor.close();
        // The warning is logged after the write has already happened, so a missing app context
        // does not stop the save.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Returns the stored title and gesture key for settingType as an ItemInfo4. It returns null
     * when there is no app context, even if a row was found, and also null when the labeled block
     * is left early, because result starts as null.
     */
    public static ItemInfo4 loadGesture(Context context, int settingType, boolean showFeatureText) {
        ItemInfo4 result = null;
        // The lookup is skipped when the log entries could not be written.
        lookup:
        {
            try {
                ArrayList<String> objects = new ArrayList(2);
                objects.add(StringDecoder.decode(""));
                objects.add(StringDecoder.decode(""));
                objects.add(StringDecoder.decode(""));
                int objectsCount = objects.size();
                if (objectsCount == 0) {
                    break lookup;
                }
                for (int i = 0; i < objectsCount; i += 1) {
                    AppLog2.infoDefault(new StringBuffer("").append(objects.get(i)).toString());
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                break lookup;
            }
            ContentResolver cr = context.getContentResolver();
            try {
                Cursor cursor = cr.query(LauncherProvider.contentUriOptions, new String[]{typeColumn, StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode("") + settingType, null, StringDecoder.decode(""));
                // Each branch closes the cursor itself before the result is built, so the
                // ItemInfo4 holds only plain strings copied out of the cursor.
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String gesture = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    cursor.close();
                    result = new ItemInfo4(settingType, title, gesture);
                } else {
                    cursor.close();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            // Reached both when no row matches and when the query throws. The fallback has an
            // empty gesture key, and its title depends on showFeatureText: custom_gesture_feature
            // when true, gesture_guide_pro_launcher otherwise.
            if (result == null) {
                result = new ItemInfo4(settingType, showFeatureText ? context.getString(R.string.custom_gesture_feature) : context.getString(R.string.gesture_guide_pro_launcher), "");
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return result;
    }

    /**
     * Reads every row under the options URI with no selection into ItemInfo4 entries of type,
     * title and key. The guard always passes, because String.valueOf of the current time is never
     * empty, so a list is always created. An exception partway through keeps the rows already
     * added. If the cursor is null, the close call throws, the catch takes it, and an empty list
     * is returned.
     */
    public static ArrayList<ItemInfo4> loadAll(Context context) {
        ArrayList<ItemInfo4> settingList = null;
        String str = StringDecoder.decode("");
        String strValue = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(strValue)) {
            settingList = new ArrayList();
            ContentResolver cr = context.getContentResolver();
            try {
                Cursor cursor = cr.query(LauncherProvider.contentUriOptions, new String[]{typeColumn, StringDecoder.decode(""), StringDecoder.decode("")}, null, null, StringDecoder.decode(""));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        String gesture = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        settingList.add(new ItemInfo4(cursor.getInt(cursor.getColumnIndex(typeColumn)), title, gesture));
                    }
                }
                cursor.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        HashSet<String> hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return null;
        }
        hashSet.add(StringDecoder.decode(""));
        return settingList;
    }

    /**
     * Has no try of its own, so a resolver failure reaches the caller. In deleteFeatureRow that
     * caller's empty catch absorbs it.
     */
    private static void deleteRow(Context context, String key) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(LauncherProvider.contentUriOptions, StringDecoder.decode(""), new String[]{key});
    }

    /**
     * Builds one selection argument per id with String.valueOf and appends one decoded fragment
     * per id, using a different fragment for the last one. For example, ids [3, 8] give arguments
     * {"3", "8"}, with two fragments appended. An empty list yields an empty selection and no
     * arguments, and a null list throws inside the try, where it is only printed.
     */
    public static void deleteRows(Context context, ArrayList<Integer> ids) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ContentResolver cr = context.getContentResolver();
        try {
            int size = ids.size();
            String[] idArray = new String[size];
            String idStr = "";
            for (int i = 0; i < size; i += 1) {
                idArray[i] = String.valueOf(ids.get(i));
                if (i == size - 1) {
                    idStr = idStr + StringDecoder.decode("");
                } else {
                    idStr = idStr + StringDecoder.decode("");
                }
            }
            cr.delete(LauncherProvider.contentUriOptions, idStr, idArray);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        String str = StringDecoder.decode("");
        int strLen = str.length();
        StringBuilder sb = new StringBuilder(new StringBuffer(str).append(StringDecoder.decode("")).toString());
        int i = strLen - 1;
        while (i >= 0) {
            sb.append(str.charAt(i));
            i -= 1;
        }
        sb.toString().isEmpty();
    }

    /**
     * Clears every row under the options URI with a null selection, then inserts the same defaults
     * as createDatabase. The values here are bound through buildContentValues instead of being
     * written into SQL text. Everything runs in one try, so a failure after the delete leaves the
     * table with only the rows inserted before it.
     */
    public static void resetDefaults(Context context) {
        String str = StringDecoder.decode("");
        int strLen = str.length();
        StringBuilder sb = new StringBuilder(new StringBuffer(str).append(StringDecoder.decode("")).toString());
        int i = strLen - 1;
        while (i >= 0) {
            sb.append(str.charAt(i));
            i -= 1;
        }
        String finalStr = sb.toString();
            ContentResolver cr = context.getContentResolver();
            try {
                cr.delete(LauncherProvider.contentUriOptions, null, null);
                cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 6, 108));
                cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 2, 110));
                cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 0, 113));
                cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 9, 109));
                if (GestureHandler.isFeatureEnabled()) {
                    cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 7, 101));
                } else if (ReminderHelper.getInstance().checkReverseText()) {
                    cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 7, 112));
                } else {
                    cr.insert(LauncherProvider.contentUriOptions, buildContentValues(context, 7, 100));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        BaseApplication.getAppContext();
    }

    /**
     * The key comes from GestureActionHandler.buildKey and the title from the get value of
     * buildGestureItem's result, the same pair of values updateTitles writes for an item.
     */
    private static ContentValues buildContentValues(Context context, int settingType, int gestureItemId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(typeColumn, settingType);
        String title = (String) GestureActionHandler.buildGestureItem(context, gestureItemId).get(StringDecoder.decode(""));
        contentValues.put(StringDecoder.decode(""), title);
        contentValues.put(StringDecoder.decode(""), GestureActionHandler.buildKey(gestureItemId));
        return contentValues;
    }

    /**
     * The table work runs in a Runnable handed to ThreadManager.post instead of inline. The
     * package-name log at the end runs independently of whether that Runnable has run yet.
     */
    public static void updateTitles(final Context context) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                // Opens its own database through SafeDatabaseOpener and a new DatabaseHelper,
                // bypassing the content resolver that the other methods use.
                SQLiteDatabase db = SafeDatabaseOpener.openDatabaseSafely(new LauncherProvider.DatabaseHelper(context));
                ContentValues contentValues = new ContentValues();
                // Nothing is rewritten when AppConfig4 reports isSkipDefaults.
                if (!AppConfig4.getInstance().isSkipDefaults()) {
                    try {
                        // The type-7 row is rewritten with a key and title that follow the same
                        // feature/reverse-text/none precedence as the inserts, selected by the
                        // argument "7".
                        if (GestureHandler.isFeatureEnabled()) {
                            contentValues.put(StringDecoder.decode(""), GestureActionHandler.buildKey(101));
                            contentValues.put(StringDecoder.decode(""), context.getResources().getString(R.string.action_open_all_apps));
                            db.update(String.valueOf(StringDecoder.decode("")), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(7)});
                        } else {
                            ReminderHelper.log(StringDecoder.decode(""));
                            if (ReminderHelper.getInstance().checkReverseText()) {
                                contentValues.put(StringDecoder.decode(""), GestureActionHandler.buildKey(112));
                                contentValues.put(StringDecoder.decode(""), context.getResources().getString(R.string.cortana_setting_gesture_title));
                                db.update(String.valueOf(StringDecoder.decode("")), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(7)});
                            } else {
                                contentValues.put(StringDecoder.decode(""), GestureActionHandler.buildKey(100));
                                contentValues.put(StringDecoder.decode(""), context.getResources().getString(R.string.mn_gesture_none));
                                db.update(String.valueOf(StringDecoder.decode("")), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(7)});
                            }
                        }
                        // Rewrites the four fixed rows from the parallel arrays; for example, i =
                        // 2 writes item 113's key with the setting_open_screen title to the rows
                        // of type 0. The loop ends by returning from run.
                        int i = 0;
                        while (true) {
                            if (i < GestureActionStore.itemIds.length) {
                                contentValues.put(StringDecoder.decode(""), GestureActionHandler.buildKey(GestureActionStore.itemIds[i]));
                                contentValues.put(StringDecoder.decode(""), context.getResources().getString(GestureActionStore.titleResIds[i]));
                                db.update(String.valueOf(StringDecoder.decode("")), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(GestureActionStore.itemTypes[i])});
                                i += 1;
                            } else {
                                return;
                            }
                        }
                    } catch (SQLiteReadOnlyDatabaseException exc) {
                        exc.printStackTrace();
                    }
                }
            }
        });
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }
}
