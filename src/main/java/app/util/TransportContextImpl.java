package app.util;

final class TransportContextImpl extends TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority2 priority;

    private TransportContextImpl(String backendName, byte[] extras, Priority2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String Il1l1Il1Il() {
        return backendName;
    }

    @Override
    public Priority2 getPriority() {
        return priority;
    }

    @Override
    public byte[] lI11lll111() {
        return extras;
    }

    static final class Builder extends TransportContext.Builder {
        private String backendName;
        private byte[] extras;
        private Priority2 priority;

        @Override
        public TransportContext.Builder setPriority(Priority2 priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.Builder Il1l1Il1Il(String value) {
            this.backendName = value;
            return this;
        }

        @Override
        public TransportContext.Builder Il1l1Il1Il(byte[] bytes) {
            this.extras = bytes;
            return this;
        }

        @Override
        public TransportContext build() {
            return new TransportContextImpl(backendName, extras, priority);
        }
    }
}
