package app.util;

import javax.annotation.Nonnull;

abstract class KeyPair {
    @Nonnull
    public abstract String getKey();

    @Nonnull
    public abstract String getValue();

    static KeyPair create(String key, String value) {
        return new KeyPairImpl(key, value);
    }
}
