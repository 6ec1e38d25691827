package app.util;

/** A report about a list of apps (the intruder-photo list): which action and the list. */
public class ListStatEvent extends LabeledItem {

    private final byte action;
    private final String list;

    public ListStatEvent(byte action, String list) {
        this.action = action;
        this.list = list;
    }

    @Override
    public String getLabel() {
        return "list_stat";
    }

    @Override
    public String toString() {
        return "action=" + action + "&list=" + list;
    }
}
