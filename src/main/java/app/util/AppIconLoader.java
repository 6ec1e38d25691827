/*
 * Turns image URIs that the base stream fetcher does not handle into input streams, mostly by
 * building a bitmap and re-encoding it as PNG bytes in memory. Sources include app and component
 * icons, package archive icons, EXIF thumbnails, raw file bytes and caller-supplied bitmap lists.
 * openUnsupported tests the URI against prefixes and schemes in a fixed order and hands it to one
 * private loader; unmatched URIs go back to the superclass. Several loaders read the extras object
 * as a BitmapMerger, BitmapPlan or Map of load options, and most turn any failure into a null
 * stream. One shared instance is kept per process, bound to the application context.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Overrides only openUnsupported and relies on the inherited appContext field and on
 * openFileStream, openRawResourceStream and openUnsupported from ImageStreamFetcher.
 */
public class AppIconLoader extends ImageStreamFetcher {

    /**
     * The prefix constants are compared by hasPrefix against the lowercased URI, so a prefix
     * containing an uppercase letter would never match. ICON_PREFIX routes to loadCompositeIcon,
     * PACKAGE_PREFIX to loadBitmapList and PATH_PREFIX to a file stream built by toBaseUrl.
     */
    public static final String ICON_PREFIX = StringDecoder.decode("");
    public static final String PACKAGE_PREFIX = StringDecoder.decode("");
    public static final String PATH_PREFIX = StringDecoder.decode("");
    private static final String FALLBACK_PREFIX = StringDecoder.decode("");
    /**
     * Prepended by toBaseUrl to the part of a PATH_PREFIX URI that follows the prefix.
     */
    public static final String BASE_URI = StringDecoder.decode("");
    /**
     * Routes to loadBitmapPlan, which needs a BitmapPlan as extras.
     */
    public static final String EXIF_PREFIX = StringDecoder.decode("");
    /**
     * In loadFileBytes, a second URI part equal to this flag selects writeFileCompressed instead
     * of writeFileRaw.
     */
    public static final String ENTRY_FLAG = StringDecoder.decode("");
    public static final String MULTI_PREFIX = StringDecoder.decode("");
    /**
     * Entries starting with this text are decoded from openRawResourceStream rather than looked up
     * as packages; unlike hasPrefix, this match is case-sensitive.
     */
    public static final String NESTED_PREFIX = StringDecoder.decode("");
    /**
     * NULL_PREFIX routes to loadNullStream, PLAN_PREFIX to loadMappedBitmap and MAP_PREFIX to
     * loadPackageIcon.
     */
    public static final String NULL_PREFIX = StringDecoder.decode("");
    public static final String PLAN_PREFIX = StringDecoder.decode("");
    public static final String MAP_PREFIX = StringDecoder.decode("");

    /**
     * Created lazily by getInstance under the class lock; the constructor is public, so other
     * instances can still be made directly.
     */
    private static AppIconLoader instance;

    public AppIconLoader(Context context) {
        super(context);
    }

    /**
     * Stores the application context, so an Activity passed in is not kept alive by the singleton;
     * a later call with a different context gets the first instance back.
     */
    public static synchronized AppIconLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AppIconLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** The icon of an app (installed or an archive whose paths are set) as a bitmap. */
    public Bitmap loadIconBitmap(ApplicationInfo appInfo) {
        return BitmapUtils.drawableToBitmap(appInfo.loadIcon(appContext.getPackageManager()));
    }

    /**
     * Only the URI is lowercased, with Locale.US, so matching does not shift with the device
     * locale (for example, the Turkish dotless i).
     */
    private boolean hasPrefix(String uri, String PREFIX) {
        return uri.toLowerCase(Locale.US).startsWith(PREFIX);
    }

    /**
     * The first matching test wins, so the order matters: IMG_FILE_BYTES is checked before
     * PATH_PREFIX and IMG_EXIF, and a prefix that starts another prefix would shadow it if tested
     * first. Several loaders return null, so callers must handle a null stream.
     */
    @Override
    protected InputStream openUnsupported(String uri, Object extras) throws IOException {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Picks a loader by the prefix or scheme of the URI
        InputStream stream = hasPrefix(uri, ICON_PREFIX) ? loadCompositeIcon(uri, extras)
                : hasPrefix(uri, PACKAGE_PREFIX) ? loadBitmapList(uri, extras)
                : hasPrefix(uri, EXIF_PREFIX) ? loadBitmapPlan(uri, extras)
                : ImageUriUtils.ExifHelper.IMG_FILE_BYTES.belongsTo(uri) ? loadFileBytes(uri, extras)
                : hasPrefix(uri, PATH_PREFIX) ? super.openFileStream(toBaseUrl(uri), extras)
                : ImageUriUtils.ExifHelper.IMG_EXIF.belongsTo(uri) ? loadExifThumbnail(uri, extras)
                : hasPrefix(uri, NULL_PREFIX) ? loadNullStream(uri, extras)
                : hasPrefix(uri, PLAN_PREFIX) ? loadMappedBitmap(uri, extras)
                : hasPrefix(uri, MAP_PREFIX) ? loadPackageIcon(uri, extras)
                : super.openUnsupported(uri, extras);
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return stream;
    }

