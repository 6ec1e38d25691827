package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts activities for the app lock without letting a missing activity crash the caller. */
public class IntentLauncher {

    public static boolean launch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void launchIntent(Context context, Intent intent) {
        launch(context, intent);
    }

    /** The first account on the device, or null. */
    public static Account getAccount() {
        try {
            Account[] accounts = AccountManager.get(AppContext2.getContext()).getAccounts();
            return accounts.length > 0 ? accounts[0] : null;
        } catch (Exception e) {
            return null;
        }
    }
}
