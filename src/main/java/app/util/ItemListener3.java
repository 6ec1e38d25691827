/*
 * Callback for a slot change among candidate nodes and for binding a value to a typed animated
 * holder.
 */
package app.util;

import java.util.List;

public interface ItemListener3 {
    void onSlotChanged(Node2 core, int slot, List<Node2> candidates, Node2 owner);

    <T> void bindValue(T value, AnimatedHolder<T> holder);
}
