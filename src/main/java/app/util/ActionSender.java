package app.util;

/** An app lock statistics event: an action code and its value; there is no stats service, so it goes to the log. */
public class ActionSender extends LabeledItem {
    private final byte action;
    private final String value;

    public ActionSender(byte action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String getLabel() {
        return ActionSender.class.getSimpleName();
    }

    @Override
    public String toString() {
        return action + "," + value;
    }

    public void send(int step) {
        logStep(step);
    }
}
