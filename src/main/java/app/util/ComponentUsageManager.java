/*
 * Keeps an in-memory cache of time-limited entries keyed by ComponentName, filled from the rows of
 * LauncherProvider.contentUriScreens, and tells Observable observers which component changed. On
 * API 16 and above, start posts purgeExpired through ThreadManager with a 10200 delay.
 * purgeExpired turns each row into a TaskInfo, caches the active ones through putEntry, notifies
 * every cached key and then deletes the expired rows. getStatus and getCount read an entry only
 * while its startTime..sizeBytes window covers the current time in seconds, and onLaunch drops a
 * launched component's entry and deletes its row.
 */
package app.util;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherProvider;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例应用启动管理类.
 * <p/>
 * 使用内部Map存储当前的数字角标缓存.
 *
 */
public class ComponentUsageManager extends Observable {

    // 当前有限时角标, key是ComponentName，value是TaskInfo.
    private ConcurrentHashMap<ComponentName, TaskInfo> usageMap = new ConcurrentHashMap<ComponentName, TaskInfo>();
    // 已过期的角标，但还未从数据库删除.
    private ArrayList<TaskInfo> expiredEntries = new ArrayList<TaskInfo>();

    private static ComponentUsageManager instance;

    /**
     * Private, so getInstance is the only way to obtain the shared cache.
     */
    private ComponentUsageManager(){
    }

    /**
     * 取得ComponentUsageManager单例
     *
     * @return ComponentUsageManager单例
     */
    public static synchronized ComponentUsageManager getInstance() {
        // Runs under the class lock, so concurrent first calls still create exactly one instance.
        if (null == instance) {
            instance = new ComponentUsageManager();
        }

        return instance;
    }

    /**
     * 延时从数据库加载角标数据.
     *
     */
    public void start() {

        // Below API 16 nothing is scheduled, so the cache stays empty unless putEntry is called
        // directly.
        if (Build.VERSION.SDK_INT >= 16) {
            // 延时执行一次加载
            ThreadManager.postDelayed(2, new Runnable() {

                @Override
                public void run() {
                    purgeExpired();
                }
            }, 10200);
        }

        HashSet<String> set = new HashSet<String>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * 从数据库加载角标, 缓存有效的并删除过期的.
     */
    private void purgeExpired() {
        ArrayList<String> temp = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if ((i % 2) == 0) {
                final String t = StringDecoder.decode("") + i;

                temp.add(t);
            }
        }

        if (temp.isEmpty()) {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        Cursor c = null;
        // set when the query returned no rows; nothing is notified or deleted then
        boolean noData = false;
        try {
            // Reads every column of every row with no selection. An exception while querying or
            // reading is swallowed below and leaves noData false, so rows read before the failure
            // are still notified and the expired ones still deleted.
            c = LauncherApplication.getInstance().getContentResolver().query(LauncherProvider.contentUriScreens, null,
                    null, null, null);

            // A null cursor and an empty result both count as no data.
            if (null != c && c.getCount() != 0) {
                String pkgName = null;
                while (c.moveToNext()) {
                    TaskInfo task = new TaskInfo();
                    pkgName = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                    task.url = pkgName;
                    task.localPath = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                    task.status = c.getInt(c.getColumnIndex(StringDecoder.decode("")));
                    task.progress = c.getInt(c.getColumnIndex(StringDecoder.decode("")));
                    task.startTime = c.getLong(c.getColumnIndex(StringDecoder.decode("")));
                    task.sizeBytes = c.getLong(c.getColumnIndex(StringDecoder.decode("")));
                    // sizeBytes is compared as an end time in epoch seconds, and zero means no
                    // end. With sizeBytes 1000 and a current time of 1500 s the row is expired,
                    // while a sizeBytes of 0 is always kept. startTime is not checked here, so
                    // entries that have not begun are cached and are gated later by getStatus and
                    // getCount.
                    if (task.sizeBytes != 0 && (System.currentTimeMillis() / 1000) >= (task.sizeBytes)) {
                        // expired
                        expiredEntries.add(task);
                    } else {
                        // still valid
                        putEntry(task);
                    }
                }
            } else {
                noData = true;
            }

        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor even when reading a column throws; a failing
            // close is ignored.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ex) {
                }
            }
        }

