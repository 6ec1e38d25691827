package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

/**
 * The host of the GL world: the surface it draws on, its frame count and time, the thread that
 * draws, and the queues that run work on that thread. Here the world draws on the main thread
 * into the view given to attach().
 */
public class ActivityHolder {
    private static final ActivityHolder sInstance = new ActivityHolder();
    private static FrameHandler sHandler;
    private static BitmapCacheFacade sAtlas;
    private static View sSurface;
    private static int sFrameIndex;
    private static long sFrameTime;
    private static final long sRenderThreadId = Looper.getMainLooper().getThread().getId();

    static {
        CachedTexture.initCache();
    }

    /** A handler on the drawing thread. */
    public static class FrameHandler extends Handler {
        FrameHandler() {
            super(Looper.getMainLooper());
        }

        /** Posts the task once: an earlier pending post of it is dropped. */
        public void postDelayedOnce(Runnable r, long delayMillis) {
            removeCallbacks(r);
            postDelayed(r, delayMillis);
        }
    }

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    /** Joins the world to the view it draws on; detach() with the same view parts them. */
    public static void attach(View surface) {
        sSurface = surface;
    }

    public static void detach(View surface) {
        if (sSurface == surface) sSurface = null;
    }

    /** Called as each frame starts drawing, on the drawing thread. */
    public static void onDrawFrame() {
        sFrameIndex++;
        sFrameTime = SystemClock.uptimeMillis();
        CachedTexture.trimCache();
        TweenManager.update();
    }

    /** Whether the world has a surface (its GL context) now. */
    public static boolean isValid() {
        return sSurface != null;
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Context appContext() {
        return getContext();
    }

    public static Context getRenderer() {
        return getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static BitmapCacheFacade getAtlas() {
        if (sAtlas == null) sAtlas = new BitmapCacheFacade();
        return sAtlas;
    }

    public static synchronized FrameHandler getHandler() {
        if (sHandler == null) sHandler = new FrameHandler();
        return sHandler;
    }

    /** The number of frames drawn. */
    public static int getFrameIndex() {
        return sFrameIndex;
    }

    public static int currentFrame() {
        return sFrameIndex;
    }

    public static int currentTime() {
        return sFrameIndex;
    }

    public static int getTime() {
        return sFrameIndex;
    }

    /** When the current frame started (uptime millis). */
    public static long getFrameTime() {
        return sFrameTime;
    }

    public static long currentTimeMillis() {
        return sFrameTime;
    }

    /** The id of the thread that draws the frames. */
    public static long getRenderThreadId() {
        return sRenderThreadId;
    }

    public FrameHandler getFrameHandler() {
        return getHandler();
    }

    public void requestRender() {
        View surface = sSurface;
        if (surface != null) surface.postInvalidate();
    }

    public void requestFrame() {
        requestRender();
    }

    public void post(Runnable r) {
        getHandler().post(r);
        requestRender();
    }

    public void postTask(Runnable r) {
        post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }

    /** Runs the task now when on the drawing thread, else posts it there. */
    public void postNow(Runnable r) {
        if (Looper.myLooper() == getHandler().getLooper()) r.run();
        else post(r);
    }

    public void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    public void cancel(Runnable r) {
        removeCallbacks(r);
    }

    public TextureConfig createTexture(Bitmap bitmap) {
        return TextureHelper.createTexture(bitmap);
    }

    public void deleteTexture(TextureConfig texture) {
        TextureHelper.recycleTexture(texture);
    }
}
