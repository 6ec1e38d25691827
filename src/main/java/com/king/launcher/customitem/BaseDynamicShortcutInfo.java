/*
 * Builds a launcher desktop item whose label, icon and tap action come from a saved JSON list of
 * configs, picking the entry whose position equals the subclass's getTargetType(). inflateView
 * creates the view tree and calls setupContent. setupContent uses the entry's function code to
 * show a built-in icon, a clean-state view or an icon loaded from a URL with Glide, or to mark the
 * item unavailable. Built-in entries first query a content provider on a worker thread and post
 * the result back to the main thread. onAttach sends the function code to an activity, or falls
 * back to performAction. After onDetach, cloud-config updates and a broadcast rerun setupContent
 * and flag the next visible layout for reporting.
 */
package com.king.launcher.customitem;

import app.util.AdConfig;
import app.util.ActivityRouter;
import app.util.AdManager;
import app.util.EventReporter4;
import app.util.AppInstallHelper;
import app.util.AppLog2;
import app.util.ApiConfig;
import app.util.BaseShortcutInfo;
import app.util.BitmapComposer;
import app.util.CloudConfigManager;
import app.util.ColumnIndexes;
import app.util.ConfigReader;
import app.util.DebugLogger;
import app.util.DesktopConfig;
import app.util.EventReporter;
import app.util.FunTypeManager;
import com.google.gson.reflect.TypeToken;
import app.util.IconCache;
import app.util.ImageUtils2;
import app.util.JunkCleanActivity;
import app.util.MainHandler;
import app.util.NameProvider;
import app.util.NotificationHub;
import app.util.PostCleanAction;
import app.util.PrefsStore7;
import app.util.ProviderContract;
import app.util.SearchWebActivity2;
import app.util.ServiceLocator3;
import app.util.StringLookup;
import app.util.TaskExecutor3;
import app.util.ThemeManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewRootImpl;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.google.gson.Gson;
import com.king.launcher.BubbleTextView;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.chat.ui.ChatActivity;
import com.king.launcher.news.ui.NewsListActivity;
import com.king.launcher.receiver.AlarmCleanTagReceiver;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 动态图标元数据基类
 * <p>
 * 功能类型：
 * 1 - GPT 对话
 * 2 - App 扫描
 * 3 - WiFi 扫描
 * 4 - 游戏中心
 * 5 - 新闻列表
 * 6 - 礼包
 * 8 - 通知栏清理
 * 9 - Widget 清理
 * 其他 - 自定义，远端图标加载
 */
public abstract class BaseDynamicShortcutInfo extends BaseShortcutInfo {

    /**
     * Log tag passed to most DebugLogger calls in this class.
     */
    public static final String TAG = StringLookup.decode("");

    /**
     * 根容器 View
     */
    protected GLFrameLayout rootLayout;

    protected GLFrameLayout contentLayout;

    /**
     * 快捷方式图标 ImageView
     */
    protected GLImageView iconImageView;

    /**
     * 清理图标及动画 View
     */
    protected CleanGarbageIconViewGif cleanIconView;

    /**
     * 清理提示 TextView
     */
    protected GLTextView cleanTagView;

    /**
     * 持有的图标缓存
     */
    protected IconCache host;

    /**
     * 当前应用上下文
     */
    protected Context appContext;

    /**
     * 保存的快捷方式配置
     */
    protected DesktopConfig shortcutData = null;

    /**
     * 快捷方式标题
     */
    protected String shortcutTitle = "";

    /**
     * 配置不可用标志
     */
    protected boolean unavailable = false;

    /**
     * 埋点统计工具
     */
    private EventReporter statTracker = new EventReporter();

    /**
     * 是否需要上报的标志
     */
    protected boolean needsReport = false;

    /**
     * 广播接收器实例
     */
    private final ActionReceiver actionReceiver = new ActionReceiver();

    /**
     * 动作广播接收标志
     */
    private boolean actionReceived = false;

    private int loadCount = 0;

