package app.util;

import java.util.Comparator;

/**
 * Orders usage records most used first; equal counts most recent first.
 */
public class ItemOrderComparator implements Comparator<ItemInfo5> {

    @Override
    public int compare(ItemInfo5 a, ItemInfo5 b) {
        if (a.getCount() != b.getCount()) {
            return b.getCount() - a.getCount();
        }
        return Long.compare(b.getTime(), a.getTime());
    }
}
