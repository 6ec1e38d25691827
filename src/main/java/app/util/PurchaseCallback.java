package app.util;

/**
 * Receives purchase data that has been checked, to apply it locally (SubscriptionCallback).
 */
public interface PurchaseCallback {

    void onPurchase(PurchaseData purchaseData);
}
