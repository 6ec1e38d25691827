/*
 * Stores and loads cache entries as files in two directories, one for raw bytes and serialized
 * objects and one for PNG bitmaps, each file named by the encoded key. One lazily created instance
 * resolves the storage root once and, on first creation, schedules a background sweep of stale
 * bitmap files. Every public operation first calls ensureDirectories, which recreates missing
 * directories; when no storage path was found it returns false and the operations do nothing.
 * Writes pick the directory by the value's type, while get, contains and remove pick it through
 * isObjectKey, so an entry is found again only when the two agree.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

public class DiskCache2 {
    private static DiskCache2 instance;
    /**
     * Holds byte-array and serialized entries; stays null when no storage path resolves.
     */
    private File objectDir;
    /**
     * Holds PNG bitmap entries and is the only directory cleanExpiredFiles sweeps.
     */
    private File bitmapDir;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in int before widening to long.
     */
    private long maxAgeMillis;

    private DiskCache2() {
        this.maxAgeMillis = 7 * 24 * 60 * 60 * 1000; //7天缓存过期
        this.objectDir = null;
        this.bitmapDir = null;
        // Prefers the app files path and falls back to secondary storage; if both are empty, both
        // directories stay null.
        String path = PathResolver.getAppFilesPath(LauncherCore.getInstance().getContext());
        if (TextUtils.isEmpty(path)) {
            path = PathResolver.getSecondaryStoragePath(LauncherCore.getInstance().getContext());
        }
        if (!TextUtils.isEmpty(path)) {
            path += File.separator;
            if (LauncherUtils.hasMatchingSetting()) {
                path += StringDecoder.decode("");
            } else {
                path += StringDecoder.decode("");
            }
            this.objectDir = new File(path + StringDecoder.decode(""));
            this.bitmapDir = new File(path + StringDecoder.decode(""));
        }
        if (ensureDirectories()) {
            if (!this.objectDir.exists()) {
                this.objectDir.mkdirs();
            }
            if (!this.bitmapDir.exists()) {
                this.bitmapDir.mkdirs();
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the expiry sweep is
     * scheduled only on that first creation.
     */
    public static synchronized DiskCache2 getInstance() {
        if (instance == null) {
            instance = new DiskCache2();
            instance.cleanExpiredFiles();
        }
        return instance;
    }

    /**
     * Without an application context nothing is scheduled; otherwise the sweep runs as a
     * ThreadManager task, so getInstance returns before any file is deleted.
     */
    public void cleanExpiredFiles() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.post(8, new Runnable() {
                public void run() {
                    if (bitmapDir != null && bitmapDir.exists()) {
                        File[] files = bitmapDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                // Age comes from lastModified: a file written 8 days ago exceeds
                                // the 7-day limit and is deleted, one written 6 days ago stays.
                                // Failed deletes are ignored.
                                if (System.currentTimeMillis() - f.lastModified() > maxAgeMillis) {
                                    f.delete();
                                }
                            }
                        }
                    }
                }
            });
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Returns null when the key is empty, directories are unavailable, encoding fails, the file is
     * missing or unreadable, or bitmap decoding runs out of memory.
     */
    public Object get(String key) {
        int i = 0;
        AppLog2.info(StringDecoder.decode(""), (new StringBuffer()).append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        Object result = null;
        if (!TextUtils.isEmpty(key) && ensureDirectories()) {
            String encodedKey = null;
            try {
                // put, remove and contains derive the file name with this same encoding, which is
                // what lets all four address the same file for a key.
                encodedKey = StringNormalizer.encodeKey(key.getBytes(StringDecoder.decode("")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (encodedKey != null) {
                // Keys accepted by isObjectKey are read back as serialized objects; every other
                // key is decoded as a bitmap.
                if (isObjectKey(key)) {
                    File objectFile = new File(this.objectDir, encodedKey);
                    result = FileHelper.readSerializedFile(objectFile);
                } else {
                    try {
                        File bitmapFile = new File(this.bitmapDir, encodedKey);
                        result = bitmapFile.exists() ? BitmapFactory.decodeFile(bitmapFile.getAbsolutePath()) : null;
                    } catch (OutOfMemoryError e) {
                        // Clears the in-memory cache to free space; result stays null and the
                        // decode is not retried.
                        MemoryCache.getInstance().clear();
                    }
                }
            }
        }

        // The loop adds entries for i = 0, 2 and 4, so the list always holds three items and
        // result is what gets returned.
        ArrayList list = new ArrayList(6);

        for (i = 0; i < 6; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer(StringDecoder.decode("")).append(i).toString());
            }
        }
        return list.isEmpty()  ?  null  :  result;
    }

    public boolean put(String key, Object value) throws IllegalArgumentException {
        return putWithExpiry(key, value, -1L);
    }

    /**
     * Returns true only when the write reports success; an empty key, null value, unavailable
     * directories, encoding failure, unsupported type, recycled bitmap or any I/O error gives
     * false. An existing file for the key is overwritten.
     */
    public boolean putWithExpiry(String key, Object value, long expiry) {
        boolean saved = false;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(key) && value != null && ensureDirectories()) {
            String keyEncoded = null;
            try {
                keyEncoded = StringNormalizer.encodeKey(key.getBytes(StringDecoder.decode("")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (keyEncoded != null) {
                saved = false;
                FileOutputStream stream = null;
                File writeFile = null;
                // Tested before Serializable because Java arrays are Serializable; this order
                // stores the bytes as-is instead of as a serialized object.
                if (value instanceof byte[]) {
                    try {
                        writeFile = new File(this.objectDir, keyEncoded);
                        stream = new FileOutputStream(writeFile);
                        byte[] objBytes = (byte[]) value;
                        stream.write(objBytes);
                        stream.close();
                        saved = true;
                    } catch (FileNotFoundException e) {

                    } catch (IllegalStateException e) {

                    } catch (IOException e) {

                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                        }

                    }
                } else if (value instanceof Serializable) {
                    File serializedFile = new File(this.objectDir, keyEncoded);
                    saved = FileHelper.writeSerializable((Serializable) value, serializedFile);
                } else if (value instanceof Bitmap && !((Bitmap) value).isRecycled()) {
                    try {
                        writeFile = new File(this.bitmapDir, keyEncoded);
                        stream = new FileOutputStream(writeFile);
                        saved = ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } catch (FileNotFoundException e) {

                    } catch (IllegalStateException e) {

                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                        }

                    }
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return saved;
    }

    /**
     * Returns false when the file was absent or could not be deleted, as well as when any
     * precondition fails.
     */
    public boolean remove(String key) {
        String encodedKey = null;
        boolean result = false;
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null) && !TextUtils.isEmpty(key) && ensureDirectories()) {
            try {
                encodedKey = StringNormalizer.encodeKey(key.getBytes(StringDecoder.decode("")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (encodedKey != null) {
                File cacheFile;
                if (isObjectKey(key)) {
                    cacheFile = new File(this.objectDir, encodedKey);
                    result = cacheFile.delete();
                } else {
                    cacheFile = new File(this.bitmapDir, encodedKey);
                    result = cacheFile.delete();
                }

            }
        }
        return result;
    }

    /**
     * Checks only that the file exists; its contents are neither read nor validated.
     */
    public boolean contains(String key) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean result = false;
        if (!TextUtils.isEmpty(key) && ensureDirectories()) {
            String encodedKey = null;
            try {
                encodedKey = StringNormalizer.encodeKey(key.getBytes(StringDecoder.decode("")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (encodedKey != null) {
                File cacheFile;
                if (this.isObjectKey(key)) {
                    cacheFile = new File(this.objectDir, encodedKey);
                    result = cacheFile.exists();
                } else {
                    cacheFile = new File(this.bitmapDir, encodedKey);
                    result = cacheFile.exists();
                }

            }
        }
        // As in get, the list always ends with three entries, so result is returned.
        ArrayList list = new ArrayList(6);

        for (int i = 0; i < 6; ++i) {
            if (i % 2 == 0) {
                list.add((new StringBuffer(StringDecoder.decode("")).append(i)).toString());
            }
        }
        return list.isEmpty() ?  false  :  result;
    }

    /**
     * True means the object directory: the key equals a CacheKey.CacheKeyType constant name or is
     * accepted by any of the listed predicates; false means the bitmap directory.
     */
    private boolean isObjectKey(String key) {
        HashSet keySet = new HashSet(6);
        keySet.add(StringDecoder.decode(""));
        keySet.add(StringDecoder.decode(""));
        // A HashSet is non-empty after any add, so empty is false here and the checks below always
        // run.
        boolean empty = keySet.isEmpty();
        boolean result = true;
        if (!empty) {
            keySet.add(StringDecoder.decode(""));
            CacheKey.CacheKeyType[] types = CacheKey.CacheKeyType.values();
            int index = 0;

            for (int count = types.length; index < count; ++index) {
                if (types[index].name().equals(key)) {
                    AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            }
            // result stays true if any predicate accepts the key and turns false only when all
            // nine reject it; short-circuiting skips the remaining predicates once one accepts.
            if (!WallpaperDataManager.isCacheKey(key) && !ResourceManager.isDefaultKey(key) && !LauncherDataManager.parseIsSpecial(key)
                    && !ThemeDataManager.isThemeKey(key) && !RatingConfigLoader.matchesKey(key) && !ConfigLoader2.isDefaultType(key)
                    && !SearchDataManager.isSearchKey(key) && !PromoConfigLoader.matchesKey(key) && !LauncherDataManager.isBlocked(key)) {
                result = false;
            }
        } else {
            result = false;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Requires both directories to be non-null and to be directories, creating either if missing;
     * a path that exists as a regular file fails isDirectory and keeps the cache disabled.
     */
    private boolean ensureDirectories() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean ready = this.objectDir != null && (this.objectDir.exists() || this.objectDir.mkdirs()) && this.objectDir.isDirectory();
        if (ready && this.bitmapDir != null && (this.bitmapDir.exists() || this.bitmapDir.mkdirs()) && this.bitmapDir.isDirectory()) {
            ready = true;
        } else {
            ready = false;
        }
        try {
            // The list always holds three entries, so the size check never returns false; only an
            // exception while building or logging it makes the method return false.
            ArrayList strList = new ArrayList(4);
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            int size = strList.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault((new StringBuffer("")).append(strList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ready;
    }
}
