package app.util;

import android.content.Context;

public class ScreenDpi {

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
