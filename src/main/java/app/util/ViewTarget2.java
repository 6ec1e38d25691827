/*
 * Wraps a View as an IconSource target. The view is held through a WeakReference and, when strong
 * is true, also by a plain field that keeps it from being collected. Width and height come from
 * the view's laid-out size or its layout params. Drawing is passed to the abstract drawDrawable
 * and drawBitmap only on the main thread, and only while the view still exists; the setters return
 * whether a draw call was made.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sys.launcher.app.BaseApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewTarget2 implements IconSource{
    protected Reference<View> viewRef;
    protected View strongView = null;
    protected boolean measureByView;
    public final static String WARN_DRAWABLE_OFF_MAIN_THREAD;
    public static final String WARN_BITMAP_OFF_MAIN_THREAD;

    static {
        WARN_DRAWABLE_OFF_MAIN_THREAD = StringLookup.decode("");
        WARN_BITMAP_OFF_MAIN_THREAD = StringLookup.decode("");
    }

    /**
     * Null is rejected here, so viewRef always starts with a view. viewRef can later return null
     * once the view is collected, unless strongView holds it.
     */
    public ViewTarget2(View view, boolean measureByView, boolean strong) {
        if (view == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        if(strong) {
            strongView = view;
        }
        viewRef = new WeakReference<View>(view);
        this.measureByView = measureByView;
    }

    @Override
    public int getWidth(){
        int result = 0;
        try{
            List<String> names = new ArrayList<String>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int count = names.size();
            if (count != 0) {
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + names.get(index));
                }
            }
        } catch(Exception ile) {
            ile.printStackTrace();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return result;
        }
        View view = viewRef.get();
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The view's width is used only when measureByView is set and the params are not
            // WRAP_CONTENT. Otherwise, or when that width is 0 before layout, the params width is
            // used, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2). Example: measureByView
            // true, lp.width 200 and a view not yet laid out: getWidth gives 0, so the result
            // falls back to 200.
            result = measureByView && lp != null && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT ? view.getWidth() : 0;
            if(result <= 0 && lp != null) {
                result = lp.width;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    @Override
    public int getHeight(){
        int result = 0;
        Context context = BaseApplication.getAppContext();
        // Without an application context the height is 0 and the view is not consulted.
        if(context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return result;
        }
        View view = viewRef.get();
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            result = measureByView && lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT ? view.getHeight() : 0;
            if(result <= 0 && lp != null) {
                result = lp.height;
            }
        }
        // Below Jelly Bean the height is reported as 0, whatever was computed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? 0 : result;
    }

    @Override
    public IconRenderer getDelegate() {
        // Returns the shared IconRenderer.DEFAULT for every target.
        return IconRenderer.DEFAULT;
    }

    @Override
    public View getView() {
        return viewRef.get();
    }

    // True once the wrapped view has been garbage-collected.
    @Override
    public boolean isVisible() {
        return this.viewRef.get() == null;
    }

    // Identity of the wrapped view, or of this object once the view is gone.
    @Override
    public int getIconSize() {
        View view = viewRef.get();
        return view == null? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean setDrawable(Drawable drawable) {
        boolean drawed = false;
        Context app = BaseApplication.getAppContext();
        if(app != null) {
            // Drawing touches the view, so it happens only on the main looper. Off that thread the
            // call logs a warning and returns false; with no app context nothing is drawn at all.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                View view = viewRef.get();
                if(view != null) {
                    drawDrawable(drawable, view);
                    drawed = true;
                }
            } else {
                AppLog.warn(WARN_DRAWABLE_OFF_MAIN_THREAD);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return drawed;
    }

    protected abstract void drawDrawable(Drawable drawable, View view);

    @Override
    public boolean setBitmap(Bitmap bitmap) {
        boolean drawed = false;
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if(Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if(view != null) {
                drawBitmap(bitmap, view);
                drawed = true;
            }
        } else {
            AppLog.warn(WARN_BITMAP_OFF_MAIN_THREAD);
        }
        // This check runs after any draw, so when the app context is null the result is false even
        // if drawBitmap was already called.
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return drawed;
    }

    protected abstract void drawBitmap(Bitmap bitmap, View view);

}
