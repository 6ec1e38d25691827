/*
 * Wraps android.util.Log's info, debug, warn and error calls behind a static flag, so nothing is
 * logged unless enabled is true.
 */
package com.google.ads.mediation.facebook.utils;

import android.util.Log;

public class AdLog {

    /**
     * Nothing in the shown code sets this, so every call here is a no-op.
     */
    private static boolean enabled = false;

    public static void i(String tag, String msg){
        if(enabled)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg){
        if(enabled)
            Log.d(tag, msg);
    }
    public static void w(String tag, String msg){
        if(enabled)
            Log.w(tag, msg);
    }
    public static void e(String tag, String msg){
        if(enabled)
            Log.e(tag, msg);
    }

}
