package app.util;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.king.launcher.R;

/**
 * Picks what a gesture does (opened for the gesture named in the extra): an app (AppListFragment2, answered as
 * 2002), a gesture action (ItemPickerActivity, 2003) or an action confirmed in a dialog (GestureChooserFragment,
 * 2001); each picker hands its answer back and closes the screen.
 */
public class GestureSettingsActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gestureName = getIntent().getStringExtra(StringLookup.decode(""));
        if (gestureName != null) {
            setTitle(gestureName);
        }
        setContentView(R.layout.activity_gesture_pickers);
        findViewById(R.id.gesture_pick_apps).setOnClickListener(this);
        findViewById(R.id.gesture_pick_actions).setOnClickListener(this);
        findViewById(R.id.gesture_pick_chooser).setOnClickListener(this);
        if (savedInstanceState == null) {
            show(new AppListFragment2());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.gesture_pick_apps) {
            show(new AppListFragment2());
        } else if (id == R.id.gesture_pick_actions) {
            show(new ItemPickerActivity());
        } else if (id == R.id.gesture_pick_chooser) {
            show(new GestureChooserFragment());
        }
    }

    private void show(Fragment picker) {
        getSupportFragmentManager().beginTransaction().replace(R.id.gesture_pick_container, picker).commitNow();
    }
}
