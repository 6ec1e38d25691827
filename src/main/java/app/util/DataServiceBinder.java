/*
 * Binds to DataEssService through AIDL and stores the remote interface in a public static field.
 * Once connected, it passes the remote session id to EventReporter3. The field is cleared on
 * disconnect.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.firebase.data.event.base.DataEssService;
import com.firebase.data.event.base.IMyAidlInterface;

public class DataServiceBinder {
    public static IMyAidlInterface service;
    private static ServiceConnection connection;

    public static void bind(Context context) {
        // Each call replaces the stored connection, so this class holds only the most recent one.
        connection =
                new ServiceConnection() {
                    public void onServiceConnected(
                            ComponentName name, IBinder boundService) {
                        service = IMyAidlInterface.Stub.asInterface(
                                boundService);
                        AppLog2.error("=======================onServiceBinded==================");
                        try {
                            // This remote call can throw RemoteException if the service process
                            // dies; the exception is only printed, and setSessionId is then
                            // skipped.
                            EventReporter3.getInstance().setSessionId(service.getSessionId());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onServiceDisconnected(ComponentName name) {
                        AppLog2.error("=======================onServiceDisconnected==================");
                        service = null;
                    }
                };

        // BIND_AUTO_CREATE starts the service if needed. The returned flag only says whether the
        // bind request was accepted. The interface arrives later in onServiceConnected, so service
        // stays null until then.
        boolean bind = context.bindService(
                new Intent(context, DataEssService.class),
                connection, Context.BIND_AUTO_CREATE);
        AppLog2.error("bindService:" + bind);
    }
}
