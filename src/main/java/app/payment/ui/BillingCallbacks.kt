package app.payment.ui

/*
 * The payment screen's billing callbacks, handed to BillingManager. The billing client (a stand-in, no store) never
 * answers them, and nothing in the program shows what they do with an answer: they hold their screen only.
 */

class IapInitCallback(val activity: PaymentActivity)

class PaymentClientCallback(val activity: PaymentActivity)

class PurchasesQueryCallback(val activity: PaymentActivity)

class SkuDetailsCallback(val activity: PaymentActivity, val showLoading: Boolean)

class PurchaseFlowCallback(val activity: PaymentActivity)
