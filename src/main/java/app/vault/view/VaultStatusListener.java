package app.vault.view;

/**
 * Told when the vault's backup status changes.
 */
public interface VaultStatusListener {

	void onStatusChanged(int status) throws Exception;
}
