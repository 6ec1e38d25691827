/*
 * Shows a splash screen with a progress bar, waits on a splash ad, then sends the user to one
 * feature screen and closes itself. The screen is chosen by a type string passed in the launching
 * intent. initViews starts the progress animator and registers a callback with the splash ad
 * manager: the callback's onStart ends the animation and its onUpdate calls openTarget. The type,
 * title and url extras are read lazily on first use, and a missing extra becomes an empty string.
 * STARTER builds the launching intent, and onDestroy dismisses the ad and cancels the animator.
 */
package com.king.launcher.notification.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.Controller2;
import kotlin.jvm.internal.Lambda;
import app.util.JunkCleanActivity;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.util.AppLog2;
import app.util.NotificationHub;
import app.util.Preconditions3;
import app.util.ProgressAnimator;
import app.util.Producer;
import app.util.SplashAdManager;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.king.launcher.Launcher;
import com.king.launcher.news.ui.NewsDetailActivity;
import com.welrovan.cleanboost.BaseActivity;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point activity that routes to specific features based on input parameters.
 */
public final class AppStartActivity extends BaseActivity {

    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    public static final String EXTRA_URL = StringDecoder.decode("");

    /**
     * Backs findCachedView, keyed by resource id, so repeated lookups of the progress bar skip
     * findViewById.
     */
    public Map<Integer, View> viewCache12 = new LinkedHashMap<>();

    /**
     * Each lazy computes its value on the first getValue call, so each extra is read from the
     * intent once, after the activity already has its intent.
     */
    private final Lazy typeLazy = LazyKt.lazy(new TypeGetter());
    private final Lazy titleLazy = LazyKt.lazy(new TitleGetter());
    private final Lazy urlLazy = LazyKt.lazy(new UrlGetter());
    /**
     * One ProgressAnimator is shared by start, finish and cancel, so all three calls act on the
     * same animation.
     */
    private final Lazy presenterLazy = LazyKt.lazy(PresenterFactory.INSTANCE);

    @Override
    public Integer getLayoutId() {
        return com.king.launcher.R.layout.activity_app_start;
    }

    @Override
    public void initViews() {
        // With no application context this branch only logs a warning: no ad is loaded, and the
        // activity neither routes nor finishes.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // The animation starts before the ad request, so progress is visible while the ad
            // loads.
            this.getPresenter().start((ProgressBar) this.findCachedView(com.king.launcher.R.id.pb_splash_progress));
            // The anonymous callback cannot call this activity's private members, so it goes
            // through the static getPresenterOf and openTargetOf bridges.
            SplashAdManager.Companion.getInstance().loadSplash(this, new Controller2() {
                @Override
                public void onStart() {
                    // Ends the animator started in initViews on the same cached progress bar.
                    AppStartActivity.getPresenterOf(AppStartActivity.this).finish((ProgressBar) AppStartActivity.this.findCachedView(com.king.launcher.R.id.pb_splash_progress));
                }

                @Override
                public void onUpdate() {
                    // Routing happens here, and openTarget finishes this activity afterwards.
                    AppStartActivity.openTargetOf(AppStartActivity.this);
                }

                @Override
                public void onStop() {
                }
            });
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls run on every destroy, including the one that follows the finish in
        // openTarget.
        SplashAdManager.Companion.getInstance().dismiss();
        this.getPresenter().cancel();
    }

