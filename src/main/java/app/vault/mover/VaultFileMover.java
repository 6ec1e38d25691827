package app.vault.mover;

import app.vault.common.VaultStorage;
import app.vault.task.TaskType;
import app.vault.view.ProgressEventBus;

import com.king.privacypicture.model.TaskResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Moves photos into the vault folder (hiding them) and back to where they came from, one task at a time.
 */
public class VaultFileMover {

	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
	private static volatile boolean sStopped;

	public static void moveIn(final ArrayList<String> photos, final int vaultSource, final boolean shouldCopy) {
		sStopped = false;
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				VaultStorage.prepareHidePhoto();
				ProgressEventBus bus = ProgressEventBus.getInstance();
				TaskResult result = new TaskResult();
				bus.postBegin(TaskType.MOVE_IN, 0, photos.size());
				for (String path : photos) {
					if (sStopped) {
						break;
					}
					Properties index = VaultStorage.loadIndex();
					String id = UUID.randomUUID().toString();
					if (transfer(new File(path), new File(VaultStorage.getVaultPath(), id), shouldCopy)) {
						index.setProperty(id, path);
						VaultStorage.saveIndex(index);
						result.succeeded.add(id);
					} else {
						result.failed.add(path);
					}
					bus.postProgress(TaskType.MOVE_IN, result.succeeded.size() + result.failed.size(), photos.size());
				}
				bus.postEnd(TaskType.MOVE_IN, result);
			}
		});
	}

	// puts vault files (by id) back at their original paths
	public static void restore(final ArrayList<String> ids) {
		sStopped = false;
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ProgressEventBus bus = ProgressEventBus.getInstance();
				TaskResult result = new TaskResult();
				bus.postBegin(TaskType.RESTORE, 0, ids.size());
				for (String id : ids) {
					Properties index = VaultStorage.loadIndex();
					String original = index.getProperty(id);
					if (original != null && transfer(new File(VaultStorage.getVaultPath(), id), new File(original), false)) {
						index.remove(id);
						VaultStorage.saveIndex(index);
						result.succeeded.add(original);
					} else {
						result.failed.add(id);
					}
					bus.postProgress(TaskType.RESTORE, result.succeeded.size() + result.failed.size(), ids.size());
				}
				bus.postEnd(TaskType.RESTORE, result);
			}
		});
	}

	public static void stopAllMove() {
		sStopped = true;
	}

	private static boolean transfer(File from, File to, boolean shouldCopy) {
		if (!from.isFile()) {
			return false;
		}
		to.getParentFile().mkdirs();
		if (!shouldCopy && from.renameTo(to)) {
			return true;
		}
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			to.delete();
			return false;
		}
		return shouldCopy || from.delete();
	}
}
