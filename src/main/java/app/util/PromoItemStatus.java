/*
 * Exposes an item's count, priority and readiness on top of a tag.
 */
package app.util;

public interface PromoItemStatus extends Tagged {
    int getCount();

    int getPriority();

    boolean isReady();
}
