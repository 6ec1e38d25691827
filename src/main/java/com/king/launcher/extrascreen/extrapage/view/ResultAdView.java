/*
 * Fills the inflated ad container with one of two things: a native ad described by an AdData, or,
 * when no ad is showing, a locally configured internal push card. showAd picks and inflates a
 * layout and re-reads the media, image, loading and icon views into fields. In the two store cases
 * it wraps the layout in a NativeAdView. It then attaches the result and calls bindFacebookAd,
 * which fills the texts, sizes the media at 1.9:1, loads the icon and chooses between media and
 * big image. setInternalPushInAdPosition rotates through configured push entries with a persisted
 * counter, and clicks on that card reach onClick, which reports the click and opens the entry.
 * setStyle must come before showAd to take effect, and release hands back the AdData kept in the
 * container's tag.
 */
package com.king.launcher.extrascreen.extrapage.view;

import app.util.ConfigKeys;
import app.util.NetworkUtils2;
import app.util.AdData;
import app.util.ImageLoader;
import app.util.EventReporter4;
import app.util.ConfigReader;
import app.util.LaunchReporter;
import app.util.AppConfig4;
import app.util.ExposureReporter;
import app.util.RecentGameHelper;
import app.util.AppSettings2;
import com.bumptech.glide.Glide;
import app.util.AdPlatformResolver;
import app.util.Logger7;
import app.util.AdPlatform;
import app.util.CacheStrategy;
import app.util.ItemOpener;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.ConfigManager4;
import app.util.StringLookup;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.king.business.sdk.FBAdChoicesLayout;
import com.king.business.sdk.imageload.AppIconImageView;
import com.king.business.sdk.search.views.FixAspectRatioImageView;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：广告View
 */

public class ResultAdView extends RelativeLayout implements View.OnClickListener{
    /**
     * Passed to ItemOpener.handleBeanWithFlag in onClick along with the push entry being opened.
     */
    public static final String tag = StringLookup.decode("");
    /**
     * Found once in onFinishInflate. It holds at most one ad or push child, its tag carries the
     * current AdData for release, and its visibility tells setInternalPushInAdPosition whether
     * something is already shown.
     */
    private FrameLayout adContainer;
    /**
     * Together with the next three fields, re-read from each newly inflated layout in showAd, so
     * they always refer to the views of the latest ad and are null if that layout lacks them.
     */
    private MediaView mediaView;
    private FixAspectRatioImageView bigAdImage;
    private View loadingView;
    /** Ad Logo View**/
    private AppIconImageView adIcon;
    /**
     * Only 1 and 2 select alternative layouts and a 90 dp margin; any other value falls back to
     * the default layout and a 50 dp margin. It is consulted only when the ad has an icon URL.
     */
    private int layoutStyle = 0;

    /**
     * The type given to the last setInternalPushInAdPosition call that got past its checks;
     * reports use one module name for 101 and another for anything else.
     */
    private int pushType;
    /**
     * Null until setInternalPushInAdPosition picks an entry; onClick opens it, and reportAdEvent
     * hands it to the exposure reporter.
     */
    private InternalDataBean.DatasBean currentPushData;

