/*
 * A FrameLayout card that shows either an internal push item or a mediated native ad. bindData
 * inflates the push layout, loads the first cover image, reports an exposure, increments a stored
 * counter and then sets up click handling. A click opens the item through ItemOpener and saves
 * types 3 and 4 as recent games. bindAd instead puts in a native ad view whose media area is half
 * as tall as it is wide. Only style 3 makes clicks do anything, and the click handlers read
 * pushData when clicked, so the latest bindData call decides what opens.
 */
package com.selderex.boost.onetap.widget;

import app.util.PageContainer;
import app.util.ActivityRouter;
import app.util.NetworkUtils2;
import app.util.AppConfig4;
import app.util.ExposureReporter;
import app.util.RecentGameHelper;
import app.util.AppSettings2;
import app.util.ResultCallback2;
import app.util.LauncherCore;
import app.util.AdEventListener;
import app.util.ConfigSource5;
import app.util.ItemOpener;
import app.util.PostCleanAction;
import app.util.DensityUtils;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.screensaver.view.LockerThemeView;

public class BoostAdCardView extends FrameLayout {

    private LockerThemeView bigPushImage;
    private LinearLayout pushTextLayout;
    private TextView tryNowButton;
    private InternalDataBean.DatasBean pushData;
    /**
     * Stays -1 until bindData or bindAd runs; the value 3 is the one checked by the click logic.
     */
    private int style = -1;
    /**
     * Passed to ItemOpener as the source tag in handleClick.
     */
    public static final String tag = StringDecoder.decode("");

    public BoostAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rejects a null bean or an empty cover list before touching the view, so the old content
     * stays in place.
     */
    public void bindData(InternalDataBean.DatasBean datasBean, int style) {
        if (datasBean == null || datasBean.getCoverurl() == null
                || datasBean.getCoverurl().size() <= 0) {
            // reportEvent does not read its arguments; it reports an exposure for the pushData
            // field, which at this point has not yet been replaced by datasBean.
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        pushData = datasBean;
        this.style = style;
        // Clearing first keeps repeated binds from stacking one inflated layout on another.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.boost_result_inter_push_launcher_layout, this);
        final View root = findViewById(R.id.root);
        bigPushImage = root.findViewById(R.id.big_push_image);
        pushTextLayout = root.findViewById(R.id.ll_boost_push_text);
        tryNowButton = root.findViewById(R.id.tv_try_now_launcher_bt);

        TextView tvAd = root.findViewById(R.id.tv_push_ad);
        // The ad label shows only for types 0 and 1.
        if (pushData.getType() == 1 || pushData.getType() == 0) {
            tvAd.setVisibility(VISIBLE);
        } else {
            tvAd.setVisibility(GONE);
        }

        // Only the first cover URL is used.
        String url = datasBean.getCoverurl().get(0);
        // Only load the cover when there is a URL, a network connection and the URL lacks the excluded suffix
        if (!TextUtils.isEmpty(url) && NetworkUtils2.isNetworkAvailable(getContext())
                && !url.endsWith(StringDecoder.decode(""))) {
            setImageViewLoading(datasBean);
        }

        String loadStartId = (pushData != null ? pushData.getId() + "" : StringDecoder.decode(""));
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), loadStartId);
        // Reads the stored value and writes it back plus one, once for each bind that gets past
        // the early return.
        AppSettings2.getInstance().setLastErrorCode(AppSettings2.getInstance().getLastErrorCode() + 1);

