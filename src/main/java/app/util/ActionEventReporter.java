package app.util;

/** An app lock action for the stats log: its category and action codes, the app it concerns and a note. */
public class ActionEventReporter extends LabeledItem {

    private final int category;
    private final int action;
    private final String packageName;
    private final String message;

    public ActionEventReporter(int action) {
        this(0, action, null, null);
    }

    public ActionEventReporter(int category, int action) {
        this(category, action, null, null);
    }

    public ActionEventReporter(int category, int action, String packageName) {
        this(category, action, packageName, null);
    }

    public ActionEventReporter(int category, int action, String packageName, String message) {
        this.category = category;
        this.action = action;
        this.packageName = packageName;
        this.message = message;
    }

    @Override
    public String getLabel() {
        return "applock_action";
    }

    @Override
    public String toString() {
        return "category=" + category + "&action=" + action + "&app=" + packageName + "&note=" + message;
    }
}
