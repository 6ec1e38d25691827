/*
 * Immutable generic holder of two values with value-based equality, a combined hash and a "(first,
 * second)" text form.
 */
package app.util;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair2(A first, B second) {
        super();
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    /**
     * Compares the parts with Preconditions3.equal. Type arguments are erased at run time, so two
     * pairs with different declared types but equal parts count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Pair2)) {
            return false;
        }

        if(!Preconditions3.equal(this.first, ((Pair2)other).first)) {
            return false;
        }

        if(!Preconditions3.equal(this.second, ((Pair2)other).second)) {
            return false;
        }

        return true;
    }

    /**
     * A null part counts as 0, so (null, null) hashes to 0. Parts hashing to 2 and 5 give 2 * 31 +
     * 5 = 67.
     */
    @Override
    public int hashCode() {
        int secondHash = 0;
        A firstValue = this.first;
        int firstHash = firstValue == null ? 0 : firstValue.hashCode();
        B secondValue = this.second;
        if(secondValue != null) {
            secondHash = secondValue.hashCode();
        }

        return firstHash * 31 + secondHash;
    }

    /**
     * Returns the same field as getSecond, and getFirstValue matches getFirst.
     */
    public final B getSecondValue() {
        return this.second;
    }

    public final A getFirstValue() {
        return this.first;
    }
}
