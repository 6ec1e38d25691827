package app.util;

/** Set once the user opened the magic show with a lock (app lock, pattern or passcode) in place. */
public class LockStateHolder {
    private static final LockStateHolder INSTANCE = new LockStateHolder();

    public boolean flag;

    public static LockStateHolder getInstance() {
        return INSTANCE;
    }
}
