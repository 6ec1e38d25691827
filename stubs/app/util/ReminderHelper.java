// Stand-in for the launcher's link to the Cortana voice assistant (Microsoft's assistant SDK, not served by
// Maven Central): the assistant is never there, so its gesture, guide and setting stay hidden and nothing opens.
package app.util;

import android.app.Activity;
import android.content.Context;

public class ReminderHelper {

    /** Told when the assistant comes or goes. */
    public interface Listener {
        void onChanged(boolean available);
    }

    private static final ReminderHelper instance = new ReminderHelper();

    private Listener listener;

    public static ReminderHelper getInstance() {
        return instance;
    }

    /** Whether the assistant can be used. */
    public boolean checkReverseText() {
        return false;
    }

    /** Whether the assistant's setting row shows. */
    public boolean checkFlag() {
        return false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens the assistant from the given place of the launcher. */
    public static void checkContextState(Context context, int source) {
    }

    /** Opens the assistant's sign-in from the settings screen. */
    public static void register(Activity activity) {
    }

    public static boolean checkLaunchState() {
        return false;
    }

    public static boolean checkAndLog() {
        return false;
    }

    public static void log(String message) {
        AppLog2.debug(StringDecoder.decode(""), message);
    }
}
