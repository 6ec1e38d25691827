/*
 * A FrameLayout that hosts one inflated native ad banner and fades it with a single shared 300 ms
 * ValueAnimator. showBanner inflates the ad through the native manager, places it using the given
 * Rect and fades it in. hideBanner fades it out and removes the view from its parent when the
 * animation ends, or at once when forced. The fade direction on every frame is read from
 * isShowing, so that flag must be set before start. BannerListener forwards the ad's show, click,
 * error and report callbacks to statistics and event logging.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PromotionBannerView extends FrameLayout {
    private static final String TAG = StringLookup.decode("");

    /**
     * Companion has no members; its DefaultConstructorMarker constructor only delegates to the
     * private one.
     */
    public static final Companion Default = new Companion((DefaultConstructorMarker)null);
    private ValueAnimator fadeAnimator;
    private boolean isHiding;
    private boolean isShowing;
    public Map<Integer,View> viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PromotionBannerView(Context context) {
        this(context, null);
    }

    public PromotionBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PromotionBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.viewCache = new LinkedHashMap<>();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeAnimator = ofFloat;
        ofFloat.setDuration(300L);
        // This update listener is added once and survives removeAllListeners, which clears only
        // Animator listeners such as the end listener from hideBanner.
        this.fadeAnimator.addUpdateListener(animation -> readPendingList(this, animation));
    }

    // Fades in while showing and fades out while hiding.
    private static final void readPendingList(PromotionBannerView promotionBannerView, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            Float f = (Float) animatedValue;
            // Showing maps fraction 0..1 straight to alpha; hiding inverts it, so fraction 0.25
            // gives alpha 0.75.
            float floatValue = promotionBannerView.isShowing ? f.floatValue() : 1.0f - f.floatValue();
            promotionBannerView.setAlpha(floatValue);
            return;
        }
        // A null animated value throws; ofFloat animators supply a Float on each update.
        throw new NullPointerException(StringLookup.decode(""));
    }

    public final void showBanner(ConfigSource5 cacheResult, Rect padding) {
        // Without an application context nothing is inflated, but the closing debug log still
        // runs.
        if (BaseApplication.getAppContext() != null) {
            if (this.fadeAnimator.isRunning()) {
                this.fadeAnimator.cancel();
            }
            this.isHiding = false;
            Context context = getContext();
            if (context != null) {
                // The ad is inflated into menu_promotion_banner_new, with a BannerListener bound
                // to this view and cacheResult receiving its callbacks.
                View loadAd = ActivityRouter.getNativeManager().inflateNativeAd(context, cacheResult, new PageContainer.SimpleContainer(R.layout.menu_promotion_banner_new), new BannerListener(cacheResult, this));
                Logger7.info(TAG, StringLookup.decode("") + (loadAd != null));
                if (loadAd != null) {
                    // Old children are removed only once a non-null ad exists, so a failed
                    // inflation keeps the previous banner.
                    removeAllViews();
                    // Width is the Rect's width, height is wrap content (-2), and padding.left is
                    // used for both side margins.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(padding.width(), -2);
                    layoutParams.topMargin = padding.top;
                    layoutParams.leftMargin = padding.left;
                    layoutParams.rightMargin = padding.left;
                    UnitValue unitValue = UnitValue.INSTANCE;
                    addView(loadAd, layoutParams);
                    this.isShowing = true;
                    // Dropping earlier Animator listeners keeps a previous hide's end listener
                    // from removing the view when this fade-in completes.
                    this.fadeAnimator.removeAllListeners();
                    this.fadeAnimator.start();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public final void hideBanner(boolean force) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (this.fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
        }
        // isShowing must be false before start so the update listener fades from opaque to
        // transparent.
        this.isShowing = false;
        this.fadeAnimator.removeAllListeners();
        if (force) {
            removeSelf();
        } else {
            // removeSelf runs only when the fade-out ends.
            this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    setShowBubble(PromotionBannerView.this);
                }
            });
            this.fadeAnimator.start();
        }
        ArrayList<String> list = new ArrayList<>(6);
        for (int i = 0; i < 6; i += 2) {
            list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }
        list.isEmpty();
    }

    public static final void setShowBubble(PromotionBannerView promotionBannerView) {
        promotionBannerView.removeSelf();
    }

    /**
     * Lets BannerListener set isHiding; showBanner resets it to false.
     */
    public static final void setHiding(PromotionBannerView promotionBannerView, boolean hiding) {
        promotionBannerView.isHiding = hiding;
    }

    /**
     * Children are cleared first; the view then detaches itself only when its parent is a
     * ViewGroup.
     */
    private final void removeSelf() {
        removeAllViews();
        ViewParent parent = getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
    }

    /**
     * Keeps the cacheResult it was created with, so every statistic and log entry describes the
     * banner actually shown.
     */
    public final class BannerListener extends ActivityRequest.AdDataCallbackAdapter {
        final ConfigSource5 cacheResult;
        final PromotionBannerView this$0;

        BannerListener(ConfigSource5 $cacheResult, PromotionBannerView $receiver) {
            super();
            this.cacheResult = $cacheResult;
            this.this$0 = $receiver;
        }

        public void onShow() {
            // Sets isHiding on the owning view to true when the ad reports it was shown.
            PromotionBannerView.setHiding(this.this$0, true);
            String requestId = this.cacheResult.getKind();
            byte flags = this.cacheResult.getLevel();
            AdPlatform platform = this.cacheResult.getOwner();
            StatsTracker.recordShow(requestId, flags, platform);
            EventLogger.getInstance(AdFormat.BANNER).logMessage(this.cacheResult.getOwner().getName(), this.cacheResult.getKind(), this.cacheResult.getLevel(), this.cacheResult.getAuthor(), this.cacheResult.getNote(), this.cacheResult.getCode(), this.cacheResult.getSubtitle(), this.cacheResult.getDescription());
        }

        public void onClick() {
            String requestId = this.cacheResult.getKind();
            byte flags = this.cacheResult.getLevel();
            AdPlatform platform = this.cacheResult.getOwner();
            StatsTracker.recordClick(requestId, flags, platform);
            // Clicks are logged through logOnce, while shows use logMessage with the same eight
            // cacheResult fields.
            EventLogger.getInstance(AdFormat.BANNER).logOnce(this.cacheResult.getOwner().getName(), this.cacheResult.getKind(), this.cacheResult.getLevel(), this.cacheResult.getAuthor(), this.cacheResult.getNote(), this.cacheResult.getCode(), this.cacheResult.getSubtitle(), this.cacheResult.getDescription());
        }

        public void onError(int code, String error) {
            // The error code and message are not passed on; only the fixed value 12 is recorded.
            StatsTracker.recordError(12);
        }

        public void onReport(long cost, int httpCode, String message) {
            EventLogger tracker = EventLogger.getInstance(AdFormat.BANNER);
            int id = this.cacheResult.getSize();
            String unitId = this.cacheResult.getLabel();
            // Logs request cost, HTTP code and message together with the ad's size, label, owner
            // name, kind and level.
            tracker.logEvent(id, unitId, this.cacheResult.getOwner().getName(), cost, httpCode, message, this.cacheResult.getKind(), this.cacheResult.getLevel());
        }
    }
}
