package applock.preload;

import android.app.Activity;

/** The screen a password check can go on to (as the next intent); the password screen only names its class. */
public class PreloadActivity extends Activity {
}
