/*
 * Keyed items that merge new items into a destination list.
 */
package app.util;

import java.util.List;

public interface MergeableItem {

    String getKey();
    void merge(List<MergeableItem> newItems, List<MergeableItem> destList);
}
