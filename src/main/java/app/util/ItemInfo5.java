package app.util;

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
                while (cursor.moveToNext()) {
                    ItemInfo5 item = new ItemInfo5();
                    item.id = cursor.getLong(idIndex);
                    item.itemType = cursor.getInt(typeIndex);
                    items.put(item.id, item);
                }
            } finally {
                cursor.close();
            }
        }
        return items;
    }
}
