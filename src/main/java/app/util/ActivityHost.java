package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher's home screen as the search pages see it (AppLauncher4.getHomeConfig()): its context and
 * activity, the search page it shows now, and starting an activity for a result from it.
 */
public interface ActivityHost {

    Context getContext();

    Activity getActivity();

    /** The search page shown now, or null. */
    Object getCurrent();

    void startActivityForResult(Intent intent, int requestCode);
}
