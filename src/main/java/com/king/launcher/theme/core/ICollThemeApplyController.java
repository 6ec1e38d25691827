package com.king.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the second theme apply service (ThemeApplyService2 binds it for its action), through which
 * a theme is handed over to be applied and the current theme's key is read; written as aidl would generate it
 * for calls within the process.
 */
public interface ICollThemeApplyController extends IInterface {

    void applyTheme(ThemeBean theme, IThemeApplyCallback callback) throws RemoteException;

    String getThemeKey() throws RemoteException;

    abstract class Stub extends Binder implements ICollThemeApplyController {
        private static final String DESCRIPTOR = "com.king.launcher.theme.core.ICollThemeApplyController";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICollThemeApplyController asInterface(IBinder obj) {
            return obj == null ? null : (ICollThemeApplyController) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
