package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick-switch screen (MainActivity) shows its panel and closes on back; the
 * permission screen closes with its paused result when opened without its lists; a rewarded game opens
 * its screen; the search web page holds its command receiver only while it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPermissionGameAndSearchScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProcess() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    @Test
    public void mainActivityShowsSwitchPanelAndBackCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof SwitchPanelView);
        assertTrue(activity.findViewById(R.id.switch_panel_grid) instanceof GridView);
        // the brightness bar shows only when its switch is tapped
        assertEquals(View.GONE, activity.findViewById(R.id.switch_panel_seekbar_layout).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityWithoutListsClosesPaused() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void rewardedGameStartOpensGameScreen() {
        // the home screen (an activity) starts the game
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedGameActivity.startGame(host, "title", "label", true, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardedGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.game_starting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPageHoldsItsReceiverOnlyWhileShown() {
        Intent intent = new Intent(app, SearchWebViewActivity.class).setData(Uri.parse("https://example.com/"));
        ActivityController<SearchWebViewActivity> controller =
                Robolectric.buildActivity(SearchWebViewActivity.class, intent).setup();
        assertTrue(hasSearchReceiver());
        controller.pause();
        assertFalse(hasSearchReceiver());
    }

    private boolean hasSearchReceiver() {
        return hasReceiver(SearchWebViewActivity.SearchReceiver.class);
    }

    private boolean hasReceiver(Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (type.isInstance(receiver)) {
                return true;
            }
        }
        return false;
    }
}
