/*
 * Moves listed files into the vault directory one at a time, recording each one in
 * VaultRecordStore. enqueue packs the id-and-path entries and a force flag into a parameter map
 * and hands them to TaskScheduler2. run later reads them back through getParam, calls importFile
 * for each entry, and reports progress at the start, after each attempt and at the end. importFile
 * returns a MoveResult code, and when a copy or delete fails it calls releaseFile to undo the copy
 * and its record. A shared CancelFlag lets another caller stop the loop between files.
 */
package app.util;

import com.king.privacypicture.model.TaskProgress;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileImportTask extends ProgressTask {
    public static final String TAG = FileImportTask.class.getSimpleName();
    public static final String KEY_PATHS = StringDecoder.decode("");
    public static final String KEY_FORCE = StringDecoder.decode("");

    /**
     * Both values are stored under the KEY_ constants, which getPaths and isForced read back, so
     * the keys must stay in step.
     */
    public static void enqueue(ArrayList<String> paths, boolean force) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_PATHS, paths);
        params.put(KEY_FORCE, force);
        TaskScheduler2.getInstance().addTask(FileImportTask.class.getName(), params, 0L);
    }

    public ArrayList<String> getPaths() {
        Object param = getParam(KEY_PATHS);
        if (param != null) {
            // A stored value that is not an ArrayList throws ClassCastException here, while a list
            // holding non-strings fails later, when run reads its elements.
            return (ArrayList) param;
        }
        return null;
    }

    private boolean isForced() {
        // A missing flag counts as not forced.
        if (getParam(KEY_FORCE) == null) {
            return false;
        }
        return ((Boolean) getParam(KEY_FORCE)).booleanValue();
    }

    @Override
    public void run() {
        if (BaseApplication.getAppContext() != null) {
            AppLog2.verbose(TAG, StringDecoder.decode(""));
            VaultFiles.ensureVaultDir();
            ArrayList<String> paths = getPaths();
            if (paths != null) {
                int size = paths.size();
                TaskProgress.TaskStatus taskStatus = TaskProgress.TaskStatus.SUCCESS;
                // The first report carries only the total entry count; the loop then reports done
                // and total for each attempted entry.
                reportProgress(size);
                int failedCount = 0;
                int doneCount = 0;
                for (String entry : paths) {
                    // Each entry holds a numeric id, a separator and the file path
                    int indexOf = entry.indexOf(StringDecoder.decode(""));
                    // An index of -1 means there is no separator and 0 means the id is empty. Both
                    // cases are logged and skipped without counting toward doneCount, so the last
                    // reported done value can be below size.
                    if (indexOf <= 0) {
                        AppLog2.verbose(TAG, StringDecoder.decode("") + entry);
                        continue;
                    }
                    // An id part that is not numeric throws NumberFormatException, which ends the
                    // whole run.
                    long fileId = Long.valueOf(entry.substring(0, indexOf));
                    String path = entry.substring(indexOf + 1);
                    AppLog2.verbose(TAG, StringDecoder.decode("") + path);
                    // This is checked after parsing but before import, so a cancel stops before
                    // the next file is touched. Clearing the flag keeps it from cancelling the
                    // next task, and break still reaches the final report.
                    if (CancelFlag.get()) {
                        CancelFlag.set(false);
                        taskStatus = TaskProgress.TaskStatus.CANCELLED;
                        break;
                    }
                    // Counts attempts, failed ones included. Example: three valid entries where
                    // the second fails give progress 1/3, 2/3, 3/3, with failedCount 1 and final
                    // status FAILED.
                    doneCount++;
                    int result = importFile(path, fileId);
                    if (result != MoveResult.SUCCESS) {
                        AppLog2.verbose(TAG, StringDecoder.decode("") + path + StringDecoder.decode("") + result);
                        failedCount++;
                        reportProgress(path, result);
                        // Later successes do not reset FAILED; only a later cancel replaces it.
                        taskStatus = TaskProgress.TaskStatus.FAILED;
                    } else if (isForced()) {
                        // The event is recorded only for successful imports in a forced task.
                        AnalyticsTracker2.getInstance().recordEvent(1);
                    }
                    reportProgress(doneCount, size, path);
                }
                reportProgress(taskStatus, failedCount);
                AppLog2.verbose(TAG, StringDecoder.decode(""));
                finish(true);
            } else {
                finish(true);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Checks run in this order: path, existence, size limit, then copy, deletion of the original
     * and record update. The first step that fails picks the result code.
     */
    private int importFile(String path, long fileId) {
        ArrayList<String> entries = new ArrayList<>(9);
        int result = 0;
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                entries.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!entries.isEmpty()) {
            // A null or empty path gives INVALID_PATH; a missing or zero-length file gives
            // NOT_FOUND.
            if (path != null && path.length() > 0) {
                File file = new File(path);
                if (file.exists() && file.length() > 0L) {
                    if (!VaultFiles.isWithinSizeLimit(file)) {
                        result = MoveResult.TOO_LARGE;
                    } else {
                        // The copy goes to a vault file derived from the original name and
                        // converted by toUuidFile. The record keeps that new name together with
                        // the original path.
                        File uuidFile = VaultFiles.toUuidFile(VaultFiles.getVaultFile(file.getName()));
                        AppLog2.verbose(TAG, StringDecoder.decode("") + path + StringDecoder.decode("") + uuidFile.getPath());
                        VaultRecordStore.VaultRecord vaultRecord = new VaultRecordStore.VaultRecord();
                        vaultRecord.name = uuidFile.getName();
                        vaultRecord.path = file.getPath();
                        vaultRecord.mimeType = "";
                        vaultRecord.dateAdded = System.currentTimeMillis();
                        vaultRecord.status = 0;
                        // The record is inserted with status 0 before copying, so a failed copy or
                        // delete has an id that releaseFile can remove.
                        vaultRecord.id = VaultRecordStore.getInstance().insert(vaultRecord);
                        if (!FileCopier.copy(file, uuidFile, file.getPath(), System.currentTimeMillis())) {
                            AppLog2.verbose(TAG, StringDecoder.decode(""));
                            releaseFile(vaultRecord.id, uuidFile);
                            result = MoveResult.COPY_FAILED;
                        } else if (!VaultFiles.deleteFileWithId(file, fileId)) {
                            releaseFile(vaultRecord.id, uuidFile);
                            result = MoveResult.DELETE_FAILED;
                        } else {
                            // Size and hash are taken from the copy, and status 1 marks the record
                            // as complete.
                            vaultRecord.size = uuidFile.length();
                            vaultRecord.extra = FileHashUtils.hashFile(uuidFile);
                            vaultRecord.status = 1;
                            if (!VaultRecordStore.getInstance().update(vaultRecord)) {
                                // On this path the original is already deleted, and the copy and
                                // record are left as they are.
                                result = MoveResult.DB_INSERT_FAILED;
                            } else {
                                VaultFiles.moveFile(uuidFile, false);
                                result = MoveResult.SUCCESS;
                            }
                        }
                    }
                } else {
                    result = MoveResult.NOT_FOUND;
                }
            } else {
                result = MoveResult.INVALID_PATH;
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    // Removes the partially imported file and its database record
    private void releaseFile(long recordId, File file) {
        // The existence check lets this run after a copy that never created its target; the record
        // is deleted either way.
        if (file != null && file.exists()) {
            VaultFiles.deleteVaultEntry(file);
        }
        VaultRecordStore.getInstance().delete(recordId);
    }
}
