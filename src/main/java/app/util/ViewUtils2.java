/*
 * Static view helpers built on the LauncherApplication instance: delayed posting to the main
 * thread, right-to-left detection from the current locale, and layout inflation without a parent.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils2 {

    public static void postDelayed(Runnable run, long delayMillis) {
        MainExecutor.postToMainDelayed(run, delayMillis);
    }

    public static boolean isRtl() {
        // Below API 17 this always returns false. From API 24 it checks the first entry of the
        // configuration's locale list; before that it checks the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TextUtils.getLayoutDirectionFromLocale(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        LauncherApplication.getInstance().getResources().getConfiguration().getLocales().get(0):
                        LauncherApplication.getInstance().getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static View inflate( int res) {
        LayoutInflater inflater = (LayoutInflater) LauncherApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes of the inflated root are not applied, so the
        // caller must set layout params when it adds the view.
        return inflater.inflate(res, null);
    }


}
