/*
 * Shows a settings screen with a back icon, a button that opens the Google Mobile Ads ad
 * inspector, and a log button. The log button is hidden when DebugLogger is already enabled.
 * Otherwise its label depends on a boolean stored in PrefStore. Clicking it stores that boolean as
 * true, shows a toast and restarts the app after two seconds. initViews sets the log button's
 * state and then attaches the click handlers, and all views are fetched through an id-keyed cache.
 */
package com.king.launcher.menu.setting;

import app.util.AdLog;
import app.util.AppLog2;
import app.util.AppUtils2;
import app.util.DebugLogger;
import app.util.Preconditions3;
import app.util.PrefStore;
import app.util.StatusBarTinter;
import app.util.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.king.launcher.R;
import com.welrovan.cleanboost.BaseActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class EggsActivity extends BaseActivity {

    /**
     * Filled lazily by findCachedView, with Integer view ids as keys; the LinkedHashMap keeps
     * entries in the order they were first looked up.
     */
    public Map<Integer, View> viewCache10;
    /**
     * Label for the log button once the stored flag is true; logLabel is used while it is false.
     */
    private String loggedLabel;
    private String logLabel;

    public EggsActivity() {
        this.viewCache10 = (Map) (new LinkedHashMap());
        this.loggedLabel = StringLookup.decode("");

        this.logLabel = StringLookup.decode("");
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_eggs;
    }

    @Override
    public void initViews() {
        // The button's visibility, clickability and text are set before bindClickListeners
        // attaches its listener.
        this.refreshLogButton();
        this.bindClickListeners();
    }

    @Override
    public StatusBarTinter wrapDelegate(StatusBarTinter delegate) {
        Preconditions3.checkNotNull(delegate, StringLookup.decode(""));
        // The null check runs first, so a null delegate fails before light mode is switched off on
        // it.
        return delegate.setLightMode(false);
    }

    public final void refreshLogButton() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // When debug logging is already on, the log button is set to GONE, so it takes no layout
        // space and shows no label.
        if (DebugLogger.isEnabled()) {
            ((Button) this.findCachedView(R.id.eggs_log)).setVisibility(View.GONE);
        } else {
            // The flag defaults to false when it has never been written, so a first visit shows
            // logLabel.
            boolean logFlagOn = PrefStore.getInstance().getBoolean(StringLookup.decode(""), false);
            // With the flag already stored, the button is marked non-clickable, and the next line
            // shows loggedLabel instead of logLabel.
            if (logFlagOn) {
                ((Button) this.findCachedView(R.id.eggs_log)).setClickable(false);
            }

            ((Button) this.findCachedView(R.id.eggs_log)).setText((CharSequence) (logFlagOn ? this.loggedLabel : this.logLabel));
        }

        Set disabledIds = (Set) (new HashSet(10));
        disabledIds.add(StringLookup.decode(""));
        disabledIds.add(StringLookup.decode(""));
        if (!disabledIds.isEmpty()) {
            disabledIds.add(StringLookup.decode(""));

        }
    }

    public final void bindClickListeners() {
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }

        // The lambdas forward to static handlers, which receive the activity as an explicit
        // argument.
        final EggsActivity receiver = this;
        ((TextView) this.findCachedView(R.id.iv_left_icon)).setOnClickListener((view) -> {
            onBackClicked(receiver, view);
        });
        ((Button) this.findCachedView(R.id.eggs_ad)).setOnClickListener((view) -> {
            onAdInspectorClicked(receiver, view);
        });
        ((Button) this.findCachedView(R.id.eggs_log)).setOnClickListener((view) -> {
            onLogClicked(receiver, view);
        });
    }

    /**
     * Each static handler null-checks the activity it is given before using it.
     */
    private static final void onBackClicked(EggsActivity activity, View it) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        activity.finish();
    }

    private static final void onAdInspectorClicked(EggsActivity activity, View it) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        activity.openAdInspector();
    }

    /**
     * Changes the button text, stores the flag that refreshLogButton reads, shows a short toast,
     * and posts resetLogFlag to the main looper to run 2000 ms later.
     */
    private static final void onLogClicked(EggsActivity activity, View it) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        ((Button) activity.findCachedView(R.id.eggs_log)).setText((CharSequence) StringLookup.decode(""));
        // Written before the delayed restart is posted, under the same decoded key that
        // refreshLogButton reads.
        PrefStore.getInstance().putBoolean(StringLookup.decode(""), true);
        ToastUtils.showShort(StringLookup.decode(""));
        (new Handler(Looper.getMainLooper())).postDelayed(() -> resetLogFlag(), 2000L);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs on the main thread two seconds after the log click and asks AppUtils2 to restart the
     * app with the argument true.
     */
    private static final void resetLogFlag() {
        AppUtils2.restartApp(true);
    }

    private final void openAdInspector() {
        // Returns before contacting the ads SDK when the two decoded strings compare equal.
        if (Preconditions3.areEqual((Object) StringLookup.decode(""), (Object) StringLookup.decode(""))) {
            return;
        }
        // Uses the application context, so the inspector call holds no reference to this activity;
        // the SDK calls the listener when the inspector closes, passing an error or null.
        MobileAds.openAdInspector(this.getApplicationContext(), error -> logInspectorError(error));
    }

    private static final void logInspectorError(AdInspectorError it) {
        AdLog.logError(StringLookup.decode("") + it);
    }

    // Looks up a view by id and caches it once found.
    @Override
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache10;
        View view = cache.get(viewId);
        if (view == null) {
            View found = this.findViewById(viewId);
            // Only non-null results go into the cache, so an id absent from the layout is searched
            // again on every call and returns null each time.
            if (found != null) {
                view = found;
                cache.put(viewId, found);
            } else {
                view = null;
            }
        }

        return view;
    }


}
