package app.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.king.launcher.R;

/** Whether the external storage, where the vault lives, is there; and what the vault allows a user who has not
 * subscribed. */
public class ExternalStorageCheck {
    /** The most photos one pick may move into the vault. */
    private static final int MAX_PICK = 100;

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Hiding photos is for subscribed users. */
    public static boolean isPro() {
        return AdSupportChecker.isSubscribed();
    }

    public static boolean loadProStatus() {
        return isPro();
    }

    /** True when a pick already holding this many photos may take no more. */
    public static boolean exceedsLimit(int count) {
        return count >= MAX_PICK;
    }

    /** Tells the user that this needs a subscription. */
    public static void showProPrompt(Activity activity) {
        Toast.makeText(activity, R.string.vault_pro_prompt, Toast.LENGTH_SHORT).show();
    }
}
