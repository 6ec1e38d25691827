/*
 * Shows a full-screen, untitled guide screen that closes on touch.
 */
package app.util;

import android.os.Bundle;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;

public class DefaultLauncherGuideActivity extends CustomActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.set_launcher_default_guide);
        fillWindow();
    }

    private void fillWindow() {
        // -1 is MATCH_PARENT, so the window stretches across both axes.
        getWindow().setLayout(-1, -1);
    }

    // Any touch dismisses the guide.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch.
        finish();
        return true;
    }
}
