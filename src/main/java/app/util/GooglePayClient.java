/*
 * Wraps the Play Billing client for subscriptions. connect() opens the connection and retries with
 * doubling delays through scheduleReconnect. loadProductDetails() fills caller-supplied
 * SubscribeDetail entries with prices and offer tokens, kept in a 30-minute cache, and
 * launchPurchase() opens the purchase sheet. The library then calls onPurchasesUpdated, which
 * copies order data into the detail saved by launchPurchase and hands the purchases to
 * handlePurchases, where new purchases are acknowledged. Results go both to PayReporter and to
 * listener callbacks as numeric codes, with a band per stage added to the library response code
 * (10000 purchase result, 20000 launch, 30000 setup, 40000 product load, 50000 acknowledgement);
 * every purchase call needs a ready client, so connect() must finish setup first.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mobile.payment.bean.SubscribeDetail;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registered as both the connection-state listener and the purchase listener of the single
 * BillingClient it builds, so all library callbacks land in this one instance and share its
 * fields.
 */
public final class GooglePayClient implements BillingClientStateListener, PurchasesUpdatedListener {

    private BillingClient billingClient;

    // 重连机制
    private int retryCount = 0;
    /**
     * Delay before the next reconnect attempt; scheduleReconnect doubles it after each scheduling,
     * so attempts wait 1 s, 2 s, 4 s and so on, and resetRetry puts it back to 1000 ms.
     */
    private long retryDelay = 1000L; // 初始延迟时间
    /**
     * Cap for the doubling: 1000 ms doubled ten times would be 1,024,000 ms, so from that step on
     * the delay stays at 900,000 ms.
     */
    private static final long MAX_DELAY = 15 * 60 * 1000L; // 最大延迟时间

    // 缓存机制
    private List<SubscribeDetail> cachedDetails;  // 缓存的订阅详情
    /**
     * Set only after a non-empty successful product query; together with CACHE_DURATION it decides
     * whether loadProductDetails may answer from cachedDetails.
     */
    private long lastLoadTime;  // 最后一次加载时间
    private static final long CACHE_DURATION = 30 * 60 * 1000L; // 30分钟缓存

    private int subscribeFlag;

    /**
     * Callback from the latest connect() call; setup success reaches it as onCancel(), and giving
     * up on reconnects reaches it as onResult(code).
     */
    private Callback connectListener;

    /**
     * Detail of the purchase most recently started by launchPurchase; purchase callbacks write
     * order ID, time and state into it and pass it to the reporter, so the reporter receives null
     * if an update arrives before any launch.
     */
    private SubscribeDetail currentDetail;
    private PurchaseListener purchaseListener;

    /**
     * Main-thread handler used only to delay reconnect attempts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Library callback for the outcome of a billing flow. Both branches copy the first purchase's
     * order ID, time and state into currentDetail before reporting; only the OK branch continues
     * to handlePurchases, which also deals with a null or empty list.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        String message = billingResult.getDebugMessage();
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.INSTANCE.error("GooglePayClient", "购买操作的完成回调, message:" + message);
            if (purchases != null && !purchases.isEmpty()) {
                Purchase purchase = purchases.get(0);
                if (currentDetail != null) {
                    currentDetail.setOrderId(purchase.getOrderId());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseTime(purchase.getPurchaseTime());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseState(purchase.getPurchaseState());
                }
            }
            PayReporter.INSTANCE.getReporter().reportPurchaseResult(currentDetail);
            handlePurchases(purchases);
        } else {
            Logger.INSTANCE.error("GooglePayClient", "购买操作的回调失败:" + responseCode + ", message:" + message);
            if (purchases != null && !purchases.isEmpty()) {
                Purchase purchase = purchases.get(0);
                if (currentDetail != null) {
                    currentDetail.setOrderId(purchase.getOrderId());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseTime(purchase.getPurchaseTime());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseState(purchase.getPurchaseState());
                }
            }
            // Failures are offset by 10000, e.g. a user cancel (response code 1) becomes 10001 for
            // both the reporter and the listener.
            int code = responseCode + 10000;
            PayReporter.INSTANCE.getReporter().reportFailure(code, currentDetail);
            if (purchaseListener != null) {
                purchaseListener.onProgress(code);
            }
        }
    }

    /**
     * Connection lost after setup: retries with the fixed code 31000, which is what gets reported
     * if retries are exhausted.
     */
    @Override
    public void onBillingServiceDisconnected() {
        scheduleReconnect(31000);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int reason = billingResult.getResponseCode();
        if (reason == BillingClient.BillingResponseCode.OK) {
            Logger.INSTANCE.error("GooglePayClient", "付费链接成功");
            PayReporter.INSTANCE.getReporter().reportConnected();
            // Success is signalled through onCancel on the connect callback; retry state is not
            // reset here, only resetRetry does that.
            if (connectListener != null) {
                connectListener.onCancel();
            }
        } else {
            Logger.INSTANCE.error("GooglePayClient", "付费链接失败，reason:" + reason);
            // Setup errors become 30000 plus the response code, e.g. BILLING_UNAVAILABLE (3) gives
            // 30003, carried into scheduleReconnect in case it has to give up.
            int code = reason + 30000;
            scheduleReconnect(code);
        }
    }

