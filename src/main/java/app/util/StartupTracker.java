/*
 * Reports install-time identity data to analytics and keeps it in preferences. The constructor
 * asks Firebase Analytics for the app instance id and, when it arrives, saves it as the user
 * pseudo id. start may send a one-off event for a never-updated install, records a first-seen
 * timestamp and hands off to DailyEventSender. checkAndSendEvent reuses a stored id or fetches the
 * advertising id, then logs it with the Base64-encoded install referrer. Several steps check
 * BaseApplication's context first and do nothing when it is null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StartupTracker {
    /**
     * Filled lazily by getInstalledPackageInfo; stays null after a failed lookup, so the next call
     * tries again.
     */
    private PackageInfo packageInfo;

    public StartupTracker() {
        Context context = ContextProvider.INSTANCE.getContext();
        if (context != null) {
            FirebaseAnalytics ano = FirebaseAnalytics.getInstance(context);

            // The id arrives asynchronously; nothing is requested when ContextProvider has no
            // context.
            ano.getAppInstanceId().addOnCompleteListener(task -> onInstanceIdComplete(task));

        }
    }

    private static final void onInstanceIdComplete(Task task) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Preconditions3.checkParameterIsNotNull(task, StringLookup.decode(""));
            // Only a successful task with a non-empty id is stored; failures and empty results
            // leave both stores untouched.
            if (task.isSuccessful() && !TextUtils.isEmpty((CharSequence) task.getResult())) {
                String id = (String) task.getResult();
                DebugLogger.error(StringLookup.decode(""), StringLookup.decode("") + id + " ");

                PrefsStore7.INSTANCE.setString(StringLookup.decode(""), id);
                UserIdStore store = UserIdStore.INSTANCE;
                Preconditions3.checkExpressionValueIsNotNull(id, StringLookup.decode(""));

                store.setUserPseudoId(id);
            }

        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public final void start() {
        if (BaseApplication.getAppContext() != null) {
            this.trySendDailyEvent();
            // A long reading 0, the default for a missing key, means no timestamp has been
            // recorded yet; a nonzero value is never overwritten here.
            if (PrefsStore7.INSTANCE.getLong(StringLookup.decode(""), 0L) == 0L) {
                PrefsStore7.INSTANCE.setLong(StringLookup.decode(""), System.currentTimeMillis());
            }

            (new DailyEventSender()).send();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public final void checkAndSendEvent() {
        // Always holds three entries; only its emptiness is checked
        ArrayList<String> tags = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                tags.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (!tags.isEmpty()) {
            // The id lookup may finish asynchronously, so the check below can run before any user
            // event is logged.
            this.loadStoredId();
            // The flag reads true when absent; the event is logged only while it is true and the
            // app has not been updated since install, after which a flag is saved as false.
            if (PrefsStore7.INSTANCE.getBoolean(StringLookup.decode(""), true) && this.isNeverUpdated()) {
                PrefsStore7.INSTANCE.saveBoolean(StringLookup.decode(""), false);
                Logger6.getInstance().log(StringLookup.decode(""));
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    private final void loadStoredId() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        String storedId = PrefsStore7.INSTANCE.getString(StringLookup.decode(""), "");
        DebugLogger.error(StringLookup.decode(""), StringLookup.decode("") + storedId);
        // A previously saved id is reused at once; otherwise the advertising id is fetched
        // asynchronously and handled by sendEventToFirebase on completion.
        if (!TextUtils.isEmpty((CharSequence) storedId)) {
            Preconditions3.checkNotNull((Object) storedId);
            this.logUserEvent(storedId);
        } else {
            Context context = LauncherApplication.getContext();
            AdvertisingIdHelper.fetchAdIdAsync(context, adId -> sendEventToFirebase(context, this, adId));
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private static final void sendEventToFirebase(Context context, StartupTracker tracker, String id) {
        if (BaseApplication.getAppContext() != null) {
            Preconditions3.checkParameterIsNotNull(tracker, StringLookup.decode(""));
            DebugLogger.error(StringLookup.decode(""), StringLookup.decode("") + id);
            // An empty advertising id skips the logging, the saving and the user event.
            if (!TextUtils.isEmpty((CharSequence) id)) {
                Bundle bundle = new Bundle();
                bundle.putString(StringLookup.decode(""), id);
                Logger6.getInstance().logWithParams(context, StringLookup.decode(""), bundle);
                PrefsStore7.INSTANCE.saveString(StringLookup.decode(""), id);
                Preconditions3.checkExpressionValueIsNotNull(id, StringLookup.decode(""));
                tracker.logUserEvent(id);
            }
        }

        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }

    private final void logUserEvent(String advertisingId) {
        // Always holds three entries; only its emptiness is checked
        ArrayList<String> tags = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                tags.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        // Runs only while the stored flag reads false, its default when absent; after the event is
        // sent a flag is saved as true.
        if (!tags.isEmpty() && !PrefsStore7.INSTANCE.getBoolean(StringLookup.decode(""), false)) {
            UserIdStore.INSTANCE.setGaid(advertisingId);
            PrefsStore7 prefs = PrefsStore7.INSTANCE;
            String referrerKey = StringLookup.decode("");
            String encodedReferrer = "";
            String installReferrer = prefs.getString(referrerKey, "");
            if (installReferrer != null) {
                byte[] referrerBytes = installReferrer.getBytes(CharsetHolder.charset);
                Preconditions3.checkExpressionValueIsNotNull(referrerBytes, StringLookup.decode(""));
                // Flag 2 is NO_WRAP, so the encoded referrer contains no line breaks.
                byte[] encodedBytes = Base64.encode(referrerBytes, 2);
                Preconditions3.checkExpressionValueIsNotNull(encodedBytes, StringLookup.decode(""));
                encodedReferrer = new String(encodedBytes, CharsetHolder.charset);
            }

            Context context = LauncherApplication.getContext();
            Map<String, Object> eventData = new HashMap<>();
            eventData.put(StringLookup.decode(""), encodedReferrer);
            eventData.put(StringLookup.decode(""), advertisingId);
            // The event carries two entries, the encoded referrer and the advertising id, which
            // UserIdStore already holds as the gaid.
            AnalyticsHelper.logEvent(context, StringLookup.decode(""), eventData);
            PrefsStore7.INSTANCE.saveBoolean(StringLookup.decode(""), true);
            DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + installReferrer + StringLookup.decode("") + encodedReferrer);
            DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + advertisingId);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private final void trySendDailyEvent() {
        Context context = BaseApplication.getAppContext();

        // Same one-off check as in checkAndSendEvent, here also requiring an app context.
        if (context != null && PrefsStore7.INSTANCE.getBoolean(StringLookup.decode(""), true) && this.isNeverUpdated()) {
            PrefsStore7.INSTANCE.saveBoolean(StringLookup.decode(""), false);
            Logger6.getInstance().log(StringLookup.decode(""));
        }

        int counter = 0;
        for (int step = 0; step <= 9; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }

    private final boolean isNeverUpdated() {
        // True when first install and last update times are equal, meaning no update since
        // install; false when package info is unavailable.
        return this.getInstalledPackageInfo() != null ? this.getInstalledPackageInfo().firstInstallTime == this.getInstalledPackageInfo().lastUpdateTime : false;
    }

    private final PackageInfo getInstalledPackageInfo() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (this.packageInfo == null) {
            Context context = LauncherApplication.getContext();
            PackageManager packageManager = context.getPackageManager();

            try {
                // Flags 0 request basic package info, which already includes firstInstallTime and
                // lastUpdateTime.
                this.packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        PackageInfo info = this.packageInfo;
        // Even a cached result is withheld when BaseApplication has no context, so isNeverUpdated
        // then yields false.
        return BaseApplication.getAppContext() == null ? null : info;
    }
}
