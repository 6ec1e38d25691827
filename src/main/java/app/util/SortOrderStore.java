/*
 * Keeps an in-memory map of CacheItem entries keyed by id and mirrors every change to the database
 * through the launcher provider. Map reads and writes happen under a shared lock, while database
 * work is posted to a worker thread, so the cache changes at once and storage follows later.
 * Construction starts an asynchronous load that merges stored rows without overwriting entries
 * added meanwhile, then applies removals queued in pendingRemovals. saveItem picks insert or
 * update by whether the id is already cached, removeItem drops an id from both places, and
 * clearAll empties the map and has the provider recreate its tables. A lazily created shared
 * instance is reached through getInstance and can be dropped with clearInstance.
 */
package app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.king.launcher.LauncherModel;
import com.king.launcher.LauncherProvider;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 条目状态缓存类
 */
public class SortOrderStore {

    //region properties

    /**
     * 多线程锁对象
     */
    private Object lock = new Object();
    /**
     * Shared instance made on the first getInstance call and reset by clearInstance.
     */
    private static SortOrderStore instance = null;
    /**
     * Ids that removeItem queues while items is null; the load task removes them from the map
     * after merging and then clears the list.
     */
    private List<Long> pendingRemovals = new ArrayList<Long>();
    /**
     * Cached entries keyed by CacheItem id; accessed under lock in every method except getItems.
     */
    private HashMap<Long, CacheItem> items = new HashMap<Long, CacheItem>();

    //endregion

    //region constructors

    public SortOrderStore() {
        // The load is asynchronous, so a store fresh from the constructor starts empty and fills
        // in once the worker task has run.
        loadItems();
    }

    /**
     * There is no synchronization in this method, so the instance is created on first call by
     * whichever thread gets here.
     */
    public static SortOrderStore getInstance() {
        if (instance == null) {
            instance = new SortOrderStore();
        }
        return instance;
    }

    //endregion

    //region public methods

    /**
     * 清理实例缓存数据
     */
    public static void clearInstance() {
        // The next getInstance call builds a new store and loads the database again; code still
        // holding the old store keeps using it.
        instance = null;
    }

    /**
     * The set holds at least one element after the first adds, so the load branch is taken on
     * every call.
     */
    private void loadItems() {
        HashSet<String> keys = new HashSet<String>(8);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            // Fresh empty collections are in place before the task is posted, so callers see an
            // empty map rather than null until the load finishes.
            items = new HashMap<Long, CacheItem>();
            pendingRemovals = new ArrayList<Long>();
            final Runnable loadTask = new Runnable() {
                @Override
                public void run() {
                    // Without a provider the task returns and the cache stays empty; nothing here
                    // retries the load.
                    LauncherProvider provider = LauncherCore.getProvider();
                    if (provider == null) {
                        return;
                    }

                    // 从数据库加载条目
                    HashMap<Long, CacheItem> itemsMap = provider.loadAllFavorites();
                    synchronized (lock) {
                        // Entries already in memory win: if saveItem cached id 5 with state 2
                        // before the load ran and the database holds id 5 with state 1, the cache
                        // keeps state 2.
                        for (Map.Entry<Long, CacheItem> entry : itemsMap.entrySet()) {
                            if (!items.containsKey(entry.getKey())) {
                                items.put(entry.getKey(), entry.getValue());
                            }
                        }

                        // 处理等待移除的条目
                        for (Long messageID : pendingRemovals) {
                            // Applied after the merge so that ids removed before the load finished
                            // are not brought back by their stored rows.
                            items.remove(messageID);
                        }
                        // 清空等待移除的ID列表
                        pendingRemovals.clear();
                    }
                }
            };
            LauncherModel.runOnWorker(loadTask);
        }

