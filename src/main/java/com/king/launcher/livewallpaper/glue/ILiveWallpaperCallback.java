/*
 * Declares the Binder callback that carries an int state, with a receiving Stub and a sending
 * Proxy2. Stub.asInterface turns an IBinder into a callback: it returns the local object when the
 * binder lives in this process, and a Proxy2 otherwise. Proxy2.notifyState writes the token and
 * the state, sends code 1 and waits. On the other side, onTransact checks the token, reads the int
 * and calls notifyState. The static sDefaultImpl, shared by all proxies, is consulted only when a
 * transaction goes unhandled.
 */
package com.king.launcher.livewallpaper.glue;

import app.util.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveWallpaperCallback extends IInterface {
    void notifyState(int state) throws RemoteException;

    abstract class Stub extends Binder implements ILiveWallpaperCallback {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static ILiveWallpaperCallback asInterface(IBinder obj) {
            // A null binder yields null, so registerCallback can receive a null callback.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILiveWallpaperCallback))) {
                return ((ILiveWallpaperCallback) iin);
            }
            return new ILiveWallpaperCallback.Stub.Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyState(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements ILiveWallpaperCallback {
            /**
             * Shared fallback for every Proxy2; while it is null, an unhandled transaction falls
             * through to readException.
             */
            public static ILiveWallpaperCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyState(int state) throws RemoteException {
                // Both parcels come from a pool and are returned in the finally block, whether the
                // call succeeds, falls back or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(state);
                    // Flags 0 make a blocking two-way call; false means the remote side did not
                    // handle code 1.
                    boolean _status = mRemote.transact(1, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyState(state);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        public static ILiveWallpaperCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    class Default implements ILiveWallpaperCallback {
        @Override
        public void notifyState(int state) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
