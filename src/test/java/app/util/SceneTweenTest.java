package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** GL scene tweens: a delayed tween waits, then eases its set values to their end on the frames. */
@RunWith(RobolectricTestRunner.class)
public class SceneTweenTest {

    @Test
    public void delayedTweenRunsOnFramesAndEndsAtItsValues() {
        BaseView sprite = new BaseView();
        final int[] ends = new int[1];
        AnimationValues values = new AnimationValues() {
            @Override
            public void onPrepare() {
                ends[0]++;
            }
        };
        values.setPivotX(3f);       // scale x
        values.setGravity(100);     // delay
        TweenManager.animate(sprite, 200, values);

        ActivityHolder.onDrawFrame();
        assertEquals(1f, sprite.scale().x, 0f);            // still waiting out the delay

        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        ActivityHolder.onDrawFrame();                       // starts now
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        ActivityHolder.onDrawFrame();                       // half way
        assertEquals(2f, sprite.scale().x, 0.01f);
        assertEquals(1f, sprite.scale().y, 0f);             // a value not set is left alone

        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        ActivityHolder.onDrawFrame();
        assertEquals(3f, sprite.scale().x, 0f);
        assertEquals(1, ends[0]);
        assertNull(sprite.getTweenChild());
        ActivityHolder.onDrawFrame();
        assertEquals(1, ends[0]);                           // done once
    }

    @Test
    public void newTweenOnAnObjectEndsItsRunningOne() {
        BaseView sprite = new BaseView();
        AnimationValues first = new AnimationValues();
        first.setPivotX(5f);
        TweenManager.animate(sprite, 100, first);
        AnimationValues second = new AnimationValues();
        second.setPivotY(2f);
        Tween running = TweenManager.animate(sprite, 100, second);
        assertSame(running, sprite.getTweenChild());

        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        ActivityHolder.onDrawFrame();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        ActivityHolder.onDrawFrame();
        assertEquals(1f, sprite.scale().x, 0f);
        assertEquals(2f, sprite.scale().y, 0f);
    }

    @Test
    public void poolReusesReleasedObjectsUpToItsLimit() {
        ObjectPool2 pool = new RectRegionTracker.RectPool(); // the pool that RectRegionTracker keeps its rects in
        Object o = pool.acquire();
        assertTrue(pool.release(o));
        assertSame(o, pool.acquire());

        int kept = 0;
        for (int i = 0; i < 30; i++) {
            if (pool.release(new Object())) kept++;
        }
        assertEquals(25, kept);                             // the rest are dropped by the caller
    }
}
