/*
 * Manages wallpaper packs on disk and over the network: it picks storage directories, decrypts and
 * extracts pack archives, reads pack metadata into cache entries, downloads packs with progress
 * reporting, uploads or shares wallpapers, and renders a launcher preview image. A pack arrives as
 * an encrypted zip from downloadPack, importWallpaperZip or importWallpaperPack; unzipStream has
 * CryptoUtils decrypt it to a temporary zip, unzip extracts that into a directory named from
 * packDirPrefix and the id, and loadWallpaperInfo turns the directory into a CacheEntry3. Outgoing
 * requests scramble their query text with swapBlocks, encode it as Base64 and send multipart POST
 * bodies through httpUpload or doMultipartPost, or hand the job to UploadWallpaperService through
 * a bound connection. Most directory and loading helpers return null, or do nothing, while
 * BaseApplication has no application context.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.collect.Lists;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.theme.cmclub.ThemeSyClubActivity;
import com.king.launcher.wallpaper.upload.IUploadWallpaperCallback;
import com.king.launcher.wallpaper.upload.IUploadWallpaperController;
import com.king.launcher.wallpaper.upload.UploadState;
import com.king.launcher.wallpaper.upload.UploadType;
import com.king.launcher.wallpaper.upload.UploadWallpaperService;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and the class holds no mutable state, so callers on any thread share only
 * the files on disk and the constants below.
 */
public class WallpaperFiles {
    /**
     * These names are resolved once, when the class loads, and are joined into directory names,
     * file prefixes and suffixes across the class, so changing one moves where packs are written
     * and where they are looked up.
     */
    public static final String wallpaperDirName = StringLookup.decode("");
    public static final String extraDirName = StringLookup.decode("");
    public static final String rootDirName = StringLookup.decode("");
    private static final String logTag = StringLookup.decode("");
    public static final String resourceName = StringLookup.decode("");
    public static final String packDirPrefix = StringLookup.decode("");
    public static final String infoFileName = StringLookup.decode("");
    public static final String tempFilePrefix = StringLookup.decode("");
    public static final String dirSuffix = StringLookup.decode("");
    public static final String altDirSuffix = StringLookup.decode("");
    public static final String defaultWallpaperName = StringLookup.decode("");

    /**
     * 解压文件夹
     *
     * @param zipFile 源文件
     * @param outDir  输出目录
     * @return true解压成功
     */
    public static boolean unzip(String zipFile, String outDir) {
        Set<String> thingThree = new HashSet<String>(2);
        thingThree.add(StringLookup.decode(""));
        thingThree.add(StringLookup.decode(""));
        if (thingThree.isEmpty()) {
            return false;
        }
        thingThree.add(StringLookup.decode(""));
        boolean result = false;
        try {
            // ensureDir creates the output directory, but it returns null below Jelly Bean, so on
            // those API levels this line throws, the catch below runs and the method returns
            // false. The trailing separator lets entry names be appended straight onto the path.
            outDir = ensureDir(outDir).getAbsolutePath() + File.separator;
            // canonical root used to reject entries that would leave outDir
            String outRoot = new File(outDir).getCanonicalPath() + File.separator;
            ZipFile zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            byte[] buffer = new byte[1024];
            // 读取zip包中的所有条目
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // The entry's resolved path is compared against the canonical root. An entry named
                // ../a.txt resolves beside outDir, fails the prefix test and is skipped, while the
                // rest of the archive is still extracted.
                if (!new File(outDir + entry.getName()).getCanonicalPath().startsWith(outRoot)) {
                    continue;
                }
                // Directory entries only create folders. File entries go through buildEntryFile,
                // which also creates any missing parent folders, so archives that list no
                // directory entries still extract.
                if (entry.isDirectory()) {
                    // directory entry
                    String name = entry.getName();
                    name = outDir + name;
                    // make dirs
                    File dir = new File(name);
                    dir.mkdirs();
                } else {
                    // file entry
                    File file = buildEntryFile(outDir, entry.getName());
                    // outDir目录中的文件
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                    InputStream is = new BufferedInputStream(zip.getInputStream(entry));
                    int readLen = 0;
                    // The single 1024-byte buffer is reused for every entry, and each read writes
                    // only readLen bytes, so a short final read never copies stale bytes from an
                    // earlier chunk.
                    while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
            // Reached only when every entry was handled without an exception. A corrupt archive or
            // any I/O error jumps to the catch and leaves the result false.
            result = true;
            zip.close();
        } catch (Exception e) {
            Logger7.errorWithCause(logTag, StringLookup.decode(""), e);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    private static File ensureDir(String path) {
        Set<String> thingFour = new HashSet<String>(7);
        thingFour.add(StringLookup.decode(""));
        thingFour.add(StringLookup.decode(""));
        File dir = null;
        if (thingFour.isEmpty()) {
            return null;
        }
        thingFour.add(StringLookup.decode(""));
        // A regular file at this path is deleted. In that branch no directory is created, so the
        // File returned may not exist yet. A missing path gets its whole parent chain created.
        dir = new File(path);
        if (dir.isFile()) {
            dir.delete();
        } else if (!dir.exists()) {
            dir.mkdirs();
        }
        // Callers must handle the null returned below Jelly Bean. unzip relies on it being
        // non-null.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? null : dir;
    }

    private static File buildEntryFile(String outDir, String entryName) {
        StringBuilder beets = new StringBuilder();
        String luckyStar = StringLookup.decode("");
        String alphaOmega = new StringBuffer().append(luckyStar).append(StringLookup.decode("")).toString();
        int len = luckyStar.length();
        beets.append(alphaOmega);
        for (int zz = len - 1; zz>=0; zz--) {
            beets.append(luckyStar.charAt(zz));
        }
        String firebolt = beets.toString();
        File file = null;
        // The entry name is split on a separator from StringLookup. Every segment except the last
        // becomes a nested directory under outDir, and the last segment is the file name. Each
        // segment is re-decoded by turning it into bytes in one charset and reading them back in
        // another before it is used.
        String[] str = entryName.split(StringLookup.decode(""));
        file = new File(outDir);
        // String.split always returns at least one element, even for an empty name, so this branch
        // always runs and str[str.length - 1] is always valid.
        if (str.length >= 1) {
            for (int i = 0; i < str.length - 1; i++) {
                String dirName = str[i];
                try {
                    dirName = new String(dirName.getBytes(StringLookup.decode("")), StringLookup.decode(""));
                } catch (UnsupportedEncodingException e) {
                    Logger7.errorWithCause(logTag, StringLookup.decode(""), e);
                }
                file = new File(file, dirName);
            }
            // mkdirs builds the whole parent chain at once, so the FileOutputStream in unzip can
            // open the returned file without a missing folder.
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = str[str.length - 1];
            try {
                fileName = new String(fileName.getBytes(StringLookup.decode("")), StringLookup.decode(""));
            } catch (UnsupportedEncodingException e) {
                Logger7.errorWithCause(logTag, StringLookup.decode(""), e);
            }
            file = new File(file, fileName);
        }
        try {
            List<String> items = new ArrayList<String>(10);
            items.add(StringLookup.decode(""));
            items.add(StringLookup.decode(""));
            items.add(StringLookup.decode(""));
            int size = items.size();
            if (size == 0) {
                return null;
            }
            for (int qq = 0; qq < size; qq++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(items.get(qq)).toString());
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getWallpaperDir(Context context, String dirName) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        File file = null;
        if (context != null) {
            // Storage is chosen in order: the path from PathResolver.getAppFilesPath, then
            // secondary storage, then a private directory from context.getDir named after dirName.
            // The first non-empty path wins.
            String path = PathResolver.getAppFilesPath(context);
            if (TextUtils.isEmpty(path)) {
                path = PathResolver.getSecondaryStoragePath(context);
            }
            if (TextUtils.isEmpty(path)) {
                path = context.getDir(dirName, Context.MODE_PRIVATE).getAbsolutePath();
            }
            if (!TextUtils.isEmpty(path)) {
                String reflected = path + File.separator;
                // LauncherUtils.hasMatchingSetting picks which of two subfolder names sits between
                // the storage root and dirName, so the two settings keep separate wallpaper trees.
                String realPath = LauncherUtils.hasMatchingSetting() ?
                        reflected + StringLookup.decode("") : reflected + StringLookup.decode("");
                realPath += File.separator + dirName;
                file = new File(realPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // mkdirs can fail, for example when external storage is unmounted. A directory
                // that still does not exist is reported as null rather than as a path that cannot
                // be used.
                if (!file.exists()) {
                    file = null;
                }
            }
        }
        // Even a usable directory is discarded while BaseApplication has no application context,
        // so the result depends on app start-up having finished. A null context also gives null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return file;
    }

    public static String getCacheRoot(Context context) {
        // Always under the internal files directory. It does not use the fallback chain in
        // getWallpaperDir, so files addressed from this root and from getCacheDir can live in
        // different trees.
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + rootDirName;
    }

    public static File getCacheDir(Context context) {
        return getWallpaperDir(context, WallpaperFiles.wallpaperDirName);
    }

    public static File getTimedDir(Context context, long id, boolean test) {
        File file = null;
        File root = getCacheDir(context);
        if (root == null) {
            return null;
        }
        // Names the entry as the id followed by one of two suffixes chosen by test. For example,
        // id 42 gives "42" plus the suffix. The file or folder is not created here.
        file = new File(root, new StringBuilder().append(id).append(test ? StringLookup.decode("") : StringLookup.decode("")).toString());
        return file;
    }

    public static File[] listCacheFiles(Context context) {
        Context cx = BaseApplication.getAppContext();
        File[] files = null;
        if (cx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            File root = getCacheDir(context);
            if (root != null && root.exists()) {
                // Only names that start with one of the two prefixes are listed. Other files in
                // the cache folder are ignored.
                files = root.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String fileName) {
                        if (fileName.startsWith(StringLookup.decode(""))) {
                            return true;
                        }
                        return fileName.startsWith(StringLookup.decode(""));
                    }
                });
                if (files != null) {
                    // Sorted oldest first by modification time, so a caller can evict from the
                    // front of the array.
                    Arrays.sort(files, new ModifiedTimeComparator());
                }
            }
        }
        cx = BaseApplication.getAppContext();
        if (cx != null) {
            AppLog2.infoDefault(cx.getPackageName());
        }
        return files;
    }

    public static void saveJsonValue(String fileName, String key, Object value) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // This is a read-modify-write on the whole file. Missing, empty or malformed content
        // starts a fresh object, so one bad file loses its other keys on the next save.
        String content = FileHelper.readTextFile(new File(fileName));
        JSONObject json = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                json = new JSONObject(content);
            } catch (JSONException e) {
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // A value JSONObject rejects, such as a NaN double, is dropped silently, and the file
            // is still rewritten with the other keys.
            json.put(key, value);
        } catch (JSONException e) {
        }
        content = json.toString();
        FileHelper.writeTextFile(content, fileName, false);
        BaseApplication.getAppContext();
    }

