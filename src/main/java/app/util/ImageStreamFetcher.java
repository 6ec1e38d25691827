/*
 * Opens an InputStream of image data for a URI string, choosing a loader from the scheme that
 * ImageUriUtils.ExifHelper.fromUri detects: assets, raw resources, files, APK icons, HTTP(S) or
 * content URIs; other types throw UnsupportedOperationException. Video files and video content
 * URIs yield a PNG thumbnail instead, and APK paths yield their icon as PNG, each held in a
 * ByteArrayInputStream. Network and plain file streams are buffered at 32 KB and wrapped in
 * LimitedInputStream with their reported length. Every loader reads through the application
 * context kept by the constructor, and HTTP connections use its fixed timeouts.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.sys.launcher.app.BaseApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

public class ImageStreamFetcher implements ImageUriUtils {
    /**
     * These are the characters Uri.encode leaves unescaped when openConnection encodes a URL.
     */
    protected static final String allowedUriChars = StringDecoder.decode("");
    /**
     * Content URIs starting with this prefix are opened through openUriStream in
     * openContentStream.
     */
    protected static final String contentStreamPrefix = StringDecoder.decode("");
    /**
     * This is a String.format pattern that takes the URI as its one argument to build the
     * unsupported-scheme message.
     */
    private static final String unsupportedMessageFormat = StringDecoder.decode("");
    protected final Context appContext;
    protected final int connectTimeoutMs;
    protected final int readTimeoutMs;

    public ImageStreamFetcher(Context appContext) {
        // The application context is kept rather than the caller's, so the fetcher holds no
        // shorter-lived context such as an Activity.
        this.appContext = appContext.getApplicationContext();
        // Both timeouts are in milliseconds and applied by openConnection to every connection: 5 s
        // to connect and 20 s per read.
        this.connectTimeoutMs = 5000;
        this.readTimeoutMs = 20000;
    }

    /**
     * The extra argument is passed unchanged to the chosen loader. The current time's decimal
     * string is never empty, so the first guard is false and the switch always runs.
     */
    @Override
    public InputStream openStream(String uri, Object extra) throws IOException {
        InputStream is;
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            is = null;
        } else {
            ImageUriUtils.ExifHelper type = ImageUriUtils.ExifHelper.fromUri(uri);
            switch (type) {
                case IMG_ASSETS:
                    is = openAssetStream(uri, extra);
                    break;
                case IMG_DRAWABLE:
                    is = openRawResourceStream(uri, extra);
                    break;
                case IMG_FILE:
                    is = openFileStream(uri, extra);
                    break;
                case IMG_APK:
                    is = loadApkIcon(uri, extra);
                    break;
                case IMG_HTTP:
                case IMG_HTTPS:
                    is = openHttpStream(uri, extra);
                    break;
                case IMG_CONTENT:
                    is = openContentStream(uri, extra);
                    break;
                default:
                    is = openUnsupported(uri, extra);
                    break;
            }
        }
        // Entries are added for i = 0, 2 and 4, three in all, so the null return below is not
        // taken and the loader's stream is returned.
        ArrayList<String> markers = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                markers.add(StringDecoder.decode("") + i);
            }
        }
        if (markers.isEmpty()) {
            return null;
        }
        return is;
    }

    /**
     * A missing icon, whether from an archive that does not parse, an older platform or an
     * out-of-memory error, surfaces as NullPointerException rather than a null stream.
     */
    protected InputStream loadApkIcon(String uri, Object extra) throws NullPointerException {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String packagePath = ImageUriUtils.ExifHelper.IMG_APK.stripScheme(uri);
        BitmapDrawable drawable = getApkIcon(appContext, packagePath);
        if (drawable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        Bitmap bitmap = drawable.getBitmap();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect. The whole encoded image is
        // held in memory before being wrapped.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();
        ByteArrayInputStream result = new ByteArrayInputStream(bitmapdata);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Returns null below Jelly Bean, when the archive cannot be parsed, or when loading the bitmap
     * runs out of memory.
     */
    private BitmapDrawable getApkIcon(Context context, String apkPath) {
        BitmapDrawable bmpDraw = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Points both source paths at the APK file so the icon is loaded from that
                // archive.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                try {
                    Bitmap icon = AppIconLoader.getInstance(BaseApplication.getAppContext()).loadIconBitmap(appInfo);
                    bmpDraw = new BitmapDrawable(icon);
                } catch (OutOfMemoryError e) {
                    Log.e(StringDecoder.decode(""), e.toString());
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return bmpDraw;
    }

    /**
     * Follows up to five 3xx responses by reopening at the decoded header field's value, then
     * buffers the body and caps it at the reported length. For example, 301, then 302, then 200
     * leaves redirectCount at 2 and reads the 200 body. After five redirects the loop stops and
     * whatever that sixth connection returns is read.
     */
    protected InputStream openHttpStream(String uri, Object extra) throws IOException {
        HashSet<String> steps = new HashSet<>();
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        LimitedInputStream lis;
        if (steps.isEmpty()) {
            lis = null;
        } else {
            steps.add(StringDecoder.decode(""));
            InputStream inputStream = null;
            HttpURLConnection conn = openConnection(uri, extra);
            int redirectCount = 0;
            // follow at most 5 redirects (3xx responses)
            while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                String newUrl = conn.getHeaderField(StringDecoder.decode(""));
                conn = openConnection(newUrl, extra);
                redirectCount++;
            }
            try {
                inputStream = conn.getInputStream();
            } catch (IOException e) {
                // The error stream goes to StreamUtils.drain, and then the original IOException is
                // rethrown so the caller still sees the failure.
                StreamUtils.drain(conn.getErrorStream());
                throw e;
            }
            InputStream bufferedInputStream = new BufferedInputStream(inputStream, 32 * 1024);
            // getContentLength gives -1 when the length header is absent, and that value is passed
            // to LimitedInputStream as is.
            lis = new LimitedInputStream(bufferedInputStream, conn.getContentLength());
        }
        // Returns null instead of the opened stream when no application context is set.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return lis;
    }

    protected HttpURLConnection openConnection(String url, Object extra) throws IOException {
        // Every character outside allowedUriChars is escaped before the URL is built, and redirect
        // targets go through the same encoding.
        String encodedUrl = Uri.encode(url, allowedUriChars);
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeoutMs);
        conn.setReadTimeout(readTimeoutMs);
        return conn;
    }

    protected InputStream openFileStream(String uri, Object extra) throws IOException {
        final String im_path = ImageUriUtils.ExifHelper.IMG_FILE.stripScheme(uri);
        InputStream inputStream = null;
        // The video check uses only the extension of the URI string, looked up in MimeTypeMap, not
        // the file's contents.
        if (isVideoFile(uri)) {
            inputStream = loadVideoThumbnail(im_path);
        } else {
            inputStream = new FileInputStream(im_path);
            // The file length in bytes is narrowed to int for LimitedInputStream, and values above
            // Integer.MAX_VALUE wrap.
            long len = new File(im_path).length();
            inputStream = new BufferedInputStream(inputStream, 32 * 1024);
            return new LimitedInputStream(inputStream, (int) len);
        }
        return inputStream;
    }

    /**
     * For a video URI, the last path segment must parse as a long id, or Long.valueOf throws
     * NumberFormatException. A MINI_KIND thumbnail is tried first, with the raw stream as the
     * fallback. Prefixed URIs go through openUriStream, and all others go straight to the
     * resolver.
     */
    protected InputStream openContentStream(String uri, Object extra) throws FileNotFoundException {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ContentResolver res = appContext.getContentResolver();
        Uri origUri = Uri.parse(uri);
        InputStream inputStream = null;
        if (isVideoUri(origUri)) {
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(res, Long.valueOf(origUri.getLastPathSegment()),
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            if (bitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();
                inputStream = new ByteArrayInputStream(bitmapdata);
            } else {
                inputStream = res.openInputStream(origUri);
            }
        } else if (uri.startsWith(contentStreamPrefix)) {
            inputStream = openUriStream(appContext, origUri);
        } else {
            inputStream = res.openInputStream(origUri);
        }
        // The current-time string is never empty, so inputStream is not cleared here.
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(System.currentTimeMillis() + "")) {
            inputStream = null;
        }
        return inputStream;
    }

    /**
     * Works with any context passed in and returns exactly what ContentResolver.openInputStream
     * returns.
     */
    public InputStream openUriStream(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = null;
        ContentResolver contentResolver = context.getContentResolver();
        in = contentResolver.openInputStream(uri);
        if (in == null) {
            in = null;
        }
        return in;
    }

    protected InputStream openAssetStream(String uri, Object extra) throws IOException {
        return appContext.getAssets().open(ImageUriUtils.ExifHelper.IMG_ASSETS.stripScheme(uri));
    }

    protected InputStream openRawResourceStream(String uri, Object extra) {
        // The part after the scheme must be a decimal resource id; a value such as 12ab makes
        // parseInt throw NumberFormatException.
        int id = Integer.parseInt(ImageUriUtils.ExifHelper.IMG_DRAWABLE.stripScheme(uri));
        return appContext.getResources().openRawResource(id);
    }

    /**
     * Always throws an unchecked exception; the declared IOException does not arise here.
     */
    protected InputStream openUnsupported(String uri, Object extra) throws IOException {
        throw new UnsupportedOperationException(String.format(unsupportedMessageFormat, uri));
    }

    /**
     * A content URI counts as video when the resolver's MIME type starts with the decoded prefix,
     * and a null type gives false. The set is never empty, so the type query always runs.
     */
    private boolean isVideoUri(Uri uri) {
        HashSet<String> steps = new HashSet<>();
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        boolean empty = steps.isEmpty();
        boolean targetContent = false;
        if (!empty) {
            steps.add(StringDecoder.decode(""));
            String type = appContext.getContentResolver().getType(uri);
            if (type != null) {
                targetContent = type.startsWith(StringDecoder.decode(""));
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return targetContent;
    }

    /**
     * Returns false when the extension has no registered MIME type.
     */
    private boolean isVideoFile(String uri) {
        boolean isVideo = false;
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null && type.startsWith(StringDecoder.decode(""))) {
            isVideo = true;
        }
        return isVideo;
    }

    /**
     * Returns a FULL_SCREEN_KIND thumbnail as PNG bytes, or null when none can be created. listed
     * becomes true once the three entries are logged, so thumbnail creation runs on FROYO and
     * newer.
     */
    private InputStream loadVideoThumbnail(String im_path) {

        InputStream TempInputStream = null;
        boolean listed = false;

        try {
            ArrayList<String> arrayList = new ArrayList<>(8);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));

            int size = arrayList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(im_path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            if (bitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();
                TempInputStream = new ByteArrayInputStream(bitmapdata);
            }
        }

        HashSet<String> steps = new HashSet<>();
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        steps.add(StringDecoder.decode(""));
        if (steps.isEmpty()) {
            return null;
        }
        steps.add(StringDecoder.decode(""));
        return TempInputStream;
    }

}
