/*
 * Receiver that handles one action, compared ignoring case. It reads a parcelable recent-game bean
 * and an int type from the intent and hands both to the recent-game cache manager singleton to
 * save.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.king.launcher.game.bean.RecentGameBean;
import com.king.launcher.game.cache.RecentGameCacheManager;

public class RecentGameReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringLookup.decode("").equalsIgnoreCase(action)) {
            RecentGameBean bean  =  intent.getParcelableExtra(StringLookup.decode(""));
            // The type defaults to 1 when the extra is absent.
            int type = intent.getIntExtra(StringLookup.decode(""), 1);
            // getParcelableExtra yields null when the extra is missing; nothing is saved in that
            // case.
            if(bean != null){
                RecentGameCacheManager.getInstance().saveBeanOfType(bean, type);
            }
        }
    }
}
