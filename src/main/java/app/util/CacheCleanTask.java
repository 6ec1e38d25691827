/*
 * Deletes vault files for a list of record ids as a background progress task. saveIds queues the
 * ids under KEY_IDS with TaskScheduler2, and run reads them back through getIds. run hands each id
 * to cleanCacheFile, which deletes the file and then its record. Progress is reported for each id
 * and failures are counted. A shared cancel flag can stop the loop, and trash cleanup is scheduled
 * once the loop ends.
 */
package app.util;

import com.king.privacypicture.model.TaskProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CacheCleanTask extends ProgressTask {

public static final String TAG = CacheCleanTask.class.getSimpleName();

	private final boolean running2;

	public CacheCleanTask() {
		running2 = false;
	}

	public static final String KEY_IDS = StringLookup.decode("");

	/**
	 * getIds later reads the list from the KEY_IDS entry placed here. The task is registered by
	 * class name.
	 */
	public static void saveIds(ArrayList<Long> ids) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put(KEY_IDS, ids);
		// add to task scheduler
		TaskScheduler2.getInstance().addTask(CacheCleanTask.class.getName(), values, 0L);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Long> getIds() {
		return (ArrayList<Long>) getParam(KEY_IDS);
	}

	@Override
    public void run() {

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		// ensure vault dir
		VaultFiles.ensureVaultDir();
		ArrayList<Long> ids = getIds();
        // A null id list counts as zero items, so the loop below runs over an empty list and the
        // task ends with IDLE status.
        int totalProgress = ids != null ? ids.size() : 0;
        reportProgress(totalProgress);
        int done = 0;
        int failed = 0;
        TaskProgress.TaskStatus taskStatus = TaskProgress.TaskStatus.IDLE;
		for (long id : ids != null ? ids : new ArrayList<Long>()) {
			AppLog2.log(TAG, StringLookup.decode("") + id);
			// The flag is cleared before breaking, so a later run does not see it still set. Ids
			// after this one are left untouched.
			if (CancelFlag.get()) {
				// check for cancellation
				CancelFlag.set(false);
				taskStatus = TaskProgress.TaskStatus.CANCELLED;
				break;
			}
			// done counts every attempted id, failed ones included, so it always reaches
			// totalProgress unless the loop is cancelled.
			done++;
			int rs = cleanCacheFile(id);
			// NOT_FOUND counts as success. Only other results count as failures and switch the
			// status to PARTIAL. For example, 5 ids with one FAILED give failed = 1 and status
			// PARTIAL. A later cancel overrides PARTIAL with CANCELLED.
			if (rs != MoveResult.OK && rs != MoveResult.NOT_FOUND) {
				// failure
				AppLog2.log(TAG, StringLookup.decode("") + id);
				failed++;
				reportProgress(String.valueOf(id), rs);
				taskStatus = TaskProgress.TaskStatus.PARTIAL;
			}
			// report
			reportProgress(done, totalProgress, String.valueOf(id));
		}
		// The final report carries the last status and the failure count.
		reportProgress(taskStatus, failed);
		setRunning(false);
		// schedule trash cleanup
		VaultFiles.scheduleTrashCleanup(0);
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Returns OK when the file was deleted, NOT_FOUND when it is null, missing or zero-length, and
	 * FAILED when deletion returned false.
	 */
	private int cleanCacheFile(long id) {
		int retValue = 0;
		boolean listed;
		try {
			ArrayList<String> entries = new ArrayList<>(1);
			entries.add(StringLookup.decode(""));
			entries.add(StringLookup.decode(""));
			entries.add(StringLookup.decode(""));
			int size = entries.size();
			listed = size != 0;
			for (int j = 0; j < size; j++) {
				AppLog2.log(new StringBuffer().append("").append(entries.get(j)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			listed = false;
		}
		if (listed) {
			String vaultPath = VaultRecordStore.getInstance().getPathById(id);
			File f = VaultFiles.getVaultFile(vaultPath);
			retValue = MoveResult.OK;
			boolean isDeleted = true;
			// A zero-length or absent file leaves isDeleted true, so its record is still removed
			// even though the result is NOT_FOUND.
			if (f != null && f.exists() && f.length() != 0) {
				isDeleted = VaultFiles.deleteVaultEntry(f);
				if (!isDeleted) {
					retValue = MoveResult.FAILED;
				}
			} else {
				retValue = MoveResult.NOT_FOUND;
			}
			if (isDeleted) {
				AppLog2.log(TAG, StringLookup.decode("") + f);
				// also delete from cache
				VaultRecordStore.getInstance().deleteById(id);
			}
		}
		HashSet<String> keys = new HashSet<>(1);
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		if (keys.isEmpty()) {
			return 0;
		}
		keys.add(StringLookup.decode(""));
		return retValue;
	}
}
