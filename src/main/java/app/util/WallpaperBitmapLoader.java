/*
 * Builds, caches and applies a wallpaper bitmap by drawing one SVG drawable, scaled to twice the
 * screen width and the full screen height, and storing the result as PNG files in the app's
 * private files directory. Each wallpaper id 0, 1 or 2 maps to two separate cache files: the
 * FILE_NAME_* set is used by loadBitmap and saveBitmapCache at full size, and the NAME_* set is
 * used by loadCachedBitmap and saveBitmapPng at one third size. On a cache miss, the code either
 * opens a default image from assets or renders the drawable, then writes the cache. createLoadTask
 * wraps the full-size path in a Runnable that also hands the image to WallpaperSetter. Apart from
 * this, the class keeps a selection index and flag in a settings store, and one extra file under
 * CACHE_FILE_NAME that saveSource writes and loadSavedBitmap reads.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds only static methods and constants with no instance state, so calls share results only
 * through files in getFilesDir() and the settings store.
 */
public class WallpaperBitmapLoader {

    /**
     * Receives the bitmap from the Runnable made by createLoadTask, on whatever thread runs it,
     * before the wallpaper is applied; the bitmap may be null.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The NAME_*, FILE_NAME_* and WALLPAPER_NAME_* values are the outputs of getCacheFileName,
     * getCacheFileNameForType and getWallpaperName; changing one renames a cache file, and older
     * files then go unread.
     */
    public static final String KEY_PRIMARY = StringLookup.decode("");
    public static final String LOG_TAG = StringLookup.decode("");
    public static final String NAME_FALLBACK = StringLookup.decode("");
    public static final String FILE_NAME_DEFAULT = StringLookup.decode("");
    public static final String NAME_MODE_DEFAULT = StringLookup.decode("");
    public static final String WALLPAPER_NAME_ONE = StringLookup.decode("");
    public static final String FILE_NAME_TYPE_ONE = StringLookup.decode("");
    public static final String NAME_TYPE_ONE = StringLookup.decode("");
    public static final String WALLPAPER_NAME_TWO = StringLookup.decode("");
    public static final String FILE_NAME_TYPE_TWO = StringLookup.decode("");
    public static final String NAME_TYPE_TWO = StringLookup.decode("");
    public static final String PREF_KEY_COUNT = StringLookup.decode("");
    public static final String WALLPAPER_NAME_14 = StringLookup.decode("");
    public static final String LAST_SELECTED_KEY = StringLookup.decode("");
    public static final String WALLPAPER_NAME_15 = StringLookup.decode("");
    public static final String CACHE_DIR_NAME = StringLookup.decode("");
    public static final String CACHE_FILE_NAME = StringLookup.decode("");

    /**
     * Only builds the task and does not run it; the caller must schedule it, and run() does file
     * IO and JPEG compression. effectEnabled is passed on as loadBitmap's forceFresh and
     * cacheEnabled is always true, so with effects on the cache is neither read nor written inside
     * loadBitmap, and with effects off a cached file is reused.
     */
    public static Runnable createLoadTask(final BitmapCallback callback, final boolean effectEnabled, final int wallpaperId) {
        final HashSet<String> dummySet = new HashSet<String>();
        dummySet.add(StringLookup.decode(""));
        dummySet.add(StringLookup.decode(""));
        dummySet.add(StringLookup.decode(""));
        Runnable task = null;
        if (!dummySet.isEmpty()) {
            dummySet.add(StringLookup.decode(""));
            task = new Runnable() {
                @Override
                public void run() {
                    // Takes its context from the LauncherCore singleton at run time, not from the
                    // caller, so that singleton must be set up before the task runs.
                    Context ctx = LauncherCore.getInstance().getContext();
                    Bitmap bitmap = loadBitmap(ctx, null, effectEnabled, true, wallpaperId);
                    // The callback fires even when loading failed and the bitmap is null, and it
                    // fires before the wallpaper is set.
                    if (callback != null) {
                        callback.onBitmapReady(bitmap);
                    }
                    if (bitmap != null) {
                        ExposedByteArrayOutputStream baos = null;
                        ByteArrayInputStream bais = null;
                        try {
                            baos = new ExposedByteArrayOutputStream();
                            // Quality 100 is the JPEG maximum; the bytes are kept in memory and
                            // not written to a file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            // Wraps the stream's backing array without copying it, with the length
                            // bounded to size() so that only the bytes written are read.
                            bais = new ByteArrayInputStream(baos.getBuffer(), 0, baos.size());
                            // Passes the bitmap's own size, which after renderWallpaper is twice
                            // the screen width by the screen height.
                            WallpaperSetter.applyStreamWallpaper(ctx, false, bais,
                                    bitmap.getWidth(), bitmap.getHeight(), false, false);
                            Launcher cb = LauncherCore.getInstance().getCallback();
                            if (cb != null) {
                                cb.isDestroyed();
                            }
                        } catch (Exception e) {
                            // silently handle
                        } finally {
                            // Each stream is closed in its own try so that a failure closing one
                            // still lets the other close.
                            try { if (baos != null) baos.close(); } catch (IOException e) { /* ignore */ }
                            try { if (bais != null) bais.close(); } catch (IOException e) { /* ignore */ }
                        }
                        // Any exception while applying was swallowed above, so this save still
                        // runs; with effects on, loadBitmap skipped its own save because
                        // forceFresh was true, and this line fills the FILE_NAME_* cache.
                        if (effectEnabled) {
                            saveBitmapCache(ctx, bitmap, true, wallpaperId);
                        }
                    }
                }
            };
        }
        // The Runnable is built first, but null is returned when the application context is
        // missing, so callers must check for null before scheduling.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return task;
    }

