package app.util;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Runs and stops the animators of a view task.
 */
public final class ViewTaskRunner {

    private ViewTaskRunner() {
    }

    /** Cancels every running animator of the set. */
    public static void cancelAll(Collection<Animator> animators) {
        for (Animator animator : new ArrayList<Animator>(animators)) {
            animator.cancel();
        }
    }
}
