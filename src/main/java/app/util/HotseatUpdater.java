package app.util;

import android.view.View;

import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;

/** Shows or hides the hotseat of the running home screen as the dock setting says. */
public class HotseatUpdater {

    public static void update() {
        Launcher launcher = LauncherApplication.getLauncher();
        if (launcher != null && launcher.getHotseat() != null) {
            launcher.getHotseat().setVisibility(Hotseat.enabled ? View.VISIBLE : View.GONE);
        }
    }
}
