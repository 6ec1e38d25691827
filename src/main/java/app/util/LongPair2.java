/*
 * Holds two immutable longs, built through a mutable Builder whose unset values default to 0.
 */
package app.util;

public final class LongPair2 {

    private final long firstValue;
    private final long secondValue;
    /**
     * A pair with both values 0, since a fresh Builder starts at zero.
     */
    private static final LongPair2 defaultInstance = new Builder().build();

    /**
     * Package-private, so code outside app.util must go through newBuilder.
     */
    LongPair2(long firstValue, long secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public long getFirstValue() {
        return this.firstValue;
    }


    public long getSecondValue() {
        return this.secondValue;
    }


    public static final class Builder {
        private long firstValue;
        private long secondValue;

        Builder() {
            this.firstValue = 0;
            this.secondValue = 0;
        }


        /**
         * Copies the current values, so later setter calls do not change a pair already built;
         * newBuilder().setFirstValue(5).build() gives (5, 0).
         */
        public LongPair2 build() {
            return new LongPair2(this.firstValue, this.secondValue);
        }


        /**
         * Setters return the same builder so calls can be chained.
         */
        public Builder setFirstValue(long value) {
            this.firstValue = value;
            return this;
        }


        public Builder setSecondValue(long value) {
            this.secondValue = value;
            return this;
        }
    }
}
