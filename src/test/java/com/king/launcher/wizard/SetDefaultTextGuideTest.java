package com.king.launcher.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text guide of the set-as-default steps names this launcher to pick; a touch closes it. */
@RunWith(RobolectricTestRunner.class)
public class SetDefaultTextGuideTest {

    @Test
    public void guideNamesTheLauncherAndClosesOnATouch() {
        NewSetDefaultTextGuideActivity guide = Robolectric.buildActivity(NewSetDefaultTextGuideActivity.class).setup().get();
        String name = ((TextView) guide.findViewById(R.id.txt_app_name)).getText().toString();
        assertTrue(name, name.contains(guide.getString(R.string.sy_launcher_name)));
        assertFalse(guide.isFinishing());

        long now = SystemClock.uptimeMillis();
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(guide.isFinishing());
    }
}