    /**
     * Draws the SVG onto an ARGB_8888 bitmap of 2×screenWidth by screenHeight, stretching each
     * axis on its own. Example with a 1080×1920 screen and a 720×1280 drawable: sx = 2160/720 =
     * 3.0, sy = 1920/1280 = 1.5, and the bitmap takes 2160×1920×4 ≈ 16.6 MB. Any Throwable,
     * OutOfMemoryError included, gives null.
     */
    public static Bitmap renderWallpaper(Context context, boolean cacheEnabled, int wallpaperId) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        getWallpaperName(wallpaperId);
        Bitmap bitmap = null;
        try {
            Drawable drawable = loadStarrySkyDrawable(context);
            // Setting the bounds to the intrinsic size makes the canvas scale below map the whole
            // drawable exactly onto the bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int sw = DensityUtils.getScreenWidth(context);
            int sh = DensityUtils.getScreenHeight(context);
            float sy = (float) sh / (float) drawable.getIntrinsicHeight();
            float sx = (float) (sw * 2) / (float) drawable.getIntrinsicWidth();
            bitmap = Bitmap.createBitmap(sw * 2, sh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(sx, sy);
            drawable.draw(canvas);
        } catch (Throwable e) {
            Logger7.report(LOG_TAG, StringLookup.decode("") + e.getMessage());
            bitmap = null;
        }
        // Returns null when the application context is gone, even if rendering succeeded.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return bitmap;
    }

