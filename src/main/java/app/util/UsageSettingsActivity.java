package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.king.launcher.R;

/**
 * Opens the system's usage access page with the tip of what to turn on there (where a floating tip
 * can't be shown over it), then closes.
 */
public class UsageSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Toast.makeText(this, R.string.swipe_guide_float_tip_usage_stat, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
