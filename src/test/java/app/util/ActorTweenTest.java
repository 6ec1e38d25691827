package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The booster fan's blades: a particle system's actor unfolds on the frames after its delay, as a scene object does. */
@RunWith(RobolectricTestRunner.class)
public class ActorTweenTest {

    @Test
    public void bladeUnfoldsAfterItsDelayAndEndsAtItsScale() {
        Actor blade = new Actor();
        blade.setScaleX(0f);
        AnimationValues values = new AnimationValues();
        values.setPivotX(1f);       // scale x
        values.setGravity(70);      // delay
        TweenManager.animate(blade, 200, values);

        ActivityHolder.onDrawFrame();
        assertEquals(0f, blade.getScaleX(), 0f);            // still waiting out the delay

        ShadowSystemClock.advanceBy(Duration.ofMillis(70));
        ActivityHolder.onDrawFrame();                       // starts now
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        ActivityHolder.onDrawFrame();
        assertEquals(0.5f, blade.getScaleX(), 0.01f);
        assertEquals(1f, blade.getScaleY(), 0f);            // a value not set is left alone

        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        ActivityHolder.onDrawFrame();
        assertEquals(1f, blade.getScaleX(), 0f);
        assertNull(blade.getTweenChild());
    }
}
