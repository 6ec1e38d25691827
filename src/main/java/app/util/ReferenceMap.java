package app.util;

/** A map that keeps its values by soft reference (memory may take them back): commons-collections4's ReferenceMap. */
public class ReferenceMap<K, V> extends org.apache.commons.collections4.map.ReferenceMap<K, V> {
}