        List<String> checkTests = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                checkTests.add(StringDecoder.decode("") + i);
            }
        }
        checkTests.isEmpty();
    }

    public Map<Long, CacheItem> getItems() {
        // Returns a shallow copy: callers can change the map freely, but the CacheItem objects are
        // the same ones the cache holds.
        return new HashMap<Long, CacheItem>(items);
    }

    /**
     * 若缓存中的条目状态为已移除，则删除该条目
     */
    public void removeIfMarkedRemoved(long id) {
        // Example: id 7 cached with state STATE_REMOVED leads to removeItem(7); an absent id or
        // state STATE_ACTIVE leaves everything unchanged.
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));

        boolean remove;
        // The state is read under the lock, while removeItem takes the lock again by itself.
        synchronized (lock) {
            CacheItem item = items.get(id);
            remove = item != null && item.getState() == CacheItem.STATE_REMOVED;
        }
        if (remove) {
            removeItem(id);
        }

        // This check only logs; the removal above has already been decided.
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * A null item is ignored. For id 9 not yet cached the item is inserted; once id 9 is cached,
     * later saves update it.
     */
    public void saveItem(CacheItem item) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        if (item != null) {
            boolean insert = false;
            synchronized (lock) {
                insert = !items.containsKey(item.getId());
            }

            // The decision is made under the lock but acted on outside it, and insertItem and
            // updateItem take the lock again to put the item.
            if (insert) {
                insertItem(item);
            } else {
                updateItem(item);
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * With no application instance nothing is removed from the cache or the database; only a log
     * line is written.
     */
    public void removeItem(final long id) {
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Stays true for a queued removal, so the database row is still deleted; when the map
            // exists, the row is deleted only if the id was cached, so removeItem(3) with no
            // cached id 3 issues no delete.
            boolean delete = true;
            synchronized (lock) {
                if (items == null) {
                    pendingRemovals.add(id);
                } else {
                    delete = items.remove(id) != null;
                }
            }
            if (delete) {
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        LauncherProvider provider = LauncherCore.getProvider();
                        if (provider == null) {
                            return;
                        }

                        // 删除条目
                        provider.deleteFavoriteItem(id);
                    }
                };
                LauncherModel.runOnWorker(r);
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void clearAll() {
        String toRemove = StringDecoder.decode("");
        int length = toRemove.length();
        StringBuilder expired = new StringBuilder(toRemove + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            expired.append(toRemove.charAt(i));
        }

            // The tables are recreated when items is null or had entries; an already empty cache
            // skips the recreate, as the existing comment notes.
            boolean recreate = true;
            synchronized (lock) {
                if (pendingRemovals != null) {
                    pendingRemovals.isEmpty();
                }
                if (items != null) {
                    if (!items.isEmpty()) {
                        items.clear();
                    } else {
                        // 缓存已为空时不重建数据表
                        recreate = false;
                    }
                }
            }

            if (recreate) {
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        LauncherProvider provider = LauncherCore.getProvider();
                        if (provider == null) {
                            return;
                        }

                        // 重建数据表
                        provider.recreateTables();
                    }
                };
                // Recreation runs later on the worker; the in-memory map is already empty by then.
                LauncherModel.runOnWorker(r);
            }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    //endregion

    //region private methods

    private void insertItem(final CacheItem item) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The item is cached before the database task is queued, so a save of the same id arriving
        // before the insert runs takes the update path.
        if (item != null) {
            // 插入数据库前先将item添加到缓存
            synchronized (lock) {
                items.put(item.getId(), item);
            }

            // 处理数据库存储
            final Runnable insertTask = new Runnable() {
                @Override
                public void run() {
                    LauncherProvider provider = LauncherCore.getProvider();
                    if (provider == null) {
                        return;
                    }

                    provider.insertCacheItem(item);
                }
            };
            LauncherModel.runOnWorker(insertTask);
        }

        try {
            List<String> privacyAppContent = new ArrayList<String>(5);
            privacyAppContent.add(StringDecoder.decode(""));
            privacyAppContent.add(StringDecoder.decode(""));
            privacyAppContent.add(StringDecoder.decode(""));
            int size = privacyAppContent.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                String listItem = privacyAppContent.get(i);
                AppLog2.infoDefault("" + listItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateItem(final CacheItem item) {
        // Without an application instance neither the cache nor the database changes; with one,
        // the put replaces any cached object with this id.
        if (BaseApplication.getInstance() != null && item != null) {
            synchronized (lock) {
                items.put(item.getId(), item);
            }

            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    LauncherProvider provider = LauncherCore.getProvider();
                    if (provider == null) {
                        return;
                    }

                    provider.updateCacheItem(item);
                }
            };
            LauncherModel.runOnWorker(r);
        }

        List<String> checkTests = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                checkTests.add(StringDecoder.decode("") + i);
            }
        }
        checkTests.isEmpty();
    }

    //endregion

    //region item

    public static class CacheItem {
        /**
         * Public and not final; a new CacheItem has state 0, which matches neither constant until
         * setState is called.
         */
        public static int STATE_ACTIVE = 1;
        public static int STATE_REMOVED = 2;

        private long id;
        private int state = 0;
        private long time = 0;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Also stamps the item's time with the current clock, so the caller's object changes as a
         * side effect; writes the id, state and time columns.
         */
        public static ContentValues toContentValues(CacheItem item) {
            item.setTime(System.currentTimeMillis());
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), item.id);
            values.put(StringDecoder.decode(""), item.state);
            values.put(StringDecoder.decode(""), item.time);
            return values;
        }

        /**
         * A null or empty cursor gives an empty map; rows with duplicate ids keep the last one
         * read. The cursor is not closed here and is left after its last row.
         */
        public static HashMap<Long, CacheItem> fromCursor(Cursor c) {
            HashMap<Long, CacheItem> result = new HashMap<Long, CacheItem>();
            //从数据库中获取
            if (c != null && c.moveToFirst()) {
                // Column indexes are looked up once before the loop and reused for every row.
                final int indexId = c.getColumnIndex(StringDecoder.decode(""));
                final int indexStatus = c.getColumnIndex(StringDecoder.decode(""));
                final int indexUpdateTime = c.getColumnIndex(StringDecoder.decode(""));

                do {
                    CacheItem messageSign = new CacheItem();
                    messageSign.setId(c.getLong(indexId));
                    messageSign.setState(c.getInt(indexStatus));
                    messageSign.setTime(c.getLong(indexUpdateTime));
                    result.put(messageSign.getId(), messageSign);
                } while (c.moveToNext());
            }
            return result;
        }

        /**
         * Only the id is copied, so the result has state 0 and time 0 until set.
         */
        public static CacheItem fromInfo(ItemInfo info) {
            if (info == null) {
                return null;
            }
            CacheItem item = new CacheItem();
            item.setId(info.id);
            return item;
        }
    }
    //endregion
}
