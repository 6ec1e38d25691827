package app.util;

final class KeyPairImpl extends KeyPair {
    private final String key;
    private final String value;

    KeyPairImpl(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
