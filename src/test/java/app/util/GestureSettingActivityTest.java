package app.util;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {
    @Test
    public void screenListsTheTenGestures() throws Exception {
        host.Start.providers();
        GestureSettingActivity activity = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();

        FrameLayout content = activity.findViewById(R.id.setting_content);
        ListView list = (ListView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(10, list.getAdapter().getCount());
    }
}
