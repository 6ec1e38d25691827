/*
 * Records, in static fields, what kind of package the process was started for. setPackage stores
 * the package name and the calling thread, then raises a single flag. The app's own package is
 * checked first, then each marker substring in turn. markSelf lowers every marker flag and raises
 * selfHit. reset lowers the flags again. The three getters expose only some of the flags.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

public class AppMode {
    public static final String markerOne = StringLookup.decode("");
    public static final String markerTwo = StringLookup.decode("");
    public static final String markerThree = StringLookup.decode("");
    public static final String markerFour = StringLookup.decode("");
    public static final String markerFive = StringLookup.decode("");
    public static final String markerSix = StringLookup.decode("");
    private static String currentPackage;
    private static Thread initThread = null;
    private static boolean markerOneHit = false;
    private static boolean markerTwoHit = false;
    private static boolean markerThreeHit = false;
    private static boolean markerFourHit = false;
    private static boolean markerFiveHit = false;
    private static boolean markerSixHit = false;
    private static boolean markerSevenHit = false;
    private static boolean selfHit = false;

    /**
     * Flags are only raised here, never lowered, so flags from an earlier call stay set until
     * markSelf runs. ctx must be non-null. A null pkg throws NullPointerException at contains
     * unless the context's package name is also null.
     */
    public static void setPackage(Context ctx, String pkg) {
        currentPackage = pkg;
        initThread = Thread.currentThread();
        // The checks are ordered: the first match wins. A name containing both markerOne and
        // markerFour raises only markerOneHit.
        if (TextUtils.equals(pkg, ctx.getPackageName())) {
            selfHit = true;
        } else if (pkg.contains(markerOne)) {
            markerOneHit = true;
        } else if (pkg.contains(markerTwo)) {
            markerThreeHit = true;
        } else if (pkg.contains(markerThree)) {
            markerFourHit = true;
        } else if (pkg.contains(markerFour)) {
            markerFiveHit = true;
        } else if (pkg.contains(markerFive)) {
            markerSixHit = true;
        } else if (pkg.contains(markerSix)) {
            markerSevenHit = true;
        }
    }

    public static void reset() {
        markerOneHit = false;
        markerTwoHit = false;
        markerThreeHit = true;
        markerFourHit = false;
        markerFiveHit = false;
        markerSixHit = false;
        markerSevenHit = false;
        selfHit = false;
    }

    /**
     * Leaves selfHit as the only raised flag, matching what setPackage does for the app's own
     * package.
     */
    public static void markSelf() {
        markerOneHit = false;
        markerTwoHit = false;
        markerThreeHit = false;
        markerFourHit = false;
        markerFiveHit = false;
        markerSixHit = false;
        markerSevenHit = false;
        selfHit = true;
    }

    public static boolean isMarkerTwoHit() {
        return markerTwoHit;
    }

    public static boolean isMarkerThreeHit() {
        return markerThreeHit;
    }

    public static boolean isSelfHit() {
        return selfHit;
    }
}
