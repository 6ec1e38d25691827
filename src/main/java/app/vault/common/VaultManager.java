package app.vault.common;

/**
 * Vault state shared by the vault screens.
 */
public class VaultManager {

	private static final VaultManager sInstance = new VaultManager();

	private boolean mCloudSyncEnabled;
	private long mAddPhotoStartTime;

	public static VaultManager getInstance() {
		return sInstance;
	}

	public void onAddPhotoStart() {
		mAddPhotoStartTime = System.currentTimeMillis();
	}

	// no cloud account is signed in on this build
	public boolean isLoggedIn() {
		return false;
	}

	public void setCloudSyncEnabled(boolean enabled) {
		mCloudSyncEnabled = enabled;
	}
}
