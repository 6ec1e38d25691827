/*
 * Translucent activity that routes on its first resume, then finishes. It reads two integer extras
 * and checks AppLockPrefs. If the flag is set or a session is active, it opens MainHost with a
 * boolean extra. Otherwise it opens RecommendActivity with the fallback index and a prepared
 * MainHost intent nested inside.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import applock.MainHost;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

public class LaunchRedirectActivity extends TranslucentOrFloatingActivity {
    private static final String TAG_EXTRA_KEY = StringDecoder.decode("");
    private static final String ACTION_KEY = StringDecoder.decode("");

    /**
     * Starts true so the first onResume does the routing; it is cleared there, so any later resume
     * only finishes.
     */
    private boolean hasLaunched = true;

    private int targetIndex;
    private int fallbackIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // With no application context, super.onResume and all routing are skipped; only the debug
        // log at the end runs.
        if(BaseApplication.getAppContext()!=null){
            super.onResume();

            if (!hasLaunched) {
                finish();
            } else {
                hasLaunched = false;
                readIntentExtras();
                // This target intent carries targetIndex and is used only on the RecommendActivity
                // path, nested as an extra.
                Intent targetIntent = new Intent(this, MainHost.class);
                targetIntent.putExtra(StringDecoder.decode(""), targetIndex);

                if (AppLockPrefs.getInstance().isFlagSet() || AppLockPrefs.getInstance().isSessionActive()) {
                    // Any failure starting MainHost is swallowed, so the activity still finishes.
                    try {
                        Intent verifyIntent = new Intent(this, MainHost.class);
                        verifyIntent.putExtra(StringDecoder.decode(""), true);
                        startActivity(verifyIntent);
                    } catch (Throwable e) {

                    }
                    finish();
                } else {
                    Intent recommendIntent = new Intent(this, RecommendActivity.class);
                    recommendIntent.putExtra(StringDecoder.decode(""), fallbackIndex);
                    recommendIntent.putExtra(StringDecoder.decode(""), targetIntent);
                    startActivity(recommendIntent);
                    finish();
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""),StringDecoder.decode(""));

    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras default to 10 for targetIndex and 0 for fallbackIndex. Without an
            // intent, both keep their earlier values, which are 0 on first launch.
            targetIndex = intent.getIntExtra(StringDecoder.decode(""), 10);
            fallbackIndex = intent.getIntExtra(StringDecoder.decode(""), 0);
        }
    }

    private static native void JlY(int p0);

}
