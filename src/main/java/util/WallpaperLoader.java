package util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Pair;

import app.util.WallpaperFiles;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the change-wallpaper icon its next wallpaper: the downloaded wallpapers in turn, read off the main thread.
 * The result is {stream of the picture, its width and height} with code 1; code 2 when there is none, 3 when it
 * can't be read.
 */
public class WallpaperLoader {

    public static final int RESULT_OK = 1;
    public static final int RESULT_NONE = 2;
    public static final int RESULT_ERROR = 3;

    /** Told the outcome of one load. */
    public abstract static class Request {
        public abstract void onResult(int resultCode, Object result);
    }

    private static final WallpaperLoader instance = new WallpaperLoader();

    private File[] files;

    private int next;

    public static WallpaperLoader getInstance() {
        return instance;
    }

    /** Lists the wallpapers ahead of the first tap. */
    public synchronized void preload() {
        files = WallpaperFiles.listCacheFiles(LauncherApplication.getInstance());
    }

    public void load(final Request request) {
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                File file = nextFile();
                if (file == null) {
                    request.onResult(RESULT_NONE, null);
                    return;
                }
                try {
                    byte[] data = readAll(file);
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                    request.onResult(RESULT_OK, new Object[]{new ByteArrayInputStream(data),
                            new Pair<>(bounds.outWidth, bounds.outHeight)});
                } catch (IOException e) {
                    request.onResult(RESULT_ERROR, null);
                }
            }
        });
    }

    private synchronized File nextFile() {
        if (files == null || files.length == 0) {
            preload();
        }
        if (files == null || files.length == 0) {
            return null;
        }
        return files[next++ % files.length];
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
