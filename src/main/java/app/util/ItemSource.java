/*
 * Generic source reporting an item count and a list of items for each index.
 */
package app.util;

import java.util.List;

public interface ItemSource<T> {
    int getCount();

    List<?> getItems(final int index);
}
