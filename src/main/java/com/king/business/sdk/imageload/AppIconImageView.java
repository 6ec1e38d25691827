/*
 * Shows an app icon in an image view, either fetched by Glide from a URL or taken from a
 * caller-supplied bitmap. The useLocalBitmap flag switches between the two sources.
 * setLocalImageBitmap sets it and requests a layout, onLayout then pushes the stored bitmap into
 * the view, and setImageUrl clears it so later layout passes leave the Glide result in place. Both
 * loadImage overloads and loadImageWithCallback end in setImageUrl, which uses defaultImageResId
 * as the Glide placeholder and reports the outcome to the stored LoadCallback.
 */
package com.king.business.sdk.imageload;

import app.util.AppLog2;
import app.util.LoadCallback;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.sys.launcher.app.BaseApplication;

/**
 * 实现自定义 view。
 *
 */
public class AppIconImageView extends AppCompatImageView {
    /**
     * Zero means no placeholder; setImageUrl adds placeholder options only when this is non-zero.
     */
    private int defaultImageResId = 0;
    /**
     * Kept after the call that set it, so every later URL load on this view also reports to this
     * callback until another loadImageWithCallback replaces it.
     */
    private LoadCallback imageCallback;
    /**
     * While true, each onLayout pass re-applies localBitmap to the view.
     */
    private boolean useLocalBitmap;
    private Bitmap localBitmap;
    protected Rect bounds = null;
    protected Paint paint = null;

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置默认的图片来源。
     *
     * @param resId 图片来源资源 id。
     */
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    /**
     * 加载图片。
     *
     * @param imageUrl   图片 URL。
     * @param resId      资源 ID。
     * @param needReload 未使用。
     */
    public void loadImage(String imageUrl, int resId, Boolean needReload) {
        // The placeholder comes from defaultImageResId, not from resId, and needReload does not
        // change the request.
        setImageUrl(imageUrl);
    }

    public void loadImage(String imageUrl, Boolean needReload) {
        loadImage(imageUrl, defaultImageResId, needReload);
    }

    /**
     * 设置回调加载图片。
     *
     * @param imageUrl   图片 URL。
     * @param resId      资源 ID。
     * @param needReload 未使用。
     * @param callback   回调函数。
     */
    public void loadImageWithCallback(String imageUrl, int resId, boolean needReload, LoadCallback callback) {
        // Stored before loading so the Glide listener built in setImageUrl can read it when the
        // request finishes.
        this.imageCallback = callback;
        loadImage(imageUrl, resId, needReload);
    }

    /**
     * 设置本地图片。
     *
     * @param b Bitmap 图片。
     */
    public void setLocalImageBitmap(Bitmap b) {
        // invalidate the layout
        if (null != b) {
            useLocalBitmap = true;
        }
        // Stored even when null; a null bitmap leaves the flag unchanged, so if it was already
        // true the next layout sets a null bitmap and clears the image.
        localBitmap = b;
        // The bitmap is not set here directly; the layout pass requested here applies it in
        // onLayout.
        requestLayout();

        int tmp = 0;
        for (int i = 0; i <= 7; i++) {
            if (tmp / 2 == 0) tmp--;
            else tmp++;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (useLocalBitmap) {
            // Runs on every layout pass while the flag is true, so the local bitmap replaces
            // anything set on the view in between, until setImageUrl clears the flag.
            setImageBitmap(localBitmap);
        }
    }

    /**
     * 根据地址加载图片。
     *
     * @param imageUrl 图片的地址。
     */
    public void setImageUrl(String imageUrl) {
        // Loading happens only when the application context exists; otherwise a warning is logged
        // and the view keeps its current image.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // Cleared first so a later layout pass does not overwrite the Glide bitmap with the
            // old local one.
            useLocalBitmap = false;
            // Glide is given the view's own context, not the application context checked above.
            RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap().load(imageUrl);
            if (defaultImageResId != 0) {
                RequestOptions options = new RequestOptions();
                options.placeholder(defaultImageResId);
                builder.apply(options);
            }
            builder.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Bitmap> target,
                                            boolean isFirstResource) {
                    if (imageCallback != null) {
                        imageCallback.onFailure(e);
                    }
                    // Returning false lets Glide go on with its own failure handling on the
                    // target; the callback is told in addition.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource,
                                               Object model,
                                               Target<Bitmap> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    if (imageCallback != null) {
                        imageCallback.onSuccess(resource);
                    }
                    // Returning false lets Glide still set the bitmap into this view; the callback
                    // is notified alongside, not instead.
                    return false;
                }
            }).into(this);
        } else {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        int tmp = 0;
        for (int i = 0; i <= 1; i++) {
            if (tmp / 2 == 0) tmp--;
            else tmp++;
        }
    }

    /**
     * 是否需要重新加载。
     * @return 始终返回 false。
     */
    public boolean getNeedReload() {
        return false;
    }
}
