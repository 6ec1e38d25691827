package com.mobile.payment.bean;

/**
 * One purchase the billing client reports: the product it bought, its order, when, and its state.
 */
public class PurchaseInfo {
    private String productId;
    private String orderId;
    private long purchaseTime;
    private int purchaseState;

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
