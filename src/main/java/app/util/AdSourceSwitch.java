/*
 * Routes ad calls to one of two AdSlot instances held in static fields: a PRIMARY slot and a
 * SECONDARY slot. currentSource starts as the SECONDARY slot, and setSourceType can switch it.
 * Most entry points run their ad unit id and callback through Preconditions3, convert a byte ad
 * type to an AdNetwork with toAdType, and forward to whichever slot is current. Callers should
 * therefore choose the source before loading, requesting or showing.
 */
package app.util;

/**
 * Controls ad source switching between AdMob and MAX.
 */
public final class AdSourceSwitch {

    public static final AdSourceSwitch instance = new AdSourceSwitch();

    private static final AdSlot admobSource = new AdSlot(AdSlot.AdSlotType.PRIMARY);
    private static final AdSlot maxSource = new AdSlot(AdSlot.AdSlotType.SECONDARY);
    /**
     * Starts on the SECONDARY slot, so calls made before any setSourceType go there.
     */
    private static AdSlot currentSource = maxSource;

    private AdSourceSwitch() {}
    public static final void setSourceType(int type) {
        // Type 1 selects the SECONDARY slot and any other value, such as 0 or 2, selects the
        // PRIMARY one; the newly chosen slot is then passed to AdSlot.load.
        currentSource = (type == 1) ? maxSource : admobSource;
        AdSlot.load(currentSource, null, 1, null);
    }
    
    public static final void loadAd() {
        AdSlot.preload(currentSource, null, 1, null);
    }
    
    public static final void showAd(String adUnitId) {
        Preconditions3.checkNotNull(adUnitId, StringDecoder.decode(""));
        currentSource.show(adUnitId);
    }
    
    public static final void setSourceByType(byte adType) {
        currentSource.setType(instance.toAdType(adType));
    }
    
    public static final void requestAd(int size, String adUnitId, byte adType, AdPlatform callback) {
        Preconditions3.checkNotNull(adUnitId, StringDecoder.decode(""));
        AdNetwork network = instance.toAdType(adType);
        Preconditions3.requireNotNull(callback);
        currentSource.request(size, adUnitId, network, callback);
    }
    
    public static final void showAdWithType(String adUnitId, byte adType, AdPlatform callback) {
        Preconditions3.checkNotNull(adUnitId, StringDecoder.decode(""));
        AdNetwork network = instance.toAdType(adType);
        Preconditions3.requireNotNull(callback);
        currentSource.showWithType(adUnitId, network, callback);
    }
    
    public static final void playAd(String adUnitId, byte adType, AdPlatform callback) {
        Preconditions3.checkNotNull(adUnitId, StringDecoder.decode(""));
        AdNetwork network = instance.toAdType(adType);
        Preconditions3.requireNotNull(callback);
        currentSource.play(adUnitId, network, callback);
    }
    
    /**
     * Matches the raw byte against the ids of ADMOB and MAX; any other byte yields UNKNOWN instead
     * of failing.
     */
    private final AdNetwork toAdType(byte adType) {
        if (adType == AdNetwork.ADMOB.getId()) {
            return AdNetwork.ADMOB;
        } else {
            return adType == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
        }
    }
}
