/*
 * Shows a promotion banner whose height follows its width at a fixed ratio, and fills its image
 * from a settings object that arrives asynchronously once the view is attached. onAttachedToWindow
 * calls loadPromotion, which asks NavigationHelper.boost for a result only while AppSettings2's
 * isEncryptLogs flag is true. A LockSettings result either hides the view or goes to applyBanner,
 * which shows a bundled drawable for some mode codes or loads a bitmap through ContentLoader2. The
 * settings object is kept as the view tag for onClick: the close button removes the banner and
 * clears the flag, and a tap on the main widget routes and arms a reload that runPendingAction
 * later runs.
 */
package com.king.launcher.weather.ui;

import app.util.AppLog2;
import app.util.AppSettings2;
import app.util.ContentCallback;
import app.util.ContentLoader2;
import app.util.EventReporter4;
import app.util.IntentLauncher3;
import app.util.LauncherUtils;
import app.util.LockSettings;
import app.util.NavigationHelper;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherPromotionBannerView extends FrameLayout implements View.OnClickListener {

    private ImageView widgetImage;
    private ContentLoader2 imageLoader;
    /**
     * Width divided by height; with the default, a 1080-pixel-wide view measures 1080 / 3.8333333
     * ≈ 281 pixels tall in onMeasure, and zero or below falls back to the parent's specs.
     */
    private float aspectRatio = 3.8333333F;
    /**
     * Set just before the boost request so that its callback can report how long the fetch took.
     */
    private long requestStartMillis;
    /**
     * Set at the start of applyBanner; the default-mode branch and the bitmap callback both
     * subtract it to report how long the image took to appear.
     */
    private long loadStartMillis;
    private View loadingView;
    /**
     * Armed by a tap on the main widget and consumed by runPendingAction; loadPromotion and detach
     * also clear it, so an old reload is not run later.
     */
    private Runnable pendingAction;
    private DisappearListener disappearListener;

    public WeatherPromotionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DisappearListener {
        void onDisappear();
    }

    /**
     * requestLayout makes onMeasure compute the height again from the new ratio.
     */
    public void setAspect(float aspect) {
        aspectRatio = aspect;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        // Creating the loader, looking up the child views and wiring the click listeners all
        // happen only on API level 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            super.onFinishInflate();
            imageLoader = new ContentLoader2();
            // The same listener serves this view and the close button; onClick tells them apart by
            // the clicked view's id.
            this.setClickable(true);
            this.setOnClickListener(this);

            loadingView = findViewById(R.id.banner_theme_loading);
            widgetImage = (ImageView) findViewById(R.id.banner_theme_widget);
            ImageButton closeButton = (ImageButton) findViewById(R.id.btn_close_banner);
            closeButton.setOnClickListener(this);

            // Enlarge the close button's touch area
            post(new Runnable() {
                @Override
                public void run() {
                    // The hit rect is read inside the posted runnable, which runs on a later pass
                    // of the message loop, after layout has usually given the button its bounds.
                    Rect delegateArea = new Rect();
                    closeButton.getHitRect(delegateArea);
                    // Each side grows by 100 pixels, in the parent's coordinates: a 48×48 button
                    // at (10,10) gets a delegate area from (-90,-90) to (158,158), and the parent
                    // forwards touches inside that area to the button.
                    delegateArea.top -= 100;
                    delegateArea.bottom += 100;
                    delegateArea.left -= 100;
                    delegateArea.right += 100;
                    TouchDelegate touchDelegate = new TouchDelegate(delegateArea, closeButton);
                    ((View) closeButton.getParent()).setTouchDelegate(touchDelegate);
                }
            });
        }

        HashSet strSet = new HashSet<String>(3);
        strSet.add(StringLookup.decode(""));
        strSet.add(StringLookup.decode(""));
        if (strSet.isEmpty()) {
            return;
        }

        strSet.add(StringLookup.decode(""));
    }

    @Override
    protected void onAttachedToWindow() {
        // Loading starts on every attach, so adding the view again after removing it fetches the
        // settings again.
        super.onAttachedToWindow();
        loadPromotion();
    }

    @Override
    protected void onDetachedFromWindow() {
        detach:
        {
            try {
                ArrayList<String> listArray = new ArrayList<String>(9);
                listArray.add(StringLookup.decode(""));
                listArray.add(StringLookup.decode(""));
                listArray.add(StringLookup.decode(""));
                int totalItems = listArray.size();
                if (totalItems == 0) {
                    break detach;
                }

                for (int i = 0; i < totalItems; ++i) {
                    AppLog2.infoDefault("" + listArray.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break detach;
            }

            // Cleanup after the base call: the loader is cleared, the spinner is stopped and
            // hidden, and the tag and armed reload are dropped so the old LockSettings is not
            // reused.
            super.onDetachedFromWindow();
            if (imageLoader != null) {
                imageLoader.clear();
            }
            hideLoading();
            setTag(null);
            pendingAction = null;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void loadPromotion() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            // Any reload armed earlier is discarded, since this call is itself the reload.
            pendingAction = null;
            if (AppSettings2.getInstance().isEncryptLogs()) {
                requestStartMillis = System.currentTimeMillis();

                // Request code 2 is the same code this class passes to dispatchCloseRequest and
                // submitPageUpdates.
                NavigationHelper.boost(2,
                        new NavigationHelper.Callback() {
                            @Override
                            public void onResult(Object result) {
                                // A null result or one of another type leaves the banner exactly
                                // as it is.
                                if (result != null && result instanceof LockSettings) {
                                    final LockSettings lockSettings = (LockSettings) result;
                                    final long fetchTime = System.currentTimeMillis() - requestStartMillis;
                                    EventReporter4.getInstance().logEvent(false,
                                            StringLookup.decode(""),
                                            StringLookup.decode(""),
                                            "" + fetchTime);
                                    // The spinner is shown before applyBanner so it covers the
                                    // image load, and the tag stored afterwards is what onClick
                                    // reads; disabled settings set the whole banner GONE, so it
                                    // takes no layout space.
                                    if (lockSettings.enabled) {
                                        showLoading();
                                        applyBanner(lockSettings);
                                        setTag(lockSettings);
                                    } else {
                                        setVisibility(GONE);
                                    }
                                }
                            }
                        });
            }
        }
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    private void applyBanner(LockSettings settings) {
        loadStartMillis = System.currentTimeMillis();
        // Modes -2, -1, 0, 4 and 1000 skip any download and show the bundled default drawable at
        // once; every other mode treats packageName as the image URL, and with an empty
        // packageName nothing is loaded and hideLoading is not called here.
        switch (settings.mode) {
            case -2:
            case -1:
            case 0:
            case 4:
            case 1000:
                hideLoading();
                widgetImage.setImageResource(R.drawable.weather_banner_promotion_default);
                NavigationHelper.dispatchCloseRequest(2);
                // In this branch the reported time covers only setting the drawable and the close
                // request, since nothing is downloaded.
                final long fetchTime = System.currentTimeMillis() - loadStartMillis;
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        "" + fetchTime);
                break;
            default:
                if (!TextUtils.isEmpty(settings.packageName)) {
                    loadImage(settings.packageName);
                }
                break;
        }

        // Logged for every mode once either branch has started, with a label that NavigationHelper
        // picks from the settings.
        EventReporter4.getInstance().logEvent(false,
                StringLookup.decode(""),
                StringLookup.decode(""),
                NavigationHelper.pickSourceLabel(settings));
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * The request is sized to the image view's current width and height, which are 0 if the view
     * has not been laid out yet.
     */
    private void loadImage(String url) {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));

        ContentCallback callback = new ContentCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null bitmap changes nothing; only a real bitmap hides the spinner, replaces
                // the image, sends close request 2 and logs the load time.
                if (bitmap != null) {
                    hideLoading();
                    widgetImage.setImageBitmap(bitmap);
                    NavigationHelper.dispatchCloseRequest(2);
                    final long fetchTime = System.currentTimeMillis() - loadStartMillis;
                    EventReporter4.getInstance().logEvent(false,
                            StringLookup.decode(""),
                            StringLookup.decode(""),
                            "" + fetchTime);
                }
            }

            @Override
            public void onFailed(Exception exception) {
                // On failure the default drawable is decoded to a bitmap and shown, and the same
                // close request is sent as on success, but no timing is logged.
                hideLoading();
                widgetImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.weather_banner_promotion_default));
                NavigationHelper.dispatchCloseRequest(2);
            }
        };

        imageLoader.loadWithCache(url, callback, widgetImage.getWidth(), widgetImage.getHeight());
        try {
            ArrayList<String> listArray = new ArrayList<String>(2);
            listArray.add(StringLookup.decode(""));
            listArray.add(StringLookup.decode(""));
            listArray.add(StringLookup.decode(""));
            int totalItems = listArray.size();
            if (totalItems == 0) {
                return;
            }

            for (int i = 0; i < totalItems; ++i) {
                AppLog2.infoDefault("" + listArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void showLoading() {
        // The rotation is started again on each call; hideLoading stops it with clearAnimation.
        loadingView.setVisibility(VISIBLE);
        RotateAnimation rotateAnim = LauncherUtils.createRotateAnimation(-1L);
        loadingView.startAnimation(rotateAnim);
    }

    private void hideLoading() {
        // Called on success, on failure, in the default-mode branch and on detach.
        loadingView.setVisibility(GONE);
        loadingView.clearAnimation();
    }

    @Override
    public void onClick(final View v) {
        // Without an application context the click is ignored entirely.
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            return;
        }

        // The tag is the LockSettings stored by loadPromotion, or null if none has arrived or
        // after detach; both branches pass it on unchanged.
        LockSettings promoData = (LockSettings) getTag();
        switch (v.getId()) {
            case R.id.btn_close_banner:
                // The view is removed from its parent before the listener is told, so the listener
                // sees the banner already gone; clearing the flag afterwards means later attaches
                // make no boost request.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                if (disappearListener != null) {
                    disappearListener.onDisappear();
                }
                AppSettings2.getInstance().setEncryptLogs(false);
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        NavigationHelper.pickSourceLabel(promoData));
                break;
            case R.id.banner_theme_widget_main:
                // The referrer is set first; handleRoute then gets the context, the settings and a
                // runnable that shows a message through NavigationHelper.
                IntentLauncher3.setReferrer(StringLookup.decode(""));
                NavigationHelper.handleRoute(getContext(), promoData, StringLookup.decode(""),
                        new Runnable() {
                            @Override
                            public void run() {
                                NavigationHelper.showMessage(getContext(),
                                        StringLookup.decode(""), null);
                            }
                        });
                NavigationHelper.submitPageUpdates(2, promoData);
                // The reload is only armed here, not run; it waits for a later call to
                // runPendingAction.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        loadPromotion();
                    }
                };
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        NavigationHelper.pickSourceLabel(promoData));
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The height comes from the width alone and both specs are EXACTLY, so the parent's height
        // limit is ignored: a width of 720 with the default ratio gives (int) 187.83 = 187.
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    public void reset() {
        // do nothing
    }

    /**
     * Running the action and then clearing it makes each armed action run at most once; a call
     * with nothing armed does nothing.
     */
    public void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
        }
        pendingAction = null;
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null removes it.
     */
    public void setDisappearListner(DisappearListener listening) {
        disappearListener = listening;
    }
}