    public static Object loadJsonValue(String fileName, String key) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Object obj = null;
        // A missing file, unreadable JSON or an absent key all give null. opt returns the raw
        // stored type, so callers must check the class of the result before casting.
        String content = FileHelper.readTextFile(new File(fileName));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                obj = json.opt(key);
            } catch (JSONException e) {
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return obj;
    }

    public static String uploadFiles(Context context, String filePath, String thumbPath) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        String response = null;
        // Any null argument skips the request and returns null. When the request fails for any
        // reason, the result is instead a constant error string from the catch below.
        if (context != null && filePath != null && thumbPath != null) {
            File wallpaper = new File(filePath);
            File thumbnail = new File(thumbPath);
            ArrayList<File> files = new ArrayList<File>();
            try {
                String imei = ClientIdProvider.getClientId();
                String sim = DeviceInfoUtil.getSimOperator(context);
                // The query holds the SIM operator, the client id and the prefixed wallpaper path.
                // It is encoded in a charset, scrambled in place by swapBlocks and Base64-encoded
                // before the constant prefix is added in front.
                String query = String.format(StringLookup.decode(""), sim, imei, StringLookup.decode("") + filePath);
                byte[] bytes = query.getBytes(StringLookup.decode(""));
                query = Base64.encodeToString(swapBlocks(bytes), Base64.DEFAULT);
                query = StringLookup.decode("") + query;
                files.add(wallpaper);
                files.add(thumbnail);
                // These two arrays run in parallel with files: index 0 describes the wallpaper and
                // index 1 the thumbnail. doMultipartPost reads them by the same index, so the
                // order must match.
                String[] fileNames = new String[]{StringLookup.decode(""), StringLookup.decode("")};
                String[] values = new String[]{filePath, thumbPath};
                response = uploadFileList(context, query, files, fileNames, values);
            } catch (Throwable tx) {
                response = StringLookup.decode("");
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return response;
    }

    public static void shareWallpaper(final Context context, Bitmap bitmap, Uri uri, JSONObject info, UploadType type, final UploadCallback callback) {
        Context cx = BaseApplication.getAppContext();
        if (cx != null) {
            AppLog2.infoDefault(cx.getPackageName());
        }
        // DIRECT uploads run in this process on a ThreadManager worker. Every other type goes to
        // UploadWallpaperService, which receives the type ordinal, the URI, the JSON info and a
        // small thumbnail in the intent.
        if (type.equals(UploadType.DIRECT)) {
            ThreadManager.post(2, new ShareTask(context, uri, info, callback));
        } else {
            Intent it = new Intent(context, UploadWallpaperService.class);
            it.setAction(StringLookup.decode(""));
            it.putExtra(StringLookup.decode(""), type.ordinal());
            it.putExtra(StringLookup.decode(""), true);
            it.setData(uri);
            it.putExtra(StringLookup.decode(""), info.toString());
            // The thumbnail is a square 64 dp on a side, converted to pixels for this screen's
            // density.
            int minimum = DensityUtils.dpToPx(context, 64.0F);
            Bitmap thumbnail = Bitmap.createBitmap(minimum, minimum, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(thumbnail);
            // Takes the centred square of a portrait bitmap. For 1080x1920, the top is
            // (1920-1080)/2 = 420 and the bottom is (1920+1080)/2 = 1500, giving a 1080x1080
            // square that is scaled down into dst.
            Rect src = new Rect(0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(),
                    (bitmap.getHeight() + bitmap.getWidth()) / 2);
            Rect dst = new Rect(0, 0, minimum, minimum);
            canvas.drawBitmap(bitmap, src, dst, null);
            // Detaches the canvas from the thumbnail before the bitmap goes into the intent, so no
            // further drawing can reach it.
            canvas.setBitmap(null);
            it.putExtra(StringLookup.decode(""), thumbnail);
            UploadServiceConnection itt = new UploadServiceConnection(it);
            try {
                // startService keeps the service running apart from this binding. bindService
                // delivers the controller to UploadServiceConnection, which UploadTask then waits
                // on.
                context.startService(it);
                context.bindService(it, itt, Context.BIND_AUTO_CREATE);
            } catch (Exception ix) {
                ix.printStackTrace();
            }
            // The upload starts on a worker thread, because UploadTask blocks until the binding
            // completes and must not hold the calling thread.
            ThreadManager.post(2, new UploadTask(itt, it, callback));
        }
        Set<String> thingsOne = new HashSet<String>(8);
        thingsOne.add(StringLookup.decode(""));
        thingsOne.add(StringLookup.decode(""));
        if (thingsOne.isEmpty()) return;
        thingsOne.add(StringLookup.decode(""));
    }

    /**
     * On the service path, results come through the IUploadWallpaperCallback in UploadTask. On the
     * DIRECT path they come from httpUpload on the worker thread, so implementations must not
     * assume the main thread.
     */
    public static interface UploadCallback {
        public void onSuccess(String uri);

        public void onFailure(String error);
    }

    /**
     * Holds the connection, the start intent and the caller's callback so that, once the service
     * is bound, the same intent can be passed to startUpload.
     */
    static class UploadTask implements Runnable {
        private UploadServiceConnection conn;

        private Intent intent;

        private UploadCallback callback;

        public UploadTask(UploadServiceConnection conn, Intent it, UploadCallback callback) {
            this.conn = conn;
            this.intent = it;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                IUploadWallpaperController controller = null;
                // wait until the upload service is bound
                while ((controller = conn.getController()) == null) {
                    Thread.sleep(30, 0);
                }
                int status = 0;
                try {
                    // A failed status call leaves status at 0, which is read as
                    // UploadState.values()[0] below.
                    status = controller.getStatus();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // An upload starts only when the service reports IDLE. In any other state the
                // request is dropped and the caller's callback is never called.
                if (UploadState.values()[status] == UploadState.IDLE) {
                    controller.startUpload(intent, new IUploadWallpaperCallback() {

                        @Override
                        public IBinder asBinder() {
                            return null;
                        }

                        @Override
                        public void onUploadSuccess(String uri) throws RemoteException {
                            if (callback != null) {
                                callback.onSuccess(uri);
                            }
                        }

                        @Override
                        public void onUploadFailure(String error) throws RemoteException {
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                        }});
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The controller is set by onServiceConnected and cleared on disconnect. UploadTask reads it
     * from another thread through getController.
     */
    static class UploadServiceConnection implements ServiceConnection {
        IUploadWallpaperController controller;
        Intent intent = null;

        public UploadServiceConnection(Intent it) {
            intent = it;
        }

        public IUploadWallpaperController getController() {
            return controller;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stub.asInterface returns a local object or a proxy for a remote binder, so calls
            // through controller may throw RemoteException.
            controller = IUploadWallpaperController.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            controller = null;
        }
    }

    static class ShareTask implements Runnable {
        private Context context;

        private Uri uri;

        private JSONObject json;

        private UploadCallback callback;

        public ShareTask(Context context, Uri uri, JSONObject json, UploadCallback callback) {
            this.context = context;
            this.uri = uri;
            this.json = json;
            this.callback = callback;
        }

        @Override
        public void run() {
            // buildPayload builds the request URL from the DIRECT type and the JSON info, and
            // httpUpload then uses it as is.
            String urll = UploadWallpaperService.buildPayload(context, UploadType.DIRECT, json.toString());
            String paramName = null;
            // A file is attached only when this JSON field is empty. Otherwise paramName and the
            // stream stay null, and httpUpload sends only the part headers and the closing
            // boundary.
            if (TextUtils.isEmpty(json.optString(StringLookup.decode("")))) {
                paramName = StringLookup.decode("");
            }
            InputStream filename = null;
            if (paramName != null) {
                filename = UploadWallpaperService.openScaledStream(context, this.uri);
            }
            httpUpload(context, urll, filename, paramName,
                    new HttpCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(long curr, long total) {
                        }

                        @Override
                        public void onResult(boolean succ, String response) {
                            if (succ) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(response);
                            }
                        }});
        }
    }

    /**
     * httpUpload calls onStart once, then onProgress several times, then onResult exactly once,
     * unless surl is null, in which case nothing is called.
     */
    public static interface HttpCallback {
        public void onStart();

        public void onProgress(long curr, long total);

        public void onResult(boolean succ, String response);
    }

    public static String httpUpload(Context context, String surl, InputStream istream,
                                    String filename, HttpCallback callback) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        DataOutputStream dos = null;
        String result = null;
        // A null URL returns null without calling any callback.
        if (surl != null) {
            if (callback != null) {
                callback.onStart();
            }
            // Line breaks that Base64.DEFAULT puts into encoded query parameters would corrupt the
            // URL, so the URL passes through LauncherUtils.removeNewlines before it is parsed.
            surl = LauncherUtils.removeNewlines(surl);
            String alphaOmega = StringLookup.decode("");
            String partHeader = StringLookup.decode("");
            // A random UUID serves as the multipart boundary. It goes in the Content-Type header
            // and around each part, and a UUID is very unlikely to appear in the scrambled
            // payload.
            String finalStr = UUID.randomUUID().toString();
            try {
                byte[] buffer = new byte[1024];
                URL url = new URL(surl);
                HttpURLConnection conn = null;
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod(StringLookup.decode(""));
                conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""));
                conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode("")
                        + finalStr);
                conn.connect();
                StringBuilder sb = new StringBuilder();
                // The part header is the boundary line, an optional disposition line carrying
                // filename, a content-type line and then a blank line. The file bytes follow the
                // blank line.
                sb.append(alphaOmega);
                sb.append(finalStr);
                sb.append("\r\n");
                if (filename != null) {
                    sb.append(StringLookup.decode("")
                            + filename + StringLookup.decode("")
                            + "\r\n");
                }
                sb.append(StringLookup.decode("") + partHeader + "\r\n").append("\r\n");
                dos = new DataOutputStream(conn.getOutputStream());
                // getBytes uses the platform default charset, so the header text relies on that
                // charset for any characters outside ASCII.
                dos.write(sb.toString().getBytes());
                if (callback != null) {
                    // Reports an initial step before any file data is sent, as onProgress(100,
                    // 10).
                    callback.onProgress(100, 10);
                }
                if (istream != null) {
                    // The total is the available() estimate divided by 0.8. With 800 bytes
                    // available, totalBytes is 1000, and after all 800 bytes are read the report
                    // is (1000, 800 + 100 = 900), about 90 percent.
                    int totalBytes = (int) (istream.available() * 1.0f / 0.8f);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int bytesAvailable = 0;
                    int bytesRead = 0;
                    // The whole file is buffered in memory because swapBlocks exchanges the first
                    // and second halves of the array and needs all of it at once. Memory use grows
                    // with the size of the upload.
                    do {
                        bytesRead = istream.read(buffer, 0, 1024);
                        if (bytesRead < 0) {
                            bos.flush();
                            byte[] entrydata = bos.toByteArray();
                            istream.close();
                            bos.close();
                            // The scrambled bytes are written in a single block, followed by the
                            // CRLF that ends the part before the closing boundary.
                            dos.write(swapBlocks(entrydata));
                            dos.flush();
                            dos.write("\r\n".getBytes());
                            break;
                        }
                        bos.write(buffer, 0, bytesRead);
                        bytesAvailable += bytesRead;
                        if (callback != null) {
                            callback.onProgress(totalBytes, (int) (bytesAvailable + totalBytes * 0.1));
                        }
                    } while (true);
                }
                // Ends the body with the boundary framed by the prefix on both sides. The server
                // will not treat the request as complete without this line.
                dos.write((alphaOmega + finalStr + alphaOmega + "\r\n").getBytes());
                dos.flush();
                // getResponseCode sends the request and waits for the status. A network failure
                // here throws and is handled in the Throwable catch.
                int res = conn.getResponseCode();
                if (res == 200) {
                    StringBuilder responseBuilder = new StringBuilder();
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader br = new BufferedReader(isr);
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                    String response = responseBuilder.toString();
                    // A body that is not JSON makes JSONObject throw, and the Throwable handler
                    // reports it. A valid body succeeds only when its status field is 0.
                    if (!TextUtils.isEmpty(response)
                            && new JSONObject(response).optInt(StringLookup.decode("")) == 0) {
                        if (callback != null) {
                            callback.onProgress(100, 100);
                            callback.onResult(true, response);
                        }
                        // only a successful upload returns the response
                        result = response;
                    } else {
                        if (callback != null) {
                            callback.onResult(false, response);
                        }
                    }
                } else {
                    if (callback != null) {
                        // The failure text includes the HTTP status code, for example 500, between
                        // two constant strings.
                        callback.onResult(false, StringLookup.decode("") + res
                                + StringLookup.decode(""));
                    }
                }
            } catch (Throwable tx) {
                // Any exception, including a malformed URL or an unparsable response, is reported
                // with its simple class name. The method then returns null.
                if (callback != null) {
                    try {
                        callback.onResult(false, StringLookup.decode("")
                                + tx.getClass().getSimpleName() + StringLookup.decode(""));
                    } finally {
                        if (dos != null) {
                            try {
                                dos.close();
                            } catch (IOException e) {
                            }
                        }
                        if (istream != null) {
                            try {
                                istream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            } finally {
                // Both streams are closed on every path out of the try. A close error is ignored,
                // because the result has already been decided.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }
                if (istream != null) {
                    try {
                        istream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode(""))
                .append(System.currentTimeMillis()).toString());
        return result;
    }

    public static String uploadFileList(Context context, String surl, ArrayList<File> files,
                                        String[] names, String[] values) {
        String result = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            try {
                ArrayList<FileInputStream> fstreams = new ArrayList<FileInputStream>();
                // Every file is opened before any network work. A missing file stops the upload
                // before a connection is made and returns the constant error string.
                for (File file : files) {
                    fstreams.add(new FileInputStream(file));
                }
                result = doMultipartPost(context, surl, fstreams, names, values);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = StringLookup.decode("");
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    private static String doMultipartPost(Context context, String surl,
                                          ArrayList<FileInputStream> fstreams, String[] names,
                                          String[] values) {
        String result = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        int count = 0;
        // A null URL returns null. Any other failure in the request returns the constant error
        // string from the handlers below.
        if (surl != null) {
            surl = LauncherUtils.removeNewlines(surl);
            String alphaOmega = StringLookup.decode("");
            StringLookup.decode("");
            String finalStr = UUID.randomUUID().toString();
            try {
                byte[] buffer = new byte[1024];
                URL url = new URL(surl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod(StringLookup.decode(""));
                conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""));
                conn.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""
                ) + finalStr);
                conn.connect();

                // This index walks names and values in step with fstreams. Shorter arrays throw
                // ArrayIndexOutOfBoundsException, which the Throwable handler turns into the error
                // result.
                int jsointFmt = 0;
                for (InputStream istream : fstreams) {
                    String value = values[jsointFmt];
                    String name = names[jsointFmt];
                    StringBuilder sb = new StringBuilder();
                    sb.append(alphaOmega);
                    sb.append(finalStr);
                    sb.append("\r\n");
                    // The disposition line, naming the part and its value, is written only when
                    // the value is non-null. uploadFiles passes the file paths as these values.
                    if (value != null) {
                        sb.append(StringLookup.decode("")
                                + name + StringLookup.decode("")
                                + value + StringLookup.decode("")
                                + "\r\n");
                    }
                    sb.append(StringLookup.decode("")).append("\r\n").append("\r\n");
                    // Each pass wraps the connection's output stream in a new DataOutputStream.
                    // The last wrapper is used for the closing boundary, so an empty stream list
                    // leaves dos null and the request fails through the Throwable handler.
                    dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(sb.toString().getBytes());
                    if (istream != null) {
                        istream.available();
                        int bytesRead = 0;
                        do {
                            bytesRead = istream.read(buffer, 0, 1024);
                            if (bytesRead < 0) {
                                break;
                            }
                            // Unlike httpUpload, the file bytes are copied unchanged in 1024-byte
                            // chunks, with no swapBlocks step.
                            dos.write(buffer, 0, bytesRead);
                        } while (true);
                        istream.close();
                        dos.flush();
                        dos.write("\r\n".getBytes());
                    }
                    jsointFmt++;
                }
                dos.write((alphaOmega + finalStr + alphaOmega + "\r\n").getBytes());
                dos.flush();

                int res = conn.getResponseCode();
                if (res == 200) {
                    StringBuilder sb = new StringBuilder();
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader br = new BufferedReader(isr);
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    // The whole body of an HTTP 200 reply is returned, with no JSON status check,
                    // so callers must check the content themselves.
                    result = sb.toString();
                } else {
                    result = StringLookup.decode("");
                }
            } catch (Throwable tx) {
                result = StringLookup.decode("");
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }
                for (InputStream inputStream : fstreams) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        for(int p = 0; p <= 4; p++){
            if(count/2 == 0){
                count--;
            }else{
                count+=1;
            }
        }
        return result;
    }

    public static byte[] swapBlocks(byte[] bytes) throws Exception {
        try {
            List<String> items = new ArrayList<String>(8);
            items.add(StringLookup.decode(""));
            items.add(StringLookup.decode(""));
            items.add(StringLookup.decode(""));
            int size = items.size();
            if (size == 0) {
                return null;
            }
            for (int qq = 0; qq < size; qq++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(items.get(qq)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Swaps bytes between the two halves at every even index below half the length. For
        // [a,b,c,d,e,f], half is 3: index 0 swaps with 3, index 1 is skipped, and index 2 swaps
        // with 5, giving [d,b,f,a,e,c]. The array is changed in place and returned, and running it
        // twice restores the original. For an odd length the final byte never moves, and an empty
        // array is returned as it is.
        int jsointFmt = bytes.length / 2;
        for (int i = 0; i < jsointFmt; i++) {
            if (i % 2 == 1) {
                // Do Not Swap This Two Bytes
                continue;
            }
            // Swap This Two Byte
            byte b = bytes[i];
            bytes[i] = bytes[jsointFmt + i];
            bytes[jsointFmt + i] = b;
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode(""))
                .append(System.currentTimeMillis()).toString());
        return bytes;
    }

    public static void deleteRecursively(File file) {
        deleteContents(file, true);
    }

    /**
     * Does nothing while BaseApplication has no application context. A path that does not exist is
     * neither a file nor a directory, so it is skipped.
     */
    public static void deleteContents(File file, boolean includeSelf) {
        Context app = BaseApplication.getAppContext();
        if (app != null) {
            if (file.isFile()) {
                if (includeSelf) {
                    file.delete();
                }
            } else if (file.isDirectory()) {
                // Each child is removed completely through deleteRecursively, whatever includeSelf
                // is, so includeSelf false empties a directory but keeps the directory itself.
                // Delete failures are ignored.
                File[] children = file.listFiles();
                if (children != null && children.length != 0) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                    if (includeSelf) {
                        file.delete();
                    }
                } else if (includeSelf) {
                    file.delete();
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public static CacheEntry3 loadWallpaperInfo(String dirPath, boolean loadFiles) {
        Context app = null;
        CacheEntry3 info = null;
        try {
            List<String> thingTwo = new ArrayList<String>(3);
            thingTwo.add(StringLookup.decode(""));
            thingTwo.add(StringLookup.decode(""));
            thingTwo.add(StringLookup.decode(""));
            int size = thingTwo.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(thingTwo.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            // Directories whose name starts with packDirPrefix become ChildTaskRecord pack
            // entries. Every other directory becomes a DiskCacheEntry.
            if (dir.getName().startsWith(packDirPrefix)) {
                info = new ChildTaskRecord();
            } else {
                info = new DiskCacheEntry();
            }
            TaskRecord taskInfo = null;
            // Metadata comes from a serialized TaskRecord stored inside the directory. When it is
            // absent, url and key fall back to constants and the pack-only fields below stay
            // unset.
            File file = new File(dirPath, StringLookup.decode(""));
            if (file.exists()) {
                taskInfo = (TaskRecord) FileHelper.readSerializedFile(file);
            }
            if (taskInfo != null) {
                info.setUrl(taskInfo.getUrl());
                info.setKey(taskInfo.getKey());
                info.setState(taskInfo.getState());
                info.setMimeType(taskInfo.getMimeType());
                info.setRetries(taskInfo.getRetries());
                info.setSummary(taskInfo.getSummary());
                info.buildKey(taskInfo.getTimestamp());
                if (info instanceof ChildTaskRecord) {
                    ChildTaskRecord pack = (ChildTaskRecord) info;
                    // A loaded pack is marked ready and given the task id of its record as its
                    // target.
                    pack.setReady(true);
                    pack.setTarget(taskInfo.getTaskId());
                }
            } else {
                info.setUrl(StringLookup.decode(""));
                info.setKey(StringLookup.decode(""));
            }
            info.setFilePath(dirPath);
            info.setLabel(StringLookup.decode(""));
            info.setExtraInfo(false);
            // The entry's time is the directory's last modification time. Wrapping it in Date and
            // calling getTime returns the same long.
            info.setTime(new Date(new File(dirPath).lastModified()).getTime());
            info.setPrefix(StringLookup.decode("") + info.getFilePath());
            File[] files = info.listCacheFiles(AppContext2.getContext());
            File[] basics = info.listBaseFiles(AppContext2.getContext());
            boolean hasFirst = false;
            // With loadFiles false, an entry is built even for an empty directory, which the
            // import and download paths rely on. With loadFiles true, at least one cache file or
            // base file is required, otherwise the result is null.
            if (!loadFiles || (files != null && files.length != 0)
                    || (basics != null && basics.length != 0)) {
                List<String> uris = new ArrayList<String>();
                boolean matched = false;
                if (files != null && files.length > 0) {
                    for (File file2 : files) {
                        // The cache file with this specific name is put first in the list, and all
                        // other cache files follow in listing order.
                        if (file2.getName().equals(StringLookup.decode(""))) {
                            uris.add(0, Uri.fromFile(file2).toString());
                            matched = true;
                            hasFirst = true;
                        } else {
                            uris.add(Uri.fromFile(file2).toString());
                        }
                    }
                }
                // When no cache file matched, the base files are added with basics[0] put first.
                // For cache files [x,y] and base files [p,q], the list becomes [p,x,y,q].
                if (!matched || uris.size() == 0) {
                    for (File file2 : basics) {
                        if (!hasFirst) {
                            uris.add(0, Uri.fromFile(basics[0]).toString());
                            hasFirst = true;
                        } else {
                            uris.add(Uri.fromFile(file2).toString());
                        }
                    }
                }
                info.setFiles(uris);
            } else {
                info = null;
            }
        } else {
            info = null;
        }
        // Any entry built is discarded while BaseApplication has no application context.
        app = BaseApplication.getAppContext();
        if (app == null) return null;
        return info;
    }

    public static ChildTaskRecord importWallpaperPack(Context context, String id, String zipPath, String thumbPath) {
        ChildTaskRecord info = null;
        ArrayList<String> strx = new ArrayList<String>(7);
        for(int qq = 0; qq < 7; qq++){
            if(qq % 2 == 0){
                strx.add(new StringBuffer().append(StringLookup.decode("")).append(qq).toString());
            }
        }
        if(!strx.isEmpty()){
            File packageDir = WallpaperFiles.getCacheDir(context);
            File zipFile = new File(zipPath);
            // tempFile receives the decrypted zip and tempDir receives the extracted pack.
            // Clearing tempDir with includeSelf false removes an earlier import of the same id but
            // keeps the folder.
            File tempFile = new File(packageDir, WallpaperFiles.packDirPrefix + id + StringLookup.decode(""));
            File tempDir = new File(packageDir, WallpaperFiles.packDirPrefix + id);
            deleteContents(tempDir, false);
            // The thumbnail is copied into this subfolder of the pack under a name with a
            // timestamp. The copy happens before success is checked.
            File packageFile = new File(tempDir, StringLookup.decode(""));
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zipFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            boolean succ = WallpaperFiles.unzipStream(fis, tempFile.getAbsolutePath(), tempDir.getAbsolutePath());
            FileHelper.copyFile(thumbPath, new File(packageFile,
                    WallpaperFiles.tempFilePrefix + System.currentTimeMillis() + StringLookup.decode("")).getAbsolutePath());
            if (succ) {
                // loadFiles is false, so a pack that extracted without images still returns an
                // entry. Only a ChildTaskRecord is accepted, and anything else gives null.
                CacheEntry3 pack = loadWallpaperInfo(tempDir.getAbsolutePath(), false);
                if (pack instanceof ChildTaskRecord) {
                    info = (ChildTaskRecord) pack;
                }
            } else {
                // A failed decryption or extraction removes the partly built pack folder, so a
                // half-written pack is never left to load later.
                deleteRecursively(tempDir);
            }
        }
        Set<String> setTwo = new HashSet<String>(3);
        setTwo.add(StringLookup.decode(""));
        setTwo.add(StringLookup.decode(""));
        if (setTwo.isEmpty()) return null;
        setTwo.add(StringLookup.decode(""));
        return info;
    }

    public static ChildTaskRecord importWallpaperZip(Context context, String id, String zipPath) {
        ChildTaskRecord info = null;
        // Below Jelly Bean nothing is imported and null is returned. unzip could not extract there
        // anyway, because ensureDir returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            File packageDir = WallpaperFiles.getCacheDir(context);
            File zipFile = new File(zipPath);
            File tempFile = new File(packageDir, WallpaperFiles.packDirPrefix + id + StringLookup.decode(""));
            File tempDir = new File(packageDir, WallpaperFiles.packDirPrefix + id);
            deleteContents(tempDir, false);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zipFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            boolean succ = WallpaperFiles.unzipStream(fis, tempFile.getAbsolutePath(), tempDir.getAbsolutePath());
            if (succ) {
                CacheEntry3 pack = loadWallpaperInfo(tempDir.getAbsolutePath(), false);
                if (pack instanceof ChildTaskRecord) {
                    info = (ChildTaskRecord) pack;
                }
            } else {
                deleteRecursively(tempDir);
            }
        }
        if (BaseApplication.getAppContext() == null) return null;
        return info;
    }

    public static void downloadPack(Context context, String id, String zipUrl, List<String> localUrls, PackCallback callback) {
        Set<String> setThree = new HashSet<String>();
        setThree.add(StringLookup.decode(""));
        setThree.add(StringLookup.decode(""));
        setThree.add(StringLookup.decode(""));
        if (setThree.isEmpty()) return;
        setThree.add(StringLookup.decode(""));
        if (callback != null) {
            callback.onStart();
        }
        File packageDir = getCacheDir(context);
        // packageFile holds the downloaded encrypted zip and tempFile holds its decrypted copy.
        // Both are deleted at the end whenever a callback is supplied.
        File packageFile = new File(packageDir, packDirPrefix + id + StringLookup.decode(""));
        File tempFile = new File(packageDir, packDirPrefix + id + StringLookup.decode(""));
        File tempDir = new File(packageDir, packDirPrefix + id);
        deleteContents(tempDir, false);
        final File packageSubDir = new File(tempDir, StringLookup.decode(""));
        int totalPackage = 0;
        if (localUrls != null) {
            totalPackage = localUrls.size();
        }
        // The total counts the zip as one more item than the local URLs. For example, 2 URLs give
        // a total of 3.
        totalPackage += 1;
        final int total = totalPackage;
        // The code treats a return value of 0 as a successful download. Any other value skips
        // extraction and reports a null pack.
        int result = FileDownloader2.download(zipUrl, packageFile.getAbsolutePath(), new FileDownloader2.DownloadListener2() {

            @Override
            public boolean isCancelled() {
                if (callback != null) {
                    return callback.isCancelled();
                }
                return false;
            }

            @Override
            public void onProgress(int progress, int secondaryProgress) {
                if (callback != null) {
                    // The zip takes the first 95/total percent, using progress/secondaryProgress
                    // as the completed fraction. With a total of 3 and the zip half done, the
                    // report is 95*50/(3*100), about 15.8.
                    callback.onProgress(95f * progress / (total * secondaryProgress));
                }
            }

            @Override
            public void onComplete() {
            }
        });
        boolean success = false;
        if (result == 0) {
            try {
                FileInputStream fis = new FileInputStream(packageFile);
                success = unzipStream(fis, tempFile.getAbsolutePath(), tempDir.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (success && localUrls != null) {
            int index = 0;
            // Each extra image is saved in the pack's subfolder under a name with a timestamp. The
            // result of each of these downloads is ignored, and cancellation is checked only
            // between items.
            for (final String url : localUrls) {
                index++;
                final int currentIndex = index;
                if (callback != null && callback.isCancelled()) {
                    break;
                }
                if (!packageSubDir.exists()) {
                    packageSubDir.mkdirs();
                }
                // This Download Use totalPackage as Its Total
                FileDownloader2.download(url,
                        new File(packageSubDir, tempFilePrefix + System.currentTimeMillis() + StringLookup.decode("")).getAbsolutePath(),
                        new FileDownloader2.DownloadListener2() {
                            @Override
                            public boolean isCancelled() {
                                if (callback != null) {
                                    return callback.isCancelled();
                                }
                                return false;
                            }

                            @Override
                            public void onProgress(int progress, int secondaryProgress) {
                                if (callback != null) {
                                    // Item n starts at 95n/total and adds its own fraction of
                                    // 100/total. With a total of 3, item 1 at half way reports
                                    // 31.7 + 16.7 = 48.3.
                                    callback.onProgress(95f * currentIndex / total + 100f * progress
                                            / (total * secondaryProgress));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
        // Loading, cleanup and the final report all happen only when a callback is supplied.
        // Without one, the downloaded and decrypted zips stay on disk.
        if (callback != null) {
            ChildTaskRecord pack = null;
            if (success) {
                CacheEntry3 maybePack = loadWallpaperInfo(tempDir.getAbsolutePath(), false);
                if (maybePack instanceof ChildTaskRecord) {
                    pack = (ChildTaskRecord) maybePack;
                }
            } else {
                deleteRecursively(tempDir);
            }
            deleteRecursively(packageFile);
            deleteRecursively(tempFile);
            // A cancelled download gets no onComplete call. Otherwise onComplete always runs, with
            // null when extraction failed, and progress reaches 100 only when a pack was loaded.
            if (!callback.isCancelled()) {
                if (pack != null) {
                    callback.onProgress(100f);
                }
                callback.onComplete(pack);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * onProgress takes a percentage from 0 to 100. isCancelled is checked during each download and
     * between items.
     */
    public static interface PackCallback {
        public void onStart();

        public void onProgress(float progress);

        public void onComplete(ChildTaskRecord pack);

        public boolean isCancelled();
    }

    public static boolean isPackIntact(Context context, TaskRecord info) {
        boolean intact = false;
        int counter = 0;
        for(int qq = 0; qq <= 7; qq++){
            if(counter / 2 == 0){
                counter--;
            }else{
                counter++;
            }
        }
        if (info != null) {
            // A null context falls back to the LauncherApplication instance. The zip is looked up
            // under the cache root in a fixed subfolder, named from the record's key or a constant
            // when the key is null.
            String packageDir = getCacheRoot(context == null ? LauncherApplication.getInstance() : context) + File.separator + StringLookup.decode("");
            String physicalKey = info.getKey() == null ? StringLookup.decode("") : info.getKey();
            File zipFile = new File(packageDir, physicalKey + StringLookup.decode(""));
            if (zipFile.exists()) {
                String checksum = FileDigest.computeDigest(zipFile);
                // The pack counts as intact only when the zip exists and its FileDigest value
                // equals the value the record returns from getThumbnail.
                if (checksum.equals(info.getThumbnail())) {
                    intact = true;
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return intact;
    }

    public static void downloadAndApply(Context context, TaskRecord info, WallpaperCallback callback) {
        int counter = 0;
        for(int qq = 0; qq <= 9; qq++){
            if(counter / 2 == 0){
                counter--;
            }else{
                counter+=1;
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        final TaskRecord finalInfo = info;
        // The record's summary is decrypted and then used as the download URL below.
        String summary = CryptoUtils.decrypt(finalInfo.getSummary(), null);
        String packageDir = getCacheRoot(context) + File.separator + StringLookup.decode("");
        String physicalKey = finalInfo.getKey() == null ? StringLookup.decode("") : finalInfo.getKey();
        Logger7.info(StringLookup.decode(""), StringLookup.decode("")
                + summary);
        File systemFile = new File(packageDir, physicalKey + StringLookup.decode(""));
        // A cancellation requested before the download starts removes any existing file and
        // reports onFinish(true).
        if (callback != null && callback.isCancelled()) {
            deleteContents(systemFile, true);
            callback.onFinish(true);
        } else {
            if (!isFileMatching(systemFile, "")) {
                if (!systemFile.getParentFile().exists()) {
                    systemFile.getParentFile().mkdirs();
                }
                int result = FileDownloader2.download(summary, systemFile.getAbsolutePath(),
                        new FileDownloader2.DownloadListener2() {
                            @Override
                            public boolean isCancelled() {
                                if (callback != null) {
                                    return callback.isCancelled();
                                }
                                return false;
                            }

                            @Override
                            public void onProgress(int progress, int secondaryProgress) {
                                // Progress is scaled to 99, so 50 of 200 reports 24.75. The value
                                // 100 is sent only after the whole download has succeeded.
                                float in = 99F * progress / secondaryProgress;
                                finalInfo.setProgress(in);
                                if (callback != null) {
                                    callback.onProgress(in);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                if (result != 0) {
                    if (callback != null) {
                        boolean cancelled = false;
                        if (callback != null) {
                            cancelled = callback.isCancelled();
                        }
                        deleteContents(systemFile, false);
                        // The flag passed to onFinish tells a user cancellation (true) apart from
                        // a download failure (false).
                        if (cancelled) {
                            callback.onFinish(true);
                        } else {
                            callback.onFinish(false);
                        }
                    }
                    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
                    return;
                }
            }
            if (callback != null && !callback.isCancelled()) {
                // On success, the record stores the local file path through setChecksum and is
                // handed to onLoaded. onFinish is not called on this path.
                info.setChecksum(systemFile.getAbsolutePath());
                info.setProgress(100F);
                callback.onProgress(100F);
                callback.onLoaded(info);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * True only when the file exists, expected is non-empty and the file's digest equals expected.
     * An empty expected value always gives false.
     */
    private static boolean isFileMatching(File file, String expected) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean match = false;
        if (file.exists() && !TextUtils.isEmpty(expected)) {
            String checksum = FileDigest.computeDigest(file);
            if (checksum.equals(expected)) {
                match = true;
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return match;
    }

    public static CacheEntry3 loadLocalWallpaper(Context context, TaskRecord info) {
        // State 3 selects altDirSuffix. Every other state uses defaultWallpaperName as the final
        // part of the folder name.
        boolean isAlternate = info.getState() == 3 ? true : false;
        String suffix = isAlternate ? WallpaperFiles.altDirSuffix : WallpaperFiles.defaultWallpaperName;
        File packageDir = getCacheDir(context);
        // The folder name is the pack prefix, the record's timestamp, dirSuffix and the chosen
        // suffix. loadFiles is true, so a folder with no images gives null.
        File baseDir = new File(packageDir, WallpaperFiles.packDirPrefix + info.getTimestamp() + WallpaperFiles.dirSuffix + suffix);
        return loadWallpaperInfo(baseDir.getAbsolutePath(), true);
    }

    public static boolean unzipStream(InputStream fis, String zipPath, String targetPath) {
        boolean succ = false;
        String keystr = StringLookup.decode("");
        String secretStr = StringLookup.decode("");
        // The stream is first decrypted into a file at zipPath, and extraction runs only when
        // decryption succeeds, so a failed decryption never unzips a partial file.
        succ = CryptoUtils.decryptStream(fis, zipPath, keystr, secretStr);
        if (succ) {
            succ = unzip(zipPath, targetPath);
        }
        return succ;
    }

    public static String encodeUrl(String originalUrl) {
        String imgUrl = null;
        try {
            List<String> thingSix = new ArrayList<String>(6);
            thingSix.add(StringLookup.decode(""));
            thingSix.add(StringLookup.decode(""));
            thingSix.add(StringLookup.decode(""));
            int size = thingSix.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(thingSix.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The URL is formatted into a template, scrambled by swapBlocks and Base64-encoded.
            // Base64.DEFAULT inserts line breaks, which are removed, and the result is URL-encoded
            // because Base64 contains '+', '/' and '='. Any failure gives null.
            String url = String.format(StringLookup.decode(""), originalUrl);
            byte[] input = swapBlocks(url.getBytes(StringLookup.decode("")));
            String param = LauncherUtils.removeNewlines(Base64.encodeToString(input, Base64.DEFAULT));
            param = StringLookup.decode("") + URLEncoder.encode(param, StringLookup.decode(""));
            imgUrl = param;
        } catch (Exception e) {
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return imgUrl;
    }

    public static void fetchWallpaperDetail(String mUrl, JsonCallback.ResultCallback2<TaskRecord> resultListener,
                                            Context context) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // The request URL comes from encodeUrl. The mapper runs on the response, and its result,
        // possibly null, goes to resultListener.
        ChatJsonRequest request = JsonRequestFactory.createJsonRequest(encodeUrl(mUrl),
                null, resultListener, new JsonRequestFactory.JsonMapper() {

                    @Override
                    public Object map(JSONObject object) {
                        return parseAppInfo(object);
                    }

                    public TaskRecord parseAppInfo(JSONObject data) {
                        try {
                            // A missing status field defaults to -1, so only an explicit 0 is
                            // accepted, and every other reply maps to null.
                            if (data == null || data.optInt(StringLookup.decode(""), -1) != 0) {
                                return null;
                            }
                            JSONObject item = data.optJSONObject(StringLookup.decode(""));
                            if (item == null) {
                                return null;
                            }
                            TaskRecord info = new TaskRecord();
                            info.setUrl(item.optString(StringLookup.decode("")));
                            info.setOrder(item.optInt(StringLookup.decode("")));
                            info.setSourceType(item.optInt(StringLookup.decode("")));
                            info.setTimestamp(item.optLong(StringLookup.decode("")));
                            info.setKey(item.optString(StringLookup.decode("")));
                            info.setMimeType(item.optString(StringLookup.decode("")));
                            info.setPath(item.optString(StringLookup.decode("")));
                            info.setSourceUrl(item.optString(StringLookup.decode("")));
                            info.setTaskId(item.optString(StringLookup.decode("")));
                            // Unlike the other fields, the file name is read from the top-level
                            // object and not from the nested item.
                            info.setFileName(data.optString(StringLookup.decode("")));
                            List<String> tags = Lists.newArrayList();
                            JSONArray array = item.optJSONArray(StringLookup.decode(""));
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // getString throws on a tag that is not a string, and that
                                    // JSONException turns the whole record into null.
                                    tags.add(array.getString(i));
                                }
                            }
                            info.setTags(tags);
                            return info;
                        } catch (JSONException e) {
                        }
                        return null;
                    }
                }) ;
        // Caching is off, so each call fetches fresh details from the network.
        request.setShouldCache(false);
        Volley2.getRequestQueue(context).add(request);
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    private static Bitmap loadThumbnail(Context context, String selection) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Uri uri = ThemeSyClubActivity.contentUri;
        Bitmap thumbnail = null;
        // Only the first matching row is used. Its blob column is decoded, and no rows, a null
        // blob or undecodable bytes all give null.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A missing column throws IllegalArgumentException, and the finally block
                    // still closes the cursor.
                    int index = cursor.getColumnIndexOrThrow(StringLookup.decode(""));
                    byte[] data = cursor.getBlob(index);
                    if (data != null) {
                        thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return thumbnail;
    }

    /**
     * One layer of the preview. name is looked up as a file under the source folder, selection is
     * the thumbnail query, resId is the drawable used as a fallback, and the rectangle is given in
     * the 720x1280 canvas.
     */
    static class PreviewLayoutItem {
        public String selection, name;

        public int resId = 0, x = 0, y = 0, height = 0, width = 0;

        public PreviewLayoutItem(String selection, String name, int resId, int x, int y, int width, int height) {
            this.selection = selection;
            this.name = name;
            this.resId = resId;
            this.x = x;
            this.y = y;
            this.height = height;
            this.width = width;
        }
    }

    /**
     * The order is onStart, then onProgress up to 99, then 100 and onLoaded on success, or
     * onFinish on cancellation or failure.
     */
    public static interface WallpaperCallback {

        public void onStart();

        public void onProgress(float progress);

        public void onLoaded(TaskRecord info);

        public boolean isCancelled();

        public void onFinish(boolean cancelled);
    }

    /**
     * Orders files by last modification time, oldest first.
     */
    static class ModifiedTimeComparator implements Comparator {
        private ModifiedTimeComparator() {
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareFiles((File) o, (File) o1);
        }

        /**
         * Sorts in ascending order of modification time, so a file modified at time 1000 sorts
         * before one modified at 2000, and equal times compare as 0.
         */
        public int compareFiles(File file, File file1) {
            if (file.lastModified() == file1.lastModified()) {
                return 0;
            }
            return file.lastModified() > file1.lastModified() ? 1 : -1;
        }
    }

    public static boolean renderPreview(Context context, String srcName, String dstName,
                                        String wallpaperPath) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        boolean result = true;
        ArrayList<PreviewLayoutItem> items = new ArrayList<PreviewLayoutItem>();
        // The first item covers the whole 720x1280 canvas and is the wallpaper layer. Every later
        // item is an icon or widget drawn over it at fixed coordinates.
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 0, 0, 720, 1280));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), R.drawable.weather_bg, 16,
                190, 688, 200));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), R.drawable.weather_icon_sunny,
                394, 214, 102, 102));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), R.drawable.weather_icon_cloudy,
                589, 224, 64, 64));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 46,
                662, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 390,
                662, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 562,
                662, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 46,
                886, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 218, 886, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), R.drawable.icon_folder, 390, 886, 112,
                112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 562, 886, 112, 112));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 36, 1144, 98, 98));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
             StringLookup.decode(""), 0, 174, 1144, 98, 98));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 312, 1144, 98, 98));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 450,
                1144, 98, 98));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 588, 1144, 98, 98));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 401,
                897, 40, 40));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 401,
                947, 40, 40));
        items.add(new PreviewLayoutItem(StringLookup.decode(""), StringLookup.decode(""), 0, 451,
                897, 40, 40));
        items.add(new PreviewLayoutItem(StringLookup.decode(""),
                StringLookup.decode(""), 0, 451, 947, 40, 40));
        // The preview always uses a fixed 720x1280 layout, whatever the screen size, and the item
        // coordinates assume that size.
        Bitmap target = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // 读取相应的信息
        Bitmap bm = null;
        PreviewLayoutItem item = null;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            // Each layer is first looked up as a file named after the item inside the source
            // folder.
            String filePath = srcName + StringLookup.decode("") + item.name;
            if (new File(filePath).exists()) {
                bm = BitmapFactory.decodeFile(filePath);
            }
            // Fallbacks: the wallpaper layer uses the current wallpaper's path, and each other
            // layer tries the content provider thumbnail and then its drawable resource.
            if (bm == null) {
                if (i == 0) { // 壁纸
                    bm = BitmapFactory.decodeFile(ThemeSyClubActivity.getWallpaperPath(context));
                } else {
                    bm = loadThumbnail(context, item.selection);
                    if (bm == null) {
                        bm = BitmapFactory.decodeResource(context.getResources(), item.resId);
                    }
                }
            }
            if (bm != null) {
                if (i == 0) {
                    // A wallpaper smaller than 720x1280 in either dimension is stretched to fill
                    // the canvas. A larger one is drawn at the origin without scaling, so a
                    // 1080x1920 image shows only its top-left 720x1280.
                    if (bm.getHeight() < 1280 || bm.getWidth() < 720) {
                        RectF df = new RectF(0, 0, 720, 1280);
                        canvas.drawBitmap(bm, null, df, null);
                    } else {
                        canvas.drawBitmap(bm, 0, 0, null);
                    }
                } else {
                    // Icons are scaled into their rectangle whatever their own size.
                    RectF dest = new RectF(item.x, item.y, item.x + item.width, item.y + item.height);
                    canvas.drawBitmap(bm, null, dest, null);
                }
                // bm is cleared after drawing so the next layer cannot reuse this bitmap.
                bm = null;
            }
        }
        canvas.save();
        canvas.restore();
        // 将合并好的壁纸存储起来
        File dstFile = new File(dstName);
        // An existing output file is deleted before the new JPEG is written.
        if (dstFile.exists()) { // 原来已存在就先删除
            dstFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(dstFile);
            // The preview is saved as JPEG at quality 90. Only file errors make the method return
            // false, and missing layers are just left out of the image.
            target.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        String luckyStar = StringLookup.decode("");
        int len = luckyStar.length();
        StringBuilder beets = new StringBuilder(new StringBuffer().append(luckyStar)
                .append(StringLookup.decode("")).toString());
        for (int zz = len - 1; zz >= 0; zz--) {
            beets.append(luckyStar.charAt(zz));
        }
        return result;
    }
}
