package app.util;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.MonotonicNonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableMap<K, V> implements Serializable, Map<K, V> {
    static final Map.Entry<?, ?>[] EMPTY_ENTRIES = new Map.Entry[0];
    private transient ImmutableSet<Entry<K, V>> entrySetView;
    private transient ImmutableCollection<V> valuesView;
    private transient ImmutableSet<K> keySetView;

    @Override
    public Set entrySet() {
        return this.getEntrySetView();
    }

    @Override
    public Set keySet() {
        return this.getKeySetView();
    }

    @Override
    public Collection values() {
        return this.getValuesView();
    }

    public static <K, V> ImmutableMap.Builder<K, V> builder() {
        return new ImmutableMap.Builder<>();
    }

    ImmutableMap() {
    }

    @Override
    @Deprecated
    public final V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final V remove(Object k) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public boolean containsKey(@NullableDecl Object key) {
        Object value = this.get(key);
        return value != null;
    }

    @Override
    public boolean containsValue(@NullableDecl Object value) {
        return this.getValuesView().contains(value);
    }

    @Override
    public final V getOrDefault(@NullableDecl Object key, @NullableDecl V defaultValue) {
        V result = this.get(key);
        return result != null ? result : defaultValue;
    }

    public ImmutableSet<Entry<K, V>> getEntrySetView() {
        ImmutableSet<Entry<K, V>> v = this.entrySetView;
        return v == null ? (this.entrySetView = this.createEntrySet()) : v;
    }

    public ImmutableSet<K> getKeySetView() {
        ImmutableSet<K> v = this.keySetView;
        return v == null ? (this.keySetView = this.createKeySet()) : v;
    }

    public ImmutableCollection<V> getValuesView() {
        ImmutableCollection<V> v = this.valuesView;
        return v == null ? (this.valuesView = this.createValues()) : v;
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        return Maps2.mapEquals(this, object);
    }

    @Override
    public int hashCode() {
        return SetHashing.hashOf(this.getEntrySetView());
    }

    @Override
    public String toString() {
        return Maps2.mapToString(this);
    }

    Object writeReplace() {
        return new ImmutableMap.SerializedForm(this);
    }

    abstract ImmutableSet<K> createKeySet();

    @Override
    public abstract V get(@NullableDecl Object key);

    abstract ImmutableSet<Entry<K, V>> createEntrySet();

    abstract ImmutableCollection<V> createValues();

    static class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;
        private final Object[] keys;
        private final Object[] values;

        SerializedForm(ImmutableMap<?, ?> map) {
            this.keys = new Object[map.size()];
            this.values = new Object[map.size()];
            int i = 0;

            for(Iterator<?> iterator = map.getEntrySetView().unmodifiableIterator(); iterator.hasNext(); ++i) {
                Entry<?, ?> entry = (Entry<?, ?>) iterator.next();
                this.keys[i] = entry.getKey();
                this.values[i] = entry.getValue();
            }

        }

        Object readResolve() {
            Builder<Object, Object> builder = new Builder<>(this.keys.length);
            return this.populate(builder);
        }

        Object populate(Builder<Object, Object> builder) {
            for(int i = 0; i < this.keys.length; ++i) {
                builder.put(this.keys[i], this.values[i]);
            }

            return builder.build();
        }
    }

    public static class Builder<K, V> {
        @MonotonicNonNullDecl
        Comparator<? super V> comparator;
        Object[] entries;
        int size;
        boolean sharedEntries;

        public Builder() {
            this(4);
        }

        Builder(int i) {
            this.entries = new Object[i * 2];
            this.size = 0;
            this.sharedEntries = false;
        }

        private void ensureCapacity(int minCapacity) {
            int needed = 2 * minCapacity;
            Object[] current = this.entries;
            if (needed > current.length) {
                this.entries = Arrays.copyOf(current, ImmutableCollection.Builder.expandedCapacity(current.length, needed));
                this.sharedEntries = false;
            }

        }

        public ImmutableMap.Builder<K, V> put(K key, V value) {
            this.ensureCapacity(this.size + 1);
            EntryValidator.validate(key, value);
            this.entries[this.size * 2] = key;
            this.entries[this.size * 2 + 1] = value;
            ++this.size;
            return this;
        }

        public ImmutableMap<K, V> build() {
            this.sortEntries();
            this.sharedEntries = true;
            return HashedImmutableMap.create(this.size, this.entries);
        }

        void sortEntries() {
            if (this.comparator != null) {
                if (this.sharedEntries) {
                    this.entries = Arrays.copyOf(this.entries, this.size * 2);
                }

                Map.Entry[] entryArray = new Map.Entry[this.size];

                for(int i = 0; i < this.size; ++i) {
                    entryArray[i] = new AbstractMap.SimpleImmutableEntry(this.entries[2 * i], this.entries[2 * i + 1]);
                }

                Arrays.sort(entryArray, 0, this.size, (Comparator) Ordering.from(this.comparator).onResultOf(Maps2.valueFunction()));

                for(int i = 0; i < this.size; ++i) {
                    this.entries[2 * i] = entryArray[i].getKey();
                    this.entries[2 * i + 1] = entryArray[i].getValue();
                }
            }
        }
    }
}
