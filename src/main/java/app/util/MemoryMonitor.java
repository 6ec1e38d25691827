/*
 * Keeps one process-wide estimate of used memory as a percentage of total RAM, cached in a
 * timestamped MemoryState. The cache goes stale after 30 seconds unless pinned by setActive(true).
 * The looper calls onTick, which reads getLevel (the cached value or a fresh ActivityManager
 * reading) and pushes it to every registered KeyedCallback. reclaimMemory runs a DataLoader2 load
 * only while the cache is stale, then writes an estimated level into the cache, reports the freed
 * amount and fires onTick. A second StaleCheck applies the same staleness rule under its own lock,
 * driven by setFlagged and read by isFlagStale.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.king.launcher.customitem.CustomItemLooper;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的内存监控，定时刷新当前内存占有率(level)
 * 1. 合并计算，并保证最少时间间隔
 * 2. 提供主动刷新接口
 * 3. 允许多个callback同时检测
 */
public class MemoryMonitor implements CustomItemLooper.TickListener {

    private static final String TAG = StringDecoder.decode("");

    private Context context;
    /**
     * Total memory in the unit of availMem >> 10, that is KiB of the bytes ActivityManager
     * reports. Every percentage divides by it, so it must be non-zero.
     */
    private long totalMem;
    /**
     * Every update of its fields locks on this object, as does each staleness test.
     */
    private MemoryState state;
    private StaleCheck flag;
    /**
     * Keyed by KeyedCallback.getKey(). onTick iterates it and unregister prunes it, both while
     * holding the map's lock.
     */
    private HashMap<String, KeyedCallback> callbacks = new HashMap<String, KeyedCallback>();
    private int lastLevel = 0;
    /**
     * Read from AppSettings2 once when the class loads, and changed only through setBatchEnabled.
     */
    private static boolean batchEnabled = (AppSettings2.getInstance().isFlagJ());

    private static MemoryMonitor instance = null;

    /**
     * Runs once, through getInstance. Registering with CustomItemLooper is what makes the looper
     * call onTick. totalMem is read only here, so a later change in the reported total is never
     * picked up. longB is seeded with the wall-clock time only while it is still zero, which keeps
     * the time of the first creation.
     */
    private MemoryMonitor() {
        state = new MemoryState();
        flag = new StaleCheck();
        context = LauncherCore.getInstance().getContext();

        totalMem = DeviceCompat.getTotalMemoryKb(context);
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + totalMem);

        CustomItemLooper.getInstance().addListener(this);

