package app.util;

/** A numbered app-lock event (e.g. the intruder selfie offer shown, accepted or refused). */
public class StatEvent extends LabeledItem {

    private final int event;

    public StatEvent(int event) {
        this.event = event;
    }

    @Override
    public String getLabel() {
        return "stat_event";
    }

    @Override
    public String toString() {
        return "event=" + event;
    }
}
