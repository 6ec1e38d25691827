/*
 * Keeps two static AdSlots, FIRST and SECOND, and shows whichever one the boolean picks.
 */
package app.util;

public final class SlotController {

    public static final SlotController INSTANCE = new SlotController();
    private static AdSlot firstSlot = new AdSlot(AdSlot.AdSlotType.FIRST);
    private static AdSlot secondSlot = new AdSlot(AdSlot.AdSlotType.SECOND);

    private SlotController() {
    }

    public static final void show(boolean useFirstSlot, int displayTime) {
        AdSlot.show(INSTANCE.pickSlot(useFirstSlot, displayTime), null,1, null);
    }

    /**
     * The display time is stored on the chosen slot before it is returned, so AdSlot.show in show
     * always sees the value just set.
     */
    private final AdSlot pickSlot(boolean useFirstSlot, int displayTime) {
        AdSlot tracker;
        if (useFirstSlot) {
            tracker = firstSlot;
        } else {
            tracker = secondSlot;
        }

        tracker.setSlot(displayTime);
        return tracker;
    }
}
