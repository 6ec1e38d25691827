/*
 * Builds a new insertion-ordered LinkedHashSet holding the receiver's elements followed by the
 * given ones, with duplicates collapsing. Both arguments must be non-null.
 */
package app.util;

import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 返回包含本集合与给定元素的新集合
 */
public class SetsKt extends SetsKt2 {

    public static final <T> Set<T> plus(Set<? extends T> $this$plus, Iterable<? extends T> elements) {
        Preconditions3.checkNotNull($this$plus, "<this>");
        Preconditions3.checkNotNull(elements, "elements");
        Integer size = CollectionsKt.collectionSizeOrNull(elements);
        int capacity;
        if (size != null) {
            capacity = size.intValue() + $this$plus.size();
        } else {
            // The size of a non-collection iterable is unknown, so the capacity guess is twice the
            // receiver's size, for example 8 for a 4-element set.
            capacity = $this$plus.size() * 2;
        }
        Set result = new LinkedHashSet<T>(MapsKt.mapCapacity(capacity));
        result.addAll($this$plus);
        CollectionsKt.addAll((Collection<? super Object>) result, (Iterable<? extends Object>) elements);
        return result;
    }
}
