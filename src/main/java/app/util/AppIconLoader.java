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

public class AppIconLoader extends ImageStreamFetcher {

    public static final String ICON_PREFIX = StringDecoder.decode("");
    public static final String PACKAGE_PREFIX = StringDecoder.decode("");
    public static final String PATH_PREFIX = StringDecoder.decode("");
    private static final String FALLBACK_PREFIX = StringDecoder.decode("");
    public static final String BASE_URI = StringDecoder.decode("");
    public static final String EXIF_PREFIX = StringDecoder.decode("");
    public static final String ENTRY_FLAG = StringDecoder.decode("");
    public static final String MULTI_PREFIX = StringDecoder.decode("");
    public static final String NESTED_PREFIX = StringDecoder.decode("");
    public static final String NULL_PREFIX = StringDecoder.decode("");
    public static final String PLAN_PREFIX = StringDecoder.decode("");
    public static final String MAP_PREFIX = StringDecoder.decode("");

    private static AppIconLoader instance;

    public AppIconLoader(Context context) {
        super(context);
    }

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

    private boolean hasPrefix(String uri, String PREFIX) {
        return uri.toLowerCase(Locale.US).startsWith(PREFIX);
    }

    @Override
    protected InputStream openUnsupported(String uri, Object extras) throws IOException {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Picks a loader by the prefix or scheme of the URI
        InputStream localInputStream = hasPrefix(uri, ICON_PREFIX) ? loadCompositeIcon(uri, extras)
                : hasPrefix(uri, PACKAGE_PREFIX) ? loadBitmapList(uri, extras)
                : hasPrefix(uri, EXIF_PREFIX) ? loadBitmapPlan(uri, extras)
                : ImageUriUtils.ExifHelper.IMG_FILE_BYTES.belongsTo(uri) ? loadFileBytes(uri, extras)
                : hasPrefix(uri, PATH_PREFIX) ? super.openFileStream(isImageUrl(uri), extras)
                : ImageUriUtils.ExifHelper.IMG_EXIF.belongsTo(uri) ? loadExifThumbnail(uri, extras)
                : hasPrefix(uri, NULL_PREFIX) ? loadNullStream(uri, extras)
                : hasPrefix(uri, PLAN_PREFIX) ? loadMappedBitmap(uri, extras)
                : hasPrefix(uri, MAP_PREFIX) ? loadPackageIcon(uri, extras)
                : super.openUnsupported(uri, extras);
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return localInputStream;
    }

