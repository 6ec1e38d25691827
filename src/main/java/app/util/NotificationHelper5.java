/*
 * Builds and posts a custom-layout notification for a type and a status, and makes the pending
 * intents that its views and its dismissal use. show() decides whether the display path applies
 * (an ACTIVE mode plus one of three types) and picks a channel and an id from the status. It gets
 * text from NotificationHelper6 and three RemoteViews from a NotificationTip subclass, then posts
 * through NotificationManager unless the install check fails. A style index kept in AppSettings is
 * read before building and advanced after posting, so displayed notifications cycle through
 * NotificationStyle values. NotificationIntentCallback reaches the private intent builders through
 * the two static forwarders.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.king.launcher.R;
import com.king.launcher.notification.activity.NotificationTransitActivity;
import com.king.launcher.notification.urgent.NotificationExitReceiver;
import com.sys.launcher.app.BaseApplication;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 通知服务入口类
 */
public final class NotificationHelper5 {
    private static final String TAG = StringDecoder.decode("");

    /**
     * The constructor is private, so show() callers and NotificationIntentCallback all use this
     * shared instance.
     */
    public static final NotificationHelper5 INSTANCE = new NotificationHelper5();

    private NotificationHelper5() {
    }

    /**
     * Static bridge to the private createExitIntent, so code outside this class can build exit
     * intents on a given helper.
     */
    public static final PendingIntent createExitIntentFor(NotificationHelper5 helper, Context context, String type,
            String status, int id, int code, boolean needExit) {
        return helper.createExitIntent(context, type, status, id, code, needExit);
    }

    /**
     * Static bridge to the private createActivityIntent; it passes every argument through
     * unchanged, including a null result.
     */
    public static final PendingIntent createActivityIntentFor(NotificationHelper5 helper, Context context,
            boolean isPreview, String type, String title, int id, int flag, String channel, Map params) {
        return helper.createActivityIntent(context, isPreview, type, title, id, flag, channel, params);
    }

    /**
     * 显示通知的主要方法
     *
     * @param context 上下文环境
     * @param type    通知类型标识符，决定通知的行为和样式
     * @param status  状态描述符
     * @return 返回通知ID和系统通知对象的数据结构，未发出通知时返回 null
     */
    public ValuePair<Integer, Notification> show(Context context, String type, String status) {
        // 验证应用环境
        Context appCtx = BaseApplication.getAppContext();
        // Aborts only when an application context exists but reports no package name; a null
        // application context does not stop the call.
        if (appCtx != null && appCtx.getPackageName() == null) {
            AppLog2.error(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return null;
        }

        // 确定展示条件
        boolean shouldDisplay = shouldShow(type);
        // The stored style is read only on the display path; otherwise null reaches StyledTip or
        // FunctionTip below.
        NotificationStyle notificationStyle = shouldDisplay ? getStoredStyle() : null;

        DebugLogger.debug(TAG, StringDecoder.decode("")
                + type + StringDecoder.decode("")
                + status + StringDecoder.decode("")
                + shouldDisplay);

        // 根据状态选择通道和通知ID
        String channel;
        int notificationId;
        // The status picks one of two channel and id pairs, 101 or 102. Because each id is fixed,
        // a later show() with the same pair replaces the earlier notification instead of adding a
        // second one.
        if (Equality.areEqual(status, StringDecoder.decode(""))) {
            channel = StringDecoder.decode("");
            notificationId = 101;
        } else {
            channel = StringDecoder.decode("");
            notificationId = 102;
        }

        // 构建通知内容
        TextSpec content = NotificationHelper6.INSTANCE.buildNotification(context, type, status, shouldDisplay);

        // 生成不同用途的ID
        int viewId = IdGenerator.INSTANCE.next();
        // Both ids come from the same generator and go unchanged into all three build calls below.
        int groupId = IdGenerator.INSTANCE.next();

        // 创建意图工厂
        NotificationIntentCallback callback = new NotificationIntentCallback(shouldDisplay);

        // 按通知类型选择样式
        NotificationTip.FunctionTip strategy;
        // The hash is compared first so most non-matching types skip the string compare, and
        // equals guards against hash collisions. A type that matches none of the three falls to
        // FunctionTip, the only branch that also receives the type itself.
        int hashCode = type.hashCode();
        if (hashCode == -159827090 && type.equals(StringDecoder.decode(""))) {
            strategy = new NotificationTip.PlainTip(status, notificationId, content);
        } else if (hashCode == 1087307129 && type.equals(StringDecoder.decode(""))) {
            strategy = new NotificationTip.StyledTip(notificationStyle, status, notificationId, content);
        } else if (hashCode == 1373093242 && type.equals(StringDecoder.decode(""))) {
            strategy = new NotificationTip.SimpleTip(status, notificationId, content);
        } else {
            strategy = new NotificationTip.FunctionTip(type, notificationStyle, status, notificationId, content);
        }

        // 构建RemoteViews：1 普通视图，2 展开视图，3 悬浮视图
        RemoteViews normalView = strategy.build(context, 1, groupId, viewId, callback);
        RemoteViews expandedView = strategy.build(context, 2, groupId, viewId, callback);
        RemoteViews headsUpView = strategy.build(context, 3, groupId, viewId, callback);

        // 构建通知构建器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.pic_logo_small)
                .setCustomContentView(normalView)
                .setCustomBigContentView(expandedView)
                .setCustomHeadsUpContentView(headsUpView)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDeleteIntent(createExitIntent(context, type, status, notificationId,
                        IdGenerator.INSTANCE.next(), false));

        // 构建通知对象
        Notification notificationObject = builder.build();

        // Runs after builder.build(), so the strategy gets the finished Notification along with
        // the same three views it built. The delete intent set on the builder passes needExit
        // false with a fresh request code, whereas the callback's exit intents pass true.
        strategy.onUpdate(context, notificationObject, notificationId, expandedView, normalView, headsUpView);

        // 获取通知管理器
        NotificationManager notificationManager = null;
        // If the service lookup does not yield a NotificationManager, the reference stays null.
        // The notification is then never posted, but it is still reported and returned.
        Object service = context.getSystemService(StringDecoder.decode(""));
        if (service instanceof NotificationManager) {
            notificationManager = (NotificationManager) service;
        }

        // 检查是否可以发出通知
        if (!AppInstallHelper.INSTANCE.isInstalledByUid(context)) {
            ScreenGate.EventSender.setInt(3);
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }

        // 发送附加广播
        context.sendBroadcast(new Intent(StringDecoder.decode("")));
        DebugLogger.debug(TAG, StringDecoder.decode("")
                + type + StringDecoder.decode("")
                + status);

        // 分发通知
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationObject);
        }

