package app.util;

import android.app.Activity;

/**
 * A routed provider that acts on the page that asks for it (the result page hands itself over).
 */
public interface ActivityCallbacks extends BaseConfigSource {
    void onActivity(Activity activity);
}
