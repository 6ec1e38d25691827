/*
 * Hosts one native ad card. setAD stores the ad and loads it straight away through AdLoader2. It
 * passes a container that styles and sizes the ad layout and a callback adapter that logs clicks,
 * loads, impressions and failures. When a view comes back, it replaces any previous children.
 * releaseAd clears and drops the stored ad, and setSearchController has no effect.
 */
package com.king.business.sdk.search.views.search_ad_card;

import app.util.ActivityRequest;
import app.util.AdFormat;
import app.util.AdLoader2;
import app.util.AdNetwork;
import app.util.AppLog2;
import app.util.BackPressHandler;
import app.util.ConfigSource5;
import app.util.AppLauncher4;
import app.util.DensityUtils;
import app.util.EventLogger;
import app.util.LazyHolder;
import app.util.Logger7;
import app.util.PageContainer;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;

public class SearchAdCardView extends FrameLayout  {
    private static final String TAG = StringDecoder.decode("");
    /**
     * The callbacks in loadAd capture that method's parameter, not this field, so setting the
     * field to null in releaseAd does not reach them.
     */
    private ConfigSource5 ad;

    public SearchAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setAD(ConfigSource5 ad) {
        this.ad = ad;
        loadAd(ad);
    }

    public void setSearchController(SearchController controller) {

    }

    private void loadAd(ConfigSource5 ad) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        BackPressHandler shellConfig = AppLauncher4.getInstance().getShellConfig();
        // When shell config is present with back press enabled, nothing loads and any existing
        // card stays.
        if (shellConfig != null && shellConfig.isBackPressEnabled()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            // A missing context is reported with error code 12's neighbour, code 13, and loading
            // stops.
            LazyHolder.getConfig().reportError(13);
            return;
        }
        View loadView = AdLoader2.getInstance().loadAdView(context, ad, new PageContainer.SimpleContainer(R.layout.search_ad_card_layout_new) {
            @Override
            public void bindView(View view) {
                super.bindView(view);
                TextView titleView = view.findViewById(R.id.ad_headline);
                TextView descriptionView = view.findViewById(R.id.ad_body);
                Button callToActionButton = view.findViewById(R.id.ad_call_to_action);
                View mediaView = view.findViewById(R.id.mediaContainer);
                ThemeManager instance = ThemeManager.getInstance();
                instance.applyTextColorDefault(titleView, R.styleable.SearchThemeAttr_search_text_color_card_ad_title);
                instance.applyTextColorDefault(descriptionView, R.styleable.SearchThemeAttr_search_text_color_card_ad_title);
                instance.applyTextColorDefault(callToActionButton, R.styleable.SearchThemeAttr_search_text_color_card_ad_btn);
                instance.applyBackgroundById(callToActionButton, R.styleable.SearchThemeAttr_search_card_ad_btn_bg);
                // The media area's height is the screen width minus 32 dp, divided by 1.9; for
                // example, 1080 px at density 3 gives 984 px wide and about 517 px tall.
                int screenWidthPixels = DensityUtils.getRealWidthPixels(context) - DensityUtils.dpToPx(context, 32.0f);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) (screenWidthPixels / 1.9f);
                }
                mediaView.setLayoutParams(layoutParams);
            }
        }, new ActivityRequest.AdDataCallbackAdapter() {
            @Override
            public void onAdClicked(long value, int kind, String extra) {
                EventLogger.getInstance(AdFormat.NATIVE).logEvent(ad.getSize(), ad.getLabel(), ad.getOwner().getName(), value, kind, extra, ad.getKind(), ad.getLevel());
            }

            @Override
            public void onAdLoaded() {
                byte level = ad.getLevel();
                EventLogger.getInstance(AdFormat.NATIVE).logMessage(ad.getOwner().getName(), ad.getKind(), level, ad.getAuthor(), ad.getNote(), ad.getCode(), ad.getSubtitle(), ad.getDescription());
                // The network is chosen by matching the level byte against the ADMOB id, then the
                // MAX id, and otherwise UNKNOWN; onAdShown uses the same mapping.
                LazyHolder.getConfig().reportClick(ad.getKind(), level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB : level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN, ad.getOwner());
            }

            @Override
            public void onAdShown() {
                byte level = ad.getLevel();
                // Shown events go through logOnce, while loads use logMessage, with the same ad
                // fields.
                EventLogger.getInstance(AdFormat.NATIVE).logOnce(ad.getOwner().getName(), ad.getKind(), level, ad.getAuthor(), ad.getNote(), ad.getCode(), ad.getSubtitle(), ad.getDescription());
                LazyHolder.getConfig().reportImpression(ad.getKind(), level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB : level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN, ad.getOwner());
            }

            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                // Only the fixed code 12 is reported; the error code and message are not passed
                // on.
                LazyHolder.getConfig().reportError(12);
            }
        });

        Logger7.info(TAG, StringDecoder.decode("") + (loadView != null));
        // A null view leaves the previous children in place, so a failed load keeps the old card.
        if (loadView != null) {
            removeAllViews();
            addView(loadView);
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void releaseAd() {
        if (this.ad != null) {
            // The ad is cleared before the reference is dropped, and the null check makes a second
            // call do nothing.
            this.ad.clear();
            this.ad = null;
        }
    }
}
