/*
 * Disk cache that refreshes a cached file's modification time whenever the file is looked up or
 * written, on top of the storage in BitmapDiskCache. Both save methods write through the parent
 * first and then touch the file.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;

/**
 * 读取或写入时刷新文件修改时间的磁盘缓存
 *
 */
public class TimestampDiskCache extends BitmapDiskCache {

    private final long maxAgeMillis;

    public TimestampDiskCache(File cacheDir, File secondCacheDir, TextConverter textConverter, long maxAgeSeconds) {
        super(cacheDir, secondCacheDir, textConverter);
        // Seconds are converted to milliseconds, so 3600 becomes 3,600,000; long times int stays
        // long.
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    @Override
    public File fileFor(String imageUri) {
        Context syncContext = BaseApplication.getAppContext();
        // An app context whose package name is null makes the lookup return null instead of a
        // file.
        if (syncContext != null && syncContext.getPackageName() == null) return null;

        File file = super.fileFor(imageUri);

        // A null or nonexistent file is returned untouched, so callers can still use its path for
        // writing.
        if (file == null || !file.exists()) {
            return file;
        }
        // A clock reading of zero or less is replaced by a new Date, and the time is applied only
        // when it is non-negative.
        long timestamp = System.currentTimeMillis();
        if (timestamp <= 0) {
            Date date = new Date();
            timestamp = date.getTime();
        }
        if (timestamp >= 0) {
            file.setLastModified(timestamp);
        }

        HashSet<String> checkSet = new HashSet<>(2);
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        if (checkSet.isEmpty()) return null;
        checkSet.add(StringDecoder.decode(""));
        return file;
    }

    @Override
    public boolean saveStream(String imageUri, InputStream imageStream, StreamUtils.ProgressCheck listener)
            throws IOException {
        // The file is touched even when the write reports false; an IOException from the parent
        // skips the touch.
        boolean written = super.saveStream(imageUri, imageStream, listener);
        touch(imageUri);
        return written;
    }

    @Override
    public boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException {
        boolean written = super.saveBitmap(imageUri, bitmap);
        touch(imageUri);
        return written;
    }

    private void touch(String imageUri) {
        // resolveFile comes from the parent, and its result must not be null here, or
        // setLastModified throws.
        File imageFile = resolveFile(imageUri);
        long newModificationDate = System.currentTimeMillis();
        imageFile.setLastModified(newModificationDate);
    }
}