        // Returning here skips both the notifications and the deletes.
        if (noData) {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // notify all components.
        notifyAllComponents();

        // remove all expired entries.
        if (expiredEntries.size() > 0) {
            // Each delete passes the row's url as the only selection argument and runs on
            // whichever thread is running purgeExpired.
            for (TaskInfo task : expiredEntries) {
                LauncherApplication.getInstance().getContentResolver().delete(LauncherProvider.contentUriScreens,
                        StringDecoder.decode(""), new String[] { task.url });
            }
            // Clearing the list keeps a later purge from deleting the same rows again.
            expiredEntries.clear();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns the status of the given component's entry while it is active, else 0.
     *
     * @return status value.
     */
    int getStatus(ComponentName cn) {
        int result = 0;
        // the entry is only checked when the logging above completed
        boolean checkUsage = false;
        try {
            String aa = "";
            final ArrayList<String> strings = new ArrayList<>(10);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int ss  = strings.size();
            if (ss!=0) {
                for (int i = 0; i < ss; i++) {
                    AppLog2.infoDefault(aa + strings.get(i));
                }
                checkUsage = true;
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // Both ends of the window are inclusive. With startTime 100, sizeBytes 200 and a current
        // time of 150 s the status is returned; at 250 s the result is 0. A sizeBytes of 0 leaves
        // the entry open-ended.
        if (checkUsage && usageMap.containsKey(cn) && (usageMap.get(cn).startTime <= System.currentTimeMillis() / 1000)
                && (0 == usageMap.get(cn).sizeBytes || usageMap.get(cn).sizeBytes >= System.currentTimeMillis() / 1000)) {
            result = usageMap.get(cn).status;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Returns the progress value of the given component's entry while it is active, else 0.
     *
     * @return progress value.
     */
    int getCount(ComponentName cn) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        int result = 0;
        // Uses the same window test as getStatus, so an entry that purgeExpired kept but whose end
        // has passed since then reads as 0.
        if (usageMap.containsKey(cn) && (usageMap.get(cn).startTime <= System.currentTimeMillis() / 1000)
                && (0 == usageMap.get(cn).sizeBytes || usageMap.get(cn).sizeBytes >= System.currentTimeMillis() / 1000)) {
            result = usageMap.get(cn).progress;
        }


        String str= StringDecoder.decode("");
                int ssssd= str.length();
        final StringBuilder valueOfStr = new StringBuilder(str + StringDecoder.decode(""));
                        for (int ii = ssssd - 1; ii>=0; ii--) {
        valueOfStr.append(str.charAt(ii));
        }



        return result;
    }

    /**
     * The key set of a ConcurrentHashMap is weakly consistent, so entries added or removed during
     * the loop do not throw; observers get one call per key.
     */
    void notifyAllComponents() {
        Set<ComponentName> keys = usageMap.keySet();
        for (ComponentName k : keys) {
            notifyChanged(k);
        }
    }

    /**
     * 通知观察者该ComponentName发生变化.
     */
    public void notifyChanged(ComponentName cn) {
        // Observable notifies only after setChanged, and notifyObservers clears the flag, so each
        // call delivers the component to every observer.
        setChanged();
        notifyObservers(cn);
    }

    /**
     * 将任务对象放入缓存.
     */
    public void putEntry(TaskInfo task) {
        // put the entry into the cache
        ComponentName cn = ComponentName.unflattenFromString(task.url);
        // unflattenFromString returns null for a url without a '/', so a bare package name is
        // stored as ComponentName(package, ""). That is the same key onLaunch builds for its
        // package-only lookup.
        if (null == cn) {
            cn = new ComponentName(task.url, "");
        }
        // A later task with the same key replaces the earlier one.
        usageMap.put(cn, task);
    }

    public void onLaunch(ShortcutInfo info) {
        // the entry is only handled when the logging above completed
        boolean logged = false;
        try {
         String first = "";
            final ArrayList<String> strings1 = new ArrayList<String>(4);
                    strings1.add(StringDecoder.decode(""));
                    strings1.add(StringDecoder.decode(""));
                    strings1.add(StringDecoder.decode(""));
            int  ss = strings1.size();

            if (ss !=0) {
                for (int i = 0; i < ss; i++) {
                    AppLog2.infoDefault(first + strings1.get(i));
                }
                logged = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (logged) {
            ComponentName cn = null;
            // A BaseShortcutInfo supplies its own component, and other shortcuts use the component
            // of their intent. A shortcut with neither is ignored.
            if (info instanceof BaseShortcutInfo) {
                cn = ((BaseShortcutInfo)info).getClassComponentName();
            } else if(info.getIntent() != null) {
                cn = info.getIntent().getComponent();
            }
            if (null != cn && null != cn.getPackageName()) {
                // The exact component is looked up first; the package-only key is used only when
                // no exact entry exists.
                final ComponentName cnClone = cn.clone();
                final ComponentName cnWrapped = new ComponentName(cn.getPackageName(), "");
                if (usageMap.containsKey(cnClone) || usageMap.containsKey(cnWrapped)) {
                    final boolean contains = usageMap.containsKey(cnClone);
                    final TaskInfo existing = contains ? usageMap.get(cnClone) : usageMap.get(cnWrapped);
                    if (null != existing) {
                        LaunchLog.log(existing.localPath);
                        // The entry is removed only once the current second is past startTime.
                        // Before that it stays cached and its row stays in the database, though
                        // LaunchLog is still called.
                        if ((System.currentTimeMillis() / 1000) > existing.startTime) {
                            usageMap.remove(contains ? cnClone : cnWrapped);
                            notifyChanged(contains ? cnClone : cnWrapped);
                            // The provider delete is handed to ThreadManager so the launch path
                            // does not wait for it; it uses the url stored in the removed task.
                            ThreadManager.post(2, new Runnable() {

                                @Override
                                public void run() {
                                    LauncherApplication.getInstance().getContentResolver().delete(LauncherProvider.contentUriScreens,
                                            StringDecoder.decode(""), new String[] { existing.url });
                                }
                            });
                        }
                    }
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

}
