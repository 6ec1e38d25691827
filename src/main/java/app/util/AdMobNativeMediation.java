/*
 * Loads AdMob native ads for a normal ad unit and an optional high-priced one, and later renders a
 * loaded ad into a layout. load decides which units to request and sends each one through
 * loadWithInitCheck. That method either starts loadNative at once or queues the load with
 * TaskScheduler until the SDK is initialized. On success, onNativeAdLoaded fills a NativeAdBean
 * and passes it to LoadListener.onSuccess, and the caller is expected to hand that bean back to
 * getAdView. getAdView attaches revenue reporting, inflates the style's layout and binds the ad
 * assets through bindViews.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mobile.business.R;

import java.util.List;

/**
 * Goolge 原生
 */
public final class AdMobNativeMediation implements MediationAdapter {

    /**
     * Used as the normal-level ad unit when loading, and also as the first two constructor
     * arguments of every NativeAdBean this class creates.
     */
    private final String posId;   //广告位id
    /**
     * May be null or empty; in that case load never requests the high level, whatever loadType is.
     */
    private final String highPosId; //高价位广告位id

    /**
     * Only mPosId is checked for null; highPosId is stored unchecked because load tests it with
     * TextUtils.isEmpty before using it.
     */
    public AdMobNativeMediation(String mPosId, String highPosId) {
        Preconditions3.checkNotNullParameter(mPosId, "mPosId");
        this.posId = mPosId;
        this.highPosId = highPosId;
    }

    @Override
    public void load(Context context, int loadType, LoadListener listener) {
        Preconditions3.checkNotNullParameter(context, "context");
        AdLog.logInfo("Admob原生广告加载开始  loadType = " + loadType + ", mPosId = " + posId + ", mHighPosId = "
                + highPosId + ", init completed = " + AdsSdkInitializer.INSTANCE.isInitialized());
        // loadType 1: normal pos, 2: high pos, 3: both
        if (!TextUtils.isEmpty(highPosId) && (loadType == 2 || loadType == 3)) {
            // The isEmpty test above already excludes null, so this check only guards the local
            // copy.
            String highId = highPosId;
            Preconditions3.checkNotNull(highId);
            // With loadType 3 the high unit is requested before the normal one, and both loads
            // share one listener. That listener can therefore get two onSuccess or onFail calls,
            // told apart by loadPosId and adLevel. Any loadType other than 1, 2 or 3 requests
            // nothing and never calls the listener.
            loadWithInitCheck(highId, 2, context, listener);
        }
        if (loadType == 1 || loadType == 3) {
            loadWithInitCheck(posId, 1, context, listener);
        }
    }

    @Override
    public View getAdView(Context context, ConfigSource5 iAd, PageContainer viewStyle, ActivityRequest listener) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(iAd, "iAd");
        Preconditions3.checkNotNullParameter(viewStyle, "viewStyle");

        // toNativeBean returns null when iAd is not a NativeAdBean; the listener then gets error
        // 10011 and nothing is shown.
        NativeAdBean nativeBean = toNativeBean(iAd);
        if (nativeBean == null) {
            if (listener != null) {
                listener.onError(10011, "Ad show error");
            }
            return null;
        }
        // The click, close and impression callbacks built in loadNative read the listener from
        // this bean, so they only reach this listener once this line has run.
        nativeBean.setListener(listener);

