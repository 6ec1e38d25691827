/*
 * Map helpers: enum functions that take the key or value out of a map entry, an index method that
 * builds an ImmutableMap keyed by a function of each value, entry-set equality, and brace-style
 * string formatting. The Iterable form of index hands its iterator to the Iterator form.
 */
package app.util;

import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Maps2 {
    /**
     * Each constant is one shared extractor instance, reused by every caller.
     */
    enum EntryFunction implements Function<Map.Entry<?, ?>, Object> {
        KEY {
            @Override
            @NullableDecl
            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getKey();
            }
        },
        VALUE {
            @Override
            @NullableDecl
            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getValue();
            }
        }
    }

    static <V> Function<Map.Entry<?, V>, V> valueFunction() {
        // The raw cast holds because VALUE returns entry.getValue(), whose type is V.
        return (Function<Map.Entry<?, V>, V>) (Function) EntryFunction.VALUE;
    }

    public static <K, V> ImmutableMap<K, V> index(Iterable<V> iterable, Function<? super V, K> function) {
        return index(iterable.iterator(), function);
    }

    /**
     * Stores each value under function.apply(value) and consumes the iterator; the function must
     * be non-null. If build throws IllegalArgumentException, for example for a key produced twice,
     * it is rethrown with a hint to use multimap indexing.
     */
    public static <K, V> ImmutableMap<K, V> index(Iterator<V> it, Function<? super V, K> function) {
        Preconditions3.checkNotNull(function);
        ImmutableMap.Builder builder = ImmutableMap.builder();
        while (it.hasNext()) {
            V v = it.next();
            builder.put(function.apply(v), v);
        }
        try {
            return builder.build();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage() + ". To index multiple values under a key, use Multimaps.index.");
        }
    }

    /**
     * The same reference gives true. Any other Map is compared by entry sets, so maps of different
     * kinds with the same entries are equal. Null and non-maps give false.
     */
    static boolean mapEquals(Map<?, ?> map, Object obj) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    /**
     * Produces output such as {a=1, b=2}, in entry-set order; null keys or values print as null.
     */
    static String mapToString(Map<?, ?> map) {
        StringBuilder builder = Builders.newBuilder(map.size());
        builder.append('{');
        boolean first = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
        }
        builder.append('}');
        return builder.toString();
    }
}
