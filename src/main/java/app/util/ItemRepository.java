/*
 * Reads and writes item rows through the app's ContentResolver at one content URI, using one
 * shared instance built at class load. save inserts or updates a record depending on its id.
 * listByOwner and findById map cursor rows to records using the column order of projection, and
 * deleteById removes a row by id. Each call goes straight to the resolver with no caching, and the
 * application context must already exist when the class is first used.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ItemRepository {
    /**
     * Created eagerly; if the application context is still null at that point, getContentResolver
     * throws and class initialization fails.
     */
    private static ItemRepository instance = new ItemRepository();
    /**
     * Row readers take columns by index 0 to 3 in this order: id, name, owner, data; reordering
     * this array changes what each setter receives.
     */
    private static final String[] projection = {ItemsContract.Columns.ID.toString(), ItemsContract.Columns.NAME.toString(), ItemsContract.Columns.OWNER.toString(), ItemsContract.Columns.DATA.toString()};
    private Context context = BaseApplication.getAppContext();
    private ContentResolver resolver;

    private ItemRepository() {
        if (this.context == null) {
            this.context = BaseApplication.getAppContext();
        }
        this.resolver = this.context.getContentResolver();
    }

    public static ItemRepository getInstance() {
        return instance;
    }

    public ItemRecord save(ItemRecord record) throws Exception {
        ItemRecord resultItem = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (record != null) {
            resultItem = record;
            // An id of 0 or more counts as stored and is updated by id; -1 or lower means a new
            // record, which is inserted.
            if (record.getId() > -1) {
                this.resolver.update(ItemsContract.CONTENT_URI, record.toContentValues(), ItemsContract.Columns.ID.toString() + StringDecoder.decode(""), new String[]{"" + record.getId()});
            } else {
                Uri uri = this.resolver.insert(ItemsContract.CONTENT_URI, record.toContentValues());
                if (uri != null) {
                    // The new row id is parsed from the returned URI's last segment, so a URI
                    // ending in 12 sets id 12; a null URI leaves the id unchanged.
                    record.setId(ContentUris.parseId(uri));
                }
            }
        }
        // The set already has entries when it is tested, so the method returns resultItem: the
        // same record object, or null when the context or record was null.
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return resultItem;
    }

    public List<ItemRecord> listByOwner(long ownerId) throws Exception {
        List<ItemRecord> itemList = new ArrayList<>();
        String orderBy = ItemsContract.Columns.OWNER.toString() + StringDecoder.decode("");
        Cursor cursor = null;
        String selection = ItemsContract.Columns.OWNER + StringDecoder.decode("");
        // The owner id is bound through selectionArgs rather than concatenated into the selection.
        String[] selectionArgs = {Long.toString(ownerId)};
        try {
            cursor = this.resolver.query(ItemsContract.CONTENT_URI, projection, selection, selectionArgs, orderBy);
            // A null or empty cursor yields an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ItemRecord record = new ItemRecord();
                    record.setId(cursor.getLong(0));
                    record.setName(cursor.getString(1));
                    record.setOwnerId(cursor.getLong(2));
                    record.setData(cursor.getBlob(3));
                    itemList.add(record);
                }
            }
        } catch (Throwable th) {
            // On any failure the cursor is closed, with close errors ignored, before the original
            // error is rethrown.
            if (cursor != null) {
                try {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Throwable closeError) {
                }
            }
            throw th;
        }
        // Reached only when reading finished, because the catch above rethrows; the cursor is
        // closed here instead.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable closeError) {
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return itemList;
    }

    public int deleteById(long itemId) throws Exception {
        // Negative ids return 0 without calling the resolver; otherwise the count is whatever
        // delete reports.
        if (itemId >= 0) {
            return this.resolver.delete(ItemsContract.CONTENT_URI, ItemsContract.Columns.ID.toString() + StringDecoder.decode(""), new String[]{"" + itemId});
        }
        return 0;
    }

    /**
     * Despite the parameter name, the filter is on the owner column, so this returns the first row
     * for that owner in orderBy order, or null when none match.
     */
    public ItemRecord findById(long userId) throws Exception {
        ItemRecord record = null;
        Cursor cursor = null;
        // The timestamp string is never empty, so the query always runs.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            String orderBy = ItemsContract.Columns.OWNER.toString() + StringDecoder.decode("");
            String selection = ItemsContract.Columns.OWNER + StringDecoder.decode("");
            String[] selectionArgs = {Long.toString(userId)};
            try {
                cursor = this.resolver.query(ItemsContract.CONTENT_URI, projection, selection, selectionArgs, orderBy);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    record = new ItemRecord();
                    record.setId(cursor.getLong(0));
                    record.setName(cursor.getString(1));
                    record.setOwnerId(cursor.getLong(2));
                    record.setData(cursor.getBlob(3));
                }
            } finally {
                // Closes the cursor whether or not the read threw; close errors are ignored.
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            // num is 3 here, so the null return is not taken and record comes back after logging;
            // an Exception while logging returns null instead.
            int num = list.size();
            if (num == 0) {
                return null;
            }
            for (int i = 0; i < num; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
