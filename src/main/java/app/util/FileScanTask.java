package app.util;

import com.king.privacypicture.model.TaskProgress;

import java.util.HashMap;

/** Brings the vault and trash directories in line with the vault's records (VaultFiles.cleanTrash). */
public class FileScanTask extends ProgressTask {
    private static volatile boolean scanning = false;

    public static void enqueue() {
        TaskScheduler2.getInstance().addTask(FileScanTask.class.getName(), new HashMap<String, Object>(), 0L);
    }

    public static boolean isRunning() {
        return scanning;
    }

    @Override
    public void run() {
        scanning = true;
        try {
            VaultFiles.ensureVaultDir();
            VaultFiles.cleanTrash(false);
            reportProgress(TaskProgress.TaskStatus.COMPLETED, 0);
        } finally {
            scanning = false;
            finish(true);
        }
    }
}