    public ResultAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The container must exist in the XML; showAd and setInternalPushInAdPosition do nothing
        // while it is null.
        adContainer = (FrameLayout) findViewById(R.id.boost_result_ad_container);
    }

    /**
     * Does nothing unless both the application context and the container exist. With needAnim the
     * container slides in from its own height; otherwise it simply becomes visible.
     */
    public void showAd(AdData adData, boolean needAnim) {
        if (null != BaseApplication.getAppContext() && null != this.adContainer) {
            // Clears the previous ad or push card so the container never holds two children.
            this.adContainer.removeAllViews();
            View inflateView = inflateAdView(adData);
            // The fields must be refreshed before the NativeAdView binding below, which registers
            // mediaView and adIcon from these fields.
            mediaView = (MediaView) inflateView.findViewById(R.id.boost_result_ad_mediaview);
            bigAdImage = (FixAspectRatioImageView) inflateView.findViewById(R.id.big_ad_image);
            loadingView = inflateView.findViewById(R.id.big_ad_loadingview);
            adIcon = (AppIconImageView) inflateView.findViewById(R.id.ad_logo);
            // Both store cases move the inflated layout inside a new NativeAdView with the same
            // view roles. They differ only in logging. In every other case the plain layout is
            // attached as is.
            if (AdPlatformResolver.hasEmptyStore(adData)) {
                NativeAdView appInstallView = new NativeAdView(getContext());
                bindNativeViews(inflateView, appInstallView);
                inflateView = appInstallView;
            } else if (AdPlatformResolver.hasNonEmptyStore(adData)) {
                NativeAdView contentView = new NativeAdView(getContext());
                bindNativeViewsWithLog(inflateView, contentView);
                inflateView = contentView;
            }
            // bindFacebookAd looks up title, body, call-to-action and Facebook media through this
            // view's own hierarchy, so the layout has to be attached before that call.
            this.adContainer.addView(inflateView);
            this.adContainer.setTag(adData);
            bindFacebookAd(inflateView, adData);//绑定facebook广告
            // The AdData registers the final root, which is the NativeAdView wrapper in the store
            // cases.
            adData.registerView(inflateView);

            AdPlatform adPlatform = adData.getPlatform();
            // For every platform except BATMOBI and ADMOB, any click listener on the ad_root view
            // is cleared.
            if(adPlatform != AdPlatform.BATMOBI && adPlatform != AdPlatform.ADMOB){
                View adRoot = inflateView.findViewById(R.id.ad_root);
                adRoot.setOnClickListener(null);
            }

            if(needAnim) {
                // Posted so the animation starts after layout, when getHeight() returns the
                // measured height; it animates from that height down to 0 over 300 ms.
                post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(adContainer, StringLookup.decode(""), getHeight(), 0f);
                        animator.setDuration(300);
                        animator.start();
                    }
                });
            } else {
                adContainer.setVisibility(View.VISIBLE);
            }
            // Logs the display together with the current time in whole seconds and the ad's source
            // type.
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), System.currentTimeMillis()/1000+"",
                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), "" + LaunchReporter.sourceTypeOf(adData),
                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Takes effect only on the next showAd, through inflateAdView and computeAdWidth.
     */
    public void setStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    /**
     * ==================================自定义布局=============================================
     */
    private View inflateAdView(AdData adData) {
        try {
            List<String> list = new ArrayList<>(3);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An ad without an icon URL always gets the default layout, whatever the style. Inflating
        // with a null parent means the root's XML layout params are not applied here.
        View view = null;
        if (TextUtils.isEmpty(adData.getIconUrl())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.boost_result_ad_layout, null);
        } else {
            switch (layoutStyle) {
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.boost_result_ad_layout_style_1, null);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.boost_result_ad_layout_style_2, null);
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.boost_result_ad_layout, null);
                    break;
            }
        }
        // Returns null when there is no application context, even though a view was inflated.
        if(BaseApplication.getAppContext() == null){
            return null;
        }
        return view;
    }

    /**
     * Real screen width minus the horizontal margin of the chosen layout. Example: a 1080 px wide
     * screen at density 3 gives 1080 − 150 = 930 for the default case, or 1080 − 270 = 810 for
     * styles 1 and 2 with an icon. Returns 0 when there is no application context.
     */
    private int computeAdWidth(AdData adData) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        int mediaViewWidth = 0;
        if (TextUtils.isEmpty(adData.getIconUrl())) {
            mediaViewWidth = DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 50);
        } else {
            if (layoutStyle == 1) { // 布局类型1
                mediaViewWidth = DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 90);
            } else if(layoutStyle == 2){ //布局类型2
                mediaViewWidth = DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 90);
            } else {// 默认布局
                mediaViewWidth = DensityUtils.getRealWidthPixels(getContext()) - DensityUtils.dpToPx(getContext(), 50);
            }
        }
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));
            mediaViewWidth = 0;
        }
        return mediaViewWidth;
    }

    /**
     * The string test always passes because the current time's text is never empty, so only the
     * null checks decide. The headline, media, icon, body and call-to-action views are registered,
     * then the inflated layout becomes the NativeAdView's child.
     */
    private void bindNativeViews(View inflateView, NativeAdView nativeAd) {
        if ((!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && null != nativeAd && null != inflateView) {
            nativeAd.setHeadlineView(inflateView.findViewById(R.id.ad_title));
            nativeAd.setMediaView(mediaView);
            if(adIcon != null) {
                nativeAd.setIconView(adIcon);
            }
            nativeAd.setBodyView(inflateView.findViewById(R.id.ad_des));
            nativeAd.setCallToActionView(inflateView.findViewById(R.id.ad_install));
            nativeAd.addView(inflateView);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Same view registration as bindNativeViews, used for the non-empty store case.
     */
    private void bindNativeViewsWithLog(View inflateView, NativeAdView nativeAd) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (null != nativeAd && null != inflateView) {
            nativeAd.setHeadlineView(inflateView.findViewById(R.id.ad_title));
            nativeAd.setMediaView(mediaView);
            if(adIcon != null) {
                nativeAd.setIconView(adIcon);
            }
            nativeAd.setBodyView(inflateView.findViewById(R.id.ad_des));
            nativeAd.setCallToActionView(inflateView.findViewById(R.id.ad_install));
            nativeAd.addView(inflateView);
        }
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /** 设置Google广告MediaView的高度（宽高比1.9:1） */
    private void setGoogleMediaViewParams(AdData adData) {
        // The media height becomes the ad width divided by 1.9; with a width of 930 px the height
        // is 489 px after truncation. The cast means mediaView's parent in these layouts has to be
        // a FrameLayout.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (null != mediaView) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
            if (null != lp) {
                lp.height = (int)(computeAdWidth(adData) / 1.9f);
            }
            mediaView.setLayoutParams(lp);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Loads the ad's big image through ImageLoader with the application context. Only weak
     * references to the views go into the callback.
     */
    private void setImageViewLoading(AdData adData) {
        if(bigAdImage != null){
            String adImageUrl = adData.getImageUrl();
            ImageLoader loader = ImageLoader.with(LauncherApplication.getInstance());
            loader.load(adImageUrl, new ImageLoadCallback(bigAdImage, loadingView));
        }
    }

    /**
     * Static and holding only weak references, so a pending load keeps neither this view nor the
     * image and loading views alive.
     */
    static class ImageLoadCallback implements ImageLoader.ImageCallback {
        WeakReference<FixAspectRatioImageView> imageRef;
        WeakReference<View> loadingRef;

        public ImageLoadCallback(FixAspectRatioImageView bigAdImage, View loadingView) {
            imageRef = new WeakReference<FixAspectRatioImageView>(bigAdImage);
            loadingRef = new WeakReference<View>(loadingView);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
            // Each reference is checked separately; a view already collected is skipped. On
            // failure nothing changes, so the loading view stays as it was.
            if(imageRef.get() != null){
                FixAspectRatioImageView imageView = imageRef.get();
                imageView.setLocalImageBitmap(bitmap);
            }
            if(loadingRef.get() != null){
                View loadingView = loadingRef.get();
                loadingView.setVisibility(GONE);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    /** Admob Ad or Facebook Ad 加载广告图标*/
    private void loadIconImage(final AppIconImageView loadingView, String adLogoUrl ) {
        // Skips the load when the icon view is null or the URL is empty. On failure the icon shows
        // the default big-card drawable. The anonymous callback holds the icon view strongly until
        // the load finishes.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if(null != loadingView && !TextUtils.isEmpty(adLogoUrl)) {
            ImageLoader loader = ImageLoader.with(LauncherApplication.getInstance());
            loader.load(adLogoUrl, new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    loadingView.setLocalImageBitmap(bitmap);
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingView.setImageResource(R.drawable.ad_native_big_card_default);
                }
            });
        }

        try {
            List<String> list = new ArrayList<>(5);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Admob 广告展示方式功能入口
     */
    private void setAdmobMediaView(AdData adData) {
        try {
            List<String> list = new ArrayList<>(10);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // In both store cases the media view is sized and shown and the big image hidden. Other
        // non-Facebook ads load and show the big image and hide the media view. For Facebook ads
        // both are hidden, because bindFacebookAd already showed the Facebook media view.
        boolean hasEmptyStore = AdPlatformResolver.hasEmptyStore(adData);
        boolean hasNonEmptyStore = AdPlatformResolver.hasNonEmptyStore(adData);
        AdPlatform adPlatform = adData.getPlatform();
        boolean isAdFacebook = adPlatform == AdPlatform.FACEBOOK;
        boolean googleFlag = false;
        boolean imageViewFlag = false;
        if (hasEmptyStore || hasNonEmptyStore) {
            setGoogleMediaViewParams(adData);
            Logger7.debug(StringLookup.decode(""), StringLookup.decode(""));
            googleFlag = true;
        } else if(!isAdFacebook){
            setImageViewLoading(adData);
            imageViewFlag = true;
        }
        //更改视图visiable
        updateMediaVisibility(imageViewFlag, googleFlag);
    }

    /**
     * The caller sets at most one flag true; each view is shown only when its flag is set and is
     * otherwise GONE.
     */
    private void updateMediaVisibility(boolean imageViewFlag, boolean googleFlag) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        /** 展示大卡片的视图（IMAGE） **/
        if (null != bigAdImage) {
            bigAdImage.setVisibility(imageViewFlag ? View.VISIBLE:View.GONE);
        }
        /** 展示大卡片的视图（Media） **/
        if (null != mediaView) {
            mediaView.setVisibility(googleFlag ? View.VISIBLE:View.GONE);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     *  Facebook 广告绑定功能入口
     */
    private void bindFacebookAd(View inflateView, AdData adData) {
        try {
            List<String> list = new ArrayList<>(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The choices layout comes from the inflated view. The other four views are found through
        // this view, which only works once the layout is attached in showAd.
        FBAdChoicesLayout adChoicesLayout = (FBAdChoicesLayout) inflateView.findViewById(R.id.ad_choices_layout);
        TextView adTitle = (TextView) findViewById(R.id.ad_title);
        TextView adBody = (TextView) findViewById(R.id.ad_des);
        TextView CTA = (TextView) findViewById(R.id.ad_install);
        com.facebook.ads.MediaView fbAdMedia = (com.facebook.ads.MediaView) findViewById(R.id.fb_native_ad_media);

        // Binds the ad data to the choices layout.
        adChoicesLayout.setNativeAd(adData);//绑定广告数据
        /** title **/
        String adTitleTxt = adData.getTitle();
        // An empty title hides the title view. An empty body or call-to-action leaves whatever
        // text the layout already had.
        if (!TextUtils.isEmpty(adTitleTxt)) {
            adTitle.setText(adTitleTxt);
        } else {
            adTitle.setVisibility(GONE);
        }
        /** subTitle **/
        String adBodyTxt = adData.getDescription();
        if (!TextUtils.isEmpty(adBodyTxt)) {
            adBody.setText(adBodyTxt);
        }
        /** cta **/
        String adCta = adData.getCallToAction();
        if (!TextUtils.isEmpty(adCta)) {
            CTA.setText(adCta);
        }
        /** FacebookAd or AdmobAd **/
        if (adData.getPlatform() == AdPlatform.FACEBOOK) {
            fbAdMedia.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fbAdMedia.getLayoutParams();
            if(lp != null){
                int imageHeight = computeAdWidth(adData);
                lp.height = (int)(imageHeight / 1.9f);
            }
        } else {
            fbAdMedia.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }

        /** 监听FB MediaView和 Admob Media子视图以提供loadingView消失 **/
        attachHierarchyListener(fbAdMedia, mediaView);

        /** Facebook Ad or Admob Ad **/
        loadIconImage(adIcon, adData.getIconUrl());//为自定义布局的adIcon进行赋值

        // Runs last, after the loading view's visibility has been set above, and decides which of
        // the big image and the media view stays visible.
        setAdmobMediaView(adData);

        BaseApplication.getAppContext();
    }

    private void attachHierarchyListener(com.facebook.ads.MediaView facebookMedia, MediaView googleMedia) {
        int counter = 0;
        for (int step = 0; step <= 7; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // When either SDK's media view gains a child, the media content has arrived, so the
        // loading view is hidden. It reads the field at callback time, which means the current
        // layout's loading view. Removals are ignored.
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        };
        if (null != facebookMedia) {
            facebookMedia.setOnHierarchyChangeListener(onHierarchyChangeListener);
        }
        if (null != googleMedia) {
            googleMedia.setOnHierarchyChangeListener(onHierarchyChangeListener);
        }

        try {
            List<String> list = new ArrayList<>(8);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
            int id = v.getId();
            if(id == R.id.ll_boost_push_text){
                reportAdAction(StringLookup.decode(""), pushType == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), currentPushData != null ? "" + currentPushData.getId(): StringLookup.decode(""));
            } else if(id == R.id.tv_try_now_bt){
                reportAdAction(StringLookup.decode(""), pushType == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), currentPushData != null ? "" + currentPushData.getId(): StringLookup.decode(""));
            } else if(id == R.id.big_push_image){
                reportAdAction(StringLookup.decode(""), pushType == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), currentPushData != null ? "" + currentPushData.getId(): StringLookup.decode(""));
            }
            // Passed through to ItemOpener unchanged.
            boolean isBatForPush =  AppConfig4.getInstance().isEnabled();
            // The entry is opened only if it exists and has a jump URL; type 4 entries are first
            // saved to the recent-game cache.
            if (null != currentPushData && null != currentPushData.getJumpurl()) { //点击图片跳转
                if (currentPushData.getType() == 4) {
                    RecentGameCacheManager manager = RecentGameCacheManager.getInstance();
                    manager.saveBean(RecentGameHelper.toRecentGameBean(currentPushData));
                }
                ItemOpener.handleBeanWithFlag(currentPushData, tag, isBatForPush, true);
            }
        }

        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Releases the AdData kept in the container's tag and clears the tag, so a second call does
     * not release it again, then empties the container and drops mediaView.
     */
    public void release() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if(adContainer != null){
            Object tag = adContainer.getTag();
            if(tag instanceof AdData){
                ((AdData)tag).release();
                adContainer.setTag(null);
            }
            adContainer.removeAllViews();
        }
        if(mediaView != null){
            mediaView = null;
        }
        int counter = 0;
        for (int step = 0; step <= 9; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /** 在广告位加载本地配置的插屏PUSH **/
    public void setInternalPushInAdPosition(int type){
        // Shows a push card in the ad slot. It returns early when AppConfig4 is enabled, below
        // Lollipop (API 21), when the config string is empty, when the switch for this type is
        // off, or when the container is missing or already visible.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (AppConfig4.getInstance().isEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ;
        }
        String defSwitch1 = StringLookup.decode(""), defSwitch2 = StringLookup.decode("");
        String ad= ConfigReader.getString(9, StringLookup.decode(""), StringLookup.decode(""), "");
        if (TextUtils.isEmpty(ad)) {
            return;
        }
        // If the JSON cannot be parsed, both switches keep their defaults.
        try {
            JSONObject jsonObject = new JSONObject(ad);
            defSwitch1 = jsonObject.optString(StringLookup.decode(""), defSwitch1);
            defSwitch2 = jsonObject.optString(StringLookup.decode(""), defSwitch2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Since && binds tighter than ||, type 101 is checked only against the first switch and
        // 102 only against the second. Any other type passes both.
        if (type == 101 && !defSwitch1.equals(StringLookup.decode(""))
                || type == 102 && !defSwitch2.equals(StringLookup.decode(""))) {
            return ;
        }
        if (null == adContainer) { //广告展示容器为null
            return;
        }
        if (adContainer.getVisibility() == View.VISIBLE) { //如果广告已经被加载不进行插屏配置
            return;
        }
        // Stored only after all the early returns, so clicks report the type of the card actually
        // shown.
        this.pushType = type;

        InternalDataBean ad2 = ConfigManager4.getInstance().get(ConfigKeys.INTERNAL_PUSH_SCENE);
        if (ad2 != null && ad2.getDatas() != null && ad2.getDatas().size() > 0) {
            List<InternalDataBean.DatasBean> datasBeans = ad2.getDatas();
            if (datasBeans == null || datasBeans.size() <= 0) {
                reportAdEvent(StringLookup.decode(""), type == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
                return ;
            }
            // Rotates through the entries with a persisted counter modulo the list size. Example:
            // counter 7 with 3 entries picks index 1.
            currentPushData = datasBeans.get(AppSettings2.getInstance().getLastErrorCode() % datasBeans.size());
            if (null == currentPushData) {
                reportAdEvent(StringLookup.decode(""), type == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
                return;
            }
            // Needs a non-empty first cover URL; otherwise a missing-image report is sent and
            // nothing is shown.
            if (null != currentPushData.getCoverurl() && 0 != currentPushData.getCoverurl().size() &&
                    !TextUtils.isEmpty(currentPushData.getCoverurl().get(0))) {
                //设置广告Layout开始
                this.adContainer.removeAllViews();
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.boost_result_inter_push_layout, null);
                final ImageView adImage = (ImageView) view.findViewById(R.id.big_push_image);
                int realWidth = DensityUtils.getRealWidthPixels(getContext());
                // Screen width minus 25 dp on each side, with height 0.5224 of the width. Example:
                // 1080 px at density 3 gives 930 × 485 px.
                int screenwidth = realWidth - DensityUtils.dpToPx(getContext(), 25) * 2;
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        screenwidth,
                        (int) (screenwidth * 0.5224f));
                adImage.setLayoutParams(lp);
                final TextView adTitle = (TextView) view.findViewById(R.id.tv_push_ad);
                final TextView adTop = (TextView) view.findViewById(R.id.tv_try_now_bt);
                final LinearLayout adShadow = (LinearLayout) view.findViewById(R.id.ll_boost_push_text);

                // All three views route to onClick, which tells them apart by id.
                adImage.setOnClickListener(this);
                adTop.setOnClickListener(this);
                adShadow.setOnClickListener(this);
                // The title is shown only for entry types 0 and 1.
                if (currentPushData.getType() == 1 || currentPushData.getType() == 0) {
                    adTitle.setVisibility(VISIBLE);
                } else {
                    adTitle.setVisibility(GONE);
                }
                String pushUrl = currentPushData.getCoverurl().get(0);
                // No image request is made without a network. URLs with the matching suffix go
                // through Glide with DATA disk caching, which keeps the source data. Others go
                // through ImageLoader with FIT_XY and no target size.
                if (!TextUtils.isEmpty(pushUrl) && NetworkUtils2.isNetworkAvailable(getContext())) {
                    if(pushUrl.endsWith(StringLookup.decode(""))) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                        Glide.with(LauncherApplication.getInstance())
                                .load(pushUrl)
                                .apply(requestOptions)
                                .into(adImage);
                    } else {
                        ImageLoader loader = ImageLoader.with(getContext());
                        loader.load(adImage, pushUrl, 0, 0, ImageView.ScaleType.FIT_XY);
                    }

                }

                this.adContainer.addView(view);
                // Once visible, a later call stops at the visibility check instead of replacing
                // the card.
                this.adContainer.setVisibility(View.VISIBLE);
                //设置广告Layout结束
                int codeErr = AppSettings2.getInstance().getLastErrorCode();
                AppSettings2.getInstance().setLastErrorCode(codeErr + 1);
                reportAdEvent(StringLookup.decode(""), type == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), String.valueOf(currentPushData.getId()));
            } else {
                //广告图片素材缺失
                reportAdEvent(StringLookup.decode(""), type == 101 ?
                        StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
            }
        } else {
            //广告push配置不存在或无数据
            reportAdEvent(StringLookup.decode(""), type == 101 ?
                    StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    /**
     * Each call, failure paths included, also reports a SHOW exposure for currentPushData, which
     * may still be null or the earlier entry at that point. The event log then records func,
     * module and type.
     */
    public void reportAdEvent(String func, String module, String type) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
            ExposureReporter.getInstance().report(currentPushData, ExposureReporter.StatEvent.SHOW,null);
            Logger7.info(StringLookup.decode(""), StringLookup.decode("") + type);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), func,
                    StringLookup.decode(""), module, StringLookup.decode(""), type);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Logs a click with the same argument layout as reportAdEvent, but without an exposure report.
     */
    public void reportAdAction(String func, String module, String type) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), func,
                StringLookup.decode(""), module, StringLookup.decode(""), type);
    }

}
