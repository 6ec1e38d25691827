/*
 * A small file cache of recently played games in a folder under the app's files directory, one
 * serialized bean per file. Files are named after the bean id, and type 2 names add FILE_SUFFIX.
 * Saves run on ThreadManager thread 2. Under launcher type 6 the file is written here and
 * listeners are told on thread 0; otherwise the bean is broadcast to this app's package instead.
 * After a new non-type-2 file is created, only the four most recently modified unsuffixed files
 * are kept. loadBeans returns one type's beans newest first, and deleteBean removes a bean's
 * suffixed file.
 */
package com.king.launcher.game.cache;

import app.util.AppLog2;
import app.util.FileHelper;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.king.launcher.LauncherApplication;
import com.king.launcher.game.bean.RecentGameBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;

public class RecentGameCacheManager {
    /**
     * Volatile so a thread that reads a non-null reference outside the lock also sees a fully
     * built manager.
     */
    private static volatile RecentGameCacheManager instance;
    //最近玩游戏文件后缀名
    public static final String FILE_SUFFIX = StringLookup.decode("");
    private static final String BROADCAST_ACTION = StringLookup.decode("");
    private static final String EXTRA_BEAN = StringLookup.decode("");
    private static final String EXTRA_TYPE = StringLookup.decode("");

    private RecentGameCacheManager() {
    }

