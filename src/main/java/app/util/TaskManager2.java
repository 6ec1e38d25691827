/*
 * Keeps a cache of notification records that mirrors a database table, and does every database
 * step on one background thread. init creates the worker thread and queues the first load. Until
 * that load ends, query parks listeners and the load answers them. add and remove change the table
 * first and then the cache. When they succeed, they notify the registered listeners and send a
 * network request. The items list is locked on its own monitor, and the pendingCallbacks lock
 * guards the loaded flag together with the waiting queue.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.android.collect.Lists;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TaskManager2 {

    /**
     * Created lazily by getInstance, so the whole process shares one instance and its cache.
     */
    private static TaskManager2 instance;
    private CleanDbHelper database;
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Set only in init, so any method that posts work before init runs gets a null handler and
     * fails with a NullPointerException.
     */
    private Handler handler;
    /**
     * Replaced as a whole by each load on the worker thread. Every other read or write locks on
     * the list object itself.
     */
    private List<NotificationInfo3> items;
    /**
     * Becomes true when the first load finishes and is never reset. It is written only while
     * holding the pendingCallbacks lock.
     */
    private boolean loaded;
    /**
     * Listeners that called query before the first load finished. They are held weakly, and the
     * load task answers them and then empties the list.
     */
    private List<WeakReference<TaskListener>> pendingCallbacks = new ArrayList<>();

    /**
     * Held strongly, and told NOTIFIED after each successful add or remove until removeListener
     * drops them.
     */
    private List<TaskListener> listeners = new ArrayList<>();

    /**
     * A single callback, run once at the end of every load.
     */
    private Callback listener;

    private TaskManager2() {

    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized TaskManager2 getInstance() {
        if (instance == null) {
            instance = new TaskManager2();
        }

        return instance;
    }

    /**
     * Must run once before any other method. Its worker thread runs the posted tasks one at a
     * time, in the order they were posted, so loads, inserts and deletes never overlap. A second
     * call would start another thread and replace the handler.
     */
    public void init(Context context) {

        AppLog2.info(StringDecoder.decodeObfuscatedLabel(""),
                StringDecoder.decodeObfuscatedLabel("") + System.currentTimeMillis());

        this.context = context;
        database = new CleanDbHelper(context);
        requestQueue = Volley2.getRequestQueue(context);
        HandlerThread thread = new HandlerThread(StringDecoder.decodeObfuscatedLabel(""));
        // The thread has to be started first, because a HandlerThread has no looper to hand out
        // until it is running.
        thread.start();
        this.handler = new Handler(thread.getLooper());

        // Queues the first load, so a query made before it finishes is parked rather than answered
        // with an empty cache.
        reload();

        AppLog2.verbose(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));

    }

    public void reload() {

        AppLog2.debug(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));

        // Loads the items on the worker thread, then answers the listeners that were waiting for them
        handler.post(new Runnable() {
            @Override
            public void run() {
                items = loadItems();

                // Setting the flag and answering the waiting listeners under this lock makes the
                // two steps a single unit with respect to query.
                synchronized (pendingCallbacks) {
                    loaded = true;
                    // Listeners get a copy, so a later add or remove on the cache does not change
                    // a list they still hold.
                    List<NotificationInfo3> pendingItems = Lists.newArrayList();
                    synchronized (items) {
                        pendingItems.addAll(items);
                    }

                    // A listener that was garbage collected while waiting is skipped without
                    // notice.
                    for (WeakReference<TaskListener> ref : pendingCallbacks) {
                        TaskListener listener = ref.get();
                        if (listener != null) {
                            listener.onChanged(TaskListener.ChangeType.LOADED, pendingItems, TaskListener.Result.SUCCESS);
                        }
                    }

                    // Cleared so that each waiting listener is answered exactly once, and so a
                    // later reload finds nothing left to answer.
                    pendingCallbacks.clear();
                    // Runs on the worker thread, after the waiting listeners and while the lock is
                    // still held.
                    if (TaskManager2.this.listener != null) {
                        TaskManager2.this.listener.onDone();
                    }
                }
            }
        });

        try {

            List<String> list = new ArrayList<>(3);
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));

            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }

        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Matches on createTime alone and returns false before the first load. It also returns false
     * when the application context is null, even after a match; for example, a loaded cache
     * holding createTime 500 with no app context still gives false.
     */
    public boolean contains(NotificationInfo3 item) {

        AppLog2.debug(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));

        boolean contains = false;
        if (loaded) {
            synchronized (items) {
                for (NotificationInfo3 info : items) {
                    if (info.getCreateTime() == item.getCreateTime()) {
                        contains = true;
                        break;
                    }
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decodeObfuscatedLabel(""));
            return false;
        }

        return contains;

    }

    /**
     * Posts the delete to the worker thread. If the application context is null, nothing is posted
     * and the listener is never called.
     */
    public void remove(final NotificationInfo3 item, final TaskListener listener) {

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decodeObfuscatedLabel(""));
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    long changeTime = item.getCreateTime();
                    int count = database.deleteRows(StringDecoder.decodeObfuscatedLabel(""),
                            StringDecoder.decodeObfuscatedLabel(""),
                            new String[]{String.valueOf(changeTime), StringDecoder.decodeObfuscatedLabel("")});
                    boolean success = false;
                    // The cache is touched only when the table reports at least one deleted row,
                    // so a failed delete leaves the two in step.
                    if (count > 0) {
                        success = true;
                        synchronized (items) {
                            for (NotificationInfo3 info : items) {
                                if (info.getCreateTime() == changeTime) {
                                    // The break right after the removal is needed, because
                                    // continuing a for-each after a structural change throws
                                    // ConcurrentModificationException. Only the first cached entry
                                    // with that createTime is removed.
                                    items.remove(info);
                                    break;
                                }
                            }
                        }

                        // Listeners and the server hear only about removals that succeeded.
                        dispatchChange(false, item);
                    }

                    if (listener != null) {
                        listener.onChanged(TaskListener.ChangeType.CHANGED, item, success
                                ? TaskListener.Result.SUCCESS
                                : TaskListener.Result.FAILURE);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(StringDecoder.decodeObfuscatedLabel("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Answers on the caller's thread when the cache is loaded. Otherwise it answers later on the
     * worker thread.
     */
    public void query(TaskListener listener) {

        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            counter = counter / 2 == 0 ? counter - 1 : counter + 1;
        }

        if (listener != null) {
            // Checking the flag and queueing the listener under this lock keeps a listener from
            // joining the queue just after the load emptied it, where it would never be answered.
            synchronized (pendingCallbacks) {
                if (loaded) {
                    final List<NotificationInfo3> pendingItems = Lists.newArrayList();
                    synchronized (items) {
                        pendingItems.addAll(items);
                    }
                    listener.onChanged(TaskListener.ChangeType.LOADED, pendingItems, TaskListener.Result.SUCCESS);
                } else {
                    // Answered once the items have been loaded
                    WeakReference<TaskListener> ref = new WeakReference<>(listener);
                    pendingCallbacks.add(ref);
                }
            }
        }

        int sdkVersion = Build.VERSION.SDK_INT;

    }

    /**
     * Runs only on the worker thread, through reload. It closes the cursor after listFromCursor
     * has read it.
     */
    private List<NotificationInfo3> loadItems() {

        String a = StringDecoder.decodeObfuscatedLabel("");
        int length = a.length();
        StringBuilder sb = new StringBuilder(a + StringDecoder.decodeObfuscatedLabel(""));
        while (--length >= 0) {
            sb.append(a.charAt(length));
        }
        List<NotificationInfo3> result;
            Cursor cursor = database.rawQuery(StringDecoder.decodeObfuscatedLabel(""),
                    new String[]{StringDecoder.decodeObfuscatedLabel("")});
            result = NotificationInfo3.listFromCursor(cursor);
            if (cursor != null) {
                cursor.close();
            }
        HashSet<String> set = new HashSet<>(6);
        set.add(StringDecoder.decodeObfuscatedLabel(""));
        set.add(StringDecoder.decodeObfuscatedLabel(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decodeObfuscatedLabel(""));
        return result;
    }

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    public void add(final NotificationInfo3 item, final TaskListener listener) {

        AppLog2.verbose(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));

        handler.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getCreateTime());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getTitle());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getContent());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getLevel());
                // Stores the insertion time as a string of epoch milliseconds, not a time taken
                // from the item.
                values.put(StringDecoder.decodeObfuscatedLabel(""), String.valueOf(System.currentTimeMillis()));
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.isRead() ? 1 : 0);
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getUrl());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getSummary());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getCount());
                values.put(StringDecoder.decodeObfuscatedLabel(""), item.getStatus());
                long result = database.insertRow(StringDecoder.decodeObfuscatedLabel(""), null, values);
                boolean success = false;
                // Only a row id greater than zero counts as success. The item is appended to the
                // cache without checking for an entry with the same createTime.
                if (result > 0) {
                    success = true;
                    synchronized (items) {
                        items.add(item);
                    }
                    dispatchChange(true, item);
                }
                // Reports ADDED with SUCCESS or FAILURE, on the worker thread.
                listener.onChanged(TaskListener.ChangeType.ADDED, item, success
                        ? TaskListener.Result.SUCCESS
                        : TaskListener.Result.FAILURE);
            }
        });

        AppLog2.info(StringDecoder.decodeObfuscatedLabel(""),
            StringDecoder.decodeObfuscatedLabel("") + System.currentTimeMillis());
    }

    /**
     * Rewrites one row by deleting and then inserting. It does not change the cache, notify
     * listeners or report a result.
     */
    public void replace(final ListItem2 item) {

        // The row is only rewritten when the logging below ran through
        boolean proceed = false;
        try {

            List<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));

            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                proceed = true;
            }

        } catch (Exception err) {
            err.printStackTrace();
        }

        if (proceed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both steps run in one task on the single worker thread, so no other queued
                    // task can run between the delete and the insert.
                    database.deleteRows(StringDecoder.decodeObfuscatedLabel(""),
                            StringDecoder.decodeObfuscatedLabel(""), new String[]{StringDecoder.decodeObfuscatedLabel(""), "" + item.getId()});
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getId());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getTitle());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getUrl());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getLevel());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), String.valueOf(System.currentTimeMillis()));
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.isRead() ? 1 : 0);
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getScope());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getType());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getSummary());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getCount());
                    values.put(StringDecoder.decodeObfuscatedLabel(""), item.getStatus());
                    database.insertRow(StringDecoder.decodeObfuscatedLabel(""), null, values);
                }
            });
        }

        AppLog2.warn(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));
    }

    /**
     * Posts only a delete, matched using the item's id. It reports whether any row went, and
     * leaves the cache and the registered listeners as they are.
     */
    public void update(final ListItem2 item, final TaskListener listener) {
        String a = StringDecoder.decodeObfuscatedLabel("");
        int length = a.length();
        StringBuilder sb = new StringBuilder(a + StringDecoder.decodeObfuscatedLabel(""));
        while (--length >= 0) {
            sb.append(a.charAt(length));
        }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long id = item.getId();
                    int count = database.deleteRows(StringDecoder.decodeObfuscatedLabel(""),
                            StringDecoder.decodeObfuscatedLabel(""), new String[]{String.valueOf(id), StringDecoder.decodeObfuscatedLabel("")});
                    if (listener != null) {
                        listener.onChanged(TaskListener.ChangeType.CHANGED, item, count > 0 ? TaskListener.Result.SUCCESS : TaskListener.Result.FAILURE);
                    }
                }
            });

        AppLog2.info(StringDecoder.decodeObfuscatedLabel(""),
            StringDecoder.decodeObfuscatedLabel("") + System.currentTimeMillis());
    }

    /**
     * Reads the table afresh on the worker thread. It neither updates items nor sets loaded.
     */
    public void loadFromDatabase(final TaskListener listener) {

        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decodeObfuscatedLabel(""));
        set.add(StringDecoder.decodeObfuscatedLabel(""));
        set.add(StringDecoder.decodeObfuscatedLabel(""));

        if (!set.isEmpty()) {
            set.add(StringDecoder.decodeObfuscatedLabel(""));
            final WeakReference<TaskListener> ref = new WeakReference<>(listener);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = database.rawQuery(StringDecoder.decodeObfuscatedLabel(""), new String[]{StringDecoder.decodeObfuscatedLabel("")});
                    // Asks for ListItem2 objects; getInstance() returns this same instance.
                    List<NotificationInfo3> list = getInstance().fromCursor(cursor, true);
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A null cursor gives a null list, which is turned into an empty one so the
                    // listener always receives a list.
                    if (list == null) {
                        list = Lists.newArrayList();
                    }
                    // Collections.sort needs NotificationInfo3 to be Comparable, and the order
                    // comes from its compareTo.
                    Collections.sort(list);
                    // If the listener was collected before the read finished, the result is
                    // dropped.
                    TaskListener lis = ref.get();
                    if (lis != null) {
                        lis.onChanged(TaskListener.ChangeType.LOADED, list, TaskListener.Result.SUCCESS);
                    }
                }
            };
            handler.post(runnable);
        }

        AppLog2.debug(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));
    }

    /**
     * Runs on the worker thread after the cache has changed. Listeners get NOTIFIED with null
     * data, so they must query to see what changed.
     */
    private void dispatchChange(boolean added, NotificationInfo3 item) {
        reportToServer(added, item);

        for (TaskListener listener : listeners) {
            listener.onChanged(TaskListener.ChangeType.NOTIFIED, null, TaskListener.Result.SUCCESS);
        }
    }

    /**
     * A null item sends nothing. For any other item the request is queued, and its response is
     * ignored, with no error listener set.
     */
    private void reportToServer(final boolean added, final NotificationInfo3 item) {

        AppLog2.debug(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(""));

        if (item != null) {
            String url = String.format("",
                    DeviceInfoUtil.getSimOperator(LauncherCore.getInstance().getContext()));
            StringRequest request = new StringRequest(1,
                    url,
                    new Callbacks2.ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    },
                    null) {
                @Override
                protected Map<String, String> getParams() throws RequestException {
                    Map<String, String> params = new ArrayMap<>();
                    // Sends the item's createTime. The next parameter's value depends on whether
                    // the item was added or removed.
                    params.put(StringDecoder.decodeObfuscatedLabel(""), "" + item.getCreateTime());
                    params.put(StringDecoder.decodeObfuscatedLabel(""), StringDecoder.decodeObfuscatedLabel(added ? "" : ""));
                    return params;
                }
            };
            request.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1f));
            requestQueue.add(request);
        }

        try {
            List<String> list = new ArrayList<>(9);
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));
            list.add(StringDecoder.decodeObfuscatedLabel(""));

            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * A null is ignored. Adding the same listener twice means it is notified twice per change.
     */
    public void addListener(TaskListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Each call takes out one matching entry, compared with equals.
     */
    public void removeListener(TaskListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Replaces any earlier callback, so only one can be set at a time.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    // Reads the stored notices, as stateful list items when asked
    public List<NotificationInfo3> fromCursor(Cursor cursor, boolean asListItems) {
        // A null cursor yields null rather than an empty list. The cursor is read forward from its
        // current position and left open for the caller to close.
        List<NotificationInfo3> list = null;
        if (cursor != null) {
            list = Lists.newArrayList();
            while (cursor.moveToNext()) {
                // The flag chooses whether each row becomes a ListItem2 or a plain
                // NotificationInfo3, and both are filled the same way.
                NotificationInfo3 info = asListItems ? new ListItem2() : new NotificationInfo3();
                NotificationInfo3.fillFromCursor(cursor, info);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Told once at the end of every load, on the worker thread.
     */
    public interface Callback {
        void onDone();
    }

    public interface TaskListener {
        enum ChangeType { LOADED, ADDED, CHANGED, NOTIFIED }

        enum Result { SUCCESS, FAILURE }

        /**
         * The data argument is a list for LOADED, the item for ADDED and CHANGED, and null for
         * NOTIFIED.
         */
        void onChanged(ChangeType type, Object data, Result result);
    }
}
