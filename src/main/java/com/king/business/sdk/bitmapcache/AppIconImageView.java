/*
 * A View that draws one bitmap scaled into its measured bounds, with two fallbacks: a solid color
 * or a default resource icon. loadUrl asks Glide for the image at the view's current size and
 * stores the result through setImageBitmap, which triggers a redraw. onDraw paints the loaded
 * bitmap, or else defaultColor, or else the default icon. Default icons are shared across
 * instances through a static, lock-guarded cache of weak references keyed by resource id.
 * Collected entries are purged when the view is hidden or detached. ImageCallback is the
 * FileLoader route; it applies a result only while the URL still matches.
 */
package com.king.business.sdk.bitmapcache;

import com.king.launcher.LauncherApplication;
import app.util.AppLog2;
import app.util.BitmapHolder;
import app.util.FileLoader;
import app.util.PersistentStringSet;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AppIconImageView extends View {

    /**
     * Lock for resourceCache and referenceQueue. It is static, so every instance contends on the
     * same object.
     */
    private static Object cancelFlag = new Object();
    /**
     * Maps a drawable resource id to a weak bitmap reference. An entry can outlive its bitmap
     * until getDefaultIconBitmap or clearStaleReferences removes it.
     */
    private static SparseArray<AppConfigEntry> resourceCache = new SparseArray<>();
    /**
     * The garbage collector enqueues each AppConfigEntry here once its bitmap is cleared.
     * clearStaleReferences drains the queue.
     */
    private static ReferenceQueue<Bitmap> referenceQueue = new ReferenceQueue<>();
    private final String simpleName = AppIconImageView.class.getSimpleName();
    private String url = null;
    /**
     * Null means nothing is loaded yet, so onDraw falls back to the color or the default icon.
     */
    public Bitmap imageBitmap = null;
    /**
     * Set on the canvas in onDraw so scaled bitmaps get anti-aliasing and bitmap filtering.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The drawBitmap destination rectangle. It stays 0,0,0,0 until the first onMeasure, so drawing
     * before that shows nothing.
     */
    protected Rect bounds = new Rect(0, 0, 0, 0);
    protected Paint paint = null;
    /**
     * Parsed by Color.parseColor at every draw. A value such as "#FF0000" works, while an
     * unparseable one throws IllegalArgumentException from onDraw.
     */
    private String defaultColor;
    private Set<ImageCallback> pendingTargets = new HashSet<>();
    private StateListener stateListener = null;
    private int sampleSize = 20;
    private boolean fadeEnabled;
    private CallbackHolder holder = null;
    /**
     * -1 means no default icon. getDefaultIconBitmap then returns null and the fallback draws
     * nothing.
     */
    private int defaultImageId = -1;
    private int contextHash;
    private Context context;

    public AppIconImageView(Context context, AttributeSet as) {
        super(context, as);
        this.context = context;
    }

    public void setDefaultColor(String color) {
        // Clearing the bitmap makes the color take effect, but there is no invalidate here, so it
        // shows on the next redraw.
        this.defaultColor = color;
        imageBitmap = null;
    }

    // Drops cache entries whose bitmaps have been garbage collected
    private void clearStaleReferences() {
        Context cxt = BaseApplication.getAppContext();
        if (cxt != null) {
            AppLog2.infoDefault(cxt.getPackageName());
        }
        synchronized (cancelFlag) {
            AppConfigEntry entry;
            // poll never blocks, so the loop ends as soon as no collected entry is waiting. The
            // cast holds because only AppConfigEntry objects are registered with this queue.
            while ((entry = (AppConfigEntry) referenceQueue.poll()) != null) {
                resourceCache.delete(entry.getId());
            }
        }
        AppLog2.info( StringLookup.decode(""), new StringBuffer().append( StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Returns a live cached bitmap when there is one. A dead entry is deleted, and the resource is
     * decoded again and re-cached. The result is null without an app context, with defaultImageId
     * -1, or when decodeResource fails.
     */
    private Bitmap getDefaultIconBitmap() {
        Bitmap bitmap = null;

        if (BaseApplication.getAppContext() != null) {
            // Lookup, decode and put all run under the shared lock, so a second view needing the
            // same id finds the first view's entry.
            synchronized (cancelFlag) {
                AppConfigEntry entry = resourceCache.get(defaultImageId);
                if (entry != null) {
                    bitmap = entry.get();
                    if (bitmap == null) {
                        resourceCache.delete(defaultImageId);
                    }
                }

                if (bitmap == null) {
                    if (defaultImageId != -1) {
                        bitmap = BitmapFactory.decodeResource(LauncherApplication.getInstance().getApplicationContext().getResources(), defaultImageId);
                    }

                    if (bitmap != null) {
                        entry = new AppConfigEntry(defaultImageId, bitmap, referenceQueue);
                        resourceCache.put(defaultImageId, entry);
                    }
                }
            }
        }

        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The resource is applied only if the passed url equals the view's current url. A late result
     * for an earlier loadUrl is therefore dropped. After a successful apply, state 1 is reported.
     */
    public synchronized void applyBitmap(String url, BitmapHolder resource, int sampleSize) {
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else if (
                resource != null
                        && !TextUtils.isEmpty(url)
                        && url.equals(getUrl()) && resource != null
                        && !resource.isRecycled()) {
            resource.loadInto(this, sampleSize);
            if (stateListener != null) {
                stateListener.onState(1);
            }
        }

        cxt = BaseApplication.getAppContext();
        if (cxt != null && cxt.getPackageName() == null) {
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds take the spec size whatever its mode. For example, AT_MOST 300 wide and EXACTLY
        // 120 high gives bounds 0,0,300,120.
        int specWidth = measureDimension(widthMeasureSpec);
        int specHeight = measureDimension(heightMeasureSpec);
        bounds.set(0, 0, specWidth, specHeight);
    }

    /**
     * Returns the spec's size part, or 0 when no app context is available.
     */
    private int measureDimension(int mode) {
        int result = 0;
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {
            int specMode = MeasureSpec.getMode(mode);
            int specSize = MeasureSpec.getSize(mode);
            result = specSize;
        }
        cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            return 0;
        }

        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        Set<String> stringSet = new HashSet<>(1);
        stringSet.add( StringLookup.decode(""));
        stringSet.add( StringLookup.decode(""));
        if (stringSet.isEmpty()) {
            Context cxt = BaseApplication.getAppContext();
            return;
        }

        stringSet.add( StringLookup.decode(""));

        super.onDetachedFromWindow();
        // Detaching purges dead cache entries, empties pendingTargets and drops stateListener, so
        // the view keeps no strong link to pending loads.
        clearStaleReferences();
        if (pendingTargets != null && pendingTargets.size() > 0) {
            for (ImageCallback callback : pendingTargets) {
                callback.setListener(null);
            }
            pendingTargets.clear();
        }
        stateListener = null;

        BaseApplication.getAppContext();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only GONE and INVISIBLE purge the cache. VISIBLE falls through the switch and does
        // nothing.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                clearStaleReferences();
                return;
        }
    }

    private void startFadeIn() {
        // Alpha goes from 0 to 1 over 500 ms. Without fillAfter, the view returns to normal
        // drawing once the animation ends.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        anim.setFillAfter(false);
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {
            super.onDraw(canvas);

            // The paint is created lazily on the first draw, so initPaint need not be called
            // beforehand.
            if (paint == null) {
                initPaint();
            }

            if (bounds != null && paint != null) {
                canvas.setDrawFilter(drawFilter);
                Bitmap bitmap = imageBitmap;
                if (bitmap == null) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        // A subclass may draw the bitmap itself by returning true. The base hook
                        // returns false, so the bitmap is scaled into bounds.
                        if (!onDrawBitmap(canvas, bitmap)) {
                            canvas.drawBitmap(bitmap, null, bounds, paint);
                        }
                    } else {
                        // A recycled bitmap cannot be drawn, so it is treated like a missing one.
                        if (!TextUtils.isEmpty(defaultColor)) {
                            drawDefaultColor(canvas);
                        } else {
                            drawDefaultIcon(canvas);
                        }
                    }

                } else if (!TextUtils.isEmpty(defaultColor)) {
                    drawDefaultColor(canvas);
                } else {
                    drawDefaultIcon(canvas);
                }
            }
        }
        cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            return;
        }
    }

    private void drawDefaultColor(Canvas canvas) {
        // Fills the whole canvas rather than just bounds.
        canvas.drawColor(Color.parseColor(defaultColor));
    }

    public final void drawDefaultIcon(Canvas canvas) {
        Set<String> stringSet = new HashSet<>(8);
        stringSet.add( StringLookup.decode(""));
        stringSet.add( StringLookup.decode(""));
        if (!stringSet.isEmpty()) {
            stringSet.add( StringLookup.decode(""));
            Bitmap bitmap = getDefaultIconBitmap();
            // When no default icon can be produced, this fallback draws nothing.
            if (bitmap != null && !onDrawBitmap(canvas, bitmap)) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        }
        AppLog2.info( StringLookup.decode(""), new StringBuffer().append( StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Glide delivers onResourceReady on the main thread, so this invalidate runs on the UI
        // thread on that path.
        this.imageBitmap = bitmap;
        invalidate();
    }

    public void setDefaultImageId(int resId) {
        // Clearing the bitmap shows the icon on the next draw, unless defaultColor is set, since
        // the color takes precedence in onDraw.
        this.defaultImageId = resId;
        this.imageBitmap = null;
        invalidate();
    }

    public void initPaint() {
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void loadUrl(String url, Boolean enabled) {
        this.url = url;
        // The enabled Boolean is unboxed into fadeEnabled, so passing null throws
        // NullPointerException.
        this.contextHash = context.hashCode();
        this.fadeEnabled = enabled;
        this.sampleSize = 20;
        loadImage();
    }

    private void loadImage() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {
            // Width and height are read at call time, so the requested size is whatever the view
            // has been laid out to at that moment.
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>(getWidth(), getHeight()) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            setImageBitmap(resource);
                        }
                    });
        }

        Context cxt = BaseApplication.getAppContext();
        if (cxt == null) {
            return;
        }
    }

    /**
     * Subclass hook: return true after drawing the bitmap to suppress the default scaled draw.
     */
    protected boolean onDrawBitmap(Canvas canvas, Bitmap bitmap) {
        return false;
    }

    /**
     * State codes used here: 1 after applyBitmap applies a bitmap, and 2 when a FileLoader result
     * is null.
     */
    public interface StateListener {
        void onState(int state);
    }

    /**
     * Holds the view and listener only weakly, so a pending load does not keep them alive.
     */
    public static class ImageCallback implements FileLoader.ResultCallback {
        private WeakReference<AppIconImageView> viewRef;
        private WeakReference<StateListener> listenerRef;
        private String url;
        private boolean persistToDisk;
        private int sampleSize;

        public void setListener(StateListener listener) {
            // A null argument returns early, so any earlier listener is kept rather than cleared.
            if (listener == null) {
                return;
            }

            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onResult(final BitmapHolder resource) {
            // A null result reports state 2 and skips both disk recording and applying.
            if (resource == null) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onState(2);
                }
                return;
            }

            // The cache file's path is recorded only when persistence is requested and the file
            // already exists.
            if (persistToDisk) {
                File cacheFile = FileLoader.getInstance().getCacheFile(url);
                if (cacheFile != null && cacheFile.exists()) {
                    PersistentStringSet.getInstance().add(cacheFile.getAbsolutePath());
                }
            }

            AppIconImageView target = viewRef.get();

            if (target != null) {
                // The fade starts before applyBitmap. If the URL no longer matches, the view fades
                // in its existing content.
                target.startFadeIn();
                target.applyBitmap(this.url, resource, sampleSize);
            }
        }
    }

    /**
     * Keeps the resource id so an entry polled from referenceQueue after collection can be deleted
     * from resourceCache by key.
     */
    class AppConfigEntry extends WeakReference<Bitmap> {
        private int id;

        public AppConfigEntry(int id, Bitmap bitmap, ReferenceQueue<? super Bitmap> queue) {
            super(bitmap, queue);
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    class CallbackHolder {
    }

}
