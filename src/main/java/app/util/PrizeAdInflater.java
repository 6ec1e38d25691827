/*
 * Builds the prize popup view for an ad prize and picks its layout from the prize's image holder.
 * Native ad data gets the native-ad-view layout, with its headline, image, body, icon and
 * advertiser views registered and the whole ad view as the call to action. Other data gets the
 * plain native layout with an ad-choices view bound to the holder's delegate. A prize with no
 * holder or no data gets that same layout without ad choices. In every case bindPrize sizes the
 * large image, loads the image and icon bitmaps asynchronously, fills the texts and binds the
 * holder to the view. The spin, close and background views route clicks to this object.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.king.business.sdk.FBAdChoicesLayout;
import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;
import com.king.launcher.view.roundedimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 广告视图构建器
 * 构建奖品弹窗中的广告视图：AdMob内容/安装广告、Facebook原生广告
 */
public class PrizeAdInflater extends BasePrizeView {

    private Context context;

    public PrizeAdInflater(Context context) {
        this.context = context;
    }

    @Override
    public View createView(View view, final Prize prize, LotteryPopupListener listener) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        View dialog;
        // The holder's data decides which layout is inflated below.
        ShortcutHolder shortcutHolder = prize.getImage();

        if (shortcutHolder != null && shortcutHolder.getData() != null) {
            if (shortcutHolder.getData() instanceof NativeAd) {
                // AdMob 内容广告
                if (Logger7.isEnabled()) {
                    Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
                }

                // The layout is inflated with no parent, so the caller must attach the returned
                // view.
                dialog = LayoutInflater.from(context).inflate(R.layout.lottery_gift_admob_content_layout_new, null, false);
                LauncherUtils3.applyGradientBackground(dialog.findViewById(R.id.ad_all_layout));

                View admob_ad_view = dialog.findViewById(R.id.admob_ad_view);

                // 绑定广告视图组件
                NativeAdView nativeAdView = (NativeAdView) admob_ad_view;
                // Registering the child views tells the ad view which parts hold which ad assets.
                nativeAdView.setHeadlineView(admob_ad_view.findViewById(R.id.content_title));
                nativeAdView.setImageView(admob_ad_view.findViewById(R.id.big_img));
                nativeAdView.setBodyView(admob_ad_view.findViewById(R.id.game_install));
                nativeAdView.setIconView(admob_ad_view.findViewById(R.id.icon_img));
                nativeAdView.setAdvertiserView(admob_ad_view.findViewById(R.id.content_desc));
                // The whole ad view is registered as the call to action, so a tap anywhere on it
                // counts as an ad click.
                nativeAdView.setCallToActionView(admob_ad_view);
                // The ad view is passed rather than the dialog root, so bindPrize looks up its
                // image and text views inside the ad view.
                bindPrize(prize, admob_ad_view);

            } else if (shortcutHolder.getData() instanceof NativeAd) {
                // AdMob 安装广告
                if (Logger7.isEnabled()) {
                    Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
                }

                dialog = LayoutInflater.from(context).inflate(R.layout.lottery_gift_admob_app_install_layout_new, null, false);
                LauncherUtils3.applyGradientBackground(dialog.findViewById(R.id.ad_all_layout));

                View admob_ad_view = dialog.findViewById(R.id.admob_ad_view);

                //绑定广告视图组件
                NativeAdView nativeAdView = (NativeAdView) admob_ad_view;
                nativeAdView.setImageView(admob_ad_view.findViewById(R.id.big_img));
                nativeAdView.setBodyView(admob_ad_view.findViewById(R.id.game_install));
                nativeAdView.setHeadlineView(admob_ad_view.findViewById(R.id.content_title));
                nativeAdView.setIconView(admob_ad_view.findViewById(R.id.icon_img));
                nativeAdView.setStoreView(admob_ad_view.findViewById(R.id.content_desc));
                nativeAdView.setCallToActionView(admob_ad_view);
                bindPrize(prize, admob_ad_view);

            } else {
                // Facebook 原生广告
                if (Logger7.isEnabled()) {
                    Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
                }

                dialog = LayoutInflater.from(context).inflate(R.layout.lottery_gift_native_ad_layout, null, false);
                LauncherUtils3.applyGradientBackground(dialog.findViewById(R.id.ad_all_layout));

                // The ad-choices view uses an id from the theme resources rather than the app
                // resources.
                FBAdChoicesLayout adChoices = (FBAdChoicesLayout) dialog.findViewById(com.king.theme.R.id.ad_choices_layout);
                // The choices view receives the holder's delegate, not the holder's data.
                adChoices.setNativeAd(shortcutHolder.getDelegate());
                bindPrize(prize, dialog);

            }
        } else {
            if (Logger7.isEnabled()) {
                Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
            }

            // With no holder or no data, the same plain layout is used but no ad-choices view is
            // bound.
            dialog = LayoutInflater.from(context).inflate(R.layout.lottery_gift_native_ad_layout, null, false);
            LauncherUtils3.applyGradientBackground(dialog.findViewById(R.id.ad_all_layout));

            bindPrize(prize, dialog);

        }

