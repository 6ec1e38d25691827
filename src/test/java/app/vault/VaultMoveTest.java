package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.vault.common.VaultStorage;
import app.vault.mover.VaultFileMover;
import app.vault.task.TaskType;
import app.vault.view.ProgressEventBus;
import app.vault.view.VaultTaskListener;

import com.king.privacypicture.model.TaskResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultMoveTest {

	private TaskResult mEnd;
	private String mEndType;

	@Test
	public void photoMovedIntoVaultIsHiddenAndRestored() throws Exception {
		File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/p1.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		ProgressEventBus.getInstance().setTaskListener(new VaultTaskListener() {
			public void onProgressBegin(String t, int p, int m, Object a) {}
			public void onProgress(String t, int p, int m, Object a) {}
			public void onProgressError(String t, int e, int p, Object a) {}
			public void onProgressEnd(String t, TaskResult r, int s, int f, Object a) {
				mEndType = t;
				mEnd = r;
			}
		});
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(photo.getPath());
		VaultFileMover.moveIn(photos, 1, false);
		awaitEnd(TaskType.MOVE_IN);
		assertEquals(1, mEnd.succeeded.size());
		assertFalse(photo.exists());
		File hidden = new File(VaultStorage.getVaultPath(), mEnd.succeeded.get(0));
		assertTrue(hidden.exists());
		assertTrue(new File(VaultStorage.getVaultPath(), ".nomedia").exists());

		VaultFileMover.restore(new ArrayList<String>(mEnd.succeeded));
		awaitEnd(TaskType.RESTORE);
		assertEquals(0, mEnd.failed.size());
		assertTrue(photo.exists());
		assertEquals(3, photo.length());
		assertFalse(hidden.exists());
	}

	@Test
	public void missingPhotoIsReportedAsFailed() throws Exception {
		ProgressEventBus.getInstance().setTaskListener(new VaultTaskListener() {
			public void onProgressBegin(String t, int p, int m, Object a) {}
			public void onProgress(String t, int p, int m, Object a) {}
			public void onProgressError(String t, int e, int p, Object a) {}
			public void onProgressEnd(String t, TaskResult r, int s, int f, Object a) {
				mEndType = t;
				mEnd = r;
			}
		});
		ArrayList<String> photos = new ArrayList<String>();
		photos.add("/nowhere/none.jpg");
		VaultFileMover.moveIn(photos, 1, false);
		awaitEnd(TaskType.MOVE_IN);
		assertEquals(1, mEnd.failed.size());
		assertEquals(0, mEnd.succeeded.size());
	}

	private void awaitEnd(String type) throws InterruptedException {
		mEnd = null;
		mEndType = null;
		long deadline = System.currentTimeMillis() + 5000;
		while (!type.equals(mEndType) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(type, mEndType);
	}
}
