// Stand-in for the app-security cloud scan SDK's scan listener (the SDK is served by no registry).
package app.util;

import java.util.List;

public interface ScanCallback {
    void onScanStarted();

    void onScanProgress(int currentCount, int totalPkgCount, ScanResult result);

    void onScanError(int errorCode, String message);

    void onScanCanceled();

    void onScanFinished(List<ScanResult> scanResults);
}
