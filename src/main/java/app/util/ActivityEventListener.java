/*
 * Callback for an activity event, with the activity passed only through a weak reference.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface ActivityEventListener extends ContextHandler {
    void onActivityEvent(WeakReference<Activity> activity, ConfigSource5 event, ActivityRequest listener);
}
