package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial chain hears its ad source (AdLoaderController) under the names the source calls: a load
 * (onToggle), a show (onDismiss) and a click (onCancel) reach the chain, which passes show and click on to its own
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    /** The ad source's side of the chain: it calls its listener as AdLoaderController does (no ad network fills here). */
    private static final class Source implements ViewHost {
        AdListener2 listener;

        public String getTag() { return "source"; }
        public String getName() { return ""; }
        public void bindListener(AdListener2 l) { listener = l; }
        public AdPlatform getConfig() { return AdPlatform.UNKNOWN; }
        public AdNetwork getController() { return AdNetwork.UNKNOWN; }
        public int getPriority() { return 0; }
        public boolean isVisible() { return false; }
        public void attachActivity(Activity a) { }
        public void detach() { }
        public void release() { }
    }

    @Test
    public void theChainHearsItsSourcesLoadAndShow() {
        AdChainManager chain = AdChainManager.getInstance();
        List<String> heard = new ArrayList<>();
        chain.setListener(new AdListener2() {
            @Override
            public void onDismiss() {
                heard.add("shown");
            }

            @Override
            public void onCancel() {
                heard.add("clicked");
            }
        });
        Source source = new Source();
        new AdChainManager.LoaderWrapper(source).bindListener(chain.new ChainListener(false));

        source.listener.onToggle(false);
        source.listener.onDismiss();
        source.listener.onCancel();

        assertEquals(List.of("shown", "clicked"), heard);
    }

    @Test
    public void whenNeitherSourceFillsNothingIsShownAndNoShowHoldsTheOthers() {
        FrequencyCapManager.INSTANCE.reset();
        AdChainManager chain = AdChainManager.getInstance();
        List<String> heard = new ArrayList<>();
        chain.setListener(new AdListener2() {
            @Override
            public void onToggle(boolean loaded) {
                heard.add("loaded");
            }

            @Override
            public void onProgress(int error) {
                heard.add("failed");
            }
        });

        chain.runLoaders();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed"), heard);
        assertFalse(chain.hasAvailableLoader());
        assertFalse(chain.showAd(1, Robolectric.buildActivity(Activity.class).setup().get()));
        assertEquals(1, FrequencyCapManager.INSTANCE.checkCap(EventType.STARTUP_STATE));
    }
}
