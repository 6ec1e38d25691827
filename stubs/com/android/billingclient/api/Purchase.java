// Stand-in for Google Play Billing (com.android.billingclient, which Maven Central does not serve):
// a purchase, the type that PurchaseListener hands on. The billing client itself is not in the build
// (only GooglePayClient, left out, uses it), so no purchase is ever made.
package com.android.billingclient.api;

public class Purchase {
}
