package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open pages of the search SDK and the one in front (the pages also pass a flag of their own,
 * which nothing here reads).
 */
public class ActivityTracker3 {

    private static final ActivityTracker3 instance = new ActivityTracker3();

    private final List<Activity> activities = new ArrayList<>();

    private Activity resumedActivity;

    public static ActivityTracker3 getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public void onActivityResumed(Activity activity, boolean flag) {
        resumedActivity = activity;
    }

    public void onActivityPaused(Activity activity, boolean flag) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
