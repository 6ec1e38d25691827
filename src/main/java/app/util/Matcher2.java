package app.util;

import android.graphics.drawable.Drawable;

/**
 * Moves a target from its current drawable to a loaded resource; {@link #matches} answers false
 * where the target is to show the resource itself.
 */
public interface Matcher2<R> {

    boolean matches(R current, MatchCallback callback);

    /** The view side of a target that a transition works on. */
    interface MatchCallback {
        void setDrawable(Drawable drawable);
    }
}
