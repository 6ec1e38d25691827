/*
 * A GL frame layout that draws the system wallpaper as a texture held in one static cache shared
 * by every instance. When a clickable source layer is set, it draws that layer faded instead.
 * loadWallpaper and applyWallpaper choose between two paths. One fetches the wallpaper from
 * WallpaperManager, scales it and hands it to the cache, which can save it to a file on a posted
 * task. The other decodes that saved file. setScrollOffset feeds the horizontal shift used in
 * draw. A receiver registered at construction triggers refreshes and must be unregistered through
 * onDetach.
 */
package app.util;

import android.app.IWallpaperManager;
import android.app.IWallpaperManagerCallback;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.king.launcher.Launcher;
import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class LiveWallpaperView extends GLFrameLayout {
    
    /**
     * Texture holding the wallpaper bitmap that also tracks reload and save state. dirty starts
     * true, so the first load fetches from WallpaperManager instead of reading the file.
     */
    static class WallpaperCache extends TextureBase {
        public boolean dirty = true;
        /**
         * Set by save and consumed by the next onBitmapReady, so a refreshing save persists at
         * most one delivered bitmap.
         */
        private boolean pendingSave = false;
        private boolean saving = false;
        private File file = new File(OverlayHolder.getInstance().getContext()
                .getFilesDir(), StringDecoder.decode(""));

        public WallpaperCache() {
        }

        public String getFilePath() {
            return file.getPath();
        }

        /**
         * refresh is passed as needsReload by applyWallpaper. It is true only for freshly fetched
         * wallpapers, so a bitmap just decoded from the file is not written back.
         */
        public void save(Bitmap bitmap, boolean refresh) {
            super.setBitmap(bitmap);
            pendingSave = refresh;
        }

        /**
         * A reload is needed when the cache is marked dirty or the saved file is gone. For
         * example, dirty false with a deleted file still returns true.
         */
        public boolean needsReload() {
            return dirty || !file.exists();
        }

        public boolean isSaving() {
            return saving;
        }

        @Override
        public void onEventQueued(BasePoolItem event) {
            // The event is cast without a check, so any event that is not a DrawState throws
            // ClassCastException.
            DrawState state = (DrawState) event;
            sharedHolder.mapToScreen(state);
        }

        @Override
        public void onBitmapReady(final Bitmap bitmap) {
            if (pendingSave) {
                pendingSave = false;
                // saving stays true until the posted task ends. Meanwhile applyWallpaper fetches
                // from WallpaperManager instead of decoding the file.
                saving = true;

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The bitmap may be recycled before the task runs, in which case
                            // nothing is written. Otherwise the task writes and then recycles it,
                            // so it owns the bitmap.
                            if (!bitmap.isRecycled()) {
                                WallpaperUtils2.computeDarkWallpaper(OverlayHolder
                                        .getInstance().getContext());
                                BitmapIO.saveBitmap(bitmap, file);
                                bitmap.recycle();
                            }
                        } catch (Exception ex) {
                            // a failed save only leaves the file cache stale
                        }
                        // This is reset outside the try, so a failed write still clears the flag
                        // and later loads can read the file again.
                        saving = false;
                    }
                };

                ActivityHolder.getInstance().post(task);
            } else {
                // When nothing needs saving the bitmap is recycled at once; the callback owns each
                // bitmap it receives.
                bitmap.recycle();
            }
        }

        @Override
        public void onInvalidate() {
            sharedHolder.dirty = true;
        }
    }

    /**
     * Created by the first instance's constructor. Later constructors only mark it dirty, forcing
     * a fresh fetch.
     */
    private static WallpaperCache sharedCache;
    public static final String WALLPAPER_PREFIX = StringDecoder.decode("");

    /**
     * Fraction of the spare texture width to scroll past. With a 2160 px bitmap in a 1080 px view,
     * 0.5 shifts the texture by -540 px.
     */
    private float scrollOffsetX = 0;
    private float scrollOffsetY = 0;

    class ScreenReceiver extends BroadcastReceiver {

        public static final String actionWallpaperChanged = StringDecoder.decode("");

        public static final String extraKey = StringDecoder.decode("");

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first registered action refreshes the cache only when the settings check passes.
            // The other registered action goes to onScreenChanged.
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                if (AppSettings2.getInstance().isEnabledInSettings()) {
                    sharedCache.refresh();
                }
            } else {
                intent.getBooleanExtra(extraKey, false);
                onScreenChanged();
            }
        }
    }

    /**
     * Set in applyWallpaper when the cached bitmap is at least twice the screen width. It lets
     * setScrollOffset apply real offsets instead of centering.
     */
    private boolean brightWallpaper = false;
    /**
     * Time stamp of the last wallpaper fetch in refreshWallpaperSize, used to space fetches at
     * least 3000 ms apart.
     */
    private long lastUpdateTime = 0;
    private boolean paused = false;
    /**
     * Static transform whose target is the shared cache. The cache maps queued draw states through
     * it and marks it dirty on invalidation.
     */
    public static final GlTextureDrawable.ViewportTransform sharedHolder = new GlTextureDrawable.ViewportTransform();
    /**
     * When non-null and clickable, draw delegates to this layer and applyWallpaper skips loading.
     */
    private SortableLayer wallpaperSource;
    private ScreenReceiver screenReceiver;
    
    /**
     * Latch set after a size suggestion. While set, the next refreshWallpaperSize clears it and
     * the wallpaper cache instead of suggesting again.
     */
    private boolean sizeSuggested = false;
    
    public LiveWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());

        if (sharedCache == null) {
            sharedCache = new WallpaperCache();
            sharedHolder.target = sharedCache;
        } else {
            sharedCache.dirty = true;
        }

        setFreeLayoutEnabled(true);

        screenReceiver = new ScreenReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));

        // Registered per instance, so each view must call onDetach to unregister it.
        getContext().registerReceiver(screenReceiver, filter);
        
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    protected void drawBase(Canvas c) {
        super.draw(c);
    }

    @Override
    public void draw(Canvas c) {
        drawBase(c);

        // Without a clickable source the shared texture is drawn. Nothing is drawn until the cache
        // holds or is ready with a texture.
        if (wallpaperSource == null || !wallpaperSource.isClickable()) {
            if (sharedCache.hasTexture() || sharedCache.isTextureReady()) {
                // The canvas is assumed to be a GL recording canvas; any other canvas type throws
                // ClassCastException.
                GLES20RecordingCanvas glc = (GLES20RecordingCanvas) c;
                
                glc.translate(-(scrollOffsetX * (sharedCache.getBitmapWidth() - getWidth())), 0);

                glc.drawTexture(sharedCache, 0, 0, null);
            }

        } else {
            // A selected source scrolls by the Y offset, otherwise by the X offset.
            float offset = wallpaperSource.isSelected() ? scrollOffsetY
                    : scrollOffsetX;
            LauncherManager.getHelper().drawFaded(c, wallpaperSource,
                    getWidth(), getHeight(), offset);

            // Invalidating from inside draw keeps frames coming while needsRedraw holds, which
            // animates the faded source.
            if (needsRedraw()) {
                invalidate();
            }
        }
        
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * True only when a launcher callback exists, custom mode or the settings flag is on, and the
     * launcher is neither transitioning nor paused.
     */
    private boolean needsRedraw() {
        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback == null) {
            return false;
        }
        boolean customMode = callback.isCustomMode()
                || AppSettings2.getInstance().isEnabledFlag();

        return customMode
                && !callback.isTransitioning() && !callback.isPaused();
    }

    /**
     * Offsets are taken as given only for a wide wallpaper or when the setting is enabled.
     * Otherwise X is pinned to 0.5, centering the texture, and Y keeps its old value. Invalidation
     * happens only when X actually changes.
     */
    public void setScrollOffset(float mul, float v) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (brightWallpaper || AppSettings2.getInstance().isEnabledInSettings()) {
            scrollOffsetX = mul;
            scrollOffsetY = v;
            invalidate();
        } else {
            if (scrollOffsetX != 0.5f) {
                scrollOffsetX = 0.5f;
                invalidate();
            }
        }
        
        ArrayList<String> ids = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                ids.add(StringDecoder.decode("") + i);
            }
        }
        
        ids.isEmpty();
    }

    public void onDetach() {
        getContext().unregisterReceiver(screenReceiver);
    }

    @Override
    public void onVisibilityChanged(GLView changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    protected void onScreenChanged() {

    }

    /**
     * Suggests desired wallpaper dimensions on supported devices, at most once per 3000 ms. Calls
     * alternate through sizeSuggested: after a suggestion, the next call clears the latch and the
     * wallpaper cache, and a later call may suggest again.
     */
    private void refreshWallpaperSize(WallpaperManager wpm) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (DeviceChecker2.isDeviceSupported()) {
            long time = SystemClock.elapsedRealtime() - lastUpdateTime;
            if (!sizeSuggested) {
                if (time > 3000) {
                    // The time stamp is updated before fetching, so a null bitmap still delays the
                    // next attempt by 3000 ms.
                    lastUpdateTime = SystemClock.elapsedRealtime();    
                    
                    Bitmap bitmap = WallpaperUtils2.fetchBitmap(wpm);
                    if (bitmap != null) {
                        Context applicationContext = getContext()
                                .getApplicationContext();

                        int wallpaperMode = WallpaperSetter
                                .getWallpaperMode(applicationContext);
                        // Mode 0 uses the service-based check in suggestWallpaperSize. Mode 1
                        // targets one screen width, and any other mode targets two.
                        if (wallpaperMode == 0) {
                            if (suggestWallpaperSize(applicationContext, wpm,
                                    bitmap.getWidth(), bitmap.getHeight())) {
                                sizeSuggested = true;
                            }
                        } else {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            boolean lockEnabled = wallpaperMode == 1;

                            int screenWidth = DensityUtils
                                    .getScreenWidth(applicationContext);
                            int screenHeight = DensityUtils
                                    .getScreenHeight(applicationContext);

                            int desiredWallpaperWidth = wpm
                                    .getDesiredMinimumWidth();
                            int desiredWallpaperHeight = wpm
                                    .getDesiredMinimumHeight();

                            if (!lockEnabled) {
                                // On a 1080x2340 screen the target is 2160x2340. Desired minimums
                                // count only when positive, so an unset minimum of 0 does not
                                // force a suggestion.
                                if (bitmapWidth != screenWidth * 2
                                        || bitmapHeight != screenHeight
                                        || (desiredWallpaperWidth > 0 && desiredWallpaperWidth != screenWidth * 2)
                                        || (desiredWallpaperHeight > 0 && desiredWallpaperHeight != screenHeight)) {
                                    // When updateWallpaperSize reports failure, the dimensions are
                                    // suggested directly. The latch is set in either case.
                                    if (!WallpaperSetter
                                            .updateWallpaperSize(applicationContext, wpm, false)) {
                                        wpm.suggestDesiredDimensions(
                                                screenWidth * 2, screenHeight);
                                    }
                                    sizeSuggested = true;
                                }
                            } else {
                                if (bitmapWidth != screenWidth
                                        || bitmapHeight != screenHeight
                                        || (desiredWallpaperWidth > 0 && desiredWallpaperWidth != screenWidth)
                                        || (desiredWallpaperHeight > 0 && desiredWallpaperHeight != screenHeight)) {
                                    // Here the target is exactly one screen, for example
                                    // 1080x2340.
                                    wpm.suggestDesiredDimensions(screenWidth,
                                            screenHeight);
                                    sizeSuggested = true;
                                }
                            }
                        }
                    }
                }
            } else {
                sizeSuggested = false;
                WallpaperUtils2.clearCache();
            }
        }

        BaseApplication.getAppContext();
    }

    public void onOffsetChanged(float xOffset, float yOffset) {
        
    }

    /**
     * postInvalidate is safe to call from a non-UI thread. A redraw is requested only when the new
     * source is clickable, because only then does draw use it.
     */
    public void setSource(SortableLayer layer) {
        wallpaperSource = layer;
        if (wallpaperSource != null && wallpaperSource.isClickable()) {
            postInvalidate();
        }
    }

    /**
     * Marking the cache dirty makes the next applyWallpaper fetch from WallpaperManager instead of
     * decoding the saved file.
     */
    public void reloadWallpaper() {
        sharedCache.dirty = true;
        loadWallpaper(false);
    }

    /**
     * With immediate set, while ThreadManager.runningOn(0) holds, the work is posted to
     * ThreadManager queue 6. In every other case it runs on the caller's thread.
     */
    public void loadWallpaper(final boolean immediate) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (immediate) {

            if (ThreadManager.runningOn(0)) {
                ThreadManager.post(6,
                        new Runnable() {
                            @Override
                            public void run() {
                                applyWallpaper(immediate);
                            }
                        });
            } else {
                applyWallpaper(immediate);
            }

        } else {
            applyWallpaper(immediate);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * listed is true unless building the list throws. Loading then proceeds only when not paused,
     * the setting is off, the wallpaper check fails or the context is null, and no clickable
     * source is set.
     */
    private void applyWallpaper(boolean immediate) {
        boolean listed;
        try {
            ArrayList<String> arr = new ArrayList<String>(6);

            arr.add(StringDecoder.decode(""));

            arr.add(StringDecoder.decode(""));

            arr.add(StringDecoder.decode(""));

            int size = arr.size();
            listed = size != 0;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arr.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listed = false;
        }

        if (listed && !paused && !AppSettings2.getInstance().isEnabledInSettings()
                && (getContext() == null || !WallpaperUtils2.hasWallpaperSet(getContext()))
                && (wallpaperSource == null || !wallpaperSource.isClickable())) {

            WallpaperManager wpm = null;

            try {
                // needsReload is read before dirty is cleared, because it includes dirty and its
                // value decides whether save will persist the bitmap.
                boolean needsReload = sharedCache.needsReload();

                // A save in progress also forces a fetch, so a file still being written is never
                // decoded.
                if (needsReload || sharedCache.isSaving()) {
                    sharedCache.dirty = false;

                    wpm = WallpaperManager.getInstance(getContext());

                    if (canUseWallpaper()) {
                        refreshWallpaperSize(wpm);
                    }

                    // If the first load returns null, the call is repeated with the flag set to
                    // true.
                    Bitmap wallpaper = WallpaperUtils2.loadBitmap(wpm, false);

                    if (wallpaper == null) {
                        wallpaper = WallpaperUtils2.loadBitmap(wpm, true);
                    }

                    if (wallpaper != null && !wallpaper.isRecycled()) {
                        Bitmap res = scaleBitmap(wallpaper);
                        sharedCache.save(res, needsReload);

                        // For example, a 2160 px cached bitmap on a 1080 px screen sets
                        // brightWallpaper, enabling scroll offsets.
                        brightWallpaper = sharedCache.getBitmapWidth() >= PathResolver
                                .getScreenWidth() * 2.0f;

                        postInvalidate();

                        WallpaperUtils2.computeDarkWallpaper(getContext());
                    }
                } else {
                    // Decoding the saved file avoids asking WallpaperManager again. A null result
                    // marks the cache dirty and retries, and the retry takes the fetch branch.
                    Bitmap wallpaper = BitmapFactory.decodeFile(sharedCache
                            .getFilePath());

                    if (wallpaper == null) {
                        sharedCache.dirty = true;
                        loadWallpaper(immediate);
                    } else {
                        sharedCache.save(wallpaper, false);
                    }
                }
            } catch (Throwable ex) {
                // the previous wallpaper stays on failure
            } finally {
                // forgetLoadedWallpaper releases the manager's cached copy. It runs in finally, so
                // it also runs when loading throws.
                if (wpm != null) {
                    wpm.forgetLoadedWallpaper();
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Subclasses can override this to return false and skip refreshWallpaperSize during loads.
     */
    protected boolean canUseWallpaper() {
        return true;
    }

    /**
     * Resamples to the target dimensions and then normalizes. The result is what the cache stores
     * and may save.
     */
    private Bitmap scaleBitmap(Bitmap wallpaper) {
        return BitmapScaler.normalize(BitmapScaler.resample(wallpaper,
                Dimens.targetWidth, Dimens.targetHeight));
    }

    /**
     * Reads two private fields by reflection to reach the wallpaper service. It decodes only the
     * bounds of the current system wallpaper and compares its width with two screen widths.
     * Returns true only when it actually suggested dimensions. It returns false when sizes already
     * match, when data is missing, or when any Throwable occurs, such as a null descriptor or a
     * missing field.
     */
    private boolean suggestWallpaperSize(Context applicationContext,
            WallpaperManager wpm, int bitmapWidth, int bitmapHeight) {
        boolean bSuggest = true;

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            try {
                Field declaredField = wpm.getClass().getDeclaredField(
                        StringDecoder.decode(""));

                declaredField.setAccessible(true);
                Object object = declaredField.get(wpm);

                Bundle outParams = new Bundle();

                declaredField = object.getClass().getDeclaredField(StringDecoder.decode(""));
                declaredField.setAccessible(true);
                IWallpaperManager service = (IWallpaperManager) declaredField
                        .get(object);

                ParcelFileDescriptor servicefd = service.getWallpaper(applicationContext.getPackageName(),
                        (IWallpaperManagerCallback) object, WallpaperManager.FLAG_SYSTEM, outParams, android.os.UserHandle.myUserId());

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(servicefd.getFileDescriptor(),
                        null, options);
                
                int wallpaperWidth = options.outWidth;
                int wallpaperHeight = options.outHeight;

                int hint = service.getWidthHint(android.view.Display.DEFAULT_DISPLAY);
                int hintHeight = service.getHeightHint(android.view.Display.DEFAULT_DISPLAY);
                // Service hints that are not positive fall back to the manager's desired minimum
                // sizes.
                if (hint <= 0 || hintHeight <= 0) {
                    hint = wpm.getDesiredMinimumWidth();
                    hintHeight = wpm.getDesiredMinimumHeight();
                }

                // size or hint not available
                if (wallpaperWidth <= 0 || wallpaperHeight <= 0 || hint <= 0
                        || hintHeight <= 0) {
                    return false;
                }
                
                int screenWidth = DensityUtils.getScreenWidth(applicationContext);
                int screenHeight = DensityUtils.getScreenHeight(applicationContext);
                
                if(hintHeight == 0) {
                    hintHeight = screenHeight;
                }
                
                boolean updateToTwoScreens = false;
                
                // width the wallpaper gets when scaled up to the hinted height
                if(wallpaperHeight < hintHeight) {
                    // Scales the width to the hinted height. A 1920x1080 wallpaper with a 2340
                    // hint becomes 4160 wide, at least 2160 on a 1080 px screen, so two screens
                    // are chosen.
                    wallpaperWidth = (int) ((float) wallpaperWidth * hintHeight / wallpaperHeight);
                }
                
                updateToTwoScreens = (wallpaperWidth >= 2*screenWidth);
                
                if(!updateToTwoScreens) {
                    // Nothing is suggested when the fetched bitmap already has the target size,
                    // and the method then returns false.
                    if(bitmapWidth != screenWidth || bitmapHeight != screenHeight) {
                        wpm.suggestDesiredDimensions(screenWidth, screenHeight);                                
                    } else {
                        bSuggest = false;
                    }
                } else {
                    if(bitmapWidth != 2*screenWidth || bitmapHeight != screenHeight) {
                        wpm.suggestDesiredDimensions(2 * screenWidth, screenHeight);
                    } else {
                        bSuggest = false;
                    }
                }
            } catch (Throwable e) {
                bSuggest = false;
            }
        } else {
            bSuggest = false;
        }

        Context callbackContext = BaseApplication.getAppContext();
        // A null package name on the app context overrides the result with false.
        if (callbackContext != null && callbackContext.getPackageName() == null) {
            return false;
        }
        
        return bSuggest;
    }

    /**
     * Mirrors the condition setScrollOffset uses to accept real offsets.
     */
    public boolean isImageReady() {
        return brightWallpaper || AppSettings2.getInstance().isEnabledInSettings();
    }

}
