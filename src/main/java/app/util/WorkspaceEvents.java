package app.util;

/** What the home screen tells the parts that follow it (the theme shortcut among them). */
public final class WorkspaceEvents {

    private WorkspaceEvents() {}

    /** The outcome of an action on the home screen: whether it succeeded, and what came of it. */
    public interface ResultCallback {
        void onResult(boolean success, String detail);

        void onFailed();
    }

    /** The home screen scrolled: from the bottom or not, to which page, under which flow control. */
    public interface ProgressCallback {
        void onProgress(boolean fromBottom, int pagePosition, int flowControl);
    }

    /** An item was selected or let go on the home screen. */
    public interface SelectCallback {
        void onSelect(int state, int contextId, boolean startOfDrag, boolean selected, boolean flowAutoStart);

        void onDeselect(int from, int to, boolean startOfDrag, boolean selected, boolean reverse);
    }
}
