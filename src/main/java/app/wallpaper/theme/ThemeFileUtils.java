/*
 * Handles the theme and wallpaper files on disk and their transfer over HTTP: it finds the theme
 * root folder, downloads encrypted theme packages, decrypts and unzips them into per-key folders,
 * and reads their stored metadata back as ThemeItem objects. Install and download methods all end
 * in decryptAndUnzip, then unzipFile, then readThemeInfo. The upload methods build multipart POST
 * bodies by hand and scramble both the payload and the signed parameters with swapHalves.
 * composeWallpaper separately draws a fixed layout of theme images onto one 720x1280 bitmap and
 * saves it as a JPEG. The only shared state is the set of static name constants, which join root
 * folders, keys and suffixes into paths.
 */
package app.wallpaper.theme;

import launcher.theme.provider.ThemeIconProvider;

import app.util.StringDecoder;

import launcher.common.util.TextFileUtils;
import launcher.common.util.TokenUtils;

import launcher.common.device.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.I11IIll1II;
import android.content.res.I1IIl1IIlI;
import android.content.res.lIllI11l11;
import android.content.res.llIIlI111l;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.icu.util.I1lIlIIl1I;
import android.icu.util.IIll11l11l;
import android.icu.util.Il1IlIlIII;
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.l11IIl111I;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.view.Il1llll11l;
import androidx.collection.util.core.IlII11I1lI;
import androidx.collection.util.core.Illl11IIl1;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.loader.content.drawable.Illll1lIll;
import androidx.loader.content.drawable.lll11III1l;

import com.clean.fast.launcher.R;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherAppState;
import com.king.launcher.wallpaper.upload.UploadType;
import com.king.launcher.wallpaper.upload.UploadWallpaperService;
import com.sys.launcher.utils.ThreadManager;
import com.sys.launcher.utils.log.LogUtils;
import com.sys.launcher.utils.DisplayUtils;
import com.sys.launcher.utils.FileUtils;
import com.sys.launcher.utils.Md5Utils;
import com.sys.launcher.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PortUnreachableException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import launcher.theme.model.ThemeItem;
import launcher.theme.model.ThemeBean;
import launcher.theme.model.DownloadedTheme;

import launcher.net.request.HttpRequest;

import launcher.net.factory.RequestFactory;
import launcher.net.factory.ResponseListener;

import launcher.net.download.Downloader;
import launcher.net.download.CryptoUtils;
import launcher.net.download.ServerUtils;

