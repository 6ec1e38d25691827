package app.vault.common;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The vault folder: hidden photos live here under plain ids, with an index of their original paths.
 */
public class VaultStorage {

	private static final String VAULT_FOLDER = ".vault";
	private static final String NO_MEDIA = ".nomedia";
	private static final String INDEX = ".index";

	public static String getVaultPath() {
		return new File(Environment.getExternalStorageDirectory(), VAULT_FOLDER).getPath();
	}

	public static void createVaultFolder() {
		new File(getVaultPath()).mkdirs();
	}

	// keeps the media scanner out of the vault so its photos stay hidden from galleries
	public static void prepareHidePhoto() {
		try {
			createVaultFolder();
			new File(getVaultPath(), NO_MEDIA).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// drops index entries whose vault file is gone (a move that never finished)
	public static void checkPending(int source) {
		Properties index = loadIndex();
		Iterator<Map.Entry<Object, Object>> it = index.entrySet().iterator();
		while (it.hasNext()) {
			if (!new File(getVaultPath(), (String) it.next().getKey()).exists()) {
				it.remove();
			}
		}
		saveIndex(index);
	}

	public static synchronized Properties loadIndex() {
		Properties index = new Properties();
		File file = new File(getVaultPath(), INDEX);
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				index.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return index;
	}

	public static synchronized void saveIndex(Properties index) {
		createVaultFolder();
		try (FileOutputStream out = new FileOutputStream(new File(getVaultPath(), INDEX))) {
			index.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
