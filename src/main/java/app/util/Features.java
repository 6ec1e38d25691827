/*
 * Static queries over the shared StateFlags from AppContext2, plus two checks that compare a
 * stored string against constants. Every flag query returns false when no StateFlags exists, so
 * callers need no null check. Each method reads a differently named flag: for example, isEnabled
 * returns isActive and isActive returns isLoading.
 */
package app.util;

public class Features {

    public static final String lookupKey = StringLookup.decode("");

    public static boolean isEnabled() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isActive();
    }

    public static boolean isActive() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isLoading();
    }

    public static boolean isPaused() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isFinished();
    }

    public static boolean isMatchingDevice() {
        // readStoredValue never returns null, so this comparison cannot throw on null; case is
        // ignored.
        String value = readStoredValue();
        if (value.equalsIgnoreCase(StringLookup.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean isMatchingBuild() {
        String value = readStoredValue();
        // Same comparison as isMatchingDevice, but against a separately decoded constant.
        if (value.equalsIgnoreCase(StringLookup.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean isHidden() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isCancelled();
    }

    public static boolean isMuted() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isPaused();
    }

    public static boolean isLocked() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isReady();
    }

    public static boolean isBlocked() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        return stateFlags != null && stateFlags.isFailed();
    }

    public static void resetState() {
        StateFlags stateFlags = AppContext2.getInstance().getStateFlags();
        // Does nothing when no StateFlags exists yet.
        if (stateFlags == null) {
            return;
        }
        stateFlags.reset();
    }

    private static String readStoredValue() {
        String result = ReflectUtils3.callWithDefault(StringLookup.decode(""),
                StringLookup.decode(""));
        // A null result from ReflectUtils3 becomes an empty string so callers can compare it
        // without a null check.
        if (result == null) {
            result = "";
        }
        return result;
    }
}