        NativeAd ad = nativeBean.getNativeAd();
        // Runs when the SDK reports paid revenue for this ad. The micros value goes unchanged into
        // the bean's stamp, the listener and both revenue reports; for example, 1500 micros is
        // stored and reported as 1500.
        ad.setOnPaidEventListener(value -> {
            Preconditions3.checkNotNullParameter(value, "adValue");
            long mPrice = value.getValueMicros();
            String mCurrencyCode = value.getCurrencyCode();
            Preconditions3.checkNotNullExpressionValue(mCurrencyCode, "adValue.currencyCode");
            int mPrecisionType = value.getPrecisionType();
            AdLog.logDebug("adPrice", "AdMobNativeMediation   mPrice:" + mPrice + " mPrecisionType:" + mPrecisionType + " mCurrencyCode:" + mCurrencyCode);
            iAd.setStamp(mPrice);
            iAd.setLabel(mCurrencyCode);
            iAd.setCount(mPrecisionType);
            if (listener != null) {
                listener.onPaidEvent(mPrice, mPrecisionType, mCurrencyCode);
            }
            AdReportManager.Companion.getInstance().reportTotalRevenue(mPrice, mCurrencyCode);
            AdReportManager.Companion.getInstance().reportImpressionRevenue(mPrice, mCurrencyCode);
        });
        // The style supplies a layout resource id; 0 means no layout, so null is returned even
        // though the paid listener is already attached.
        int Dlay = viewStyle.getStyle();  //直接返回Layout style
        if (Dlay == 0) {
            return null;
        }
        // With a non-null container, inflate attaches the layout to that container and returns the
        // container; with a null container it returns the layout's own root.
        View view = LayoutInflater.from(context).inflate(Dlay, viewStyle.getContainer());
        // bindView receives the view before the null check below, so it may be given null.
        viewStyle.bindView(view); //将view回传
        if (view == null) {
            return null;
        }
        // Throws ClassCastException if the returned view is not a NativeAdView.
        NativeAdView adView = (NativeAdView) view;
        Preconditions3.checkNotNullExpressionValue(ad, "nativeAd");
        bindViews(ad, adView, viewStyle);
        return adView;
    }

    /**
     * 广告加载
     *
     * @param loadPosId posId or highPosId
     * @param adLevel   1: normal pos, 2: high pos.
     * @param listener  加载状态回调
     */
    private void loadNative(String loadPosId, int adLevel, Context context, LoadListener listener) {
        // A new bean for each load; the success callback and every event callback below capture
        // this same instance.
        NativeAdBean nativeBean = new NativeAdBean(posId, posId, loadPosId, adLevel);
        AdLoader.Builder builder = new AdLoader.Builder(context, loadPosId);
        // Loaded ads go to onNativeAdLoaded; the AdListener handles load failure and the later
        // click, close and impression events for this bean.
        builder.forNativeAd(nativeAd -> onNativeAdLoaded(loadPosId, adLevel, nativeBean, listener, nativeAd)).withAdListener(new AdListener() {
            //加载失败回调
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Preconditions3.checkNotNullParameter(loadAdError, "loadAdError");
                AdLog.logInfo("Admob原生广告加载失败  error: domain = " + loadAdError.getDomain() + ", code = "
                        + loadAdError.getCode() + ", message = " + loadAdError.getMessage());
                if (listener != null) {
                    // Passes the SDK error code through unchanged and combines the domain and
                    // message into one text.
                    listener.onFail(loadPosId, adLevel, loadAdError.getCode(), "domain: " +
                            loadAdError.getDomain() + ", message: " + loadAdError.getMessage());
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.logInfo("AdMobNativeMediation onAdClicked");
                ActivityRequest eventListener = nativeBean.getListener();
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
                // The click is recorded for reporting even when no event listener is set.
                AdReportManager.Companion.getInstance().recordAdClick();
            }

            @Override
            public void onAdClosed() {
                AdLog.logInfo("AdMobNativeMediation onAdClosed");
                ActivityRequest eventListener = nativeBean.getListener();
                if (eventListener != null) {
                    eventListener.onAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                AdLog.logInfo("AdMobNativeMediation onAdImpression");
                // The bean records the impression before the caller's listener is notified.
                nativeBean.recordImpression();
                ActivityRequest eventListener = nativeBean.getListener();
                if (eventListener != null) {
                    eventListener.onAdImpression();
                }
                AdReportManager.Companion.getInstance().recordAdShown();
            }
        });
        // Each call sends one request with a default AdRequest and no extra targeting.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    // Defers loading until the SDK is initialized, with a 20s timeout
    private void loadWithInitCheck(String loadPosId, int adLevel, Context context, LoadListener listener) {
        if (!AdsSdkInitializer.INSTANCE.isInitialized()) {
            // The queued task runs loadNativeTask once the scheduler allows it. If the scheduler
            // instead reports an error, such as the 20000 ms wait running out, its code and
            // message go to onFail for this unit and level.
            TaskScheduler.instance.addTask(new TaskScheduler.PendingTask(() -> loadNativeTask(
                    this, loadPosId, adLevel, context, listener),
                    20000L,
                    new TaskScheduler.ErrorListener() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            Preconditions3.checkNotNullParameter(msg, "msg");
                            if (listener != null) {
                                listener.onFail(loadPosId, adLevel, errorCode, msg);
                            }
                        }
                    }));
        } else {
            loadNative(loadPosId, adLevel, context, listener);
        }
    }

    /**
     * Static form of the queued work: it checks the captured values and then delegates to
     * loadNative on the given instance.
     */
    private static final void loadNativeTask(AdMobNativeMediation this$0, String loadPosId,
                                             int adLevel, Context context, LoadListener listener) {
        Preconditions3.checkNotNullParameter(this$0, "this$0");
        Preconditions3.checkNotNullParameter(loadPosId, "$loadPosId");
        Preconditions3.checkNotNullParameter(context, "$context");
        this$0.loadNative(loadPosId, adLevel, context, listener);
    }

    /**
     * 将广告对象转换为AdMobNativeAdBean
     */
    private NativeAdBean toNativeBean(ConfigSource5 ad) {
        NativeAdBean nativeBean;
        try {
            // A ConfigSource5 of another type throws ClassCastException, which is caught here and
            // turned into a null result.
            nativeBean = (NativeAdBean) ad;
        } catch (Exception e) {
            e.printStackTrace();
            nativeBean = null;
        }
        return nativeBean;
    }

    /**
     * 视图渲染，绑定相关元素
     */
    private void bindViews(NativeAd nativeAd, NativeAdView adView, PageContainer viewStyle) {

        // Each asset role is tied to a view id in the inflated layout. When an id is missing,
        // findViewById returns null and the matching block below skips that asset.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        View headlineView = adView.getHeadlineView();
        TextView view = null;
        // The headline is only filled when the registered view is a TextView; a view of another
        // type is left as it is.
        if (headlineView instanceof TextView) {
            view = (TextView) headlineView;
        }
        if (view != null) {
            view.setText(nativeAd.getHeadline());
        }

        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                // A missing body uses INVISIBLE, which keeps its space in the layout, whereas a
                // missing icon or rating uses GONE.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                View bodyView = adView.getBodyView();
                TextView bodyTextView = null;
                if (bodyView instanceof TextView) {
                    bodyTextView = (TextView) bodyView;
                }
                if (bodyTextView != null) {
                    bodyTextView.setText(nativeAd.getBody());
                }
            }
        }
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                View callToActionView = adView.getCallToActionView();
                Button button = null;
                if (callToActionView instanceof Button) {
                    button = (Button) callToActionView;
                }
                if (button != null) {
                    button.setText(nativeAd.getCallToAction());
                }
            }
        }
        if (adView.getIconView() != null) {
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                adView.getIconView().setVisibility(View.VISIBLE);
                View iconView = adView.getIconView();
                ImageView imageView = null;
                if (iconView instanceof ImageView) {
                    imageView = (ImageView) iconView;
                }
                if (imageView != null) {
                    // The icon drawable is set as the view background rather than as the
                    // ImageView's image source.
                    imageView.setBackground(icon.getDrawable());
                }
            }
        }

        // Ratings below 3.0 are hidden
        if (adView.getStarRatingView() != null) {
            // For example, a null rating or 2.5 hides the bar, while 4.5 shows it with
            // setRating(4.5f).
            if (nativeAd.getStarRating() == null || nativeAd.getStarRating() < 3.0) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                View starRatingView = adView.getStarRatingView();
                RatingBar ratingBar = null;
                if (starRatingView instanceof RatingBar) {
                    ratingBar = (RatingBar) starRatingView;
                }
                if (ratingBar != null) {
                    Double starRating = nativeAd.getStarRating();
                    ratingBar.setRating(starRating != null ? starRating.floatValue() : 0F);
                }
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getMediaView() != null) {
            MediaView mediaView = adView.getMediaView();
            if (mediaView != null) {
                // FIT_CENTER scales the ad image to fit inside the media view without cropping.
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        // Called after all asset views are registered and filled, so the ad is attached to the
        // fully bound view.
        adView.setNativeAd(nativeAd);
    }

    private static final void onNativeAdLoaded(String loadPosId, int adLevel, NativeAdBean adMobNativeAdBean,
                                               LoadListener listener, NativeAd nativeAd) {
        Preconditions3.checkNotNullParameter(loadPosId, "$loadPosId");
        Preconditions3.checkNotNullParameter(adMobNativeAdBean, "$adMobNativeAdBean");
        Preconditions3.checkNotNullParameter(nativeAd, "nativeAd");
        AdLog.logInfo("Admob原生广告加载完成  loadPosId = " + loadPosId + ", adLevel = " + adLevel);
        // Copies the text assets into the bean so callers can read them without the NativeAd.
        adMobNativeAdBean.setBody(nativeAd.getBody());
        adMobNativeAdBean.setHeadline(nativeAd.getHeadline());
        adMobNativeAdBean.setCallToAction(nativeAd.getCallToAction());
        NativeAd.Image nativeAdIcon = nativeAd.getIcon();
        // iconUrl is only set when the icon has a URI; otherwise the bean's earlier value is left
        // unchanged.
        if (nativeAdIcon != null && nativeAdIcon.getUri() != null) {
            adMobNativeAdBean.setIconUrl(String.valueOf(nativeAdIcon.getUri()));
        }
        List<NativeAd.Image> mediaImage = nativeAd.getImages();
        Preconditions3.checkNotNullExpressionValue(mediaImage, "nativeAd.images");
        // An empty image list skips setImageUrls entirely. A non-empty list whose images all lack
        // URIs still calls setImageUrls with an empty string.
        if (!mediaImage.isEmpty()) {
            // Comma-separated list of image URIs
            StringBuilder sb = new StringBuilder();
            for (Object next : mediaImage) {
                Preconditions3.checkNotNullExpressionValue(next, "images");
                NativeAd.Image nativeAdImage = (NativeAd.Image) next;
                if (nativeAdImage.getUri() != null) {
                    String uri = String.valueOf(nativeAdImage.getUri());
                    // TextUtils.isEmpty checks the builder's length, so only the first URI is
                    // added without a leading comma. For example, images with URIs a, none and b
                    // give "a,b".
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(uri);
                    } else {
                        sb.append(",");
                        sb.append(uri);
                    }
                }
            }
            adMobNativeAdBean.setImageUrls(sb.toString());
        }
        AdLog.logInfo("AdMobNativeMediation onAdLoaded" + "  price" + nativeAd.getPrice());
        // getAdView later reads this NativeAd back through getNativeAd to bind it.
        adMobNativeAdBean.setNativeAd(nativeAd);
        if (listener != null) {
            // The bean itself is handed out as the ConfigSource5 that getAdView casts back through
            // toNativeBean.
            listener.onSuccess((ConfigSource5) adMobNativeAdBean);
        }
    }
}
