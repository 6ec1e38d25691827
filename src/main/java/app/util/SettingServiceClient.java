/*
 * Answers feature and policy queries by calling a remote ISetting service that is bound in the
 * constructor. The ServiceConnection callbacks set and clear the shared service field, and both
 * queries read it. Results are therefore false until binding completes and after a disconnect. A
 * RemoteException also produces false, and the per-policy query also reports it through Logger7.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.king.launcher.ISetting;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class SettingServiceClient implements FeatureGate {
    private static final String TAG = StringDecoder.decode("");
    private Context context;

    /**
     * Null until onServiceConnected runs and set back to null on disconnect. Each query checks it
     * before calling.
     */
    private com.king.launcher.ISetting service;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            // asInterface turns the raw binder into an ISetting proxy, or returns the local object
            // when the service runs in the same process.
            service = ISetting.Stub.asInterface(arg1);

        }
    };

    public SettingServiceClient(Context context) {
        this.context = context;
        // Binding is asynchronous, so service is still null when the constructor returns.
        // BIND_AUTO_CREATE creates the service if it is not running.
        context.bindService(new Intent(context, SettingService.class), connection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public boolean isEnabled() {
        Context appContext = BaseApplication.getAppContext();
        boolean enabled;
        // The remote call is made only when there is no application context or its package name is
        // non-null.
        if (appContext == null || appContext.getPackageName() != null) {
            if (service != null) {
                try {
                    enabled = service.isFeatureEnabled();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed remote call counts as disabled rather than propagating.
                    enabled = false;
                }
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }

        HashSet<String> condition = new HashSet<>(6);
        condition.add(StringDecoder.decode(""));
        condition.add(StringDecoder.decode(""));
        if (!condition.isEmpty()) {
            condition.add(StringDecoder.decode(""));
            return enabled;
        } else {
            return false;
        }
    }

    @Override
    public boolean isEnabled(String policy) {
        boolean decision = false;
        // Below JELLY_BEAN the service is never asked, so every policy reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (service != null) {
                try {
                    decision = service.isPolicyEnabled(policy);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // decision stays false; the report carries the policy name and the exception
                    // message.
                    Logger7.report(TAG, StringDecoder.decode("") + policy + StringDecoder.decode("") + e.getMessage());
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return decision;
    }
}
