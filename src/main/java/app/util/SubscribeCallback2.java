/*
 * Callback that receives loaded subscription details and changes to a count.
 */
package app.util;

import com.mobile.payment.bean.SubscribeDetail;

import java.util.List;

public interface SubscribeCallback2 {
    
    void onDetailsLoaded(List<SubscribeDetail> details);
    
    void onCountChanged(int count);


}
