package app.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

/**
 * Stub implementation of the {@link Map} that has no entries.
 */
final class EmptyMap implements Map, Serializable {

    private static final long serialVersionUID = 8246714829545688274L;

    /**
     * The singleton empty map.
     */
    public static final EmptyMap EMPTY = new EmptyMap();

    /**
     * Prevent construction outside of this class.
     */
    private EmptyMap() {
        super();
    }

    /**
     * Get the number of entries.
     *
     * @return zero always
     */
    @Override
    public final int size() {
        return getSize();
    }

    /**
     * Returns true if this map is empty, therefore always.
     *
     * @return true always
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Compares this map with that specified for equality.
     * <p>
     * Equality occurs if Map size 0.
     *
     *
     * @param object the object to compare to
     * @return true if equal
     */
    @Override
    public boolean equals(final Object object) {
        return object instanceof Map && ((Map) object).isEmpty();
    }

    /**
     * Gets the hash code of this map.
     *
     * @return the hash code 0.
     */
    @Override
    public int hashCode() {
        return 0;
    }


    /**
     * Gets the map entry set view of the map.
     * <p>
     * This implementation returns an empty set.
     *
     * @return an empty set
     */
    @Override
    public final Set<Entry> entrySet() {
        return getEntries();
    }

    /**
     * Gets the key set of the map.
     * <p>
     * This implementation returns an empty set.
     *
     *
     * @return an empty set
     */
    @Override
    public final Set<Object> keySet() {
        return getKeys();
    }

    /**
     * Gets the key value collection of the map.
     * <p>
     * This implementation returns an empty collection.
     *
     *
     * @return an empty collection
     */
    @Override
    public final Collection values() {
        return getValues();
    }

    /**
     * Gets the value mapped to the key specified.
     * <p>
     * This implementation returns <code>null</code>.
     * </p>
     *
     * @param key the key
     * @return null always
     */
    @Override
    public Object get(final Object key) {
        return lookup(key);
    }

    /**
     * Checks whether the map contains a specified key.
     * <p>
     * This implementation returns <code>false</code>.
     *
     * @param key the key
     * @return false always
     */
    @Override
    public boolean containsKey(final Object key) {
        return false;
    }

    /**
     * Checks whether the map contains a specified value.
     * <p>
     * This implementation returns <code>false</code>.
     *
     * @param value the value
     * @return false always
     */
    @Override
    public final boolean containsValue(final Object value) {
        if (!(value instanceof Void)) {
            return false;
        }
        return containsNullValue((Void) value);
    }

    /**
     * @throws UnsupportedOperationException always, the map is read-only
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }

    /**
     * @throws UnsupportedOperationException always, the map is read-only
     */
    @Override
    public Object remove(final Object key) {
        return removeEntry(key);
    }

    /**
     * Puts a key-value mapping into this map.
     * @throws UnsupportedOperationException always, the map is read-only
     */
    @Override
    public Object put(final Object key, final Object value) {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }

    /**
     * Puts all the mappings from the specified map into this map.
     * @throws UnsupportedOperationException always, the map is read-only
     */
    @Override
    public void putAll(final Map mapToCopy) {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }

    /**
     * Gets the string version of this map read only.
     *
     * @return "{}" always
     */
    @Override
    public String toString() {
        return "{}";
    }

    /**
     * @return the shared empty set
     */
    public Set<Entry> getEntries() {
        return (Set) EmptySet.INSTANCE;
    }

    /**
     * @return the shared empty set
     */
    public Set<Object> getKeys() {
        return (Set) EmptySet.INSTANCE;
    }

    /**
     * @return the shared empty collection
     */
    public Collection getValues() {
        return (Collection) EmptyList.INSTANCE;
    }

    /**
     *  resolve and convert
     */
    private final Object readResolve() {
        return EMPTY;
    }

    /**
     * @return 0
     */
    public int getSize() {
        return 0;
    }

    /**
     * @return null
     */
    public Void lookup(final Object key) {
        return null;
    }

    /**
     * @return false
     */
    public boolean containsNullValue(final Void value) {
        Preconditions3.checkNotNull(value, "value");
        return false;
    }

    /**
     * @throws UnsupportedOperationException always, the map is read-only
     */
    public Void removeEntry(final Object key) {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
