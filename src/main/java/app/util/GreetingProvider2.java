/*
 * Lazily created singleton that returns one entry of the launcher's greeting string array for a
 * requested index, pulling the index into range. getGreeting reloads the array from resources on
 * each call and keeps it in a field. getGreetingCount and getValidIndex read only that field, so
 * they report zero and index 0 until getGreeting has run once.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class GreetingProvider2
{
    private static GreetingProvider2 instance;
    private String[] greetings;
    
    private GreetingProvider2() {
    }
    
    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static GreetingProvider2 getInstance() {
        if (GreetingProvider2.instance == null) {
            GreetingProvider2.instance = new GreetingProvider2();
        }
        return GreetingProvider2.instance;
    }
    
    /**
     * Example with five greetings: index -3 gives entry 0, index 7 gives 7 % 5 = 2, index 4 stays
     * 4. Null comes back when the array is empty, when a context exists but reports no package
     * name, or on API levels below Jelly Bean.
     */
    public String getGreeting(int validIndex) {
        final Context context = BaseApplication.getAppContext();
        String s;
        if (context == null || context.getPackageName() != null) {
            this.greetings = LauncherApplication.getInstance().getResources().getStringArray(R.array.message_greeting);
            final int greetingCount = this.getGreetingCount();
            if (greetingCount > 0) {
                // Negative indices map to the first entry, larger ones wrap around
                if (validIndex < 0) {
                    validIndex = 0;
                }
                else if (validIndex > greetingCount - 1) {
                    validIndex %= greetingCount;
                }
                s = this.greetings[validIndex];
            }
            else {
                s = null;
            }
        }
        else {
            s = null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return s;
    }
    
    /**
     * Zero before the first getGreeting call, since the field starts as null.
     */
    public int getGreetingCount() {
        final String[] greetings = this.greetings;
        return greetings == null ? 0 : greetings.length;
    }
    
    /**
     * Same clamping as getGreeting, but against the cached array; returns 0 when nothing is cached
     * or the array is empty.
     */
    public int getValidIndex(int index) {
        final Context context = BaseApplication.getAppContext();
        int validIndex = 0;
        if (context == null || context.getPackageName() != null) {
            final int greetingCount = this.getGreetingCount();
            if (greetingCount > 0) {
                if (index < 0) {
                    index = 0;
                }
                else if (index > greetingCount - 1) {
                    index %= greetingCount;
                }
                validIndex = index;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return validIndex;
    }
}
