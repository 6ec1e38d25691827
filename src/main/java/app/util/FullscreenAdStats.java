/*
 * Routes fullscreen ad preload, show and result-logging calls to one of three static AdSlot
 * objects, chosen by a region flag and a mediation flag. Each public static method first picks the
 * slot with pickLoader. Where needed it converts a byte network id to an AdNetwork and checks the
 * non-null arguments, then forwards the call. The slots are created once with the class and shared
 * by all callers, so every call with the same flags reaches the same AdSlot and its state.
 */
package app.util;

/**
 * The personalization and settings result pages' fullscreen ad stats (PersonalizationAdController): one
 * slot per region and mediation.
 */
public final class FullscreenAdStats {

    /**
     * The public static methods use this instance only to reach the private helpers pickLoader and
     * typeFromByte.
     */
    public static final FullscreenAdStats instance = new FullscreenAdStats();

    private FullscreenAdStats() {
    }

    private static final AdSlot admobLoader = new AdSlot(AdSlot.AdSlotType.ADMOB);
    private static final AdSlot maxLoader = new AdSlot(AdSlot.AdSlotType.MAX);
    private static final AdSlot defaultLoader = new AdSlot(AdSlot.AdSlotType.DEFAULT);

    public static final void preload(boolean isWorldRegion, boolean useAdmob) {
        AdSlot.preload(instance.pickLoader(isWorldRegion, useAdmob), null, 1, null);
    }

    public static final void preloadAll(boolean isWorldRegion, boolean useAdmob) {
        AdSlot.preloadAll(instance.pickLoader(isWorldRegion, useAdmob), null, 1, null);
    }

    /**
     * Default-argument bridge: when mask has the 2 bit set, useAdmob is replaced by false before
     * delegating. isWorldRegion and code pass through unchanged, and marker is not read.
     */
    public static /* synthetic */ void showWithCode$default(boolean isWorldRegion, boolean useAdmob, int code, int mask, Object marker) {
        if ((mask & 2) != 0) {
            useAdmob = false;
        }
        showWithCode(isWorldRegion, useAdmob, code);
    }

    public static final void showWithError(boolean isWorldRegion, boolean useAdmob, String errorMsg) {
        Preconditions3.checkNotNullParameter(errorMsg, "errorMsg");
        instance.pickLoader(isWorldRegion, useAdmob).showError(errorMsg);
    }

    public static final void showWithCode(boolean isWorldRegion, boolean useAdmob, int code) {
        instance.pickLoader(isWorldRegion, useAdmob).showCode(code);
    }

    public static final void showWithType(boolean isWorldRegion, boolean useAdmob, byte type) {
        instance.pickLoader(isWorldRegion, useAdmob).showType(instance.typeFromByte(type));
    }

    /**
     * Works like showAt but also passes index to the slot; posId is checked by name, and platform
     * is checked without a name before forwarding.
     */
    public static final void logResult(boolean isWorldRegion, boolean useAdmob, int index,
                                              String posId, byte type, AdPlatform platform) {
        Preconditions3.checkNotNullParameter(posId, "posId");
        AdSlot loader = instance.pickLoader(isWorldRegion, useAdmob);
        AdNetwork network = instance.typeFromByte(type);
        Preconditions3.checkNotNull(platform);
        loader.showAt(index, posId, network, platform);
    }

    public static final void showAt(boolean isWorldRegion, boolean useAdmob, String posId,
                                     byte type, AdPlatform platform) {
        Preconditions3.checkNotNullParameter(posId, "posId");
        AdSlot loader = instance.pickLoader(isWorldRegion, useAdmob);
        AdNetwork network = instance.typeFromByte(type);
        Preconditions3.checkNotNull(platform);
        loader.showAt(posId, network, platform);
    }

    /**
     * Same checks as showAt, but forwards to the slot's showAtAll instead of showAt.
     */
    public static final void showAtAll(boolean isWorldRegion, boolean useAdmob, String posId,
                                        byte type, AdPlatform platform) {
        Preconditions3.checkNotNullParameter(posId, "posId");
        AdSlot loader = instance.pickLoader(isWorldRegion, useAdmob);
        AdNetwork network = instance.typeFromByte(type);
        Preconditions3.checkNotNull(platform);
        loader.showAtAll(posId, network, platform);
    }

    /**
     * useAdmob only matters when isWorldRegion is true: (false, true) gives defaultLoader, (true,
     * false) gives maxLoader and (true, true) gives admobLoader.
     */
    private final AdSlot pickLoader(boolean isWorldRegion, boolean useAdmob) {
        return isWorldRegion ? (useAdmob ? admobLoader : maxLoader) : defaultLoader;
    }

    /**
     * ADMOB's id is compared first, so it wins if both ids match; any byte matching neither id
     * maps to UNKNOWN.
     */
    private final AdNetwork typeFromByte(byte type) {
        return type == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                (type == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN);
    }
}
