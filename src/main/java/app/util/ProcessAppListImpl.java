package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The apps of a boost: stops their background processes, and gives the first ones to show while it runs. */
public class ProcessAppListImpl implements ItemListCallback {
    private final List<String> stopped = new ArrayList<>();

    @Override
    public List<AppInfo2> filterItems(int idx, List<AppInfo2> currentItems) {
        return new ArrayList<>(currentItems.subList(0, Math.min(idx, currentItems.size())));
    }

    @Override
    public void onLoad(Context context, List<AppInfo2> items) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppInfo2 app : items) {
            String pkg = app.getPackageName();
            if (!pkg.equals(context.getPackageName()) && !stopped.contains(pkg)) {
                am.killBackgroundProcesses(pkg);
                stopped.add(pkg);
            }
        }
    }

    @Override
    public void reset() {
        stopped.clear();
    }
}