    /**
     * Draws an asset picture at its own intrinsic size with no screen scaling, unlike the render
     * methods that use the SVG resource.
     */
    public static Bitmap renderAssetBitmap(Context context, String assetName) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        PictureHolder pictureHolder = null;
        try {
            pictureHolder = AssetLoader.loadPicture(context.getAssets(), assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = pictureHolder.toDrawable();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        ArrayList<String> effects = null;
        try {
            effects = new ArrayList<String>(8);
            effects.add(StringLookup.decode(""));
            effects.add(StringLookup.decode(""));
            effects.add(StringLookup.decode(""));
            int count = effects.size();
            if (count == 0) {
                return null;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(effects.get(i)).toString());
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses a fixed scale factor of 3, so the result is one third of the full-size render on each
     * axis.
     */
    public static Bitmap renderWallpaperBitmap(Context context, int wallpaperId) {
        return renderScaledWallpaper(context, wallpaperId, 3.0f);
    }

    /**
     * Divides the screen size by scaleFactor, then doubles the width. Example with a 1080×1920
     * screen, factor 3 and a 720×1280 drawable: target 360×640, bitmap 720×640, sx = 720/720 =
     * 1.0, sy = 640/1280 = 0.5. The cast truncates before doubling, so for a 1081-wide screen the
     * bitmap is 720 wide while sx scales to 720.67.
     */
    public static Bitmap renderScaledWallpaper(Context context, int wallpaperId, float scaleFactor) {
        Bitmap bitmap = null;
        if (BaseApplication.getAppContext() != null) {
            getWallpaperName(wallpaperId);
            try {
                Drawable drawable = loadStarrySkyDrawable(context);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int sw = DensityUtils.getScreenWidth(context);
                int sh = DensityUtils.getScreenHeight(context);
                float targetW = (float) sw / scaleFactor;
                float targetH = (float) sh / scaleFactor;
                float sy = targetH / (float) drawable.getIntrinsicHeight();
                float sx = targetW * 2.0f / (float) drawable.getIntrinsicWidth();
                bitmap = Bitmap.createBitmap((int) targetW * 2, (int) targetH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Turns on bitmap filtering and anti-aliasing so that the downscaled drawing is
                // smoothed rather than sampled point by point.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                canvas.scale(sx, sy);
                drawable.draw(canvas);
                // Writes the NAME_* cache for this id as a side effect, which is why
                // loadCachedBitmap never saves on its own; a failure anywhere in the block gives
                // null.
                saveBitmapPng(context, bitmap, wallpaperId);
            } catch (Throwable e) {
                bitmap = null;
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return bitmap;
    }

    /**
     * Overwrites the file named by getCacheFileName(wallpaperId) in getFilesDir(); errors are
     * swallowed, so the caller is not told whether the file was written.
     */
    private static void saveBitmapPng(Context context, Bitmap bitmap, int wallpaperId) {
        String wallpaperName = getCacheFileName(wallpaperId);
        FileOutputStream fos = null;
        try {
            File outFile = new File(context.getFilesDir(), wallpaperName);
            fos = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable e) {
            // silently handle
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) { /* ignore */ }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Follows the same order as loadBitmap but on the NAME_* file set and at one third size: the
     * cache is read unless forceFresh is set, then the asset default or a render is tried. options
     * apply only when decoding the cached file.
     */
    public static Bitmap loadCachedBitmap(Context context, BitmapFactory.Options options, boolean forceFresh, int wallpaperId) {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        Bitmap bitmap = null;
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            String cacheFileName = getCacheFileName(wallpaperId);
            if (!forceFresh) {
                File cacheFile = new File(context.getFilesDir().getAbsolutePath(), cacheFileName);
                if (cacheFile.exists() && cacheFile.isFile()) {
                    try {
                        bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
            // decodeFile returns null for a missing or undecodable file, so a corrupt cache entry
            // also leads to this fallback.
            if (bitmap == null) {
                if ((StringLookup.decode("")).equals(StringLookup.decode(""))) {
                    // Load the default from assets
                    try {
                        // Exceptions from both asset opens are swallowed here, leaving the bitmap
                        // null.
                        bitmap = loadDefaultFromAssets(context);
                    } catch (Exception e) {
                        // ignore
                    }
                } else {
                    // Render the wallpaper
                    bitmap = renderWallpaperBitmap(context, wallpaperId);
                }
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String tag = appContext.getPackageName();
            AppLog2.infoDefault(tag);
        }
        return bitmap;
    }

    /**
     * Opens the first asset and, only if that open throws IOException, the second one; an
     * IOException from the second propagates to the caller. decodeStream returns null if the bytes
     * are not an image.
     */
    private static Bitmap loadDefaultFromAssets(Context context) throws Exception {
        Bitmap bitmap = null;
        boolean ready = false;
        try {
            ArrayList<String> list = new ArrayList<String>(7);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int count = list.size();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
                ready = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ready) {
            AssetManager assetManager = context.getAssets();
            InputStream is = null;
            try {
                is = assetManager.open(StringLookup.decode(""));
            } catch (IOException e) {
                // fall back to the second asset; failures here propagate
                is = assetManager.open(StringLookup.decode(""));
            }
            bitmap = BitmapFactory.decodeStream(is);
        }
        HashSet<String> tagSet = new HashSet<String>(7);
        tagSet.add(StringLookup.decode(""));
        tagSet.add(StringLookup.decode(""));
        if (tagSet.isEmpty()) {
            return null;
        }
        tagSet.add(StringLookup.decode(""));
        return bitmap;
    }

    /**
     * Full-size path on the FILE_NAME_* files. With forceFresh false, it tries the cache, then the
     * asset or a render, and saves what it got; with forceFresh true, it neither reads nor writes
     * the cache. It gives null when the application context is missing or every source fails.
     */
    public static Bitmap loadBitmap(Context context, BitmapFactory.Options options, boolean forceFresh, boolean cacheEnabled, int wallpaperId) {
        Bitmap bitmap = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            String cacheFileName = getCacheFileNameForType(wallpaperId);
            if (!forceFresh) {
                File cacheFile = new File(context.getFilesDir().getAbsolutePath(), cacheFileName);
                if (cacheFile.exists() && cacheFile.isFile()) {
                    try {
                        bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    } catch (Throwable e) {
                        // A decode failure is only logged, and control falls through to the
                        // fallback below.
                        Logger7.report(LOG_TAG, StringLookup.decode("") + e.getMessage());
                    }
                }
            }
            if (bitmap == null) {
                String defaultKey = StringLookup.decode("");
                if (defaultKey.equals(StringLookup.decode(""))) {
                    // Load the default from assets
                    try {
                        bitmap = loadDefaultFromAssets(context);
                    } catch (Exception e) {
                        Logger7.report(LOG_TAG, StringLookup.decode("") + e.getMessage());
                    }
                } else {
                    // Render the wallpaper
                    bitmap = renderWallpaper(context, cacheEnabled, wallpaperId);
                }
                // A forced reload leaves the old cache file in place; createLoadTask saves the
                // fresh bitmap itself when it forces.
                if (!forceFresh && bitmap != null) {
                    saveBitmapCache(context, bitmap, cacheEnabled, wallpaperId);
                }
            }
        }
        ArrayList<String> taskNames = null;
        try {
            taskNames = new ArrayList<String>(6);
            taskNames.add(StringLookup.decode(""));
            taskNames.add(StringLookup.decode(""));
            taskNames.add(StringLookup.decode(""));
            int count = taskNames.size();
            if (count == 0) {
                return null;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(taskNames.get(i)).toString());
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the FILE_NAME_* file for this id; PNG is lossless, so the quality of 100 has no
     * effect, and write errors are swallowed.
     */
    public static void saveBitmapCache(Context context, Bitmap bitmap, boolean cacheEnabled, int wallpaperId) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        String cacheFileName = getCacheFileNameForType(wallpaperId);
        FileOutputStream fos = null;
        try {
            File cacheFile = new File(context.getFilesDir(), cacheFileName);
            fos = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable e) {
            // silently handle errors
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) { /* ignore */ }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static boolean isEffectEnabled() {
        return AppPrefs.getInstance().isRepeatedLaunch(-1);
    }

    public static void resetPreferences() {
        AppPrefs.getInstance().setLaunchCount(-1);
        AppPrefs.getInstance().setIntro(false);
    }

    /**
     * Any store failure is ignored, so the selection may silently not persist.
     */
    public static void saveSelection(int index) {
        try {
            AppSettings2.getInstance().getStore().putInt(StringLookup.decode(""), index);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Falls back to 0 both when the key is missing and when reading the store throws.
     */
    private static int readSavedIndex() {
        int index = 0;
        try {
            index = AppSettings2.getInstance().getStore().getInt(StringLookup.decode(""), 0);
        } catch (Exception e) {
            // ignore
        }
        return index;
    }

    /**
     * Defaults to 0 on a missing key or an error; getAvailableTypes treats only the value 1 as
     * enabling types 1 and 2.
     */
    private static int readSavedFlag() {
        int flag = 0;
        try {
            flag = AppSettings2.getInstance().getStore().getInt(StringLookup.decode(""), 0);
        } catch (Exception e) {
            // ignore
        }
        return flag;
    }

    public static final int getSavedIndex() {
        return readSavedIndex();
    }

    /**
     * Ids 0, 1 and 2 map to their own names; any other id, for example 14, gets the same name as
     * id 0.
     */
    public static final String getCacheFileName(int wallpaperId) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        String cacheFileName = NAME_MODE_DEFAULT;
        int id = wallpaperId;
        if (id == 0) {
            cacheFileName = NAME_MODE_DEFAULT;
        } else if (id == 1) {
            cacheFileName = NAME_TYPE_ONE;
        } else if (id == 2) {
            cacheFileName = NAME_TYPE_TWO;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return cacheFileName;
    }

    /**
     * Same mapping as getCacheFileName but for the FILE_NAME_* set, so ids other than 1 and 2
     * share the id-0 full-size cache file.
     */
    public static final String getCacheFileNameForType(int wallpaperId) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        String cacheFileName = FILE_NAME_DEFAULT;
        int id = wallpaperId;
        if (id == 0) {
            cacheFileName = FILE_NAME_DEFAULT;
        } else if (id == 1) {
            cacheFileName = FILE_NAME_TYPE_ONE;
        } else if (id == 2) {
            cacheFileName = FILE_NAME_TYPE_TWO;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return cacheFileName;
    }

    /**
     * Knows ids 0, 1, 2, 14 and 15, and any other id gets NAME_FALLBACK; because the cache name
     * mappers only know 0 to 2, ids 14 and 15 share the id-0 cache files.
     */
    public static final String getWallpaperName(int wallpaperId) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String name = NAME_FALLBACK;
        int id = wallpaperId;
        if (id == 0) {
            name = NAME_FALLBACK;
        } else if (id == 1) {
            name = WALLPAPER_NAME_ONE;
        } else if (id == 2) {
            name = WALLPAPER_NAME_TWO;
        } else if (id == 14) {
            name = WALLPAPER_NAME_14;
        } else if (id == 15) {
            name = WALLPAPER_NAME_15;
        } else {
            name = NAME_FALLBACK;
        }
        HashSet<String> names = new HashSet<String>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return null;
        }
        names.add(StringLookup.decode(""));
        return name;
    }

    /**
     * Always starts with 0 and adds 1 and 2 only when the saved flag is exactly 1, so the result
     * is either [0] or [0, 1, 2].
     */
    public static final List<Integer> getAvailableTypes() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        List<Integer> types = new ArrayList<Integer>();
        types.add(0);
        int savedFlag = readSavedFlag();
        if (savedFlag == 1) {
            types.add(1);
            types.add(2);
        }
        String pkg = StringLookup.decode("");
        int len = pkg.length();
        StringBuilder rev = new StringBuilder(new StringBuffer().append(pkg).append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            rev.append(pkg.charAt(i));
        }
        return types;
    }

    /**
     * Every render method draws this one resource, so the image drawn does not change with
     * wallpaperId; the id selects only the cache file.
     */
    public static Drawable loadStarrySkyDrawable(Context context) {
        return SvgRenderer.loadDrawable(context, R.drawable.ic_wallpaper_with_effect_svg_starrysky);
    }

    public static Bitmap loadStarrySkyBitmap(Context context) {
        return SvgRenderer.loadBitmap(context, R.drawable.ic_wallpaper_with_effect_svg_starrysky);
    }

    /**
     * Reads the single file written by saveSource; if it is missing, undecodable or recycled, the
     * SVG bitmap is used only when useDefault is true, otherwise null is returned.
     */
    public static Bitmap loadSavedBitmap(Context context, boolean useDefault) {
        File file = new File(context.getFilesDir(), CACHE_FILE_NAME);
        Bitmap bitmap = null;
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap == null || bitmap.isRecycled()) {
            if (useDefault) {
                bitmap = loadStarrySkyBitmap(context);
            }
        }
        HashSet<String> set = new HashSet<String>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return bitmap;
    }

    /**
     * Stores a Bitmap as JPEG at quality 100, or copies an InputStream in 1 KB chunks until read
     * returns -1; the stream is not closed here, so the caller keeps ownership of it.
     */
    public static void saveSource(Context context, Object source) {
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        FileOutputStream fos = null;
        File file = new File(context.getFilesDir(), CACHE_FILE_NAME);
        // The old file is deleted before the type check below, so a rejected source still removes
        // the previously saved file.
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Logger7.debug(LOG_TAG, (StringLookup.decode("")) + source.getClass().getName());

        // Any source other than a Bitmap or an InputStream throws IllegalArgumentException, and
        // this happens before any file is opened.
        if (!(source instanceof Bitmap) && !(source instanceof InputStream)) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        try {
            fos = new FileOutputStream(file);
            if (source instanceof Bitmap) {
                ((Bitmap) source).compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else if (source instanceof InputStream) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = ((InputStream) source).read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
            }
        } catch (Throwable e) {
            // silently handle errors
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) { /* ignore */ }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
}
