package app.switches;

import android.content.Context;
import android.media.AudioManager;

import com.sys.launcher.app.BaseApplication;

/** The sound switch of the notification shortcut bar: ringer on (normal) or off (vibrate). */
public final class SoundSwitch {
    private SoundSwitch() {
    }

    private static AudioManager audio() {
        return (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isOn() {
        return audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static void setOn(boolean on) {
        try {
            audio().setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        } catch (SecurityException e) {
            // do-not-disturb access not granted: the ringer stays as it is
            e.printStackTrace();
        }
    }
}
