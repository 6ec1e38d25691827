package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game ad manager and the rewarded ad manager hear their ad source (AdLoaderController) under the names
 * it calls: shown (onDismiss), clicked (onCancel), closed (onReset).
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerListenersTest {

    /** The ad source's side: it calls its listener as AdLoaderController does (no ad network fills here). */
    private static final class Source implements ViewHost {
        AdListener2 listener;
        int loads;

        public String getTag() { return ""; }
        public String getName() { return ""; }
        public void bindListener(AdListener2 l) { listener = l; }
        public AdPlatform getConfig() { return AdPlatform.UNKNOWN; }
        public AdNetwork getController() { return AdNetwork.UNKNOWN; }
        public int getPriority() { return 0; }
        public boolean isVisible() { return false; }
        public void attachActivity(Activity a) { }
        public void detach() { loads++; }
        public void release() { }
    }

    @Test
    public void aShownGameAdHasTheNextOneLoaded() {
        AdManager10 ads = AdManager10.getInstance();
        ads.initAds(RuntimeEnvironment.getApplication());
        Object controller = ReflectionHelpers.getField(ads, "adProvider");
        Source source = new Source();
        source.bindListener(ReflectionHelpers.getField(controller, "listener"));
        ReflectionHelpers.setField(ads, "adProvider", source);

        source.listener.onDismiss();

        assertEquals(1, source.loads);
    }

    @Test
    public void aShownAndClosedRewardedAdReachesTheRewardCallback() {
        RewardedAdManager ads = RewardedAdManager.getInstance();
        List<String> heard = new ArrayList<>();
        ads.setRewardCallback(new RewardCallback<RewardItem, Integer>() {
            public void onCompleted() { heard.add("completed"); }
            public void onFailed() { }
            public void onClosed() { heard.add("closed"); }
            public void onReward(Integer reward) { }
        });
        Source source = new Source();
        source.bindListener(ads);

        source.listener.onDismiss();
        source.listener.onReset();

        assertEquals(List.of("completed", "closed"), heard);
    }
}
