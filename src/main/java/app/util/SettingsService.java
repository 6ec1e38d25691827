/*
 * Bound Android service that answers IHDSetting queries from a private SharedPreferences file. The
 * binder and the preferences are created together on the first onBind and reused for later binds.
 */
package app.util;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.king.launcher.IHDSetting;

public class SettingsService extends Service {
    public static final String settingKey = StringDecoder.decode("");
    private static final String prefsName = StringDecoder.decode("");
    private SettingsBinder binder;
    private SharedPreferences preferences;

    class SettingsBinder extends IHDSetting.Stub {
        private SettingsBinder() {
        }

        @Override
        public boolean isSettingEnabled() throws RemoteException {
            // Guards calls made before any bind has loaded the file; a flag that is absent also
            // reads as false.
            if (SettingsService.this.preferences == null) {
                return false;
            }
            return SettingsService.this.preferences.getBoolean(StringDecoder.decode(""), false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (this.binder == null) {
            this.binder = new SettingsBinder();
            // Mode 0 is Context.MODE_PRIVATE.
            this.preferences = getSharedPreferences(prefsName, 0);
        }
        return this.binder;
    }
}
