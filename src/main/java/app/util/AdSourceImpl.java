/*
 * Supplies ad placement configs to a ConfigSource2 consumer by mapping each ordinal getter to an
 * AdConfig lookup. It also answers timing questions by comparing a timestamp stored per key in
 * AppSettings2 with limits read from the DirectionProvider service.
 */
package app.util;

import android.content.Context;

public class AdSourceImpl implements ConfigSource2 {
    @Override
    public void init(Context context) {
        // no-op
    }

    @Override
    public Object getPrimaryValue() {
        // The primary value is the rewarded placement, the tertiary value is the banner placement,
        // the quaternary value is the native placement and the quinary value is the interstitial
        // placement.
        return loadRewardAd();
    }

    @Override
    public Object getTertiaryValue() {
        return loadBannerAd();
    }

    public AdPlacement loadRewardAd() {
        return AdConfig.getAdConfig(StringLookup.decode(""));
    }

    public AdPlacement loadBannerAd() {
        return AdConfig.getAdConfig(StringLookup.decode(""));
    }

    public AdPlacement loadInterstitialAd() {
        return AdConfig.getAdConfig(StringLookup.decode(""));
    }

    public AdPlacement loadNativeAd() {
        return AdConfig.getAdConfig(StringLookup.decode(""));
    }

    @Override
    public Object getQuaternaryValue() {
        return loadNativeAd();
    }

    @Override
    public Object getQuinaryValue() {
        return loadInterstitialAd();
    }

    @Override
    public Object getSecondaryValue() {
        return AdConfig.getAdConfig(StringLookup.decode(""));
    }


    @Override
    public boolean hasEntry(String key) {
        // The provider's primary action is read as a window in seconds.
        DirectionProvider provider = ServiceLocator3.getInstance().getService(DirectionProvider.class);
        int limit = provider.getPrimaryAction();
        AppSettings2 settings = AppSettings2.getInstance();
        long lastTime = settings.getKeyedLong(key);
        long now = System.currentTimeMillis();
        // True while less than limit seconds have passed since the stored time; the 1000L factor
        // makes the product a long, so large limits do not overflow int. Example: limit 30 with a
        // time stored 10,000 ms ago gives 10,000 < 30,000, so true.
        return now - lastTime < limit * 1000L;
    }

    @Override
    public boolean isActive() {
        return AdSupportChecker.isSupported();
    }

    @Override
    public boolean containsEntry(String key) {
        DirectionProvider provider = ServiceLocator3.getInstance().getService(DirectionProvider.class);
        // Same check as hasEntry, but the window comes from the provider's secondary action.
        int limit = provider.getSecondaryAction();
        AppSettings2 settings = AppSettings2.getInstance();
        long lastTime = settings.getKeyedLong(key);
        long now = System.currentTimeMillis();
        return now - lastTime < limit * 1000L;
    }

    @Override
    public int getEntryCount() {
        return ServiceLocator3.getInstance().getService(DirectionProvider.class).getTertiaryAction();
    }

}
