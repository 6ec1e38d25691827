/*
 * Keeps values grouped by key in a circular doubly linked list of nodes that starts and ends at a
 * sentinel head node, with a HashMap for finding a key's node directly. put appends a new key at
 * the tail, while get moves its key to the front and pops that key's most recently pushed value.
 * removeLast walks back from the tail, so keys that were never fetched are drained first and
 * recently fetched keys last. Each node stores its values as a stack. When a key's node already
 * exists, the passed-in key is released and the stored key is kept; a key is released again only
 * when its emptied node is dropped.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A doubly linked list of keys, each holding its own stack of values. {@link #get} moves a key
 * to the front, {@link #removeLast} takes values from the back and drops keys left empty.
 */
class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel node with a null key; an empty list is this node linked to itself, and every loop
     * stops on reaching it.
     */
    private final LinkedNode<K, V> head = new LinkedNode<>();
    /**
     * Holds exactly the nodes that are linked into the list, so lookups and unlinking must change
     * both together.
     */
    private final Map<K, LinkedNode<K, V>> keyToNode = new HashMap<>();

    public void put(K key, V value) {
        LinkedNode<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new LinkedNode<>(key);
            makeTail(node);
            keyToNode.put(key, node);
        } else {
            // The map already holds an equal key object, so this duplicate instance is released
            // rather than stored.
            key.release();
        }
        node.push(value);
    }

    public V get(K key) {
        LinkedNode<K, V> node = keyToNode.get(key);

        if (node == null) {
            // A miss still creates and links an empty node, so the pop below returns null while
            // the key stays in the list until removeLast drops it.
            node = new LinkedNode<>(key);
            keyToNode.put(key, node);
        } else {
            key.release();
        }

        makeHead(node);

        return node.pop();
    }

    public V removeLast() {
        LinkedNode<K, V> last = head.prev;

        // LinkedNode does not override equals, so this is an identity check against the sentinel.
        // Example: after put(a,1), put(b,2), put(a,3), get(a) returns 3 and moves a to the front;
        // removeLast then returns 2 from b, and a further call drops the emptied b and returns 1
        // from a.
        while (!last.equals(head)) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }

            // Empty nodes are dropped as they are found.
            unlink(last);
            keyToNode.remove(last.key);

            last.key.release();
            // prev is still readable after unlink, so the walk continues toward the head.
            last = last.prev;
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        LinkedNode<K, V> current = head.next;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.valueCount()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Trims the trailing ", " left by the last entry.
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private void makeHead(LinkedNode<K, V> node) {
        // A freshly created node points to itself, so unlinking it first changes nothing.
        unlink(node);
        node.prev = head;
        node.next = head.next;
        link(node);
    }

    private void makeTail(LinkedNode<K, V> node) {
        unlink(node);
        node.prev = head.prev;
        node.next = head;
        link(node);
    }

    /**
     * Needs node.prev and node.next set to its future neighbours beforehand; it then splices the
     * node between them.
     */
    private static <K, V> void link(LinkedNode<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    private static <K, V> void unlink(LinkedNode<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    static class LinkedNode<K, V> {
        final K key;
        // Created lazily on the first push.
        private List<V> values;
        LinkedNode<K, V> prev = this;
        LinkedNode<K, V> next = this;

        public LinkedNode() {
            this(null);
        }

        public LinkedNode(K key) {
            this.key = key;
        }

        public V pop() {
            int valueSize = valueCount();
            // Removes from the end of the list, so values come back last pushed, first out.
            return valueSize > 0 ? this.values.remove(valueSize - 1) : null;
        }

        public int valueCount() {
            return values != null ? values.size() : 0;
        }

        public void push(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
