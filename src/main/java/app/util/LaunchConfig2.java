/*
 * Holds code, label, size, offset and limit, filled through the nested Builder; limit defaults to
 * 1 and the other numbers to 0.
 */
package app.util;

public class LaunchConfig2 {
    int code;
    String label;
    int size;
    int offset;
    int limit = 1;

    public int getCode() {
        return code;
    }

    public int getSize() {
        return size;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }


    public String getLabel() {
        return label;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns that same instance, so
         * setters called after build still change the returned config.
         */
        private LaunchConfig2 config = new LaunchConfig2();

        public Builder setOffset(int value) {
            config.offset = value;
            return this;
        }

        public Builder setSize(int value) {
            config.size = value;
            return this;
        }

        public Builder setCode(int value) {
            config.code = value;
            return this;
        }

        public Builder setLimit(int value) {
            config.limit = value;
            return this;
        }

        public Builder setLabel(String value) {
            config.label = value;
            return this;
        }

        public LaunchConfig2 build() {
            return config;
        }
    }
}
