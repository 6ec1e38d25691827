package app.util;

import android.appwidget.AppWidgetHostView;

import com.king.launcher.CellLayout;
import com.king.launcher.Launcher;

/**
 * Tells a system widget the size it gets on the home screen: its span of cells, in dp.
 */
public class WidgetResizer {

    public static void resize(AppWidgetHostView widgetView, Launcher launcher, int spanX, int spanY) {
        if (widgetView == null || launcher.getWorkspace() == null || launcher.getWorkspace().getPageCount() == 0) {
            return;
        }
        CellLayout page = launcher.getWorkspace().getCellLayout(0);
        float density = launcher.getResources().getDisplayMetrics().density;
        int width = (int) (Math.max(1, spanX) * page.getCellWidth() / density);
        int height = (int) (Math.max(1, spanY) * page.getCellHeight() / density);
        widgetView.updateAppWidgetSize(null, width, height, width, height);
    }
}
