/*
 * Models entry kinds as a closed hierarchy: the private constructor lets only the nested ModeType
 * and NamedType extend it, and each fixes an integer type id when built. ModeType wraps a news
 * item and maps a boolean to the NEWS or TITLE id; NamedType always uses the AD id and carries a
 * mutable Options object holding bit flags and a load handler.
 */
package app.util;

public abstract class ShapeType {
    private ShapeType() {
    }

    public abstract int getType();

    public static final class ModeType extends ShapeType {
        private final NewsItem2 target;
        private final int type;

        public ModeType(NewsItem2 target, boolean value) {
            super();
            Preconditions3.checkParameterIsNotNull(target, StringLookup.decode(""));
            this.target = target;
            int typeValue;
            // true selects the NEWS id, false the TITLE id; the value never changes afterwards.
            if (value) {
                typeValue = ItemTypes.NEWS.getId();
            } else {
                typeValue = ItemTypes.TITLE.getId();
            }

            this.type = typeValue;
        }

        public NewsItem2 getTarget() {
            return this.target;
        }

        @Override
        public int getType() {
            return this.type;
        }
    }

    public static final class NamedType extends ShapeType {
        private final String name;
        private final int type;
        private final NamedType.Options options;

        public NamedType(String name) {
            super();
            Preconditions3.checkParameterIsNotNull(name, StringLookup.decode(""));
            this.name = name;
            this.type = ItemTypes.AD.getId();
            // Each NamedType owns one Options instance, and getOptions hands out that same object
            // for callers to change in place.
            this.options = new NamedType.Options();
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public int getType() {
            return this.type;
        }

        public NamedType.Options getOptions() {
            return this.options;
        }

        public static final class Options {
            private int flags;
            private LoadAttempt handler;

            /**
             * True only when every bit of the mask is set: flags 0b0101 give true for 0b0100 but
             * false for 0b0110.
             */
            public final boolean hasFlag(int bit) {
                return (this.flags & bit) == bit;
            }

            /**
             * Bits are only ever added; nothing here clears a flag.
             */
            public final void addFlag(int bit) {
                this.flags |= bit;
            }

            public final LoadAttempt getHandler() {
                return this.handler;
            }

            public final void setHandler(LoadAttempt value) {
                Preconditions3.checkParameterIsNotNull(value, StringLookup.decode(""));
                this.handler = value;
            }
        }
    }
}
