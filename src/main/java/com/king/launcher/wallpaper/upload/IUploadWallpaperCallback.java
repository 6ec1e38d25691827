/*
 * A Binder IPC contract for reporting an upload's outcome as a message string. On the receiving
 * side, Stub.onTransact turns transaction 1 into onUploadSuccess and transaction 2 into
 * onUploadFailure on the implementing object. On the sending side, CallbackProxy writes the
 * interface token and message into a Parcel and transacts with the same code through the remote
 * binder. asInterface chooses between the two: it returns the local object when the binder lives
 * in this process and otherwise wraps it in a proxy. Default is a no-op implementation.
 */
package com.king.launcher.wallpaper.upload;

import app.util.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploadWallpaperCallback
extends IInterface {
    public void onUploadFailure(String message) throws RemoteException;

    public void onUploadSuccess(String message) throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IUploadWallpaperCallback {
        private static final String DESCRIPTOR;

        static {
            DESCRIPTOR = StringDecoder.decode("");
        }

        /**
         * attachInterface registers this object under the descriptor so queryLocalInterface in
         * asInterface can find it without a proxy.
         */
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static IUploadWallpaperCallback getDefaultImpl() {
            return CallbackProxy.sDefaultImpl;
        }

        /**
         * A null binder yields null; a same-process binder returns the implementation directly,
         * skipping parceling.
         */
        public static IUploadWallpaperCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IUploadWallpaperCallback) {
                return (IUploadWallpaperCallback)iInterface;
            }
            return new CallbackProxy(iBinder);
        }

        /**
         * 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor; other unknown
         * codes go to Binder's default handling, and enforceInterface rejects data whose token
         * does not match.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                }
                data.enforceInterface(descriptor);
                this.onUploadFailure(data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(descriptor);
            this.onUploadSuccess(data.readString());
            reply.writeNoException();
            return true;
        }

        static class CallbackProxy
        implements IUploadWallpaperCallback {
            /**
             * Fallback target used only when transact returns false, meaning the remote did not
             * handle the code.
             */
            public static IUploadWallpaperCallback sDefaultImpl;
            private IBinder mRemote;

            CallbackProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onUploadFailure(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(message);
                    // When the remote does not handle the code and a default implementation
                    // exists, the call is served locally; otherwise readException rethrows any
                    // exception the remote reported.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUploadFailure(message);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally {
                    // Runs on every path, including the early fallback return and thrown
                    // exceptions, so both obtained parcels always go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUploadSuccess(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeString(message);
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUploadSuccess(message);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores both callbacks and has no binder, so it cannot be sent across processes.
     */
    class Default
    implements IUploadWallpaperCallback {
        @Override
        public void onUploadSuccess(String message) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onUploadFailure(String message) throws RemoteException {
        }
    }

}