        if (AppSettings2.getInstance().getLongB() == 0) {
            AppSettings2.getInstance().setLongB(System.currentTimeMillis());
        }
    }

    /**
     * Lazily creates the instance. Synchronizing the method means concurrent first calls build
     * only one monitor.
     */
    public static synchronized MemoryMonitor getInstance() {
        if (instance == null) {
            instance = new MemoryMonitor();
        }
        return instance;
    }

    /**
     * A cached level is used only while the state is fresh and above zero. Otherwise a new reading
     * is taken but not stored, so until something writes the cache, each call asks ActivityManager
     * again.
     */
    public int getLevel() {
        int r = 0;
        boolean cached = false;
        Context c = BaseApplication.getAppContext();
        if (c != null) {
            AppLog2.infoDefault(c.getPackageName());
        }

        synchronized (state) {
            if (!state.isStale() && state.level > 0) {
                Log.d(TAG, StringDecoder.decode("") + state.level);
                r = state.level;
                cached = true;
            }
        }
        if (!cached) {
            r = calcMemoryPercent();
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return r;
    }

    public int calcMemoryPercent() {
        // used percentage = 100 - available / total * 100
        int level = 100 - (int) ((readMemoryInfo().availMem >> 10) * 100 / totalMem);
        Log.d(TAG, StringDecoder.decode("") + level);
        return level;
    }

    public long getTotalMem() {
        return totalMem;
    }

    /**
     * Used memory in the same unit as totalMem, taken from a fresh ActivityManager reading.
     */
    private long getUsedMem() {
        long availMem = readMemoryInfo().availMem >> 10;
        return (totalMem - availMem);
    }

    /**
     * Each call queries the system service anew; nothing is cached here.
     */
    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    public boolean isStateStale() {
        synchronized (state) {
            return state.isStale();
        }
    }

    public boolean isFlagStale() {
        synchronized (flag) {
            return flag.isStale();
        }
    }

    /**
     * Always returns false, whatever the readings.
     */
    public static boolean isLowMemory() {
        return false;
    }

    /**
     * Works only when the app context is set and the cached state is stale. Otherwise a non-null
     * listener gets -1 straight away and false is returned. The loader is built from appContext,
     * while the precondition checks BaseApplication's context.
     */
    public boolean reclaimMemory(Context appContext, ProgressListener listener) {
        Context ctx = BaseApplication.getAppContext();
        boolean triggered = false;

        if (null != ctx) {
            boolean stale;
            long mem;

            synchronized (state) {
                stale = state.isStale();
            }
            if (stale) {
                mem = getUsedMem();
                Log.d(TAG, StringDecoder.decode("") + mem);

                // The load may finish later. The cache update, onFreed and onTick run only in
                // onResult, so a true result means a load was started, not that memory was freed.
                DataLoader2 loader = new DataLoader2(appContext);
                loader.loadData(new DataLoader2.LoadCallback() {
                    @Override
                    public void onStart(int containerType) {
                    }

                    @Override
                    public void onResult(int result, Object data) {
                        // freed is a quarter of the used amount shifted right by ten bits, and the
                        // new level subtracts it from used before dividing by total. Example: mem
                        // 3145728 gives freed 786432 >> 10 = 768 and level (3145728 - 768) * 100 /
                        // 4194304 = 74. Stamping the state lets getLevel return this level for the
                        // next 30 seconds.
                        long freed = (mem / 4) >> 10;
                        synchronized (state) {
                            state.timestamp = SystemClock.uptimeMillis();
                            state.level = (int) ((mem - freed) * 100 / totalMem);
                        }
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + freed + StringDecoder.decode("") + state.level);

                        if (listener != null) {
                            listener.onFreed(freed);
                        }
                        // getLevel now finds the fresh cache, so callbacks receive the estimate
                        // just stored.
                        onTick();
                    }
                });

                triggered = true;
            } else {
                if (listener != null) {
                    listener.onFreed(-1);
                }
            }
        }

        // Checked again after the work above. A context that is null at this point makes the
        // result false even if a load was started.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return triggered;
    }

    /**
     * Stores a level known from elsewhere and restarts the 30-second window. getLevel ignores a
     * value of 0 or below and reads afresh instead.
     */
    public void setLevel(int level) {
        synchronized (state) {
            state.timestamp = SystemClock.uptimeMillis();
            state.level = level;
        }
    }

    /**
     * Refreshes the timestamp only, which extends the life of whatever level is cached.
     */
    public void touch() {
        synchronized (state) {
            state.timestamp = SystemClock.uptimeMillis();
        }
    }

    /**
     * true pins the state as never stale, whatever its age. false restores the age rule, counted
     * from now.
     */
    public void setActive(boolean flag) {
        synchronized (state) {
            state.flag = flag;
            state.timestamp = SystemClock.uptimeMillis();
        }
    }

    /**
     * Works like setActive, but on the separate StaleCheck read by isFlagStale.
     */
    public void setFlagged(boolean flag) {
        synchronized (this.flag) {
            this.flag.flag = flag;
            this.flag.timestamp = SystemClock.uptimeMillis();
        }
    }

    /**
     * A zero timestamp means stale unless pinned. This forces the next getLevel to take a fresh
     * reading and lets the next reclaimMemory run.
     */
    public void resetTimestamp() {
        synchronized (state) {
            state.timestamp = 0;
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    /**
     * On API 16 and later, this updates the in-memory flag at once and persists it from a task
     * posted to ThreadManager rather than inline. On older versions, neither value changes.
     */
    public static void setBatchEnabled(final boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            batchEnabled = enabled;
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    AppSettings2.getInstance().setFlagJ(enabled);
                }
            });
        }
        try {
            ArrayList<String> hs = new ArrayList<String>(3);
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));

            int hsLength = hs.size();
            if (hsLength != 0) {
                for (int i = 0; i < hsLength; i++) {
                    String str = hs.get(i);
                    AppLog2.infoDefault(String.valueOf(str));
                }
            } else {
                return;
            }
        } catch (Exception o) {
            o.printStackTrace();
            return;
        }
    }

    /**
     * Callbacks run while the map lock is held, so onLevelChanged must not call unregister:
     * removing from the HashMap during its entrySet iteration throws
     * ConcurrentModificationException.
     */
    @Override
    public void onTick() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int l = getLevel();
        lastLevel = l;
        Log.d(TAG, StringDecoder.decode("") + l);
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                for (Map.Entry<String, KeyedCallback> entry : callbacks.entrySet()) {
                    entry.getValue().onLevelChanged(l);
                }
            }
        }
        try {
            ArrayList<String> hs = new ArrayList<String>(5);
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));

            int hsLength = hs.size();
            if (hsLength != 0) {
                for (int i = 0; i < hsLength; i++) {
                    String str = hs.get(i);
                    AppLog2.infoDefault(String.valueOf(str));
                }
            } else {
                return;
            }
        } catch (Exception o) {
            o.printStackTrace();
            return;
        }
    }

    class MemoryState {
        private long timestamp;
        private boolean flag;
        private int level;

        private MemoryState() {
        }

        /**
         * A pinned flag wins over age, and timestamp 0 means never set or reset. Age is measured
         * in uptime, so the 30000 ms window ignores wall-clock changes and excludes deep sleep.
         */
        private boolean isStale() {
            if (flag) {
                return false;
            }
            if (this.timestamp == 0) {
                return true;
            }
            return Math.abs(SystemClock.uptimeMillis() - this.timestamp) > 30000;
        }
    }

    class StaleCheck {
        private long timestamp;
        private boolean flag;

        private StaleCheck() {
        }

        private boolean isStale() {
            if (flag) {
                return false;
            }
            if (this.timestamp == 0) {
                return true;
            }
            return Math.abs(SystemClock.uptimeMillis() - this.timestamp) > 30000;
        }
    }

    /**
     * getKey must stay constant for the callback's lifetime, because unregister removes the entry
     * stored under the key returned at that moment. A null key means nothing is removed.
     */
    public interface KeyedCallback {
        void onLevelChanged(int level);

        String getKey();
    }

    /**
     * Receives -1 when reclaimMemory skipped the load because the cache was still fresh.
     */
    public interface ProgressListener {
        void onFreed(long amounts);
    }

    /**
     * Removal happens only after the logging block finishes without an exception, and only for a
     * non-null callback with a non-null key. The map lock keeps it from overlapping an onTick
     * dispatch.
     */
    public void unregister(KeyedCallback callback) {
        boolean remove;
        try {
            ArrayList<String> hs = new ArrayList<String>(7);
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));
            hs.add(StringDecoder.decode(""));

            int hsLength = hs.size();
            if (hsLength != 0) {
                for (int i = 0; i < hsLength; i++) {
                    String str = hs.get(i);
                    AppLog2.infoDefault(String.valueOf(str));
                }
                remove = true;
            } else {
                remove = false;
            }
        } catch (Exception o) {
            o.printStackTrace();
            remove = false;
        }

        if (remove && callback != null && callback.getKey() != null) {
            synchronized (callbacks) {
                callbacks.remove(callback.getKey());
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

}
