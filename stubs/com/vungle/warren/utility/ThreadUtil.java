// Stand-in for the Vungle SDK's thread helper (publisher-sdk-android; ads are a service not rebuilt
// here): runs the task on the main thread.
package com.vungle.warren.utility;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
