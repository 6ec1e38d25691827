package com.king.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHDSetting extends IInterface {
    boolean isSettingEnabled() throws RemoteException;

    public static abstract class Stub extends Binder implements IHDSetting {
        private static final String DESCRIPTOR = "com.king.launcher.IHDSetting";
        static final int TRANSACTION_isSettingEnabled = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isSettingEnabled) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = isSettingEnabled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
