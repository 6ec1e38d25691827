/*
 * Immutable value pair of two longs, with equality and hashing based on both.
 */
package app.util;

public final class LongPair3 {

    private final long first;
    private final long second;

    public LongPair3(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LongPair3)) {
            return false;
        }
        LongPair3 longPair = (LongPair3) other;
        if (this.first != longPair.first) {
            return false;
        }
        if (this.second != longPair.second) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both halves as 31*hash(first)+hash(second). For (1, 2), Long.hashCode gives 1
        // and 2, so the result is 33, while the swapped pair (2, 1) gives 63.
        return Long.hashCode(this.first) * 31 + Long.hashCode(this.second);
    }

    @Override
    public String toString() {
        return StringLookup.decode("") + this.first + StringLookup.decode("") + this.second + ")";
    }
}
