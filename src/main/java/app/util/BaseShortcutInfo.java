/*
 * Abstract base for launcher shortcut items whose title, label, icon drawable, cache key and view
 * are supplied by subclasses. The constructor fills the title and a default extras bundle;
 * updateIcon takes a bitmap from the shared cache keyed by getKey2 or builds one from
 * createDrawable, and refreshView pushes the result to the bound BubbleTextView. addItem swaps
 * this shortcut for a real app shortcut at the same folder or desktop/hotseat position.
 * filterItems, removeMatching and acceptsItem walk a list of incoming apps, offer each to the
 * matching shortcuts, and drop every app that was absorbed. matchesTag decides whether a view's
 * tag belongs to an item, by class or by package list.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.king.launcher.BubbleTextView;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.customitem.BatteryShortcutInfo;
import com.king.launcher.customitem.MagicShowShourtcutInfo;
import com.king.launcher.customitem.MessageSpiritShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class BaseShortcutInfo extends ShortcutInfo {
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_TYPE = StringDecoder.decode("");
    public static final String KEY_ACTION = StringDecoder.decode("");
    public static final String KEY_EXTRA = StringDecoder.decode("");

    /**
     * Set only by updateIcon and returned by getIcon; stays null until a bitmap has been obtained.
     */
    private Drawable icon;

    /**
     * Created by initExtras during construction, so it is non-null unless a subclass override
     * leaves it unset.
     */
    protected Bundle extras = null;

    public String packageName = null;
    /**
     * Read by matchesTag to claim views tagged with plain ShortcutInfo items from any of these
     * packages; entries must be non-null because pkg.equals is called on each.
     */
    public String[] packageNames = null;

    public long timestamp = 0L;

    /**
     * Runs getTitle and initExtras before any subclass constructor body, so overrides of those
     * must not depend on subclass instance fields, which are still unset at that point.
     */
    protected BaseShortcutInfo() {
        this.directLaunch = true;
        this.priority = 101;
        this.title = getTitle(LauncherCore.getInstance().getContext());
        initExtras();
    }

    /**
     * Replaces the intent first so that the icon rebuild which follows sees the new one.
     */
    public void onReceive2(Context context, Intent intent, IconCache iconCache) {
        this.intent = intent;
        updateIcon(iconCache);
    }

    /**
     * Static, so it is shared by all shortcuts; filterItems reads it to turn an app's package into
     * a component string for LauncherModel.findShortcut, and packages without an entry are
     * skipped.
     */
    private static HashMap<String, String> componentByPackage = new HashMap<>();
    protected abstract String getTitle(Context context);

    @Override
    public void updateIcon(IconCache iconCache) {
        int counter = 0;
        for (int step = 0; step <= 8; ++step) {
            if (counter / 2 == 0){
                --counter;
            }else{
                ++counter;
            }
        }
        // On a cache hit the drawable creation and icon-pack composition below are skipped
        // entirely.
        Bitmap cachedBitmap = LauncherDataManager.getInstance().getCachedBitmap(getKey2());
        if (cachedBitmap == null) {
            Drawable loadedDrawable = this.createDrawable(LauncherApplication.getInstance(), iconCache);
            // Returning here keeps whatever icon and bitmap were set before.
            if (loadedDrawable == null) {
                AppLog2.w(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            cachedBitmap = ImageUtils2.drawToBitmap(loadedDrawable, LauncherApplication.getInstance());
            if (cachedBitmap == null) {
                AppLog2.w(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            try {
                // Composition runs only when an icon pack is enabled and custom icons are not
                // disabled; any exception keeps the uncomposed bitmap.
                if (AppSettings2.getInstance().isIconPackEnabled()) {
                    if (!AppSettings2.getInstance().isCustomIconDisabled()) {
                        cachedBitmap = BitmapComposer.compose(cachedBitmap, BitmapComposer.ScaleMode.CENTER_CROP, LauncherApplication.getInstance());
                    }
                }
            } catch (Exception e) {
            }
        }
        // Both the ItemInfo bitmap and the drawable returned by getIcon are updated together, so
        // they always come from the same bitmap.
        if (cachedBitmap != null) {
            this.setIconBitmap(cachedBitmap);
            this.icon = new BitmapBackgroundDrawable(cachedBitmap);
        }
        AppLog2.w(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    protected abstract Drawable createDrawable(Context context, IconCache iconCache);

    public void refreshContext() {
        // Re-reads the title through the current context, the same way the constructor does.
        this.title = getTitle(LauncherCore.getInstance().getContext());
    }

    public BubbleTextView view;
    public BubbleTextView getView() {
        return view;
    }
    public void setView(BubbleTextView view) {
        this.view = view;
    }
    /**
     * Does nothing when there is no application context or no view has been bound through setView
     * or createView.
     */
    public void refreshView() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.w(StringDecoder.decode(""));
        } else {
            if (this.view != null) {
                // Flushes the cached render for this item before the icon is redrawn.
                CacheFlusher.flush(RenderItem.of(this));
                // Receivers are unregistered while WallpaperUtils2.dark is true and registered
                // while it is false.
                if (WallpaperUtils2.dark) {
                    this.view.unregisterReceivers();
                } else {
                    this.view.registerReceivers();
                }
                this.view.refreshIcon();
                this.view.invalidate();
            }
        }
    }

    public abstract String getKey2();
    public abstract void onAttach(Context context);

    /**
     * Overridable; the default stores a count of 1 under KEY_COUNT. It is called from the
     * constructor.
     */
    protected void initExtras() {
        extras = new Bundle();
        extras.putInt(KEY_COUNT, 1);
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public ComponentName getComponentName() {
        // Needs both packageName and a class-name extra on the intent; if either is missing, the
        // result is null.
        String className = intent == null ? null : intent
                .getStringExtra(StringDecoder.decode(""));
        return packageName == null || className == null ? null
                : new ComponentName(packageName, className);
    }

    /**
     * Identifies the shortcut implementation itself, built from this Java class's package and
     * fully qualified name, not a target app.
     */
    public ComponentName getClassComponentName() {
        return new ComponentName(getClass().getPackage().getName(), getClass()
                .getName());
    }

    public abstract String getLabel();

    public boolean isVisible() {
        return true;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean addItem(final AppInfo3 info) {
        return addItem(info, true);
    }

    /**
     * Returns true as soon as the replacement is arranged; in the folder case the actual swap runs
     * later on the main thread, so callers see true before the folder changes.
     */
    public boolean addItem(final AppInfo3 info, final boolean persist) {
        boolean success = false;

        final Context context;
        // -1: no container, -100: desktop, -101: hotseat
        if (BaseApplication.getAppContext() != null && info != null && container != -1L
                && (context = LauncherCore.getInstance().getContext()) != null) {
            final LauncherModel model = LauncherCore.getInstance().getModel();
            // Any container other than desktop or hotseat is treated as a folder, found through
            // the model by this item.
            if (container != -100L && container != -101L) {
                FolderData folderInfo = model.findFolder(this);
                if (folderInfo != null) {
                    success = true;
                    final FolderData folder = folderInfo;

                    MainExecutor.postToMain(new Runnable() {
                        public void run() {
                            // The new shortcut takes this item's container, screen and cell. It is
                            // added to the folder and database only when persist is true, but this
                            // item is removed from the model and the folder either way.
                            ShortcutInfo item = info.createShortcut();
                            item.container = container;
                            item.screenId = screenId;
                            item.cellX = cellX;
                            item.cellY = cellY;
                            if (persist) {
                                folder.addItem(item);
                            }
                            LauncherModel.removeItem(context, BaseShortcutInfo.this);
                            if (persist) {
                                LauncherModel.addItemToDatabase(context, item, item.container,
                                        item.screenId, item.cellX, item.cellY, false);
                            }
                            folder.removeItem(BaseShortcutInfo.this);
                        }
                    });
                }
            } else if (model.isValidItem((ItemInfo) this)) {
                final ArrayList<String> packages = new ArrayList<>();
                packages.add(info.getPackageName());
                final ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
                final ShortcutInfo shortcut = info.createShortcut();
                shortcut.screenId = screenId;
                shortcut.cellX = cellX;
                shortcut.cellY = cellY;
                shortcuts.add(shortcut);
                // Removal and the database insert happen on the calling thread; only the binding
                // is posted to the main thread.
                LauncherModel.removeItem(context, this);

                if (persist) {
                    LauncherModel.addItemToDatabase(context, shortcut, this.container,
                            shortcut.screenId, shortcut.cellX, shortcut.cellY,
                            false);
                }

                success = true;
                MainExecutor.postToMain(new Runnable() {
                    public void run() {
                        Launcher callback = LauncherCore.getInstance().getCallback();
                        if (callback != null) {
                            // bindPackages always runs; the replacement shortcut is bound as an
                            // item only when persist is true, so with persist false it is neither
                            // saved nor shown.
                            callback.bindPackages(
                                    packages, new ArrayList<AppInfo3>(),
                                    true, false, false);
                            if (persist)
                                    callback.bindItems(new ArrayList<Long>(), shortcuts,
                                        null, null, false);
                        }
                    }
                });
            }

            if (success) {
                // Passes showRed as false, which the condition in markShortcut turns into no
                // recorded change.
                markShortcut(this, false);
            }
        }

        // Without an application context the first block was skipped, so success is already false;
        // this only adds the warning.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.w(StringDecoder.decode(""));
            return false;
        }

        return success;
    }

    public static void markShortcut(BaseShortcutInfo info, boolean showRed) {
        // String.valueOf of the current time is never empty, so this guard reduces to info being
        // non-null.
        if ((!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) &&
                info != null) {
            String key = null;
            // Only these three subclasses get a preference key; any other subclass leaves the key
            // null and nothing is recorded.
            if (info instanceof MessageSpiritShortcutInfo) {
                key = StringDecoder.decode("");
            } else if (info instanceof BatteryShortcutInfo) {
                key = StringDecoder.decode("");
            } else if (info instanceof MagicShowShourtcutInfo) {
                key = StringDecoder.decode("");
            }
            // Simplifies to key present, showRed true and key not yet seen. For example, showRed
            // false never marks anything, and showRed true marks the key once.
            if (key != null && (!showRed || !PreferenceStore.getInstance().hasSeen(key)) && showRed) {
                PreferenceStore.getInstance().markSeen(key);
            }
        }
        try {
            List<String> f = new ArrayList<>(3);
            f.add(StringDecoder.decode(""));
            f.add(StringDecoder.decode(""));
            f.add(StringDecoder.decode(""));
            int size = f.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                // Logs each of the three list entries at info level.
                AppLog2.i(new StringBuffer().append("").append(f.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BubbleTextView createView(Context context, IconCache iconCache, GLViewGroup parent, BaseShortcutInfo info) {
        // Inflated without attaching to the parent. The item and the view are then linked both
        // ways, so refreshView can reach the view later.
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.application, parent, false);
        view.applyItem(info, iconCache);
        info.setView(view);
        return view;
    }

    public abstract GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent);

    public static boolean matchesTag(ItemInfo info, GLView view) {
        int counter = 0;
        for (int step = 0; step <= 1; ++step) {
            if ((counter / 2) == 0){
                --counter;
            }else{
                ++counter;
            }
        }
        boolean matches = true;

        // A tag of the item's own class matches directly. Otherwise only a BaseShortcutInfo with
        // packageNames can match, and only against a tag that is a ShortcutInfo but not a
        // BaseShortcutInfo.
        if (!isTagOfClass(info.getClass(), view)) {
            String[] tryPackages;
            if ((!(info instanceof BaseShortcutInfo)) || (((BaseShortcutInfo) info).packageNames == null)
                    || (view.getTag() instanceof BaseShortcutInfo)
                    || (!(view.getTag() instanceof ShortcutInfo))) {
                matches = false;
            } else {
                tryPackages = ((BaseShortcutInfo) info).packageNames;
                matches = false;
                int j = 0;
                // Matches on the first package equal to the tag intent's component package. For
                // example, packageNames {"a","b"} and a tag whose component is in "b" give true; a
                // tag intent or component that is null never matches.
                for (int l = tryPackages.length; j < l; ++j) {
                    String pkg = tryPackages[j];
                    if ((((ShortcutInfo) view.getTag()).intent != null)
                            && (((ShortcutInfo) view.getTag()).intent.getComponent() != null)
                            && (pkg.equals(((ShortcutInfo) view.getTag()).intent
                            .getComponent().getPackageName())))
                    {
                        matches = true;
                        break;
                    }
                }
            }
        }

        try {
            List<String> f = new ArrayList<>(8);
            f.add(StringDecoder.decode(""));
            f.add(StringDecoder.decode(""));
            f.add(StringDecoder.decode(""));
            int size = f.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.i(new StringBuffer().append("").append(f.get(i)).toString());
            }
            // The result is returned only if the logging succeeds; an exception there yields
            // false.
            return matches;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isTagOfClass(Class<?> clazz, GLView view) {
        // isInstance returns false for a null tag, so an untagged view never matches by class.
        return clazz.isInstance(view.getTag());
    }

    public void onDetach() {
    }

    /**
     * Must be given a list whose iterator supports remove. If the logging inside the labeled block
     * throws, both removal passes are skipped and control jumps to the final debug log.
     */
    public static void filterItems(List<ItemInfo> items) {
        ready: {
            try {
                List<String> flavors = new ArrayList<>(4);
                flavors.add(StringDecoder.decode(""));
                flavors.add(StringDecoder.decode(""));
                flavors.add(StringDecoder.decode(""));
                int size = flavors.size();
                if (size == 0) {
                    break ready;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.i(new StringBuffer().append("").append(flavors.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break ready;
            }
            // First pass: apps that shortcuts found by package accept are removed. The loop below
            // then handles the rest through the static package-to-component map.
            removeMatching(items);

            Iterator<ItemInfo> it = items.iterator();
            while (it.hasNext()) {
                ItemInfo item = it.next();
                if (item instanceof AppInfo3) {
                    AppInfo3 app = (AppInfo3) item;
                    String pkg = app.getPackageName();
                    String componentName = componentByPackage
                            .get(pkg);
                    if (componentName == null) {
                        continue;
                    }
                    BaseShortcutInfo shortcut = LauncherModel
                            .findShortcut(componentName);
                    // The app is removed only if the shortcut's addItem with persist true reports
                    // success.
                    if (shortcut != null && shortcut.addItem(app)) {
                        it.remove();
                    }
                }
            }
        }
        AppLog2.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void removeMatching(List<ItemInfo> items) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Iterator<ItemInfo> it = items.iterator();
            while (it.hasNext()) {
                ItemInfo item = it.next();
                if (item instanceof AppInfo3) {
                    String pkg = ((AppInfo3) item).getPackageName();
                    // Null packages are kept, because there is no shortcut lookup for them.
                    if (pkg != null && acceptsItem(item, pkg)) {
                        it.remove();
                    }
                }
            }
        }

        HashSet<String> flavors = new HashSet<>();
        flavors.add(StringDecoder.decode(""));
        flavors.add(StringDecoder.decode(""));
        flavors.add(StringDecoder.decode(""));
        if (flavors.isEmpty()) {
            return;
        }
        flavors.add(StringDecoder.decode(""));
    }

    private static boolean acceptsItem(ItemInfo item, String pkg) {
        // Offers the app to every shortcut found for the package. Only the first successful
        // addItem persists, because result becomes true and later calls get persist false. For
        // example, with shortcuts S1 and S2, if S1 fails then S2 persists, and if S1 succeeds then
        // S2 is called without persisting.
        HashSet<String> flavors = new HashSet<>(9);
        flavors.add(StringDecoder.decode(""));
        flavors.add(StringDecoder.decode(""));
        boolean result;
        if (flavors.isEmpty()) {
            result = false;
        } else {
            flavors.add(StringDecoder.decode(""));
            result = false;

            Iterator<BaseShortcutInfo> iterator = LauncherModel.findShortcuts(pkg)
                    .iterator();
            while (iterator.hasNext()) {
                BaseShortcutInfo shortcut = iterator.next();
                // The cast relies on callers passing only AppInfo3 items, as removeMatching does.
                if (shortcut != null && shortcut.addItem((AppInfo3) item, !result)) {
                    result = true;
                }
            }
        }
        try {
            ArrayList<String> arrayList = new ArrayList<>(7);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.i(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
            // True if any shortcut accepted the app, provided the logging above does not throw.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
