/*
 * Serves a binder through which another process can ask whether a launcher shortcut with a given
 * title is installed, and can ask for it to be installed. Both calls take the launcher from
 * LauncherCore's callback. With no launcher registered, the query answers false and the install
 * request is dropped.
 */
package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.king.launcher.ILauncherManager;
import com.king.launcher.Launcher;
import com.sys.launcher.utils.ThreadManager;

public class LauncherService2 extends Service {

    private ILauncherManager.Stub binder = new ILauncherManager.Stub() {
        @Override
        public boolean isInstalled(String title) throws RemoteException {
            Launcher launcher =  LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                final ShortcutInstaller installer = new ShortcutInstaller(title);
                return installer.isInstalled(launcher);
            }
            return false;
        }

        @Override
        public void install(String title) throws RemoteException {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                final ShortcutInstaller installer = new ShortcutInstaller(title);
                // The install is queued on ThreadManager, so the binder call returns before the
                // shortcut is added and the caller gets no outcome.
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        installer.install(launcher);
                    }
                });
            }
        }
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }    
}
