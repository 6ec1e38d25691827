package app.util;

/**
 * The launcher's switches that come with the build and the user's purchase: an unpaid, stable build without
 * the pro launcher's extras.
 */
public class Constants {
    public static final String googlePlayUrl = StringDecoder.decode("");

    private static final Constants instance = new Constants();

    public static Constants getInstance() {
        return instance;
    }

    /** Paid users see no ads; billing answers unpaid here. */
    public boolean isPremium() {
        return AppConfig4.getInstance().isAdFree();
    }

    public boolean isAdFree() {
        return AppConfig4.getInstance().isAdFree();
    }

    /** The custom gestures of the pro launcher. */
    public boolean isGestureFeatureOn() {
        return false;
    }

    public boolean isPushEnabled() {
        return AppSettings2.getInstance().isPushEnabled();
    }

    public boolean getPushType() {
        return isPushEnabled();
    }

    public boolean isNewTaskEnabled() {
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isReducedMotion() {
        return false;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isStable() {
        return true;
    }

    /** The count of unread notifications shown on the shortcut bar: none is counted. */
    public int getUnreadCount() {
        return 0;
    }
}
