/*
 * Caches a launcher icon bitmap and label for each ComponentName in a map guarded by its own
 * monitor, and builds missing entries from PackageManager data, theme-supplied custom icons and
 * icon ids mapped by AppIconMap. Lookups such as getIcon, getIconForIntent and applyCachedEntry go
 * through getOrCreateEntry, which stores a new entry only when a ResolveInfo is given, fills its
 * label, then calls updateEntry to choose and scale an icon. Drawables are decoded at the launcher
 * large-icon density, and loadIcon falls back to the system default app icon, a rendered copy of
 * which serves as the bitmap for intents that cannot be resolved. pruneEmptyEntries and
 * onIconSizeChanged reload or evict entries so that later lookups rebuild them.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class IconCache {
    private final Context context;
    /**
     * Keyed by component; every read and write synchronizes on this map, and getOrCreateEntry
     * relies on its callers already holding that lock.
     */
    private final HashMap<ComponentName, CacheEntry> entries = new HashMap<>(50);
    private final PackageManager packageManager;
    /**
     * Rendered once in the constructor; getIconForIntent hands out this same instance as its
     * fallback, which is what isDefaultIcon compares against by identity.
     */
    private final Bitmap defaultIcon;
    /**
     * Density passed to DeviceCompat.getDrawableCompat for every drawable decoded through
     * loadIcon.
     */
    private int iconDensity;
    /**
     * Overwritten in the constructor; when true, loadDrawable never takes the
     * PackageManager.getActivityIcon path.
     */
    private boolean iconPackEnabled = false;

    private static final String EMPTY_KEY = StringLookup.decode("");

    /**
     * Either field may be null: entries made by setIcon have no label, and entries made by
     * putLabel or for an unresolved component have no icon.
     */
    static class CacheEntry {
        public Bitmap icon;
        public String label;

        private CacheEntry() {}
    }

    public IconCache(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService( StringLookup.decode(""));

        this.context = context;
        this.packageManager = context.getPackageManager();
        // iconDensity must be set before createDefaultBitmap runs, because that call decodes the
        // default icon through loadIcon, which reads iconDensity.
        this.iconDensity = activityManager.getLauncherLargeIconDensity();
        this.iconPackEnabled = DeviceChecker2.isSupportedDevice() && ThemeManager.getInstance().isThemeApplied();
        // Assigned last so that packageManager and iconDensity are ready when the default drawable
        // is decoded and drawn.
        this.defaultIcon = createDefaultBitmap();
    }


    public Drawable getDefaultIcon() {
        // Always read from the framework's own resources, so it does not depend on any installed
        // package.
        return loadIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }


    /**
     * Decodes a drawable at iconDensity, and if decoding fails or gives null, substitutes the
     * system default icon; the result is null when an application context exists but reports no
     * package name.
     */
    public Drawable loadIcon(Resources resources, int iconId) {
        AppLog2.error( StringLookup.decode(""),  StringLookup.decode(""));
        Drawable icon = null;
        try {
            icon = DeviceCompat.getDrawableCompat(resources, iconId, iconDensity);
        } catch (Resources.NotFoundException | OutOfMemoryError ignored) {}

        if (icon == null) {
            icon = getDefaultIcon();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }

        return icon;
    }

    private Drawable loadActivityIcon(ActivityInfo activityInfo) {
        ComponentName key = new ComponentName(activityInfo.packageName, activityInfo.name);
        return loadIconForActivity(key, activityInfo);
    }

    /**
     * Looks up an AppIconMap icon id only when bit 0 of AppInfo3.computeFlags is clear; a positive
     * id is loaded from this application's own resources, and null means the caller should try
     * other sources.
     */
    private Drawable loadComponentIcon(ComponentName componentName, ApplicationInfo appInfo) {
        AppLog2.error( StringLookup.decode(""),  StringLookup.decode(""));
        boolean isSystemApp = ( AppInfo3.computeFlags(appInfo) & 1 ) != 0;

        int iconResId = -1;
        if ( !isSystemApp ) {
            iconResId = AppIconMap.getIconResId(componentName);
        }

        if ( iconResId > 0 ) {
            Resources res = context.getResources();
            return loadIcon(res, iconResId);
        }
        return null;
    }

    private Bitmap createDefaultBitmap() {
        Context context2 = BaseApplication.getAppContext();
        if (context2 != null) {
            AppLog2.infoDefault(context2.getPackageName());
        }

        Drawable defaultDrawable = getDefaultIcon();
        // Clamped to at least 1 because Bitmap.createBitmap rejects a zero or negative size; a
        // drawable with no intrinsic size (reported as -1) yields a 1x1 bitmap.
        int width = Math.max(defaultDrawable.getIntrinsicWidth(), 1);
        int height = Math.max(defaultDrawable.getIntrinsicHeight(), 1);


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        defaultDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        defaultDrawable.draw(canvas);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return bitmap;
    }

    /**
     * Only drops the cached entry; the next lookup with a ResolveInfo rebuilds it from scratch.
     */
    public void removeEntry(ComponentName componentName) {
        synchronized (entries) {
            entries.remove(componentName);
        }
    }


    // Reloads every cached icon and drops the entries whose icon could not be loaded.
    public void pruneEmptyEntries() {
        reload:
        {
            try {
                ArrayList<String> list = new ArrayList<>(10);
                list.add( StringLookup.decode(""));
                list.add( StringLookup.decode(""));
                list.add( StringLookup.decode(""));

                int count = list.size();
                if (count == 0) {
                    break reload;
                }
                for (int i = 0; i < count; i++) {
                    String str = list.get(i);
                    AppLog2.infoDefault("" + str);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break reload;
            }

            // The whole reload runs under the map lock, so other lookups wait until every entry
            // has been refreshed; removal goes through the iterator to avoid a
            // ConcurrentModificationException.
            synchronized (entries) {
                Iterator<Map.Entry<ComponentName, CacheEntry>> iterator = entries.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ComponentName, CacheEntry> entry = iterator.next();
                    CacheEntry cacheEntry = entry.getValue();
                    updateEntry(cacheEntry, entry.getKey());

                    // An entry that already had an icon keeps it when updateEntry finds nothing
                    // new, so only entries that are still iconless are removed.
                    if (cacheEntry.icon == null) {
                        iterator.remove();
                    }
                }
            }

            CacheFlusher.flush();
        }

        BaseApplication.getAppContext();
    }

    /**
     * Picks an icon in this order: theme custom icon, AppIconMap icon via loadComponentIcon,
     * loadIconPackIcon, then the activity's own icon; if none is found or the activity no longer
     * exists, entry.icon is left unchanged.
     */
    public void updateEntry(CacheEntry entry, ComponentName componentName) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        if (entry != null) {

            AppIconMap.IconEntry iconEntry = AppIconMap.findIconEntry(componentName);
            // The label of the AppIconMap entry, if any, is passed to the theme as its second
            // lookup key.
            String packageName = iconEntry != null ? iconEntry.label : null;

            ThemeManager themeManager = ThemeManager.getInstance();


            // A theme-supplied bitmap is used as is, without going through maybeScaleIcon.
            Bitmap customIcon = themeManager.getCustomIcon(componentName, packageName);
            if (customIcon != null) {
                entry.icon = customIcon;
            } else {
                try {
                    ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);
                    Drawable icon = loadComponentIcon(componentName, activityInfo.applicationInfo);
                    if (icon != null) {

                        // Mapped icons are scaled when the theme forces normalization or asks for
                        // smooth scaling; otherwise the bitmap is drawn at its own size.
                        if (ThemeManager.getInstance().isIconNormalizationForced()) {
                            entry.icon = maybeScaleIcon(ImageUtils2.drawToBitmap(icon, this.context));
                        }

                        else {
                            Bitmap bmpIcon = ImageUtils2.drawToBitmap(icon, this.context);
                            if (!ThemeManager.getInstance().isSmoothScale()) {
                                entry.icon = bmpIcon;
                            } else {
                                entry.icon = maybeScaleIcon(bmpIcon);
                            }
                        }
                    } else {
                        // Reached when loadComponentIcon returned null; for components whose flag
                        // bit 0 is clear the same AppIconMap lookup has already failed, so this
                        // mainly supplies mapped icons for flagged components, here keyed by the
                        // activity's own package and name.
                        Drawable drawable = loadIconPackIcon(activityInfo);
                        if (drawable == null) {
                            drawable = loadActivityIcon(activityInfo);
                        }
                        if (drawable != null) {
                            // Icons from these fallback sources are always passed through
                            // maybeScaleIcon.
                            entry.icon = maybeScaleIcon(ImageUtils2.drawToBitmap(drawable, this.context));
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {}
            }
        }

        HashSet<String> set = new HashSet<>(8);
        set.add( StringLookup.decode(""));
        set.add( StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add( StringLookup.decode(""));
    }

    private Drawable loadIconPackIcon(ActivityInfo info) {
        int resId = AppIconMap.getIconResId(new ComponentName(info.packageName, info.name));
        if (resId > 0) {
            Resources res = context.getResources();
            return loadIcon(res, resId);
        }
        return null;
    }

    /**
     * Evicts every entry whose icon is missing or is not exactly iconSizePx square; for example,
     * with iconSizePx 144 a 192x192 icon is dropped and rebuilt at the next lookup.
     */
    public void onIconSizeChanged(GridProfile profile) {
        synchronized (entries) {
            Iterator<Map.Entry<ComponentName, CacheEntry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                CacheEntry entry = it.next().getValue();
                if (entry.icon == null ||
                    entry.icon.getWidth() != profile.iconSizePx ||
                    entry.icon.getHeight() != profile.iconSizePx) {
                    it.remove();
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        }
    }

    /**
     * Copies the cached label and icon into appInfo, creating the entry if needed; without a
     * ResolveInfo and no cached entry, the fresh entry is not stored, so appInfo gets an empty
     * label and a null icon.
     */
    public void applyCachedEntry(AppInfo3 appInfo, ResolveInfo resolveInfo, HashMap<Object, CharSequence> hashMap) {

        HashSet<String> set = new HashSet<>();
        set.add( StringLookup.decode(""));
        set.add( StringLookup.decode(""));
        set.add( StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add( StringLookup.decode(""));

            synchronized (entries) {
                CacheEntry entry = getOrCreateEntry(appInfo.componentName, resolveInfo, hashMap);
                // A null label becomes an empty string so that appInfo.label is never null after
                // this call.
                appInfo.label = entry.label == null ? "" : entry.label;
                appInfo.icon = entry.icon;
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        }
    }

    /**
     * Returns the cached icon for the intent's explicit component, or defaultIcon when the intent
     * has no component, the component neither resolves nor belongs to an installed package, or no
     * icon could be loaded; returns null when there is no application context.
     */
    public Bitmap getIconForIntent(Intent intent) {
        Context ctx = BaseApplication.getAppContext();
        Bitmap bmp = null;

        ResolveInfo resolveInfo;

        if (ctx != null) {
            synchronized (entries) {
                resolveInfo = null;
                try {
                    // Any exception from resolving the intent is treated as an unresolvable
                    // intent, leaving resolveInfo null.
                    resolveInfo = packageManager.resolveActivity(intent, 0);
                } catch (Exception e) {
                }
                ComponentName component = intent.getComponent();
                if (component != null
                        && (resolveInfo != null || LauncherModel.isPackageInstalled(packageManager, component.getPackageName()))) {
                    CacheEntry entry = getOrCreateEntry(component, resolveInfo, null);
                    if (entry != null && entry.icon != null) {
                        bmp = entry.icon;
                    } else {
                        bmp = this.defaultIcon;
                    }
                } else {
                    bmp = this.defaultIcon;
                }
            }
        }

        int c = 0;
        for (int j = 0; j <= 7; j++) {
            c = (c / 2 == 0) ? c - 1 : c + 1;
        }

        return bmp;
    }

    /**
     * Only looks up or builds an entry when both the component and its ResolveInfo are given;
     * otherwise, and whenever there is no application context, the result is null.
     */
    public Bitmap getIcon(ComponentName componentName, ResolveInfo resolveInfo, HashMap<Object, CharSequence> hashMap) {
        Context context = null;
        Bitmap iconBitmap = null;

        synchronized (entries) {
            if (resolveInfo != null && componentName != null) {
                CacheEntry cacheEntry = getOrCreateEntry(componentName, resolveInfo, hashMap);
                iconBitmap = cacheEntry.icon;
            }
        }

        context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {
            return iconBitmap;
        }
        return null;
    }

    public boolean isDefaultIcon(Bitmap icon) {
        // Reference equality on purpose: only the very bitmap instance created in the constructor
        // counts, not another bitmap with the same pixels.
        return defaultIcon == icon;
    }

    /**
     * Callers must hold the entries lock, since the map is read and written here without one;
     * returns null when there is no application context.
     */
    private CacheEntry getOrCreateEntry(ComponentName componentName, ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
        CacheEntry cacheEntry = null;

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {

            CacheEntry entry = entries.get(componentName);
            cacheEntry = entry;
            if (entry == null) {
                cacheEntry = new CacheEntry();
                // Without a ResolveInfo the new entry is returned empty and never stored, so
                // nothing is cached for components that cannot be resolved.
                if (resolveInfo != null) {
                    // Stored before its label and icon are filled, which is fine because the
                    // caller's lock hides the half-built entry from other threads.
                    entries.put(componentName, cacheEntry);
                    if (labelCache != null && labelCache.containsKey(componentName)) {
                        // A label from the shared label cache is copied without the leading
                        // no-break-space trimming.
                        cacheEntry.label = labelCache.get(componentName).toString();
                    } else {
                        cacheEntry.label = resolveInfo.loadLabel(packageManager).toString();
                        if (cacheEntry.label != null) {
                            cacheEntry.label = AppListLoader.trimLeadingNbsp(cacheEntry.label);
                        }
                        if (labelCache != null) {
                            // Writes the freshly loaded label back so later calls sharing the same
                            // label cache skip loadLabel.
                            labelCache.put(componentName, cacheEntry.label);
                        }
                    }
                    if (cacheEntry.label == null) {
                        // Last resort: the activity's class name stands in for a missing label.
                        cacheEntry.label = resolveInfo.activityInfo.name;
                        if (cacheEntry.label != null) {
                            cacheEntry.label = AppListLoader.trimLeadingNbsp(cacheEntry.label);
                        }
                    }

                    PerfTracer.begin(this,  StringLookup.decode(""));
                    // Builds the icon while the lock is still held; the PerfTracer calls only time
                    // this step.
                    updateEntry(cacheEntry, componentName);
                    PerfTracer.end();
                }
            }
        }

        String str2 = StringLookup.decode("");
        int length = str2.length();
        StringBuilder sb = new StringBuilder(str2 + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(str2.charAt(i));
        }


            return cacheEntry;
    }


    /**
     * Raw-icon themes get the bitmap unchanged; every other theme sends it through scaleIcon.
     */
    public Bitmap maybeScaleIcon(Bitmap icon) {
        ThemeManager themeManager = ThemeManager.getInstance();
        boolean isRawIcons = themeManager.isRawIcons();

        if (isRawIcons) {
            return icon;
        }

        return scaleIcon(icon);
    }


    /**
     * Uses AUTO mode unless the theme enables smooth scaling without skipping the crop, in which
     * case its high-quality setting picks QUALITY over FAST.
     */
    public Bitmap scaleIcon(Bitmap icon) {
        AppLog2.info(StringLookup.decode(""),  StringLookup.decode("") + System.currentTimeMillis());
        BitmapComposer.ScaleMode mode = BitmapComposer.ScaleMode.AUTO;
        Bitmap result = icon;
        boolean isSmoothScale = ThemeManager.getInstance().isSmoothScale();
        if (isSmoothScale && !ThemeManager.getInstance().isSkipCrop()) {
            boolean isHighQuality = ThemeManager.getInstance().isHighQuality();
            if (isHighQuality) {
                mode = BitmapComposer.ScaleMode.QUALITY;
            } else {
                mode = BitmapComposer.ScaleMode.FAST;
            }
        }
        try {
            result =  BitmapComposer.compose(icon, mode, context);
        } catch (OutOfMemoryError e) {}

        ArrayList<String> list = new ArrayList<>(5);

        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String info = StringLookup.decode("") + i;
                list.add(info);
            }
        }

        if (list.isEmpty()) {
            return null;
        }

        
        return result;
    }

    private Drawable loadIconForActivity(ComponentName key, ActivityInfo activityInfo) {
        // Asks for the activity's own icon when the theme wants raw icons, or when flag bit 0 is
        // clear and WallpaperBitmapLoader reports its effect enabled.
        boolean isSystemApp = (AppInfo3.computeFlags(activityInfo.applicationInfo) & 1) != 0;
        boolean preferSystemIcon = !isSystemApp && WallpaperBitmapLoader.isEffectEnabled();
        boolean preferActivityIcon = ThemeManager.getInstance().isRawIcons() || preferSystemIcon;
        return loadDrawable(preferActivityIcon, key);
    }

    /**
     * When the activity icon is preferred and no icon pack is active, PackageManager supplies it
     * directly; otherwise the icon is loaded from the owning application's resources at
     * iconDensity, and any exception results in null.
     */
    public Drawable loadDrawable(boolean preferActivityIcon, ComponentName componentName) {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        Drawable drawable = null;
        // Taken while updateEntry may already hold this lock via pruneEmptyEntries or
        // getOrCreateEntry; Java monitors are reentrant, so that nested entry does not deadlock.
        synchronized (entries) {
            if (preferActivityIcon && !iconPackEnabled) {
                try {
                    drawable = packageManager.getActivityIcon(componentName);
                } catch (Exception e) {}
            } else {
                try {
                    ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);
                    drawable = loadIconFromResources(activityInfo);
                } catch (Exception e2) {}
            }
        }
        return drawable;
    }

    private Drawable loadIconFromResources(ActivityInfo activityInfo) {
        AppLog2.info( StringLookup.decode(""),  StringLookup.decode(""));
        Resources res = null;
        try {
            res = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (res != null) {
            // ComponentInfo.getIconResource gives the activity's icon, or the application's icon
            // if the activity sets none; 0 means neither is set.
            int iconId = activityInfo.getIconResource();
            if (iconId != 0) {
                return loadIcon(res, iconId);
            }
        }
        // Missing resources or a zero icon id both end in the system default icon rather than
        // null.
        return getDefaultIcon();
    }

    /**
     * Updates only an entry that already exists, and ignores a null component or label; putLabel
     * is the variant that creates the entry.
     */
    public void setLabel(ComponentName componentName, String label) {
        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));

        if (componentName != null && label != null) {
            synchronized (entries) {
                CacheEntry entry = entries.get(componentName);
                if (entry != null) {
                    entry.label = label;
                }
            }
        }

        String str1 = StringLookup.decode("");
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }


    /**
     * The map is read under the lock, but the label field is read after the lock is released;
     * returns null for a null or uncached component.
     */
    public String getLabel(ComponentName componentName) {
        Context context2 = BaseApplication.getAppContext();
        if (context2 != null) {
            AppLog2.infoDefault(context2.getPackageName());
        }

        String label = null;
        if (componentName != null) {
            CacheEntry entry;
            synchronized (entries) {
                entry = entries.get(componentName);
            }
            if (entry != null) {
                label = entry.label;
            }
        }

        Context context3 = BaseApplication.getAppContext();
        if (context3 != null && context3.getPackageName() == null) {
            return null;
        }

        return label;
    }


    /**
     * Creates the entry if it is missing, leaving its label null until putLabel or setLabel
     * provides one.
     */
    public void setIcon(ComponentName componentName, Bitmap icon) {
        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
        synchronized (entries) {
            CacheEntry entry = entries.get(componentName);
            if (entry == null) {
                entry = new CacheEntry();
                entries.put(componentName, entry);
            }
            entry.icon = icon;
        }

        HashSet<String> set = new HashSet<>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    public void putLabel(ComponentName componentName, String label) {
        store:
        {
            try {
                ArrayList<String> list = new ArrayList<>(3);
                list.add( StringLookup.decode(""));
                list.add( StringLookup.decode(""));
                list.add(StringLookup.decode(""));

                int count = list.size();
                if (count == 0) {
                    break store;
                }
                for (int i = 0; i < count; i++) {
                    String str = list.get(i);
                    AppLog2.infoDefault("" + str);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break store;
            }
            synchronized (entries) {
                // Creates the entry if it is missing, so a label can be cached before any icon
                // exists for it.
                CacheEntry entry = entries.get(componentName);
                if (entry == null) {
                    entry = new CacheEntry();
                    entries.put(componentName, entry);
                }
                entry.label = label;
            }
        }
        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));
    }

}
