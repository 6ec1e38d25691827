/*
 * Moves files out of the vault, one record id at a time, in a background task: enqueue hands a
 * list of ids to TaskScheduler2, and run later reads that list back through getTaskIds. For each
 * id, run checks CancelFlag and then calls moveFile, which takes the source from the vault and the
 * destination from VaultRecordStore, falling back to a default vault-derived location. Progress is
 * reported after each id, failures are reported with their result code, and a final status and
 * failure count are reported at the end. After finish, a trash cleanup is scheduled.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.privacypicture.model.TaskProgress;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 保险箱文件搬移任务
 */
public class FileMoveTask extends ProgressTask {
    public static final String TAG = FileMoveTask.class.getSimpleName();

    /**
     * Key under which enqueue stores the id list and getTaskIds reads it back, so both sides must
     * use this same constant.
     */
    public static final String KEY_TASK_IDS = StringDecoder.decode("");

    private final boolean skipExisting = false;

    /**
     * Builds a one-entry params map and registers this class by name with TaskScheduler2; no work
     * is done here, since run picks the list up later.
     */
    public static void enqueue(final ArrayList<Long> taskIds) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TASK_IDS, taskIds);
        TaskScheduler2.getInstance().addTask(FileMoveTask.class.getName(), params, 0L);

        return;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Long> getTaskIds() {
        // The unchecked cast relies on enqueue having stored an ArrayList<Long> under this key.
        return (ArrayList<Long>) getParam(KEY_TASK_IDS);
    }

    @Override
    public void run() {
        Context context = BaseApplication.getAppContext();
        // Without an application context the task returns before reporting any progress or calling
        // finish.
        if (null == context) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        VaultFiles.ensureVaultDir();

        final ArrayList<Long> taskIds = getTaskIds();
        // A null list counts as zero, so the loop is skipped and the task reports COMPLETED with 0
        // failures.
        final int totalNumber = (null != taskIds) ? taskIds.size() : 0;
        reportProgress(totalNumber);

        // Starts as COMPLETED, becomes FAILED on any failed id and CANCELLED on cancel; a cancel
        // after a failure leaves CANCELLED.
        TaskProgress.TaskStatus status = TaskProgress.TaskStatus.COMPLETED;

        int fails = 0;  // 失败任务数量
        if (null != taskIds) {
            int number = 0;     // 已执行移动任务数量
            for (final long taskId: taskIds) {
                AppLog2.log(TAG, StringDecoder.decode("") + taskId);

                // The flag is checked before each id and reset to false when seen, so the
                // remaining ids are never attempted and the counter stops at the ids already
                // handled.
                if (!CancelFlag.get()) { // 检查是否取消任务
                    number++;
                    int ret = moveFile(taskId);
                    if (MoveResult.SUCCESS != ret) {
                        AppLog2.log(TAG, String.format(StringDecoder.decode(""), taskId, ret), BuildConfig2.LogLevel.DEBUG);
                        fails++;
                        // A failed id gets two reports, its failure code and then the counter;
                        // e.g. three ids with the second failing give (1,3), failure for id 2,
                        // (2,3), (3,3), then FAILED with fails = 1.
                        reportProgress(String.valueOf(taskId), ret);   // 报告进度和失败原因
                        status = TaskProgress.TaskStatus.FAILED;
                    }

                    reportProgress(number, totalNumber, String.valueOf(taskId));   // 报告进度
                } else {
                    CancelFlag.set(false);
                    status = TaskProgress.TaskStatus.CANCELLED;
                    break;  // 跳出循环
                }
            }
        }
        reportProgress(status, fails);
        // finish(true) is called whatever the outcome, including failures and cancellation.
        finish(true);

        VaultFiles.scheduleTrashCleanup(0);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return;
    }

    /*
     * 移动一个文件
     */
    private int moveFile(final long taskId) {
        int ret = MoveResult.SUCCESS;

        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            ret = 0;
        } else {
            // The source is found by looking up the stored name for this id; a missing, absent or
            // zero-length file yields NOT_FOUND and leaves the record in place.
            File fromFile = VaultFiles.getVaultFile(VaultRecordStore.getInstance().getNameById(taskId));   // 待移除的保险箱文件
            if (null == fromFile || !fromFile.exists() || 0 == fromFile.length()) {
                AppLog2.log(TAG, StringDecoder.decode(""));
                ret = MoveResult.NOT_FOUND;
            } else {    // 从保险箱里移除文件
                final String toPath = VaultRecordStore.getInstance().getFilePath(taskId);
                File toFile = null;
                // A null path, an empty path or a path whose parent folder does not exist all fall
                // back to the id-derived vault file as destination.
                if (null == toPath) {   // 目标路径为null不合法
                    AppLog2.log(TAG, StringDecoder.decode(""));
                    toFile = VaultFiles.getVaultFileById(taskId);
                } else if (0 == toPath.length()) {  // 目标路径为""不合法
                    toFile = VaultFiles.getVaultFileById(taskId);
                } else {
                    toFile = new File(toPath);
                    final File toParent = new File(toFile.getParent());
                    if (!toParent.exists()) {   // 文件夹不存在
                        toFile = VaultFiles.getVaultFileById(taskId);
                    }
                }
                toFile = VaultFiles.findAvailableFile(toFile);    // 找到一个可用的名称
                AppLog2.log(TAG, StringDecoder.decode("") + toFile.getPath());

                if (FileMover.moveFile(fromFile, toFile)) { // 移动文件成功
                    VaultFiles.notifyMediaScanner(toFile);
                    // Deletion is tried twice; if both tries fail it is only logged, the record is
                    // still removed and the result stays SUCCESS.
                    if (!VaultFiles.deleteVaultEntry(fromFile)) { // 删除原始数据
                        if (!VaultFiles.deleteVaultEntry(fromFile)) { // 再试一次
                            AppLog2.log(TAG, StringDecoder.decode(""));
                            AppLog2.log(TAG, StringDecoder.decode("") + fromFile.toString() + StringDecoder.decode("") + toFile.toString());
                        }
                    }
                    VaultRecordStore.getInstance().removeRecord(taskId);   // 删除文件记录
                } else {
                    // First move failed, so a second move is tried to a free name at the
                    // id-derived default location.
                    AppLog2.log(TAG, StringDecoder.decode(""));
                    // 自动取一个可用名称
                    toFile = VaultFiles.findAvailableFile(VaultFiles.getVaultFileById(taskId));
                    if (FileMover.moveFile(fromFile, toFile)) { // 移动文件到默认位置
                        VaultFiles.notifyMediaScanner(toFile);
                        if (!VaultFiles.deleteVaultEntry(fromFile)) { // 删除原始文件
                            AppLog2.log(TAG, StringDecoder.decode(""));
                            AppLog2.log(TAG, StringDecoder.decode("") + fromFile.toString() + StringDecoder.decode("") + toFile.toString());
                            // The file was copied out but the vault entry remains, so the record
                            // is kept and PARTIAL is returned.
                            ret = MoveResult.PARTIAL;
                        } else {
                            VaultRecordStore.getInstance().removeRecord(taskId);   // 删除文件记录
                        }
                    } else {
                        AppLog2.log(TAG, StringDecoder.decode(""));
                        AppLog2.log(TAG, StringDecoder.decode("") + fromFile.toString() + StringDecoder.decode("") + toFile.toString());
                        // Both moves failed; the vault file and its record are left untouched.
                        ret = MoveResult.COPY_FAILED;
                    }
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return ret;
    }
}
