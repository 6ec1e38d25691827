package app.util;

/** Test modes that the About screen's hidden menu turns on and off: mode flags 1 and 2. */
public class ModeSettings {
    private static final ModeSettings INSTANCE = new ModeSettings();

    private int flags;

    public static ModeSettings getInstance() {
        return INSTANCE;
    }

    public boolean isModeOne() {
        return (flags & 1) != 0;
    }

    public boolean isModeTwo() {
        return (flags & 2) != 0;
    }

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }
}
