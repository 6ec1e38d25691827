package com.king.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a theme app's request service, which ThemeServiceClient binds to fetch the theme the app
 * wants applied; written as aidl would generate it for calls within the process.
 */
public interface ICollThemeRequestController extends IInterface {

    ThemeBean getTheme() throws RemoteException;

    abstract class Stub extends Binder implements ICollThemeRequestController {
        private static final String DESCRIPTOR = "com.king.launcher.theme.core.ICollThemeRequestController";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICollThemeRequestController asInterface(IBinder obj) {
            return obj == null ? null : (ICollThemeRequestController) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
