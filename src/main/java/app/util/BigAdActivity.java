/*
 * Shows one queued ad full-screen: onCreate pops an AdData from DialogQueue, inflates a native or
 * plain layout for it, looks up the asset views and fills them in bindAdContent. Images load
 * asynchronously through ImageLoadHelper. ReflectionImageCallback either sets a loaded bitmap
 * directly or asks the activity to build a mirrored, fading copy. The cancel button closes the
 * screen, and onDestroy releases the ad and recycles the large image's bitmap. initViews must run
 * after setContentView and before bindAdContent, because binding reads the view fields that
 * initViews sets.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.king.business.sdk.FBAdChoicesLayout;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.view.roundedimageview.CircleImageView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements OnClickListener only for the cancel button wired in initViews.
 */
public class BigAdActivity extends FixBackPressActivity implements View.OnClickListener {

    private CircleImageView logoView;
    private TextView  titleView;
    private TextView  briefView;
    private ImageView imageView;
    private Button    adButton;
    private View      adView;
    private FBAdChoicesLayout adChoicesLayout;

    /**
     * Ad taken from DialogQueue in onCreate; it stays null if the queue was empty or setup was
     * skipped, and it is released in onDestroy.
     */
    private AdData adInfo;

    static native boolean izYo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, runs only when the application context exists.
        if (BaseApplication.getAppContext() != null) {
            super.onCreate(savedInstanceState);
            adInfo = DialogQueue.getInstance().pop();
            // An empty queue gives null, and the screen closes at once with no content set.
            if (adInfo == null) {
                finish();
            } else {
                // Order matters here: the layout must be the content view before initViews can
                // find its children, and bindAdContent needs those fields.
                adView = inflateAdLayout(adInfo);
                setContentView(adView);
                initViews();
                bindAdContent();
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void bindAdContent() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // For native ads the NativeAdView cast relies on inflateAdLayout having picked an admob
        // layout, and assets are mapped only when all four views were found.
        if (adInfo.isNative()) {
            if (imageView != null && titleView != null && logoView != null && adButton != null) {
                registerNativeAdViews((NativeAdView) adView, imageView, titleView, logoView, adButton);
            }
        }


        String logoUrl = adInfo.getIconUrl();
        String imageUrl = adInfo.getImageUrl();
        String buttonText = adInfo.getCallToAction();
        // A missing call-to-action hides the button rather than showing it empty.
        if (TextUtils.isEmpty(buttonText)) {
            adButton.setVisibility(View.GONE);
        } else {
            adButton.setVisibility(View.VISIBLE);
            adButton.setText(buttonText);
        }

        titleView.setText(adInfo.getTitle());
        briefView.setText(adInfo.getDescription());
        if (adChoicesLayout != null) {
            adChoicesLayout.setNativeAd(adInfo);
        }
        // Native ads take clicks on the whole ad view, while other ads register only the button,
        // so for them the rest of the screen is not clickable.
        if (adInfo.isNative()) {
            adInfo.registerView(adView);
        } else {
            adInfo.registerView(adButton);
        }

        // The logo is requested at its layout size. The main image is requested at screen width by
        // half the screen width, for example 1080 by 540, and it is the only image that gets the
        // reflection.
        if (!TextUtils.isEmpty(logoUrl)) {
            loadImage(logoView, logoUrl, logoView.getLayoutParams().width, logoView.getLayoutParams().height, false);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageView, imageUrl, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenWidth() / 2, true);
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }

    }

