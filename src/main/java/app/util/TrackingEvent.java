package app.util;

/** An app lock statistics event of three codes; there is no stats service, so it goes to the log. */
public class TrackingEvent extends LabeledItem {
    private final byte category;
    private final byte action;
    private final byte value;

    public TrackingEvent(byte category, byte action, byte value) {
        this.category = category;
        this.action = action;
        this.value = value;
    }

    @Override
    public String getLabel() {
        return TrackingEvent.class.getSimpleName();
    }

    @Override
    public String toString() {
        return category + "," + action + "," + value;
    }

    public void send() {
        logStep(1);
    }
}
