/*
 * Orders item records by the count of their loaded entry in the app order store, highest count
 * first. Null records and records with no loaded entry sort after the others, while two nulls, or
 * two records both without an entry, compare equal. The raw compare casts both arguments, so
 * anything but ItemInfo throws ClassCastException.
 */
package app.util;

import java.util.ArrayList;
import java.util.Comparator;

public class ItemComparator2 implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ItemInfo) o1, (ItemInfo) o2);
    }

    public int compareItems(ItemInfo left, ItemInfo right) {
        int result = 0;
        ArrayList list = new ArrayList(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty() && (left != null || right != null)) {
            if (left != null) {
                if (right != null) {
                    ItemInfo5 a = AppOrderStore.getInstance().getLoadedItem(left.id);
                    ItemInfo5 b = AppOrderStore.getInstance().getLoadedItem(right.id);
                    if (a != null || b != null) {
                        if (a == null) {
                            result = 1;
                        } else if (b != null) {
                            // Descending order: counts 5 and 3 give 3 - 5 = -2, so the left item
                            // comes first.
                            result = b.getCount() - a.getCount();
                        } else {
                            result = -1;
                        }
                    }
                } else {
                    result = -1;
                }
            } else {
                result = 1;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }
}
