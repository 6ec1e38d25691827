package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;
import com.king.launcher.game.pager.MineGamePager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens the settings and the home screen open: floating notices and the game center. */
@RunWith(RobolectricTestRunner.class)
public class FloatingNoticeAndGameCenterTest {

    @Before
    public void startProcess() {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
    }

    /**
     * The floating-notice switch shows the saved setting and flips on a tap; the setting itself is only written
     * while the home screen is up (it turns the notice features on and off there), so without it nothing is saved.
     */
    @Test
    public void floatingNoticeSwitchSavesOnlyWithTheHomeScreen() {
        Activity screen = Robolectric.buildActivity(FloatingNoticeActivity.class).setup().get();
        ViewGroup switchView = screen.findViewById(R.id.switch_view);
        CheckBox box = (CheckBox) switchView.getChildAt(switchView.getChildCount() - 1);
        assertEquals(AppSettings2.getInstance().isShowHints(), box.isChecked());
        boolean before = box.isChecked();

        switchView.performClick();
        assertEquals(!before, box.isChecked());
        assertEquals(before, AppSettings2.getInstance().isShowHints());
    }

    /**
     * The game center opens on its arcade tab with the player's games page hidden, and shows its tab bar while the
     * cloud config does not turn it off (no config here). (The "my games" tab measures the
     * memory through a hidden service name, DeviceCompat.getTotalMemoryKb; back and the tabs read the recent games,
     * which RecentGameCacheManager.loadBeans leaves unread under its hidden key.)
     */
    @Test
    public void gameCenterOpensOnArcadeTab() {
        Activity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        TextView title = center.findViewById(R.id.tool_bar_text);
        ViewGroup container = center.findViewById(R.id.game_center_container);
        MineGamePager mine = (MineGamePager) container.getChildAt(0);
        assertEquals(center.getString(R.string.game_center_title), title.getText().toString());
        assertEquals(View.GONE, mine.getVisibility());
        assertTrue(center.findViewById(R.id.game_center_arcade_layout).isSelected());
        assertEquals(View.VISIBLE, center.findViewById(R.id.game_tab_layout).getVisibility());
    }
}
