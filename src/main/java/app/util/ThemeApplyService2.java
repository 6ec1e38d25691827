/*
 * A bound service that lets other processes ask for a theme to be applied. onBind gives the same
 * binder for the expected action and null for any other. Each applyTheme call is handed to a
 * worker thread, which creates the theme client once and applies the theme only when the client's
 * state is 0. Results go back through the remote callback as 0 for success, 1 for failure, 2 for
 * cancel and 3 when the state is not 0.
 */
package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.king.launcher.LauncherApplication;
import com.king.launcher.theme.core.ICollThemeApplyController;
import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.theme.core.ThemeBean;
import com.sys.launcher.utils.ThreadManager;

public class ThemeApplyService2 extends Service {

    public static final String ACTION_BIND = StringDecoder.decode("");
    private ThemeServiceClient themeApplier;
    private ThemeApplyBinder binder;//为了保证外部多次bindService时，通过onBind获取到同一个Binder对象

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant copes with an intent that has no action.
        if (ACTION_BIND.equals(action)) {
            if (binder == null) {
                binder = new ThemeApplyBinder();
            }
            return binder;
        }
        // Returning null gives clients that bind with any other action no interface.
        return null;
    }

    class ThemeApplyBinder extends ICollThemeApplyController.Stub {

        private ThemeApplyBinder() {
        }

        @Override
        public void applyTheme(final ThemeBean theme, final IThemeApplyCallback callback) throws RemoteException {
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + theme
                    .timestamp);
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    final Context context = LauncherApplication.getAppContext();
                    // The client is built on the first request with the application context and
                    // reused for later ones.
                    if (themeApplier == null) {
                        themeApplier = new ThemeServiceClient(context);
                    }
                    int state = themeApplier.getState();
                    Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + state + StringDecoder.decode("") + String.valueOf(callback));
                    // Any state other than 0 is answered with code 3, and the theme is not
                    // applied.
                    if (state == 0) {
                        themeApplier.applyTheme(theme, false, new ThemeApplyService.ApplyCallback() {
                            @Override
                            public void onSuccess() {
                                // A null callback means the caller asked for no result, so the
                                // outcome is dropped.
                                if (callback != null) {
                                    try {
                                        callback.onResult(0);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (callback != null) {
                                    try {
                                        callback.onResult(1);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    try {
                                        callback.onResult(2);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            try {
                                callback.onResult(3);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public String getThemeKey() {
            return AppSettings.getInstance().getThemePackageName();
        }

    }

    private static native byte xJACK();
}
