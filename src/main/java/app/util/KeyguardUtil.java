/*
 * Answers two lock-screen questions through a KeyguardManager that is fetched once and cached in a
 * static field, so the first Context passed decides where it comes from. isDeviceSecure reports
 * false on releases before API 23.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class KeyguardUtil {

    private static final String unusedTag = StringDecoder.decode("");

    private static KeyguardManager.KeyguardLock keyguardLock = null;
    public static int flags = 0;
    private static KeyguardManager keyguardManager = null;

    /**
     * Every public method calls this first; once the field is set, later Context arguments are
     * ignored.
     */
    private static void checkKeyguardManager(Context ctx) {
        if (keyguardManager == null) {
            keyguardManager =
                    (KeyguardManager)
                            ctx.getSystemService(StringDecoder.decode(""));
        }
    }

    public static boolean isDeviceSecure(Context ctx) {
        checkKeyguardManager(ctx);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? keyguardManager.isDeviceSecure() : false;
    }

    public static boolean isKeyguardRestricted(Context ctx) {
        checkKeyguardManager(ctx);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