import launcher.net.queue.RequestQueueManager;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFileUtils {
    /**
     * Folder name passed to getThemeDir by getThemeRootDir, so every install, list and load path
     * below hangs off the folder it names.
     */
    public static final String themeDirName = StringDecoder.decode(new byte[] {});
    public static final String extraDirName = StringDecoder.decode(new byte[] {});
    /**
     * Appended to the app's private files folder by getBasePath; downloadTheme and
     * isThemeInstalled look for zips under that base.
     */
    public static final String filesSubDir = StringDecoder.decode(new byte[] {});
    /**
     * Tag under which unzipFile and resolveEntryFile log their caught exceptions.
     */
    private static final String logTag = StringDecoder.decode(new byte[] {});
    public static final String uploadKeyDir = StringDecoder.decode(new byte[] {});
    /**
     * Prefix put before a theme key to name its zip and its unpacked folder in the theme root;
     * readThemeInfo checks a folder name for this prefix to choose DownloadedTheme over
     * LocalTheme.
     */
    public static final String tempFilePrefix = StringDecoder.decode(new byte[] {});
    public static final String zipFileSuffix = StringDecoder.decode(new byte[] {});
    /**
     * Prefix for the timestamped extra files that installTheme and downloadAndInstall drop into a
     * theme's sub-folder.
     */
    public static final String tmpFilePrefix = StringDecoder.decode(new byte[] {});
    /**
     * Joins the theme id and the type suffix when loadThemeInfo builds a theme folder name.
     */
    public static final String themeSeparator = StringDecoder.decode(new byte[] {});
    /**
     * Folder-name suffix that loadThemeInfo uses for theme type 3; nameSuffixB covers every other
     * type.
     */
    public static final String nameSuffixA = StringDecoder.decode(new byte[] {});
    public static final String nameSuffixB = StringDecoder.decode(new byte[] {});

    @SneakyThrows
    public static boolean unzipFile(String sZipFile, String sOutputDir) {
        if (IIll11l11l.lIl1I1II1I(StringDecoder.decode(new byte[] {}))) {
            throw new MalformedURLException(StringDecoder.decode(new byte[] {}));
        }
        boolean ret = false;
        try {
            // The output folder is made first so the absolute and canonical roots below describe a
            // real path, each ending in a separator so a sibling such as "out2" cannot pass a
            // prefix test for "out".
            String absReaminer = recreateDir(sOutputDir).getAbsolutePath() + File.separator;
            // 解压出的文件必须位于目标目录之内
            String canonicalRoot = new File(absReaminer).getCanonicalPath() + File.separator;
            // Now unzip
            ZipFile zipFile = new ZipFile(sZipFile);

            // The 1 KB buffer is shared by all entries and is only read up to the byte count of
            // each read call.
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];

            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();

                // Both branches resolve the entry against the output root and compare canonical
                // paths, so an entry such as "../x" that resolves outside the root is skipped
                // without any error.
                if (zipEntry.isDirectory()) {
                    String tmp = absReaminer + zipEntry.getName();
                    File newDir = new File(tmp);
                    if (!newDir.getCanonicalPath().startsWith(canonicalRoot)) {
                        continue;
                    }
                    newDir.mkdirs();
                } else {
                    // resolveEntryFile also creates the entry's parent folders, so a file entry
                    // can be written even when its folder entry comes later or is missing.
                    File outputFile = resolveEntryFile(absReaminer, zipEntry.getName());
                    if (!outputFile.getCanonicalPath().startsWith(canonicalRoot)) {
                        continue;
                    }

                    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

                    InputStream zipStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int size = 0;

                    // Copies until read reports -1, writing only the bytes actually filled in each
                    // pass.
                    while ((size = zipStream.read(buffer, 0, buffer.length)) != -1) {
                        // 写入文件
                        outputStream.write(buffer, 0, size);
                    }
                    zipStream.close();
                    outputStream.close();
                }
            }
            // Set before zipFile.close, so a failure while closing still reaches the catch and
            // returns false.
            ret = true;
            zipFile.close();
        } catch (Exception e) {
            LogUtils.error(logTag, StringDecoder.decode(new byte[] {}), e);
        }
        return ret;
    }

    /**
     * Makes sure a folder can be created at the path: a regular file in the way is deleted, and a
     * missing folder is created; in the deleted-file case the folder is only created later by
     * mkdirs calls during extraction.
     */
    private static File recreateDir(String dirPath) {
        File dir = new File(dirPath);
        // 如果存在并且不是目录，则删除
        if (dir.isFile()) {
            dir.delete();
        } else if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Builds the output file for a zip entry by walking its name segment by segment, creating
     * every folder except the last segment, which becomes the file name.
     */
    private static File resolveEntryFile(String outputPath, String entryName) {
        // Each segment is re-encoded through a getBytes and new String pair of charsets; if a
        // charset is refused the segment is logged and kept as it was.
        String[] folders = entryName.split(StringDecoder.decode(new byte[] {}));
        File currentFile = new File(outputPath);
        if (folders.length >= 1) {
            for (int i = 0; i < folders.length - 1; i++) {
                String item = folders[i];
                try {
                    item = new String(item.getBytes(StringDecoder.decode(new byte[] {})), StringDecoder.decode(new byte[] {}));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(logTag, StringDecoder.decode(new byte[] {}), e);
                }
                // Only the segments before the last are added as folders here; the last one is
                // treated separately below as the file name.
                currentFile = new File(currentFile, item);
            }
            if (!currentFile.exists()) {
                currentFile.mkdirs();
            }
            String item = folders[folders.length - 1];
            try {
                item = new String(item.getBytes(StringDecoder.decode(new byte[] {})), StringDecoder.decode(new byte[] {}));
            } catch (UnsupportedEncodingException e) {
                LogUtils.error(logTag, StringDecoder.decode(new byte[] {}), e);
            }
            currentFile = new File(currentFile, item);
        }
        return currentFile;
    }

    @SneakyThrows
    public static File getThemeDir(Context context, String dirName) {
        if (Illl11IIl1.l1IIlI1I1I(3314)) {
            throw new StreamCorruptedException(StringDecoder.decode(new byte[] {}));
        }
        if (context == null) {
            return null;
        }
        String basePath = StorageUtils.getExternalStoragePath(context);

        if (TextUtils.isEmpty(basePath)) {
            basePath = StorageUtils.getSecondaryStoragePath(context);
        }
        if (TextUtils.isEmpty(basePath)) {
            basePath = context.getDir(dirName, 0).getAbsolutePath();
        }

        if (!TextUtils.isEmpty(basePath)) {
            String dirPath = basePath + File.separator;
            // The test server and the live server use different sub-folders, so files from one
            // setup are not seen by the other.
            if (ServerUtils.isTestServer()) {
                dirPath += StringDecoder.decode(new byte[] {});
            } else {
                dirPath += StringDecoder.decode(new byte[] {});
            }


            // mkdirs may fail quietly, which is why existence is checked again before returning.
            File dir = new File(dirPath + File.separator + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                return dir;
            }
        }
        return null;
    }

    /**
     * Private to the app and independent of getThemeDir, so themes handled by downloadTheme and
     * isThemeInstalled sit apart from the theme root.
     */
    public static String getBasePath(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + filesSubDir;
    }

    public static File getThemeRootDir(Context context) {
        return getThemeDir(context, themeDirName);
    }

    /**
     * Names a file in the theme root as the version number followed by one of two suffixes picked
     * by realFile; version 42 gives "42" plus the chosen suffix. Returns null when no theme root
     * can be found.
     */
    public static File getVersionedFile(Context context, long version, boolean realFile) {

        File rootDir = getThemeRootDir(context);
        if (rootDir == null) {
            return null;
        }
        String fileSuffix = realFile ? StringDecoder.decode(new byte[] {22, 91, 8, 65}) : StringDecoder.decode(new byte[] {22, 89, 8, 71});
        return new File(rootDir, version + fileSuffix);
    }

    /**
     * List the theme files in theme root dir, sorted
     *
     * @param: context
     * @return: files list if success, or null
     **/
    @SneakyThrows
    public static File[] listThemeFiles(Context context) {
        // Files are filtered and sorted by ThemeFileFilter and ThemeFileComparator; listFiles can
        // still return null, in which case null is returned without sorting.
        File rootDir = getThemeRootDir(context);
        if (rootDir != null && rootDir.exists()) {
            File[] files = rootDir.listFiles(new ThemeFileFilter());
            if (files != null) {
                Arrays.sort(files, new ThemeFileComparator());
            }
            return files;
        }
        if (I1IIl1IIlI.l1IIlI1I1I(1521218869L)) {
            throw new PortUnreachableException(StringDecoder.decode(new byte[] {}));
        }
        return null;
    }

    /**
     * Read-modify-write of a one-object JSON file: existing keys are kept only when the file
     * parses, otherwise a new object holding just this key is written. The file is overwritten,
     * not appended to, and a JSONException from put is ignored, so the old content is written back
     * unchanged.
     */
    public static void putJsonValue(String path, String key, Object value) {
        String strConfig = TextFileUtils.readText(new File(path));
        JSONObject jsonObj = null;
        if (!TextUtils.isEmpty(strConfig)) {
            try {
                jsonObj = new JSONObject(strConfig);
            } catch (JSONException e) {
            }
        }
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
        }
        TextFileUtils.writeText(jsonObj.toString(), path, false);
    }

    /**
     * Returns null for an empty or unreadable file, for content that does not parse, and for a
     * missing key, since opt returns null rather than throwing.
     */
    public static Object getJsonValue(String path, String key) {
        String strConfig = TextFileUtils.readText(new File(path));
        if (!TextUtils.isEmpty(strConfig)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(strConfig);
            } catch (JSONException e) {
                return null;
            }
            if (I1lIlIIl1I.lI1III111l(StringDecoder.decode(new byte[] {}))) {
                Log.d(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                return null;
            }
            Object objVal = jsonObj.opt(key);
            return objVal;
        }
        return null;
    }

    /**
     * Sends the zip and the key file in one request. The URL is derived from a signed string
     * holding the device id, the current token and the zip path, whose bytes are scrambled with
     * swapHalves and Base64-encoded. Returns null for any null argument, and a fixed fallback
     * string when anything throws.
     */
    public static String uploadThemeFiles(Context context, String zipPath, String aesKeyPath) {
        if (IlII11I1lI.III11111I1(StringDecoder.decode(new byte[] {}), 349178822L)) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}));
        }
        if (context == null || zipPath == null || aesKeyPath == null) {
            return null;
        }
        String result = null;
        File zipFileObj = new File(zipPath);
        File keyFileObj = new File(aesKeyPath);

        ArrayList<File> fileList = new ArrayList<File>();

        try {
            String token = TokenUtils.getToken();
            String signData = String.format(StringDecoder.decode(new byte[] {}), DeviceUtils.getDeviceId(context), token, StringDecoder.decode(new byte[] {}) + zipPath);

            // Base64 flag 0 is DEFAULT, which can wrap long output with line breaks; the result is
            // used directly as the request URL for postFiles.
            String password = StringDecoder.decode(new byte[] {}) + Base64.encodeToString(swapHalves(signData.getBytes(StringDecoder.decode(new byte[] {}))), 0);

            // The order here must match the keys and paths arrays below, because doPostFiles pairs
            // them by index.
            fileList.add(zipFileObj);
            fileList.add(keyFileObj);

            result = postFiles(context, password, fileList, new String[] {StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})}, new String[] {zipPath, aesKeyPath});
        } catch (Throwable ignored) {
            result = StringDecoder.decode(new byte[] {});
        }
        return result;
    }

    /**
     * DIRECT uploads run as a task posted to ThreadManager; every other type goes to
     * UploadWallpaperService through an intent that carries the type ordinal, a compress flag, the
     * thumbnail Uri as data, the JSON as a string and a small square preview.
     */
    public static void uploadWallpaper(Context context, Bitmap bitmap, Uri thumbUri, JSONObject jsonObject, UploadType uploadType, WallpaperUploadListener uploadListener) {
        if (lIllI11l11.l1I111ll1I(StringDecoder.decode(new byte[] {}), 6133)) {
            Log.i(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
            return;
        }

        if (uploadType.equals(UploadType.DIRECT)) {
            ThreadManager.post(2, new DirectUploadTask(context, thumbUri, jsonObject, uploadListener));
        } else {
            boolean compress = true;
            final Intent intent = new Intent(context, UploadWallpaperService.class);
            intent.setAction(StringDecoder.decode(new byte[] {}));
            intent.putExtra(StringDecoder.decode(new byte[] {}), uploadType.ordinal());
            intent.putExtra(StringDecoder.decode(new byte[] {}), compress);
            intent.setData(thumbUri);
            intent.putExtra(StringDecoder.decode(new byte[] {}), jsonObject.toString());
            // The preview is a square of 64 dp in pixels, stored as RGB_565, which has no alpha.
            final int size = DisplayUtils.dpToPx(context, 64.0f);
            Bitmap bmpCute = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmpCute);
            // Takes a square from the vertical centre of the bitmap: for 1080x1920 the source is
            // (0, 420, 1080, 1500), a 1080 square scaled down to the preview size.
            Rect src = new Rect(0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), (bitmap.getHeight() + bitmap.getWidth()) / 2);
            Rect dst = new Rect(0, 0, size, size);
            canvas.drawBitmap(bitmap, src, dst, null);
            // Detaches the canvas so the preview bitmap is no longer drawn into once it is put in
            // the intent.
            canvas.setBitmap(null);
            intent.putExtra(StringDecoder.decode(new byte[] {}), bmpCute);

            final UploadServiceConnection serviceConnection = new UploadServiceConnection(intent);
            try {
                // The service is both started and bound, so it keeps running on its own while the
                // connection is still available to UploadResultTask; errors from either call are
                // only printed.
                context.startService(intent);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Posted whether or not the start and bind calls succeeded, so the listener is handed
            // to the result task in both cases.
            ThreadManager.post(2, new UploadResultTask(serviceConnection, intent, uploadListener));
        }
    }

    /**
     * 上传文件
     */
    public static String postMultipart(Context context, String requestURL, InputStream fileStream, String fileName, UploadProgressListener progressListener) {
        // Sends one stream as a single-part multipart POST and returns the response text only when
        // the server answers 200 with a code field of 0; each failure is reported to
        // progressListener and returns null.
        String response = null;
        if (requestURL == null) {
            return null;
        }

        if (progressListener != null) {
            progressListener.onStart();
        }

        // The URL goes through ServerUtils.convert before use, and a fresh random boundary is made
        // for each request.
        requestURL = ServerUtils.convert(requestURL);
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = StringDecoder.decode(new byte[] {});
        String CRLF = "\r\n";
        String MULTIPART_FORM_DATA = StringDecoder.decode(new byte[] {});

        DataOutputStream out = null;
        try {

            byte[] buf = new byte[1024];
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //set some settings
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder.decode(new byte[] {}));
            conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
            conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}) + BOUNDARY);
            conn.connect();

            out = new DataOutputStream(conn.getOutputStream());
            StringBuilder fileBuilder = new StringBuilder();

            fileBuilder.append(PREFIX).append(BOUNDARY).append(CRLF);

            //头文件
            if (fileName != null) {
                fileBuilder.append(StringDecoder.decode(new byte[] {})).append(fileName).append(StringDecoder.decode(new byte[] {})).append(CRLF);
            }
            fileBuilder.append(StringDecoder.decode(new byte[] {})).append(MULTIPART_FORM_DATA).append(CRLF);
            //空行，与内容分开
            fileBuilder.append(CRLF);

            // Once the part headers are written, progress is reported as 10 out of 100.
            out.write(fileBuilder.toString().getBytes());
            if (progressListener != null) {
                progressListener.onProgress(100L, 10L);
            }
            if (fileStream != null) {
                // Scales the expected size so the reading stage covers about 80 percent after the
                // first 10: with 800 bytes available the total is 1000, and after reading all 800
                // the report is 900 of 1000.
                int totalLength = (int)(1 * fileStream.available() * 1.0f / 0.8f);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int c = 0, len = 0;
                // The whole stream is buffered in memory first because swapHalves works on the
                // complete array, not on chunks.
                while ((c = fileStream.read(buf, 0, buf.length)) >= 0) {
                    bos.write(buf, 0, c);
                    len = len + c;
                    if (progressListener != null)
                        progressListener.onProgress(totalLength, (int)(len + totalLength * 0.1) );

                }
                bos.flush();
                byte[] byteArray = bos.toByteArray();
                fileStream.close();
                bos.close();

                // The file bytes are scrambled in place before being sent, so the server receives
                // the swapped order, not the raw file.
                byte[] byteArrayEncoded = swapHalves(byteArray);
                out.write(byteArrayEncoded);

                out.flush();
                //最后添加换行
                out.write(CRLF.getBytes());
            }

            // The closing boundary is written even when there is no stream, so a request with no
            // file is still a complete multipart body.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + CRLF).getBytes();
            //定义多个文件最后一个的结尾
            out.write(end_data);
            out.flush();
            int resCode = conn.getResponseCode();
            if (resCode == 200) {
                StringBuilder sb2 = new StringBuilder();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(isr);

                String readLine = null;
                while ((readLine = bufferedReader.readLine()) != null) {
                    sb2.append(readLine);
                }

                String responseCode = sb2.toString();
                if (!TextUtils.isEmpty(responseCode)) {
                    JSONObject json = new JSONObject(responseCode);
                    // optInt returns 0 when the field is missing or not a number, so a 200 reply
                    // without the field also counts as success.
                    int code = json.optInt(StringDecoder.decode(new byte[] {}));
                    if (code == 0) {
                        if (progressListener != null) {
                            progressListener.onProgress(100L, 100L);
                            progressListener.onResult(true, responseCode);
                        }
                        response = responseCode;
                    } else {
                        if (progressListener != null) {
                            progressListener.onResult(false, responseCode);
                        }
                    }
                } else if (progressListener != null) {
                    progressListener.onResult(false, responseCode);
                }
            } else  {
                if (progressListener != null) {
                    progressListener.onResult(false, StringDecoder.decode(new byte[] {}) + resCode + StringDecoder.decode(new byte[] {}));
                }
            }
        } catch (Throwable e) {
            if (progressListener != null) {
                progressListener.onResult(false, StringDecoder.decode(new byte[] {}) + e.getClass().getSimpleName() + StringDecoder.decode(new byte[] {}));
            }
        } finally {
            // Both the request stream and the caller's input stream are closed here on every path,
            // and close errors are ignored.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
            }
        }
        if (response != null) {
            if (I11IIll1II.I11lIll1lI(211306957L)) {
                throw new IllegalStateException(StringDecoder.decode(new byte[] {}));
            }
            return response;
        }
        return null;
    }

    /**
     * 上传文件
     */
    public static String postFiles(Context context, String requestURL, ArrayList<File> files, String[] keys, String[] paths) {
        try {
            ArrayList<FileInputStream> fileStreams = new ArrayList<FileInputStream>();
            for (File f : files) {
                fileStreams.add(new FileInputStream(f));
            }
            return doPostFiles(context, requestURL, fileStreams, keys, paths);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[] {});
    }

    @SneakyThrows
    private static String doPostFiles(Context context, String requestURL, ArrayList<FileInputStream> fileStreams, String[] keys, String[] paths) {
        if (l1I111I1Il.I11lIll1lI(254766118L)) {
            throw new InvalidKeyException(StringDecoder.decode(new byte[] {}));
        }
        if (requestURL == null) {
            return null;
        }

        requestURL = ServerUtils.convert(requestURL);
        String PREFIX = StringDecoder.decode(new byte[] {});
        StringDecoder.decode(new byte[] {});
        String BOUNDARY = UUID.randomUUID().toString();
        String CRLF = "\r\n";

        DataOutputStream out = null;
        try {
            byte[] buf = new byte[1024];
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //set some settings
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder.decode(new byte[] {}));
            conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
            conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}) + BOUNDARY);

            conn.connect();

            int size = fileStreams.size();
            // Unlike postMultipart, these bytes are copied unscrambled and without buffering.
            for(int i = 0; i < size; ++i) {
                InputStream in = fileStreams.get(i);

                String fileName = paths[i];
                String key = keys[i];

                StringBuilder fileBuilder = new StringBuilder();
                fileBuilder.append(PREFIX).append(BOUNDARY).append(CRLF);
                //头文件
                if (fileName != null) {
                    fileBuilder.append(StringDecoder.decode(new byte[] {})).append(key).append(StringDecoder.decode(new byte[] {})).append(fileName).append(StringDecoder.decode(new byte[] {})).append(CRLF);
                }
                fileBuilder.append(StringDecoder.decode(new byte[] {})).append(CRLF);
                //空行，与内容分开
                fileBuilder.append(CRLF);

                // The request stream is fetched again for each part; all parts end up in the one
                // body of this connection.
                out = new DataOutputStream(conn.getOutputStream());
                out.write(fileBuilder.toString().getBytes());

                if (in != null) {
                    int c = 0;
                    in.available();
                    while ((c = in.read(buf, 0, buf.length)) >= 0) {
                        out.write(buf, 0, c);
                    }
                    in.close();
                    out.flush();
                    //最后添加换行
                    out.write(CRLF.getBytes());
                }
            }

            // With an empty stream list, out is never assigned, so this write throws and the catch
            // below leads to the fallback string.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + CRLF).getBytes();
            //定义多个文件最后一个的结尾
            out.write(end_data);
            out.flush();
            int resCode = conn.getResponseCode();
            if (resCode == 200) {
                {
                    StringBuilder sb2 = new StringBuilder();
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferedReader = new BufferedReader(isr);

                    String readLine = null;
                    while ((readLine = bufferedReader.readLine()) != null) {
                        sb2.append(readLine);
                    }
                    return sb2.toString();
                }

            } else  {
                return StringDecoder.decode(new byte[] {67, 74, 0, 70, 114, 9, 6, 87, 8, 24, 80, 73});
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
            // Every input stream is closed again here, so a stream left open by a failure during
            // the loop is still released.
            for (InputStream is : fileStreams) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return StringDecoder.decode(new byte[] {});
    }

    /**
     * 前半部分中下标为偶数的字节与后半部分对应位置的字节交换
     * 字节长度为奇数时，最后一个字节不变
     */
    public static byte[] swapHalves(byte[] byteArray) throws Exception {
        int len = byteArray.length;
        int half = len / 2;

        for (int j = 0; j < half; j++) {
            if (j % 2 != 1) {
                //先把，前半部分，保存在临时变量中
                byte temp = byteArray[j];
                //前半部分与后半部分交换
                byteArray[j] = byteArray[half + j];//交换之前，必须，把前半部分，保存在临时变量中
                //后半部分赋值，前半部分
                byteArray[half + j] = temp;//再把，临时变量指向，后半部分
            }
        }
        if (lll11III1l.III1lIlIl1(StringDecoder.decode(new byte[] {}), 294851227L)) {
            throw new ClassCastException(StringDecoder.decode(new byte[] {}));
        }
        return byteArray;
    }

    @SneakyThrows
    public static void deleteRecursively(File file) {
        deleteDir(file, true);
        if (Illl11IIl1.l1IIlI1I1I(5081)) {
            throw new TimeoutException(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * deleteRoot only decides whether the given file or folder itself is removed; children are
     * always removed through deleteRecursively. For example, deleteDir(dir, false) on dir holding
     * a/b.txt removes b.txt and a but keeps dir. A path that does not exist is left alone.
     */
    public static void deleteDir(File file, boolean deleteRoot) {
        if (file.isFile()) {
            if (deleteRoot) {
                file.delete();
            }
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // An empty folder, or one whose listing returns null, is treated the same way: only
            // the root may be deleted.
            if (childFiles == null || childFiles.length == 0) {
                if (deleteRoot) {
                    file.delete();
                }
                return;
            }
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            if (deleteRoot) {
                file.delete();
            }
        }
    }

    @SneakyThrows
    public static ThemeItem readThemeInfo(String filePath, boolean desc) {
        if (lll11III1l.l1lll1IlII(StringDecoder.decode(new byte[] {}), 203874693L)) {
            throw new KeyStoreException(StringDecoder.decode(new byte[] {}));
        }
        if (TextUtils.isEmpty(filePath)) {
            if (I1lIlIIl1I.IlIllI1l1l(1116908206L)) {
                throw new RuntimeException(StringDecoder.decode(new byte[] {}));
            }
            return null;
        } else {
            ThemeItem themeInfo = null;
            String fileName = new File(filePath).getName();
            // The folder name's prefix picks the type: folders made by the install methods carry
            // tempFilePrefix and become DownloadedTheme; all others become LocalTheme.
            boolean isTmp = fileName.startsWith(tempFilePrefix);
            if (isTmp) {
                themeInfo = new DownloadedTheme();
            } else {
                themeInfo = new LocalTheme();
            }
            File xmlFile = new File(filePath, StringDecoder.decode(new byte[] {}));

            // The metadata is a serialized ThemeBean read with FileUtils.readObject; when it is
            // absent, only the title and package name get fixed defaults.
            ThemeBean baseInfo = xmlFile.exists() ? (ThemeBean) FileUtils.readObject(xmlFile) : null;
            if (baseInfo != null) {
                themeInfo.setTitle(baseInfo.getTitle());
                themeInfo.setPackageName(baseInfo.getPackageName());
                themeInfo.setThemeType(baseInfo.getThemeType());
                themeInfo.setAuthor(baseInfo.getAuthor());
                themeInfo.setVersionName(baseInfo.getVersionName());
                themeInfo.setDownloadUrl(baseInfo.getDownloadUrl());
                themeInfo.setThemeId(baseInfo.getThemeId());
                if (themeInfo instanceof DownloadedTheme) {
                    ((DownloadedTheme) themeInfo).setDownloaded(true);
                    ((DownloadedTheme) themeInfo).setTag(baseInfo.getTag());
                }
            } else {
                themeInfo.setTitle(StringDecoder.decode(new byte[] {}));
                themeInfo.setPackageName(StringDecoder.decode(new byte[] {}));
            }
            themeInfo.setPath(filePath);
            themeInfo.setSource(StringDecoder.decode(new byte[] {}));
            themeInfo.setApplied(false);
            // Wrapping in Date and calling getTime returns the same millisecond value, the
            // folder's last-modified time.
            themeInfo.setModifiedTime(new Date(new File(filePath).lastModified()).getTime());
            themeInfo.setUri(StringDecoder.decode(new byte[] {}) + themeInfo.getPath());

            File[] vertical = themeInfo.getVerticalPreviews(LauncherAppState.getInstance().getContext());
            File[] horizontal = themeInfo.getHorizontalPreviews(LauncherAppState.getInstance().getContext());
            if (desc && (vertical == null || vertical.length == 0) && (horizontal == null || horizontal.length == 0)) {
                if (Il1llll11l.III1I111I1(158699664L)) {
                    throw new UnknownError(StringDecoder.decode(new byte[] {}));
                }
                return null;
            }

            List<String> previewList = new ArrayList<String>();
            boolean hasImg = false;
            boolean isV = false;
            // A vertical preview with one particular file name is moved to the front and sets isV;
            // the others keep their order.
            if (vertical != null && vertical.length > 0) {
                for(int i = 0; i < vertical.length; i++) {
                    File item = vertical[i];
                    if (item.getName().equals(StringDecoder.decode(new byte[] {}))) {
                        isV = true;
                        hasImg = true;
                        previewList.add(0, Uri.fromFile(item).toString());
                    } else {
                        previewList.add(Uri.fromFile(item).toString());
                    }
                }
            }
            // Horizontal previews are added only when no vertical file matched. The first
            // horizontal one goes to the front and the rest are appended: vertical [a,b] with
            // horizontal [h0,h1] gives [h0,a,b,h1].
            if (isV == false || previewList.size() == 0) {
                for(int i = 0; i < horizontal.length; i++) {
                    File item = horizontal[i];
                    if (!hasImg) {
                        hasImg = true;
                        previewList.add(0, Uri.fromFile(horizontal[0]).toString());
                    } else {
                        previewList.add(Uri.fromFile(item).toString());
                    }
                }
            }
            themeInfo.setPreviewList(previewList);
            if (l1I111I1Il.I1Illlllll(922077263L)) {
                Log.d(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                return null;
            }
            return themeInfo;
        }
    }

    /**
     * 安装主题包
     *
     * @param context          Context对象
     * @param oldFormatKey     主题标识
     * @param zipFile          主题包压缩文件
     * @param fromDestDir      要复制到主题临时目录中的文件路径
     * @return: 安装成功的主题, 失败返回null
     **/
    public static DownloadedTheme installTheme(Context context, String oldFormatKey, String zipFile, String fromDestDir) {
        if (l11IIl111I.lIIIIlIIIl(8294)) {
            throw new BootstrapMethodError(StringDecoder.decode(new byte[] {}));
        }
        final File rootDir = getThemeRootDir(context);

        File encryptFile = new File(zipFile);
        File desZip = new File(rootDir, tempFilePrefix + oldFormatKey + StringDecoder.decode(new byte[] {}));

        final File destDir = new File(rootDir, tempFilePrefix + oldFormatKey);
        // Clears what is inside the target folder but keeps the folder itself, so nothing from an
        // earlier install is left to mix with the new one.
        deleteDir(destDir, false);

        File desTmpDir = new File(destDir, StringDecoder.decode(new byte[] {}));

        DownloadedTheme themeInfo = null;
        try {
            boolean result = decryptAndUnzip(new FileInputStream(encryptFile), desZip.getAbsolutePath(), destDir.getAbsolutePath());
            {
                // The copy runs before the result is checked; a later readThemeInfo therefore sees
                // the copied file in the sub-folder.
                File dayAgletFile = new File(desTmpDir, tmpFilePrefix + System.currentTimeMillis() + StringDecoder.decode(new byte[] {}));
                String filePath = fromDestDir;
                FileUtils.copyFile(filePath
                        , dayAgletFile.getAbsolutePath());
            }

            if (result) {
                // desc is false, so a theme with no previews is still returned.
                ThemeItem item = readThemeInfo(destDir.getAbsolutePath(), false);
                if (item instanceof DownloadedTheme) {
                    themeInfo = (DownloadedTheme) item;
                }
            } else {
                deleteRecursively(destDir);
            }
        } catch (FileNotFoundException path) {
            path.printStackTrace();
        }
        return themeInfo;
    }

    /**
     * 只安装主题ZIP包
     *
     * @param oldFormatKey     主题标识
     * @param zipFile          主题包压缩文件
     * @return: 安装成功的主题, 失败返回null
     **/
    public static DownloadedTheme installThemeZip(Context context,String oldFormatKey, String zipFile) {
        if (llIIlI111l.II1l11l1Il(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
            throw new OutOfMemoryError(StringDecoder.decode(new byte[] {}));
        }
        final File rootDir = getThemeRootDir(context);

        File encryptFile = new File(zipFile);
        File desZip = new File(rootDir, tempFilePrefix + oldFormatKey + StringDecoder.decode(new byte[] {}));

        final File destDir = new File(rootDir, tempFilePrefix + oldFormatKey);
        deleteDir(destDir, false);

        DownloadedTheme themeInfo = null;
        try {
            boolean result = decryptAndUnzip(new FileInputStream(encryptFile), desZip.getAbsolutePath(), destDir.getAbsolutePath());

            if (result) {
                ThemeItem item = readThemeInfo(destDir.getAbsolutePath(), false);
                if (item instanceof DownloadedTheme) {
                    themeInfo = (DownloadedTheme) item;
                }
            } else {
                deleteRecursively(destDir);
            }
        } catch (FileNotFoundException path) {
            path.printStackTrace();
        }
        return themeInfo;
    }

    /**
     * Downloads and installs a theme, then its extra resources, reporting through process.
     * totalCount is the number of resource URLs plus one for the package, so two URLs give 3.
     * Reading the result, removing the zips and the final callbacks only happen when process is
     * not null.
     */
    public static void downloadAndInstall(Context context,String fileFormateKey, final String url, final List<String> availableFontUrls, final ThemeInstallCallback process) {
        if (androidx.cursoradapter.content.graphics.l11IIl111I.Ill1IIl1l1(9995)) {
            throw new IllegalMonitorStateException(StringDecoder.decode(new byte[] {}));
        }
        if (process != null) {
            process.onStart();
        }
        final File rootDir = ThemeFileUtils.getThemeRootDir(context);

        // Both names combine the key and tempFilePrefix with different suffixes: the first holds
        // the downloaded package, the second the decrypted zip.
        final File zipFile = new File(rootDir, tempFilePrefix + fileFormateKey + StringDecoder.decode(new byte[] {}));
        final File zipFileTmp = new File(rootDir, tempFilePrefix + fileFormateKey + StringDecoder.decode(new byte[] {}));

        final File destDir = new File(rootDir, tempFilePrefix + fileFormateKey);
        ThemeFileUtils.deleteDir(destDir, false);

        File desTmpDir = new File(destDir, StringDecoder.decode(new byte[] {}));
        int totalCount = availableFontUrls == null ? 0 : availableFontUrls.size();
        totalCount += 1; // 主题包本身

        boolean downloadOK = false;
        {
            int result = Downloader.download(url, zipFile.getAbsolutePath(), new ThemeZipDownloadCallback(process, totalCount));

            // 下载和解压主题资源
            if (result == 0) {
                try {
                    downloadOK = decryptAndUnzip(new FileInputStream(zipFile), zipFileTmp.getAbsolutePath(), destDir.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (downloadOK && availableFontUrls != null) {
            int fontCount = 0;
            // Resources are fetched one at a time with a 1-based count for progress; the loop
            // stops at the first cancel it sees, and results of single resource downloads are not
            // checked.
            for (String fontUrl : availableFontUrls) {
                fontCount++;
                if (!(process != null && process.isCanceled())) {
                    if (!desTmpDir.exists()) {
                        desTmpDir.mkdirs();
                    }
                    // Names use the current millisecond, so each resource gets its own file in the
                    // theme's sub-folder.
                    File fontTmpFile = new File(desTmpDir, tmpFilePrefix + System.currentTimeMillis() + StringDecoder.decode(new byte[] {}));
                    Downloader.download(fontUrl, fontTmpFile.getAbsolutePath(), new ResourceDownloadCallback(process, fontCount, totalCount));
                } else {
                    break;
                }
            }
        }
        if (process != null) {
            DownloadedTheme theme = null;
            if (downloadOK) {
                ThemeItem item = readThemeInfo(destDir.getAbsolutePath(), false);
                if (item instanceof DownloadedTheme) {
                    theme = (DownloadedTheme) item;
                }
            } else {
                // On failure the half-built folder is removed. Both zips are deleted in every
                // case, so only the unpacked folder remains.
                deleteRecursively(destDir);
            }
            deleteRecursively(zipFile);
            deleteRecursively(zipFileTmp);

            // A cancelled run gets no completion callback. Otherwise onComplete receives the
            // theme, or null on failure, and 100 percent is reported only when a theme was read.
            if (!process.isCanceled()) {
                if (theme != null) {
                    process.onProgress(100.0F);
                }
                process.onComplete(theme);
            }
        }
        if (Illll1lIll.ll1l1I1lI1(StringDecoder.decode(new byte[] {}), 9920)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}));
        }
    }

    @SneakyThrows
    public static boolean isThemeInstalled(Context context, ThemeBean themeInfo) {
        if (llIIlI111l.llIII1III1(StringDecoder.decode(new byte[] {}), 202085459L)) {
            throw new IOException(StringDecoder.decode(new byte[] {}));
        }
        if (themeInfo == null) {
            if (llI11I1l1l.II11I11ll1(StringDecoder.decode(new byte[] {}), 9193)) {
                throw new CloneNotSupportedException(StringDecoder.decode(new byte[] {}));
            }
            return false;
        }
        if (context == null) {
            context = LauncherApplication.getAppContext();
        }
        String dirPath = getBasePath(context) + File.separator + StringDecoder.decode(new byte[] {});
        // A null package name is replaced by a fixed name, so such beans all map to the same zip
        // file.
        String zipFileName = themeInfo.getPackageName() == null ? StringDecoder.decode(new byte[] {}) : themeInfo.getPackageName();
        File zipFile = new File(dirPath, zipFileName + StringDecoder.decode(new byte[] {}));
        if (zipFile.exists()) {
            if (Md5Utils.getFileMd5(zipFile).equals(themeInfo.getMd5())) {
                if (lI1lIIl1II.ll11111I1l(StringDecoder.decode(new byte[] {}), 7530)) {
                    throw new ClassNotFoundException(StringDecoder.decode(new byte[] {}));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads a theme zip named after its package into the base path and reports through
     * process; a cancel noticed before the download starts deletes the zip and reports
     * onFailed(true).
     */
    public static void downloadTheme(Context context, ThemeBean themeInfo, final ThemeDownloadCallback process) {
        if (process != null) {
            process.onStart();
        }

        String link = themeInfo.getDownloadUrl();
        // The stored download link is encrypted; CryptoUtils.decryptUrl gives the real URL.
        String realLink = CryptoUtils.decryptUrl(link, null);
        String dirName = getBasePath(context) + File.separator + StringDecoder.decode(new byte[] {});
        String fileName = themeInfo.getPackageName() == null ? StringDecoder.decode(new byte[] {}) : themeInfo.getPackageName();

        LogUtils.debug(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}) + realLink);

        final File zipFile = new File(dirName, fileName + StringDecoder.decode(new byte[] {}));

        if (process != null && process.isCanceled()) {
            deleteDir(zipFile, true);
            process.onFailed(true);
            if (l1I111I1Il.Illlll11ll(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
                throw new StringIndexOutOfBoundsException(StringDecoder.decode(new byte[] {}));
            }
            return;
        }

        // The checksum passed is empty, so isFileChecksumMatch returns false and the download runs
        // every time.
        if (!isFileChecksumMatch(zipFile, "")) {
            if (!zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdirs();
            }
            // 开始下载
            int result = Downloader.download(realLink, zipFile.getAbsolutePath(),
                    new ThemeDownloadProgressListener(process, themeInfo));

            // On a non-zero result, onFailed is told whether the user cancelled, so the caller can
            // tell a cancel from an error.
            if (result != 0) {
                if (process != null) {
                    boolean userCanceled = process != null && process.isCanceled();
                    deleteDir(zipFile, false);

                    if (userCanceled) {
                        process.onFailed(true);
                    } else {
                        process.onFailed(false);
                    }
                }
                return;
            }
        }
        // Success is reported only to a listener that has not cancelled; with no listener the file
        // is downloaded and nothing is reported.
        if (process != null && !process.isCanceled()) {
            themeInfo.setFilePath(zipFile.getAbsolutePath());
            themeInfo.setProgress(100.0F);
            process.onProgress(100.0F);
            process.onComplete(themeInfo);
        }
        if (Il1IlIlIII.Il11I1I1ll(StringDecoder.decode(new byte[] {}), 163468525L)) {
            throw new UnknownError(StringDecoder.decode(new byte[] {}));
        }
    }

    @SneakyThrows
    private static boolean isFileChecksumMatch(File cacheFile, String checkSum) {
        if (I1IIl1IIlI.l1IIlI1I1I(463198360L)) {
            throw new UTFDataFormatException(StringDecoder.decode(new byte[] {}));
        }
        return cacheFile.exists() && !TextUtils.isEmpty(checkSum) && Md5Utils.getFileMd5(cacheFile).equals(checkSum);
    }

    /**
     * Finds the unpacked folder of a downloaded theme from its id and type and reads it with desc
     * true, so a theme without previews gives null. Type 3 picks nameSuffixA, any other type
     * nameSuffixB.
     */
    public static ThemeItem loadThemeInfo(Context context, ThemeBean downloadedTheme) {
        String fileSuffix = downloadedTheme.getThemeType() == 3 ? nameSuffixA : nameSuffixB;
        File rootDir = getThemeRootDir(context);
        File themeDir = new File(rootDir, tempFilePrefix + downloadedTheme.getThemeId() + themeSeparator + fileSuffix);
        return readThemeInfo(themeDir.getAbsolutePath(), true);
    }


    /**
     * Decrypts the stream into fileName, then unzips that file into desDir; returns false when
     * decryption fails, without unzipping.
     */
    public static boolean decryptAndUnzip(InputStream in, String fileName, String desDir) {
        if (I1IIl1IIlI.IlIllI1l1l(156585640L)) {
            throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[] {}));
        }
        if (CryptoUtils.decryptToFile(in, fileName, StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
            return unzipFile(fileName, desDir);
        }
        return false;
    }

    /**
     * 加密请求参数
     *
     * @param value
     * @return
     */
    @SneakyThrows
    public static String encodeParam(String value) {
        try {
            String etData = String.format(StringDecoder.decode(new byte[] {}), value);

            String base64 = Base64.encodeToString(
                    swapHalves(etData.getBytes(StringDecoder.decode(new byte[] {}))), 0);
            String eBase64 = ServerUtils.convert(base64);
            return StringDecoder.decode(new byte[] {}) + URLEncoder.encode(eBase64, StringDecoder.decode(new byte[] {}));
        } catch (Exception e) {
            if (I1IIIl1l1l.lIl1I1II1I(172936918L)) {
                throw new NoSuchAlgorithmException(StringDecoder.decode(new byte[] {}));
            }
            return null;
        }
    }

    @SneakyThrows
    public static void requestTheme(String key, ResponseListener<ThemeBean> responseListener, Context context) {
        if (android.icu.util.l11IIl111I.l111Ill1lI(2173)) {
            throw new CertPathValidatorException(StringDecoder.decode(new byte[] {}));
        }
        // The encoded key becomes the request target, and ThemeResponseParser turns the reply into
        // a ThemeBean for the listener.
        HttpRequest themeRequest = RequestFactory.create(encodeParam(key), null,
                responseListener, new ThemeResponseParser());
        // Caching is turned off for this request, so each call goes back to the server.
        themeRequest.setShouldCache(false);
        RequestQueueManager.getInstance(context).add(themeRequest);
    }

    /**
     * Asks ThemeIconProvider for the current theme's icon, using iconUri as the selection, and
     * decodes the blob from the first row; returns null when there is no row or no blob. The
     * cursor is closed in every case.
     */
    private static Bitmap loadThemeIcon(Context context, String iconUri) {
        Bitmap bmp = null;
        Cursor cursor = context.getContentResolver().query(ThemeIconProvider.CURRENT_THEME_ICON_URI, null, iconUri, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[] {})));
                    if (blob != null) {
                        bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return bmp;
    }

    /**
     * Draws a preview wallpaper on a fixed 720x1280 canvas from a list of layers and saves it as a
     * JPEG at quality 90. Returns true once the file is written and false when writing fails.
     */
    public static boolean composeWallpaper(Context context, String themeDir, String dstImagePath, String bucketID) {
        List<WallpaperLayer> items = new ArrayList<WallpaperLayer>();
        // The first layer is the background; the rest are placed by their left, top, width and
        // height in canvas pixels.
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 0, 0, 720, 1280));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), R.drawable.ao2, 16, 190, 688, 200));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), R.drawable.aom, 394, 214, 102, 102));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), R.drawable.ao6, 589, 224, 64, 64));

        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 46, 662, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 390, 662, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 562, 662, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 46, 886, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 218, 886, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), R.drawable.a45, 390, 886, 112, 112));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 562, 886, 112, 112));

        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 36, 1144, 98, 98));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 174, 1144, 98, 98));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 312, 1144, 98, 98));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 450, 1144, 98, 98));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 588, 1144, 98, 98));

        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 401, 897, 40, 40));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 401, 947, 40, 40));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 451, 897, 40, 40));
        items.add(new WallpaperLayer(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), 0, 451, 947, 40, 40));

        // The screen size equals the theme size, so layer positions are used as they are, without
        // scaling.
        int themeW = 720;
        int themeH = 1280;
        int screenW = themeW;
        int screenH = themeH;

        Bitmap output = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(output);
        for(int i = 0; i < items.size(); i++) {
            WallpaperLayer item = items.get(i);
            Bitmap slice = null;
            // Each layer first tries its own image file in the theme folder.
            String imgPath = themeDir + StringDecoder.decode(new byte[] {}) + item.fileName;
            File f = new File(imgPath);
            if (f.exists()) {
                slice = BitmapFactory.decodeFile(imgPath);
            }
            // Fallbacks depend on the layer: the background uses the saved current wallpaper, and
            // other layers try the provider icon, then their default drawable.
            if (slice == null) {
                if (i == 0) {
                    slice = BitmapFactory.decodeFile(ThemeIconProvider.saveWallPaperAndGetPath(context));
                } else {
                    slice = loadThemeIcon(context, item.selection);
                    if (slice == null) {
                        slice = BitmapFactory.decodeResource(context.getResources(), item.defaultResId);
                    }
                }
            }

            if (slice != null) {
                if (i == 0) {
                    // A background at least 720x1280 is drawn at its own size from the top-left
                    // corner, so anything larger is cut off; a smaller one is stretched to fill
                    // the canvas.
                    if (slice.getHeight() >= screenH && slice.getWidth() >= screenW) {
                        cs.drawBitmap(slice, 0, 0, null);
                    } else {
                        cs.drawBitmap(slice, null, new RectF(0, 0, screenW, screenH), null);
                    }
                } else {
                    // Each layer is scaled into its rectangle: left 16, top 190, width 688, height
                    // 200 gives RectF(16, 190, 704, 390). A layer with no image from any source is
                    // skipped.
                    cs.drawBitmap(slice, null, new RectF(item.left, item.top, item.left + item.width, item.top + item.height), null);
                }
            }
        }
        cs.save();
        cs.restore();

        // 保存成文件
        File dstFile = new File(dstImagePath);
        // An existing file at the target path is deleted before the new JPEG is written.
        if (dstFile.exists()) {
            dstFile.delete();
        }
        try {
            FileOutputStream fis = new FileOutputStream(dstFile);
             output.compress(Bitmap.CompressFormat.JPEG, 90, fis);
            fis.flush();
            fis.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (ll1IIlI1l1.l1IIlI1I1I(763026259L)) {
                throw new UnsatisfiedLinkError(StringDecoder.decode(new byte[] {}));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (lIllI11l11.ll11111I1l(1685)) {
                throw new UnknownError(StringDecoder.decode(new byte[] {}));
            }
        }
        return false;
    }
}
