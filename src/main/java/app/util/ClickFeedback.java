package app.util;

import android.content.Context;
import android.media.AudioManager;

import com.sys.launcher.app.BaseApplication;

/**
 * The click sound of opening a folder.
 */
public final class ClickFeedback {

    private ClickFeedback() {
    }

    public static void play() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
    }
}