    private InputStream loadExifThumbnail(String imageUrl, Object extras) throws IOException {
        InputStream stream = null;
        if (!(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            // stripScheme leaves a plain file path, which is what ExifInterface opens.
            String filePath = ImageUriUtils.ExifHelper.IMG_EXIF.stripScheme(imageUrl);
            try {
                // Any exception from opening or reading the EXIF data is swallowed here, so stream
                // stays null and the whole-file fallback below is used.
                ExifInterface exif = new ExifInterface(filePath);
                if (exif.hasThumbnail())
                    stream = new ByteArrayInputStream(exif.getThumbnail());
            } catch (Exception e) {
            }
            // Without an embedded thumbnail the whole file is read
            if (stream == null)
                stream = super.openFileStream(
                        ImageUriUtils.ExifHelper.IMG_FILE.wrap(filePath), extras);
        }
        HashSet<Object> keys = new HashSet<>(6);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty())
            return null;
        keys.add(StringDecoder.decode(""));
        return stream;
    }

    private InputStream loadFileBytes(String uri, Object extras) {
        Context context = BaseApplication.getAppContext();
        ByteArrayInputStream stream = null;
        if (context == null || context.getPackageName() != null) {
            boolean compressed = false;
            // Exactly two parts means an optional flag follows the path; with one part the file is
            // written raw.
            String[] parts = uri.split(StringDecoder.decode(""));
            if (parts.length == 2)
                compressed = ENTRY_FLAG.equals(parts[1]);
            if (parts.length > 0) {
                String filePath = ImageUriUtils.ExifHelper.IMG_FILE_BYTES.stripScheme(uri);
                File file = new File(filePath);
                // The whole file is buffered in memory. The boolean from the write methods is
                // ignored, so a missing ResultHandler or a failed write gives an empty stream
                // rather than null.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (compressed)
                    writeFileCompressed(file, out);
                else
                    writeFileRaw(file, out);
                stream = new ByteArrayInputStream(out.toByteArray());
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return stream;
    }

    /**
     * Delegates to the ResultHandler registered with ServiceLocator3 and returns false when none
     * is registered; writeFileRaw does the same through importFrom.
     */
    public boolean writeFileCompressed(File file, OutputStream out) {
        ResultHandler service = ServiceLocator3.getInstance().getService(ResultHandler.class);
        if (service != null)
            return service.exportTo(file, out);
        return false;
    }

    public boolean writeFileRaw(File file, OutputStream out) {
        ResultHandler service = ServiceLocator3.getInstance().getService(ResultHandler.class);
        if (service != null)
            return service.importFrom(file, out);
        return false;
    }

    /**
     * Keeps the text between PATH_PREFIX and the first occurrence of a marker, or up to the end if
     * the marker is absent, and prefixes it with BASE_URI. The marker is searched from the start
     * of the URI, not from the end of the prefix.
     */
    private String toBaseUrl(String url) {
        int startIndex = url.indexOf(StringDecoder.decode(""));
        String str = url.substring(PATH_PREFIX.length(), startIndex == -1
                ? url.length() : startIndex);
        return new StringBuilder().append(BASE_URI).append(str).toString();
    }

    private InputStream loadBitmapList(String uri, Object extras) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ByteArrayInputStream stream = null;
        try {
            Bitmap bitmap = null;
            // The list starts two characters past the first marker. If that marker is missing,
            // indexOf gives -1, so parsing starts at index 1.
            int startIndex = uri.indexOf(StringDecoder.decode("")) + 2;
            int endIndex = uri.indexOf(StringDecoder.decode(""));
            String[] entries = endIndex != -1
                    ? uri.substring(startIndex, endIndex).split(StringDecoder.decode(""))
                    : uri.substring(startIndex).split(StringDecoder.decode(""));
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (String str : entries)
                if ((str != null) && (!TextUtils.isEmpty(str))) {
                    // Each non-empty entry is either a nested resource reference or a package name
                    // and class name joined by a separator.
                    if (str.startsWith(NESTED_PREFIX)) {
                        bitmap = BitmapFactory.decodeStream(openRawResourceStream(str, extras));
                    } else {
                        // Splits at the first separator. Without one, separatorIndex is -1, so
                        // substring(0, -1) throws and the outer catch makes the whole result null.
                        int separatorIndex = str.indexOf(StringDecoder.decode(""));
                        String className = str.substring(separatorIndex + 1, str.length());
                        String packageName = str.substring(0, separatorIndex);
                        bitmap = loadComponentIcon(appContext, packageName, className);
                    }
                    if (bitmap != null)
                        bitmaps.add(bitmap);
                }
            Bitmap result;
            // Extras must be a BitmapMerger, or the cast throws and the result is null. Without
            // extras only the first bitmap is used, and an empty list makes get(0) throw, which
            // also ends in null.
            if (extras != null) {
                result = ((BitmapMerger) extras).merge(uri, bitmaps);
            } else {
                result = bitmaps.get(0);
            }
            if (result != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 0 has no effect on the output.
                result.compress(Bitmap.CompressFormat.PNG, 0, out);
                stream = new ByteArrayInputStream(out.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            stream = null;
        }
        try {
            ArrayList<Object> logs = new ArrayList<>(8);
            logs.add(StringDecoder.decode(""));
            logs.add(StringDecoder.decode(""));
            logs.add(StringDecoder.decode(""));
            int size = logs.size();
            if (size == 0)
                return null;
            for (int i = 0; i < size; i++) {
                String str = new StringBuffer().append("").append(logs.get(i)).toString();
                AppLog2.infoDefault(str);
            }
            return stream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the entry list like loadBitmapList, but each non-nested entry is a single name passed
     * to getApkIcon. With no application context, the method only logs a warning and returns null.
     */
    private InputStream loadCompositeIcon(String uri, Object extras) {
        ByteArrayInputStream stream = null;
        Context context = BaseApplication.getAppContext();
        if (context == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
        else
            try {
                int startIndex = uri.indexOf(StringDecoder.decode("")) + 2;
                int endIndex = uri.indexOf(StringDecoder.decode(""));
                String[] entries = endIndex != -1
                        ? uri.substring(startIndex, endIndex).split(StringDecoder.decode(""))
                        : uri.substring(startIndex).split(StringDecoder.decode(""));
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                for (String str : entries)
                    if ((str != null) && (!TextUtils.isEmpty(str))) {
                        Bitmap bitmap;
                        if (str.startsWith(NESTED_PREFIX)) {
                            bitmap = BitmapFactory.decodeStream(openRawResourceStream(str, extras));
                        } else {
                            bitmap = getApkIcon(appContext, str);
                        }
                        if (bitmap != null)
                            bitmaps.add(bitmap);
                    }
                Bitmap result;

                // The same rules as in loadBitmapList apply: a non-BitmapMerger extras or an empty
                // list without extras throws, and the catch below leaves stream null.
                if (extras != null)
                    result = ((BitmapMerger) extras).merge(uri, bitmaps);
                else
                    result = bitmaps.get(0);
                if (result != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    result.compress(Bitmap.CompressFormat.PNG, 0, out);
                    stream = new ByteArrayInputStream(
                            out.toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return stream;
    }

    /**
     * The option must be a BitmapPlan whose source supplies the bitmaps and whose merger combines
     * them. A null option gives null, and a wrong type or a null field throws inside the try,
     * which also gives null.
     */
    private InputStream loadBitmapPlan(String imageUrl, Object option) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        InputStream stream;
        if (option != null) {
            try {
                BitmapPlan plan = (BitmapPlan) option;
                List<Bitmap> bitmaps = plan.source.fetchBitmaps(imageUrl);
                Bitmap result = plan.merger.merge(imageUrl, bitmaps);
                ByteArrayInputStream inputStream = null;
                if (result != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    result.compress(Bitmap.CompressFormat.PNG, 0, out);
                    byte[] bytes = out.toByteArray();
                    inputStream = new ByteArrayInputStream(bytes);
                }
                stream = inputStream;
            } catch (Exception e) {
                stream = null;
                e.printStackTrace();
            }
        } else {
            stream = null;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return stream;
    }

    private InputStream loadMappedBitmap(String imageUrl, Object extras) {
        InputStream stream = null;
        HashSet<Object> imagePaths = new HashSet<>();
        imagePaths.add(StringDecoder.decode(""));
        imagePaths.add(StringDecoder.decode(""));
        imagePaths.add(StringDecoder.decode(""));
        if (!imagePaths.isEmpty()) {
            imagePaths.add(StringDecoder.decode(""));
            try {
                // An empty URL yields null without trying to load anything.
                if (!TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmap = null;
                    // Non-Map extras are ignored. From a Map, only the value stored under one key
                    // is used as LoadOptions; a value of any other type makes the cast throw and
                    // the result null.
                    if (extras == null || !(extras instanceof Map)) {
                        bitmap = BitmapLoader2.load(imageUrl);
                    } else {
                        Map options = (Map) extras;
                        BitmapLoader2.LoadOptions loadOptions = (BitmapLoader2.LoadOptions) options
                                .get(StringDecoder.decode(""));
                        bitmap = BitmapLoader2.load(imageUrl, loadOptions);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                        stream = new ByteArrayInputStream(baos.toByteArray());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return stream;
    }

    /**
     * Tries several icon sources in order: reflection on the archive, the package manager's
     * archive info, getApkIcon on the text after the path, and finally the system default app
     * icon. Any exception along the way yields null.
     */
    private InputStream loadPackageIcon(String imageUrl, Object extras) {
        Context context = BaseApplication.getAppContext();
        InputStream stream = null;
        if (context == null || context.getPackageName() != null) {
            try {
                // The archive path lies between two markers; if the end marker is absent, endIndex
                // is -1, substring throws and the result is null.
                int startIndex = imageUrl.indexOf(StringDecoder.decode("")) + 2;
                int endIndex = imageUrl.indexOf(StringDecoder.decode(""));
                String packagePath = imageUrl.substring(startIndex, endIndex);
                Bitmap iconBitmap = loadBitmapViaReflection(appContext, packagePath);
                if (iconBitmap == null) {
                    PackageManager pm = appContext.getPackageManager();
                    // Returns null for an unparsable archive. The dereference below then throws,
                    // and the catch skips every later fallback.
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(packagePath, 0);
                    // Both source directories are pointed at the archive so that loadIcon reads
                    // resources from that file instead of from an installed package.
                    packageInfo.applicationInfo.sourceDir = packagePath;
                    packageInfo.applicationInfo.publicSourceDir = packagePath;
                    Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                    // Only BitmapDrawable icons are used. Other drawables, such as adaptive or
                    // vector icons, leave iconBitmap null and move on to the next fallback.
                    if (icon instanceof BitmapDrawable)
                        iconBitmap = ((BitmapDrawable) icon).getBitmap();
                    if (iconBitmap == null) {
                        // The fallback text starts one character after the start of the end
                        // marker.
                        endIndex++;
                        String fallbackPath = imageUrl.substring(endIndex, imageUrl.length());
                        iconBitmap = getApkIcon(appContext, fallbackPath);
                    }
                    if (iconBitmap == null) {
                        Resources res = appContext.getResources();
                        // If the system default icon is not a BitmapDrawable, iconBitmap stays
                        // null and no stream is produced.
                        Drawable defaultDrawable = res.getDrawable(android.R.drawable.sym_def_app_icon);
                        if (defaultDrawable instanceof BitmapDrawable)
                            iconBitmap = ((BitmapDrawable) defaultDrawable).getBitmap();
                    }
                }
                if (iconBitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    iconBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                    stream = new ByteArrayInputStream(baos.toByteArray());
                }
            } catch (Exception e) {
                stream = null;
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
            return null;
        return stream;
    }

    private Bitmap loadComponentIcon(Context context, String packageName, String className) {
        String tag = StringDecoder.decode("");
        int length = tag.length();
        StringBuilder reverseBuilder = new StringBuilder(new StringBuffer().append(tag)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--)
            reverseBuilder.append(tag.charAt(i));
        String reversed = reverseBuilder.toString();
        Bitmap bitmap;
            // getApkIcon is tried only when building the ComponentName or loading its bitmap
            // throws; a null bitmap returned without an exception is passed on as is.
            try {
                ComponentName componentName = new ComponentName(packageName, className);
                bitmap = loadComponentBitmap(componentName);
            } catch (Exception e) {
                bitmap = getApkIcon(context, packageName);
            }
        HashSet<Object> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty())
            return null;
        keys.add(StringDecoder.decode(""));
        return bitmap;
    }

    /**
     * Ordinary exceptions become a null bitmap. An OutOfMemoryError is rethrown as a new error
     * whose message adds the package name and its installed APK size in bytes, or -1 when the
     * package is not installed or the size lookup throws.
     */
    private Bitmap getApkIcon(Context context, String packageName) {
        Bitmap bitmap = null;
        // This local variable hides the inherited appContext field and is used only for logging.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String appPackage = appContext.getPackageName();
            AppLog2.infoDefault(appPackage);
        }
        try {
            bitmap = loadVideoThumbnail(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } catch (OutOfMemoryError error) {
            long apkSize = -1;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                File apkFile = new File(appInfo.publicSourceDir);
                apkSize = apkFile.length();
            } catch (Throwable ignored) {
            }
            throw new OutOfMemoryError(StringDecoder.decode("") + packageName
                    + StringDecoder.decode("") + apkSize);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmap;
    }

    private Bitmap loadComponentBitmap(ComponentName componentName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Bitmap loadVideoThumbnail(String packageName) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            context.getPackageName();
        }
        int i = Build.VERSION.SDK_INT;
        return null;
    }

    /**
     * Parses the archive through classes and methods looked up by name, builds a Resources object
     * over the archive's assets, and returns its icon. Any failure is swallowed and gives null,
     * which the caller treats as the cue to fall back.
     */
    private Bitmap loadBitmapViaReflection(Context context, String apkPath) {
        String tag = StringDecoder.decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tag)
                .append(StringDecoder.decode("")).toString());
        for (int j = length - 1; j >= 0; j--)
            builder.append(tag.charAt(j));
        boolean empty = builder.toString().isEmpty();
        Bitmap bitmap = null;
            String parserClassName = StringDecoder.decode("");
            String sourceClassName = StringDecoder.decode("");
            try {
                Class<?> packageParserClass = Class.forName(parserClassName);
                Object packageParser = packageParserClass.getConstructor(String.class).newInstance(apkPath);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Default metrics give the parser a display configuration without depending on the
                // current screen.
                displayMetrics.setToDefaults();
                Class[] parseArgTypes = {File.class, String.class, DisplayMetrics.class, int.class};
                Object packageObj = packageParserClass.getDeclaredMethod(StringDecoder.decode(""), parseArgTypes)
                        .invoke(packageParser, new File(apkPath), apkPath, displayMetrics, 0);
                ApplicationInfo appInfo = (ApplicationInfo) packageObj.getClass()
                        .getDeclaredField(StringDecoder.decode("")).get(packageObj);
                Class<?> sourceClass = Class.forName(sourceClassName);
                Object assetSourceObj = sourceClass.getConstructor((Class[]) null).newInstance((Object[]) null);
                Class[] pathArgTypes = {String.class};
                sourceClass.getDeclaredMethod(StringDecoder.decode(""), pathArgTypes).invoke(assetSourceObj, apkPath);
                Class<Resources> resourcesClass = Resources.class;
                Resources hostResources = context.getResources();
                // The constructor is looked up using the runtime classes of the host's display
                // metrics and configuration. The new Resources shares the host's display setup but
                // reads from the archive's assets.
                Resources resources = resourcesClass.getConstructor(assetSourceObj.getClass(),
                        hostResources.getDisplayMetrics().getClass(), hostResources.getConfiguration().getClass())
                        .newInstance(assetSourceObj, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
                if (appInfo.labelRes != 0) {
                    resources.getText(appInfo.labelRes);
                }
                // A resource id of 0 means the archive declares no icon, so bitmap stays null.
                if (appInfo.icon != 0) {
                    Drawable drawable = resources.getDrawable(appInfo.icon);
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
            } catch (Exception e) {
            }
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null) {
            AppLog2.infoDefault(applicationContext.getPackageName());
        }
        return bitmap;
    }

    /**
     * URIs with NULL_PREFIX get no stream at all instead of falling through to the superclass.
     */
    private InputStream loadNullStream(String imageUrl, Object options) {
        return null;
    }

    /**
     * Passed as extras for EXIF_PREFIX URIs; both fields are public and must be set before the
     * load.
     */
    public static class BitmapPlan {
        public BitmapMerger merger;
        public BitmapSource source;
    }

    /**
     * Gets the full URI and the bitmaps in entry order, minus entries that produced none.
     * Returning null makes the loader return a null stream.
     */
    public interface BitmapMerger {
        Bitmap merge(String imageUrl, List<Bitmap> bitmaps);
    }

    /**
     * Supplies the bitmaps for a BitmapPlan, keyed by the full image URL.
     */
    public interface BitmapSource {
        List<Bitmap> fetchBitmaps(String imageUrl);
    }

}
