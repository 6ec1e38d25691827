/*
 * Adds, removes and installs launcher shortcut items described by a BitmapCache4 payload.
 * addShortcut and installShortcut get a launch Intent from buildLaunchIntent, whose component
 * class name and extras carry the payload fields. removeShortcut detaches the item from the model
 * and, for one id, also from the current page's views. Each public method needs the launcher
 * callback from LauncherCore: while the callback is null or busy, the method re-posts itself to
 * MainThread every 5000 ms with the same arguments, with no retry limit. installShortcut skips
 * packages already on the device and hands new items to their folder through retryAddShortcut.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.king.launcher.BubbleTextView;
import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 负责快捷方式的添加，移除和安装
 *
 */
public class ShortcutDispatcher {
    // 日志标签
    public static final String TAG =StringDecoder.decode("");
    // 快捷方式数据中的id
    public static final String EXTRA_ID = StringDecoder.decode("");
    // 快捷方式数据中的title
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    // 快捷方式数据中的跳转的地址
    public static final String EXTRA_JUMP_URL = StringDecoder.decode("");
    // 快捷方式数据中的Package的名字
    public static final String EXTRA_PKG_NAME = StringDecoder.decode("");
    // 快捷方式数据中的图片地址
    public static final String EXTRA_THUMB_URL = StringDecoder.decode("");
    // 快捷方式数据中的类型
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    // 快捷方式数据中的intent action
    public static final String EXTRA_INTENT_ACTION = StringDecoder.decode("");
    // 快捷方式数据中的普通广告的id
    public static final String EXTRA_PLAQUE_AD_ID = StringDecoder.decode("");
    // 快捷方式数据中的视频广告的ID
    public static final String EXTRA_VIDEO_AD_ID = StringDecoder.decode("");
    // 快捷方式数据中的cpack
    public static final String EXTRA_CPACK = StringDecoder.decode("");
    // 快捷方式数据中的模型ID
    public static final String EXTRA_MODEL_ID = StringDecoder.decode("");
    //快捷方式数据中附加值
    public static final String EXTRA_EXTEND_VALUE = StringDecoder.decode("");
    //快捷方式数据中附加值的key
    public static final String EXTRA_EXTEND_KEY = StringDecoder.decode("");
    /**
     * Description: map集合类
     * */
    private Map<String,Integer> typeCodes = new HashMap<String,Integer>();


    /**
     * Description: 在构造函数内给集合类添加数据
     * */
    public ShortcutDispatcher() {
        // Fills sixteen entries that map names to codes 0 through 14 and 200; if two decoded names
        // were equal, the later put would keep only its own code.
        typeCodes.put(StringDecoder.decode(""),0);

        typeCodes.put(StringDecoder.decode(""), 1);

        typeCodes.put(StringDecoder.decode(""), 2);

        typeCodes.put(StringDecoder.decode(""), 3);

        typeCodes.put(StringDecoder.decode(""), 4);

        typeCodes.put(StringDecoder.decode(""), 5);

        typeCodes.put(StringDecoder.decode(""), 6);

        typeCodes.put(StringDecoder.decode(""), 7);

        typeCodes.put(StringDecoder.decode(""), 8);

        typeCodes.put(StringDecoder.decode(""), 9);

        typeCodes.put(StringDecoder.decode(""), 10);

        typeCodes.put(StringDecoder.decode(""), 11);

        typeCodes.put(StringDecoder.decode(""), 12);

        typeCodes.put(StringDecoder.decode(""), 13);

        typeCodes.put(StringDecoder.decode(""), 14);

        typeCodes.put(StringDecoder.decode(""), 200);
    }

