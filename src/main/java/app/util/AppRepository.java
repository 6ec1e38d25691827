package app.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

/** The app lock's view of the launcher: whether it is the default home, its apps, its guide to become the default. */
public class AppRepository {

    public boolean isDefaultLauncher(Context context) {
        return GuideManager.isDefaultLauncher(context);
    }

    /** The launchable apps, none of them checked: the list loader marks the locked ones. */
    public ArrayList<AppItem4> loadAppList(Context context) {
        return LauncherAppLoader.loadApps(context, new HashSet<String>(), new HashSet<String>(), true);
    }

    public void openLockTutorial(Context context) {
        Intent intent = new Intent(context, DefaultLauncherGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
