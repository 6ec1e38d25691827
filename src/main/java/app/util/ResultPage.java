/*
 * Drives the cleaner's result screen. bindViews stores the host views in the hub, and init
 * inflates the result layout and plays a Lottie completion animation. AnimationEndListener then
 * tries an interstitial before calling showNativeAd, which swaps to the result view and adds the
 * native ad plus two feature cards. setInteractive retries the native ad after a shown
 * interstitial, and setMode drops the view references and destroys ads. The ad config is looked up
 * through the router once and then reused by these checks and by the listener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;

class ResultPage implements WallpaperHost {
    final NotificationHub hub;
    final AdPlacementManager adManager;
    private Context context;
    private View headerClose;
    private View resultPageView;
    private View completePageView;
    ViewGroup adContainer;
    /**
     * Set by InterstitialShownCallback. Together with nativeAdShowing, it lets setInteractive show
     * the native ad after an interstitial unless that ad is already showing.
     */
    boolean interstitialShown;
    /**
     * Set only when showNativeAd actually places an ad; init clears it again.
     */
    private boolean nativeAdShowing;
    private ConfigSource2 adConfig;

    ResultPage(NotificationHub hubRef) {
        this.hub = hubRef;
        this.resultPageView = null;
        this.completePageView = null;
        this.interstitialShown = false;
        this.nativeAdShowing = false;
        this.adManager = AdPlacementManager.instance;
    }

    /**
     * Cached after the first non-null lookup; a null result from the router is retried on the next
     * call.
     */
    final ConfigSource2 getAdConfig() {
        if (adConfig == null) {
            adConfig = (ConfigSource2) Router.getInstance().build("/launcher/clean_adcfg").navigation();
        }
        return adConfig;
    }

    @Override
    public void bindViews(View content, View titleBar, View header, FrameLayout result, View layoutHolder) {
        hub.contentView = content;
        hub.titleBar = titleBar;
        hub.headerView = header;
        hub.resultContainer = result;
        // The switch selects one of two mutually exclusive views, the result container or the
        // plain header.
        hub.showResultPage = SwitchSupport.isEnabled();
        if (hub.showResultPage) {
            hub.headerView.setVisibility(View.GONE);
            hub.resultContainer.setVisibility(View.VISIBLE);
        } else {
            hub.headerView.setVisibility(View.VISIBLE);
            hub.resultContainer.setVisibility(View.GONE);
        }
        // Kept so that init can hide the close button and showNativeAd can reveal it again.
        headerClose = layoutHolder.findViewById(R.id.notification_clean_layout_header_close);
    }

    @Override
    public void dismiss() {
        // Preloads only when isCleanDisabled is false, the config is inactive and there is no
        // interstitial entry. Within that, the native result ad is skipped when its own key
        // already has an entry.
        if (!NotificationHub.InstanceHolder.instance.isCleanDisabled()) {
            ConfigSource2 cfg = getAdConfig();
            if (!cfg.isActive() && !cfg.hasEntry("result_before_interstitial_ad_show")) {
                adManager.preloadInterstitial(LauncherApplication.getInstance());
                if (!cfg.containsEntry("result_page_native_ad_show")) {
                    adManager.preloadNewResult(LauncherApplication.getInstance());
                }
            }
        }
    }

    @Override
    public boolean isShowing() {
        return AppMode.isSelfHit();
    }

    @Override
    public boolean isInteractive() {
        return AppMode.isMarkerTwoHit();
    }

    @Override
    public boolean canSwitch() {
        return AppMode.isMarkerThreeHit();
    }

    @Override
    public boolean isAnimating() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isAttached() {
        return true;
    }

    /**
     * Both ad flags are reset before the null check, so a reused page starts with them false even
     * when no views are bound.
     */
    @Override
    public void init(Context ctx) {
        context = ctx;
        interstitialShown = false;
        nativeAdShowing = false;

        if (hub.resultContainer == null) return;
        if (headerClose != null) {
            headerClose.setVisibility(View.GONE);
        }

        // A failure here, such as a null title bar, is swallowed and leaves the previous
        // backgrounds.
        try {
            hub.titleBar.setBackgroundColor(Color.parseColor("#4673D1"));
            hub.contentView.setBackgroundColor(Color.parseColor("#4673D1"));
        } catch (Exception e) {}

        LauncherUtils.setBackgroundCompat(hub.resultContainer,
                LauncherApplication.getInstance().getResources().getDrawable(R.drawable.nc_bg));
        // Removes any previous result layout first, so that repeated init calls do not stack
        // pages.
        hub.resultContainer.removeAllViews();
        View mainView = LayoutInflater.from(ctx).inflate(R.layout.layout_nc_result_page, null);
        hub.resultContainer.addView(mainView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        resultPageView = mainView.findViewById(R.id.resultPage);
        completePageView = mainView.findViewById(R.id.completePage);
        adContainer = (ViewGroup) mainView.findViewById(R.id.adContainerLayout);
        // The complete page is visible while the animation plays; showNativeAd later swaps to the
        // result page.
        resultPageView.setVisibility(View.GONE);
        completePageView.setVisibility(View.VISIBLE);

        final LottieAnimationView lottieView = (LottieAnimationView) mainView.findViewById(R.id.completeAnimView);
        lottieView.setAnimation("lottie/nc_result_complete/data.json");
        lottieView.playAnimation(); // play animation
        // The end listener receives ctx, which has to be a live Activity for any ad to show.
        lottieView.addAnimatorListener(new AnimationEndListener(this, lottieView, ctx));
    }

    final void showNativeAd(Context ctx, ViewGroup container) {
        // The close button is revealed in every branch, even when no ad follows.
        if (headerClose != null) {
            headerClose.setVisibility(View.VISIBLE);
        }
        ConfigSource2 config = getAdConfig();
        // There are three outcomes. An existing key entry reports result 6, and no preloaded ad
        // reports result 1; in both cases the complete page stays up. Only a pending ad switches
        // to the result view.
        boolean hasEntry = config.containsEntry("result_page_native_ad_show");
        if (hasEntry) {
            AdPlacementManager.AdEventFacade.reportResult(6);
        } else if (!adManager.hasPendingNewResult()) {
            AdPlacementManager.AdEventFacade.reportResult(1);
        } else {
            nativeAdShowing = true;
            resultPageView.setVisibility(View.VISIBLE);
            completePageView.setVisibility(View.GONE);
            AdPlacementManager.AdEventFacade.flush();
            // ctx is cast to Activity here, so callers must pass an activity context.
            View adView = adManager.showNewResultView((Activity) ctx,
                    new PageContainer.SimpleContainer(R.layout.layout_nc_result_native_ad_view),
                    new NativeAdShownCallback(this));
            container.removeAllViewsInLayout();
            // If adding the ad view throws, error 55001 is reported and the two feature cards are
            // still appended below.
            try {
                container.addView(adView);
            } catch (Exception e) {
                AdPlacementManager.AdEventFacade.reportError(55001);
                e.printStackTrace();
            }
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.topMargin = DensityUtils.dpToPx(40.0f);
            container.addView(createFuncCard(ctx, R.drawable.ic_result_theme,
                    R.string.result_theme_title, R.string.result_theme_subtitle,
                    R.string.result_theme_btn, new ResultThemeClickListener(this, ctx)), cardParams);
            LinearLayout.LayoutParams cleanParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cleanParams.topMargin = DensityUtils.dpToPx(20.0f);
            container.addView(createFuncCard(ctx, R.drawable.ic_func_junk_clean,
                    R.string.junk_clean_subtitle, R.string.out_dialog_content_clean,
                    R.string.action_btn_clean, new JunkCleanClickListener(this, ctx)), cleanParams);
        }
    }

    /**
     * Each resource lookup falls back to empty text or no icon if it throws, so a missing resource
     * leaves that field blank. The button is made non-clickable so that taps reach the card's own
     * listener.
     */
    private View createFuncCard(Context ctx, int iconRes, int titleRes, int subtitleRes, int btnTextRes, View.OnClickListener listener) {
        View card = LayoutInflater.from(ctx).inflate(R.layout.layout_nc_result_fun_card, null);
        card.setOnClickListener(listener);
        Button btn = (Button) card.findViewById(R.id.func_btn);
        String btnText = "";
        try { btnText = ctx.getString(btnTextRes); } catch (Exception e) {}
        btn.setText(btnText);
        btn.setClickable(false);

        ImageView iconView = (ImageView) card.findViewById(R.id.func_left_icon);
        Drawable icon = null;
        try { icon = ctx.getDrawable(iconRes); } catch (Exception e) {}
        iconView.setImageDrawable(icon);

        TextView title = (TextView) card.findViewById(R.id.func_title);
        String titleText = "";
        try { titleText = ctx.getString(titleRes); } catch (Exception e) {}
        title.setText(titleText);

        TextView subtitle = (TextView) card.findViewById(R.id.func_subtitle);
        String subtitleText = "";
        try { subtitleText = ctx.getString(subtitleRes); } catch (Exception e) {}
        subtitle.setText(subtitleText);
        return card;
    }

    @Override
    public void setInteractive(boolean interactive) {
        // Acts only when becoming interactive with a container and context still held, after an
        // interstitial was shown, and while no native ad is showing. This is the path that brings
        // up the native ad after an interstitial.
        if (interactive && adContainer != null) {
            if (interstitialShown && !nativeAdShowing && context != null) {
                showNativeAd(context, adContainer);
            }
        }
    }

    @Override
    public void setMode(int mode) {
        // Ignores mode and tears the page down: view references here and in the hub are nulled and
        // ads are destroyed. init must run again before showNativeAd can be used, and until then
        // setInteractive does nothing.
        context = null;
        hub.resultContainer = null;
        adContainer = null;
        resultPageView = null;
        completePageView = null;
        hub.headerView = null;
        hub.titleBar = null;
        hub.contentView = null;
        adManager.destroyAds();
    }
}
