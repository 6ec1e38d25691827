/*
 * Describes a push channel as a provider type plus an AdConfig3 identity, built through a Builder.
 * newBuilder returns ClientInfoValue.Builder, whose setters return the builder so calls chain
 * until build().
 */
package app.util;

public abstract class PushChannel {

    public static Builder newBuilder() {
        return new ClientInfoValue.Builder();
    }

    public enum ProviderType {

        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        private final int code;

        ProviderType(int code) {
            this.code = code;
        }
    }

    public abstract ProviderType getProviderType();

    public abstract AdConfig3 getIdentity();

    public abstract static class Builder {
        public abstract Builder setProviderType(ProviderType providerType);

        public abstract Builder setIdentity(AdConfig3 jsonId);

        public abstract PushChannel build();
    }

}
