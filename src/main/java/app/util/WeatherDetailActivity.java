package app.util;

import android.app.Activity;
import android.os.Bundle;

import com.king.launcher.R;

/**
 * The weather detail page that the weather cards, widgets and reminders open: its WeatherManager3 keeps
 * the weather fresh and drives the cards laid out in the page.
 */
public class WeatherDetailActivity extends Activity {

    private WeatherManager3 manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        manager = new WeatherManager3(this);
        if (savedInstanceState != null) {
            manager.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.onResume(false);
        manager.resumeUpdates();
    }

    @Override
    protected void onPause() {
        manager.pauseUpdates();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!manager.dismissPopup()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        manager.destroy();
        super.onDestroy();
    }
}
