/*
 * Screens posted status-bar notifications and records the eligible ones in NotificationRules with
 * a display mode. Incoming notifications pass through processNotifications or shouldBlock.
 * Persistent ones, the app's own package and packages on the rules' package list are dropped
 * there. The rest are queued on a single-thread executor, where BlockTask drops notifications with
 * no text, stores the rest, checks them for duplicates and assigns mode 2 to whitelisted packages
 * and mode 1 otherwise. start loads the rules and registers a broadcast receiver whose commands
 * make NCListenerService block or release a package's active notifications, and stop clears the
 * stored list and unregisters the receiver.
 */
package app.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.selderex.service.as.NCListenerService;
import com.selderex.ui.msgdistrub.SyStatusBarNotification;
import com.selderex.ui.msgdistrub.entity.SysNotifyBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationBlocker {

    public interface BlockListener {
        void onBlockSuccess();
    }

    private static final String ownPackageName = StringLookup.decode("");
    private static final String problemBrand = StringLookup.decode("");

    /**
     * Filled lazily from NotificationRules.getBlockedPackages when empty, and replaced again by
     * reloadBlockedList when a command broadcast arrives.
     */
    private List<String> blockedPackages = new ArrayList<String>(); //包名屏蔽
    private BlockListener blockListener;
    /**
     * 0 until ensureInitialized has run once, then -1, so the settings step happens once per
     * instance.
     */
    private int initState = 0;
    /**
     * Created on first submit and set to null by stop, so the next submit after stop creates a
     * fresh executor.
     */
    private ExecutorService executor;

    /**
     * Public action and extra-key constants for broadcasts to this class; start builds its
     * receiver filter from notifyAction.
     */
    public static final String notifyAction = StringLookup.decode("");
    public static final String extraKeyPackage = StringLookup.decode("");
    public static final String extraKeyMode = StringLookup.decode("");
    public static final String extraKeyFlag = StringLookup.decode("");

    private NCListenerService listenerService;

    /**
     * 接收屏蔽模式变更的广播
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringLookup.decode(""))) {
                reloadBlockedList(); //重新加载被阻止的列表
                final String packageName = intent.getStringExtra(StringLookup.decode(""));
                final int mode = intent.getIntExtra(StringLookup.decode(""), -1);
                // A mode of -1 means the extra was absent. Mode 1 hides the package's active
                // notifications, and any other value releases them.
                if (!TextUtils.isEmpty(packageName) && mode != -1) {
                    // The service instance is fetched lazily and cached. While it is still null,
                    // the command is ignored apart from the list reload.
                    if (listenerService == null) {
                        listenerService = NCListenerService.getInst();
                    }
                    if (listenerService != null) {
                        if (mode == 1) { //如果是隐藏消息
                            listenerService.blockActiveNotifications(packageName);
                        } else {
                            listenerService.releaseBlockedNotifications(packageName);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only notifications that isUnique accepts get a mode. A package gets mode 2 only when it is
     * on the whitelist and the whitelist is enabled; every other package gets mode 1.
     */
    private void applyNotificationRule(SyStatusBarNotification syNotification) {

        if (!this.isUnique(syNotification)) {
            // 如果不是唯一的，则不继续处理
            return;
        }

        final StatusBarNotification sbn = syNotification.getStatusBarNotification();
        if (sbn == null) {
            return;
        }
        final List<String> blockWhiteList = NotificationRules
                .getInstance().getWhitelist();
        if (blockWhiteList != null) {
            if (blockWhiteList.contains(sbn.getPackageName())
                    && NotificationRules.getInstance()
                    .isWhitelistEnabled()) {
                NotificationRules.getInstance()
                        .applyMode(syNotification,
                                2);
                return;
            }
        }
        NotificationRules.getInstance()
                .applyMode(syNotification,
                        1);
    }

    // 在所有的notification列表中应该只有一条记录
    private boolean isUnique(SyStatusBarNotification syNotification) {
        if (syNotification == null || syNotification.getStatusBarNotification() == null) {
            return false;
        }

        SysNotifyBean posted = new SysNotifyBean(0, syNotification);
        if (TextUtils.isEmpty(posted.packageName)) {
            return false;
        }

        String pkg = String.valueOf(posted.packageName);
        String id = buildKey(posted);
        List<SysNotifyBean> notificationList = NotificationRules
                .getInstance().getNotifications(0);
        if (notificationList == null) {
            return true;
        }

        for (SysNotifyBean gotten : notificationList) {
            if (gotten == null) {
                continue;
            }

            String gottenId = buildKey(gotten);
            if (!gottenId.equals(id)) {
                continue;
            }

            // Id相等，这个表示的post的notify还是以前的notify
            NotificationRules.getInstance()
                    .refreshNotification(gotten, syNotification);
            return false;
        }

        String currentAction = null;
        ComponentName currentComp = null;
        // The posted notification's action and component are read once, before the second pass.
        Intent currentIntent = this.extractIntent(posted.contentIntent);
        if (currentIntent != null) {
            currentAction = currentIntent.getAction();
            currentComp = currentIntent.getComponent();
        }

        for (SysNotifyBean gotten : notificationList) {
            if (gotten == null) {
                continue;
            }

            if (!pkg.equals(String.valueOf(gotten.packageName))) {
                continue;
            }

            String gottenTxt = buildTextKey(gotten);
            String postedText = buildTextKey(posted);
            Intent gottenIntent = this.extractIntent(gotten.contentIntent);

            String gottenAction = null;
            ComponentName gottenComp = null;
            if (gottenIntent != null) {
                gottenAction = gottenIntent.getAction();
                gottenComp = gottenIntent.getComponent();
            }
            if (gottenTxt != null && postedText != null
                    && gottenTxt.equals(postedText)
                    && ((!TextUtils.isEmpty(currentAction) && currentAction
                    .equals(gottenAction)) || (currentComp != null
                    && gottenComp != null && currentComp
                    .compareTo(gottenComp) == 0))) {
                // Only a newer post replaces the stored entry. An older or same-time post is still
                // reported as a duplicate and left untouched.
                if (gotten.postTime < posted.postTime) {
                    NotificationRules.getInstance()
                            .refreshNotification(gotten, syNotification);
                }

                return false;
            }
        }

        return true;
    }

    private String buildKey(SysNotifyBean info) {
        return info.packageName + StringLookup.decode("") + info.id + StringLookup.decode("")
                + info.tag;
    }

    /**
     * Reads the Intent behind a PendingIntent through a reflected method. Any failure is printed
     * and yields null, so the action and component checks in isUnique cannot match for that entry.
     */
    private Intent extractIntent(PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return null;
        }

        Intent intent = null;
        try {
            Method getIntt = PendingIntent.class
                    .getMethod(StringLookup.decode(""));
            getIntt.setAccessible(true);
            intent = (Intent) getIntt.invoke(pendingIntent, (Object[]) null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Returns null when both title and text are empty, so such entries never match on text. If
     * only one of them is null, the literal "null" becomes part of the key.
     */
    private String buildTextKey(SysNotifyBean info) {
        CharSequence title = info.title;
        CharSequence text = info.text;
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return null;
        }

        return title + StringLookup.decode("") + text;
    }


    /**
     * processPackage's result is ignored here; each eligible notification is just queued.
     */
    public void processNotifications(StatusBarNotification[] postedNotifications) {
        if (!isSupported()) {
            return;
        }

        if (postedNotifications == null) {
            return;
        }

        for (StatusBarNotification sbn : postedNotifications) {
            // Ongoing and no-clear notifications are never queued.
            if (sbn == null
                    || sbn.getNotification() == null
                    || isPersistentFlag(sbn.getNotification().flags)) {
                continue;
            }

            this.processPackage(sbn);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, hence
     * the catch.
     */
    public void stop() {
        NotificationRules.getInstance().clear(0);
        this.executor = null;
        try {
            AppContext.getContext().unregisterReceiver(this.commandReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A single thread runs the tasks one at a time in submission order. The duplicate checks in
     * isUnique therefore never run concurrently against the stored list.
     */
    private void submitTask(final StatusBarNotification sbn) {
        // we'll do as much as we can in a different thread
        Runnable r = new BlockTask(sbn);
        if (executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.submit(r);
    }

    /**
     * The && binds tighter than ||, so this is true when both text and title are empty, or when
     * the skipped flag is set.
     */
    private boolean isIgnorable(final StatusBarNotification sbn) {
        if (sbn == null) {
            return true;
        }

        NotificationInfo2 ncInfo = new NotificationInfo2(sbn);
        return TextUtils.isEmpty(ncInfo.text) && TextUtils.isEmpty(ncInfo.title)
                || ncInfo.skipped;
    }

    /**
     * True means the notification was queued for processing, not that it was hidden. The outcome
     * is decided later on the executor thread.
     */
    public boolean shouldBlock(StatusBarNotification sbn) {
        return isSupported() && processPackage(sbn);
    }

    // 更新已经post出来的notification的模式
    public void updateBlockMode(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        int newFlag = 1;

        List<String> blockWhiteList = NotificationRules
                .getInstance().getWhitelist();

        if (blockWhiteList.contains(packageName)
                && NotificationRules.getInstance()
                .isWhitelistEnabled()) {
            newFlag = 2;
        }

        List<SysNotifyBean> notificationList = NotificationRules
                .getInstance().getNotifications(0);
        if (notificationList == null) {
            return;
        }

        for (int i = notificationList.size() - 1; i >= 0; i--) {
            SysNotifyBean gotten = notificationList.get(i);
            if (gotten == null || TextUtils.isEmpty(gotten.packageName)) {
                continue;
            }

            if (!packageName.equalsIgnoreCase(String.valueOf(gotten.packageName))) {
                continue;
            }

            NotificationRules.getInstance().updateMode(
                    gotten, newFlag);
        }
    }

    /**
     * Rules are loaded before the receiver is registered, so the first command broadcast sees
     * loaded lists.
     */
    public void start() {
        NotificationRules.getInstance().load();
        // 注册监听器
        final IntentFilter filter = new IntentFilter(notifyAction);
        try {
            AppContext.getContext().registerReceiver(this.commandReceiver,
                    filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBlockListener(BlockListener blockListener) {
        this.blockListener = blockListener;
    }

    /**
     * Returns true only when the notification was queued. A package that matches an entry on the
     * rules' package list is skipped and returns false.
     */
    private boolean processPackage(final StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();

        if (packageName.equalsIgnoreCase(ownPackageName)) {
            return false;
        }

        if (isInBlockedList(packageName)) {
            return false;
        }

        this.ensureInitialized();
        this.submitTask(sbn);
        return true;
    }

    /**
     * Sets the settings count to 1 if it is still 0. The step runs once per instance, guarded by
     * initState.
     */
    private void ensureInitialized() {
        if (this.initState != 0) {
            return;
        }

        SettingsPrefs settings = SettingsPrefs.getInstance();
        if (settings.getCount() == 0) {
            settings.setCount(1);
        }

        this.initState = -1;
    }

    // 包名的屏蔽
    private boolean isInBlockedList(String packageName) {
        if (blockedPackages == null) {
            blockedPackages = new ArrayList<String>();
        }

        if (blockedPackages.size() == 0) {
            blockedPackages = NotificationRules.getInstance()
                    .getBlockedPackages();
        }

        if (blockedPackages == null) {
            return false;
        }

        for (String s: blockedPackages) {
            if (packageName.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the executor thread. The notification is stored and change listeners are notified
     * before duplicate checking and the mode are applied. The block listener fires for every
     * non-ignorable notification, including duplicates.
     */
    final class BlockTask implements Runnable {
        StatusBarNotification notification;

        BlockTask(final StatusBarNotification sbn) {
            this.notification = sbn;
        }

        @Override
        public void run() {
            if (isIgnorable(notification)) {
                return;
            }

            SyStatusBarNotification sysNotify = new SyStatusBarNotification(
                    this.notification);
            NotificationRules.getInstance()
                    .addNotification(sysNotify);
            NotificationRules.getInstance().notifyChanged();

            applyNotificationRule(sysNotify);

            if (blockListener != null) {
                blockListener.onBlockSuccess();
            }
        }
    }

    /**
     * @return 是否支持
     */
    public static boolean isSupported() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return false;
        }

        if (problemBrand.equalsIgnoreCase(Build.BRAND)
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            return false;
        }
        if (!AppConfig.getInstance().getNotificationConfig().isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing once the field is null. Otherwise it empties the current list and takes the
     * rules' list in its place.
     */
    private void reloadBlockedList() {
        if (blockedPackages == null) {
            return;
        }
        blockedPackages.clear();
        blockedPackages = NotificationRules.getInstance().getBlockedPackages();
    }

    /**
     * True if either flag bit is set. Example: FLAG_ONGOING_EVENT is 0x02 and FLAG_NO_CLEAR is
     * 0x20, so flags 0x22 or 0x02 both count as persistent.
     */
    public static boolean isPersistentFlag(int flags) {
        return (flags & Notification.FLAG_NO_CLEAR) == Notification.FLAG_NO_CLEAR
                || (flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT;
    }
}
