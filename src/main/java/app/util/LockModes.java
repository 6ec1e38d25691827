package app.util;

import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.animation.Animation;

/** The lock screen view as its hosts (the lock activity, the lock window) drive it. */
public interface LockModes {

    /** Why the lock screen goes: unlocked, or left with back. */
    enum HideMode {
        UNLOCK,
        BACK
    }

    void onStartComplete();

    void setLockPackageName(ComponentName componentName);

    void setLockScreenListener(LockScreenListener listener);

    void applyImage(String imagePath);

    void refreshBackground();

    void showLockScreen(boolean cached, boolean refresh);

    void onViewResume();

    void onViewPause();

    void resetTips();

    void resetFingerprint();

    void removeThemeOverlayLater();

    void startHideAnimation(Animation.AnimationListener listener, HideMode mode);

    void release();

    void onViewHidden();

    void setCaptureMode(int captureMode);

    void setPackageLocked(String packageName, boolean locked);

    boolean dispatchKeyEvent(KeyEvent event);
}
