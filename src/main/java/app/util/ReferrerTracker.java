/*
 * Decides whether to query the Install Referrer service and, if so, starts the query. start reads
 * the last saved check time; when more than 90 milliseconds have passed since then, it builds a
 * client, stores it in the static field that ReferrerStateListener reads, and connects with a
 * listener that carries the current time. The listener later saves that time under keyLastCheck
 * when setup succeeds.
 */
package app.util;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public final class ReferrerTracker {
    public static final ReferrerTracker INSTANCE = new ReferrerTracker();
    public static final String keyLastCheck = StringDecoder.decode("");
    private static final String secondaryKey = StringDecoder.decode("");
    /**
     * Shared with ReferrerStateListener and replaced on each start that passes the time check.
     */
    private static InstallReferrerClient referrerClient;

    private ReferrerTracker() {
    }

    public static final InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    public final void start(Context context) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            // Only logs the application context's package name; the work below uses the passed-in
            // context.
            AppLog2.size(ctx.getPackageName());
        }
        Preconditions3.checkParameterNotNull(context, StringDecoder.decode(""));
        // Defaults to 0 when nothing is saved, so the first run always connects; with now 1000 and
        // saved 950 the difference is 50, so no connection is made.
        long lastCheckTime = AppSettings2.getInstance().getLong(keyLastCheck, 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime > 90) {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            Preconditions3.checkNotNull(client, StringDecoder.decode(""));
            // Assigned before startConnection so the listener's callbacks can find the client.
            referrerClient = client;
            if (client == null) {
                Preconditions3.fail(StringDecoder.decode(""));
                client = null;
            }
            client.startConnection(new ReferrerStateListener(currentTime));
        }
        HashSet<String> entries = new HashSet<>();
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        if (!entries.isEmpty()) {
            entries.add(StringDecoder.decode(""));
        }
    }
}
