/*
 * Base class that gives subclasses read access to an array of Holder slots.
 */
package app.util;

public abstract class SlotContainer<S extends Holder<?>> {
    private S[]slots;

    protected final S[] getSlots() {
        return slots;
    }


}
