package applock.service;

import android.content.Context;
import android.content.Intent;

import app.util.AppContext2;
import app.util.AppLockService;
import app.util.ServiceStarter;

/** Control of the app lock service from the password screens. */
public final class LockServiceControl {
    private LockServiceControl() {
    }

    /** A password has been saved: the lock service (which guards the locked apps) is started. */
    public static void onPasswordSaved() {
        Context context = AppContext2.getAppContext();
        if (context != null) {
            ServiceStarter.startService(context, new Intent(context, AppLockService.class));
        }
    }
}
