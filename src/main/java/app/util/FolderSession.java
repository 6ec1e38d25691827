package app.util;

/**
 * The state of the folder layer in this session: which step (open, closing) it was last put in.
 */
public final class FolderSession {

    public static final FolderSession tracker = new FolderSession();

    private int state;
    private boolean busy;

    private FolderSession() {
    }

    public void setState(int state) {
        this.state = state;
        this.busy = false;
    }

    /** The folder layer is changing to the given state (closing); it is busy until it is set again. */
    public void markBusy(int state) {
        this.state = state;
        this.busy = true;
    }

    public int getState() {
        return state;
    }

    public boolean isBusy() {
        return busy;
    }
}
