/*
 * Immutable result holding a payload, an enabled flag and a name. It is built through the nested
 * Builder, whose static accessors let the private constructor copy the builder's fields. Builder
 * only exposes a setter for the enabled flag, so payload and name keep their default null.
 */
package app.util;

public class ConfigResult {
    private final ConfigPayload payload;
    private final boolean enabled;
    private final String name;

    private ConfigResult(Builder builder) {
        this.enabled = Builder.enabledOf(builder);
        this.name = Builder.nameOf(builder);
        this.payload = Builder.payloadOf(builder);
    }

    public ConfigPayload getPayload() {
        return this.payload;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final String getName() {
        return this.name;
    }

    public static final class Builder {
        private ConfigPayload payload;
        private boolean enabled;
        private String name;

        public Builder() {
        }

        static ConfigPayload payloadOf(Builder builder) {
            return builder.payload;
        }

        static String nameOf(Builder builder) {
            return builder.name;
        }

        static boolean enabledOf(Builder builder) {
            return builder.enabled;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later setEnabled calls on the same
         * builder do not affect results already built.
         */
        public ConfigResult build() {
            return new ConfigResult(this);
        }
    }
}
