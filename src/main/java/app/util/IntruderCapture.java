package app.util;

import android.content.Context;

import com.king.launcher.applock.intruder.core.CameraManService;

import java.util.HashSet;

/**
 * The lock screen's intruder selfie: when a wrong code is entered for a locked app and intruder capture is on,
 * CameraManService takes the photo and files it under that app; an unlock or a reset cancels it.
 */
public class IntruderCapture {
    private final Context context;
    private final HashSet<String> lockedPackages = new HashSet<String>();
    private int mode;

    public IntruderCapture(Context context) {
        this.context = context;
    }

    public void capture(LockScreenListener listener, String packageName) {
        if (!AppLockUtils.isIntruderEnabled()) {
            return;
        }
        AppLockPrefs.getInstance().setLastIntruderFile(packageName);
        CameraManService.start(context, true);
    }

    public void cancel(String packageName) {
        CameraManService.stop(context);
    }

    public void onUnlocked(String packageName) {
        lockedPackages.remove(packageName);
    }

    /** The capture mode the lock screen is set to. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPackageLocked(String packageName, boolean locked) {
        if (locked) {
            lockedPackages.add(packageName);
        } else {
            lockedPackages.remove(packageName);
        }
    }
}
