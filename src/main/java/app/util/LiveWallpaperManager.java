/*
 * Holds live wallpaper items in a SparseArray keyed by slot, where each slot holds an ArrayMap
 * keyed by the item's getType(). toSlot maps type 1 to slot 1 and types 2, 3 and 4 to slot 0. init
 * must run first: it creates the WallpaperXmlStore host and the SparseArray, then starts a
 * background load of slot 0. The event methods and attachViews walk a slot's items on the main
 * thread, apply saves a slot through the host on a worker, and destroyItems destroys and clears a
 * slot. Item access is synchronized on the SparseArray itself.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.king.launcher.live_wallpaper.LiveWallpaperItem;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveWallpaperManager implements WallpaperXmlStore.Callback {
    private static final String logTag = StringLookup.decode("");
    /**
     * Created by init; the worker tasks and the path setters check it for null and do nothing
     * without it.
     */
    private WallpaperXmlStore host;
    /**
     * Keyed by slot, not by type, so types 2, 3 and 4 read and write one shared map; it is also
     * the lock held around item reads and writes.
     */
    private SparseArray<ArrayMap<String, LiveWallpaperItem>> items;
    /**
     * Set to true by prepare before its load task is posted and back to false at the end of that
     * task.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    public void init(Context context) {
        this.host = new WallpaperXmlStore(context, this);
        this.items = new SparseArray<ArrayMap<String, LiveWallpaperItem>>(0);
        // Type 2 resolves to slot 0, the slot shared with types 3 and 4.
        this.prepare(2);
    }

    /**
     * Destroys the type 1 items and empties their map; the empty map stays in slot 1.
     */
    public void releaseDefault() {
        this.destroyItems(1);
    }

    /**
     * preload, show, hide and refresh differ only in the event string they pass to dispatchEvent,
     * which requires the main thread.
     */
    public void preload(int type) {
        this.dispatchEvent(StringLookup.decode(""), type);
    }

    public void show(int type) {
        this.dispatchEvent(StringLookup.decode(""), type);
    }

    public void hide(int type) {
        this.dispatchEvent(StringLookup.decode(""), type);
    }

    public void refresh(int type) {
        this.dispatchEvent(StringLookup.decode(""), type);
    }

    /**
     * Logs three lines first; if that logging throws, it returns without dispatching. Otherwise it
     * checks for the main thread and calls invoke on each item of the type's slot, passing the
     * event, null and the item itself. An unknown type or an empty or missing slot dispatches
     * nothing.
     */
    private void dispatchEvent(String event, int type) {
        // The event is only dispatched when the logging above it completes.
        dispatch:
        {
            try {
                ArrayList temp = new ArrayList(5);
                temp.add(StringLookup.decode(""));
                temp.add(StringLookup.decode(""));
                temp.add(StringLookup.decode(""));
                int count = temp.size();
                if (count == 0) {
                    break dispatch;
                }
                int slot = 0;
                while (slot < count) {
                    AppLog2.infoDefault(new StringBuffer("").append(temp.get(slot)).toString());
                    ++slot;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break dispatch;
            }
            if (!MainExecutor.isMainThread()) {
                throw new IllegalStateException(StringLookup.decode(""));
            }
            // The lock is held while items handle the event, so a save or load task on the same
            // SparseArray waits until dispatch ends.
            synchronized (this.items) {
                ArrayMap<String, LiveWallpaperItem> map = this.getItemMap(type);
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<String, LiveWallpaperItem> item : map.entrySet()) {
                        item.getValue().invoke(event, null, item.getValue());
                    }
                }
            }
        }

        String clazz = StringLookup.decode("");
        int length = clazz.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(clazz).append(StringLookup.decode(""))
                .toString());
        int positive = length - 1;
        int index = positive;
        while(index >= 0) {
            builder.append(clazz.charAt(index));
            --index;
        }
        builder.toString().isEmpty();
    }

    /**
     * The loop adds labels for indexes 0, 2, 4, 6 and 8, so the list holds five entries and the
     * reset and save below run on each call.
     */
    public void apply(final int type) {
        ArrayList list = new ArrayList(10);
        for(int index = 0 * 3; index < (1 + 1) * 5; ++index) {
            if(index % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(index).toString());
            }
        }

        if(!list.isEmpty()) {
            // Runs on the calling thread before the save is queued, so the worker reads the slot
            // after the type 1 map has moved into slot 0.
            this.resetSlots();
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    if(LiveWallpaperManager.this.host != null) {
                        synchronized(items) {
                            ArrayMap<String, LiveWallpaperItem> map = getItemMap(type);
                            if(map == null || map.isEmpty()) {
                                return;
                            }
                            // The label comes from WallpaperXmlStore.getModeLabel(type), and the
                            // map saved is whatever the slot holds when the task runs, not when
                            // apply was called.
                            LiveWallpaperManager.this.host.saveItems(map, WallpaperXmlStore.getModeLabel(type));
                        }
                    }
                }
            });
        }

        String tag = StringLookup.decode("");
        AppLog2.verbose(tag, StringLookup.decode(""));
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    /**
     * Posts a load to ThreadManager queue 2. The task replaces the slot's map with
     * host.loadItems() under the lock.
     */
    public void prepare(final int type) {
        String key = StringLookup.decode("");
        // The string form of the current time is never empty, so this condition holds and the load
        // is posted on every call.
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            this.loading.set(true);
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    if(LiveWallpaperManager.this.host != null) {
                        synchronized(LiveWallpaperManager.this.items) {
                            int slot = LiveWallpaperManager.this.toSlot(type);
                            if(slot == -1) {
                                return;
                            }

                            // This replaces whatever map the slot held before, including items
                            // added with addItem.
                            LiveWallpaperManager.this.items.put(slot, LiveWallpaperManager.this.host.loadItems());
                        }
                    }

                    LiveWallpaperManager.this.loading.set(false);
                }
            });
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Main thread only; throws IllegalStateException otherwise.
     */
    public void addItem(LiveWallpaperItem wallpaperItem, int type) {
        int item;
        if(MainExecutor.isMainThread()) {
        }
        else {
            throw new IllegalStateException(StringLookup.decode(""));
        }

        synchronized(this.items) {
            ArrayMap<String, LiveWallpaperItem> map = this.getItemMap(type);
            if(map == null) {
                map = new ArrayMap<String, LiveWallpaperItem>(1);
            }

            // A second item with the same getType() key replaces the first; a map is created here
            // when the slot had none.
            map.put(wallpaperItem.getType(), wallpaperItem);
            this.items.put(this.toSlot(type), map);
            item = 0;
        }

        int temp = item;
        int index = 0;
        while(index <= 2) {
            if(temp / 2 == 0) {
                --temp;
            }
            else {
                ++temp;
            }

            ++index;
        }
    }

    /**
     * Uses the same logging gate and main-thread check as dispatchEvent.
     */
    public void attachViews(GLViewGroup group, int type) {
        int number = 0;
        // The views are only attached when the logging above it completes.
        attach:
        {
            try {
                ArrayList list = new ArrayList(7);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int count = list.size();
                if (count == 0) {
                    break attach;
                }
                int i = 0;
                while (i < count) {
                    AppLog2.infoDefault(new StringBuffer("").append(list.get(i)).toString());
                    ++i;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break attach;
            }
            if (!MainExecutor.isMainThread()) {
                throw new IllegalStateException(StringLookup.decode(""));
            }
            int slot = this.toSlot(type);
            if (slot != -1) {
                synchronized (this.items) {
                    ArrayMap<String, LiveWallpaperItem> map = this.items.get(slot);
                    if (map != null && !map.isEmpty()) {
                        for (Map.Entry<String, LiveWallpaperItem> entry : map.entrySet()) {
                            // Each item builds its own view for the group; a null result means
                            // that item adds nothing.
                            GLView view = entry.getValue().setupView(group);
                            if (view != null) {
                                group.addView(view);
                            }
                        }
                    }
                }
            }
        }
        ArrayList list = new ArrayList(5);
        for (; number < 5; number++) {
            if (number % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(number).toString());
            }
        }
        list.isEmpty();
    }

    /**
     * Returns null both for an unknown type and for a slot with no map yet; callers treat both as
     * nothing to do.
     */
    private ArrayMap<String, LiveWallpaperItem> getItemMap(int type) {
        int slot = this.toSlot(type);
        return slot == -1 ? null : this.items.get(slot);
    }

    /**
     * The time string is never empty, so the destroy block runs on every call; the package-name
     * log runs whenever an application context exists.
     */
    public void destroyItems(int type) {
        if(!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            synchronized(this.items) {
                ArrayMap<String, LiveWallpaperItem> map = this.getItemMap(type);
                if((map != null) && !map.isEmpty()) {
                    for(Object item: map.values()) {
                        ((LiveWallpaperItem)item).destroy();
                    }

                    // The map is emptied in place rather than removed, so the slot keeps an empty
                    // map that the other methods treat like a missing one.
                    map.clear();
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if(context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Moves the type 1 map into slot 0, replacing the map for types 2 to 4, then removes slot 1.
     */
    private void resetSlots() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ArrayMap<String, LiveWallpaperItem> map = this.getItemMap(1);
        // If slot 1 has no map, slot 0 is set to null. If slot 1 holds an empty map, nothing
        // changes.
        if(map == null || !map.isEmpty()) {
            synchronized(this.items) {
                this.items.put(0, map);
                this.items.remove(1);
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Passes the path to the host as its backup path; does nothing before init.
     */
    public void setType(String path) {
        WallpaperXmlStore store = this.host;
        if(store != null) {
            store.setBackupPath(path);
        }
    }

    /**
     * Checks only membership in WallpaperTypes.types and does not consult toSlot.
     */
    public static boolean isValidType(int type) {
        for(int index = 0; index < WallpaperTypes.types.length; index++) {
            if(type == WallpaperTypes.types[index]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Passes the path to the host as its wallpaper path; does nothing before init.
     */
    public void setSource(String path) {
        WallpaperXmlStore store = this.host;
        if(store != null) {
            store.setWallpaperPath(path);
        }
    }

    /**
     * Invoked through the WallpaperXmlStore.Callback registered in init. It returns at once and
     * does the reload later on the main thread.
     */
    @Override
    public void onFileChanged(final String fileName, final String detail) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                final IHost launchHost = LauncherCore.getInstance().getCallback();
                if(launchHost == null) return;
                else if(launchHost.isDestroyed()) {
                    return;
                }

                String key = StringLookup.decode("");
                String prefix = StringLookup.decode("");
                Logger8.log(key, prefix + detail + StringLookup.decode("") + fileName);
                // Runs only when the launcher callback exists and is not destroyed.
                launchHost.reload(4);
            }
        });
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Types 2, 3 and 4 share slot 0, so after the second call empties that map, the last two calls
     * find it empty and do nothing.
     */
    public void destroyAll() {
        this.destroyItems(1);
        this.destroyItems(2);
        this.destroyItems(3);
        this.destroyItems(4);
    }

    /**
     * Callers test for -1 and then skip the work.
     */
    private int toSlot(int type) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if(type == 1) {
            return 1;
        }

        if(type == 2 || type == 3 || type == 4) {
            return 0;
        }

        return -1;
    }
}
