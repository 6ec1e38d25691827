/*
 * Bound service that gives every client the binder of one NotifiManagerServiceImpl, created lazily
 * on the first bind and reused for all later binds.
 */
package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selderex.ui.msgdistrub.NotifiManagerServiceImpl;

public class NotificationService extends Service {

    private NotifiManagerServiceImpl notifiManager;

    @Override
    public IBinder onBind(Intent paramIntent) {

        if (notifiManager == null) {
            notifiManager = new NotifiManagerServiceImpl();
        }
        return notifiManager.asBinder();
    }

}