    /**
     * 获取实例
     */
    public static RecentGameCacheManager getInstance() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        RecentGameCacheManager manager;
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check inside it stops two threads from both creating one.
        if (instance != null) {
            manager = instance;
        } else {
            synchronized (RecentGameCacheManager.class) {
                if (instance == null) {
                    instance = new RecentGameCacheManager();
                }
            }
            manager = instance;
        }
        // Null is returned while BaseApplication has no application context, even if the singleton
        // exists, so callers must check.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            manager = null;
        }
        return manager;
    }

    /**
     * 写入缓存
     */
    public void saveBean(RecentGameBean bean) {
        // Plain saves use type 1, the unsuffixed kind of file that gets trimmed.
        saveBeanOfType(bean, 1);
    }

    public void saveBeanOfType(final RecentGameBean bean, final int type) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // On thread 2 the write runs inline; elsewhere it is queued there, so this can return
        // before the file exists.
        if (ThreadManager.runningOn(2)) {
            writeToCache(bean, type);
        } else {
            ThreadManager.post(2, new Runnable() {

                @Override
                public void run() {
                    writeToCache(bean, type);
                }
            });
        }
        BaseApplication.getAppContext();
    }

    private void writeToCache(final RecentGameBean bean, final int type) {
        Context applicationContext = BaseApplication.getAppContext();
        // A null bean or a missing application context skips both the file write and the
        // broadcast.
        if (applicationContext != null && bean != null) {
            if (LauncherApplication.getLauncherType() == 6) {
                // The listeners are told of the addition (changeType 1) by a task posted before
                // the file is written, so they may run before it exists.
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(bean, type, 1);

                    }
                });
                File dirFile = new File(getCacheDirPath());
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                // Type 1 uses the bare id as the name and type 2 appends FILE_SUFFIX. For example,
                // id 42 gives "42" or "42" plus the suffix.
                String filePath = "";
                if (type == 1) {
                    filePath = String.valueOf(bean.getId());
                } else if (type == 2) {
                    filePath = bean.getId() + FILE_SUFFIX;
                }
                File file = new File(getCacheDirPath(), filePath);
                // An existing file only gets a new modification time, which moves it to the front
                // of the newest-first order used for trimming and loading. Its stored bean is not
                // rewritten.
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                } else {
                    try {
                        file.createNewFile();
                        file.setLastModified(System.currentTimeMillis());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Create, write and trim each fail on their own; a failure is printed or
                        // swallowed, and the later steps still run.
                        FileHelper.writeObject(bean, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (type != 2) {
                            if (dirFile.exists() && dirFile.isDirectory()) {
                                File[] listFiles = dirFile.listFiles(new TypeFileFilter(1));
                                if (listFiles != null && listFiles.length > 4) {
                                    // Newest modification time sorts first, so indices 4 and up
                                    // are the oldest. With 6 files, the two at indices 4 and 5 are
                                    // deleted.
                                    Arrays.sort(listFiles, new Comparator<File>() {
                                        @Override
                                        public int compare(File lhs, File rhs) {
                                            return compareByLastModified(lhs, rhs);
                                        }

                                        public int compareByLastModified(File lhs, File rhs) {
                                            return Long.compare(rhs.lastModified(), lhs.lastModified());
                                        }
                                    });
                                    //大于4个时把5·6.。。。的文件删掉
                                    for (int i = 4; i < listFiles.length; i++) {
                                        File fileToDelete = listFiles[i];
                                        fileToDelete.delete();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            } else {
                // Nothing is written locally here; the bean goes out as a Parcelable extra with
                // its type, in a broadcast limited to this app's package.
                Intent intent = new Intent(BROADCAST_ACTION);
                intent.setPackage(LauncherApplication.getInstance().getPackageName());
                intent.putExtra(EXTRA_BEAN, (Parcelable) bean);
                intent.putExtra(EXTRA_TYPE, type);
                LauncherApplication.getInstance().sendBroadcast(intent);
            }
        }
        int counter = 0;
        for (int step = 0; step <= 1; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * 加载最近玩的游戏缓存
     */
    public LinkedList<RecentGameBean> loadBeans(int type) {
        String key = StringLookup.decode("");
        int length = key.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(key)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(key.charAt(i));
        }
        LinkedList<RecentGameBean> arrayList;
            ThreadManager.currentlyOn(2);
            arrayList = new LinkedList<>();
            try {
                File dirFile = new File(getCacheDirPath());
                File[] listFiles;
                // A missing folder or failed listing leaves the list empty. Files are read newest
                // first, and a file that fails to read or holds no RecentGameBean is skipped.
                if (dirFile.exists() && dirFile.isDirectory() && (listFiles = dirFile.listFiles(new TypeFileFilter(type))) != null) {
                    Arrays.sort(listFiles, new Comparator<File>() {
                        @Override
                        public int compare(File lhs, File rhs) {
                            return compareByLastModified(lhs, rhs);
                        }

                        public int compareByLastModified(File lhs, File rhs) {
                            return Long.compare(rhs.lastModified(), lhs.lastModified());
                        }
                    });
                    for (File file : listFiles) {
                        try {
                            RecentGameBean bean = readBean(file);
                            if (bean != null) {
                                arrayList.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return arrayList;
    }

    /**
     * 删除缓存
     */
    public void deleteBean(final RecentGameBean bean) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Listeners hear of deletions only under launcher type 6, always with type 2 and
        // changeType 2, posted to thread 0.
        if (LauncherApplication.getLauncherType() == 6) {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    notifyListeners(bean, 2, 2);
                }
            });
        }
        File file = null;
        File dirFile = new File(getCacheDirPath());
        if (dirFile.exists() && dirFile.isDirectory()) {
            // Only the suffixed, type 2 name is tried, so this method never removes a bare-id
            // file. The bean must not be null, since its id is read here.
            String filePath = bean.getId() + FILE_SUFFIX;
            file = new File(dirFile, filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 从文件读取实体类
     */
    private RecentGameBean readBean(File readFile) {
        RecentGameBean recentGameBean = null;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        try {
            // A read failure, or a file holding anything but a RecentGameBean, yields null.
            Object result = FileHelper.readObject(readFile);
            if (result instanceof RecentGameBean) {
                recentGameBean = (RecentGameBean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return recentGameBean;
    }

    /**
     * 取得缓存文件夹路径
     */
    private String getCacheDirPath() {
        // The folder sits under the app's internal files directory. writeToCache creates it with
        // mkdir on the first save under launcher type 6.
        return LauncherApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + StringLookup.decode("");
    }

    /**
     * Sorts files by whether the lower-cased name contains the looked-up marker. Type 2 accepts
     * only names that contain it; any other type accepts only names that do not.
     */
    class TypeFileFilter implements FileFilter {
        private int type;

        public TypeFileFilter(int type) {
            this.type = type;
        }

        @Override
        public boolean accept(File pathname) {
            boolean contains = pathname.getName().toLowerCase().contains(StringLookup.decode(""));
            return (type == 2) == contains;
        }
    }

    /**
     * Kept in insertion order; addListener skips a listener already present.
     */
    private LinkedList<CacheListener> listeners = new LinkedList<>();

    public void addListener(CacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public interface CacheListener {
        //changeType：1添加 2删除
        void onBeanChanged(RecentGameBean bean, int type, int changeType);
    }

    /**
     * Null entries are skipped. Both callers post this to thread 0, so callbacks run there.
     */
    private void notifyListeners(RecentGameBean bean, int type, int changeType) {
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onBeanChanged(bean, type, changeType);
            }
        }
    }
}
