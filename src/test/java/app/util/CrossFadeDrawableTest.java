package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CrossFadeDrawableTest {

    @Test
    public void finishedFadeLeavesNewDrawableOpaque() {
        CrossFadeDrawable fade = new CrossFadeDrawable();
        ColorDrawable to = new ColorDrawable(Color.BLUE);
        fade.transitionTo(new ColorDrawable(Color.RED), null, 0);
        fade.swapTo(to, null, 0);
        fade.startFade(100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        fade.draw(canvas);
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        fade.draw(canvas);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        fade.draw(canvas);
        assertEquals(255, to.getAlpha());
    }
}
