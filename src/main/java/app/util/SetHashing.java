package app.util;

import java.util.Set;

/**
 * The hash code of a set as {@link Set#hashCode} defines it: the sum of its elements' hash codes.
 */
final class SetHashing {

    private SetHashing() {
    }

    static int hashOf(Set<?> set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
