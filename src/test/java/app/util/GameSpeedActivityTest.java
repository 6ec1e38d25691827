package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game boost screen: a game opened from my games is boosted only when the user's boost switch is on; the boost
 * screen runs its progress and closes itself when it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSpeedActivityTest {

    @Test
    public void aGameIsBoostedOnlyWithTheSwitchOnAndTheBoostScreenClosesWhenDone() {
        // my games starts it from the clicked game's view, inside the game center screen, for games (types 3 and 4) only
        assertTrue(RecentGameHelper.isSupportedType(3));
        assertTrue(RecentGameHelper.isSupportedType(4));
        assertFalse(RecentGameHelper.isSupportedType(1));
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings2.getInstance().setSyncFlag(false);
        GameSpeedActivity.start(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        AppSettings2.getInstance().setSyncFlag(true);
        GameSpeedActivity.start(app, "");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameSpeedActivity.class.getName(), started.getComponent().getClassName());

        GameSpeedActivity activity = Robolectric.buildActivity(GameSpeedActivity.class, started).create().get();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }
}
