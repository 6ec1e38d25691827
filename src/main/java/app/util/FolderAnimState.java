package app.util;

import com.king.launcher.Launcher;

/**
 * Which folder transition the launcher is in, from its start until {@link #endTransition}.
 */
public final class FolderAnimState {

    public enum Mode {
        NONE, OPEN
    }

    private static final FolderAnimState instance = new FolderAnimState();

    private Mode mode = Mode.NONE;

    public static FolderAnimState getInstance() {
        return instance;
    }

    private FolderAnimState() {
    }

    public void apply(Launcher launcher, Mode mode) {
        this.mode = mode;
    }

    public void endTransition() {
        this.mode = Mode.NONE;
    }

    public Mode getMode() {
        return mode;
    }
}
