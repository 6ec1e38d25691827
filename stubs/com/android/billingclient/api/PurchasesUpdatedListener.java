// Stand-in for Google Play Billing (com.android.billingclient, which Maven Central does not serve):
// listener of a billing call's answer.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
