package app.util;

public final class LongPair {
    private static final LongPair DEFAULT = new Builder()
            .build();
    private final long first;
    private final long second;

    LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return the first
     */
    public long getFirst() {
        return first;
    }

    /**
     * @return the second
     */
    public long getSecond() {
        return second;
    }

    public static final class Builder {
        private long first;
        private long second;

        Builder() {
            this.first = 0;
            this.second = 0;
        }

        public LongPair build() {
            return new LongPair(first, second);
        }

        /**
         * @param first the first to set
         */
        public Builder setFirst(long first) {
            this.first = first;
            return this;
        }

        /**
         * @param second the second to set
         */
        public Builder setSecond(long second) {
            this.second = second;
            return this;
        }
    }
}
