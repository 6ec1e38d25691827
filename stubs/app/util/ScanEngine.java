// Stand-in for the app-security cloud scan SDK's client (the SDK is served by no registry, and its
// verdict server can't be had). It walks the given packages through the PackageManager on a
// background thread and reports each installed one, counted, on the main thread; with no verdict
// server every result keeps the unknown score (-1). An empty list is the SDK's INVALID_INPUT error (2).
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ScanEngine {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;

    private ScanEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startScan(final List<String> packageNames, final ScanCallback callback, boolean quick) {
        canceled = false;
        new Thread(() -> {
            mainHandler.post(callback::onScanStarted);
            if (packageNames == null || packageNames.isEmpty()) {
                mainHandler.post(() -> callback.onScanError(2, "no samples to scan"));
                return;
            }
            PackageManager pm = context.getPackageManager();
            final List<ScanResult> results = new ArrayList<>();
            int total = packageNames.size();
            for (int i = 0; i < total; i++) {
                if (canceled) {
                    mainHandler.post(callback::onScanCanceled);
                    return;
                }
                String name = packageNames.get(i);
                ScanResult result = null;
                try {
                    pm.getPackageInfo(name, 0);
                    result = new ScanResult(name);
                    result.setTimestamp(System.currentTimeMillis());
                    results.add(result);
                } catch (PackageManager.NameNotFoundException e) {
                    // uninstalled since the list was made: nothing to scan
                }
                final int count = i + 1;
                final ScanResult current = result;
                mainHandler.post(() -> callback.onScanProgress(count, total, current));
            }
            mainHandler.post(() -> callback.onScanFinished(results));
        }).start();
    }

    public void cancelScan() {
        canceled = true;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRegion(ScanRegion region) {
            return this;
        }

        public Builder setTimeout(int timeoutMs) {
            return this;
        }

        public Builder setReadTimeout(int timeoutMs) {
            return this;
        }

        public ScanEngine build() {
            return new ScanEngine(context);
        }
    }
}
