package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk one BoostManager scan finds: the cache folders of this app and, where storage lets them
 * be read, of the other apps under Android/data; one group per app whose cache holds files, with
 * one child per file.
 */
public final class CacheScanner {
    private final List<AdInfo> groups = new ArrayList<>();
    private final List<List<AdInfo>> childGroups = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private volatile long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public AdInfo[] getGroups() {
        return groups.toArray(new AdInfo[0]);
    }

    public List<List<AdInfo>> getChildGroups() {
        return childGroups;
    }

    void scan(Context context) {
        File externalCache = context.getExternalCacheDir();
        addGroup(context, context.getPackageName(), context.getCacheDir(), externalCache);
        // Android/data/<package>/cache: the other apps' folders sit beside this app's.
        File dataDir = externalCache != null ? externalCache.getParentFile().getParentFile() : null;
        boolean underAndroidData = dataDir != null && "data".equals(dataDir.getName())
                && dataDir.getParentFile() != null && "Android".equals(dataDir.getParentFile().getName());
        File[] apps = underAndroidData ? dataDir.listFiles() : null;
        if (apps != null) {
            for (File app : apps) {
                if (!app.getName().equals(context.getPackageName())) {
                    addGroup(context, app.getName(), new File(app, "cache"));
                }
            }
        }
    }

    /** Deletes the files the scan found. */
    void clean() {
        for (File file : files) {
            file.delete();
        }
    }

    private void addGroup(Context context, String packageName, File... dirs) {
        List<AdInfo> children = new ArrayList<>();
        long size = 0;
        for (File dir : dirs) {
            size += collect(dir, children);
        }
        if (children.isEmpty()) {
            return;
        }
        String label = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // an app's folder left behind: it keeps the package name
        }
        groups.add(new AdInfo.Builder().setDesc(label).build());
        childGroups.add(children);
        totalSize += size;
    }

    private long collect(File dir, List<AdInfo> children) {
        File[] list = dir != null ? dir.listFiles() : null;
        if (list == null) {
            return 0;
        }
        long size = 0;
        for (File file : list) {
            if (file.isDirectory()) {
                size += collect(file, children);
            } else {
                files.add(file);
                children.add(new AdInfo.Builder().setDesc(file.getName()).build());
                size += file.length();
            }
        }
        return size;
    }
}
