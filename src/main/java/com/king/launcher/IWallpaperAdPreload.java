/*
 * Defines a Binder interface with two calls, preloadAd and releaseAd, plus the usual Stub and
 * Proxy pair. A caller turns an IBinder into the interface through Stub.asInterface. That returns
 * the local Stub when it lives in this process, and otherwise wraps the Binder in Proxy2. Proxy2
 * writes the interface token, sends transaction code 1 or 2 and reads back any exception.
 * Stub.onTransact checks that token and dispatches the same codes to the subclass that implements
 * the methods.
 */
package com.king.launcher;

import app.util.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWallpaperAdPreload extends IInterface {
    void preloadAd() throws RemoteException;

    public static abstract class Stub extends Binder implements IWallpaperAdPreload {
        /**
         * Checks incoming tokens and answers INTERFACE_TRANSACTION. It must equal the token Proxy2
         * writes and the one attached in the constructor, or enforceInterface throws and
         * queryLocalInterface finds nothing.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");

        static class  Proxy2 implements IWallpaperAdPreload{

            /**
             * Fallback that is read through Stub.getDefaultImpl and used only when the remote side
             * does not handle a transaction.
             */
            public static IWallpaperAdPreload sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void preloadAd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // Flag 0 makes this a blocking two-way call. A false return means the remote
                    // did not handle code 1, and only then is the call passed to a non-null
                    // default implementation.
                    if (!mRemote.transact(1, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().preloadAd();
                        return;
                    }
                    // Rethrows any exception the remote onTransact wrote into the reply, so remote
                    // failures surface to the caller.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // Same pattern as preloadAd, with code 2, which must stay equal to
                    // TRANSACTION_releaseAd.
                    if (!mRemote.transact(2, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().releaseAd();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Proxy2 hard-codes these values in its transact calls, so changing one here without
         * changing the proxy breaks dispatch.
         */
        static final int TRANSACTION_preloadAd = 1;
        static final int TRANSACTION_releaseAd = 2;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            String descriptor = DESCRIPTOR;

            switch (code) {
                case TRANSACTION_preloadAd:
                    data.enforceInterface(descriptor);
                    preloadAd();
                    reply.writeNoException();
                    return true;

                case TRANSACTION_releaseAd:
                    data.enforceInterface(descriptor);
                    releaseAd();
                    reply.writeNoException();
                    return true;

                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            // Unknown codes go to Binder, which handles system transactions and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }

        public Stub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IWallpaperAdPreload asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A matching local interface means the Binder is a Stub in this process, so calls skip
            // marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IWallpaperAdPreload)) {
                return new Proxy2(obj);
            }
            return (IWallpaperAdPreload) iin;
        }

        public static IWallpaperAdPreload getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    void releaseAd() throws RemoteException;

    /**
     * Each method does nothing, and asBinder returns null.
     */
    public static class Default implements IWallpaperAdPreload {
        @Override
        public void preloadAd() throws RemoteException {
        }

        @Override
        public void releaseAd() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
