/*
 * Static facade that sends all its ad calls to one shared AdSlot of type SINGLE, so the methods
 * that act on the slot act on that single object. showAd stores its argument on the slot before
 * showing it. The request, load and banner calls first turn a byte id into an AdNetwork, then
 * check the listener and delegate. Configure, dismiss and hide pass their argument straight to the
 * slot.
 */
package app.util;

public final class AdManager {

    public static final AdManager INSTANCE = new AdManager();
    /**
     * Every method below shares this slot, so a value set by showAd, configure or a load stays on
     * it for later calls from any caller.
     */
    private static final AdSlot slot = new AdSlot(AdSlot.AdSlotType.SINGLE);

    private AdManager() {
    }

    /**
     * d is stored first because AdSlot.show reads the slot it is given.
     */
    public static final void showAd(int d) {
        slot.setSlot(d);
        AdSlot.show(slot, null,1, null);
    }

    public static final void refreshAd() {
        AdSlot.refresh(slot, null,1, null);
    }

    public static final void configure(final AdNetwork config) {
        Preconditions3.checkNotNull(config);
        slot.configure(config);
    }

    public static final void requestAd(String mediationLocation, byte adType, AdPlatform adListener) {
        Preconditions3.checkNotNull(mediationLocation, StringLookup.decode(""));

        AdNetwork network;
        // adType is compared with the ADMOB id first, then the MAX id. Any other byte selects
        // UNKNOWN instead of being rejected.
        if (adType == AdNetwork.ADMOB.getId()) {
            network = AdNetwork.ADMOB;
        } else if (adType == AdNetwork.MAX.getId()) {
            network = AdNetwork.MAX;
        } else network = AdNetwork.UNKNOWN;

        Preconditions3.checkNotNull(adListener);
        slot.requestAd(mediationLocation, network, adListener);
    }

    public static final void loadAd(int displayTime, String adTarget, byte adType, AdPlatform listener) {

        String key = StringLookup.decode("");

        int keyLength = key.length();
        StringBuilder sb = new StringBuilder(key + StringLookup.decode(""));

        // append the key in reverse order
        for (int i = keyLength - 1; i >= 0; --i) {
            char ch = key.charAt(i);
            sb.append(ch);
        }

        key = sb.toString();

        // The type mapping, listener check and slot load happen only when the assembled string is
        // non-empty.
        if (!key.isEmpty()) {

            Preconditions3.checkNotNull(adTarget, StringLookup.decode(""));

            AdNetwork network;
            if (adType == AdNetwork.ADMOB.getId()) {
                network = AdNetwork.ADMOB;
            } else if (adType == AdNetwork.MAX.getId()) {
                network = AdNetwork.MAX;
            } else network = AdNetwork.UNKNOWN;

            Preconditions3.checkNotNull(listener);
            slot.loadAd(displayTime, adTarget, network, listener);

        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));


    }

    /**
     * adFormat is mapped with the same ADMOB, MAX, UNKNOWN rule as requestAd.
     */
    public static final void loadBanner(String displayLocation, byte adFormat, AdPlatform listener) {
        Preconditions3.checkNotNull(displayLocation, StringLookup.decode(""));



        AdNetwork network;
        if (adFormat == AdNetwork.ADMOB.getId()) {
            network = AdNetwork.ADMOB;
        } else if (adFormat == AdNetwork.MAX.getId()) {
            network = AdNetwork.MAX;
        } else network = AdNetwork.UNKNOWN;

        Preconditions3.checkNotNull(listener);
        slot.loadBanner(displayLocation, network, listener);
    }

    /**
     * The display time goes straight to the slot, with no network mapping or checks.
     */
    public static final void dismissAd(int displayTime) {
        slot.dismiss(displayTime);
    }

    public static final void hideAd(int displayTime) {
        slot.hide(displayTime);
    }
}
