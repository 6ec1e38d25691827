package app.util;

import java.util.Random;

/**
 * Hands RandomSource its default source, backed by java.util.Random.
 */
final class PlatformRandom {
    public static final PlatformRandom INSTANCE = new PlatformRandom();

    private PlatformRandom() {
    }

    public RandomSource createDefault() {
        final Random random = new Random();
        return new RandomSource() {
            @Override
            public int nextBits(int i) {
                return (random.nextInt() >>> (32 - i)) & (-i >> 31);
            }
        };
    }
}
