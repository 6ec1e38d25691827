package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils2 {

    public static void postDelayed(Runnable run, long delayMillis) {
        UiHandler.postDelayed(run, delayMillis);
    }

    public static boolean isRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TextUtils.getLayoutDirectionFromLocale(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        AppContext3.getInstance().getResources().getConfiguration().getLocales().get(0):
                        AppContext3.getInstance().getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static View inflate2( int res) {
        LayoutInflater inflater = (LayoutInflater) AppContext3.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(res, null);
    }


}
