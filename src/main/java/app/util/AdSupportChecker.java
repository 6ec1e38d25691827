package app.util;

import com.mobile.payment.bean.SubscribeDetail;

/**
 * The subscription (VIP) core: it holds the subscription that a verified purchase brought in
 * (PurchaseDetailCallback saves it after the billing client reports the purchase), and answers from
 * it whether the user is subscribed, so ad-free, and whether ads are supported. It also hands the
 * payment screens their store, texts and event tracker. With no purchase the user is not subscribed.
 */
public final class AdSupportChecker {
    public static final AdSupportChecker INSTANCE = new AdSupportChecker();

    private final KeyValueStore3 keyValueStore = new SharedPrefsStore();
    private final StringProvider provider = (key, defaultValue) -> CloudConfigManager.getInstance().getString(key, defaultValue);
    private volatile SubscribeDetail subscription;

    private AdSupportChecker() {
    }

    public static AdSupportChecker getInstance() {
        return INSTANCE;
    }

    public KeyValueStore3 getKeyValueStore() {
        return keyValueStore;
    }

    public StringProvider getProvider() {
        return provider;
    }

    public EventTracker getEventTracker() {
        return EventTracker.INSTANCE;
    }

    /** Keeps the subscription detail that a purchase filled in. */
    public void saveDetail(SubscribeDetail detail) {
        Preconditions3.checkNotNull(detail, "detail");
        subscription = detail;
    }

    public static boolean isSubscribed() {
        SubscribeDetail detail = INSTANCE.subscription;
        return detail != null && detail.isSubscribed();
    }

    public static boolean isAdFree() {
        return isSubscribed();
    }

    public static boolean isAvailable() {
        return isSubscribed();
    }

    /** Ads are shown to users who are not subscribed. */
    public static boolean isSupported() {
        return !isSubscribed();
    }
}
