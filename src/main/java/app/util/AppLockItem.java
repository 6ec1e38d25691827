package app.util;

/** One app of the app lock list (package, label, list type, locked or not), with the lock's modes and types. */
public class AppLockItem {

    /** The values kept in AppLockPrefs: the password kind (lock_mode) and the remember-me choice. */
    public enum LockMode {
        DEFAULT(0), PATTERN(1), PIN(2), GESTURE(3), SESSION(4), FIVE_MINUTES(5), DISABLE(6);

        private final int value;

        LockMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getMode() {
            return value;
        }

        public static LockMode fromValue(int value) {
            for (LockMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return DEFAULT;
        }
    }

    /** The lock type kept in AppLockPrefs (lock_type). */
    public enum LockType {
        DEFAULT(0);

        private final int value;

        LockType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String packageName;
    private final String label;
    private final int type;
    private final boolean locked;

    public AppLockItem(String packageName, String label, int type, boolean locked) {
        this.packageName = packageName;
        this.label = label;
        this.type = type;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public boolean isLocked() {
        return locked;
    }
}
