/*
 * Handles a broadcast through the SyBaseReceiver handleReceive hook: it logs, calls applyChanges
 * on the AppLockPrefs singleton, then logs three decoded strings in order, while the async hook
 * does nothing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.applock.SyBaseReceiver;

import java.util.ArrayList;

public class AppEventReceiver extends SyBaseReceiver {
    private static final String tag = StringDecoder.decode("");

    @Override
    public void handleReceive(Context context, Intent intent) {
        int index = 0;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        IntentSupport.hasStringArrayExtra(intent);
        intent.getAction();

        // Sits outside the try block, so an exception thrown here propagates to the caller instead
        // of being printed.
        AppLockPrefs.getInstance().applyChanges();
        try {
            ArrayList<String> data = new ArrayList<>(4);
            data.add(StringDecoder.decode(""));
            data.add(StringDecoder.decode(""));
            data.add(StringDecoder.decode(""));
            while (index < data.size()) {
                AppLog2.infoDefault("" + data.get(index));
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static native boolean Trv();

    @Override
    public void handleReceiveAsync(Context context, Intent intent) {
    }
}
