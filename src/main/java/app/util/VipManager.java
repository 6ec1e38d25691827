/*
 * Keeps the app-wide VIP status in a LiveData that the UI observes, posting one of two ViewType
 * values depending on whether AdSupportChecker reports a subscription. Loading the class registers
 * a broadcast receiver on the application and posts the initial status, so the first use of
 * INSTANCE or of any static method sets this up. syncSubscriptions queries purchases only when
 * more than four hours have passed since the stored sync time. It grants the first acknowledged
 * matching purchase and hands unacknowledged ones to processPurchases. Otherwise it re-initializes
 * and refreshes the checker and posts status again.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.king.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * VIP管理器，负责管理VIP状态和相关功能（单例）
 */
public final class VipManager {
    /** 日志标签 */
    public static final String PREF_KEY_COUNT = StringLookup.decode("");
    /** VipManager的单例实例 */
    public static final VipManager INSTANCE = new VipManager();
    // LiveData用于VIP状态变化，用于更新UI
    private static final MutableLiveData<ViewType> statusLiveData = new MutableLiveData<>();

    static {
        // 注册广播接收器，收到指定广播时刷新Vip状态
        LauncherApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only when the received action equals the expected one; a null intent
                // is passed on as a null action and is not dereferenced.
                if (Preconditions3.areEqual(StringLookup.decode(""), intent != null ? intent.getAction() : null)) {
                    VipManager.refreshStatus(INSTANCE);
                }
            }
        }, new IntentFilter(StringLookup.decode("")));

        // 初始时发布Vip状态
        INSTANCE.postStatus();
    }

    /**
     * Private so that INSTANCE is the only instance; it and the LiveData are declared above the
     * static block, so both exist when that block runs.
     */
    private VipManager() {
    }

    /**
     * 刷新Vip状态
     * @param $this VipManager实例
     */
    public static final void refreshStatus(VipManager $this) {
        // Static wrapper that lets the receiver and the sync callback post status again on a given
        // instance.
        $this.postStatus();
    }

    /**
     * 应用购买数据
     * @param $this VipManager实例
     * @param purchase 购买数据
     */
    public static final void applyPurchase(VipManager $this, PurchaseData purchase) {
        $this.grantPurchase(purchase);
    }

    /**
     * 获取Vip状态的LiveData，用于UI观察状态变化
     */
    public final LiveData<ViewType> getStatusLiveData() {
        // Returns the shared static LiveData under the read-only LiveData type, whose postValue is
        // not public, so observers cannot post values.
        return statusLiveData;
    }

    /**
     * 同步订阅状态
     * 查询购买信息，并在必要时更新Vip状态
     */
    public static final void syncSubscriptions() {
        HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            long lastSyncTime = PreferenceStore.factory.create().getLong(StringLookup.decode(""), 0L);
            // 仅当距离上次同步超过4小时时才查询订阅
            if (System.currentTimeMillis() - lastSyncTime > 14400000L) {
                PreferenceStore.factory.create()
                        .putInt(StringLookup.decode(""), 4);
                // The result arrives asynchronously in onResults; both onResults and onComplete
                // stop the checker when they finish.
                AdSupportChecker.INSTANCE.querySubscriptions(new Callback4() {
                    /**
                     * 订阅查询完成回调
                     * @param purchaseList 查询到的购买列表
                     */
                    @Override
                    public void onResults(List<PurchaseData> purchaseList) {
                        Preconditions3.checkNotNull(purchaseList, StringLookup.decode(""));
                        // 收集未确认的有效订阅
                        List active = new ArrayList();
                        Iterator iterator = purchaseList.iterator();
                        PurchaseData purchaseData = null;
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            PurchaseData it = (PurchaseData) iterator.next();
                            // A purchase counts only when its state equals PURCHASED and its
                            // package name equals the current user id; all others are skipped.
                            if ((it.getPurchaseState() == PurchaseData.PurchaseKeys.PURCHASED.getValue()) && Preconditions3.areEqual(UserSession.INSTANCE.getUserId(), it.getPackageName())) {
                                // Unacknowledged matches are collected and the scan continues,
                                // while the first acknowledged match ends it. For example, with
                                // [unacked A, acked B, unacked C], active holds A, B is applied
                                // and C is never examined.
                                if (!it.isAcknowledged()) {
                                    active.add(it);
                                    continue;
                                }
                                purchaseData = it;
                                break;
                            }
                        }
                        PurchaseData purchaseData2 = purchaseData;
                        // 找到已确认的订阅则直接应用，有未确认的订阅则先处理，否则重置订阅状态
                        if (purchaseData2 != null) {
                            VipManager.applyPurchase(INSTANCE, purchaseData2);
                        } else if (!active.isEmpty()) {
                            AdSupportChecker.INSTANCE.processPurchases(active, new SubscriptionCallback());
                        } else {
                            // With no usable purchase, the checker is re-initialized with the
                            // application context and refresh is called before refreshStatus posts
                            // status again.
                            PreferenceStore.factory.create().putInt(StringLookup.decode(""), 4);

                            AdSupportChecker adSupportChecker = AdSupportChecker.INSTANCE;
                            Context sContext = LauncherApplication.getAppContext();
                            Preconditions3.verifyAccess(sContext, StringLookup.decode(""));
                            adSupportChecker.init(sContext);

                            // 刷新订阅状态
                            AdSupportChecker.INSTANCE.refresh();
                            VipManager.refreshStatus(INSTANCE);
                        }
                        AdSupportChecker.INSTANCE.stop();
                    }

                    @Override
                    public void onComplete() {
                        AdSupportChecker.INSTANCE.stop();
                    }
                });
            }
        }
        // Runs on every call, whether or not a query was started, and before any asynchronous
        // result arrives.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 授予购买权益
     * @param purchase 购买数据
     */
    private final void grantPurchase(PurchaseData purchase) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Requests subscription details with a callback that marks the product matching this
        // purchase as subscribed and saves it; status is posted right after the request without
        // waiting for those details.
        AdSupportChecker.INSTANCE.subscribe(LauncherApplication.getAppContext(),
                new PurchaseDetailCallback(purchase));

        // 发布Vip状态
        postStatus();

        HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * 获取项目数量并记录日志
     */
    public final int refreshItemCount() {
        // Returns the shortcut type from the ShortcutTypeProvider service, not a count, after
        // logging it under PREF_KEY_COUNT.
        int type = ServiceLocator3.getInstance().getService(ShortcutTypeProvider.class).getShortcutType();
        Logger7.INSTANCE.info(PREF_KEY_COUNT, StringLookup.decode("") + type);
        return type;
    }

    /**
     * 发布Vip状态
     * 根据当前订阅状态更新LiveData的值
     */
    private final void postStatus() {
        // postValue hands the value to the main thread, so this can be called from the receiver or
        // the query callbacks on any thread; observers see only the latest of several quick posts.
        if (AdSupportChecker.isSubscribed()) {
            statusLiveData.postValue(ViewType.ItemType.Footer.INSTANCE);
        } else {
            statusLiveData.postValue(ViewType.Header2.INSTANCE);
        }
    }
}
