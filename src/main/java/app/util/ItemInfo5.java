package app.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of the launcher database's item table, read by id.
 */
public class ItemInfo5 extends ItemInfo {

    /** The rows of the cursor by id; the cursor is closed. */
    public static Map<Long, ItemInfo5> readMap(Cursor cursor) {
        Map<Long, ItemInfo5> items = new HashMap<>();
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int countIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                while (cursor.moveToNext()) {
                    ItemInfo5 item = new ItemInfo5();
                    item.id = cursor.getLong(idIndex);
                    item.itemType = cursor.getInt(typeIndex);
                    if (countIndex >= 0) {
                        item.count = cursor.getInt(countIndex);
                    }
                    if (timeIndex >= 0) {
                        item.time = cursor.getLong(timeIndex);
                    }
                    items.put(item.id, item);
                }
            } finally {
                cursor.close();
            }
        }
        return items;
    }

    // The usage record of an app (AppOrderStore): how often and when it was last opened

    private int count;
    private long time;

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The kind of the last use (first open or a later one). */
    public void setType(ItemTypes.Entry.Kind kind) {
        this.itemType = kind.ordinal();
    }

    /** The row of the item table for the record. */
    public static ContentValues toContentValues(ItemInfo5 item) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), item.id);
        values.put(StringDecoder.decode(""), item.itemType);
        values.put(StringDecoder.decode(""), item.count);
        values.put(StringDecoder.decode(""), item.time);
        return values;
    }
}
