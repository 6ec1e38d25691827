/*
 * A fixed-size FIFO buffer. Adding to a full queue drops the oldest entry first, and snapshot and
 * toString read entries from oldest to newest.
 */
package app.util;

import java.util.ArrayList;
import java.util.LinkedList;

public class BoundedQueue<E> {

    private LinkedList<E> items = new LinkedList<>();
    private int capacity;

    public BoundedQueue(int size) {
        capacity = size;
    }

    public void add(E entry) {
        // With a capacity of zero or less this always evicts, so the queue still keeps the single
        // newest entry.
        if (items.size() >= capacity) {
            items.poll();
        }
        items.offer(entry);
    }

    public ArrayList<E> snapshot() {
        ArrayList<E> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i));
            builder.append(" ");
        }
        return builder.toString();
    }

}
