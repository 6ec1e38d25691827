package app.util;

import androidx.core.util.Pair;

public class MutablePair<T> {

    T first;

    T second;

    /**
     * Changes the values of this Pair
     *
     * @param newFirst New first value of this Pair.
     * @param newSecond New second value of this Pair.
     */
    public void set(T newFirst, T newSecond) {
        this.first = newFirst;
        this.second = newSecond;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    /** Compare two objects for equality. */
    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
