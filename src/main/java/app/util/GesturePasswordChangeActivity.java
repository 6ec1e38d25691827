/*
 * Screen that asks the user to draw a new gesture password and returns it to the caller. onCreate
 * inflates the layout and wires the title bar and the gesture view, which is put in SETUP state
 * with this activity as its listener. When the view reports a finished password, the activity
 * finishes with RESULT_OK and the password in the result Intent. Back from the title bar goes
 * through normal back handling, and no result is set here on that path.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import com.king.launcher.R;
import com.king.launcher.menu.setting.gesturepassword.GesturePasswordViewCompat;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.HashSet;

public class GesturePasswordChangeActivity extends FixBackPressActivity implements GesturePasswordViewCompat.OnPasswordListener, KSettingTitle.BackListener {
    /**
     * Key under which onPasswordSet puts the drawn password; the calling activity reads the result
     * Intent with it.
     */
    public static final String EXTRA_PASSWORD = StringLookup.decode("");
    private GesturePasswordViewCompat gesturePasswordView;
    private KSettingTitle titleBar;

    native long b();

    @Override
    public void onPasswordSet(String password) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PASSWORD, password);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clearing the pattern needs no action here; the activity stays open.
     */
    @Override
    public void onPasswordCleared() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_gesture_password);

        setupViews();
    }

    private void setupViews() {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));

        titleBar = findViewById(com.king.theme.R.id.k_title);
        titleBar.setTitle(R.string.hideapp_setting_change_password);

        gesturePasswordView = findViewById(R.id.gesture_password_layout);
        gesturePasswordView.setGestureState(GesturePasswordViewCompat.GestureState.SETUP);
        // Registering this activity sends the finished pattern to onPasswordSet, which ends the
        // screen.
        gesturePasswordView.setOnPasswordListener(this);

        titleBar.setonBackListener(this);

        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    @Override
    public void onBack() {
        onBackPressed();
    }
}
