package app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Storage for item read status
 */
public class ReadStatusStore {

    private static final String LOG_TAG = StringDecoder.decode("");

    private static int STATUS_UNREAD = 1;

    private static int STATUS_READ = 0;

    // seven days in milliseconds
    private long ttlMillis = 604800000L;

    private List<TaskRecord> items = new ArrayList<TaskRecord>();

    private CoverLoader worker;

    private WeatherDbHelper database = new WeatherDbHelper(LauncherApplication.getInstance());

    // HashMap to store existing entries and date
    private HashMap<Long, CacheEntry> entries = new HashMap<>(16);

    private static ReadStatusStore instance;

    /**
     * Get the instance of {@link ReadStatusStore}
     *
     * @return the {@link ReadStatusStore} instance.
     */
    public static ReadStatusStore getInstance() {
        if (instance == null) {
            instance = new ReadStatusStore();
        }

        return instance;
    }

    private ReadStatusStore() {

    }

    /**
     * Set the read status for an item.
     *
     * @param item the item.
     * @param read if read
     */

    public void setReadStatus(final TaskRecord item, final boolean read) {
        if (BaseApplication.getAppContext() != null) {
            final long itemId = item.getTimestamp();
            Logger7.track(LOG_TAG, StringDecoder.decode("") + itemId + StringDecoder.decode("") + read);

            // try to update this entry
            if (entries.containsKey(itemId)) {
                entries.get(itemId).read = read;
            } else {
                CacheEntry entry = new CacheEntry();
                entry.itemId = item.getTimestamp();
                entry.read = read;
                entry.lastUpdated = System.currentTimeMillis();

                entries.put(itemId, entry);
            }

            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    // check if item exists
                    if (hasRecord(itemId)) {
                        updateStatus(itemId, read);
                    } else {
                        insertStatus(itemId, read);
                    }
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Get the read status for the item.
     *
     * @param item the item
     * @return if it's read.
     */
    public boolean isRead(TaskRecord item) {
        if (!entries.containsKey(item.getTimestamp())) {
            return true;
        } else {
            return entries.get(item.getTimestamp()).read;
        }
    }

    /**
     * Stops the worker if it is still running.
     */
    public void sync() {
        Logger7.track(LOG_TAG, StringDecoder.decode(""));
        if (worker != null && worker.isUnsubscribed() == false) {
            worker.unsubscribe();
        }
    }

    /**
     * Update read status of an item.
     *
     * @param itemId the item dbId.
     * @param read   is read this item
     */
    private void updateStatus(long itemId, boolean read) {
        String whereClause = StringDecoder.decode("");
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), read ? STATUS_READ : STATUS_UNREAD);
        long ret = database.update(values, whereClause, new String[]{String.valueOf(itemId)});
        Logger7.track(LOG_TAG, StringDecoder.decode("") + ret);
    }

    /**
     * Insert read status of an item.
     *
     * @param itemId the item dbId.
     * @param read   is read this item
     */
    private void insertStatus(long itemId, boolean read) {
        List<String> whereArgs = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                whereArgs.add(StringDecoder.decode("") + i);
            }
        }
        if (!whereArgs.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), read ? STATUS_READ : STATUS_UNREAD);
            values.put(StringDecoder.decode(""), itemId);
            values.put(StringDecoder.decode(""), System.currentTimeMillis());
            Logger7.track(LOG_TAG, StringDecoder.decode("") + database.insert(null, values));
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Check if the item id exists in database.
     *
     * @param itemId the item id.
     * @return is exists.
     */
    private boolean hasRecord(long itemId) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean exists = false;
        Cursor cursor = null;
        try {
            String whereClause = StringDecoder.decode("");
            cursor = database.query(null, whereClause, new String[]{String.valueOf(itemId)}, null, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                exists = true;
            }
        } catch (Exception e) {
            Logger7.track(LOG_TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HashSet<String> hashSet = new HashSet<String>(1);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return false;
        }
        hashSet.add(StringDecoder.decode(""));
        return exists;

    }


    /**
     * Return items.
     *
     * @return items items.
     */
    public List<TaskRecord> getItems() {
        return items;
    }

    /**
     * Add items that are not yet contained.
     *
     * @param items items to add.
     */
    public void addItems(List<TaskRecord> items) {
        for (TaskRecord item : items) {
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        }
    }

    /**
     * Clear items.
     */
    public void clearItems() {
        this.items.clear();
    }

    /**
     * Remove an item.
     */
    public void removeItem(TaskRecord item) {
        if (items.contains(item)) {
            items.remove(item);
        }
    }


    /**
     * Items' cache entry status.
     */
    class CacheEntry {

        boolean read;

        long lastUpdated;

        long itemId;

        private CacheEntry() {
        }
    }
}
