/*
 * Listener for the Install Referrer connection that ReferrerTracker starts. On setup result 0 it
 * saves the check time through AppSettings2 on TaskDispatcher. It then ends the shared client's
 * connection, and after a disconnect it reconnects with itself as the listener.
 */
package app.util;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerStateListener implements InstallReferrerStateListener {
    /**
     * The time captured by ReferrerTracker.start; it is saved only on successful setup, so after a
     * failure a later start tries again.
     */
    final long checkTime;

    ReferrerStateListener(long j) {
        this.checkTime = j;
    }

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        if (i == 0) {
            // The setting is written on the TaskDispatcher rather than on the callback thread.
            TaskDispatcher.getInstance().execute(() -> saveCheckTime(this.checkTime));
        }
        if (ReferrerTracker.getReferrerClient() == null) {
            Preconditions3.fail(StringDecoder.decode(""));
        }
        InstallReferrerClient referrerClient = ReferrerTracker.getReferrerClient();
        if (referrerClient == null) {
            Preconditions3.fail(StringDecoder.decode(""));
            referrerClient = null;
        }
        referrerClient.endConnection();
    }

    private static final void saveCheckTime(long j) {
        AppSettings2.getInstance().putLong(StringDecoder.decode(""), j);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        InstallReferrerClient referrerClient = ReferrerTracker.getReferrerClient();
        if (referrerClient == null) {
            Preconditions3.fail(StringDecoder.decode(""));
            referrerClient = null;
        }
        // Reusing this listener keeps the original check time for the retry.
        referrerClient.startConnection(this);
    }
}
