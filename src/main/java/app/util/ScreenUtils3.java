/*
 * Reports whether the screen is on, returning false when the application context or the given
 * context is missing or the service lookup returns null.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.sys.launcher.app.BaseApplication;

public class  ScreenUtils3 {

    public static boolean isScreenOn(Context context) {  
        boolean screenOn;
        PowerManager pm;
        if (BaseApplication.getAppContext() != null && context != null
                && (pm = (PowerManager) context.getSystemService(StringDecoder.decode(""))) != null) {
            // Below API level 20 the older isScreenOn call is used; from that level on,
            // isInteractive.
            screenOn = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH ? pm.isScreenOn() : pm.isInteractive();
        } else {
            screenOn = false;
        }
        String s = StringDecoder.decode("");
        int j = s.length();
        StringBuilder b = new StringBuilder((new StringBuffer()).
				          		 append(s).
				          		 append(StringDecoder.decode("")).toString());
        for(int k = j - 1; k >= 0; k--)
        	b.append(s.charAt(k));
        return screenOn;
    }  
    
}
