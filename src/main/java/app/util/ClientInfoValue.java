/*
 * An immutable value that holds a provider type and an identity config, built through its nested
 * Builder. The Builder collects both fields with chained setters and passes them to the private
 * constructor. Either field may be null, and equals, hashCode and toString all handle that case.
 * equals accepts any PushChannel and compares through its getters, so it can match another
 * implementation that holds equal values.
 */
package app.util;

final class ClientInfoValue extends PushChannel {
    private final ProviderType clientType;
    private final AdConfig3 androidClientInfo;

    private ClientInfoValue(
            ProviderType clientType,
            AdConfig3 androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public ProviderType getProviderType() {
        return clientType;
    }

    @Override
    public AdConfig3 getIdentity() {
        return androidClientInfo;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PushChannel) {
            PushChannel that = (PushChannel) o;
            return (this.clientType == null ? that.getProviderType() == null : this.clientType.equals(that.getProviderType()))
                && (this.androidClientInfo == null ? that.getIdentity() == null : this.androidClientInfo.equals(that.getIdentity()));
        }
        return false;
    }

    /**
     * Mixes the two fields by multiplying by 1000003 and XORing, with 0 for a null field, so
     * values that equals treats as equal also hash alike.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= clientType == null ? 0 : clientType.hashCode();
        h$ *= 1000003;
        h$ ^= androidClientInfo == null ? 0 : androidClientInfo.hashCode();
        return h$;
    }

    /**
     * build may be called before either setter, and the result then holds null for that field.
     */
    static final class Builder extends PushChannel.Builder {
        private ProviderType clientType;
        private AdConfig3 androidClientInfo;
        @Override
        public PushChannel.Builder setProviderType(ProviderType clientType) {
            this.clientType = clientType;
            return this;
        }
        @Override
        public PushChannel.Builder setIdentity(AdConfig3 androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }
        @Override
        public PushChannel build() {
            return new ClientInfoValue(
                clientType,
                androidClientInfo);
        }
    }
}
