/*
 * Keeps an in-memory and stored record of how often and when each launcher item is used, and
 * serves ordered shortcut lists from it. The singleton constructor posts a load of all stored
 * rows. applyLoadedItems then splits them into used entries (loadedItems) and zero-count entries
 * (pendingItems) and sets loaded. It replays the adds, updates and removals that were queued
 * before that point and fires the ready listeners. Uses arrive through placeItem, placeItemAt,
 * updateItem and refreshComponent and reach recordUsage on the ThreadManager worker, which bumps
 * count and time, writes the row through the provider and notifies observers; queryItems,
 * loadItemsAsync and getSortedIds read copies of the maps, sort them with the nested comparators
 * and resolve ids to ShortcutInfo objects in a LoadTask.
 */
package app.util;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.text.TextUtils;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class AppOrderStore {
    /**
     * Lazily created by getInstance and dropped by clearInstance; each new store starts its own
     * load from its constructor.
     */
    private static AppOrderStore instance = null;
    private static final String PREFIX = StringDecoder.decode("");
    /**
     * Listeners waiting for the first load; applyLoadedItems calls every one after replaying
     * queued adds and updates, and entries stay here until removeCallback takes them out.
     */
    private List<ReadyListener> callbacks = new ArrayList<ReadyListener>();
    /**
     * Newest-first ordering used by queryItems and loadItemsAsync to rank used entries.
     */
    private TimeComparator timeComparator = null;
    /**
     * Least-used-first ordering, used only by getSortedIds.
     */
    private UsageComparator usageComparator = null;
    /**
     * Second ordering in loadItemsAsync, applied after the two newest shortcuts are taken.
     */
    private ItemOrderComparator recentComparator = null;
    /**
     * Becomes true only at the end of the load split in applyLoadedItems; until then read paths
     * return null or defer, and writes are queued.
     */
    private boolean loaded = false;
    /**
     * Loaded entries whose count is zero or below, kept in load order; recordUsage moves an entry
     * out of here on its first use, and queryItems and getSortedIds add these after the used ones.
     */
    private Map<Long, ItemInfo5> pendingItems = new LinkedHashMap<Long, ItemInfo5>();
    /**
     * Entries with a positive count; null until the load runs and assigned before loaded is set,
     * so the blocks that lock it after checking isLoaded() never lock on null.
     */
    private Map<Long, ItemInfo5> loadedItems = null;
    /**
     * Ids removed before the load; replayed through removeItem after the queued adds and updates.
     */
    private Queue<Long> pendingRemovals = new LinkedList<Long>();
    /**
     * Ids recorded with kind FIRST before the load.
     */
    private Queue<Long> pendingAdds = new LinkedList<Long>();
    /**
     * Ids recorded with kind SECOND before the load.
     */
    private Queue<Long> pendingUpdates = new LinkedList<Long>();
    /**
     * Observers told of each recorded use (onLoaded) and of each refresh call (onChanged).
     */
    private List<CacheObserver> observers = new ArrayList<CacheObserver>();

    /**
     * The load is posted to the LauncherModel worker; if the provider is null when it runs, the
     * store never becomes loaded and queued operations and ready listeners keep waiting.
     */
    private AppOrderStore() {
        timeComparator = new TimeComparator();
        usageComparator = new UsageComparator();
        recentComparator = new ItemOrderComparator();
        postToLauncherModel(new Runnable() {
            @Override
            public void run() {
                if (LauncherCore.getProvider() == null) {
                    return;
                }
                // loadAllItems feeds applyLoadedItems, which posts again to the ThreadManager
                // worker, so a load passes through both queues in turn.
                applyLoadedItems(LauncherCore.getProvider().loadAllItems());
            }
        });
    }

    public void addObserver(CacheObserver observer) {
        boolean proceed = false;
        try {
            List<String> names = new ArrayList<>(3);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            int size = names.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + names.get(i));
                }
                proceed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The observer is added only when the name step above finished without throwing, it is
        // non-null and it is not already registered, so adding the same observer twice keeps a
        // single entry.
        if (proceed && observer != null) {
            if (observers.indexOf(observer) == -1) {
                observers.add(observer);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Runs from recordUsage while it holds the loadedItems lock, so observer code executes inside
     * that lock.
     */
    private void notifyLoaded() {
        for (CacheObserver observer : observers) {
            observer.onLoaded();
        }
    }

    /**
     * Reached only from refresh, on the ThreadManager worker.
     */
    private void notifyChanged() {
        for (CacheObserver observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Synchronized so concurrent first calls build one store and start one load.
     */
    public static synchronized AppOrderStore getInstance() {
        if (instance == null) {
            instance = new AppOrderStore();
        }
        return instance;
    }

    /**
     * Not synchronized; the next getInstance call creates a fresh store with empty maps that loads
     * again from the provider.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Read by the main-thread entry points while applyLoadedItems sets it from its posted
     * runnable.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Drops entries whose own item id is -1 (the map key is not checked) and posts a provider
     * delete for id -1 for each; a null map is left alone.
     */
    private void prune(final Map<Long, ItemInfo5> items) {
        String marker = StringDecoder.decode("");
        final int len = marker.length();
        final StringBuilder buf = new StringBuilder(marker + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; --i) {
            buf.append(marker.charAt(i));
        }
        if (items != null) {
            final Iterator<ItemInfo5> iterator = items.values().iterator();
            while (iterator.hasNext()) {
                final ItemInfo5 item = iterator.next();
                if (item.getId() == -1L) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the values.
                    iterator.remove();
                    deleteFromStore(item.getId());
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void applyLoadedItems(final Map<Long, ItemInfo5> items) {
        List<String> markers = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            int num = i % 2;
            if (num == 0) {
                markers.add(StringDecoder.decode("") + i);
            }
        }
        if (!markers.isEmpty()) {
            postToWorker(new Runnable() {
                @Override
                public void run() {
                    prune(items);
                    // A new map is built on every load, but pendingItems is not cleared first, so
                    // zero-count entries from an earlier load of this instance remain.
                    loadedItems = new HashMap<Long, ItemInfo5>();
                    if (items != null) {
                        for (long id : items.keySet()) {
                            ItemInfo5 item = items.get(id);
                            if (item == null) {
                                continue;
                            }
                            // Split rule: count 0 or below goes to pendingItems, 1 or more to
                            // loadedItems; counts 0, 3 and -1 put two entries in pendingItems and
                            // one in loadedItems.
                            if (item.getCount() <= 0) {
                                pendingItems.put(id, item);
                            } else {
                                loadedItems.put(id, item);
                            }
                        }
                    }

                    // Set before the queues are drained so recordUsage and removeItem take their
                    // loaded branch; otherwise recordUsage would put each polled id back into
                    // pendingAdds and this loop would never end.
                    loaded = true;
                    if (pendingAdds != null) {
                        // process any pending add operations
                        while (!pendingAdds.isEmpty()) {
                            long id = pendingAdds.poll();
                            // recordUsage checks for the main looper when the app context is
                            // non-null, so this replay throws unless the ThreadManager runnable
                            // runs on the main thread.
                            recordUsage(id, ItemTypes.Entry.Kind.FIRST);
                        }
                    }

                    if (pendingUpdates != null) {
                        // process any pending update operations
                        while (!pendingUpdates.isEmpty()) {
                            long id = pendingUpdates.poll();
                            recordUsage(id,
                                    ItemTypes.Entry.Kind.SECOND);
                        }
                    }

                    if (pendingRemovals != null) {
                        // do any pending removal operations
                        while (!pendingRemovals.isEmpty()) {
                            long id = pendingRemovals.poll();
                            // removeItem posts again to the worker, so these removals take effect
                            // only after the ready listeners below have run.
                            removeItem(id);
                        }
                    }

                    // invoke any callbacks after loading the items
                    if (callbacks != null) {
                        // Listeners are called from this runnable and stay registered; one added
                        // twice is called twice.
                        for (ReadyListener callback : callbacks) {
                            callback.onReady();
                        }
                    }
                }
            });
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns true when the store is not loaded and the request was deferred, false once a
     * LoadTask has been started; shortcut lists reach the caller only through callback.
     */
    public boolean queryItems(final int limit,
                              ReadyListener listener,
                              final LauncherModel.Callback<List<ShortcutInfo>> callback,
                              final boolean showAllItems) {
        String marker = StringDecoder.decode("");
        final int len = marker.length();
        boolean ret = true;
        final StringBuilder buf = new StringBuilder(marker + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; --i) {
            buf.append(marker.charAt(i));
        }
            // Must be called on the main looper thread, otherwise a RuntimeException is thrown.
            assertMainThread();
            if (!isLoaded()) {
                // we have not loaded the items yet, defer callback
                // until load is complete
                if (listener != null) {
                    // The listener is held for applyLoadedItems, while callback receives null at
                    // once, so the caller gets an empty answer now and a signal once loading
                    // finishes.
                    callbacks.add(listener);
                }
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            } else {
                // lets load some items
                final List<ItemInfo5> items = new ArrayList<ItemInfo5>();
                synchronized (loadedItems) {
                    // Copied under the loadedItems lock so the background task walks a snapshot
                    // rather than the live map.
                    items.addAll(loadedItems.values());
                }
                try {
                    // ensure the items are in date order
                    Collections.sort(items, timeComparator);
                } catch (Exception e) {
                    // a failed sort leaves the items unsorted
                }
                // Zero-count entries go after the time-sorted used ones, unsorted and in load
                // order; doInBackground skips them unless showAllItems is true.
                items.addAll(pendingItems.values());

                new LauncherModel.LoadTask<Void, List<ShortcutInfo>>() {
                    @Override
                    public void onPostExecute(List<ShortcutInfo> result) {
                        if (callback != null) {
                            callback.onPostExecute(result);
                        }
                    }

                    @Override
                    public List<ShortcutInfo> doInBackground(Void[] params) {
                        final List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
                        for (int i = 0; i < items.size(); i++) {
                            ItemInfo5 item = items.get(i);
                            if (!showAllItems && item.getCount() <= 0) {
                                continue;
                            }
                            // Ids that no longer resolve to a ShortcutInfo in the model are
                            // skipped and do not count toward the limit.
                            final ItemInfo info = LauncherModel.findItem(item.getId());
                            if (info != null && info instanceof ShortcutInfo) {
                                ShortcutInfo shortcut = (ShortcutInfo) info;
                                if (matchesFilter(shortcut)) {
                                    shortcuts.add(shortcut);
                                }
                            }
                            // The limit is tested after each item, so a limit of 0 or below still
                            // returns at most one shortcut; for limit 3 and matching items A, B,
                            // C, D the result is A, B, C.
                            if (shortcuts.size() >= limit) {
                                break;
                            }
                        }
                        return shortcuts;
                    }
                }.execute(new Void[0]);
                ret = false;
            }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    /**
     * Returns null before the load or if the name step throws; otherwise every held id, used and
     * zero-count, ordered least used first.
     */
    public List<Long> getSortedIds() {
        List<Long> ret = null;
        try {
            List<String> names = new ArrayList<>(2);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            int size = names.size();
            if (size == 0) {
                return ret;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
        assertMainThread();
        if (!isLoaded()) {
            // we have not loaded the items yet,
            // we will have no sorted items to return
            return ret;
        } else {
            // lets load some items
            final List<ItemInfo5> items = new ArrayList<ItemInfo5>();
            synchronized (loadedItems) {
                items.addAll(loadedItems.values());
                items.addAll(pendingItems.values());
            }
            // For counts 5, 0 and 2 the ids come out in the order of counts 0, 2, 5; equal counts
            // put the older time first.
            Collections.sort(items, usageComparator);
            ret = new ArrayList<Long>(items.size());
            for (ItemInfo5 item : items) {
                ret.add(item.getId());
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Must run on the main thread; removing an absent listener does nothing, and only the first
     * copy of a duplicated one is removed.
     */
    public void removeCallback(ReadyListener callback) {
        assertMainThread();
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Records a FIRST-kind use for the first model item matching the component, looked up on the
     * LauncherModel worker and recorded through placeItem on the ThreadManager worker; only that
     * first match is considered, and nothing happens if it is not a ShortcutInfo.
     */
    public void refreshComponent(final ComponentName component) {
        int a = 0;
        for (int num = 0; num <= 5; num++) {
            a = a / 2 == 0 ? a - 1 : a + 1;
        }
        postToLauncherModel(new Runnable() {
            @Override
            public void run() {
                ArrayList<ItemInfo> lst = LauncherCore.getInstance()
                        .getModel().findItems(component);
                if (lst != null && lst.size() > 0) {
                    final ItemInfo info = lst.get(0);
                    if (info != null && info instanceof ShortcutInfo) {
                        postToWorker(new Runnable() {
                            @Override
                            public void run() {
                                placeItem(info.id, info.container);
                            }
                        });
                    }
                }
            }
        });
        try {
            List<String> str = new ArrayList<>(10);
            str.add(StringDecoder.decode(""));
            str.add(StringDecoder.decode(""));
            str.add(StringDecoder.decode(""));
            int size = str.size();
            if (size == 0) {
                return;
            } else {
                for (int i = 0; i < size; i++) {
                    String msg = str.get(i);
                    AppLog2.infoDefault("" + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateItem(final ItemInfo item) {
        Set<String> set = new HashSet<>(7);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            // BaseShortcutInfo is tested first and gets SECOND, so an item passing both tests
            // counts as SECOND; ShortcutInfo and AppInfo3 get FIRST, and null or any other type is
            // ignored.
            if (item != null) {
                if (item instanceof BaseShortcutInfo) {
                    placeItemAt(item.id, item.container,
                            ItemTypes.Entry.Kind.SECOND);
                } else if (item instanceof ShortcutInfo || item instanceof AppInfo3) {
                    placeItemAt(item.id, item.container,
                            ItemTypes.Entry.Kind.FIRST);
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Shorthand for placeItemAt with kind FIRST; parentId is the container used to find a folder
     * entry to notify.
     */
    public void placeItem(long itemId, long parentId) {
        placeItemAt(itemId, parentId, ItemTypes.Entry.Kind.FIRST);
    }

    /**
     * Returns at once; on the ThreadManager worker the use is recorded first, and then the folder
     * entry whose id equals parentId, if one is found, gets notifyOpened.
     */
    public void placeItemAt(final long itemId, final long parentId, final ItemTypes.Entry.Kind type) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        postToWorker(new Runnable() {
            @Override
            public void run() {
                recordUsage(itemId, type);
                // notify the folder holding this item, if any
                final FolderData fData =
                        AppListManager.getInstance().findEntryById(parentId);
                if (fData != null) {
                    fData.notifyOpened();
                }
            }
        });
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void removeItem(final long itemId) {
        Set<String> set = new HashSet<>(2);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        boolean arrEmpty = set.isEmpty();
        if (!arrEmpty) {
            set.add(StringDecoder.decode(""));
            postToWorker(new Runnable() {
                @Override
                public void run() {
                    // Before the load the id is queued, and applyLoadedItems later calls back into
                    // this method for it.
                    if (!isLoaded()) {
                        // hasn't been initialized, and item is pending removal
                        pendingRemovals.add(itemId);
                    } else {
                        synchronized (loadedItems) {
                            // already loaded, remove now
                            final ItemInfo5 listItem = loadedItems.get(itemId);
                            // Both maps lose the id, but a provider delete is posted only for an
                            // entry found in loadedItems; an id held only in pendingItems leaves
                            // its stored row in place.
                            loadedItems.remove(itemId);
                            pendingItems.remove(itemId);
                            if (listItem != null) {
                                deleteFromStore(listItem.getId());
                            }
                        }
                    }
                }
            });
        }
        BaseApplication.getAppContext();
    }

    /**
     * Tells observers onChanged from the worker; nothing is reloaded from the provider.
     */
    public void refresh() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        postToWorker(new Runnable() {
            @Override
            public void run() {
                notifyChanged();
            }
        });
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void deleteFromStore(final long itemId) {
        boolean proceed = false;
        try {
            List<String> names = new ArrayList<>(6);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            int size = names.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + names.get(i));
                }
                proceed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // proceed is true only when the name step above finished without throwing; the delete then
        // runs on the LauncherModel worker and is skipped if the provider is null at that time.
        if (proceed) {
            postToLauncherModel(new Runnable() {
                @Override
                public void run() {
                    if (LauncherCore.getProvider() == null) {
                        return;
                    }
                    LauncherCore.getProvider().deleteItemById(itemId);
                }
            });
        }
        Set<String> set = new HashSet<>(9);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Writes the entry's fields over its row; ContentValues are built when the runnable runs, from
     * the live object, so changes made before then are included, and an SQLiteException is
     * swallowed while the in-memory entry keeps its new values.
     */
    private void updateStore(final ItemInfo5 item) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        if (item != null) {
            postToLauncherModel(new Runnable() {
                @Override
                public void run() {
                    if (LauncherCore.getProvider() == null) {
                        return;
                    }
                    try {
                        ContentValues cvs = ItemInfo5.toContentValues(item);
                        LauncherCore.getProvider().updateItemById(item.getId(), cvs);
                    } catch (SQLiteException e) {
                        // a failed update is ignored
                    }
                }
            });
        }
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
        }
    }

    /**
     * Inserts a new row built from the entry when the posted runnable runs; unlike updateStore, an
     * SQLiteException here is not caught.
     */
    private void insertStore(final ItemInfo5 item) {
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        boolean arrEmpty = set.isEmpty();
        if (!arrEmpty) {
            set.add(StringDecoder.decode(""));
            if (item != null) {
                postToLauncherModel(new Runnable() {
                    @Override
                    public void run() {
                        if (LauncherCore.getProvider() == null) {
                            return;
                        }
                        ContentValues cvs = ItemInfo5.toContentValues(item);
                        LauncherCore.getProvider().insertItem(cvs);
                    }
                });
            }
        }
        List<String> markers = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            int num = i % 2;
            if (num == 0) {
                markers.add(StringDecoder.decode("") + i);
            }
        }
        markers.isEmpty();
    }

    private void assertMainThread() {
        // A thread with no looper has a null myLooper and also fails this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            String msg = StringDecoder.decode("");
            throw new RuntimeException(msg);
        }
    }

    /**
     * Provider access and model lookups go through the LauncherModel worker.
     */
    private void postToLauncherModel(Runnable r) {
        LauncherModel.runOnWorker(r);
    }

    /**
     * Cache changes go through ThreadManager queue 0; every cache read and write in this class is
     * either posted here or asserts the main thread.
     */
    private void postToWorker(Runnable r) {
        ThreadManager.post(0, r);
    }

    /**
     * Called from the LoadTask background work; shortcuts that are not BaseShortcutInfo always
     * pass, and a BaseShortcutInfo passes only when getKey2 equals one of the five keys produced
     * by StringDecoder.
     */
    public boolean matchesFilter(final ShortcutInfo info) {
        boolean ret = true;
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        if (info instanceof BaseShortcutInfo) {
            // only shortcuts with one of these keys pass
            BaseShortcutInfo ls = (BaseShortcutInfo) info;
            String key = ls.getKey2();
            if (!StringDecoder.decode("").equals(key)
                    && !StringDecoder.decode("").equals(key)
                    && !StringDecoder.decode("").equals(key)
                    && !StringDecoder.decode("").equals(key)
                    && !StringDecoder.decode("").equals(key)) {
                ret = false;
            }
        }
        List<String> markers = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            int num = i % 2;
            if (num == 0) {
                markers.add(StringDecoder.decode("") + i);
            }
        }
        if (markers.isEmpty()) {
            return false;
        }
        return ret;
    }

    /**
     * Returns true when deferred because the store is not loaded, false when a LoadTask was
     * started, and false whenever the app context is null, even after the listener was queued.
     */
    public boolean loadItemsAsync(final int limit,
                                  ReadyListener listener,
                                  final LauncherModel.Callback<List<ShortcutInfo>> callback) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String tag = ctx.getPackageName();
            AppLog2.infoDefault(tag);
        }
        boolean ret = false;
        assertMainThread();
        // Unlike queryItems, nothing is sent to callback while deferring; the caller hears only
        // through the listener.
        if (!isLoaded()) {
            ret = true;
            // we have not loaded the items yet, defer callback
            // until load is complete
            if (listener != null) {
                callbacks.add(listener);
            }
        } else {
            // lets load some items
            final List<ItemInfo5> items = new ArrayList<ItemInfo5>();
            synchronized (loadedItems) {
                // Only used entries are taken; zero-count entries in pendingItems never appear in
                // this result.
                items.addAll(loadedItems.values());
            }
            try {
                // ensure the items are in date order
                Collections.sort(items, timeComparator);
            } catch (Exception e) {
                // a failed sort leaves the items unsorted
            }

            // now do further sorting on this background thread
            new LauncherModel.LoadTask<Void, List<ShortcutInfo>>() {
                @Override
                public void onPostExecute(List<ShortcutInfo> result) {
                    // callback is called without a null check, so it must be non-null whenever the
                    // store is loaded.
                    callback.onPostExecute(result);
                }

                @Override
                public List<ShortcutInfo> doInBackground(Void[] params) {
                    final List<ShortcutInfo> shortcuts =
                            new ArrayList<ShortcutInfo>();
                    // take at most two items in date order first
                    for (int i = 0; i < items.size(); i++) {
                        ItemInfo5 item = items.get(i);
                        final ItemInfo info = LauncherModel.findItem(item.getId());
                        if (info != null && info instanceof ShortcutInfo) {
                            ShortcutInfo shortcut = (ShortcutInfo) info;
                            if (matchesFilter(shortcut) && !LauncherModel.isFiltered(info)) {
                                shortcuts.add(shortcut);
                            }
                        }
                        // This phase keeps the two newest matching, unfiltered shortcuts whatever
                        // the limit, so with limit 1 the result can still hold two.
                        if (shortcuts.size() >= 2) {
                            break;
                        }
                    }

                    // then fill up the rest in the second ordering
                    Collections.sort(items, recentComparator);
                    // The local copy is re-sorted in place and walked from the start; contains()
                    // skips shortcuts already taken, so for limit 5 the result is the two newest
                    // plus up to three more in this order.
                    for (ItemInfo5 item : items) {
                        final ItemInfo info = LauncherModel.findItem(item.getId());
                        if (info != null && info instanceof ShortcutInfo) {
                            if (!shortcuts.contains(info)) {
                                ShortcutInfo shortcut = (ShortcutInfo) info;
                                if (matchesFilter(shortcut) && !LauncherModel.isFiltered(info)) {
                                    shortcuts.add(shortcut);
                                }
                            }
                        }
                        // Tested after each item, so already-taken items still use an iteration,
                        // and the total stops at limit once the first phase left it below limit.
                        if (shortcuts.size() >= limit) {
                            break;
                        }
                    }
                    return shortcuts;
                }
            }.execute(new Void[0]);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        } else {
            return ret;
        }
    }

    /**
     * Returns only used entries, or null before the load; zero-count entries are read through
     * getPendingItem.
     */
    public ItemInfo5 getLoadedItem(long itemId) {
        if (!isLoaded()) {
            // we have not loaded the items yet,
            // we will have no item to return
            return null;
        } else {
            synchronized (loadedItems) {
                // already loaded, get it now
                final ItemInfo5 listItem = loadedItems.get(itemId);
                return listItem;
            }
        }
    }

    /**
     * Returns the zero-count entry for the id, or null before the load or when the id is not held
     * there.
     */
    public ItemInfo5 getPendingItem(long itemId) {
        if (!isLoaded()) {
            // we have not loaded the items yet,
            // we will have no item to return
            return null;
        } else if (pendingItems == null) {
            return null;
        } else {
            synchronized (pendingItems) {
                // already loaded, get it now
                final ItemInfo5 listItem = pendingItems.get(itemId);
                return listItem;
            }
        }
    }

    private void recordUsage(final long itemId,
                             final ItemTypes.Entry.Kind type) {
        // With no app context nothing is recorded or queued.
        final Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            assertMainThread();
            if (!isLoaded()) {
                // hasn't been initialized, and item is pending add
                if (type == ItemTypes.Entry.Kind.FIRST) {
                    pendingAdds.add(itemId);
                } else if (type == ItemTypes.Entry.Kind.SECOND) {
                    pendingUpdates.add(itemId);
                }
            } else {
                synchronized (loadedItems) {
                    ItemInfo5 listItem = loadedItems.get(itemId);
                    boolean inLoadedItems = listItem != null;
                    if (!inLoadedItems) {
                        // create a new item and add it to the in memory items
                        listItem = new ItemInfo5();
                        listItem.setId(itemId);
                        loadedItems.put(itemId, listItem);
                        // A zero-count entry from the load is replaced by the new object under the
                        // same id; marking it inLoadedItems makes the write an update, because its
                        // row already exists in the store.
                        if (pendingItems.get(itemId) != null) {
                            // remove the item from pending items and add it
                            // to be persisted
                            pendingItems.remove(itemId);
                            inLoadedItems = true;
                        }
                    }
                    if (inLoadedItems) {
                        // update this item
                        listItem.setCount(listItem.getCount() > 0 ? listItem.getCount() + 1 : 1);
                    } else {
                        // adding for the first time
                        listItem.setCount(1);
                    }

                    // store the type and the time of this use
                    listItem.setType(type);
                    // This wall-clock time is what TimeComparator and UsageComparator order by.
                    listItem.setTime(System.currentTimeMillis());
                    if (inLoadedItems) {
                        updateStore(listItem);
                    } else {
                        insertStore(listItem);
                    }
                    notifyLoaded();
                }
            }
        }
        try {
            List<String> markers = new ArrayList<>(2);
            markers.add(StringDecoder.decode(""));
            markers.add(StringDecoder.decode(""));
            markers.add(StringDecoder.decode(""));
            int size = markers.size();
            if (size == 0) {
                return;
            } else {
                for (int i = 0; i < size; i++) {
                    String msg = markers.get(i);
                    AppLog2.infoDefault("" + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the worker once the first load is split and queued adds and updates are
     * replayed; register through queryItems or loadItemsAsync and unregister with removeCallback.
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * Registered with addObserver; onLoaded follows each recorded use after the load and onChanged
     * follows each refresh call.
     */
    public interface CacheObserver {
        void onLoaded();

        void onChanged();
    }

    // sorts in descending order by launch time (most recently launched
    // at top)
    static class TimeComparator implements Comparator {
        private TimeComparator() {
        }

        @Override
        public int compare(final Object a, final Object b) {
            // Uses the raw Comparator type and casts both arguments, so sorting anything other
            // than ItemInfo5 throws ClassCastException.
            return compareByTime((ItemInfo5) a, (ItemInfo5) b);
        }

        public int compareByTime(final ItemInfo5 a,
                                 final ItemInfo5 b) {
            // Null entries sort first; times 100 for a and 200 for b compare as 1, so the 200
            // entry goes ahead.
            if (a == null && b == null) {
                return 0;
            } else if (a == null) {
                return -1;
            } else if (b == null) {
                return 1;
            } else if (b.getTime() == a.getTime()) {
                return 0;
            } else {
                // Returning a sign instead of the long difference keeps the result inside int
                // range.
                boolean decending = (b.getTime() - a.getTime() > 0L);
                return decending ? 1 : -1;
            }
        }
    }

    // sorts in ascending order by launch count, then by launch time
    static class UsageComparator implements Comparator {
        private UsageComparator() {
        }

        @Override
        public int compare(final Object a, final Object b) {
            // Same raw-type cast as TimeComparator, so only ItemInfo5 lists can be sorted with it.
            return compareByUsage((ItemInfo5) a, (ItemInfo5) b);
        }

        public int compareByUsage(final ItemInfo5 a,
                                  final ItemInfo5 b) {
            // Null entries sort first; for counts 2 and 5 the result is -3, putting the less used
            // entry first, and on equal counts times 100 and 200 give -1.
            if (a == null && b == null) {
                return 0;
            } else if (a == null) {
                return -1;
            } else if (b == null) {
                return 1;
            } else if (a.getCount() == b.getCount()) {
                // counts are equal, sort by time
                if (a.getTime() == b.getTime()) {
                    return 0;
                } else {
                    return a.getTime() > b.getTime() ? 1 : -1;
                }
            } else {
                return a.getCount() - b.getCount();
            }
        }
    }
}