        // These views must exist in every layout used above, or the listener calls below throw a
        // null pointer exception.
        Button spinNextButton = (Button) dialog.findViewById(R.id.spin_next);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);
        View rootLayout = dialog.findViewById(R.id.rl);

        setupSpinButton(spinNextButton);
        // All three views share this object as click listener, which tells them apart.
        rootLayout.setOnClickListener(this);
        spinNextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The popup listener is stored only after the view is fully built.
        setListener(listener);
        try {
            ArrayList buffer = new ArrayList(4);
            buffer.add(StringLookup.decode(""));
            buffer.add(StringLookup.decode(""));
            buffer.add(StringLookup.decode(""));
            int size = buffer.size();
            if (size == 0) {
                return null;
            }
            int i = 0;
            while (i < size) {
                AppLog2.infoDefault(new StringBuffer().append("").append(buffer.get(i)).toString());
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during this logging makes createView return null instead of the built
            // view.
            return null;
        }
        return dialog;
    }

    /**
     * Lays out and fills the prize views under the given root. Both the native-ad-view branch and
     * the plain-layout branches of createView use it, so every id looked up here must exist under
     * the view passed in.
     */
    public void bindPrize(Prize prize, View dialog) {
        String finalId = StringLookup.decode("");
        String inCode = StringLookup.decode("");
        int len = finalId.length();

        StringBuilder builder = new StringBuilder(new StringBuffer().append(finalId).append(inCode).toString());

        for (int i = len-1; i >= 0; i--) {
            builder.append(finalId.charAt(i));
        }
        String code = builder.toString();

            TextView install = (TextView) dialog.findViewById(R.id.game_install);
            final ImageView imageView = (ImageView) dialog.findViewById(R.id.big_img);
            final View bigimg_bg = dialog.findViewById(R.id.bigimg_bg);
            ViewGroup.LayoutParams bigImgBgLayoutParams = bigimg_bg.getLayoutParams();
            // The large image's height follows a 1.9:1 ratio of the screen width minus 32dp. For
            // example, a 1080px-wide screen at density 3 gives (1080 - 96) / 1.9, truncated to
            // 517px, and its background gets 517 + 36 = 553px.
            int horizontalPadding = DensityUtils.dpToPx(context, 32.0F);
            int deviceWidth = DensityUtils.getRealWidthPixels(context) - horizontalPadding;
            ViewGroup.LayoutParams bigImgLp = imageView.getLayoutParams();
            bigImgLp.height = (int)(deviceWidth / 1.9f);
            bigImgBgLayoutParams.height = bigImgLp.height + DensityUtils.dpToPx(context, 12.0F);
            // The image is shown before any bitmap arrives, so the space is reserved while
            // loading.
            imageView.setVisibility(View.VISIBLE);

            final CircleImageView imageIcon = (CircleImageView) dialog.findViewById(R.id.icon_img);

            //绑定广告内容
            final TextView title = (TextView) dialog.findViewById(R.id.content_title);
            final TextView desc = (TextView) dialog.findViewById(R.id.content_desc);

            // The prize is stored even when it or its image is null, in which case nothing below
            // is bound.
            setPrize(prize);
            if (prize != null && prize.getImage() != null) {
                final ShortcutHolder data = prize.getImage();
                // The holder's action string is loaded as the large image's bitmap.
                if (!TextUtils.isEmpty(data.getAction())) {
                    LauncherUtils3.loadRemoteConfig(data.getAction(), new LoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // A bitmap replaces the content and is stretched with FIT_XY to fill
                            // the fixed-ratio area; a null result shows the placeholder instead.
                            if (bitmap != null) {
                                final boolean isNewBitmap = bitmap != null;
                                if (isNewBitmap) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    imageView.setImageResource(placeholderRes);
                                }
                            } else {
                                imageView.setImageResource(placeholderRes);
                            }
                            // Both the image and its background are made visible after any
                            // successful callback, whether a bitmap arrived or not.
                            imageView.setVisibility(View.VISIBLE);
                            bigimg_bg.setVisibility(View.VISIBLE);
                        }

                        // On failure or error nothing is changed, so the image view keeps whatever
                        // it showed before.
                        @Override
                        public void onFailure(Throwable throwable) {
                        }

                        @Override
                        public void onError(final int errorType, final String errorMessage) {
                        }
                    });
                } else {
                    // With no action string, no load is started and the placeholder is shown at
                    // once.
                    imageView.setImageResource(placeholderRes);
                }
                // The holder's subtitle string is loaded as the round icon's bitmap.
                if (!TextUtils.isEmpty(data.getSubtitle())) {
                    LauncherUtils3.loadRemoteConfig(data.getSubtitle(), new LoadCallback() {
                        @Override
                        public void onSuccess(final Bitmap bitmap) {
                            if (bitmap != null) {
                                final boolean isNewBitmap = bitmap != null;
                                if (isNewBitmap) {
                                    imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageIcon.setImageBitmap(bitmap);
                                    imageIcon.setVisibility(View.VISIBLE);
                                } else {
                                    imageIcon.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // INVISIBLE rather than GONE keeps the icon's space in the layout,
                                // so the text next to it does not shift.
                                imageIcon.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                        }

                        @Override
                        public void onError(int n, final String s) {
                        }
                    });
                } else {
                    // With no subtitle, the icon stays hidden and no load is started.
                    imageIcon.setVisibility(View.INVISIBLE);
                }
                // The three text views are filled from the holder's display title, package and
                // class name, in that order.
                install.setText(data.getDisplayTitle());
                title.setText(data.getPackage());
                desc.setText(data.getClassName());
                // When the bound view triggers the runnable, the holder's data is released before
                // the popup is dismissed.
                data.bind(dialog, new Runnable() {
                    @Override
                    public void run() {
                        data.release();
                        dismiss();
                    }
                });
                // An empty error listener is installed, so ad errors reported through it cause no
                // action here.
                data.setListener(new AdData.AdErrorListener() {});
                data.setFlags(0);
            }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

}
