package com.king.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which the theme apply service reports how applying a theme ended
 * (0 applied, 1 failed, 2 cancelled), written as aidl would generate it for calls within the process.
 */
public interface IThemeApplyCallback extends IInterface {

    void onResult(int status) throws RemoteException;

    abstract class Stub extends Binder implements IThemeApplyCallback {
        private static final String DESCRIPTOR = "com.king.launcher.theme.core.IThemeApplyCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IThemeApplyCallback asInterface(IBinder obj) {
            return obj == null ? null : (IThemeApplyCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
