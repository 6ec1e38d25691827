/*
 * Holds an IThemeApplyController proxy for a bound service. onServiceConnected wraps the binder
 * with Stub.asInterface and onServiceDisconnected sets it back to null, so themeController is
 * non-null only between those callbacks. Neither callback runs until the connection is passed to a
 * bind call.
 */
package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.king.launcher.theme.core.IThemeApplyController;

public class ThemeServiceConnection implements ThemeServiceHolder
{
    private static final String TAG = StringDecoder.decode("");
    private IThemeApplyController themeController;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ThemeServiceConnection.this.themeController = IThemeApplyController.Stub.asInterface(iBinder);
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            ThemeServiceConnection.this.themeController = null;
        }
    };

}
