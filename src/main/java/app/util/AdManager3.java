/*
 * Routes ad calls for three kinds of slot, banner, interstitial and rewarded, each held in one
 * static AdSlot, through a singleton. Each public static method maps the int state to a slot with
 * getConfig and returns quietly when that gives null. Otherwise it forwards the call to the slot,
 * first turning the byte network id into an AdNetwork where the call takes one.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public final class AdManager3 {
	public final static AdManager3 instance = new AdManager3();

	private final static AdSlot bannerConfig = new AdSlot(AdSlot.AdSlotType.BANNER);

	private final static AdSlot interstitialConfig = new AdSlot(AdSlot.AdSlotType.INTERSTITIAL);

	private final static AdSlot rewardedConfig = new AdSlot(AdSlot.AdSlotType.REWARDED);

	private AdManager3() {}

	public final static void setLimit(int state, int n) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		config.setLimit(n);
		// The new limit is stored before refresh, so the refresh works with it.
		config.refresh();
	}

	public final static void reset(int state) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		config.reset();
	}

	public final static void setPlacementId(int state, String placementId) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		config.setPlacementId(placementId);
	}

	public final static void setNetwork(int state, byte networkId) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		config.setNetwork(instance.toAdNetwork(networkId));
	}

	public final static void loadAd(int state, int id, String placementId, byte networkId, AdPlatform listener) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		AdNetwork network = instance.toAdNetwork(networkId);
		// The listener is checked only after the slot lookup, so a null listener goes unchecked
		// when there is no app context.
		Preconditions3.checkNotNull(listener);
		config.load(id, placementId, network, listener);
	}

	public final static void showAd(int state, String placementId, byte networkId, AdPlatform listener) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		AdNetwork network = instance.toAdNetwork(networkId);
		Preconditions3.checkNotNull(listener);
		config.show(placementId, network, listener);
	}

	public final static void showRewardedAd(int state, String placementId, byte networkId, AdPlatform listener) {
		AdSlot config = instance.getConfig(state);
		if (config == null) {
			return;
		}
		AdNetwork network = instance.toAdNetwork(networkId);
		Preconditions3.checkNotNull(listener);
		config.showRewarded(placementId, network, listener);
	}

	/**
	 * Compares the byte with each known network's id. An id that matches neither ADMOB nor MAX
	 * becomes UNKNOWN rather than null, so slots always receive a network value.
	 */
	private final AdNetwork toAdNetwork(byte networkId) {
		if (networkId == AdNetwork.ADMOB.getId()) {
			return AdNetwork.ADMOB;
		} else if (networkId == AdNetwork.MAX.getId()) {
			return AdNetwork.MAX;
		}
		return AdNetwork.UNKNOWN;
	}

	// Returns null when the application is not ready yet.
	private final AdSlot getConfig(int state) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		AdSlot config = null;
		// State 1 picks the rewarded slot and 2 the banner slot. Any other value, including 0 or a
		// negative number, picks the interstitial slot.
		switch(state) {
		case 1:
			config = rewardedConfig;
			break;
		case 2:
			config = bannerConfig;
			break;
		default:
			config = interstitialConfig;
			break;
		}

		// The slot is chosen first and then dropped here, so every caller's null check also covers
		// a missing app context.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			config = null;
		}

		return config;
	}
}
