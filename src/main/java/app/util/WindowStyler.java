/*
 * Makes system bars translucent or transparent for Activities that implement WindowStyle, on
 * KitKat and later. applyStyle reads the style's flags: a translucent status bar is made fully
 * transparent when the style asks for it and otherwise gets the translucent flag, and the
 * navigation bar gets its translucent flag. fitSystemWindows sets fitsSystemWindows on the style's
 * listed root views when either bar is translucent, so they get padding for the bars.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class WindowStyler {

    public static void applyStyle(WindowStyle style) {
        if((!TextUtils.isEmpty(StringLookup.decode(""))||!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && style != null && style instanceof Activity && isKitKatOrLater()){
            // The style object must itself be the Activity; any other WindowStyle is ignored.
            Activity activity=(Activity) style;
            Window window = activity.getWindow();
            if(style.isTranslucentStatusBar()){
                if(style.isFullTransparentStatusBar()){
                    applyTranslucentStatusBar(activity);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
            if(style.isTranslucentNavigationBar()){
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        HashSet<String> testList = new HashSet<String>(2);
        testList.add(StringLookup.decode(""));
        testList.add(StringLookup.decode(""));

        if (testList.isEmpty()) {
            return;
        } else {
            testList.add(StringLookup.decode(""));
        }
    }

    public static void applyTranslucentStatusBar(Activity activity){
        // Lollipop and later can paint the status bar with a color; on KitKat only the translucent
        // flag exists, and older versions get nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setFullTransparentStatusBar(activity);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentFlag(activity);
        }
    }


    private static void setTranslucentFlag(Activity activity){
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private static void setFullTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for
        // setStatusBarColor to take effect; the layout flags let content extend under the status
        // bar while keeping insets stable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     *  Sets fitsSystemWindows on the root views listed by the style.
     */
    public static void fitSystemWindows(WindowStyle style) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (style != null && style instanceof Activity && isKitKatOrLater()) {
            int[] rootViewIds= style.getFitSystemWindowsViewIds();
            if(rootViewIds!=null){
                for(Integer id: rootViewIds){
                    // Ids that are not found are skipped; a found view that is not a ViewGroup
                    // throws ClassCastException.
                    ViewGroup rootView = (ViewGroup) ((Activity) style).findViewById(id);
                    if(rootView==null){
                        continue;
                    }
                    // The flag is only ever set to true here, never cleared.
                    if(style.isTranslucentStatusBar()||style.isTranslucentNavigationBar()){
                        rootView.setFitsSystemWindows(true);
                    }
                }
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if(appContext==null){
            return;
        }else{
            String packageName = appContext.getPackageName();
            if(packageName==null){
                return;
            }
        }
    }

    public static boolean isKitKatOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
