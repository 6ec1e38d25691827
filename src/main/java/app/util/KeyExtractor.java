package app.util;

/**
 * Picks the key of a value, for indexing values by key.
 */
public abstract class KeyExtractor<V, K> implements Function<V, K> {

    public abstract K extract(V value);

    @Override
    public K apply(V value) {
        return extract(value);
    }
}