        // 特定通知类型下初始化开屏广告
        if ((Equality.areEqual(type, StringDecoder.decode(""))
                || Equality.areEqual(type, StringDecoder.decode(""))
                || Equality.areEqual(type, StringDecoder.decode(""))
                || Equality.areEqual(type, StringDecoder.decode(""))) &&
                SplashAdManager.Companion.canShow(1) &&
                !SplashAdManager.Companion.hasShown(false)) {
            // 初始化开屏广告管理器
            SplashAdManager.Companion.getInstance().initialize(context);
        }

        // 上报通知事件
        reportNotification(type, shouldDisplay);

        // 轮换下一次使用的通知样式
        if (shouldDisplay) {
            // The style advances only after a display-path notification. getStoredStyle and
            // advanceStoredStyle read the same key, so the next displayed notification uses the
            // next style.
            advanceStoredStyle();
        }

        // 收尾操作
        strategy.onRefresh();

        if (Equality.areEqual(status, StringDecoder.decode(""))) {
            ScreenGate.EventSender.setBoolean(shouldDisplay);
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Pairs the id used (101 or 102) with the built Notification. This also happens when no
        // manager was available to post it.
        return new ValuePair<>(notificationId, notificationObject);
    }

    /**
     * 创建退出广播意图
     */
    private PendingIntent createExitIntent(Context context, String type, String status, int id, int code, boolean needExit) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 创建广播意图
        Intent exitIntent = new Intent(context, NotificationExitReceiver.class);
        // The id, type and status, plus a fixed value and a value chosen by needExit, travel as
        // extras to NotificationExitReceiver.
        exitIntent.putExtra(StringDecoder.decode(""), id);
        exitIntent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        exitIntent.putExtra(StringDecoder.decode(""), type);
        exitIntent.putExtra(StringDecoder.decode(""), status);
        exitIntent.putExtra(
                StringDecoder.decode(""),
                StringDecoder.decode(needExit ? "" : ""));

