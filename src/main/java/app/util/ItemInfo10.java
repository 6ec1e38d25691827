/*
 * Read-only contract exposing an item's active flag, level, name and slot.
 */
package app.util;

@SuppressWarnings("unused")
public interface ItemInfo10 {
    boolean isActive();
    int getLevel();
    String getName();
    int getSlot();
}
