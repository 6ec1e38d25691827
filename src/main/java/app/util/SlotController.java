package app.util;

public final class SlotController {

    public static final SlotController INSTANCE = new SlotController();
    private static AdTracker3 firstSlot = new AdTracker3(AdTracker3.AdType.FIRST);
    private static AdTracker3 secondSlot = new AdTracker3(AdTracker3.AdType.SECOND);

    private SlotController() {
    }

    public static final void show(boolean useFirstSlot, int displayTime) {
        AdTracker3.show(INSTANCE.pickSlot(useFirstSlot, displayTime), null,1, null);
    }

    private final AdTracker3 pickSlot(boolean useFirstSlot, int displayTime) {
        AdTracker3 tracker;
        if (useFirstSlot) {
            tracker = firstSlot;
        } else {
            tracker = secondSlot;
        }

        tracker.setSlot(displayTime);
        return tracker;
    }
}
