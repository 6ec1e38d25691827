/*
 * Provides an abstract activity base whose onCreate shows a failure toast and finishes at once on
 * every launch. finish sets result 1002 under flag and retry conditions. onDestroy dismisses
 * dialog 1020, releases billingHelper and unregisters the message-5 listener. When the flags allow
 * it, onDestroy also records a capped attempt that depends on state. The public state, id and
 * billingHelper fields are read by these methods.
 */
package com.king.launcher.billing;

import app.util.AppLog2;
import app.util.DialogStyleManager;
import app.util.FeatureGate2;
import app.util.LauncherCore;
import app.util.Marker6;
import app.util.EventDispatcher;
import app.util.ReleasableHolder;
import app.util.SettingsStore3;
import app.util.StringLookup;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBillingActivity extends TranslucentOrFloatingActivity implements EventDispatcher
        .MessageListener, Marker6 {


    public static final String KEY_PREFS_NAME = StringLookup.decode("");
    public static final String KEY_DEBUG_TAG = StringLookup.decode("");
    public static final String KEY_LAUNCH_STATE = StringLookup.decode("");
    public static final String KEY_RETRY_COUNT = StringLookup.decode("");
    public static final String KEY_SOURCE = StringLookup.decode("");
    public static final String KEY_ACTION = StringLookup.decode("");
    public String tag;
    /**
     * Only the values 4 and 6 change behaviour: 4 in finish, onDestroy and recordAttempt, and 6 in
     * onDestroy.
     */
    public int state;
    public ReleasableHolder billingHelper;

    /**
     * Passed as the third argument of FeatureGate2.recordIntEvent.
     */
    public int id;
    public int mode = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder mirror = new StringBuilder(new StringBuffer().append(seed)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            mirror.append(seed.charAt(i));
        }
            super.onCreate(savedInstanceState);

            Log.e("", StringLookup.decode(""));
            // The toast and finish run unconditionally after super.onCreate, so each launch ends
            // immediately.
            Toast.makeText(this, getString(R.string.theme_diy_icons_failed), Toast.LENGTH_SHORT).show();
            finish();


        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {

            }
        }

    }

    @Override
    public void notify(int what, Object arg, Object extra) {
        // Message 5 is the one this activity stops listening for in onDestroy.
        if (what == 5) {
            finish();
        }
    }

    @Override
    public void finish() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        int count = SettingsStore3.getInstance().getInt(StringLookup.decode(""), 0);

        // Gives 1002 when isFlagSet is true, or isFlagSetD is false, or state is 4 with a count of
        // at least 3. Example: false, true, state 4, count 3 gives 1002.
        if (FeatureGate2.isFlagSet()
                || !(FeatureGate2.isFlagSetD()) || (state == 4 && count >= 3)) {
            setResult(1002);
        }

        // The result is set before super.finish so that it is delivered to the caller.
        super.finish();

        BaseApplication.getAppContext();

    }


    @Override
    public void onDestroy() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onDestroy();

        DialogStyleManager.getInstance(this).dismiss(1020);


        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }
        // Stops the dispatcher from calling notify on the destroyed activity.
        EventDispatcher.getInstance().removeListener(5, this);


        // Recording runs only when isFlagSetD is true and isFlagSet is false, which are the cases
        // where neither flag test in finish forces 1002.
        if (FeatureGate2.isFlagSetD()) {

            if (!FeatureGate2.isFlagSet()) {
                if (state == 4) {
                    // Each state keeps its own counter key; state 4 sends 2 and state 6 sends 1.
                    recordAttempt(StringLookup.decode(""), 2);
                }
                if (state == 6) {
                    recordAttempt(StringLookup.decode(""), 1);
                }
            }
        }


        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Counts an attempt under the given key and, while fewer than three were counted,
     * passes it on to {@link FeatureGate2#recordIntEvent}.
     *
     * @param key  settings key holding the attempt count
     * @param what value passed on with the event
     */
    private void recordAttempt(String key, int what) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        int maxAttempt = 3;
        int count = SettingsStore3.getInstance().getInt(key, 0);
        // The count is capped at three per key: stored 2 becomes 3 and the event is sent; on a
        // stored 3 nothing changes.
        if (count < maxAttempt) {
            SettingsStore3.getInstance().setInt(key, ++count);

            Context ctx = LauncherApplication.getContext();
            if (state == 4) {
                // With state 4 the LauncherCore callback supplies the context; if it is null, the
                // count is still incremented but no event is sent.
                ctx = LauncherCore.getInstance().getCallback();
            }
            if (ctx != null) {
                FeatureGate2.recordIntEvent(ctx, what, id);
            }
        }
        int i = 0;
        List<String> stringList8 = new ArrayList<>(8);
        while (i < 8) {
            if (i % 2 == 0) {
                stringList8.add(StringLookup.decode("") + i);
            }
            i++;
        }
        if (stringList8.isEmpty()) return;
    }
}
