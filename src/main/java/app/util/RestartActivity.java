/*
 * Restarts the app. The activity finishes as soon as it is created, and its onDestroy posts a task
 * that sets a one-shot alarm to reopen the package's launch activity and then ends the process.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

public class RestartActivity extends FixBackPressActivity {
    public native boolean EJ(byte b);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing at once sends the activity straight to onDestroy, where the restart is
        // scheduled, without it ever being used.
        finish();
    }

    @Override
    public void onDestroy() {
        String tag = StringDecoder.decode("");
        String message = StringDecoder.decode("");
        AppLog2.verbose(tag, message);
        super.onDestroy();
        // Schedule a relaunch of the app shortly after, then kill the process.
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                AlarmManager mgr = (AlarmManager) RestartActivity.this.getApplicationContext().getSystemService(StringDecoder.decode(""));
                Intent launch = RestartActivity.this.getPackageManager().getLaunchIntentForPackage(RestartActivity.this.getPackageName());
                // FLAG_CANCEL_CURRENT drops any matching pending intent first, so repeated
                // restarts each register a fresh one.
                PendingIntent pending = PendingIntent.getActivity(RestartActivity.this.getApplicationContext(), 0, launch, PendingIntentFlags.applyFlags(PendingIntent.FLAG_CANCEL_CURRENT));
                // Fires 100 ms past the current wall-clock time. The alarm has to be set before
                // the exit call that follows, or nothing reopens the app.
                mgr.set(1, System.currentTimeMillis() + 100, pending);
                System.exit(0);
            }
        });
        String tag2 = StringDecoder.decode("");
        String message2 = StringDecoder.decode("");
        AppLog2.debug(tag2, message2);
    }
}
