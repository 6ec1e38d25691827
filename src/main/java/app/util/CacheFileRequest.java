/*
 * Downloads a wallpaper cache payload and unpacks it to disk when the response arrives.
 * parseNetworkResponse writes the response bytes to a timed file under the wallpaper cache
 * directory, then extracts that file into the directory that the chosen CacheEntry3 resolves. It
 * wraps the entry, or an error, in a Callbacks2 result. deliverResponse later hands the entry to
 * the response listener through deliver. The zipped flag decides both the entry type and which
 * extraction routine runs.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheFileRequest extends NetworkRequest2<CacheEntry3> {
    /**
     * Passed to WallpaperFiles.getTimedDir to choose the file that the downloaded bytes are
     * written to.
     */
    private long cacheTime;
    /**
     * When true, the request builds a ChildTaskRecord and extracts via unzipStream; when false, it
     * builds a DiskCacheEntry and extracts via unzip.
     */
    private boolean zipped;

    private final Callbacks2.ResponseListener<CacheEntry3> callback;

    @Override
    protected void deliverResponse(CacheEntry3 response) {
        deliver(response);
    }

    private CacheFileRequest(boolean zipped, int method, String url, long cacheTime,
                            Callbacks2.ResponseListener<CacheEntry3> callback,
                            Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.callback = callback;
        this.cacheTime = cacheTime;
        this.zipped = zipped;
    }

    public CacheFileRequest(boolean zipped, String url, long cacheTime,
                            Callbacks2.ResponseListener<CacheEntry3> callback,
                            Callbacks2.ErrorListener errorListener) {
        // Public callers cannot pick the request method; this constructor always passes method 0
        // to the private constructor.
        this(zipped, 0, url, cacheTime, callback, errorListener);
    }

    protected void deliver(CacheEntry3 response) {
        callback.onResponse(response);
    }

    @Override
    protected Callbacks2<CacheEntry3> parseNetworkResponse(NetworkResponse response) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        LauncherCore launcherCore = LauncherCore.getInstance();
        Context context = launcherCore.getContext();
        File cacheDir = WallpaperFiles.getCacheDir(context);
        // The entry object is created before any disk work, so its resolveDir decides where the
        // extracted files land.
        CacheEntry3 ObjectEntry = zipped ? new ChildTaskRecord() : new DiskCacheEntry();
        Callbacks2<CacheEntry3> parsed = null;
        // A missing or absent cache directory yields an ImageError result without writing
        // anything.
        if (cacheDir != null && cacheDir.exists()) {
            File f = WallpaperFiles.getTimedDir(context, cacheTime, zipped);
            String cacheFilePath = f.getAbsolutePath();
            File dir = ObjectEntry.resolveDir(context);
            // If the entry cannot resolve a target directory, the request fails before opening any
            // file.
            if (dir == null) {
                parsed = Callbacks2.error(
                        new ImageError(StringDecoder.decode("")));
            } else {
                String path = ObjectEntry.resolveDir(context).getAbsolutePath();
                FileOutputStream fileOutputStream = null;
                boolean suc = true;
                try {
                    // The whole response body is written to the timed file first; both extraction
                    // branches read from this file.
                    fileOutputStream = new FileOutputStream(cacheFilePath);
                    fileOutputStream.write(response.data);
                    fileOutputStream.flush();
                    if (!zipped) {
                        suc = WallpaperFiles.unzip(cacheFilePath, path);
                    } else {
                        // The zipped branch extracts through a scratch path built from dir. The
                        // downloaded file is deleted only when extraction succeeds, while the
                        // scratch path is deleted either way.
                        String uuid = dir + StringDecoder.decode("");
                        InputStream inputStream = new FileInputStream(cacheFilePath);
                        suc = WallpaperFiles.unzipStream(inputStream, uuid, dir.getAbsolutePath());
                        if (suc) {
                            File zipFile = new File(cacheFilePath);
                            zipFile.delete();
                        }
                        new File(uuid).delete();
                    }
                    // A failed extraction still produces a success result, but one carrying a null
                    // entry, so listeners must check for null. Cache headers come from the
                    // response in both cases.
                    parsed = Callbacks2.success(
                            suc ? ObjectEntry : null,
                            RequestDecoder.parseCacheHeaders(response));
                } catch (FileNotFoundException e) {
                    // FileNotFoundException must be caught before IOException because it is a
                    // subclass. Both are wrapped the same way.
                    parsed = Callbacks2.error(new ResourceException2(e));
                } catch (IOException e) {
                    parsed = Callbacks2.error(new ResourceException2(e));
                } finally {
                    // The output stream is closed on every path, and a failure to close is
                    // ignored.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } else {
            parsed = Callbacks2.error(new ImageError(""));
        }
        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return parsed;
    }
}
