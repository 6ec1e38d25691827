package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/** Density and list styling of the app lock's screens (lists show no overscroll glow). */
public class DisplayUtils3 {

    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int toPixels(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void applyListStyle(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void applyTo(ListView listView) {
        applyListStyle(listView);
    }

    public static void applyItemStyle(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
