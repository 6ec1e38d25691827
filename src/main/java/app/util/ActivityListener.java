/*
 * Hands each activity passed to onActivity to ActivityHelper.attach with a fixed decoded label;
 * init does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public class ActivityListener implements ActivityCallbacks {

    @Override
    public void init(Context c) {
    }

    @Override
    public void onActivity(Activity activity) {
        ActivityHelper.attach(activity, StringDecoder.decode("TFAAWFQ="));
    }
}
