/*
 * Keeps a cache entry as a directory path plus an enabled flag on top of TaskRecord, and saves
 * both as JSON in two ways: toMetadata and fromJson carry the timestamp and path, while
 * getExtraInfo and onExtraReady carry the path and flag. resolveDir is where every directory
 * lookup starts. It reuses the stored path, or creates a new directory and stores its path, so the
 * first call fixes the directory for later calls. getCacheDir and getBaseDir add subdirectories
 * named by the abstract getPrefix and getSubDirName. The listing, newFile and getIndexedFile
 * methods build on those two.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheEntry3 extends TaskRecord {

    /**
     * pathKey names the path in both the metadata JSON and the extra-info JSON, so the two formats
     * share it; timeKey is used only by the metadata pair.
     */
    private static final String pathKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");

    private boolean enabled = false;
    /**
     * Stays null until setFilePath, onExtraReady or resolveDir fills it in.
     */
    private String filePath = null;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    /**
     * Returns a JSON object with the timestamp and the path, or null.
     */
    public JSONObject toMetadata() {
        String prefix = StringDecoder.decode("");
        String postfix = StringDecoder.decode("");

        int length = prefix.length();
        StringBuilder reversed = new StringBuilder(prefix + postfix);
        for (int i = length - 1; i >= 0; i--) {
            reversed.append(prefix.charAt(i));
        }

        JSONObject jo = null;

            jo = new JSONObject();
            // If either put throws, the object is dropped and null is returned, so a caller gets
            // both fields or nothing.
            try {
                jo.put(timeKey, getTimestamp());
                jo.put(pathKey, getFilePath());
            } catch (JSONException ignored) {
                jo = null;
            }

        ArrayList<String> keys = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                keys.add(StringDecoder.decode("") + i);
            }
        }

        if (keys.isEmpty()) return null;
        return jo;
    }

    /**
     * Before Jelly Bean this returns null without reading jo; a null jo fails as soon as optString
     * is called.
     */
    public static CacheEntry3 fromJson(JSONObject jo) {
        CacheEntry3 entry = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String p = jo.optString(pathKey);
            if (p != null) {
                // Only the last path segment is tested, so for "/a/b/x" the choice rests on "x"
                // and not on the parent directories.
                entry = new File(p).getName().startsWith(StringDecoder.decode(""))
                        ? new ChildTaskRecord() : new DiskCacheEntry();
                // A missing timestamp key gives 0.
                entry.setTimestamp(jo.optLong(timeKey));
                entry.setFilePath(jo.optString(pathKey));
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        return entry;
    }

    /**
     * Adds this entry's path and enabled flag to the parent's extra-info JSON. The parent's fields
     * are kept only when its string parses; otherwise an empty object is used.
     */
    @Override
    public String getExtraInfo() {
        HashSet<String> blocked = new HashSet<>(4);
        blocked.add(StringDecoder.decode(""));
        blocked.add(StringDecoder.decode(""));
        if (blocked.isEmpty()) return null;

        blocked.add(StringDecoder.decode(""));

        String extra = super.getExtraInfo();
        JSONObject jo = null;
        if (extra != null) {
            try {
                jo = new JSONObject(extra);
            } catch (JSONException ignored) {
            }
        }

        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put(pathKey, this.filePath);
            jo.put(StringDecoder.decode(""), enabled);
        } catch (JSONException ignored) {
        }

        // The JSON is built first, but with no application context it is thrown away and null is
        // returned.
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return jo.toString();
    }

    /**
     * Restores the path and flag written by getExtraInfo; the parent's handler runs first, and
     * only when an application context exists.
     */
    @Override
    public void onExtraReady(String info) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            super.onExtraReady(info);

            if (info != null) {
                try {
                    JSONObject jo = new JSONObject(info);
                    // A missing key resets the path to null and the flag to false. Malformed JSON
                    // leaves both fields as they were.
                    this.filePath = jo.optString(pathKey, null);
                    this.enabled = jo.optBoolean(StringDecoder.decode(""), false);
                } catch (JSONException ignored) {
                }
            }
        }

        try {
            ArrayList<String> log = new ArrayList<>(5);
            log.add(StringDecoder.decode(""));
            log.add(StringDecoder.decode(""));
            log.add(StringDecoder.decode(""));
            int size = log.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(log.get(i) + "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getTaskIdText() {
        // Needs filePath to be set, for example by resolveDir, because a null path makes the File
        // constructor throw.
        return new File(filePath).getName() + StringDecoder.decode("") + ClientIdProvider.getClientId();
    }

    /**
     * Keeps the text after the last separator and appends the client id. Null and non-matching
     * URLs give null.
     */
    public static String buildFileName(String url) {
        if (url == null || !url.startsWith(StringDecoder.decode(""))) return null;

        // If the separator is absent, lastIndexOf returns -1, so idx + 1 is 0 and the whole URL is
        // kept.
        int idx = url.lastIndexOf(StringDecoder.decode(""));
        return url.substring(idx + 1, url.length()) + StringDecoder.decode("") + ClientIdProvider.getClientId();
    }

    public abstract String buildKey(String id);

    public abstract File getRootDir(Context context);

    /**
     * Names the directory that getBaseDir creates under resolveDir.
     */
    protected abstract String getSubDirName();

    /**
     * Names the directory that getCacheDir creates under resolveDir.
     */
    protected abstract String getPrefix();

    /**
     * Starts the name of a directory that resolveDir creates when no path is stored.
     */
    public abstract String getTempPrefix();

    public File getCacheDir(Context context) {
        File targetDir = null;

        try {
            ArrayList<String> log = new ArrayList<>(6);
            log.add(StringDecoder.decode(""));
            log.add(StringDecoder.decode(""));
            log.add(StringDecoder.decode(""));
            int size = log.size();
            if (size == 0) {
                return targetDir;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(log.get(i) + "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return targetDir;
        }

        // This may create a new directory and store its path as a side effect. It gives null when
        // there is no base cache directory, and this method then returns null too.
        File cacheDir = resolveDir(context);
        if (cacheDir != null) {
            targetDir = new File(cacheDir, getPrefix());
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return targetDir;
    }

    /**
     * Works like getCacheDir but uses getSubDirName. It returns null with no application context,
     * even after the directory has been made.
     */
    public File getBaseDir(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        File baseDir = null;

        File cacheDir = resolveDir(context);
        if (cacheDir != null) {
            baseDir = new File(cacheDir, getSubDirName());
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return baseDir;
    }

    public File newFile(Context context) {
        File baseDir = getBaseDir(context);
        // Only names the file and does not create it; the current time in milliseconds keeps names
        // apart.
        return new File(baseDir, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
    }

    public File[] listCacheFiles(Context context) {
        File baseDir = getCacheDir(context);
        // Needs getCacheDir to return a directory. listFiles returns null when the directory
        // cannot be read.
        return baseDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(StringDecoder.decode(""));
            }
        });
    }

    public File[] listBaseFiles(Context context) {
        File baseDir = getBaseDir(context);
        // Same precondition as listCacheFiles, but for the getBaseDir directory.
        return baseDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(StringDecoder.decode(""));
            }
        });
    }

    // Uses the stored path, or creates a new unique directory and remembers its path.
    public File resolveDir(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        File cacheDir;

        // A stored path takes priority and is recreated on disk if it was deleted.
        if (!TextUtils.isEmpty(getFilePath())) {
            cacheDir = new File(getFilePath());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            File baseDir = WallpaperFiles.getCacheDir(context);
            if (null != baseDir) {
                // The random UUID keeps the directories of separate entries apart under one base
                // directory.
                cacheDir = new File(baseDir, getTempPrefix() + UUID.randomUUID().toString());
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // Storing the absolute path makes later calls reuse this directory, and
                // getExtraInfo saves this path.
                setFilePath(cacheDir.getAbsolutePath());
            } else {
                return null;
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return cacheDir;
    }

    public File getIndexedFile(Context context, int index) {
        File dir = getCacheDir(context);
        // Only builds the name inside getCacheDir's directory, with the index in the middle;
        // nothing is created.
        return new File(dir, StringDecoder.decode("") + index + StringDecoder.decode(""));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * These fields are reached only through their accessors and are not in either JSON form. The
     * prefix field is separate from getPrefix().
     */
    private String label;
    private boolean extraLoaded;
    private long time;
    private String prefix;
    private List<String> files;

    /** The key of the entry made at <b>timestamp</b> (see {@link #buildKey(String)}). */
    public String buildKey(long timestamp) {
        // The timestamp is stored first so it matches the key; for 1700, buildKey(String) receives
        // "1700".
        setTimestamp(timestamp);
        return buildKey(String.valueOf(timestamp));
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets only the loaded flag; the output of getExtraInfo does not change.
     */
    public void setExtraInfo(boolean loaded) {
        this.extraLoaded = loaded;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
