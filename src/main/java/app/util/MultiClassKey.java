/*
 * Mutable key made of two or three Class objects, for use in hash-based lookups; one instance can
 * be reused by calling set before each lookup. Equality and hashing cover all three slots, and the
 * third slot may be null.
 */
package app.util;

public class MultiClassKey {

    private Class<?> first;
    private Class<?> second;
    private Class<?> third;


    public MultiClassKey() {
    }


    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }


    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }


    /**
     * Clears the third slot, so a two-class key never equals a three-class key that shares the
     * first two classes.
     */
    public void set(Class<?> first, Class<?> second) {
        set(first, second, null);
    }


    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "MultiClassKey{"
                + "first="
                + first
                + ", second="
                + second
                + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals an instance of the base
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        //noinspection SimplifiableIfStatement
        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }
        return Preconditions3.areEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        // Combines the parts with the usual multiplier of 31; a null third slot adds 0, which
        // matches the null-tolerant comparison in equals.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
