/*
 * Abstract random source whose one abstract primitive is nextBits; nextInt asks it for 32 bits.
 * The nested Default singleton forwards every call to a platform-built implementation, created
 * once when the class loads. Default serializes as a marker object that resolves back to the same
 * Default on read.
 */
package app.util;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {

    public static final Default Default = new Default(null);

    private static final RandomSource defaultImpl = PlatformRandom.INSTANCE.createDefault();

    public abstract int nextBits(int i);

    public static final RandomSource getDefaultImpl() {
        return defaultImpl;
    }

    public int nextInt() {
        return nextBits(32);
    }

    public static final class Default extends RandomSource implements Serializable {
        private Default() {
        }

        public Default(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public int nextBits(int i) {
            return RandomSource.getDefaultImpl().nextBits(i);
        }

        @Override
        public int nextInt() {
            return RandomSource.getDefaultImpl().nextInt();
        }

        /**
         * Swapping in the stateless marker keeps the delegate out of the stream, and readResolve
         * below returns the shared Default, so deserializing never yields a second instance.
         */
        private final Object writeReplace() {
            return Serialized.INSTANCE;
        }

        static final class Serialized implements Serializable {
            public static final Serialized INSTANCE = new Serialized();
            private static final long serialVersionUID = 0;

            private Serialized() {
            }

            private final Object readResolve() {
                return RandomSource.Default;
            }
        }
    }
}
