/*
 * Widget host for the launcher that wraps each widget in an AppWidgetErrorHostView and, when the
 * installed widget providers change, asks the current launcher to rebind its provider list.
 */
package app.util;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;

public class WidgetHost extends AppWidgetHost {

    public WidgetHost(Launcher context, int hostId) {
        super(context.getApplicationContext(), hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
            AppWidgetProviderInfo appWidget) {
        return new AppWidgetErrorHostView(context.getApplicationContext());
    }

    @Override
    public void stopListening() {
        // Also clears the views this host has created once listening stops.
        super.stopListening();
        clearViews();
    }

    @Override
    protected void onProvidersChanged() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Without a core instance or a callback from it, the provider change is skipped.
        Launcher launcher = LauncherCore.peekInstance() != null ? LauncherCore.peekInstance()
                .getCallback() : null;
        if (launcher != null) {
            launcher.bindWidgetProviders(LauncherModel.getWidgetProviders(launcher));
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup
                .decode(""));
    }
}
