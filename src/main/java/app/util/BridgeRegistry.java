/*
 * Keeps one shared LauncherBridge for the whole process: setBridge checks its argument with
 * Preconditions3 and stores it, and getBridge returns the last one stored.
 */
package app.util;

public final class BridgeRegistry {

	public static final BridgeRegistry instance = new BridgeRegistry();

	private BridgeRegistry() {
	}

	public final void setBridge(LauncherBridge bridgeImpl) {
		Preconditions3.checkNotNull(bridgeImpl, "bridgeImpl");
		bridge = bridgeImpl;
	}

	public final LauncherBridge getBridge() {
		return bridge;
	}

	private static LauncherBridge bridge;

}