    /**
     * Description: 添加快捷方式
     * @param data  快捷方式图标的数据
     * @param info  快捷方式
     * @param isTempShow    为true时使用数据中的位图作为图标
     * */
    public void addShortcut(final BitmapCache4 data, final FolderAppShortcutInfo info, final boolean isTempShow){
        String constant = StringDecoder.decode("");
        int constantLength = constant.length();
        StringBuilder builder = new StringBuilder(
                new StringBuffer().append(constant).append(
                        StringDecoder.decode("")).toString());
        for(int index=constantLength-1;index>=0;--index) {
            builder.append(constant.charAt(index));
        }

        if(!builder.toString().isEmpty()) {
            ThreadManager.currentlyOn(0);
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + info.id + StringDecoder.decode("") + isTempShow + StringDecoder.decode("") + data.data.getExtendStringValue(EXTRA_EXTEND_KEY,""));
            // Items whose id is -103 are left untouched; nothing at all is done for them.
            if(info != null && info.id != -103L) {
                // The callback is fetched separately for this check and again below, so it can
                // change in between; the later null, destroyed and model check guards the value
                // that is actually used.
                if (LauncherCore.getInstance().getCallback() == null||LauncherCore.getInstance().getCallback().isBusy()) {
                    // Retries the whole call after 5000 ms with the same final arguments; there is
                    // no attempt count, so it repeats for as long as the callback stays null or
                    // busy.
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addShortcut(data, info, isTempShow);
                        }
                    }, 5000);

                }else {
                    IconCache iconCache = LauncherCore.getInstance().getIconCache();
                    final Launcher launcher = LauncherCore.getInstance().getCallback();
                    if (launcher != null && !launcher.isDestroyed() && launcher.getModel() != null) {
                        if (isTempShow) {
                            // With isTempShow, the payload bitmap is set on info before the
                            // binding and the view refresh below, both of which receive info.
                            info.setCustomBitmap(data.bitmap);
                        }

                        // The intent's id and other extras come from data.data, not from info.
                        Intent intent = buildLaunchIntent(launcher, data);
                        info.bindToLauncher(launcher, intent, iconCache);
                        // The item enters the model before its view is refreshed; if getView
                        // returns null, only the model changes.
                        LauncherModel.addShortcutToModel(launcher, info);
                        final BubbleTextView textView = info.getView();
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + textView);
                        if (textView != null) {
                            textView.applyItemWithRefresh(info, iconCache, true);
                            // The title is set after applyItemWithRefresh, so this payload title
                            // is the last text written to the view.
                            textView.setText(data.data.getTitle());
                        }
                    }
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Description: 构建快捷方式的启动Intent
     * @param launcher  启动器
     * @param data  快捷方式数据
     * @return  启动Intent
     **/
    private Intent buildLaunchIntent(Launcher launcher, BitmapCache4 data) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = new Intent();
        // The numeric payload id becomes the string used for both the component class name and
        // EXTRA_ID.
        String id = String.valueOf(data.data.getId());
        ArrayList<String> thumburlList = data.data.getThumburl();
        //使用第一张图片
        String thumburl = "";
        // Only the first thumbnail is kept; a null or empty list leaves the thumbnail extra as an
        // empty string.
        if(thumburlList != null && thumburlList.size() > 0)
            thumburl = thumburlList.get(0);

        //ComponentName是标识一个组件，如Activity、Service、BroadcastReceiver等，由包名和组件名组合成组件的唯一标识
        intent.setComponent(new ComponentName(launcher, FolderAppShortcutInfo.withPrefix(id)));
        // ComponentName(Context, String) takes its package from launcher, so the intent names a
        // class in the launcher's own package built from the prefixed id. That prefixed id is also
        // stored under its own extra, while EXTRA_ID holds the bare id.
        intent.putExtra(StringDecoder.decode(""), FolderAppShortcutInfo.withPrefix(id));
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, data.data.getTitle());
        intent.putExtra(EXTRA_JUMP_URL, data.data.getJumpurl());
        intent.putExtra(EXTRA_THUMB_URL, thumburl);
        intent.putExtra(EXTRA_PKG_NAME, data.data.getPkgname());
        intent.putExtra(EXTRA_TYPE, data.data.getType());
        intent.putExtra(EXTRA_INTENT_ACTION, data.data.getIntentAction());
        intent.putExtra(EXTRA_PLAQUE_AD_ID, data.data.getPlaqueAdID());
        intent.putExtra(EXTRA_VIDEO_AD_ID, data.data.getVideoAdID());
        intent.putExtra(EXTRA_CPACK, data.data.getCpack());
        intent.putExtra(EXTRA_MODEL_ID, data.data.getModelId()); // 模型ID
        // EXTRA_EXTEND_KEY is the lookup key into the payload's extend values; the value found, or
        // an empty string, is stored under EXTRA_EXTEND_VALUE.
        intent.putExtra(EXTRA_EXTEND_VALUE, data.data.getExtendStringValue(EXTRA_EXTEND_KEY,""));

        String constant = StringDecoder.decode("");
        int constantLength = constant.length();
        StringBuilder builder = new StringBuilder(
                new StringBuffer().append(constant).append(
                        StringDecoder.decode("")).toString());
        for(int index=constantLength-1;index>=0;--index) {
            builder.append(constant.charAt(index));
        }

        if(builder.toString().isEmpty()) {
            return null;
        }

        return intent;
    }

    /**
     * Description: 移除快捷方式图标
     * @param info   快捷方式图标
     * */
    public void removeShortcut(FolderAppShortcutInfo info) {

        // With no application context, nothing is removed; only a warning is logged.
        if (BaseApplication.getAppContext()==null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.currentlyOn(0);
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + info.id + StringDecoder.decode("") + info.getExtraTag());
            // As in addShortcut, items with id -103 are skipped, and a null or busy callback
            // re-posts the call every 5000 ms without limit.
            if(info != null && info.id != -103L) {
                if (LauncherCore.getInstance().getCallback() == null || LauncherCore.getInstance().getCallback().isBusy()) {
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeShortcut(info);
                        }
                    }, 5000);
                } else {
                    final Launcher launcher = LauncherCore.getInstance().getCallback();
                    if(launcher!=null&&!launcher.isDestroyed()&&launcher.getModel() != null) {
                        Folder currentOpenFolder = launcher.getWorkspace().getOpenFolder();
                        // The model calls take a list, so the single item is wrapped in one.
                        ArrayList<ShortcutInfo> list=new ArrayList<ShortcutInfo>();
                        list.add(info);
                        // For ids other than -101, the item goes to addItemsQuietly with the open
                        // folder; for -101, its views are first removed from the current page and
                        // then removeItems is called.
                        if(info.id!= -101L){
                            if(launcher!=null&&launcher.getModel()!=null){
                                Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") );
                                launcher.getModel().addItemsQuietly(list,currentOpenFolder);
                            }
                        }else {
                            if(launcher!=null&&launcher.getPageContainer()!=null){
                                CellLayout currentLayout = launcher.getPageContainer().getCurrentLayout();
                                int count=0;
                                if(currentLayout!=null){
                                    count= currentLayout.getShortcutsContainer().getChildCount();
                                }
                                for(int i=0;i<count;++i){
                                    GLView childAt=currentLayout.getShortcutsContainer().getChildAt(i);
                                    if(childAt!=null){
                                        ItemInfo tag = (ItemInfo) childAt.getTag();
                                        if(info!=null&&tag!=null){
                                            // Matches by reference, so only views tagged with this
                                            // exact info object are removed, not views tagged with
                                            // equal copies.
                                            if(info==tag){
                                                currentLayout.getShortcutsContainer().removeView(childAt);
                                            }
                                        }

                                    }
                                }
                            }
                            if(launcher!=null&&launcher.getModel()!=null){
                                launcher.getModel().removeItems(list,currentOpenFolder);
                            }

                        }

                        // Both branches reach this call, so the model removal runs whatever the
                        // id.
                        LauncherModel.removeShortcutFromModel(launcher, info);
                        String[] keys = info.getKey().split(StringDecoder.decode(""));
                        // Takes the last segment of the split key for the log line, or an empty
                        // string when split yields no segments.
                        String id = (keys.length > 0) ? keys[keys.length - 1] : "";
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + id);

                    } else {
                        Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Description: 安装快捷方式
     * @param data  快捷方式图标的数据
     */
    public void installShortcut(final BitmapCache4 data) {
        // String.valueOf of the current time always has digits, so this condition is always true
        // and the body always runs.
        if(!TextUtils.isEmpty(StringDecoder.decode(""))||!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ThreadManager.currentlyOn(0);
            // The extend value doubles as the folder key looked up in AppListManager.
            String model = data.data.getExtendStringValue(EXTRA_EXTEND_KEY,"");
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + data.data.getId() + StringDecoder.decode("") + data.data.getPkgname() + StringDecoder.decode("") + model);

            FolderData folder = AppListManager.getInstance().findEntry(model);
            // Nothing is installed when no folder matches the key or when the package is already
            // present.
            if(folder != null && !isAppInstalled(data)) {
                // A null or busy callback re-posts the install every 5000 ms with the same
                // payload, with no limit.
                if (LauncherCore.getInstance().getCallback() == null||LauncherCore.getInstance().getCallback().isBusy()) {
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            installShortcut(data);
                        }
                    }, 5000);

                }else {
                    IconCache iconCache = LauncherCore.getInstance().getIconCache();
                    Launcher launcher = LauncherCore.getInstance().getCallback();
                    if (launcher != null && !launcher.isDestroyed() && launcher.getModel() != null) {
                        Intent launchIntent = buildLaunchIntent(launcher, data);
                        // The launch intent is passed to the factory as a URI string built with
                        // flags 0, together with the payload bitmap; a null result from the
                        // factory ends the install.
                        FolderAppShortcutInfo info = ShortcutInfoFactory.createFolderAppInfo(launcher, launchIntent.toUri(0), iconCache, data.bitmap);
                        if (info != null) {
                            // Starts the folder hand-off at tryIndex 0.
                            retryAddShortcut(folder, info, 0);
                        }
                    } else {
                        Logger7.track(ShortcutDispatcher.TAG, StringDecoder.decode(""));
                    }
                }
            }
        }

        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 如果文件夹尚未就绪，延迟重试，第三次时直接添加
     *
     * @param folder 文件夹
     * @param info 快捷方式
     * @param tryIndex 尝试的次数
     */
    private void retryAddShortcut(final FolderData folder, final FolderAppShortcutInfo info, int tryIndex) {

        // With no application context, the item is dropped with a warning and never retried.
        if (BaseApplication.getAppContext()==null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            final int tryCount = tryIndex + 1;
            // Trace: tryIndex 0 gives tryCount 1 and tryIndex 1 gives 2; each of these adds at
            // once if the folder has a context, or else retries after 1000 ms. The call with
            // tryIndex 2 gives tryCount 3 and adds without checking, so there are at most two
            // delayed retries, about 2000 ms in all.
            if (tryCount < 3) {
                // folder is not null-checked here; installShortcut only passes a non-null one.
                if (info != null && folder.getAppContext() != null) {
                    folder.addShortcut(info);
                } else {
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryAddShortcut(folder, info, tryCount);
                        }
                    }, 1000);
                }
            } else {
                // This final attempt adds the item even if the folder's context is still null.
                folder.addShortcut(info);
            }
        }

        ArrayList<String> array = new ArrayList(5);
        for(int i=0; i<5; i++){
            if(i%2==0)array.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        }
        array.isEmpty();
    }

    /**
     * Description: 判断参数传进来的app对应的应用是否安装过
     * @param data  传进来的对应app
     * @return   true 表示安装过，false表示没有安装过
     * */
    private static boolean isAppInstalled(final BitmapCache4 data) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        final Launcher launcher = LauncherCore.getInstance().getCallback();
        // Without a launcher callback, the package is reported as not installed.
        if (launcher != null) {
            // 获取已安装应用列表
            PackageManager packageManager = launcher.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed with their data kept,
            // so such a package counts as installed.
            List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (ApplicationInfo packageInfo : list) {
                // The package name must match exactly, case-sensitively; a null payload package
                // name never matches, so the result is false.
                if (packageInfo.packageName.equals(data.data.getPkgname())) {
                    return true;
                }
            }
        }
        return false;
    }
}