        // 创建PendingIntent
        PendingIntent exitReceiver = PendingIntent.getBroadcast(
                context, code, exitIntent,
                Flags.INSTANCE.withImmutableFlag(
                        Flags.INSTANCE.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The PendingIntent is keyed by code. With FLAG_UPDATE_CURRENT, a later call that uses the
        // same code and an equal intent overwrites the extras of the earlier one.
        return exitReceiver;
    }

    /**
     * 创建活动意图
     */
    private PendingIntent createActivityIntent(Context context, boolean isPreview, String type, String title, int id, int flag, String channel, Map<String, String> params) {
        // 拼接后的字符串为空时不创建意图
        String source = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        // v_p_k is source, then a decoded suffix, then source reversed by the loop below. For
        // example, source "ab" with an empty suffix gives "abba".
        builder.append(source + StringDecoder.decode(""));
        for (int i = source.length() - 1; i >= 0; i--) {
            builder.append(source.charAt(i));
        }
        String v_p_k = builder.toString();
        // v_p_k is empty only when both decoded parts are empty. No intent is built then, and
        // callers get null.
        if (v_p_k.isEmpty()) {
            AppLog2.info(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + System.currentTimeMillis());
            return null;
        }

        // 构建中转 Activity 意图
        Intent broadcastIntent = new Intent(context, NotificationTransitActivity.class);

        // This first extra is a fixed pair; the numbered extras after it carry the caller's
        // values.
        broadcastIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        // 1. 预览类型标记
        broadcastIntent.putExtra(StringDecoder.decode(""), isPreview);

        // 2. 通知ID
        broadcastIntent.putExtra(StringDecoder.decode(""), id);

        // 3. 类型标记
        broadcastIntent.putExtra(StringDecoder.decode(""), type);

        // 4. 状态信息
        broadcastIntent.putExtra(StringDecoder.decode(""), title);

        // 5. 渠道标记
        broadcastIntent.putExtra(StringDecoder.decode(""), channel);

        // 附加值不为空的额外参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are skipped, so those keys never appear as extras. A null
            // params map would throw NullPointerException here.
            if (entry.getValue() != null) {
                broadcastIntent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        // 创建PendingIntent
        PendingIntent transitIntent = PendingIntent.getActivity(
                context, flag, broadcastIntent,
                Flags.INSTANCE.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("")
                        + System.currentTimeMillis());

        // The activity PendingIntent is keyed by flag, so reusing a flag value with
        // FLAG_UPDATE_CURRENT updates the existing intent's extras.
        return transitIntent;
    }

    /**
     * 上报通知事件
     */
    private void reportNotification(String type, boolean isPreview) {
        // The fixed arguments are passed as they stand; only the mapped event type and the display
        // flag vary per call.
        PermissionHelper.request(
                40,
                0,
                null,
                EventTypeMapper.INSTANCE.mapType(type),
                isPreview,
                6,
                null
        );
    }

    /**
     * 检查是否满足显示条件
     */
    private boolean shouldShow(String type) {
        // Returns true only when the resolved mode is ACTIVE and the type equals one of three
        // decoded values. When it is false, show() builds without a style and does not advance it.
        boolean appActive = (ServiceLocator3.getInstance()
                .getService(ItemResolver.class)
                .getMode() == ItemResolver.Mode.ACTIVE);

        AppLog2.debug(TAG, StringDecoder.decode("")
                + appActive + StringDecoder.decode("")
                + type);

        // 处于该模式且属于特定类型之一时返回 true
        return appActive && (Equality.areEqual(type, StringDecoder.decode("")) ||
                Equality.areEqual(type, StringDecoder.decode("")) ||
                Equality.areEqual(type, StringDecoder.decode("")));
    }

    /**
     * 获取存储的通知样式，越界时使用第一个
     */
    private NotificationStyle getStoredStyle() {
        int storedStyle = AppSettings.getInstance()
                .getInt(StringDecoder.decode(""), 0);
        // Out-of-range values fall back to the first style. For example, with three styles a
        // stored 2 returns index 2, while 3 or -1 returns index 0.
        if (!(storedStyle < 0 || storedStyle >= NotificationStyle.values().length)) {
            return NotificationStyle.values()[storedStyle];
        }
        return NotificationStyle.values()[0];
    }

    /**
     * 将存储的样式推进到下一个，越界时回到第一个
     */
    private void advanceStoredStyle() {
        int currentStyle = AppSettings.getInstance().getInt(StringDecoder.decode(""), 0);
        int i = currentStyle + 1;
        currentStyle = i;
        // Wraps to 0 at the end. With three styles the index goes 0, 1, 2, then 3 resets to 0; a
        // stored -5 becomes -4 and also resets.
        if (i < 0 || i >= NotificationStyle.values().length) {
            currentStyle = 0;
        }
        AppSettings.getInstance().putInt(StringDecoder.decode(""), currentStyle);
    }

    /**
     * 检查是否在间隔内
     */
    public boolean isWithinInterval() {
        int intervalMinutes = ServiceLocator3.getInstance().getService(ItemResolver.class).getIntervalMinutes();
        long elapsedTime = TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES);
        // Compares the clock's elapsed minutes with the configured interval. With an interval of
        // 0, any non-negative elapsed value gives false.
        return elapsedTime < intervalMinutes;
    }
}
