package app.util;

/** The permission state the app lock asks the host for; nothing in the program records one, so it keeps its start values. */
public class PermissionState {
    private static final PermissionState instance = new PermissionState();
    private boolean granted;
    private int count;
    private int level;
    private long timestamp;

    public static PermissionState getInstance() {
        return instance;
    }

    public boolean isGranted() {
        return granted;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
