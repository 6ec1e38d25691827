package app.util;

public final class AdDispatcher {
	public static final AdDispatcher instance;

	private static final AdSlot boostSlot;
	private static final AdSlot boostAltSlot;
	private static final AdSlot cleanSlot;
	private static final AdSlot cleanAltSlot;
	private static final AdSlot wifiSlot;
	private static final AdSlot wifiAltSlot;
	private static final AdSlot securitySlot;
	private static final AdSlot securityAltSlot;

	public static final void showSlot(String increaseType, int variant, int index) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdSlot.showDefault(slot, null, 1, null);
		}
	}

	public static final void loadSlot(String increaseType, int variant, int index) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdSlot.loadDefault(slot, null, 1, null);
		}
	}

	public static final void showSlotWithError(String increaseType, int variant, int index, String errorMsg) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		Preconditions3.checkNotNull(errorMsg, "errorMsg");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			slot.setError(errorMsg);
		}
	}

	public static final void showSlotWithValue(String increaseType, int variant, int index, int value) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			slot.setValue(value);
		}
	}

	public static final void showSlotWithNetwork(String increaseType, int variant, int index, byte networkId) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdNetwork network = instance.toNetwork(networkId);
			slot.setNetwork(network);
		}
	}

	public static final void showSlotAt(String increaseType, int variant, int index, int value, String posId, byte networkId, AdPlatform platform) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		Preconditions3.checkNotNull(posId, "posId");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdNetwork network = instance.toNetwork(networkId);
			Preconditions3.checkNotNull(platform);
			slot.show(value, posId, network, platform);
		}
	}

	public static final void showSlotAtPos(String increaseType, int variant, int index, String posId, byte networkId, AdPlatform platform) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		Preconditions3.checkNotNull(posId, "posId");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdNetwork network = instance.toNetwork(networkId);
			Preconditions3.checkNotNull(platform);
			slot.show(posId, network, platform);
		}
	}

	public static final void loadSlotAt(String increaseType, int variant, int index, String posId, byte networkId, AdPlatform platform) {
		Preconditions3.checkNotNull(increaseType, "increaseType");
		Preconditions3.checkNotNull(posId, "posId");
		AdSlot slot = instance.findSlot(increaseType, variant, index);
		if (slot != null) {
			AdNetwork network = instance.toNetwork(networkId);
			Preconditions3.checkNotNull(platform);
			slot.load(posId, network, platform);
		}
	}

	private final AdNetwork toNetwork(byte networkId) {
		return networkId == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB : (networkId == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN);
	}

	// Variant 2 selects the alternate slot of each feature.
	private final AdSlot findSlot(String increaseType, int variant, int index) {
		AdSlot slot;
		switch (increaseType) {
			case "func_boost":
				slot = variant == 2 ? boostAltSlot : boostSlot;
				break;
			case "func_clean":
				slot = variant == 2 ? cleanAltSlot : cleanSlot;
				break;
			case "func_wifi":
				slot = variant == 2 ? wifiAltSlot : wifiSlot;
				break;
			case "app_security":
				slot = variant == 2 ? securityAltSlot : securitySlot;
				break;
			default:
				slot = null;
				break;
		}

		if (slot == null) return null;
		slot.setIndex(index);
		return slot;
	}

	private AdDispatcher() {}

	static {
		AdDispatcher dispatcher = new AdDispatcher();
		instance = dispatcher;
		boostSlot = new AdSlot(AdSlot.AdSlotType.BOOST);
		boostAltSlot = new AdSlot(AdSlot.AdSlotType.BOOST_ALT);
		cleanSlot = new AdSlot(AdSlot.AdSlotType.CLEAN);
		cleanAltSlot = new AdSlot(AdSlot.AdSlotType.CLEAN_ALT);
		wifiSlot = new AdSlot(AdSlot.AdSlotType.WIFI);
		wifiAltSlot = new AdSlot(AdSlot.AdSlotType.WIFI_ALT);
		securitySlot = new AdSlot(AdSlot.AdSlotType.SECURITY);
		securityAltSlot = new AdSlot(AdSlot.AdSlotType.SECURITY_ALT);
	}
}
