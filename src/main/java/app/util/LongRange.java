/*
 * Closed range of longs with step 1, built on Kotlin's LongProgression, that exposes its ends as
 * boxed Long values for the Range interface. A range whose first value exceeds its last is empty.
 * All empty ranges compare equal and hash to -1, so equals and hashCode agree.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.LongProgression;

public final class LongRange extends LongProgression implements Range {

    public static final Companion INSTANCE = new Companion(null);

    /**
     * 1..0 is empty because its first value exceeds its last.
     */
    private static final LongRange EMPTY = new LongRange(1L, 0L);


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L);
    }

    
    @Override
    public Comparable getEndInclusive() {
        return getEndValue();
    }

    
    @Override
    public Comparable getStart() {
        return getStartValue();
    }

    public Long getStartValue() {
        return Long.valueOf(getFirst());
    }

    public Long getEndValue() {
        return Long.valueOf(getLast());
    }

    
    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    
    @Override
    public boolean equals(Object obj) {
        // Non-empty ranges are equal when first and last match, so 3..5 equals another 3..5; being
        // empty, 1..0 equals 5..2.
        return (obj instanceof LongRange) && ((isEmpty() && ((LongRange) obj).isEmpty()) || (getFirst() == ((LongRange) obj).getFirst() && getLast() == ((LongRange) obj).getLast()));
    }

    
    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Folds each 64-bit end into 32 bits by xor with its high half, then combines them as 31 *
        // first + last.
        return (int) ((31 * (getFirst() ^ (getFirst() >>> 32))) + (getLast() ^ (getLast() >>> 32)));
    }

    
    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }
}
