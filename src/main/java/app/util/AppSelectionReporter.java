package app.util;

/**
 * Stats record of one app on the app-lock selection page: the action, whether it was pending (1) or not (2),
 * checked (1) or not (2), the package, how many apps were selected and a share.
 */
public class AppSelectionReporter extends LabeledItem {
    private final int action;
    private final int pending;
    private final int checked;
    private final String packageName;
    private final int selectedCount;
    private final int share;

    public AppSelectionReporter(int action, int pending, int checked, String packageName, int selectedCount, int share) {
        this.action = action;
        this.pending = pending;
        this.checked = checked;
        this.packageName = packageName;
        this.selectedCount = selectedCount;
        this.share = share;
    }

    @Override
    public String getLabel() {
        return AppSelectionReporter.class.getSimpleName();
    }

    @Override
    public String toString() {
        return action + "," + pending + "," + checked + "," + packageName + "," + selectedCount + "," + share;
    }
}
