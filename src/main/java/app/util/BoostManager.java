package app.util;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.utils.ThreadManager;

/**
 * Runs the junk scan on a worker thread: the returned CacheScanner fills while it runs, and with
 * clean set the files found are deleted before the listener hears that the scan is complete.
 */
public final class BoostManager {
    private static final BoostManager instance = new BoostManager();

    public interface ScanListener {
        void onScanComplete();
    }

    public static BoostManager getInstance() {
        return instance;
    }

    public CacheScanner scan(final boolean clean, final ScanListener listener) {
        final CacheScanner scanner = new CacheScanner();
        ThreadManager.post(1, () -> {
            scanner.scan(LauncherApplication.getAppContext());
            if (clean) {
                scanner.clean();
            }
            if (listener != null) {
                listener.onScanComplete();
            }
        });
        return scanner;
    }
}
