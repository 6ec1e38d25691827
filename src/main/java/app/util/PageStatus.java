package app.util;

/** Stats record of the lock screen's theme page: what happened (shown, applied, ...) and how. */
public class PageStatus extends LabeledItem {
    private final int action;
    private final int type;

    public PageStatus(int action, int type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public String getLabel() {
        return PageStatus.class.getSimpleName();
    }

    @Override
    public String toString() {
        return action + "," + type;
    }
}