    private InputStream loadExifThumbnail(String imageUrl, Object extras) throws IOException {
        InputStream localInputStream = null;
        if (!(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            String filePath = ImageUriUtils.ExifHelper.IMG_EXIF.stripScheme(imageUrl);
            try {
                ExifInterface localExifInterface = new ExifInterface(filePath);
                if (localExifInterface.hasThumbnail())
                    localInputStream = new ByteArrayInputStream(localExifInterface.getThumbnail());
            } catch (Exception localException1) {
            }
            // Without an embedded thumbnail the whole file is read
            if (localInputStream == null)
                localInputStream = super.openFileStream(
                        ImageUriUtils.ExifHelper.IMG_FILE.wrap(filePath), extras);
        }
        HashSet<Object> localObject = new HashSet<>(6);
        localObject.add(StringDecoder.decode(""));
        localObject.add(StringDecoder.decode(""));
        if (localObject.isEmpty())
            return null;
        localObject.add(StringDecoder.decode(""));
        return localInputStream;
    }

    private InputStream loadFileBytes(String paramString, Object extras) {
        Context localObject = BaseApplication.getAppContext();
        ByteArrayInputStream localStream = null;
        if (localObject == null || localObject.getPackageName() != null) {
            boolean bool = false;
            String[] localArrayOfString = paramString.split(StringDecoder.decode(""));
            if (localArrayOfString.length == 2)
                bool = ENTRY_FLAG.equals(localArrayOfString[1]);
            if (localArrayOfString.length > 0) {
                String str = ImageUriUtils.ExifHelper.IMG_FILE_BYTES.stripScheme(paramString);
                File localFile = new File(str);
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                if (bool)
                    writeFileCompressed(localFile, localByteArrayOutputStream);
                else
                    writeFileRaw(localFile, localByteArrayOutputStream);
                localStream = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return localStream;
    }

    public boolean writeFileCompressed(File paramFile, OutputStream paramOutputStream) {
        ResultHandler localIconzipService = ServiceLocator3.getInstance().getService(ResultHandler.class);
        if (localIconzipService != null)
            return localIconzipService.exportTo(paramFile, paramOutputStream);
        return false;
    }

    public boolean writeFileRaw(File paramFile, OutputStream paramOutputStream) {
        ResultHandler localIconzipService = ServiceLocator3.getInstance().getService(ResultHandler.class);
        if (localIconzipService != null)
            return localIconzipService.importFrom(paramFile, paramOutputStream);
        return false;
    }

    private String isImageUrl(String url) {
        int startIndex = url.indexOf(StringDecoder.decode(""));
        String str = url.substring(PATH_PREFIX.length(), startIndex == -1
                ? url.length() : startIndex);
        return new StringBuilder().append(BASE_URI).append(str).toString();
    }

    private InputStream loadBitmapList(String paramString, Object paramObject) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ByteArrayInputStream localObject = null;
        try {
            Bitmap localBitmap = null;
            int i = paramString.indexOf(StringDecoder.decode("")) + 2;
            int j = paramString.indexOf(StringDecoder.decode(""));
            String[] arrayOfString = j != -1
                    ? paramString.substring(i, j).split(StringDecoder.decode(""))
                    : paramString.substring(i).split(StringDecoder.decode(""));
            ArrayList<Bitmap> localArrayList = new ArrayList<>();
            for (String str : arrayOfString)
                if ((str != null) && (!TextUtils.isEmpty(str))) {
                    if (str.startsWith(NESTED_PREFIX)) {
                        localBitmap = BitmapFactory.decodeStream(openRawResourceStream(str, paramObject));
                    } else {
                        int k = str.indexOf(StringDecoder.decode(""));
                        String className = str.substring(k + 1, str.length());
                        String packageName = str.substring(0, k);
                        localBitmap = loadComponentIcon(appContext, packageName, className);
                    }
                    if (localBitmap != null)
                        localArrayList.add(localBitmap);
                }
            Bitmap result;
            if (paramObject != null) {
                result = ((BitmapMerger) paramObject).merge(paramString, localArrayList);
            } else {
                result = localArrayList.get(0);
            }
            if (result != null) {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
                localObject = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            localObject = null;
        }
        try {
            ArrayList<Object> localObject1 = new ArrayList<>(8);
            localObject1.add(StringDecoder.decode(""));
            localObject1.add(StringDecoder.decode(""));
            localObject1.add(StringDecoder.decode(""));
            int size = localObject1.size();
            if (size == 0)
                return null;
            for (int i = 0; i < size; i++) {
                String str = new StringBuffer().append("").append(localObject1.get(i)).toString();
                AppLog2.infoDefault(str);
            }
            return localObject;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    private InputStream loadCompositeIcon(String paramString, Object paramObject) {
        ByteArrayInputStream localObject = null;
        Context localContext = BaseApplication.getAppContext();
        if (localContext == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
        else
            try {
                int i = paramString.indexOf(StringDecoder.decode("")) + 2;
                int j = paramString.indexOf(StringDecoder.decode(""));
                String[] arrayOfString = j != -1
                        ? paramString.substring(i, j).split(StringDecoder.decode(""))
                        : paramString.substring(i).split(StringDecoder.decode(""));
                ArrayList<Bitmap> localArrayList = new ArrayList<>();
                for (String str : arrayOfString)
                    if ((str != null) && (!TextUtils.isEmpty(str))) {
                        Bitmap localBitmap;
                        if (str.startsWith(NESTED_PREFIX)) {
                            localBitmap = BitmapFactory.decodeStream(openRawResourceStream(str, paramObject));
                        } else {
                            localBitmap = getApkIcon(appContext, str);
                        }
                        if (localBitmap != null)
                            localArrayList.add(localBitmap);
                    }
                Bitmap local;

                if (paramObject != null)
                    local = ((BitmapMerger) paramObject).merge(paramString, localArrayList);
                else
                    local = localArrayList.get(0);
                if (local != null) {
                    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                    local.compress(Bitmap.CompressFormat.PNG, 0, localByteArrayOutputStream);
                    localObject = new ByteArrayInputStream(
                            localByteArrayOutputStream.toByteArray());
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return localObject;
    }

    private InputStream loadBitmapPlan(String imageUrl, Object option) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        InputStream localObject;
        if (option != null) {
            try {
                BitmapPlan plan = (BitmapPlan) option;
                List<Bitmap> bitmaps = plan.source.fetchBitmaps(imageUrl);
                Bitmap result = plan.merger.merge(imageUrl, bitmaps);
                ByteArrayInputStream inputStream = null;
                if (result != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    result.compress(Bitmap.CompressFormat.PNG, 0, out);
                    byte[] localByteArrayOutputStream = out.toByteArray();
                    inputStream = new ByteArrayInputStream(localByteArrayOutputStream);
                }
                localObject = inputStream;
            } catch (Exception e) {
                localObject = null;
                e.printStackTrace();
            }
        } else {
            localObject = null;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return localObject;
    }

    private InputStream loadMappedBitmap(String imageUrl, Object paramObject) {
        InputStream localObject = null;
        HashSet<Object> imagePaths = new HashSet<>();
        imagePaths.add(StringDecoder.decode(""));
        imagePaths.add(StringDecoder.decode(""));
        imagePaths.add(StringDecoder.decode(""));
        if (!imagePaths.isEmpty()) {
            imagePaths.add(StringDecoder.decode(""));
            try {
                if (!TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmap = null;
                    if (paramObject == null || !(paramObject instanceof Map)) {
                        bitmap = BitmapLoader2.load(imageUrl);
                    } else {
                        Map options = (Map) paramObject;
                        BitmapLoader2.LoadOptions localBitmapLoadOptions = (BitmapLoader2.LoadOptions) options
                                .get(StringDecoder.decode(""));
                        bitmap = BitmapLoader2.load(imageUrl, localBitmapLoadOptions);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                        localObject = new ByteArrayInputStream(baos.toByteArray());
                    }
                }
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return localObject;
    }

    private InputStream loadPackageIcon(String imageUrl, Object paramObject) {
        Context localObject1 = BaseApplication.getAppContext();
        InputStream localObject = null;
        if (localObject1 == null || localObject1.getPackageName() != null) {
            try {
                int startIndex = imageUrl.indexOf(StringDecoder.decode("")) + 2;
                int endIndex = imageUrl.indexOf(StringDecoder.decode(""));
                String packagePath = imageUrl.substring(startIndex, endIndex);
                Bitmap iconBitmap = loadBitmapViaReflection(appContext, packagePath);
                if (iconBitmap == null) {
                    PackageManager pm = appContext.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(packagePath, 0);
                    packageInfo.applicationInfo.sourceDir = packagePath;
                    packageInfo.applicationInfo.publicSourceDir = packagePath;
                    Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                    if (icon instanceof BitmapDrawable)
                        iconBitmap = ((BitmapDrawable) icon).getBitmap();
                    if (iconBitmap == null) {
                        endIndex++;
                        String fallbackPath = imageUrl.substring(endIndex, imageUrl.length());
                        iconBitmap = getApkIcon(appContext, fallbackPath);
                    }
                    if (iconBitmap == null) {
                        Resources res = appContext.getResources();
                        Drawable defaultDrawable = res.getDrawable(android.R.drawable.sym_def_app_icon);
                        if (defaultDrawable instanceof BitmapDrawable)
                            iconBitmap = ((BitmapDrawable) defaultDrawable).getBitmap();
                    }
                }
                if (iconBitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    iconBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                    localObject = new ByteArrayInputStream(baos.toByteArray());
                }
            } catch (Exception localException2) {
                localObject = null;
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
            return null;
        return localObject;
    }

    private Bitmap loadComponentIcon(Context context, String packageName, String className) {
        String str6 = StringDecoder.decode("");
        int length = str6.length();
        StringBuilder reverseBuilder = new StringBuilder(new StringBuffer().append(str6)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--)
            reverseBuilder.append(str6.charAt(i));
        String reversed = reverseBuilder.toString();
        Bitmap local;
            try {
                ComponentName localComponentName = new ComponentName(packageName, className);
                local = loadComponentBitmap(localComponentName);
            } catch (Exception localException) {
                local = getApkIcon(context, packageName);
            }
        HashSet<Object> localObject1 = new HashSet<>();
        localObject1.add(StringDecoder.decode(""));
        localObject1.add(StringDecoder.decode(""));
        localObject1.add(StringDecoder.decode(""));
        if (localObject1.isEmpty())
            return null;
        localObject1.add(StringDecoder.decode(""));
        return local;
    }

    private Bitmap getApkIcon(Context context, String packageName) {
        Bitmap bitmap = null;
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String appPackage = appContext.getPackageName();
            AppLog2.infoDefault(appPackage);
        }
        try {
            bitmap = loadVideoThumbnail(packageName);
        } catch (Exception localException1) {
            localException1.printStackTrace();
            bitmap = null;
        } catch (OutOfMemoryError localError) {
            long apkSize = -1;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                File apkFile = new File(appInfo.publicSourceDir);
                apkSize = apkFile.length();
            } catch (Throwable localNameNotFoundException) {
            }
            throw new OutOfMemoryError(StringDecoder.decode("") + packageName
                    + StringDecoder.decode("") + apkSize);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmap;
    }

    private Bitmap loadComponentBitmap(ComponentName paramComponentName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Bitmap loadVideoThumbnail(String paramString) {
        Context localContext = BaseApplication.getAppContext();
        if (localContext != null) {
            localContext.getPackageName();
        }
        int i = Build.VERSION.SDK_INT;
        return null;
    }

    private Bitmap loadBitmapViaReflection(Context paramContext, String paramString) {
        String str5 = StringDecoder.decode("");
        int length = str5.length();
        StringBuilder localObject2 = new StringBuilder(new StringBuffer().append(str5)
                .append(StringDecoder.decode("")).toString());
        for (int j = length - 1; j >= 0; j--)
            localObject2.append(str5.charAt(j));
        boolean empty = localObject2.toString().isEmpty();
        Bitmap local2 = null;
            String str1 = StringDecoder.decode("");
            String sourceClassName = StringDecoder.decode("");
            try {
                Class<?> packageParserClass = Class.forName(str1);
                Object packageParser = packageParserClass.getConstructor(String.class).newInstance(paramString);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.setToDefaults();
                Class[] parseArgTypes = {File.class, String.class, DisplayMetrics.class, int.class};
                Object packageObj = packageParserClass.getDeclaredMethod(StringDecoder.decode(""), parseArgTypes)
                        .invoke(packageParser, new File(paramString), paramString, displayMetrics, 0);
                ApplicationInfo appInfo = (ApplicationInfo) packageObj.getClass()
                        .getDeclaredField(StringDecoder.decode("")).get(packageObj);
                Class<?> sourceClass = Class.forName(sourceClassName);
                Object assetSourceObj = sourceClass.getConstructor((Class[]) null).newInstance((Object[]) null);
                Class[] pathArgTypes = {String.class};
                sourceClass.getDeclaredMethod(StringDecoder.decode(""), pathArgTypes).invoke(assetSourceObj, paramString);
                Class<Resources> resourcesClass = Resources.class;
                Resources hostResources = paramContext.getResources();
                Resources resources = resourcesClass.getConstructor(assetSourceObj.getClass(),
                        hostResources.getDisplayMetrics().getClass(), hostResources.getConfiguration().getClass())
                        .newInstance(assetSourceObj, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
                if (appInfo.labelRes != 0) {
                    resources.getText(appInfo.labelRes);
                }
                if (appInfo.icon != 0) {
                    Drawable drawable = resources.getDrawable(appInfo.icon);
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        local2 = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
            } catch (Exception localException1) {
            }
        Context localContext = BaseApplication.getAppContext();
        if (localContext != null) {
            AppLog2.infoDefault(localContext.getPackageName());
        }
        return local2;
    }

    private InputStream loadNullStream(String imageUrl, Object options) {
        return null;
    }

    public static class BitmapPlan {
        public BitmapMerger merger;
        public BitmapSource source;
    }

    public interface BitmapMerger {
        Bitmap merge(String imageUrl, List<Bitmap> bitmaps);
    }

    public interface BitmapSource {
        List<Bitmap> fetchBitmaps(String imageUrl);
    }

}
