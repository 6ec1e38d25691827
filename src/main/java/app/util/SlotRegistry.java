/*
 * Holds four text slots and four icon slots, each read through its own getter. It also holds one
 * shared default of each kind, created once when the class loads.
 */
package app.util;

/**
 * Layout Slot Registry
 */
public class SlotRegistry {

    /**
     * These defaults are shared by every registry instance, and no getter here returns them.
     */
    private static final TextSlot textSlotDefault = new TextSlot();
    private static final IconSlot iconSlotDefault = new IconSlot();

    /**
     * Instance slots start as null.
     */
    private TextSlot textSlotD;
    private TextSlot textSlotC;
    private TextSlot textSlotB;
    private TextSlot textSlotA;

    private IconSlot iconSlotD;
    private IconSlot iconSlotA;
    private IconSlot iconSlotB;
    private IconSlot iconSlotC;

    public TextSlot getTextSlotD() {
        return this.textSlotD;
    }

    public TextSlot getTextSlotC() {
        return this.textSlotC;
    }

    public TextSlot getTextSlotB() {
        return this.textSlotB;
    }

    public TextSlot getTextSlotA() {
        return this.textSlotA;
    }

    public IconSlot getIconSlotD() {
        return this.iconSlotD;
    }

    public IconSlot getIconSlotA() {
        return this.iconSlotA;
    }

    public IconSlot getIconSlotB() {
        return this.iconSlotB;
    }

    public IconSlot getIconSlotC() {
        return this.iconSlotC;
    }

}
