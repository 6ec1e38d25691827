/*
 * Resolves the display label for a package name through PackageManager, keeping results in an
 * in-memory map and, on one path, in a LabelNameDao store. getLabelFor chooses between getLabel,
 * which also writes to the store, and getLabelPlain, which touches memory only, using
 * FeatureFlags5. Both read the cache only when currentMode equals defaultMode or modeFull. Both
 * reload an entry when the supplied PackageInfo reports a newer lastUpdateTime than the cached
 * model. loadModel does the PackageManager lookup for both. The singleton is built when the class
 * loads and reads LauncherApplication's context, so that application must exist before first use.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.king.launcher.LauncherApplication;
import com.king.launcher.applock.label.LabelNameModel;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class AppLabelManager {

    /**
     * Lock for labelCache; getCached and putCached both synchronize on this one object.
     */
    private final static String cacheKey = StringLookup.decode("");

    private static AppLabelManager INSTANCE = new AppLabelManager();
    /**
     * Created lazily by getLabelStore, with double-checked locking on storeLock.
     */
    private static LabelNameDao labelStore;
    private static Object storeLock = new Object();
    int defaultMode;
    /**
     * Maps package name to its loaded model; read and written only through getCached and
     * putCached.
     */
    ArrayMap<String, LabelNameModel> labelCache;
    Context appContext;
    PackageManager packageManager;
    /**
     * Starts at modeSimple (1) while defaultMode is modeFull (3). As constructed, 1 matches
     * neither, so both label methods take the uncached loadModel path until currentMode is set to
     * 3.
     */
    int currentMode;
    private int modeSimple = 1;
    private int modeCached = 2;
    private int modeFull = 3;
    private final String primaryKey = StringLookup.decode("");
    private final String secondaryKey = StringLookup.decode("");
    private List<LabelNameModel> pendingModels;
    private String lastPackage = null;

    private AppLabelManager() {
        this.labelCache = new ArrayMap();
        this.defaultMode = modeFull;
        this.pendingModels = null;
        this.appContext = LauncherApplication.getInstance().getApplicationContext();
        this.packageManager = LauncherApplication.getInstance().getApplicationContext().getPackageManager();
        this.currentMode = modeSimple;
    }

    public static AppLabelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first caller's ctx creates the store; ctx is ignored on every later call.
     */
    public static LabelNameDao getLabelStore(Context ctx) {

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        if (labelStore == null) {


            synchronized (storeLock) {


                // Rechecked inside the lock so that two threads passing the outer check together
                // create only one LabelNameDao.
                if (labelStore == null) {
                    labelStore = new LabelNameDao(ctx);
                }
            }
        }
        LabelNameDao store = labelStore;
        HashSet keys = new HashSet();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return null;
        }
        keys.add(StringLookup.decode(""));
        return store;
    }

    /**
     * Returns null when no PackageInfo is given and the lookup with flags 0 throws
     * NameNotFoundException or a RuntimeException.
     */
    LabelNameModel loadModel(String pkg, PackageInfo packageInfo) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        PackageInfo pkgInfo = packageInfo;
        if (pkgInfo == null) {
            try {
                pkgInfo = packageManager.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException
                    | RuntimeException e) {
                pkgInfo = null;
            }
        }

        LabelNameModel m = null;
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            m = new LabelNameModel();
            if (appInfo != null) {
                // If loadLabel throws Resources.NotFoundException, labelText stays null.
                try {
                    if (appInfo.loadLabel(this.packageManager) != null)
                        m.labelText = appInfo.loadLabel(this.packageManager).toString();

                } catch (Resources.NotFoundException e) {
                    m.labelText = null;
                }
            }
            if (m.labelText == null) {
                m.labelText = m.packageName;
            }
            m.packageName = pkg;
            // lastUpdateTime exists from API 9. The stored updateTime is what getLabel compares to
            // detect a stale cache entry; below API 9 it is 0.
            if (Build.VERSION.SDK_INT >= 9) {
                m.updateTime = pkgInfo.lastUpdateTime;
            } else {
                m.updateTime = 0L;
            }
        }
        // A model that was already built is still discarded whenever BaseApplication has no
        // context.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }

        return m;
    }

    /**
     * The result starts as pkg, so a failed load returns the package name itself. It is null when
     * a context exists but reports no package name.
     */
    public String getLabel(String pkg, PackageInfo packageInfo) {
        Context context = BaseApplication.getAppContext();
        String label = pkg;
        if ((context != null) && (context.getPackageName() == null)) {
            label = null;
        } else {
            boolean modeFull = false;
            // labels are cached in the default and full modes
            if ((this.currentMode == this.defaultMode) || (this.currentMode == this.modeFull)) {
                modeFull = true;
            }
            if (modeFull) {
                // On a cache miss, the loaded model is cached and then persisted. Persisting needs
                // API 9 or later.
                LabelNameModel model = getCached(pkg);
                if (model == null) {
                    model = loadModel(pkg, packageInfo);
                    if (model != null) {
                        putCached(pkg, model);
                        if (Build.VERSION.SDK_INT >= 9) {
                            getLabelStore(this.appContext).insertIfAbsent(model);
                        }
                    }
                    if (model != null) {
                        label = model.labelText;
                    }
                } else {
                    // Example: cached updateTime 100 and packageInfo.lastUpdateTime 200 trigger a
                    // reload, the old record is deleted by recordId, and the new model replaces
                    // both entries. With a null packageInfo, no staleness check runs and the
                    // cached label is returned as it is. If the reload returns null, the old model
                    // is kept.
                    if ((Build.VERSION.SDK_INT >= 9) &&
                            (packageInfo != null) && (model.updateTime < packageInfo.lastUpdateTime)) {
                        LabelNameModel updated = loadModel(pkg, packageInfo);
                        if (updated != null) {
                            LabelNameDao store = getLabelStore(this.appContext);
                            store.deleteById(model.recordId);
                            store.insertIfAbsent(updated);
                            putCached(pkg, updated);
                            model = updated;
                        }
                    } else if (Build.VERSION.SDK_INT >= 9) {
                    }
                    label = model.labelText;
                }
            } else {
                LabelNameModel model = loadModel(pkg, packageInfo);
                if (model != null) {
                    label = model.labelText;
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return label;
    }

    /**
     * Same lookup and staleness rules as getLabel, but it never reads or writes LabelNameDao, so
     * refreshed labels live only in labelCache.
     */
    public String getLabelPlain(String pkg, PackageInfo packageInfo) {
        Context context = BaseApplication.getAppContext();
        String label = pkg;
        if ((context != null) && (context.getPackageName() == null)) {
            label = null;
        } else {
            boolean modeFull = false;
            if ((this.currentMode == this.defaultMode) || (this.currentMode == this.modeFull)) {
                modeFull = true;
            }
            if (modeFull) {
                LabelNameModel model = getCached(pkg);
                if (model == null) {
                    model = loadModel(pkg, packageInfo);
                    if (model != null) {
                        putCached(pkg, model);
                    }
                    if (model != null) {
                        label = model.labelText;
                    }
                } else {
                    if ((Build.VERSION.SDK_INT >= 9) &&
                            (packageInfo != null) && (model.updateTime < packageInfo.lastUpdateTime)) {
                        LabelNameModel updated = loadModel(pkg, packageInfo);
                        if (updated != null) {
                            putCached(pkg, updated);
                            model = updated;
                        }
                    }
                    label = model.labelText;
                }
            } else {
                LabelNameModel model = loadModel(pkg, packageInfo);
                if (model != null) {
                    label = model.labelText;
                }
            }
        }
        HashSet keys = new HashSet();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return null;
        }
        keys.add(StringLookup.decode(""));

        return label;
    }

    /**
     * Single entry point: when FeatureFlags5 reports the flag enabled, labels are also persisted;
     * otherwise they stay in memory.
     */
    public String getLabelFor(String pkg, PackageInfo packageInfo) {
        if (FeatureFlags5.isEnabledFlag()) {
            return getLabel(pkg, packageInfo);
        }
        return getLabelPlain(pkg, packageInfo);
    }

    /**
     * ArrayMap is not thread-safe, so every access goes through the cacheKey lock.
     */
    private LabelNameModel getCached(String pkg) {
        synchronized (cacheKey) {
            return labelCache.get(pkg);
        }
    }

    void putCached(String pkg, LabelNameModel model) {
        synchronized (cacheKey) {
            labelCache.put(pkg, model);
        }
    }
}
