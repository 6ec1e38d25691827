/*
 * On any received broadcast, asks the CloudConfigManager singleton to run fetchEveryFourHours and
 * then scheduleFetch.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CloudConfigManager.getInstance().fetchEveryFourHours();
        CloudConfigManager.getInstance().scheduleFetch();
    }
}
