/*
 * Receives a processed purchase and hands it to VipManager, which grants the subscription and
 * posts VIP status again.
 */
package app.util;

/**
 * 订阅回调类，将处理后的购买数据应用到本地
 */
public final class SubscriptionCallback implements PurchaseCallback {

    SubscriptionCallback() {
    }

    /**
     * 应用购买数据
     * @param purchaseData 购买数据
     */
    @Override
    public void onPurchase(PurchaseData purchaseData) {
        Preconditions3.checkNotNull(purchaseData, StringLookup.decode(""));
        VipManager.applyPurchase(VipManager.INSTANCE, purchaseData);
    }
}
