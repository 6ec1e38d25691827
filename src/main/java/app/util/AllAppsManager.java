/*
 * Owns the launcher's all-apps view and routes app list changes to it. The view is inflated once
 * on demand. obtainAllAppsView wires an AppsViewBinder between the view and the folder layout the
 * first time it runs. The add, insert, remove and replace methods can be called from any thread.
 * Off the main thread they repost themselves to it, and on it they either forward to the view or,
 * before the view exists, keep the changes in pendingItems. obtainAllAppsView replays that buffer
 * after wiring, so earlier changes reach the view.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.king.launcher.R;
import com.king.launcher.customitem.view.AllAppsView;
import com.king.launcher.folder.FolderFrameLayout;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class AllAppsManager {
    private Context context = null;
    private GLViewGroup parent = null;
    private AllAppsView allAppsView = null;
    private FolderFrameLayout folderLayout;
    private AppsViewBinder appsBinder;
    /**
     * Set on the first obtainAllAppsView call so the binder is created and attached only once.
     */
    private boolean attached = false;
    /**
     * Items received before the view exists; set to null once the view itself takes an update, so
     * it only matters while allAppsView is null.
     */
    private ArrayList<AppInfo3> pendingItems = null;

    public AllAppsManager(Context context, GLViewGroup parent, FolderFrameLayout folderLayout) {
        this.context = context;
        this.parent = parent;
        this.folderLayout = folderLayout;
    }

    /**
     * Returns null until obtainAllAppsView has run once.
     */
    public AppsViewBinder getAppsBinder() {
        return appsBinder;
    }

    /**
     * Synchronized so concurrent first calls inflate only one view; attachToRoot false gives the
     * view the parent's layout parameters without adding it to parent.
     */
    public synchronized AllAppsView getAllAppsView() {
        if (allAppsView == null) {
            allAppsView = (AllAppsView) LayoutInflater.from(context).inflate(R.layout.all_apps_view, parent, false);
        }
        return allAppsView;
    }

    /**
     * Returns the wired view, or null if building or logging the strings below throws; meant for
     * the main thread, where the item methods also read and write allAppsView and pendingItems.
     */
    public AllAppsView obtainAllAppsView() {
        ArrayList<String> productList1 = new ArrayList<String>(5);
        // Entries are added for i = 0, 2 and 4, so the list holds three strings and the block
        // below runs.
        for (int i = 0; i < 5; i++) {
            if ((i % 2) == 0) {
                productList1.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        AllAppsView allapp = null;
        if (!productList1.isEmpty()) {
            assert MainExecutor.isMainThread();

            if (!attached) {
                attached = true;
                // The view must exist before the binder is built, since the binder receives
                // allAppsView; the binder then takes folder touches and is handed to the view.
                getAllAppsView();
                this.appsBinder = new AppsViewBinder(context, folderLayout, allAppsView);
                this.folderLayout.setTouchDelegate(this.appsBinder);
                this.allAppsView.setBinder(this.appsBinder);
                // Replays items buffered before the view existed through addItems.
                if (this.pendingItems != null) {
                    addItems(this.pendingItems);
                }
            }

            allapp = this.allAppsView;
        }

        try {
            ArrayList<String> productList = new ArrayList<String>(2);
            String data = StringDecoder.decode("");
            productList.add(data);
            data = StringDecoder.decode("");
            productList.add(data);
            data = StringDecoder.decode("");
            productList.add(data);
            int length = productList.size();
            if (length == 0) {
                return null;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.info(new StringBuffer().append("").append(productList.get(i)).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return allapp;
    }

    /**
     * 添加应用信息。此方法可以在非 UI 线程使用，会提交给主线程去执行。
     *
     * @param items 要添加的应用信息列表
     */
    public void addItems(final ArrayList<AppInfo3> items) {
        String k = StringDecoder.decode("");
        int i = k.length();
        StringBuilder sb = new StringBuilder(k + StringDecoder.decode(""));
        while (--i >= 0) {
            sb.append(k.charAt(i));
        }
        String j = sb.toString();
        if (!j.isEmpty()) {
            // Off the main thread the call is reposted unchanged, so the same checks run again
            // once it reaches the main thread.
            if (!MainExecutor.isMainThread()) {
                MainExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        addItems(items);
                    }
                });
            } else if (this.allAppsView != null) {
                this.allAppsView.addItems(items);
                this.pendingItems = null;
            } else {
                // Without the view the buffer is replaced by a copy of items, so earlier buffered
                // entries are dropped and the caller may keep changing its own list.
                this.pendingItems = new ArrayList<AppInfo3>(items);
            }
        }
        HashSet<String> productList = new HashSet<String>();
        productList.add(StringDecoder.decode(""));
        productList.add(StringDecoder.decode(""));
        productList.add(StringDecoder.decode(""));
        if (productList.isEmpty()) {
            return;
        }
        productList.add(StringDecoder.decode(""));
    }

    /**
     * 插入应用信息。此方法可以在非 UI 线程使用，会提交给主线程去执行。
     *
     * @param items 要插入的应用信息列表
     */
    public void insertItems(final ArrayList<AppInfo3> items) {
        // Returns early while the application context is unavailable; null or empty input is also
        // ignored.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringDecoder.decode(""));
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        if (!MainExecutor.isMainThread()) {
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    insertItems(items);
                }
            });
            return;
        }
        if (this.allAppsView != null) {
            this.allAppsView.insertItems(items);
            this.pendingItems = null;
        } else if (this.pendingItems != null) {
            this.pendingItems.addAll(items);
        } else {
            this.pendingItems = items;
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 卸载应用信息。此方法可以在非 UI 线程使用，会提交给主线程去执行。
     *
     * @param items 要卸载的应用信息列表
     */
    public void removeItems(final ArrayList<AppInfo3> items) {
        Context mContext = BaseApplication.getAppContext();
        // Stops only when a context exists but reports no package name; a null context does not
        // stop the removal.
        if (mContext != null && mContext.getPackageName() == null) {
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        if (!MainExecutor.isMainThread()) {
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    removeItems(items);
                }
            });
            return;
        }
        if (this.allAppsView != null) {
            this.allAppsView.removeItems(items);
            this.pendingItems = null;
        } else if (this.pendingItems != null) {
            this.pendingItems.removeAll(items);
        }
        mContext = BaseApplication.getAppContext();
    }

    /**
     * 更新应用信息。此方法可以在非 UI 线程使用，会提交给主线程去执行。
     *
     * @param items 要更新的应用信息列表
     */
    public void replaceItems(final ArrayList<AppInfo3> items) {
        // Logs the package name whenever a context exists, before any check on items.
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null) {
            AppLog2.info(mContext.getPackageName());
        }
        if (items != null && items.size() != 0) {
            if (!MainExecutor.isMainThread()) {
                MainExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        replaceItems(items);
                    }
                });
            } else if (this.allAppsView != null) {
                this.allAppsView.replaceItems(items);
                this.pendingItems = null;
            } else if (this.pendingItems != null) {
                this.pendingItems.removeAll(items);
                this.pendingItems.addAll(items);
            } else {
                // As in insertItems, the caller's list becomes the buffer without a copy.
                this.pendingItems = items;
            }
        }

        // Failures while logging are printed and do not affect the update above.
        try {
            ArrayList<String> aa = new ArrayList<String>(9);
            String data = StringDecoder.decode("");
            aa.add(data);
            data = StringDecoder.decode("");
            aa.add(data);
            data = StringDecoder.decode("");
            aa.add(data);
            int length = aa.size();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.info(new StringBuffer().append("").append(aa.get(i)).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the following view methods do nothing until the view has been created;
     * isViewVisible reports false in that case.
     */
    public void dismissView() {
        if (this.allAppsView != null) {
            this.allAppsView.dismiss();
        }
    }


    public boolean isViewVisible() {
        if (this.allAppsView != null) {
            return this.allAppsView.isVisible();
        } else {
            return false;
        }
    }

    public void refreshView() {
        if (this.allAppsView != null) {
            this.allAppsView.refresh();
        }
    }

    public void resumeView() {
        if (this.allAppsView != null) {
            this.allAppsView.resume();
        }
    }

    public void releaseView() {
        if (this.allAppsView != null) {
            this.allAppsView.release();
        }
    }


}
