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
    }

    @Override
    public void onReceive(Context context, Intent intent) {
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
}
