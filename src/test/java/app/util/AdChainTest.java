package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial chain as the insert dialog asks it: its two ad sources (AdLoaderController, made by
 * ProviderFactory) hold no ad, so nothing is shown and no pending show holds the other full-screen events.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    @Test
    public void withNoLoadedAdNothingIsShownAndNoShowHoldsTheOthers() {
        FrequencyCapManager.INSTANCE.reset();
        AdChainManager chain = AdChainManager.getInstance();

        assertFalse(chain.hasAvailableLoader());
        assertFalse(chain.showAd(1, Robolectric.buildActivity(Activity.class).setup().get()));
        assertEquals(1, FrequencyCapManager.INSTANCE.checkCap(EventType.STARTUP_STATE));
    }
}
