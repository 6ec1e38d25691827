// Stand-in for Google Play Billing (com.android.billingclient, which Maven Central does not serve):
// listener of a billing call's answer.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
