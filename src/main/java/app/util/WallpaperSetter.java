/*
 * Applies a wallpaper image by first writing it into a ParcelFileDescriptor obtained reflectively
 * from WallpaperManager's internals, and falls back to the public setBitmap or setStream calls
 * when that route yields no descriptor or throws. The public entry points derive a target size
 * from the screen (screen width when portrait, double width otherwise), suggest it to
 * WallpaperManager, then write the image as PNG from a bitmap or as a JPEG byte stream. Size
 * suggestions are posted to ThreadManager queue 6, so they land after the calling method returns.
 * On releases up to KitKat the chosen size is kept in AppSettings2 for later reapplication. The
 * rest reads flags through the same reflective chain, filters and reports NotificationInfo3 lists,
 * and launches activities of packages with a set prefix.
 */
package app.util;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds only static members and no instance state of its own, so every method depends just on its
 * arguments, WallpaperManager, BaseApplication's context and the AppSettings2 singleton.
 */
public class WallpaperSetter {


    /**
     * Four of these prefixes are chosen by openWallpaperDescriptor from isStockPhone and
     * logStackTrace, and a portrait-dependent suffix is then appended before the reflective
     * descriptor call.
     */
    private static final String descriptorPrefix = StringLookup.decode("");
    private static final String flaggedDescriptorPrefix = StringLookup.decode("");
    private static final String flaggedDescriptorPrefixAlt = StringLookup.decode("");
    private static final String descriptorPrefixAlt = StringLookup.decode("");
    /**
     * Only package names starting with this prefix are launched by launchPackageActivity; any
     * other name returns false before the package manager is queried.
     */
    private static final String packagePrefix = StringLookup.decode("");

    private static final String logKey = StringLookup.decode("");
    public static final String defaultKey = StringLookup.decode("");

    /**
     * Bit flags: home is 1, lock is 2, and modeBoth combines them as 1 | 2 = 3.
     */
    private static int modeHome = 1;
    private static int modeLock = 1 << 1;
    private static int modeBoth = modeHome | modeLock;

    /**
     * The image is written through setBitmapWallpaper, so an IOException from the setBitmap
     * fallback reaches the caller. The size hint goes before the write when DeviceChecker2 reports
     * support and after it otherwise.
     */
    public static void setWallpaper(Context context, Bitmap bitmapSource, boolean portrait,
            boolean isStockPhone, boolean logStackTrace) throws IOException {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // Read once so that exactly one of the two suggestion branches below runs for a call.
        final boolean sizeHintSupported = DeviceChecker2.isSizeHintSupported();
        if (sizeHintSupported) {
            // Passing true for recursive makes postSuggestedDimensions issue a single suggestion
            // instead of the two-step width sequence.
            applyDesiredDimensions(context,
                    wallpaperManager,
                    bitmapSource.getWidth(),
                    bitmapSource.getHeight(),
                    portrait,
                    true);
        }
        setBitmapWallpaper(wallpaperManager,
                bitmapSource,
                portrait,
                isStockPhone,
                logStackTrace);
        // Without size-hint support the bitmap's own width and height are suggested directly,
        // after the image is written and synchronously on this thread.
        if (!sizeHintSupported) {
            wallpaperManager.suggestDesiredDimensions(bitmapSource.getWidth(),
                    bitmapSource.getHeight());
        }

        List<String> callLog = new ArrayList<>(6);
        for (int i = 0; i < 6;) {
            if (i % 2 == 0) {callLog.add(StringLookup.decode("") + i);}
            i++;
        }
        if (callLog.isEmpty()) {return;}
    }

