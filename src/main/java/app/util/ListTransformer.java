/*
 * Callback that rewrites a list of MergeableItem in place through its iterator.
 */
package app.util;

import java.util.ListIterator;

interface ListTransformer {
    void transform(ListIterator<MergeableItem> iterator);
}
