package app.util;

/** An app lock list event for the stats log: its source, page and action codes, the app it concerns, the count of locked apps and a state code. */
public class UsageEventReporter extends LabeledItem {

    private final int source;
    private final int page;
    private final int action;
    private final String packageName;
    private final int lockedCount;
    private final int state;

    public UsageEventReporter(int source, int page, int action, String packageName, int lockedCount, int state) {
        this.source = source;
        this.page = page;
        this.action = action;
        this.packageName = packageName;
        this.lockedCount = lockedCount;
        this.state = state;
    }

    @Override
    public String getLabel() {
        return "applock_list";
    }

    @Override
    public String toString() {
        return "source=" + source + "&page=" + page + "&action=" + action + "&app=" + packageName
                + "&locked=" + lockedCount + "&state=" + state;
    }
}
