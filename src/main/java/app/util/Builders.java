package app.util;

public final class Builders {

    static StringBuilder newBuilder(int builderLength) {
        EntryValidator.checkNonNegative(builderLength, "size");
        // We cast to long because the multiplication could overflow an int.
        return new StringBuilder((int) Math.min((long) builderLength * (long) 8,
                (long) 1 << 30));
    }
}
