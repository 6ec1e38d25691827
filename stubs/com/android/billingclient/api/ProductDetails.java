// Stand-in for Google Play Billing (com.android.billingclient, which Maven Central does not serve):
// a product of the Play Store catalogue, the type that SubscribeDetail holds (none is ever listed here).
package com.android.billingclient.api;

public abstract class ProductDetails {
}
