/*
 * Started service whose onStartCommand builds a small list, then forwards the intent to a
 * ResultHandler from the service locator when one exists and accepts it. The return value depends
 * on the list and on whether an application context is available. Binding is not supported.
 */
package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class LauncherService extends Service {

    public static final String TAG = StringLookup.decode("");


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<String> cfg = new ArrayList<>(5);
        // Entries are added for i = 0, 2 and 4, so the list holds three entries and the empty
        // branch is not taken.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                cfg.add(StringLookup.decode("") + i);
            }
        }
        boolean started = true;
        if(cfg.isEmpty()){
            started =false;
        }else {

            ResultHandler dispatcher = ServiceLocator3.getInstance().getService(ResultHandler.class);
            // The handler may be absent from the locator, and the intent can be null when the
            // system restarts a sticky service, so both are checked before dispatch.
            if (intent != null && dispatcher != null && dispatcher.canHandle(intent)) {
                dispatcher.onActivityResult(intent, flags, startId);
            }
        }
        Context ctx = BaseApplication.getAppContext();
        // Without an application context the method returns 0 whatever happened above.
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return 0;
        }

        // 1 and 0 match Service.START_STICKY and START_STICKY_COMPATIBILITY.
        return started?1:0;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    static native int EKZC(boolean enabled);
}
