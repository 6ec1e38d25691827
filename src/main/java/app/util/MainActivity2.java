package app.util;

import android.app.Activity;
import android.os.Bundle;

import com.king.launcher.menu.setting.SettingsView;

/**
 * The launcher's settings screen.
 */
public class MainActivity2 extends Activity {

    /** Whether the screen was opened from the settings shortcut of the home screen. */
    public boolean fromShortcut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromShortcut = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        settingsView = new SettingsView(this);
        settingsView.toggle();
    }

    private SettingsView settingsView;

    @Override
    protected void onResume() {
        super.onResume();
        settingsView.refresh();
    }
}
