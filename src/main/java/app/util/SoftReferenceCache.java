package app.util;

import com.king.launcher.LauncherApplication;

/**
 * The launcher database's watch on the assistant: when it comes or goes, the gesture titles are written again
 * (the default swipe opens the assistant where there is one).
 */
public class SoftReferenceCache implements ReminderHelper.Listener {

    @Override
    public void onChanged(boolean available) {
        GestureActionStore.updateTitles(LauncherApplication.getInstance());
    }
}
