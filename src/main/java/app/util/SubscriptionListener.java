/*
 * Callback with two events: onStart, and onDetailsLoaded, which receives a list of
 * SubscribeDetail.
 */
package app.util;

import com.mobile.payment.bean.SubscribeDetail;

import java.util.List;

public interface SubscriptionListener {
    void onStart();

    void onDetailsLoaded(List<SubscribeDetail> list);

    final class ListenerUtils {
        public static void register(SubscriptionListener listener) {

        }

    }

}