    /**
     * Inflates R.layout.base_dynamic_icon, caches its child views in fields and returns the tagged
     * root. setupContent runs only after every field is set, because its synchronous and posted
     * callbacks write to view, iconImageView and the clean views.
     */
    @Override
    public final GLView inflateView(Context context, IconCache host, GLViewGroup parent) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Only the application context is kept; setupContent later checks it against Activity
        // before preloading news ads.
        appContext = context.getApplicationContext();
        this.host = host;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (GLFrameLayout) inflater.inflate(R.layout.base_dynamic_icon, parent, false);
        contentLayout = (GLFrameLayout) rootLayout.findViewById(R.id.content_layout);
        cleanTagView = (GLTextView) rootLayout.findViewById(R.id.tv_clean_tag);
        cleanIconView = (CleanGarbageIconViewGif) rootLayout.findViewById(R.id.clean_view);
        rootLayout.setTag(this);
        // view is the inherited BubbleTextView field. setLabel writes titles into it and
        // showCleanState's layout listener resets its padding.
        view = (BubbleTextView) rootLayout.findViewById(R.id.bubble_textview);
        view.applyItem(this, host);
        iconImageView = (GLImageView) rootLayout.findViewById(R.id.iv_gl_image);
        iconImageView.setVisibility(GLView.VISIBLE);
        // Each fresh inflate starts with false, so findSavedShortcut asks NameProvider with false
        // until ActionReceiver sets the flag to true.
        actionReceived = false;
        setupContent();
        rootLayout.setTag(this);
        // Runs on every global layout pass, but reports only while the root has a visible
        // rectangle on screen. It passes the current needsReport and then clears it, so a true set
        // by the receiver or config listener is sent once and later passes send false.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new GLViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (rootLayout.getGlobalVisibleRect(new Rect())) {
                            // An empty landing URL is reported when no saved config matched this
                            // target type.
                            String url = (shortcutData != null) ? shortcutData.getLandUrl() : "";
                            statTracker.reportEvent(shortcutTitle, url, needsReport);
                            needsReport = false;
                        }
                    }
                });
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return rootLayout;
    }

    /**
     * 设置内容，根据 shortcutData 动态展示不同图标/标签
     */
    private void setupContent() {
        HashSet<String> keys = new HashSet<>(9);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringLookup.decode(""));
            // setupContent reruns from ActionReceiver and stateListener, so a flag set by an
            // earlier run is cleared before the config is looked up again.
            unavailable = false;
            // 获取已保存的快捷方式配置
            DesktopConfig config = findSavedShortcut();
            DebugLogger.debug(TAG, StringLookup.decode("") + config);
            shortcutData = config;
            // With no entry for this target type, or function code 0, the item stays unavailable
            // and onAttach falls through to the subclass's performAction.
            if (shortcutData == null || shortcutData.getFunction() == 0) {
                markUnavailable();
            } else {
                // 根据不同功能类型，切换 icon 与 label
                switch (shortcutData.getFunction()) {
                    // Codes 1, 2, 3, 5, 8 and 9 go through showLabelAndIcon, which marks the item
                    // unavailable if the provider already holds a matching entry. Codes 4 and 6 go
                    // through applyLabelAndIcon, which needs a landing URL. Any other code loads
                    // its icon from the config's URL.
                    case 2: {
                        showLabelAndIcon(
                                R.string.menu_scan_security,
                                R.drawable.icon_scan_security,
                                StringLookup.decode(""));
                        break;
                    }
                    case 1: {
                        showLabelAndIcon(
                                R.string.menu_gpt,
                                R.drawable.icon_gpt,
                                StringLookup.decode(""));
                        break;
                    }
                    // Icon id 0 makes onIconLoaded show the clean state instead of a bitmap.
                    case 9: {
                        showLabelAndIcon(
                                R.string.widget_clean,
                                0,
                                StringLookup.decode(""));
                        break;
                    }
                    case 5: {
                        // Ad configs are preloaded only when the stored context is an Activity;
                        // the label and icon are applied either way.
                        if (appContext != null && appContext instanceof Activity) {
                            ActivityRouter.getInstance().preload(
                                    appContext,
                                    AdConfig.getAdConfig(StringLookup.decode("")));
                            ActivityRouter.getInstance().preload(
                                    appContext,
                                    AdConfig.getAdConfig(StringLookup.decode("")));
                        }
                        showLabelAndIcon(
                                R.string.menu_news,
                                R.drawable.icon_news,
                                StringLookup.decode(""));
                        break;
                    }
                    case 3: {
                        showLabelAndIcon(
                                R.string.menu_wifi,
                                R.drawable.icon_wifi_scan,
                                StringLookup.decode(""));
                        break;
                    }
                    case 6: {
                        // Gift and game center entries open their landing URL through onAttach's
                        // fallback branch, so applyLabelAndIcon refuses entries without one.
                        applyLabelAndIcon(
                                R.string.menu_gift,
                                R.drawable.bill_icon);
                        break;
                    }
                    case 4: {
                        applyLabelAndIcon(
                                R.string.game_center_title,
                                R.drawable.game_center3);
                        break;
                    }
                    case 8: {
                        showLabelAndIcon(
                                R.string.menu_notification_cleaner,
                                R.drawable.notification_cleaner_icon,
                                StringLookup.decode(""));
                        break;
                    }
                    default: {
                        // Entries with an unlisted function code depend on a title, icon URL and
                        // landing URL from the config itself.
                        loadRemoteIcon();
                        break;
                    }
                }
            }
        }
        AppLog2.error(
                StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * 显示自定义 label 和 icon（资源 ID 或 0）
     */
    private void showLabelAndIcon(int labelResId, int iconResId, String packageName) {
        // The label string is resolved on the calling thread. The provider check then runs on the
        // TaskExecutor3 pool, because queryHasMatch throws when called on the main looper. Nothing
        // happens when BaseApplication has no context yet.
        if (BaseApplication.getAppContext() != null) {
            String label = LauncherApplication.getInstance().getString(labelResId);
            TaskExecutor3.getInstance().execute(() -> checkAndShowIcon(label, packageName, iconResId));
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 子线程中查询是否存在匹配条目，再切回主线程
     */
    private void checkAndShowIcon(String label, String packageName, int iconResId) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // The third argument arrives in queryHasMatch as defaultUrl and is matched against the
            // title column of each row.
            boolean hasMatch = queryHasMatch(LauncherApplication.getInstance(), label, packageName);
            DebugLogger.verbose(TAG, StringLookup.decode("") + hasMatch + StringLookup.decode("") + label + StringLookup.decode("") + packageName);
            // The check result is handed to the main thread, because onIconLoaded changes views.
            MainHandler.runOnMainThread(() -> onIconLoaded(hasMatch, iconResId, label));
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 主线程回调：已存在匹配条目则标记不可用，否则展示自定义图标 / 清理状态
     */
    private void onIconLoaded(boolean hasMatch, int iconResId, String label) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // A match only sets the unavailable flag; the views keep whatever they showed before.
        // Example: iconResId 0 with no match sets the label and switches to the clean state, while
        // a real drawable id is drawn into a bitmap for showBitmap.
        if (hasMatch) {
            markUnavailable();
        } else if (iconResId == 0) {
            setLabel(label);
            showCleanState();
        } else {
            setLabel(label);
            Drawable drawable = ContextCompat.getDrawable(LauncherApplication.getInstance(), iconResId);
            showBitmap(ImageUtils2.drawToBitmap(drawable, LauncherApplication.getInstance()));
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringLookup.decode(""));
        }
    }

    /**
     * 显示 label + icon
     */
    private void applyLabelAndIcon(int labelResId, int iconResId) {
        // Runs synchronously on the caller's thread, with no provider check. A missing config or
        // an empty landing URL leaves only the unavailable flag set.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (shortcutData != null && !TextUtils.isEmpty(shortcutData.getLandUrl())) {
            setLabel(LauncherApplication.getInstance().getString(labelResId));
            Drawable drawable = ContextCompat.getDrawable(LauncherApplication.getInstance(), iconResId);
            showBitmap(ImageUtils2.drawToBitmap(drawable, LauncherApplication.getInstance()));
        } else {
            markUnavailable();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 从远端加载图标
     */
    private void loadRemoteIcon() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            // All three fields must be non-empty: the title becomes the label, the icon URL is
            // fetched, and the landing URL is what onAttach's fallback branch opens.
            if (shortcutData != null && !TextUtils.isEmpty(shortcutData.getTitle())
                    && !TextUtils.isEmpty(shortcutData.getIconUrl())
                    && !TextUtils.isEmpty(shortcutData.getLandUrl())) {
                // Glide loads the drawable asynchronously and delivers it through the
                // SimpleTarget. On success it is rasterised, and the label is set before the
                // bitmap is shown. On failure the item is marked unavailable.
                Glide.with(LauncherApplication.getInstance())
                        .asDrawable()
                        .load(shortcutData.getIconUrl())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                Bitmap bmp = ImageUtils2.drawToBitmap(drawable, LauncherApplication.getInstance());
                                setLabel(shortcutData.getTitle());
                                showBitmap(bmp);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                markUnavailable();
                            }
                        });
            } else {
                markUnavailable();
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 将 Bitmap 显示到 iconImageView
     */
    protected void showBitmap(Bitmap bmp) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // 如果主题要求缩放且不遮罩，则按比例缩放
        if (ThemeManager.getInstance().isIconScaled() && !ThemeManager.getInstance().isIconMasked()) {
            bmp = BitmapComposer.compose(bmp, BitmapComposer.ScaleMode.FIT, LauncherApplication.getInstance());
        }
        // Hiding both clean views undoes showCleanState, so a config change from the clean entry
        // to a bitmap entry shows only the icon.
        cleanTagView.setVisibility(GLView.GONE);
        cleanIconView.setVisibility(GLView.GONE);
        iconImageView.setVisibility(GLView.VISIBLE);
        iconImageView.setImageBitmap(bmp);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 设置快捷方式标题
     */
    protected void setLabel(String title) {
        // shortcutTitle is also the value sent with every statTracker call and put into the search
        // intent, so each label change alters later reports.
        shortcutTitle = title;
        view.setText(title);
        view.invalidate();
    }

    /**
     * 处理点击跳转逻辑
     */
    @Override
    public final void onAttach(Context context) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Routing by function code: 2 opens app security, 5 the news list, 9 the junk cleaner, 3
        // wifi security, 8 sends notification event 13, 1 opens chat, and any other code opens
        // SearchWebActivity2 with the title and landing URL. With no config, or while unavailable,
        // the subclass's performAction runs instead.
        if (shortcutData != null && !unavailable) {
            int func = shortcutData.getFunction();
            if (func != 2) {
                if (func != 5) {
                    if (func != 9) {
                        if (func != 3) {
                            if (func != 8) {
                                if (func != 1) {
                                    statTracker.reportIfAppReady(shortcutTitle, shortcutData.getLandUrl());
                                    Intent searchIntent = new Intent(context, SearchWebActivity2.class);
                                    searchIntent.putExtra(StringLookup.decode(""), shortcutTitle);
                                    searchIntent.putExtra(StringLookup.decode(""), shortcutData.getLandUrl());
                                    // Starting an activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK, so each launch checks the context
                                    // type.
                                    if (context instanceof Activity) {
                                        ((Activity) context).startActivity(searchIntent);
                                    } else {
                                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(searchIntent);
                                    }
                                } else {
                                    statTracker.reportAction(shortcutTitle);
                                    Intent chatIntent = new Intent(context, ChatActivity.class);
                                    chatIntent.putExtra(StringLookup.decode(""), FunTypeManager.getInstance().getChatEntryType());
                                    // Only an Activity can use startActivityForResult with request
                                    // code 1120; other contexts start the chat screen as a new
                                    // task and get no result.
                                    if (context instanceof Activity) {
                                        ((Activity) context).startActivityForResult(chatIntent, 1120);
                                    } else {
                                        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(chatIntent);
                                    }
                                }
                            } else {
                                // 通知栏清理
                                NotificationHub.InstanceHolder.instance.handleNotificationEvent(context, 13);
                            }
                        } else {
                            statTracker.reportAction(shortcutTitle);
                            WifiSecurityActivity.Companion.start(context, 2);
                        }
                    } else {
                        // Widget 清理
                        if (NotificationHub.InstanceHolder.instance.isCleanEnabled()) {
                            // The post-clean action runs whenever cleaning is enabled, even if
                            // runIfAllowed then declines to open the cleaner.
                            PostCleanAction.getInstance().execute();
                        }
                        // openCleaner reads the clean tag's visibility at the moment of the tap.
                        runIfAllowed(context, () -> openCleaner(context));
                    }
                } else {
                    // In this branch the preload check uses the tapped context, not the stored
                    // application context.
                    if (context != null && context instanceof Activity) {
                        ActivityRouter.getInstance().preload(
                                context,
                                AdConfig.getAdConfig(StringLookup.decode("")));
                        ActivityRouter.getInstance().preload(
                                context,
                                AdConfig.getAdConfig(StringLookup.decode("")));
                    }
                    statTracker.reportAction(shortcutTitle);
                    // The event report and the ad call both happen before the news list starts.
                    EventReporter4.report(1, 1);
                    AdManager.showAd(1);
                    NewsListActivity.start(context, StringLookup.decode(""));
                }
            } else {
                // App 扫描
                statTracker.reportAction(shortcutTitle);
                runIfAllowed(context, () -> openAppSecurity(context));
            }
        } else {
            // 无效配置，执行子类定义的动作
            performAction(context);
            // The action is reported after performAction returns, using whatever title was set
            // last, possibly the empty default.
            statTracker.reportAction(shortcutTitle);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 打开 App 扫描页面
     */
    private static void openAppSecurity(Context context) {
        AppSecurityActivity.Companion.launch(context, 2);
    }

    /**
     * 打开清理页面
     */
    private void openCleaner(Context context) {
        // Passes true to the cleaner only if refreshCleanTag last made the tag visible.
        boolean tagVisible = cleanTagView.getVisibility() == GLView.VISIBLE;
        JunkCleanActivity.companion.start(context, 2, tagVisible);
    }

    /**
     * 标记该 item 不可用
     */
    public void markUnavailable() {
        // Only the flag changes; no view is hidden. onAttach and setCleanTagVisible read it, and
        // the next setupContent run clears it.
        unavailable = true;
    }

    /**
     * 创建透明占位 Drawable
     */
    @Override
    public final Drawable createDrawable(Context ctx, IconCache cache) {
        // A transparent drawable is returned because the visible icon is drawn by iconImageView or
        // the clean views.
        return ctx.getResources().getDrawable(android.R.color.transparent);
    }

    /**
     * 获取文本 View
     */
    @Override
    public BubbleTextView getView() {
        return view;
    }

    /**
     * 判断是否可见，始终返回 false
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    /**
     * 注册配置监听与广播
     */
    @Override
    public void onDetach() {
        // Config updates and the broadcast reach the item only after this has run, since
        // registration happens here and not in inflateView.
        super.onDetach();
        DebugLogger.verbose(TAG, StringLookup.decode(""));
        registerActionReceiver();
    }

    /**
     * 获取快捷方式目标类型（由子类实现）
     */
    public abstract int getTargetType();

    /**
     * 执行子类定义的动作
     */
    public abstract void performAction(Context context);

    /**
     * 从偏好数据中查找已保存的快捷方式
     */
    private DesktopConfig findSavedShortcut() {
        String seed = StringLookup.decode("");
        int len = seed.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(seed).append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            sb.append(seed.charAt(i));
        }
        DesktopConfig result = null;
            // NameProvider returns the JSON text of the saved list. The flag is true only after
            // ActionReceiver has handled its action.
            String json = ServiceLocator3.getInstance().getService(NameProvider.class).getDisplayName(actionReceived);
            DebugLogger.debug(TAG, StringLookup.decode("") + json);
            if (!TextUtils.isEmpty(json)) {
                // TypeToken keeps the generic element type, so Gson builds DesktopConfig objects
                // rather than maps.
                List<DesktopConfig> list = new Gson().fromJson(json, new TypeToken<List<DesktopConfig>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    DebugLogger.debug(TAG, StringLookup.decode("") + list.size());
                    for (DesktopConfig item : list) {
                        // The first entry whose position equals getTargetType() wins. Example:
                        // target 3 with positions [1, 3, 3] picks the second entry, and the third
                        // is ignored.
                        int position = item.getPosition();
                        DebugLogger.verbose(TAG, StringLookup.decode("") + position + StringLookup.decode("") + getTargetType());
                        if (position == getTargetType()) {
                            result = item;
                            break;
                        }
                    }
                }
            }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * 注册广播与监听
     */
    private void registerActionReceiver() {
        // Both the cloud-config listener and the receiver are registered on each call, and the
        // receiver is registered on the application context.
        CloudConfigManager.getInstance().addListener(stateListener);
        String filter = StringLookup.decode("");
        IntentFilter intentFilter = new IntentFilter(filter);
        BaseApplication.getAppContext().registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * 内部广播接收器，收到指定动作后刷新内容
     */
    class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one matching action triggers a rebuild. It makes the next lookup ask
            // NameProvider with true, and it flags the next visible layout for a report.
            if (intent != null) {
                String action = intent.getAction();
                DebugLogger.verbose(StringLookup.decode(""), StringLookup.decode("") + action);
                if (TextUtils.equals(action, StringLookup.decode(""))) {
                    actionReceived = true;
                    needsReport = true;
                    setupContent();
                }
            }
        }
    }

    /**
     * 云配置变化回调
     */
    CloudConfigManager.ConfigUpdateListener stateListener = new CloudConfigManager.ConfigUpdateListener() {
        @Override
        public void onConfigUpdated() {
            DebugLogger.verbose(StringLookup.decode(""), StringLookup.decode(""));
            // A cloud-config update flags the next visible layout for reporting and rebuilds the
            // item from the saved list.
            needsReport = true;
            setupContent();
        }
    };

    /**
     * Runs callback when the first config entry matches the configured mode string, ignoring case.
     * Otherwise it runs callback when no package is named, when the package is installed, or when
     * openInMarket returns false. The short-circuit means openInMarket is called only for a named
     * package that is not installed. The callback is skipped only when that market call returns
     * true, and a null callback is never run.
     */
    public static void runIfAllowed(Context context, Runnable callback) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        boolean allowed = false;
        String[] flags = readConfigPair();
        if (StringLookup.decode("").equalsIgnoreCase(flags[0])) {
            allowed = true;
        } else {
            String packageName = flags[1];
            if (TextUtils.isEmpty(packageName) || AppInstallHelper.instance.isPackageInstalled(context.getApplicationContext(), packageName) || !AppInstallHelper.instance.openInMarket(context, packageName)) {
                allowed = true;
            }
        }
        if (allowed && callback != null) {
            callback.run();
        }
        Context ctx2 = BaseApplication.getAppContext();
        if (ctx2 != null && ctx2.getPackageName() == null) {
            
        }
    }

    /**
     * 从偏好数据中读取配置：返回 [enabled, packageName]
     */
    private static String[] readConfigPair() {
        // Returns a pair of mode string and package name read from ConfigReader. An empty stored
        // value and a JSON parse error both give the default mode with an empty package. Otherwise
        // optBoolean defaults to false and optString defaults to an empty string when the key is
        // absent.
        String[] result = null;
        boolean listed = false;
        try {
            List<String> dummyList = new ArrayList<>(10);
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            int len = dummyList.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    String msg = new StringBuffer().append("").append(dummyList.get(i)).toString();
                    AppLog2.infoDefault(msg);
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listed) {
            String key = StringLookup.decode("");
            String json = ConfigReader.read(key, "");
            DebugLogger.debug(TAG, StringLookup.decode("") + json);
            if (TextUtils.isEmpty(json)) {
                result = new String[]{StringLookup.decode(""), ""};
            } else {
                try {
                    JSONObject jo = new JSONObject(json);
                    boolean enabled = jo.optBoolean(StringLookup.decode(""), false);
                    String pkg = jo.optString(StringLookup.decode(""));
                    // The boolean is turned into one of two mode strings, and runIfAllowed
                    // compares the first entry against its own configured string.
                    result = new String[]{enabled ? StringLookup.decode("") : StringLookup.decode(""), pkg};
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new String[]{StringLookup.decode(""), ""};
                }
            }
        }
        String seed2 = StringLookup.decode("");
        int len2 = seed2.length();
        StringBuilder sb2 = new StringBuilder(new StringBuffer().append(seed2).append(StringLookup.decode("")).toString());
        for (int i = len2 - 1; i >= 0; i--) {
            sb2.append(seed2.charAt(i));
        }
        return result;
    }

    /**
     * 查询是否存在匹配条目（须在子线程调用）
     */
    private boolean queryHasMatch(Context context, String label, String defaultUrl) {
        // Must run off the main thread and throws CalledFromWrongThreadException there;
        // showLabelAndIcon's executor meets this. It returns false when BaseApplication has no
        // context, on any exception, or when no row qualifies.
        boolean result = false;
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new ViewRootImpl.CalledFromWrongThreadException(
                        StringLookup.decode(""));
            }
            ContentResolver cr = context.getContentResolver();
            Uri uri = ProviderContract.Items.CONTENT_URI;
            try {
                // The selection is bound to label, so only provider rows selected with that label
                // are scanned.
                Cursor cursor = cr.query(uri, null, StringLookup.decode(""),
                        new String[]{label}, null);
                if (cursor != null) {
                    ColumnIndexes idx = new ColumnIndexes(cursor);
                    while (cursor.moveToNext()) {
                        String url = cursor.getString(idx.urlColumn);
                        String pkgFlag = cursor.getString(idx.packageColumn);
                        String title = cursor.getString(idx.titleColumn);
                        DebugLogger.debug(TAG, StringLookup.decode("") + url + StringLookup.decode("") + pkgFlag + StringLookup.decode("") + title);
                        // A row passes this test when defaultUrl is empty, its title is null, or
                        // its title contains defaultUrl.
                        boolean titleMatches = TextUtils.isEmpty(defaultUrl) || title == null || title.contains(defaultUrl);
                        if (titleMatches && !TextUtils.isEmpty(pkgFlag)) {
                            // The package column must parse as an integer. A non-numeric value
                            // throws, the catch below ends the scan, and the result stays false.
                            int flag = Integer.parseInt(pkgFlag);
                            // Flags -103 and -102 never count as a match. Example: rows with flags
                            // "-102" then "5" give true at the second row, and the loop stops
                            // there.
                            if (flag != -103 && flag != -102) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * 展示“清理中”状态，触发动画、标签显示等
     */
    protected void showCleanState() {
        // Swaps the bitmap icon for the clean tag and clean animation view. The blurred background
        // and 0.6 scale apply only when blur is enabled and the theme is not transparent.
        boolean listed = false;
        try {
            List<String> dummyList = new ArrayList<>(10);
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            int len = dummyList.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    String msg = new StringBuffer().append("").append(dummyList.get(i)).toString();
                    AppLog2.infoDefault(msg);
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listed) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            cleanTagView.setVisibility(GLView.VISIBLE);
            cleanIconView.setVisibility(GLView.VISIBLE);
            iconImageView.setVisibility(GLView.GONE);
            boolean blurEnabled = ThemeManager.getInstance().isBlurEnabled();
            boolean isTransparent = ThemeManager.getInstance().isTransparentTheme();
            if (blurEnabled && !isTransparent) {
                Bitmap blurred = ThemeManager.getInstance().getBlurredBitmap();
                if (blurred != null) {
                    cleanIconView.setBackground(new BitmapDrawable(blurred));
                }
                cleanIconView.setScale(0.6f);
            }
            // One-shot listener that removes itself on the first layout change. In fullscreen it
            // zeroes the padding of the root and the text view and moves the text view to the
            // top-left corner.
            rootLayout.addOnLayoutChangeListener(new GLView.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(GLView view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    rootLayout.removeOnLayoutChangeListener(this);
                    if (ThemeManager.getInstance().isFullscreen()) {
                        rootLayout.setPadding(0, 0, 0, 0);
                        BaseDynamicShortcutInfo.this.view.setPadding(0, 0, 0, 0);
                        BaseDynamicShortcutInfo.this.view.setLeft(0);
                        BaseDynamicShortcutInfo.this.view.setTop(0);
                        BaseDynamicShortcutInfo.this.view.invalidate();
                    }
                }
            });
            // The tag's listener stays attached until a layout pass finds the tag GONE. Each pass
            // moves the tag to top 0 and keeps its height. Example: top 12 and bottom 40 become
            // top 0 and bottom 28.
            cleanTagView.addOnLayoutChangeListener(new GLView.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(GLView view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (cleanTagView.getVisibility() == GLView.GONE) {
                        cleanTagView.removeOnLayoutChangeListener(this);
                    }
                    int topEdge = cleanTagView.getTop();
                    int bottomEdge = cleanTagView.getBottom();
                    if (topEdge > 0) {
                        cleanTagView.setTop(0);
                        cleanTagView.setBottom(bottomEdge - topEdge);
                    }
                }
            });
            // Decides the tag's visibility and alarm only after the clean views and listeners are
            // in place.
            refreshCleanTag();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringLookup.decode(""));
        }
    }

    /**
     * 刷新“清理”提示状态，并根据时间决定是否显示/定时触发
     */
    public void refreshCleanTag() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            int cfgVal = CloudConfigManager.getInstance().getInt(StringLookup.decode(""), 6);
            long lastClean = PrefsStore7.instance.getLong(ApiConfig.cleanUseTimeKey, 0L);
            // Whole hours since the last clean, truncated; abs also covers a stored time later
            // than now. Example: 7.5 hours ago gives 7, which meets the default threshold of 6, so
            // the tag is shown and the alarm is cancelled. 2 hours gives 2, so the tag is hidden
            // and the alarm is scheduled. A missing timestamp (0) gives a huge age and always
            // shows the tag.
            int age = (int) (Math.abs(System.currentTimeMillis() - lastClean) / (60L * 60 * 1000));
            if (age >= cfgVal) {
                setCleanTagVisible(GLView.VISIBLE);
                triggerCleanAlarm();
            } else {
                setCleanTagVisible(GLView.INVISIBLE);
                scheduleCleanAlarm();
            }
        }
        try {
            List<String> dummyList = new ArrayList<>(9);
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            dummyList.add(StringLookup.decode(""));
            int len = dummyList.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                String msg = new StringBuffer().append("").append(dummyList.get(i)).toString();
                AppLog2.infoDefault(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置清理提示可见性
     */
    public void setCleanTagVisible(int visibility) {
        DebugLogger.debug(TAG, StringLookup.decode("") + unavailable);
        // Visibility changes only while the item is unavailable; otherwise the call leaves the tag
        // as it is. Any value other than VISIBLE, GONE included, becomes INVISIBLE.
        if (unavailable) {
            if (visibility != GLView.VISIBLE) {
                if (cleanTagView != null) {
                    cleanTagView.setVisibility(GLView.INVISIBLE);
                }
            } else if (cleanTagView != null) {
                cleanTagView.setVisibility(GLView.VISIBLE);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringLookup.decode(""));
        }
    }

    /**
     * 取消清理提示定时器
     */
    private void triggerCleanAlarm() {
        // Only cancels the pending clean-tag alarm; refreshCleanTag calls it once the tag is
        // already due.
        AlarmCleanTagReceiver.Companion.cancel();
    }

    /**
     * 按剩余时间重新安排清理提示定时器
     */
    public void scheduleCleanAlarm() {
        String seed2 = StringLookup.decode("");
        int len2 = seed2.length();
        StringBuilder sb2 = new StringBuilder(new StringBuffer().append(seed2).append(StringLookup.decode("")).toString());
        for (int i = len2 - 1; i >= 0; i--) {
            sb2.append(seed2.charAt(i));
        }
            // Same threshold key and default of 6 hours as refreshCleanTag, so both agree on when
            // the tag becomes due.
            int cfgVal = CloudConfigManager.getInstance().getInt(StringLookup.decode(""), 6);
            long lastClean = PrefsStore7.instance.getLong(ApiConfig.cleanUseTimeKey, 0L);
            long elapsed = Math.abs(System.currentTimeMillis() - lastClean);
            int hoursSince = (int) (elapsed / (60L * 60 * 1000));
            // Full threshold in milliseconds, computed in int arithmetic, which is exact for
            // thresholds up to 596 hours.
            long delay = cfgVal * 3600 * 1000;
            // Before the threshold, the elapsed time is subtracted. Example: threshold 6 and 2
            // hours elapsed give 21,600,000 − 7,200,000 = 14,400,000 ms. At or past the threshold,
            // the full threshold is used.
            if (hoursSince < cfgVal && elapsed > 0L) {
                delay -= elapsed;
            }
            // The earlier alarm is cancelled before scheduling, so repeated refreshes leave a
            // single pending alarm.
            AlarmCleanTagReceiver.Companion.cancel();
            AlarmCleanTagReceiver.Companion.schedule(delay);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringLookup.decode(""));
        }
    }
}
