/*
 * Marks the subscription detail that matches a stored purchase as subscribed. When the details
 * list arrives, the first entry with the same product id receives the purchase's order id, time
 * and state, and AdSupportChecker saves it.
 */
package app.util;

import com.mobile.payment.bean.SubscribeDetail;

import java.util.List;

/**
 * 订阅详情回调类，用购买数据更新匹配的订阅详情并保存
 */
public final class PurchaseDetailCallback implements SubscriptionListener {
    /**
     * 原始购买数据
     */
    final PurchaseData purchase;

    PurchaseDetailCallback(PurchaseData purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onStart() {
        SubscriptionListener.ListenerUtils.register(this);
    }

    /**
     * 获取订阅详情并更新
     */
    @Override
    public void onDetailsLoaded(List<SubscribeDetail> skuDetails) {
        PurchaseData purchase = this.purchase;
        // 如果获取了SKU详情，则更新订阅状态
        if (skuDetails != null) {
            for (SubscribeDetail detail : skuDetails) {
                // Only the first matching product is updated, because the method returns after
                // saving; later duplicates are left untouched, and a null list does nothing.
                if (Preconditions3.areEqual(purchase.getProductId(), detail.getProductId())) {
                    // 从购买数据中更新详情信息
                    detail.setSubscribed(true);
                    detail.setOrderId(purchase.getOrderId());
                    detail.setPurchaseTime(purchase.getPurchaseTime());
                    detail.setPurchaseState(purchase.getPurchaseState());

                    // 保存更新后的详情
                    AdSupportChecker.INSTANCE.saveDetail(detail);

                    // 退出循环
                    return;
                }
            }
        }
    }
}