    /**
     * Gives up once retryCount exceeds 3, reporting the passed code and handing it to
     * connectListener.onResult; otherwise posts startConnection on the main thread after
     * retryDelay and doubles the delay for next time.
     */
    private void scheduleReconnect(int code) {
        Logger.INSTANCE.error("GooglePayClient", "付费链接已断开，重新连接，最大次数3次");
        // retryCount is raised only by connect() and cleared by resetRetry, so this tests how many
        // connect() calls happened since the last reset.
        if (retryCount > 3) {
            PayReporter.INSTANCE.getReporter().reportFailure(code);
            if (connectListener != null) {
                connectListener.onResult(code);
            }
            return;
        }
        handler.postDelayed(() -> {
            // Checked inside the runnable because the client is read when the delay elapses, not
            // when the retry was scheduled.
            if (billingClient != null) {
                billingClient.startConnection(GooglePayClient.this);
            }
        }, retryDelay);

        // 指数退避
        retryDelay = Math.min(retryDelay * 2, MAX_DELAY);
    }

    /**
     * Counts the attempt, remembers the callback, builds the client once from the application
     * context and starts connecting; the outcome arrives later in onBillingSetupFinished. If the
     * context is null the client stays null, nothing starts and the callback is never called.
     */
    public void connect(Callback connectListener) {
        retryCount++;
        this.connectListener = connectListener;
        if (billingClient == null) {
            Context context = BaseApplication.getAppContext();
            billingClient = (context != null) ? BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build() : null;
        }
        if (billingClient != null) {
            billingClient.startConnection(this);
        }
        subscribeFlag = 0;
    }

    /**
     * Restores the counter and the 1000 ms delay; without it, after four connect() calls every
     * later disconnection gives up at once because 4 > 3.
     */
    public void resetRetry() {
        retryCount = 0;
        retryDelay = 1000L;
    }

