package app.util;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps (weakly) the views that have been attached to a window. */
public final class AttachTracker {
    private static final Set<View> attached = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void track(View view) {
        attached.add(view);
    }
}
