package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.util.GiftBoxView;
import app.util.LuckySpinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinActivityTest {

    // The lucky spin opens through its launch with the wheel as its screen, sets the lottery up on resume, and
    // back closes it.
    @Test
    public void launchShowsTheWheelAndBackCloses() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LuckySpinActivity.launch(from, (byte) 1);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LuckySpinActivity.class.getName(), next.getComponent().getClassName());

        LuckySpinActivity spin = Robolectric.buildActivity(LuckySpinActivity.class, next).setup().get();
        ViewGroup content = spin.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GiftBoxView);
        spin.onBackPressed();
        assertTrue(spin.isFinishing());
    }
}
