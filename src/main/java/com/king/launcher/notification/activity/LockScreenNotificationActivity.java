/*
 * Shows a full-window popup for one notification, picking its layout and content from a type
 * string read from the launching intent. checkIntent fills the type, key, id and flag fields, and
 * getLayoutId and initViews then branch on that type. Each content method asks NotificationHelper6
 * for a TextSpec and binds its text, icon or image and button labels to views. Confirm actions
 * pass the stored fields, a label and a target URL to NotificationTransitActivity and close the
 * popup, while cancel actions remove the system notification by id and close it. onCreate may
 * register a broadcast receiver that lets other components close the popup.
 */
package com.king.launcher.notification.activity;

import app.util.AppLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.NotificationHelper6;
import app.util.NotificationIcons;
import app.util.Preconditions3;
import app.util.ScreenMetrics;
import app.util.StringLookup;
import app.util.TextSpec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import com.king.launcher.R;
import com.welrovan.cleanboost.BaseActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LockScreenNotificationActivity extends BaseActivity {

    /**
     * Holder with a private no-argument constructor; the public overload taking a
     * DefaultConstructorMarker only delegates to it, and the static companion field below creates
     * the single instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Action that onCreate's IntentFilter is built from, so a broadcast with this action reaches
     * finishReceiver.
     */
    public static final String closeAction = StringLookup.decode("");

    public static final LockScreenNotificationActivity.Companion companion = new LockScreenNotificationActivity.Companion(null);

    /**
     * Empty rather than null when the extra is missing, so the equals calls in pickLayout and
     * initViews never receive null.
     */
    private String notificationType = "";
    private String notificationKey = "";
    /**
     * Stays 0 when the intent has no id extra; the cancel handlers use it to remove the posted
     * notification, and openTransitActivity forwards it.
     */
    private int notificationId;
    /**
     * Never read here except to be passed on as openTransitActivity's openDirect extra.
     */
    private boolean transitFlag;

    /**
     * Filled only by findCachedView, keyed by view id; a lookup that finds no view is not stored,
     * so that id is looked up again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Finishes the popup only when the broadcast action equals the expected string; a null intent
     * gives a null action instead of being dereferenced.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Preconditions3.areEqual(intent != null ? intent.getAction() : null, StringLookup.decode(""))) {
                LockScreenNotificationActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context appCtx = BaseApplication.getAppContext();
        // Window setup, the orientation request and receiver registration run only when there is
        // no application context or its package name is non-null; in any other case super.onCreate
        // is skipped and only the log line below runs.
        if (appCtx == null || appCtx.getPackageName() != null) {
            // Enforce portrait except Android 8.0
            if (Build.VERSION.SDK_INT != 26) {
                // Issued before super.onCreate so the orientation is requested before the base
                // class builds the window content.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            super.onCreate(savedInstanceState);

            // Configure activity window dimensions
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.width = ScreenMetrics.getRealWidth(this);
            // -1 is MATCH_PARENT for both width and height; setAttributes then hands the params
            // object back to the window so the changes take effect.
            getWindow().setLayout(-1, -1);
            getWindow().setAttributes(windowParams);

            // Register close-action receiver
            IntentFilter closeFilter = new IntentFilter(LockScreenNotificationActivity.closeAction);
            // Paired with unregisterReceiver in onDestroy.
            registerReceiver(this.finishReceiver, closeFilter);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public Integer getLayoutId() {
        // pickLayout reads notificationType, so the matching layout is chosen only if the type has
        // already been set from the intent when this runs.
        return pickLayout();
    }

    /**
     * Two recognised types map to the news and weather pop layouts, and any other type falls
     * through to the generic pop layout.
     */
    private int pickLayout() {
        String subType = notificationType;
        if (Preconditions3.areEqual(subType, StringLookup.decode(""))) {
            return R.layout.notification_function_tip_bg_pop_news;
        } else if (Preconditions3.areEqual(subType, StringLookup.decode(""))) {
            return R.layout.notification_function_tip_bg_weather;
        } else {
            return R.layout.notification_function_tip_bg_pop;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy and with no check, so it assumes onCreate registered the
        // receiver.
        unregisterReceiver(this.finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Preconditions3.checkNotNullParameter(event, StringLookup.decode(""));
        // Every key except BACK is reported as consumed, and BACK returns false; since
        // super.onKeyDown is never called, the base class's own key handling is skipped for every
        // key.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void checkIntent(Intent intent) {
        Preconditions3.checkNotNullParameter(intent, StringLookup.decode(""));

        // Retrieve extras defensively
        String typeExtra = intent.getStringExtra(StringLookup.decode(""));
        // Missing strings become empty, a missing id becomes 0 and a missing flag becomes false,
        // so later code never sees null fields.
        notificationType = typeExtra != null ? typeExtra : "";

        String keyExtra = intent.getStringExtra(StringLookup.decode(""));
        notificationKey = keyExtra != null ? keyExtra : "";

        notificationId = intent.getIntExtra(StringLookup.decode(""), 0);

        transitFlag = intent.getBooleanExtra(StringLookup.decode(""), false);
    }

    @Override
    public void initViews() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Three types go to their own content methods, and any other type gets the default
        // content.
        String type = notificationType;
        if (type.equals(StringLookup.decode(""))) {
            showWeatherContent();
        } else if (type.equals(StringLookup.decode(""))) {
            showNewsContent();
        } else if (type.equals(StringLookup.decode(""))) {
            showConfirmOnly();
        } else {
            showDefaultContent();
        }
        {
            Set<String> newSet = new HashSet();
            newSet.add(StringLookup.decode(""));
            newSet.add(StringLookup.decode(""));
            newSet.add(StringLookup.decode(""));
            if (newSet.isEmpty()) {
                return;
            }
            newSet.add(StringLookup.decode(""));
        }
    }

    private void showDefaultContent() {
        // The second test checks the decimal form of the current time, which is never empty, so
        // the body runs on every call.
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            TextSpec spec = NotificationHelper6.buildNotificationWithDefaults(
                    NotificationHelper6.instance, this,
                    notificationType, notificationKey, false, 8, null);

            // TextSpec getters are reused under other meanings here: display text is the message,
            // family name is the confirm label, color value is the cancel label and font style
            // supplies the content icon.
            String message = spec.getDisplayText();
            String buttonLabel = spec.getFamilyName();
            String cancelLabel = spec.getColorValue();
            NotificationIcons fontTheme = spec.getFontStyle();
            Map<String, String> extras = spec.getExtras();
            // Falls back to an empty string when the extra is missing, so the click handlers'
            // not-null checks on targetUrl pass.
            String targetUrl = extras.get(StringLookup.decode("")) != null
                    ? extras.get(StringLookup.decode("")) : "";

            TextView txtContent = (TextView) findViewById(R.id.tv_nc_content);
            ImageView imgContent = (ImageView) findViewById(R.id.iv_nc_content);
            TextView btnConfirm = (TextView) findViewById(R.id.btn_nc_confirm);
            TextView btnCancel = (TextView) findViewById(R.id.btn_nc_cancel);
            ImageView imgIcon = (ImageView) findViewById(R.id.iv_nc_app_icon);
            TextView txtAppName = (TextView) findViewById(R.id.tv_app_name);
            imgIcon.setVisibility(View.VISIBLE);
            txtAppName.setVisibility(View.VISIBLE);

            txtContent.setText(message);
            imgContent.setImageResource(fontTheme.getIconRes());
            btnConfirm.setText(buttonLabel);
            btnCancel.setText(cancelLabel);
            // The labels and URL are fixed when the listener is set, while type, key, id and flag
            // are read from the fields only when the click happens.
            btnConfirm.setOnClickListener(v -> onDefaultConfirmClick(this, buttonLabel, targetUrl, v));
            btnCancel.setOnClickListener(v -> onDefaultCancelClick(this, v));
        }
        {
            Set<String> newSet = new HashSet();
            newSet.add(StringLookup.decode(""));
            newSet.add(StringLookup.decode(""));
            newSet.add(StringLookup.decode(""));
            if (newSet.isEmpty()) {
                return;
            }
            newSet.add(StringLookup.decode(""));
        }
    }

    /**
     * Used by the news layout; its behaviour is the same as onDefaultConfirmClick.
     */
    private static final void onConfirmClick(LockScreenNotificationActivity activity, String buttonLabel, String targetUrl, View view) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(buttonLabel, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(targetUrl, StringLookup.decode(""));
        activity.openTransitActivity(activity.notificationType, activity.notificationKey, activity.notificationId, buttonLabel, targetUrl, activity.transitFlag);
    }

    private static final void onCancelClick(LockScreenNotificationActivity activity, View view) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        // Removes the system notification with the stored id before closing;
        // overridePendingTransition(0, 0) after finish suppresses the exit animation.
        NotificationManagerCompat.from(activity.getApplicationContext()).cancel(activity.notificationId);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Used by the default and confirm-only layouts; forwards the button label as the text extra.
     */
    private static final void onDefaultConfirmClick(LockScreenNotificationActivity activity, String buttonLabel, String targetUrl, View view) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(buttonLabel, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(targetUrl, StringLookup.decode(""));
        activity.openTransitActivity(activity.notificationType, activity.notificationKey, activity.notificationId, buttonLabel, targetUrl, activity.transitFlag);
    }

    private static final void onDefaultCancelClick(LockScreenNotificationActivity activity, View view) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        NotificationManagerCompat.from(activity.getApplicationContext()).cancel(activity.notificationId);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private void showNewsContent() {
        // A set that has just had elements added is never empty, so the binding below runs on
        // every call.
        Set<String> newSet = new HashSet();
        newSet.add(StringLookup.decode(""));
        newSet.add(StringLookup.decode(""));
        newSet.add(StringLookup.decode(""));
        if (!newSet.isEmpty()) {
            newSet.add(StringLookup.decode(""));

            TextSpec spec = NotificationHelper6.buildNotificationWithDefaults(
                    NotificationHelper6.instance, this,
                    notificationType, notificationKey, false, 8, null);

            String message = spec.getDisplayText();
            String buttonLabel = spec.getFamilyName();
            // The cancel label is fetched but not used, because this layout's cancel control is an
            // image with no text.
            spec.getColorValue();
            NotificationIcons fontTheme = spec.getFontStyle();
            Map<String, String> extras = spec.getExtras();
            String targetUrl = extras.get(StringLookup.decode("")) != null
                    ? extras.get(StringLookup.decode("")) : "";

            TextView txtContent = (TextView) findViewById(R.id.tv_nc_content);
            ImageView imgContent = (ImageView) findViewById(R.id.iv_nc_content);
            TextView btnConfirm = (TextView) findViewById(R.id.btn_nc_confirm);
            View viewCancel = findViewById(R.id.iv_nc_cancel);
            ImageView imgAppIcon = (ImageView) findViewById(R.id.iv_nc_app_icon);
            TextView txtAppName = (TextView) findViewById(R.id.tv_app_name);
            imgAppIcon.setVisibility(View.VISIBLE);
            txtAppName.setVisibility(View.VISIBLE);

            txtContent.setText(message);
            imgContent.setImageResource(fontTheme.getIconRes());
            btnConfirm.setText(buttonLabel);
            btnConfirm.setOnClickListener(v -> onConfirmClick(this, buttonLabel, targetUrl, v));
            viewCancel.setOnClickListener(v -> onCancelClick(this, v));
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void showWeatherContent() {
        // Without an application context only a warning is logged and no views are bound.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            TextSpec spec = NotificationHelper6.buildNotificationWithDefaults(
                    NotificationHelper6.instance, this,
                    notificationType, notificationKey, false, 8, null);

            String message = spec.getDisplayText();
            String buttonLabel = spec.getFamilyName();
            spec.getColorValue();
            spec.getFontStyle();
            Map<String, String> extras = spec.getExtras();
            String targetUrl = extras.get(StringLookup.decode("")) != null
                    ? extras.get(StringLookup.decode("")) : "";
            // Missing image URL becomes empty, and Glide is handed that empty string rather than
            // null.
            String imageUrl = extras.get(StringLookup.decode("")) != null
                    ? extras.get(StringLookup.decode("")) : "";

            TextView txtContent = (TextView) findViewById(R.id.tv_nc_content);
            ImageView imgContent = (ImageView) findViewById(R.id.iv_nc_content);
            TextView btnConfirm = (TextView) findViewById(R.id.btn_nc_confirm);

            // The displayed text is the message with a decoded prefix, but the click handler gets
            // the message without the prefix.
            String displayText = StringLookup.decode("") + message;
            txtContent.setText(displayText);

            // The FragmentActivity cast selects Glide's overload that ties the image load to this
            // activity's lifecycle.
            Glide.with((FragmentActivity) this)
                    .load(imageUrl)
                    .into(imgContent);

            btnConfirm.setText(buttonLabel);
            btnConfirm.setOnClickListener(v -> onPopConfirmClick(this, message, targetUrl, v));
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Unlike the other confirm handlers, forwards the message instead of a button label as the
     * text extra.
     */
    private static final void onPopConfirmClick(LockScreenNotificationActivity activity, String message, String targetUrl, View view) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(message, StringLookup.decode(""));
        Preconditions3.checkNotNullParameter(targetUrl, StringLookup.decode(""));
        activity.openTransitActivity(activity.notificationType, activity.notificationKey, activity.notificationId, message, targetUrl, activity.transitFlag);
    }

    @Override
    public View findCachedView(int containerId) {
        Map<Integer, View> cache = viewCache;
        View cached = cache.get(Integer.valueOf(containerId));
        if (cached == null) {
            View resolved = findViewById(containerId);
            if (resolved != null) {
                cache.put(Integer.valueOf(containerId), resolved);
            } else {
                resolved = null;
            }
            return resolved;
        }
        return cached;
    }

    /**
     * Binds everything as the default content does, then replaces the confirm label with a fixed
     * string resource; the null check covers a layout without that button.
     */
    private void showConfirmOnly() {
        showDefaultContent();
        TextView btnConfirm = (TextView) findViewById(R.id.btn_nc_confirm);
        if (btnConfirm != null) {
            btnConfirm.setText(R.string.notification_btn_yes);
        }
    }

    /**
     * text2 is the button label or the weather message, depending on the caller; every field
     * travels as an intent extra, so the transit activity needs nothing from this instance.
     */
    private void openTransitActivity(String type, String key, int id, String text2, String url, boolean openDirect) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Intent intent = new Intent(this, NotificationTransitActivity.class);
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        intent.putExtra(StringLookup.decode(""), openDirect);
        intent.putExtra(StringLookup.decode(""), type);
        intent.putExtra(StringLookup.decode(""), key);
        intent.putExtra(StringLookup.decode(""), id);
        intent.putExtra(StringLookup.decode(""), text2);
        intent.putExtra(StringLookup.decode(""), url);
        startActivity(intent);
        // finish follows startActivity so the popup does not stay behind the transit screen;
        // finish only schedules the close, so the log line after it still runs.
        finish();
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }
}