    /**
     * Resolves subscription product details and writes price, currency, offer token and the raw
     * ProductDetails back into the same caller objects. Every path ends in one listener call:
     * onResult with 41000 when not ready, 42000 when nothing comes back, or 40000 plus the
     * response code; onSubscriptionsLoaded otherwise.
     */
    public void loadProductDetails(List<SubscribeDetail> subDetailList, SubscribeListener loadListener) {
        if (!isClientReady()) {
            PayReporter.INSTANCE.getReporter().reportLoadFailure(41000);
            loadListener.onResult(41000);
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // A null product ID throws NullPointerException here, before the cache is consulted.
        for (SubscribeDetail subDetail : subDetailList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(Objects.requireNonNull(subDetail.getProductId()))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            productList.add(product);
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // 检查缓存
        if (cachedDetails != null && !hasChangedProducts(subDetailList) && System.currentTimeMillis() - lastLoadTime < CACHE_DURATION) {
            // Reached only with a previous success, product IDs that hasChangedProducts accepts,
            // and under 1,800,000 ms since lastLoadTime; the cached list is returned instead of
            // the caller's.
            Logger.INSTANCE.error("GooglePayClient", "从缓存中获取商品列表成功");
            PayReporter.INSTANCE.getReporter().reportProductsLoaded();
            loadListener.onSubscriptionsLoaded(cachedDetails);
            return;
        }

        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {

                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.INSTANCE.error("GooglePayClient", "获取商品列表成功");
                    // An OK result with an empty list is treated as failure 42000 and leaves the
                    // cache unchanged.
                    if (!productDetailsList.isEmpty()) {
                        // Matches by product ID; entries with no returned product keep whatever
                        // fields they already had.
                        for (SubscribeDetail subDetail : subDetailList) {
                            for (ProductDetails product : productDetailsList) {
                                if (Objects.equals(subDetail.getProductId(), product.getProductId())) {
                                    subDetail.setProductDetails(product);
                                    // 获取价格等信息
                                    subDetail.setFormattedPrice(getFormattedPrice(product));
                                    // Stored as text, e.g. 4990000 micros becomes 4.99 and then
                                    // "4.99".
                                    subDetail.setPriceAmount(getPriceAmount(product) + "");
                                    subDetail.setPriceCurrencyCode(getPriceCurrencyCode(product));
                                    subDetail.setOfferToken(getFirstOfferToken(product));
                                }
                            }
                        }
                        // 在成功加载完成时更新缓存
                        cachedDetails = subDetailList;
                        // The cache holds a reference to the caller's list, so later changes the
                        // caller makes to those objects show up in cache hits.
                        lastLoadTime = System.currentTimeMillis();
                        PayReporter.INSTANCE.getReporter().reportProductsLoaded();
                        loadListener.onSubscriptionsLoaded(subDetailList);
                    } else {
                        Logger.INSTANCE.error("GooglePayClient", "获取商品列表成功，但是sku为0");
                        PayReporter.INSTANCE.getReporter().reportLoadFailure(42000);
                        loadListener.onResult(42000);
                    }
                } else {
                    // Error codes shift by 40000, e.g. SERVICE_UNAVAILABLE (2) becomes 40002.
                    int code = responseCode + 40000;
                    Logger.INSTANCE.error("GooglePayClient", "获取商品列表失败，reason:" + code);
                    PayReporter.INSTANCE.getReporter().reportLoadFailure(code);
                    loadListener.onResult(code);
                }
            });
        }
    }

    /**
     * Returns true as soon as any new entry and any cached entry have different product IDs, and
     * false when cachedDetails is null or every pair matches, e.g. one cached A against one new A.
     */
    private boolean hasChangedProducts(List<SubscribeDetail> newDetails) {
        // 检查当前缓存的商品列表是否与新的不同
        for (SubscribeDetail newDetail : newDetails) {
            if (cachedDetails != null) {
                for (SubscribeDetail cached : cachedDetails) {
                    if (!Objects.equals(newDetail.getProductId(), cached.getProductId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks every offer and its pricing phases in order and returns the first phase with a
     * non-zero price, so a leading free-trial phase at 0 micros is skipped; empty string when none
     * is paid.
     */
    private String getFormattedPrice(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : offerDetailsList) {
                List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    if (pricingPhase.getPriceAmountMicros() > 0L) {
                        return pricingPhase.getFormattedPrice();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same walk as getFormattedPrice, converting micros to units: 4990000 / 1000000 = 4.99;
     * returns 0 when nothing is paid.
     */
    private double getPriceAmount(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : offerDetailsList) {
                List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    if (pricingPhase.getPriceAmountMicros() > 0L) {
                        return (double) pricingPhase.getPriceAmountMicros() / 1000000;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Takes the first non-empty currency code, free phases included, since it tests the code
     * rather than the price.
     */
    private String getPriceCurrencyCode(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : offerDetailsList) {
                List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    if (pricingPhase.getPriceCurrencyCode().length() > 0) {
                        return pricingPhase.getPriceCurrencyCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Token of the first offer in library order, or empty string when there are no offers;
     * launchPurchase rejects the empty token with 22000.
     */
    private String getFirstOfferToken(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
        if (offerDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : offerDetailsList) {
                return offerDetails.getOfferToken();
            }
        }
        return "";
    }

    /**
     * Stores the listener and detail before any check, so a later onPurchasesUpdated has them even
     * if this call fails early. Checks run in a fixed order: subscription support 23000, readiness
     * 21000, missing offer token 22000, missing ProductDetails 24000; a null client fails the
     * support check first and so reports 23000.
     */
    public void launchPurchase(Activity activity, SubscribeDetail subscribeDetail, PurchaseListener listener) {
        purchaseListener = listener;
        currentDetail = subscribeDetail;
        if (!isSubscriptionSupported()) {
            PayReporter.INSTANCE.getReporter().reportLaunchFailure(23000, subscribeDetail);
            listener.onProgress(23000);
            return;
        }
        if (!isClientReady()) {
            PayReporter.INSTANCE.getReporter().reportLaunchFailure(21000, subscribeDetail);
            listener.onProgress(21000);
            return;
        }
        String offerToken = subscribeDetail.getOfferToken();
        if ((offerToken == null) || (offerToken.length() == 0)) {
            // 先上传埋点信息
            PayReporter.INSTANCE.getReporter().reportLaunchFailure(22000, subscribeDetail);
            listener.onProgress(22000);
            return;
        }
        ProductDetails productDetails = subscribeDetail.getProductDetails();
        if (productDetails == null) {
            // 先上传埋点信息
            PayReporter.INSTANCE.getReporter().reportLaunchFailure(24000, subscribeDetail);
            listener.onProgress(24000);
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // One product per flow, pairing the stored ProductDetails with the offer token picked in
        // loadProductDetails.
        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setOfferToken(offerToken).setProductDetails(productDetails).build();
        productDetailsParamsList.add(productDetailsParams);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

        // The returned result only says whether the sheet opened; the purchase outcome comes later
        // through onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);

        int reason = billingResult.getResponseCode();
        if (reason == BillingClient.BillingResponseCode.OK) {
            Logger.INSTANCE.error("GooglePayClient", "吊起成功！！！");
            PayReporter.INSTANCE.getReporter().reportLaunched(subscribeDetail);
            // onFinish means the sheet launched, not that anything was bought.
            listener.onFinish();
        } else {
            Logger.INSTANCE.error("GooglePayClient", "吊起失败！！！ reason:" + reason);
            // Launch errors add 20000, e.g. ITEM_ALREADY_OWNED (7) gives 20007.
            int code = reason + 20000;
            PayReporter.INSTANCE.getReporter().reportLaunchFailure(code, subscribeDetail);
            listener.onProgress(code);
        }
    }

    /**
     * Handles each purchase by state, writing its fields into currentDetail so the last purchase
     * in the list wins. PURCHASED items are acknowledged when needed and end in onStart; PENDING
     * and UNSPECIFIED_STATE end in onProgress; a null or empty list reports 13000.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (currentDetail != null) {
                    currentDetail.setOrderId(purchase.getOrderId());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseTime(purchase.getPurchaseTime());
                }
                if (currentDetail != null) {
                    currentDetail.setPurchaseState(purchase.getPurchaseState());
                }

                int purchaseState = purchase.getPurchaseState();
                switch (purchaseState) {
                    case Purchase.PurchaseState.PURCHASED -> {
                        Logger.INSTANCE.error("GooglePayClient", "购买成功");
                        //购买成功，确认购买
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            acknowledgePurchase(purchaseToken, responseCode -> {
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    Logger.INSTANCE.error("GooglePayClient", "购买成功，确认购买成功！！！");
                                    PayReporter.INSTANCE.getReporter().reportPurchased(currentDetail);
                                    PayReporter.INSTANCE.getReporter().reportAcknowledged(currentDetail);
                                    if (purchaseListener != null) {
                                        purchaseListener.onStart();
                                    }
                                } else {
                                    Logger.INSTANCE.error("GooglePayClient", "购买成功，确认购买失败 " + responseCode);
                                    int code = responseCode + 50000;
                                    PayReporter.INSTANCE.getReporter().reportAckFailure(code, currentDetail);
                                    if (purchaseListener != null) {
                                        purchaseListener.onProgress(code);
                                    }
                                }
                                return Unit.INSTANCE;
                            });
                        } else {
                            // Already acknowledged, so report and notify at once without another
                            // round trip.
                            PayReporter.INSTANCE.getReporter().reportPurchased(currentDetail);
                            PayReporter.INSTANCE.getReporter().reportAcknowledged(currentDetail);
                            if (purchaseListener != null) {
                                purchaseListener.onStart();
                            }
                        }
                    }
                    case Purchase.PurchaseState.PENDING -> {
                        // The reporter gets 11000 while the listener gets 12000, so the listener
                        // can tell a waiting payment apart from the failure case below.
                        PayReporter.INSTANCE.getReporter().reportFailure(11000, currentDetail);
                        if (purchaseListener != null) {
                            purchaseListener.onProgress(12000);// 有等待状态
                        }
                        Logger.INSTANCE.error("GooglePayClient", "购买等待付款");
                    }
                    case Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        Logger.INSTANCE.error("GooglePayClient", "购买失败");
                        // 购买失败
                        PayReporter.INSTANCE.getReporter().reportFailure(11000, currentDetail);
                        if (purchaseListener != null) {
                            purchaseListener.onProgress(11000);
                        }
                    }

                    // Any other state value passes with no report and no callback.
                    default -> {
                    }
                }
            }
            return;
        } else {
            PayReporter.INSTANCE.getReporter().reportFailure(13000, currentDetail);
            if (purchaseListener != null) {
                purchaseListener.onProgress(13000);
            }
        }
    }

    // 补单
    public void replenishPurchase(PurchaseData purchaseDetail, PurchaseCallback listener) {
        // Acknowledges a purchase recorded elsewhere by its token; the listener is called only on
        // success, while failures, 51000 for an empty token or 50000 plus the response code, go
        // only to the reporter.
        String purchaseToken = purchaseDetail.getPurchaseToken();
        if (!TextUtils.isEmpty(purchaseToken)) {
            acknowledgePurchase(Objects.requireNonNull(purchaseToken), responseCode -> {
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.INSTANCE.error("GooglePayClient", "补单成功！！！");
                    PayReporter.INSTANCE.getReporter().reportReplenish(purchaseDetail);
                    listener.onPurchase(purchaseDetail);
                } else {
                    Logger.INSTANCE.error("GooglePayClient", "补单失败 " + responseCode);
                    int code = responseCode + 50000;
                    PayReporter.INSTANCE.getReporter().reportFailure(code, purchaseDetail);
                }
                return Unit.INSTANCE;
            });
        } else {
            PayReporter.INSTANCE.getReporter().reportFailure(51000, purchaseDetail);
        }
    }

    /**
     * Sends the acknowledgement and passes the response code to the callback; when the client is
     * not ready the callback runs at once with SERVICE_UNAVAILABLE, so callers take their failure
     * branch without a separate check.
     */
    private void acknowledgePurchase(String purchaseToken, Function1<? super Integer, Unit> callback) {
        if (isClientReady()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            if (billingClient != null) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if (callback != null) {
                        callback.invoke(billingResult.getResponseCode());
                    }
                });
            }
        } else if (callback != null) {
            callback.invoke(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
        }
    }

    /**
     * Lists owned subscriptions; a not-ready client and a non-OK result both end in
     * onPurchasesCleared, so the listener cannot tell them apart.
     */
    public void queryPurchases(PurchaseQueryListener listener) {
        if (isClientReady()) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            if (billingClient != null) {
                billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onPurchasesUpdated(purchases);
                    } else {
                        listener.onPurchasesCleared();
                    }
                });
            }
        } else {
            listener.onPurchasesCleared();
        }
    }

    /**
     * Ends the connection but keeps the client object, so a later connect() reuses it.
     */
    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * False whenever the client is null or the feature check does not return OK.
     */
    public boolean isSubscriptionSupported() {
        BillingResult result = (billingClient != null) ? billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS) : null;
        return result != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Ready means the connection started by connect() finished setup successfully and has not
     * since been lost.
     */
    public boolean isClientReady() {
        return (billingClient != null) && (billingClient.isReady());
    }
}
