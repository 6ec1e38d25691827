/*
 * Gson model of one purchase record. Each field is bound to the JSON key in its SerializedName
 * annotation, and fields missing from the JSON keep Java defaults (null, 0 or false). Only
 * purchaseState has a setter, so callers can replace the parsed state. The source-retained
 * PurchaseKeys annotation holds a singleton, PurchaseStates, whose getters return 0, 1 and 2,
 * exposed through the annotation's constant states.
 */
package app.util;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PurchaseData {

    /**
     * Gson fills these private fields by reflection, so no setters or constructor are needed for
     * parsing.
     */
    @SerializedName(value = "orderId")
    private String orderId;
    @SerializedName(value = "packageName")
    private String packageName;
    @SerializedName(value = "productId")
    private String productId;
    @SerializedName(value = "purchaseTime")
    private long purchaseTime;
    @SerializedName(value = "purchaseState")
    private int purchaseState;
    @SerializedName(value = "purchaseToken")
    private String purchaseToken;
    @SerializedName(value = "acknowledged")
    private boolean acknowledged;
    @SerializedName(value = "autoRenewing")
    private boolean autoRenewing;
    @SerializedName(value = "quantity")
    private int quantity;

    public final String getOrderId() {
        return this.orderId;
    }
    public final String getPackageName() {
        return this.packageName;
    }
    public final String getProductId() {
        return this.productId;
    }
    public final long getPurchaseTime() {
        return this.purchaseTime;
    }
    public final int getPurchaseState() {
        return this.purchaseState;
    }

    public final void setPurchaseState(int ppp) {
        this.purchaseState= ppp;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final boolean isAcknowledged() {
        return this.acknowledged;
    }
    /**
     * SOURCE retention drops the annotation from the class files, but its nested class is still
     * compiled as an ordinary class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseKeys {
        final class PurchaseStates {
            /**
             * A private constructor plus this instance makes PurchaseStates a singleton.
             */
            static final PurchaseStates INSTANCE = new PurchaseStates();

            private PurchaseStates() {
            }
            /**
             * The backing fields are static and not final, so the getters return their current
             * values rather than compile-time constants.
             */
            private static int first = 0;
            public final int getFirst() {
                return first;
            }

            private static int second = 1;
            public final int getSecond() {
                return second;
            }

            private static int third = 2;
            public final int getThird() {
             return third;
            }
        }


        /**
         * A field declared in an annotation type is implicitly public, static and final.
         */
        final PurchaseKeys.PurchaseStates states = PurchaseKeys.PurchaseStates.INSTANCE;

    }

}