        // Runs after style is set, because setClickListeners checks it.
        setClickListeners();
    }

    /**
     * Unlike bindData, this does not set up click listeners, so listeners from an earlier bindData
     * stay in place.
     */
    public void bindAd(ConfigSource5 dataSource, int style) {
        this.style = style;
        Context context = getContext();
        if (context == null) {
            return;
        }
        View view = ActivityRouter.getNativeManager().inflateNativeAd(context, dataSource, new PageContainer.SimpleContainer(R.layout.layout_boost_ad_card) {
            @Override
            public void bindView(View view) {
                super.bindView(view);
                View mediaContainer = view.findViewById(com.king.theme.R.id.mediaContainer);
                // For example, on a screen 1080 px wide with density 3, 32 dp is 96 px, so the
                // width is 984 and the height is 492.
                int maxWidth = DensityUtils.getRealWidthPixels(context) -
                        DensityUtils.dpToPx(context, 32f);
                int maxHeight = (int) (maxWidth / 2f);
                ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
                // If there are no params, the height is left unchanged, but the same params are
                // still passed back.
                if (params != null) {
                    params.height = maxHeight;
                }
                mediaContainer.setLayoutParams(params);
            }
        }, new AdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onAdImpression(long loadTime, int iconResId, String adTitle) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        // If inflation returns null, the earlier content stays.
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }

    /**
     * Needs bigPushImage, which exists only after bindData has inflated the layout.
     */
    private void setImageViewLoading(final InternalDataBean.DatasBean datasBean) {
        if (bigPushImage == null || TextUtils.isEmpty(datasBean.getCoverurl().get(0))) {
            return;
        }

        PostCleanAction.getInstance().loadImage(datasBean.getCoverurl().get(0), new ResultCallback2<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                if (result != null) {
                    bigPushImage.setImageBitmap(result);
                } else {
                    // A null bitmap from the shared loader falls back to the view's own loader for
                    // the same URL.
                    bigPushImage.loadImage(datasBean.getCoverurl().get(0), false);
                }
            }
        });
    }

    private void setClickListeners() {
        // The image, text block and button get handlers only in style 3.
        if (style == 3) {
            if (bigPushImage != null) {
                bigPushImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(StringDecoder.decode(""), StringDecoder.decode(""),
                                pushData != null ? pushData.getId() + "" : StringDecoder.decode(""));
                    }
                });
            }
            if (pushTextLayout != null) {
                pushTextLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(StringDecoder.decode(""), StringDecoder.decode(""),
                                pushData != null ? pushData.getId() + "" : StringDecoder.decode(""));
                    }
                });
            }
            if (tryNowButton != null) {
                tryNowButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(StringDecoder.decode(""), StringDecoder.decode(""),
                                pushData != null ? pushData.getId() + "" : StringDecoder.decode(""));
                    }
                });
            }
        }
        // This listener is set for every style, but its body acts only in style 3.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a launcher callback, the click is ignored.
                if (LauncherCore.getInstance().getCallback() == null) {
                    return;
                }
                if (style == 3) {
                    // v is this card, so this checks whether the card's own id is
                    // recommend_ad_view.
                    if (v.getId() == R.id.recommend_ad_view) {
                        boolean isSelfAdOpen = AppConfig4.getInstance().isEnabled();
                        if (pushData != null && pushData.getJumpurl() != null) {
                            // Types 3 and 4 are saved to the recent-game cache before the item
                            // opens.
                            if (pushData.getType() == 4 || pushData.getType() == 3) {
                                RecentGameCacheManager.getInstance().saveBean(RecentGameHelper.toRecentGameBean(pushData));
                            }
                            ItemOpener.handleBeanDefault(pushData, StringDecoder.decode(""), isSelfAdOpen);
                        }
                    }
                }
            }
        });
    }

    public void reportEvent(String event, String action, String extra) {
        // Only pushData and the EXPOSURE event are sent; event, action and extra are not read.
        ExposureReporter.getInstance().report(pushData, ExposureReporter.StatEvent.EXPOSURE, null);
    }

    /**
     * Like the card's own click path, but it opens through handleBeanWithFlag with the class tag
     * and the flag set to true; the three arguments are not read.
     */
    public void handleClick(String tag, String action, String actionValue) {
        boolean isSelfAdOpen = AppConfig4.getInstance().isEnabled();
        if (pushData != null && pushData.getJumpurl() != null) {
            if (pushData.getType() == 4 || pushData.getType() == 3) {
                RecentGameCacheManager.getInstance().saveBean(RecentGameHelper.toRecentGameBean(pushData));
            }
            ItemOpener.handleBeanWithFlag(pushData, BoostAdCardView.tag, isSelfAdOpen, true);
        }
    }
}
