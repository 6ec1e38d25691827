/*
 * Singleton that cycles through a list of image file paths: each showNextWallpaper call picks the
 * next path, decodes it on a background thread via ThreadManager, and hands the bitmap to the
 * callback on the main thread through MainExecutor. setImagePaths replaces the list and restarts
 * from the first entry.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.king.launcher.live_wallpaper.LiveWallpaperBackground;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperRotator {

    private static LiveWallpaperRotator instance;
    private ArrayList<String> imagePaths;
    private ArrayList<String> shownPaths = new ArrayList<>();
    private int currentIndex = 0;

    private static final String prefsKey = StringDecoder.decode("");

    public static LiveWallpaperRotator getInstance() {
        if (instance == null) {
            instance = new LiveWallpaperRotator();
        }
        return instance;
    }

    /**
     * Stores the given list itself, not a copy, and resets the position.
     */
    public synchronized void setImagePaths(ArrayList<String> paths) {
        imagePaths = paths;
        shownPaths.clear();
        currentIndex = 0;
    }

    public synchronized ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    private boolean isListEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    public void showNextWallpaper(final LiveWallpaperBackground.BitmapCallback callback) {
        Context context = BaseApplication.getAppContext();
        if(context == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if(!isListEmpty(imagePaths)) {
            // keep the index wrapped so it never grows past the list size
            currentIndex %= imagePaths.size();
            // With three paths and currentIndex 3, the modulo gives 0, so the first path is shown
            // and currentIndex becomes 1.
            String path = imagePaths.get(currentIndex);
            currentIndex++;
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    // If the file is missing the callback is never called; if decoding fails,
                    // decodeFile returns null and the callback receives null.
                    if (new File(path).exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        MainExecutor.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onBitmapReady(bitmap);
                            }
                        });
                    }
                }
            });
        }
        // Logs on every call, including when there is no context or no paths.
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