    private View inflateAdLayout(AdData adInfo) {
        // Stays null when a native AdData holds a null ad, since instanceof is false for null.
        View mAdLayout = null;
        if (adInfo.isNative()) {
            NativeAd ad = (NativeAd) adInfo.getAd();
            if (ad instanceof NativeAd) {
                mAdLayout = getLayoutInflater().inflate(R.layout.wallpaper_big_admob_content, null);
            } else if (ad instanceof NativeAd) {
                mAdLayout = getLayoutInflater().inflate(R.layout.wallpaper_big_admob_install, null);
            }
        } else {
            mAdLayout = getLayoutInflater().inflate(R.layout.wallpaper_big_ad, null);
        }

        String sub_1 = StringDecoder.decode("");
        int len = sub_1.length();
        StringBuilder sb = new StringBuilder(sub_1 + StringDecoder.decode(""));
        for(int i = len - 1; i >= 0; i=i-1)
            sb.append(sub_1.charAt(i));
        return mAdLayout;
    }

    private void initViews() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Ids come from two resource classes: the image view, choices layout and cancel button use
        // the theme package's ids.
        logoView = (CircleImageView) findViewById(R.id.big_ad_logo);
        imageView = (RatioImageView) findViewById(com.king.theme.R.id.big_ad_image);
        adButton = (Button) findViewById(R.id.big_ad_button);
        titleView = (TextView) findViewById(R.id.big_ad_title);
        briefView = (TextView) findViewById(R.id.big_ad_brief);
        adChoicesLayout = (FBAdChoicesLayout) findViewById(com.king.theme.R.id.ad_choices_layout);