    /**
     * Each case first matches the hash of the type and then confirms it with equals. A type whose
     * hash collides but whose text differs starts nothing, and so does a type that matches no
     * case. In every case where the application context exists, the activity still finishes.
     */
    private final void openTarget() {
        Context context;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            context = this;
            String type = this.getType();
            switch (type.hashCode()) {
                case -669640434:
                    if (type.equals(StringDecoder.decode(""))) {
                        JunkCleanActivity.Navigator.start$default(JunkCleanActivity.companion, context, 10, false, 4, null);
                    }
                    break;
                case -159827090:
                    if (type.equals(StringDecoder.decode(""))) {
                        // The news detail screen is the only target that receives the title and
                        // url extras.
                        NewsDetailActivity.LAUNCHER.launch(context, StringDecoder.decode(""), this.getTitleExtra(), this.getUrl());
                    }
                    break;
                case -159555664:
                    if (type.equals(StringDecoder.decode(""))) {
                        WifiSecurityActivity.Companion.start(context, 10);
                    }
                    break;
                case 745997214:
                    if (type.equals(StringDecoder.decode(""))) {
                        AppSecurityActivity.Companion.launch(context, 10);
                    }
                    break;
                case 1034128676:
                    if (type.equals(StringDecoder.decode(""))) {
                        NotificationHub.InstanceHolder.instance.handleNotificationEvent(context, 14);
                    }
                    break;
                case 1087307129:
                    if (type.equals(StringDecoder.decode(""))) {
                        this.startActivity(new Intent(context, Launcher.class));
                    }
            }

            // Runs after any case, matched or not, so the splash screen is not left in the back
            // stack once routing has happened.
            this.finish();
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Consuming the key keeps the user on the splash screen until routing finishes it, and every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * A found view is stored for later calls. A missing id returns null and is not stored, so each
     * later call searches again.
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache12;
        View view = cache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found != null) {
                view = found;
                cache.put(id, found);
            } else {
                view = null;
            }
        }

        return view;
    }

    private final String getType() {
        return (String) this.typeLazy.getValue();
    }

    private final String getTitleExtra() {
        return (String) this.titleLazy.getValue();
    }

    private final String getUrl() {
        return (String) this.urlLazy.getValue();
    }

    private final ProgressAnimator getPresenter() {
        return (ProgressAnimator) this.presenterLazy.getValue();
    }

    /**
     * Bridges for the callback in initViews: this one exposes the private presenter, and
     * openTargetOf below exposes the private routing.
     */
    public static final ProgressAnimator getPresenterOf(AppStartActivity activity) {
        return activity.getPresenter();
    }

    public static final void openTargetOf(AppStartActivity activity) {
        activity.openTarget();
    }

    /**
     * Builds and starts the intent that opens AppStartActivity with its type, title and url
     * extras.
     */
    public static final class AppConfigEntry {
        private AppConfigEntry() {
        }

        /**
         * The three strings go through Preconditions3.checkNotNull before the intent is built, and
         * the intent is started from the given context.
         */
        public final void start(Context context, String type, String title, String url) {
            Preconditions3.checkNotNull(type, StringDecoder.decode(""));
            Preconditions3.checkNotNull(title, StringDecoder.decode(""));
            Preconditions3.checkNotNull(url, StringDecoder.decode(""));
            Intent intent = new Intent(context, AppStartActivity.class);
            intent.putExtra(StringDecoder.decode(""), type);
            intent.putExtra(StringDecoder.decode(""), title);
            intent.putExtra(StringDecoder.decode(""), url);
            if (context != null) {
                context.startActivity(intent);
            }

        }

        public AppConfigEntry(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The shared entry that other code uses to open this activity with its extras.
     */
    public static final AppConfigEntry STARTER = new AppConfigEntry(null);

    private final class TypeGetter extends Lambda implements Producer {
        public final String getExtra() {
            String extra = AppStartActivity.this.getIntent().getStringExtra(StringDecoder.decode(""));
            // Turning a missing extra into an empty string gives openTarget a non-null string to
            // hash and compare.
            return extra == null ? "" : extra;
        }

        @Override
        public Object invoke() {
            return this.getExtra();
        }

        TypeGetter() {
            super(0);
        }
    }

    private final class TitleGetter extends Lambda implements Producer {
        public final String getExtra() {
            String extra = AppStartActivity.this.getIntent().getStringExtra(StringDecoder.decode(""));
            return extra == null ? "" : extra;
        }

        @Override
        public Object invoke() {
            return this.getExtra();
        }

        TitleGetter() {
            super(0);
        }
    }

    private final class UrlGetter extends Lambda implements Producer {
        public final String getExtra() {
            String extra = AppStartActivity.this.getIntent().getStringExtra(StringDecoder.decode(""));
            return extra == null ? "" : extra;
        }

        @Override
        public Object invoke() {
            return this.getExtra();
        }

        UrlGetter() {
            super(0);
        }
    }
}
