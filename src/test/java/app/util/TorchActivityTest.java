package app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.king.launcher.LauncherProvider;
import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorchActivityTest {

    // The torch screen opens with its switch (drawn off) and ad area; its close key closes it.
    @Test
    public void torchScreenShowsItsSwitchAndCloses() {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.torch_switch)).getDrawable());
        assertTrue(activity.findViewById(R.id.torch_ad_root).getLayoutParams().height > 0);

        activity.findViewById(R.id.torch_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
