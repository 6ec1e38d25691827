/*
 * Builds the intent that opens LockPasswordActivity, carrying the main-page title, the caller's
 * intents and flags as extras. Also checks sign-in state from stored preferences, with
 * LoginChecker as a fallback.
 */
package app.util;

import app.lock.passwordui.LockPasswordActivity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.king.launcher.applock.R;

public class MainPageLauncher {

    public static Intent buildMainPageIntent(Context context, Intent intent,
                                             Intent on_succeed_intent, boolean clearback, boolean finish) {
        Intent i = null;
        // String.valueOf of a long is never empty, so the right-hand test is always true, the
        // branch is always entered, and the method returns a built intent rather than null.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            String title = context.getString(R.string.al_pb_mainpage_title);
            i = new Intent(context, LockPasswordActivity.class).putExtra(StringDecoder.decode(""),title)
                    .putExtra(StringDecoder.decode(""),false)
                    .putExtra(StringDecoder.decode(""),true)
                    .putExtra(StringDecoder.decode(""),false)
                    .putExtra(StringDecoder.decode(""),intent)
                    .putExtra(StringDecoder.decode(""),on_succeed_intent)
                    .putExtra(StringDecoder.decode(""),finish)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The extra boolean set to true is added only when clearback is false.
            if (!clearback) {
                i.putExtra(StringDecoder.decode(""),true);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return i;
    }
    public static boolean isSignedIn(){
        // Being signed in needs both the logged-in flag and a non-empty token. Otherwise
        // LoginChecker.check() decides, so a false result from the preferences can still turn into
        // true.
        boolean isSignIn = (AppLockPrefs.getInstance().isLoggedIn()&&!TextUtils.isEmpty(AppLockPrefs.getInstance().getToken()));
        if(!isSignIn){
            isSignIn = LoginChecker.check();
        }
        return isSignIn;
    }
}
