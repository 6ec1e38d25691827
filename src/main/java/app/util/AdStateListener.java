/*
 * Callbacks an ad view answers: readiness, per-key permission, touch handling, and close and
 * destroy.
 */
package app.util;

import android.view.MotionEvent;

public interface AdStateListener {

    boolean canShow();

    boolean isLoaded();

    boolean isAllowed(String key);

    boolean onTouch(MotionEvent event);

    void onClose();

    void onDestroy();
}
