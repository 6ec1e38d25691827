package app.util;

import java.util.Collections;
import java.util.Set;

class Sets {

    /**
     * Returns an immutable set containing only the specified object. The returned set is serializable.
     *
     * @param element the sole element the set will contain
     * @return an immutable set containing only the specified element
     */
    public static final <T> Set<T> singleton(T element) {
        Set<T> set = Collections.singleton(element);
        Preconditions3.checkNotNull(set, "singleton(element)");
        return set;
    }
}
