package com.king.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.util.ItemInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Holds the launcher's items and loads them: the installed apps come from the package manager.
 * Loading runs on the worker thread; results come back on the main thread.
 * As a receiver it hears apps being added, removed or changed and has the home screen load again.
 */
public class LauncherModel extends BroadcastReceiver {

    private static final HandlerThread workerThread = new HandlerThread("launcher-loader");

    static {
        workerThread.start();
    }

    private static final Handler worker = new Handler(workerThread.getLooper());

    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface LoadCallback<T> {
        void onLoaded(T result);
    }

    public interface Callback<T> {
        void onPostExecute(T result);
    }

    /**
     * Work done on the worker thread whose result is handed to the main thread.
     */
    public abstract static class LoadTask<Params, Result> implements Callback<Result> {

        public abstract Result doInBackground(Params[] params);

        public void execute(final Params[] params) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    final Result result = doInBackground(params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            });
        }
    }

    private final Context context;

    private Launcher callbacks;

    private List<ResolveInfo> appList;

    /** Packages installed while the launcher ran. */
    private static final java.util.Set<String> addedPackages = new java.util.HashSet<>();

    public LauncherModel(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The launcher activities last queried from the package manager, or null before the first query. */
    public List<ResolveInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<ResolveInfo> appList) {
        this.appList = appList;
    }

    public void attach(Launcher launcher) {
        callbacks = launcher;
        // as LauncherCore.attachCallbacks does: the search bar's pull and wave reach the home screen through it
        app.util.AppLauncher4.getInstance().setShellConfig(launcher);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            synchronized (addedPackages) {
                addedPackages.add(intent.getData().getSchemeSpecificPart());
            }
        }
        if (callbacks != null) {
            callbacks.reload();
        }
    }

    public static void runOnWorker(Runnable r) {
        if (Looper.myLooper() == workerThread.getLooper()) {
            r.run();
        } else {
            worker.post(r);
        }
    }

    public static boolean isPackageInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Loads the launchable apps whose title contains the query (all for an empty query), sorted by title.
     */
    public void loadItems(final String query, int flags, final LoadCallback<List<ItemInfo>> callback) {
        new LoadTask<Void, List<ItemInfo>>() {
            @Override
            public List<ItemInfo> doInBackground(Void[] params) {
                PackageManager pm = context.getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<ItemInfo> items = new ArrayList<>();
                String match = query == null ? "" : query.toLowerCase(Locale.getDefault());
                for (ResolveInfo ri : pm.queryIntentActivities(mainIntent, 0)) {
                    ItemInfo info = new ItemInfo();
                    info.itemType = 0;
                    info.title = ri.loadLabel(pm);
                    if (info.title == null) {
                        info.title = ri.activityInfo.name;
                    }
                    if (!info.title.toString().toLowerCase(Locale.getDefault()).contains(match)) {
                        continue;
                    }
                    info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    items.add(info);
                }
                final Collator collator = Collator.getInstance();
                Collections.sort(items, new Comparator<ItemInfo>() {
                    @Override
                    public int compare(ItemInfo a, ItemInfo b) {
                        return collator.compare(a.title.toString(), b.title.toString());
                    }
                });
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).id = i;
                }
                return items;
            }

            @Override
            public void onPostExecute(List<ItemInfo> result) {
                callback.onLoaded(result);
            }
        }.execute(new Void[0]);
    }

    // Members that name classes of the launcher core (app.util.LauncherCore, IconCache, ShortcutInfo ...)
    private static final java.util.Map<Long, ItemInfo> itemsById = new java.util.LinkedHashMap<>();

    private app.util.IconCache iconCache;

    private app.util.ComponentMatcher appFilter;

    public LauncherModel(app.util.LauncherCore core, app.util.IconCache iconCache, app.util.ComponentMatcher appFilter) {
        this(core.getContext());
        this.iconCache = iconCache;
        this.appFilter = appFilter;
    }

    // Writes the item at its new place into the launcher database and keeps it in the model.
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
                                         int cellY, boolean notify) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        android.content.ContentValues values = new android.content.ContentValues();
        item.writeToContentValues(values);
        LauncherProvider provider = app.util.LauncherCore.getProvider();
        if (provider != null) {
            provider.insertItem(values);
        }
        synchronized (itemsById) {
            itemsById.put(item.id, item);
        }
    }

    // Deletes the item from the launcher database and the model.
    /** The widget providers installed on the device. */
    public static List<android.appwidget.AppWidgetProviderInfo> getWidgetProviders(Context context) {
        return android.appwidget.AppWidgetManager.getInstance(context).getInstalledProviders();
    }

    public static void removeItem(Context context, ItemInfo item) {
        LauncherProvider provider = app.util.LauncherCore.getProvider();
        if (provider != null) {
            provider.deleteItemById(item.id);
        }
        synchronized (itemsById) {
            itemsById.remove(item.id);
        }
    }

    public void updateShortcut(app.util.ShortcutInfo item) {
        android.content.ContentValues values = new android.content.ContentValues();
        item.writeToContentValues(values);
        LauncherProvider provider = app.util.LauncherCore.getProvider();
        if (provider != null) {
            provider.updateItemById(item.id, values);
        }
    }

    public boolean isValidItem(ItemInfo item) {
        synchronized (itemsById) {
            return itemsById.containsKey(item.id);
        }
    }

    public app.util.FolderData findFolder(ItemInfo item) {
        synchronized (itemsById) {
            ItemInfo folder = itemsById.get(item.container);
            return folder instanceof app.util.FolderData ? (app.util.FolderData) folder : null;
        }
    }

    // The ids of the folders in the model.
    public static java.util.Set<Long> getFolderIds() {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        synchronized (itemsById) {
            for (ItemInfo item : itemsById.values()) {
                if (item instanceof app.util.FolderData) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }

    // The apps in the model.
    public List<app.util.AppInfo3> getShortcuts() {
        List<app.util.AppInfo3> apps = new ArrayList<>();
        synchronized (itemsById) {
            for (ItemInfo item : itemsById.values()) {
                if (item instanceof app.util.AppInfo3) {
                    apps.add((app.util.AppInfo3) item);
                }
            }
        }
        return apps;
    }

    // The custom shortcut that stands for the component (flattened name), or null.
    public static app.util.BaseShortcutInfo findShortcut(String componentName) {
        for (app.util.BaseShortcutInfo shortcut : findShortcuts(null)) {
            if (shortcut.getComponentName() != null
                    && componentName.equals(shortcut.getComponentName().flattenToString())) {
                return shortcut;
            }
        }
        return null;
    }

    // The custom shortcuts of the package (all of them for null).
    public static List<app.util.BaseShortcutInfo> findShortcuts(String packageName) {
        List<app.util.BaseShortcutInfo> shortcuts = new ArrayList<>();
        synchronized (itemsById) {
            for (ItemInfo item : itemsById.values()) {
                if (item instanceof app.util.BaseShortcutInfo && (packageName == null
                        || ((app.util.BaseShortcutInfo) item).getComponentName() != null && packageName.equals(
                        ((app.util.BaseShortcutInfo) item).getComponentName().getPackageName()))) {
                    shortcuts.add((app.util.BaseShortcutInfo) item);
                }
            }
        }
        return shortcuts;
    }

    // Whether the item's app came in while the launcher ran (it shows the new-app dot).
    public boolean isTracked(ItemInfo item) {
        ComponentName cn = item.intent != null ? item.intent.getComponent() : null;
        synchronized (addedPackages) {
            return cn != null && addedPackages.contains(cn.getPackageName());
        }
    }

    // What the folder code asks of the model; these members name classes of the launcher core (FolderData,
    // Folder, ShortcutInfo)
    // The item of the id in the model, or null.
    public static ItemInfo findItem(long id) {
        synchronized (itemsById) {
            return itemsById.get(id);
        }
    }

    // The items that start the component.
    public java.util.ArrayList<ItemInfo> findItems(ComponentName component) {
        java.util.ArrayList<ItemInfo> items = new java.util.ArrayList<>();
        synchronized (itemsById) {
            for (ItemInfo item : itemsById.values()) {
                if (item.intent != null && component.equals(item.intent.getComponent())) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    // Whether the item's app is left out of the lists (the app filter does not take it).
    public static boolean isFiltered(ItemInfo item) {
        LauncherModel model = app.util.LauncherCore.getInstance().getModel();
        ComponentName cn = item.intent != null ? item.intent.getComponent() : null;
        return model != null && model.appFilter != null && cn != null && !model.appFilter.accepts(cn);
    }

    // The folder that takes apps no category folder takes.
    public app.util.FolderData getFallbackFolder() {
        return app.util.AppListManager.getInstance().findEntry(app.util.ComponentOrder.DEFAULT_SIGN);
    }

    // Writes the folder's row (its title) again.
    public static void saveFolderInfo(Context context, app.util.FolderData info) {
        android.content.ContentValues values = new android.content.ContentValues();
        info.writeToContentValues(values);
        LauncherProvider provider = app.util.LauncherCore.getProvider();
        if (provider != null) {
            provider.updateItemById(info.id, values);
        }
    }

    // Moves the item to the place and writes its row again.
    public static void updateItemInDb(Context context, app.util.ShortcutInfo item, long container, int screen,
                                      int cellX, int cellY) {
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        android.content.ContentValues values = new android.content.ContentValues();
        item.writeToContentValues(values);
        LauncherProvider provider = app.util.LauncherCore.getProvider();
        if (provider != null) {
            provider.updateItemById(item.id, values);
        }
    }

    // The folder joins the model and its page joins the folder layer.
    public static void bindFolder(Launcher launcher, app.util.FolderData info) {
        synchronized (itemsById) {
            itemsById.put(info.id, info);
        }
        Folder folder = info.getFolder();
        if (folder != null && launcher.getFolderController() != null) {
            launcher.getFolderController().addFolder(folder);
        }
    }

    // The folder leaves the database, the model and the folder layer.
    public static void removeFolder(Launcher launcher, app.util.FolderData info) {
        removeItem(launcher, info);
        Folder folder = info.getFolder();
        if (folder != null && launcher.getFolderController() != null) {
            launcher.getFolderController().removeFolder(folder);
        }
    }

    // Hidden apps are the components LauncherProvider keeps with the hidden flag
    public static boolean isHidden(app.util.ShortcutInfo info) {
        java.util.HashMap<ComponentName, LauncherProvider.ShortcutEntry> entries = app.util.LauncherCore.getProvider().loadComponentMap();
        LauncherProvider.ShortcutEntry entry = entries == null || info.intent == null ? null : entries.get(info.intent.getComponent());
        return entry != null && entry.isHidden();
    }

    /** Items dropped on the delete target: they leave the database, the model, the open folder and the pages. */
    public void removeItems(java.util.ArrayList<app.util.ShortcutInfo> items, Folder folder) {
        deleteItems(items, folder);
        if (callbacks != null) {
            for (app.util.ShortcutInfo item : items) {
                callbacks.unbindItem(item);
            }
        }
    }

    /** Dock items dropped on the delete target (their views are already gone): database, model, open folder. */
    public void deleteItems(java.util.ArrayList<app.util.ShortcutInfo> items, Folder folder) {
        for (app.util.ShortcutInfo item : items) {
            removeItem(context, item);
            if (folder != null && folder.getInfo() != null) {
                folder.getInfo().removeItem(item);
            }
        }
    }

    /** An item left the dock: the recently opened items and the rest of the home screen load again. */
    public void reloadRecentItems(boolean fromDock) {
        setChanged(fromDock);
    }

    // What the settings screens (SubSettingActivity2) ask of the model
    /** A layout option changed (the grid): the home screen loads its items again when it comes back. */
    public void setChanged(boolean changed) {
        final Launcher launcher = callbacks;
        if (changed && launcher != null) {
            launcher.postWhenReady(new Runnable() {
                @Override
                public void run() {
                    launcher.reload();
                }
            });
        }
    }

    /** The drawer was switched: the home screen loads again, then done runs and the settings screen that asked refreshes. */
    public void reload(Runnable done, app.util.MenuHelper menuHelper) {
        if (callbacks != null) {
            callbacks.reload();
        }
        if (done != null) {
            done.run();
        }
        if (menuHelper != null) {
            menuHelper.refresh();
        }
    }
}
