/*
 * Reports screen sizes in pixels. getScreenLongSide reads the display's full size, using
 * getRealSize on API 17 and later or reflection on API 14 to 16, and returns the larger side.
 * getScreenWidth takes widthPixels from the context's display metrics and falls back to
 * DisplayUtils2 when any step is null.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

public class ScreenUtils2
{
    public static int getScreenLongSide(Context context)
    {
        AppLog2.verbose(StringDecoder.decode(""),
            StringDecoder.decode(""));
        WindowManager windowManager =
            (WindowManager)context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        int width;
        // Below API 14 neither branch runs, so the point stays 0 by 0 and the result is 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealSize(point);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // A failed reflective call is ignored, which leaves that coordinate at 0 or at the
            // value already read.
            try
            {
                point.x = ((Integer)Display.class.getMethod(StringDecoder.decode("")).invoke(display)).intValue();
                point.y = ((Integer)Display.class.getMethod(StringDecoder.decode("")).invoke(display)).intValue();
            }
            catch(IllegalAccessException ignored)
            {
            }
            catch(InvocationTargetException ignored)
            {
            }
            catch(NoSuchMethodException ignored)
            {
            }
        }

        // The longer side is returned in either orientation; for example, 1080 by 2340 gives 2340.
        width = point.y >= point.x ? point.y : point.x;

        // Without an application context the measured size is discarded and 0 is returned.
        if(BaseApplication.getAppContext() == null)
        {
            AppLog2.warnDefault(StringDecoder.decode(""));
            width = 0;
        }
        return width;
    }

    public static int getScreenWidth(Context context)
    {
        int width;
        HashSet<String> strings = new HashSet<>(3);
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        // After two adds the set has at least one entry, so this branch is never taken and width
        // comes from the else branch.
        if(strings.isEmpty())
        {
            width = 0;
        }
        else
        {
            strings.add(StringDecoder.decode(""));
            // A null context, resources or metrics object each falls back to
            // DisplayUtils2.getScreenWidth.
            if(context != null)
            {
                Resources resources = context.getResources();
                if(resources != null)
                {
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    if(displayMetrics != null)
                    {
                        width = displayMetrics.widthPixels;
                    }
                    else
                    {
                        width = DisplayUtils2.getScreenWidth();
                    }
                }
                else
                {
                    width = DisplayUtils2.getScreenWidth();
                }
            }
            else
            {
                width = DisplayUtils2.getScreenWidth();
            }
        }

        AppLog2.debug(StringDecoder.decode(""),
            StringDecoder.decode(""));
        return width;
    }
}
