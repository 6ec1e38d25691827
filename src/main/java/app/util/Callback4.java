/*
 * Callback for purchase results and completion; EmptyCallback.notifyComplete does nothing with the
 * callback it is given.
 */
package app.util;

import java.util.List;

public interface Callback4 {
    void onComplete();

    void onResults(

            List<PurchaseData> purchaseDataList);

    final class EmptyCallback {
        public static void notifyComplete(Callback4 callback) {
        }
    }


}
