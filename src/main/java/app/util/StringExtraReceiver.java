/*
 * Receiver that, for any non-null intent and whatever its action, reads one string extra and
 * passes it to the ReminderController singleton's handleText.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StringExtraReceiver extends BroadcastReceiver {
    public static final String ACTION = StringLookup.decode("");
    public static final String EXTRA_TEXT = StringLookup.decode("");

    private native static long P();

    @Override
    public void onReceive(Context context, Intent intent) {
         if(intent != null) {
             // getStringExtra yields null when the extra is absent, and that null is passed on to
             // handleText unchanged.
             String text = intent.getStringExtra(EXTRA_TEXT);
             ReminderController.getInstance().handleText(text);
         }
    }
}