        // Only the cancel button gets this listener, so onClick needs no check of which view was
        // tapped.
        findViewById(com.king.theme.R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Registers the asset views of the given native ad view.
     *
     * @param adView the view to be populated
     */
    public void registerNativeAdViews(NativeAdView adView,
                                      View iv,
                                      View tv,
                                      View logo,
                                      View button) {
        // Asset views are only registered when the arguments were logged without error
        boolean argsLogged = false;
        try {
            List<String> filterArgs = new ArrayList<>(6);
            filterArgs.add(StringDecoder.decode(""));
            filterArgs.add(StringDecoder.decode(""));
            filterArgs.add(StringDecoder.decode(""));
            // Three entries are always added, so count is 3 and the flag is set unless the logging
            // throws.
            int count = filterArgs.size();
            if (count != 0) {
                for (int kq = 0; kq < count; kq++) {
                    StringBuffer filterInternal = new StringBuffer("");
                    filterInternal.append(filterArgs.get(kq));
                    AppLog2.infoDefault(filterInternal.toString());
                }
                argsLogged = true;
            }
        } catch (Exception fe) {
            fe.printStackTrace();
        }
        if (argsLogged) {
            //Register the view used for each individual asset.
            if (adView instanceof NativeAdView) {
                // Tells the NativeAdView which child shows the image, headline, icon and
                // call-to-action.
                adView.setImageView(iv);
                adView.setHeadlineView(tv);
                adView.setIconView(logo);
                adView.setCallToActionView(button);
            } else if (adView instanceof NativeAdView) {
                adView.setImageView(iv);
                adView.setHeadlineView(tv);
                adView.setIconView(logo);
                adView.setCallToActionView(button);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        // Logs the dismissal event before closing the screen.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
        finish();
    }

    private void loadImage(ImageView imageView, String url, int width, int height, boolean needReflect) {
        // Passes the application context so the load request itself holds no activity reference;
        // the callback keeps only weak ones.
        ImageLoadHelper.load(LauncherApplication.getInstance(), url, width, height, new ReflectionImageCallback(imageView, needReflect, this));
    }


    /**
     * Weak references let the activity and the view be collected if the screen closes before a
     * load finishes.
     */
    public static class ReflectionImageCallback extends NoOpHandler {
        private       WeakReference<ImageView>       imageViewRef;
        private       boolean                        reflect;
        private WeakReference<BigAdActivity> activityRef;

        public ReflectionImageCallback(ImageView imageView, boolean reflect, BigAdActivity activity) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.reflect = reflect;
            this.activityRef = new WeakReference<BigAdActivity>(activity);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            ImageView imageView = imageViewRef.get();
            // A collected view or a null bitmap ends the callback with no effect.
            if (imageView != null && bitmap != null) {
                if (reflect) {
                    BigAdActivity itemView       = activityRef.get();
                    // Once the activity is gone, nothing can build the reflection, so the loaded
                    // image is dropped.
                    if(itemView == null)
                        return;
                    try {
                        Bitmap       reflectBitmap = itemView.onSuccess(bitmap);
                        // A recycled result is not set, since drawing a recycled bitmap fails.
                        if (reflectBitmap != null && !reflectBitmap.isRecycled()) {
                            imageView.setImageBitmap(reflectBitmap);
                        }
                    } catch (OutOfMemoryError e) {
                        // The double-height bitmap can exhaust memory; in that case the activity
                        // closes instead of the error propagating.
                        System.gc();
                        // Force finish activity
                        itemView.finish();
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

        }

        /**
         * A failed or erroneous load leaves the view as the layout defined it.
         */
        @Override
        public void onFailure(Throwable t) {

        }

        @Override
        public void onError(int type, String message) {

        }

    }

    /**
     * Builds a bitmap twice as tall as the input, with the original on top and a vertical mirror
     * below it that fades out through a gradient mask.
     */
    private Bitmap onSuccess(Bitmap bitmap) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int      width            = bitmap.getWidth();
        int      height           = bitmap.getHeight();
        Matrix   matrix           = new Matrix();
        Canvas   canvas;
        Paint    paint;
        Bitmap   reflectionBitmap;
        Shader   shader;

        matrix.postScale(1, -1);    //Flipping in the vertical direction
        // Scaling by (1,-1) and then translating by 2h maps row y to 2h - y, so row 0 lands at 2h
        // and row h lands at h, which fills the lower half. With h=100, rows 0 to 100 go to rows
        // 200 to 100.
        matrix.postTranslate(0, height * 2);    //Moving the mirrored copy below the original
        // ARGB_4444 uses half the memory of ARGB_8888, at the cost of colour depth.
        reflectionBitmap = Bitmap.createBitmap(width, height + height, Bitmap.Config.ARGB_4444);

        canvas = new Canvas(reflectionBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(bitmap, matrix, null);

        paint = new Paint();
        // The gradient runs from y=h to y=1.5h (0.75 of 2h), with alpha going from 0x66 down to 0.
        // CLAMP keeps alpha at 0 past 1.5h, so with h=100 the reflection fades between rows 100
        // and 150 and is blank from 150 to 200.
        shader = new LinearGradient(0, bitmap.getHeight(), 0, reflectionBitmap.getHeight() * .75f, 0x66ffffff,
                0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // DST_IN keeps the pixels already drawn, scaled by the paint's alpha, so the rectangle
        // works as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The rectangle covers only the lower half, so the original image keeps full opacity.
        canvas.drawRect(0, height, width, reflectionBitmap.getHeight(), paint);

        Context context = BaseApplication.getAppContext();
        if(context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return reflectionBitmap;
    }


    @Override
    public void onDestroy() {
        Set<String> safeArgs = new HashSet<String>();
        safeArgs.add(StringDecoder.decode(""));
        safeArgs.add(StringDecoder.decode(""));
        safeArgs.add(StringDecoder.decode(""));
        int count = safeArgs.size();
        if(count == 0) {
            BaseApplication.getAppContext();
            return;
        }

        safeArgs.add(StringDecoder.decode(""));

        super.onDestroy();
        // adInfo is null when the queue was empty or the context was missing at creation.
        if (adInfo != null) {
            adInfo.release();
        }
        if (imageView != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            // The view lets go of the bitmap before it is recycled, so the view never draws a
            // recycled bitmap.
            imageView.setImageBitmap(null);
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Only the large image's bitmap is recycled here; the logo bitmap is not
                    // touched.
                    bitmap.recycle();
                    bitmapDrawable.setCallback(null);
                    System.gc();
                }
            }
        }
        BaseApplication.getAppContext();
    }
}
