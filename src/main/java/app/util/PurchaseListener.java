/*
 * Two billing callbacks: one receives the purchase list, the other signals clearing.
 */
package app.util;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives billing purchase results.
 */
public interface PurchaseListener {

    void onPurchasesUpdated(List<? extends Purchase> purchases);

    void onPurchasesCleared();
}