    /**
     * Writes the bitmap as PNG into the descriptor from openWallpaperDescriptor; a null descriptor
     * or any exception from opening or compressing leaves written false and routes to setBitmap.
     * The source is saved afterwards on both routes.
     */
    private static void setBitmapWallpaper(WallpaperManager wallpaperManager,
            Bitmap bitmapSource,
            boolean portrait,
            boolean isStockPhone,
            boolean logStackTrace) throws IOException {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        boolean written = false;
        try {
            ParcelFileDescriptor fd = openWallpaperDescriptor(wallpaperManager, portrait, isStockPhone, logStackTrace);
            if (fd != null) {
                ParcelFileDescriptor.AutoCloseOutputStream out = null;
                try {
                    out = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                    // PNG is lossless, so Android's compress ignores the quality value 90 for this
                    // format.
                    bitmapSource.compress(Bitmap.CompressFormat.PNG, 90, out);
                    written = true;
                } finally {
                    // Closing the AutoCloseOutputStream also closes the descriptor; close errors
                    // are swallowed here so a finished write still counts as written.
                    try { if (out != null) {out.close();} } catch (Exception ignore) {}
                }
            }
        } catch (Exception ignore) {
            written = false;
        }

        // Only this public fallback can throw IOException out of the method, since the descriptor
        // route catches everything.
        if (!written) {
            wallpaperManager.setBitmap(bitmapSource);
        }

        // Runs after either route, so the saved copy is the bitmap just applied.
        WallpaperBitmapLoader.saveSource(BaseApplication.getAppContext(), bitmapSource);

        {
            int counter = 0;
            for (int i = 0; i <= 7; i++) {
                if (counter / 2 == 0) {counter--;}
                else {counter++;}
            }
        }
    }

    /**
     * Crops the bitmap to the screen-derived target, compresses it as JPEG at quality 100 into
     * memory and hands the bytes to applyStreamWallpaper. Returns false when compressing or
     * applying throws anything; a failed crop is tolerated by using the original bitmap.
     */
    public static boolean applyJpegWallpaper(Context context,
            Bitmap bitmapSource,
            boolean portrait,
            boolean isStockPhone,
            boolean logStackTrace) {
        if(TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {return false;}

        final boolean[] result = new boolean[]{true};

        final int w = DensityUtils.getScreenWidth(context);
        final int h = DensityUtils.getScreenHeight(context);

        // Example: on a 1080x1920 screen the target is 1080x1920 when portrait and 2160x1920
        // otherwise.
        int targetW = portrait ? w : w * 2;
        int targetH = h;
        // A source that already matches both target dimensions, such as 2160x1920 in the
        // non-portrait case above, skips cropping and is compressed as is.
        final boolean needsScale = (bitmapSource.getWidth() != targetW) || (bitmapSource.getHeight() != targetH);

        Bitmap scaled = null;
        if (needsScale) {
            // Catching Throwable also covers OutOfMemoryError from the crop; scaled stays null and
            // the uncropped source is used.
            try { scaled = ImageUtils.cropBitmap(bitmapSource, targetW, targetH); } catch (Throwable t) {scaled = null;}
        }
        final Bitmap toCompress = (scaled != null) ? scaled : bitmapSource;

        ExposedByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            out = new ExposedByteArrayOutputStream();
            toCompress.compress(Bitmap.CompressFormat.JPEG, 100, out);
            in = new ByteArrayInputStream(out.getBuffer(), 0, out.size());
            // The real width and height are passed, so applyStreamWallpaper takes the
            // applyDesiredDimensions branch rather than the -1 path.
            applyStreamWallpaper(context, portrait, in, toCompress.getWidth(), toCompress.getHeight(), isStockPhone, logStackTrace);
        } catch (Throwable ignore) {
            // The single-element array carries the outcome out of the try block; it starts true
            // and is cleared only here.
            result[0] = false;
        } finally {
            if(in != null) {try {in.close(); }catch (Exception ignore) {}}
            if(out != null) {try {out.close(); }catch (Exception ignore) {}}
        }

        List<String> callLog = new ArrayList<>(5);
        for(int i = 0; i < 5;)
        {if(i % 2 == 0) {callLog.add(StringLookup.decode("") + i);} i++;}
        if(callLog.isEmpty()) {return false;}
        return result[0];
    }

