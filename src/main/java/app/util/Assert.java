/*
 * Logs the message as an error when the condition is false; it never throws or stops execution.
 */
package app.util;

import android.util.Log;

public class Assert {
    public static  void check(boolean cond,String msg) {
        if(!cond){
            Log.e(StringLookup.decode(""),msg);
        }
    }
}