    /**
     * Same flow as applyJpegWallpaper but cropping through cropBitmapRecycling with allowReuse. It
     * also returns false when the application context is null, a check made after the wallpaper
     * has been written.
     */
    public static boolean applyScaledWallpaper(Context context,
            Bitmap bitmapSource,
            boolean portrait,
            boolean isStockPhone,
            boolean logStackTrace,
            boolean allowReuse) {
        if(TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
        { return false;}

        final boolean[] result = new boolean[]{true};

        final int w = DensityUtils.getScreenWidth(context);
        final int h = DensityUtils.getScreenHeight(context);

        int targetW = portrait ? w : w * 2;
        int targetH = h;
        final boolean needsScale = (bitmapSource.getWidth() != targetW) || (bitmapSource.getHeight() != targetH);

        Bitmap scaled = null;
        if (needsScale) {
            // Any Throwable from the crop, including OutOfMemoryError, falls back to compressing
            // the original bitmap.
            try {scaled = ImageUtils.cropBitmapRecycling(bitmapSource, targetW, targetH, allowReuse); } catch (Throwable t) {scaled = null; }
        }
        final Bitmap toCompress = (scaled != null) ? scaled : bitmapSource;

        ExposedByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            out = new ExposedByteArrayOutputStream();
            toCompress.compress(Bitmap.CompressFormat.JPEG, 100, out);
            in = new ByteArrayInputStream(out.getBuffer(), 0, out.size());
            applyStreamWallpaper(context, portrait, in, toCompress.getWidth(), toCompress.getHeight(), isStockPhone, logStackTrace);
        } catch (Throwable ignore) {result[0] = false;
        } finally {
            if(in != null) {try {in.close(); }catch (Exception ignore) {}}
            if(out != null) {try {out.close(); }catch (Exception ignore) {}}
        }
        // Because this check follows the write, a false result here does not mean the wallpaper
        // was left unchanged.
        Context appContext = BaseApplication.getAppContext();
        if(appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return result[0];
    }

    /**
     * A width or height of -1 means the image size is unknown; the screen-derived size is then
     * posted directly, otherwise applyDesiredDimensions sizes it from the image. The stream is
     * consumed by setStreamWallpaper, and IOException from its setStream fallback or reset
     * propagates.
     */
    public static void applyStreamWallpaper(Context context, boolean portrait,
            InputStream wallpaperStream, int bitmapWidth, int bitmapHeight,
            boolean isStockPhone, boolean logStackTrace) throws IOException {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        final int w = DensityUtils.getScreenWidth(context);
        final int h = DensityUtils.getScreenHeight(context);
        // Example: with a 1080x1920 screen, portrait gives 1080x1920 and non-portrait 2160x1920.
        int suggestedW = portrait ? w: (w * 2);
        int suggestedH = h;
        final boolean sizeHintSupported = DeviceChecker2.isSizeHintSupported();
        if (sizeHintSupported) {
            // Both values must be real sizes to use the image-based path; one -1 is enough to fall
            // back to the screen size.
            if(bitmapWidth == -1 || bitmapHeight == -1) { postSuggestedDimensions(wallpaperManager, suggestedW, suggestedH, true); }
            else { applyDesiredDimensions(context,
                        wallpaperManager,
                        bitmapWidth,
                        bitmapHeight,
                        portrait,
                        true);
            }
        }
        setStreamWallpaper(wallpaperManager,
                wallpaperStream,
                portrait,
                isStockPhone,
                logStackTrace);
        // Unlike setWallpaper, the late suggestion here uses the screen-derived size, not the
        // image size, because the bitmap dimensions may be -1.
        if (!sizeHintSupported) { wallpaperManager.suggestDesiredDimensions(w * (portrait ? 1: 2), h); }

        Set<String> signalPool = new HashSet<>(4);
        signalPool.add(StringLookup.decode(""));
        signalPool.add(StringLookup.decode(""));
        if (signalPool.isEmpty()) {
            return;
        }
        signalPool.add(StringLookup.decode(""));
    }

    /**
     * Looks up a method by decoded name taking (InputStream, FileOutputStream) on the runtime
     * class of the manager; getDeclaredMethod searches only that exact class, not its
     * superclasses. Returns false when the lookup or invocation throws, or when the application
     * context is null.
     */
    private static boolean invokeWriteMethod(WallpaperManager wallpaperManager, InputStream wallpaperStream, FileOutputStream fileOutputStream) {
        Set<String> s1 = new HashSet<>();
        s1.add(StringLookup.decode(""));
        s1.add(StringLookup.decode(""));
        s1.add(StringLookup.decode(""));
        if (s1.isEmpty()) { return false; }
        s1.add(StringLookup.decode(""));

        boolean success = true;
        try {
            Method writeMethod = wallpaperManager.getClass().getDeclaredMethod(StringLookup.decode(""), InputStream.class, FileOutputStream.class);
            writeMethod.setAccessible(true);
            // The AutoCloseOutputStream passed in qualifies as a FileOutputStream because it
            // subclasses that type.
            writeMethod.invoke(wallpaperManager, wallpaperStream, fileOutputStream);
        } catch (Exception e) {
            success = false;
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {return false;}
        return success;
    }

    /**
     * With a null application context nothing is written at all and only a warning is logged.
     * Otherwise the stream goes to the reflective write method and, failing that, to setStream.
     */
    private static void setStreamWallpaper(WallpaperManager wallpaperManager, InputStream wallpaperStream, boolean portrait, boolean isStockPhone, boolean logStackTrace) throws IOException {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            {
                boolean success = false;
                // Only a ByteArrayInputStream is marked and later rewound; other streams cannot be
                // replayed, so they are not saved afterwards.
                boolean isBuf = wallpaperStream instanceof ByteArrayInputStream;
                // ByteArrayInputStream ignores the read limit, so mark(0) still records the
                // current position for the later reset.
                if (isBuf && wallpaperStream.markSupported()) {wallpaperStream.mark(0);}

                try {
                    ParcelFileDescriptor fd = openWallpaperDescriptor(wallpaperManager, portrait, isStockPhone, logStackTrace);
                    if (fd != null) {
                        ParcelFileDescriptor.AutoCloseOutputStream out2 = null;
                        try {
                            out2 = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                            success = invokeWriteMethod(wallpaperManager, wallpaperStream, out2);
                        } finally {
                            // Closing the wrapper closes the descriptor as well; close errors are
                            // ignored so they do not undo a successful write.
                            try { if (out2 != null) {out2.close();} } catch (Exception ignore) {}
                        }
                    }
                } catch (Exception ignore) {success = false;}
                if (!success) {
                    wallpaperManager.setStream(wallpaperStream);
                }
                // The write or setStream has consumed the bytes, so reset returns to the marked
                // position before the same data is passed to saveSource.
                if (isBuf) { wallpaperStream.reset();
                    WallpaperBitmapLoader.saveSource(BaseApplication.getAppContext(), wallpaperStream); }
            }
        }
        {
            List<String> methodIdList = new ArrayList<>(7);
            int count = 0;
            while (count < 7) {
                if (count % 2 == 0) {methodIdList.add(StringLookup.decode("") + count);}
                count++;
            }
            //noinspection ConstantConditions
            if (methodIdList.isEmpty()) { return; }
        }
    }

    /**
     * Returns 1 if any of the first five flag checks passes, 2 if none of those but any of the
     * second five passes, and 0 otherwise, including when the reflective holder cannot be found.
     */
    @SuppressWarnings("WeakerAccess")
    public static int getWallpaperMode(Context context) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) { String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName); }


        int result = 0;
        // SDK_INT greater than JELLY_BEAN (16) means API 17 or newer; older releases always get 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            FieldTarget fieldTarget = findWallpaperHolder(context);
            if (fieldTarget != null) {
                // The || chain stops at the first true check, and the first group is tested before
                // the second, so a match in both groups yields 1.
                if (checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))) {
                    result = 1;
                } else

                if (checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))
                        || checkFieldFlag(fieldTarget.field, fieldTarget.target, StringLookup.decode(""))) {
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * Finds a one-String-argument method on the field's declared type and invokes it on the given
     * instance. A null Boolean, any reflection or invocation exception, or a null application
     * context all give false.
     */
    private static boolean checkFieldFlag(Field typeField, Object typeInstance, String argument) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean result = true;
        try {
            // The method is looked up on the field's static type, not on the instance's runtime
            // class, so it must be declared on that exact type.
            Method checkMethod = typeField.getType().getDeclaredMethod(StringLookup.decode(""), String.class);
            Boolean obtained = (Boolean) checkMethod.invoke(typeInstance, argument);
            result = obtained != null && obtained;
        } catch (Exception e) {e.printStackTrace();result = false; }
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) { AppLog2.warnDefault(StringLookup.decode(""));return false; }
        return result;
    }

    /**
     * Pairs a reflected field with the value read from it, so checkFieldFlag can resolve methods
     * on the field type and invoke them on that value.
     */
    @SuppressWarnings("WeakerAccess")
    public static class FieldTarget {
        public Field field;
        public Object target;

        public FieldTarget(Field field, Object target) {
            this.field = field;
            this.target = target;
        }
    }

    /**
     * Walks two fields with decoded names, one declared on WallpaperManager and one on that
     * field's type, and returns the inner field with its value. Returns null when the application
     * context is null or any step throws; a null inner value still produces a FieldTarget, whose
     * checks then fail into false.
     */
    public static FieldTarget findWallpaperHolder(Context context) {
        FieldTarget fieldTarget = null;
        //noinspection ConstantConditions
        if (BaseApplication.getAppContext() != null) {
            try {
                Field holderField = WallpaperManager.class.getDeclaredField(StringLookup.decode(""));
                holderField.setAccessible(true);
                Object holder = holderField.get(WallpaperManager.getInstance(context));
                Field innerField = holderField.getType().getDeclaredField(StringLookup.decode(""));
                innerField.setAccessible(true);
                Object innerInstance = innerField.get(holder);
                fieldTarget = new FieldTarget(innerField, innerInstance);
            } catch (Exception e) {
                fieldTarget = null;
            }
        }
        String value = StringLookup.decode("");
        final int length = value.length();
        StringBuilder builder = new StringBuilder(value + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {builder.append(value.charAt(i));}
        return fieldTarget;
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public static ParcelFileDescriptor openWallpaperDescriptor(WallpaperManager wallpaperManager, boolean portrait, boolean isStockPhone, boolean logStackTrace) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        ParcelFileDescriptor descriptor = null;

        try {
            Field holderField = WallpaperManager.class.getDeclaredField(StringLookup.decode(""));
            holderField.setAccessible(true);

            Object holder = holderField.get(wallpaperManager);

            Field innerField = holderField.getType().getDeclaredField(StringLookup.decode(""));
            innerField.setAccessible(true);
            Object innerInstance = innerField.get(holder);
            String prefix;
            // logStackTrace selects the flagged pair of prefixes and isStockPhone selects the Alt
            // member of whichever pair applies, giving four base prefixes before the portrait
            // suffix.
            if (logStackTrace) {
                prefix = isStockPhone ? flaggedDescriptorPrefixAlt : flaggedDescriptorPrefix;
                prefix += (portrait ? StringLookup.decode("") : StringLookup.decode(""));
            } else {
                prefix = isStockPhone ? descriptorPrefixAlt : descriptorPrefix;
                prefix += (portrait ? StringLookup.decode("") : StringLookup.decode(""));
            }
            Method descriptorMethod = innerField.getType().getDeclaredMethod(StringLookup.decode(""), String.class);
            descriptor = (ParcelFileDescriptor) descriptorMethod.invoke(innerInstance, prefix);
        } catch (Exception ignore) {}
        {
            List<String> entryScores2 = new ArrayList<>(5);
            for (int i = 0; i < 5;) {
                if (i % 2 == 0) {entryScores2.add(StringLookup.decode("") + i); }
                i++;
            }
            if (entryScores2.isEmpty()) { return null; }
        }
        return descriptor;
    }

    /**
     * Computes the screen-derived target. Above KitKat it posts that target, ignoring width and
     * height. On KitKat and older, an image smaller than the target in either dimension gets the
     * target, while a larger one has one side scaled to keep its aspect ratio, and the result is
     * stored for updateWallpaperSize.
     */
    public static void applyDesiredDimensions(final Context context,
            final WallpaperManager wallpaperManager,
            final int width, final int height,
            final boolean portrait,
            final boolean recursive) {
        String value = StringLookup.decode("");
        final int length = value.length();
        StringBuilder builder = new StringBuilder(value + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) { builder.append(value.charAt(i));}

            int targetW = portrait ? DensityUtils.getScreenWidth(context) : DensityUtils.getScreenWidth(context) * 2;
            int targetH = DensityUtils.getScreenHeight(context);

            // KITKAT is API 19, so this branch covers API 20 and newer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                postSuggestedDimensions(wallpaperManager, targetW, targetH, recursive);
            } else {
                // Example: target 2160x1920 with a 1920x1080 image is smaller in both, so
                // 2160x1920 is posted unchanged.
                if (targetW - width > 0 || targetH - height > 0) {
                    postSuggestedDimensions(wallpaperManager, targetW, targetH, recursive);
                    // The stored pair is the posted width and height; updateWallpaperSize reads
                    // them back through the matching getters.
                    AppSettings2.getInstance().setMaxRetries2(targetW);
                    AppSettings2.getInstance().setTimeoutMs(targetH);
                } else {
                    // Example: target 2160x1920 and image 3000x4000 gives targetH = 4000*2160/3000
                    // = 2880; image 4000x3000 gives targetW = 4000*1920/3000 = 2560. Integer
                    // division truncates, and a square image takes the else branch.
                    if (height > width) {targetH = (height * targetW) / width;} else {targetW = (width * targetH) / height;}
                    postSuggestedDimensions(wallpaperManager, targetW, targetH, recursive);
                    AppSettings2.getInstance().setMaxRetries2(targetW);
                    AppSettings2.getInstance().setTimeoutMs(targetH);
                }
            }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Posts to ThreadManager queue 6, so the suggestion runs asynchronously and after this method
     * returns. True issues one suggestion; false issues the two-step sequence below.
     */
    private static void postSuggestedDimensions(final WallpaperManager wallpaperManager, final int width, final int height, boolean isLockPortrait){
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if(isLockPortrait){
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    wallpaperManager.suggestDesiredDimensions(width, height);
                } });}
        else{
            // Suggest a slightly smaller width first, then the real one a second later
            final int oldWidth = width - 1;
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    wallpaperManager.suggestDesiredDimensions(oldWidth, height);
                    // The delayed call is posted from inside the first runnable, so the 1000 ms
                    // run from when the width - 1 suggestion executes, not from the original post.
                    ThreadManager.postDelayed(6, new Runnable() {
                        @Override
                        public void run() { wallpaperManager.suggestDesiredDimensions(width, height);} }, 1000L); } }); }
        Set<String> l = new HashSet<>(10);
        l.add(StringLookup.decode(""));
        l.add(StringLookup.decode(""));
        if (l.isEmpty()) { return; }
        l.add(StringLookup.decode(""));
    }

    /** Suggests the desired wallpaper size; on older releases the saved width and height are used.
     * Returns false when no size could be suggested.
     */

    @SuppressWarnings("UnusedReturnValue")
    public static boolean updateWallpaperSize(Context context, WallpaperManager wallpaperManager, boolean recursive) {
        // Above KitKat the target is always double the screen width by the screen height, as in
        // the non-portrait case. On older releases the pair saved by applyDesiredDimensions is
        // reposted instead.
        Context appContext = BaseApplication.getAppContext();

        boolean result = true;
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            result = false;
        } else {
            int w = DensityUtils.getScreenWidth(context);
            int h = DensityUtils.getScreenHeight(context);
            int targetW = 2 * w;
            int targetH = h;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                postSuggestedDimensions(wallpaperManager, targetW, targetH, recursive);
            } else {
                int maxRetries2 = AppSettings2.getInstance().getMaxRetries2();
                int timeout = AppSettings2.getInstance().getTimeoutMs();
                // Either stored value equal to -1 is treated as no saved size, so nothing is
                // posted and false is returned.
                if (maxRetries2 != -1 && timeout != -1) {postSuggestedDimensions(wallpaperManager, maxRetries2, timeout, recursive);} else {result = false;}
            }
        } AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * Removes every entry with a summary in place through the iterator, which avoids
     * ConcurrentModificationException; the list must support removal. Nothing is removed when the
     * application context is null.
     */
    public static void pruneItems(List<? extends NotificationInfo3> list){ if(BaseApplication.getAppContext() != null) {
        Iterator<? extends NotificationInfo3> iter = list.iterator(); while(iter.hasNext()){
            NotificationInfo3 entry = iter.next();
            if(entry.hasSummary()) {
                iter.remove(); } } }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode("")); }

    /**
     * Reuses only the component of the package's launch intent and builds a fresh intent around it
     * with decoded action, category and two boolean extras. Returns false for an empty or
     * non-matching name, or when the package has no launch intent.
     */
    public static boolean launchPackageActivity(Context context, String appName) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (TextUtils.isEmpty(appName) || !appName.startsWith(packagePrefix)) {return false;}
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appName);
        if (intent != null) {
            ComponentName cn = intent.getComponent();
            Intent activityIntent = new Intent(StringLookup.decode(""));
            activityIntent.addCategory(StringLookup.decode(""));
            activityIntent.setComponent(cn);
            // NEW_TASK is required when the context is not an Activity; RESET_TASK_IF_NEEDED lets
            // an existing task for that component be brought forward in its reset state.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activityIntent.putExtra(StringLookup.decode(""), true);
            activityIntent.putExtra(StringLookup.decode(""), true);
            // An ActivityNotFoundException from startActivity is not caught and reaches the
            // caller.
            context.startActivity(activityIntent);
            return true;
        }
        return false;
    }

    /**
     * Reports one event for an entry, encoding its list position as row and column digits: pos 0
     * gives "11", pos 3 gives "22", pos 4 gives "31". An entry missing from the list has pos -1,
     * and Java's truncating division yields (0 + 1) and (-1 + 1), producing "10".
     */
    public static void trackItemEvent(List<NotificationInfo3> value, NotificationInfo3 info, String eventType) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        int pos = value.indexOf(info);
        int priority = 0;
        boolean isSystem = false;
        String total = StringLookup.decode("");

        if(info != null) {
            isSystem = info.hasSummary();
            if(isSystem) { String summary = info.getSummary();
                // split treats its argument as a regular expression; fewer than two chunks leaves
                // total at its default value.
                String[] chunks = summary.split(StringLookup.decode(""));
                if (chunks.length >= 2) {total = chunks[1];}
            }
            // priority comes from the entry's count and stays 0 only when info is null.
            priority = info.getCount();
        }
        boolean locked = AppSettings2.getInstance().isPinned();
        EventReporter4.getInstance().logEvent(false,
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                String.valueOf(info.getCreateTime()),
                StringLookup.decode(""),
                String.valueOf(eventType),
                StringLookup.decode(""),
                locked ? StringLookup.decode(""): StringLookup.decode(""),
                StringLookup.decode(""),
                info.getLevel() + "",
                StringLookup.decode(""),
                ((pos / 2) + 1) + "" + ((pos % 2) + 1),
                StringLookup.decode(""),
                isSystem ? StringLookup.decode(""): StringLookup.decode(""),
                StringLookup.decode(""),
                total,
                StringLookup.decode(""),
                priority + "");
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String name = appContext.getPackageName();
            if (name == null) {}
        }
    }

    /**
     * On KitKat and newer it first tries applyJpegWallpaper with isStockPhone true and
     * logStackTrace false. If that returns false, or on older releases, the bitmap is compressed
     * uncropped and sent straight to applyStreamWallpaper with the same flags. Exceptions are
     * reported through Logger7 under defaultKey rather than rethrown.
     */
    @SuppressWarnings("UnusedAssignment") public static void cacheWallpaperImage(Context context, Bitmap wallpaperBitmap, boolean portrait) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

            boolean handledBitmap = false;
            ExposedByteArrayOutputStream byteArrayOutputStream2 = null;
            ByteArrayInputStream stream = null;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (wallpaperBitmap == null) {
                        try {wallpaperBitmap = BitmapFactory.decodeByteArray(null, 0, ((Object[]) null).length, null);}
                        catch (OutOfMemoryError e) {Logger7.report(defaultKey, StringLookup.decode("") + e.getMessage());}
                    }
                    if (wallpaperBitmap != null) { handledBitmap = applyJpegWallpaper(context, wallpaperBitmap, portrait, true, false);
                    }
                }
                // This path does no cropping, so the stream carries the bitmap at its original
                // size, and that size is passed on for the dimension hint.
                if (!handledBitmap && wallpaperBitmap != null) {
                    byteArrayOutputStream2 = new ExposedByteArrayOutputStream();
                    wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
                    stream = new ByteArrayInputStream(byteArrayOutputStream2.getBuffer(), 0, byteArrayOutputStream2.size());
                    applyStreamWallpaper(context, portrait, stream, wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight(), true, false);
                }
            } catch (Exception e) { Logger7.report(defaultKey, StringLookup.decode("") + e.getMessage());
            } finally {
                // Both in-memory streams are closed whichever path ran; IOException from close is
                // ignored.
                if (byteArrayOutputStream2 != null) {try {byteArrayOutputStream2.close();} catch (IOException ignore) {}}
                if (stream != null) { try {stream.close();} catch (IOException ignore) {}}
            }
            Context appContext = BaseApplication.getAppContext();
            if (appContext != null) { String packageName = appContext.getPackageName();
                if (packageName == null) {}
            }
    }
}
