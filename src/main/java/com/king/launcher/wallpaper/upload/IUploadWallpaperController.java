/*
 * A Binder IPC contract for starting a wallpaper upload and polling its status. Transaction 1 is
 * getStatus, whose int travels back in the reply after the exception header. Transaction 2 is
 * startUpload. It carries an optional Intent, preceded by a 1 or 0 presence flag, and then the
 * callback's binder. The receiving Stub rebuilds that binder into an IUploadWallpaperCallback so
 * the outcome can be reported back. Stub.onTransact and ControllerProxy must write and read these
 * fields in the same order with the same codes.
 */
package com.king.launcher.wallpaper.upload;

import app.util.StringDecoder;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploadWallpaperController
extends IInterface {
    public int getStatus() throws RemoteException;

    public void startUpload(Intent intent, IUploadWallpaperCallback callback) throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IUploadWallpaperController {
        private static final String DESCRIPTOR;

        static {
            DESCRIPTOR = StringDecoder.decode("");
        }

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        public static IUploadWallpaperController getDefaultImpl() {
            return ControllerProxy.sDefaultImpl;
        }

        public static IUploadWallpaperController asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IUploadWallpaperController) {
                return (IUploadWallpaperController)iInterface;
            }
            return new ControllerProxy(iBinder);
        }

        /**
         * The stub is itself the Binder, so it returns itself, whereas the proxy returns the
         * remote binder it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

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
                // A flag of 0 means the proxy sent no Intent, so null is passed on; any nonzero
                // flag means an Intent parcel follows.
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                // The callback binder is read after the Intent, matching the proxy's write order;
                // a null binder gives a null callback through asInterface.
                this.startUpload(intent, IUploadWallpaperCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(descriptor);
            int status = this.getStatus();
            // The exception header is written before the status, which is the order the proxy
            // reads them in with readException and then readInt.
            reply.writeNoException();
            reply.writeInt(status);
            return true;
        }

        static class ControllerProxy
        implements IUploadWallpaperController {
            public static IUploadWallpaperController sDefaultImpl;
            private IBinder mRemote;

            ControllerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    int status;
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // When the remote does not handle code 1 and a default implementation is set,
                    // the status comes from that default instead of the reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        status = Stub.getDefaultImpl().getStatus();
                        return status;
                    }
                    reply.readException();
                    status = reply.readInt();
                    return status;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startUpload(Intent intent, IUploadWallpaperCallback iUploadWallpaperCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // For example, a non-null Intent writes 1 followed by its contents, and a null
                    // Intent writes only 0, which the stub reads back as null.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the receiving stub turns
                    // back into a null callback.
                    data.writeStrongBinder(iUploadWallpaperCallback != null ? iUploadWallpaperCallback.asBinder() : null);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startUpload(intent, iUploadWallpaperCallback);
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally {
                    // Both parcels are recycled on every exit, including the fallback return and
                    // exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default
    implements IUploadWallpaperController {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int getStatus() throws RemoteException {
            // The no-op implementation reports status 0 and ignores upload requests.
            return 0;
        }

        @Override
        public void startUpload(Intent intent, IUploadWallpaperCallback iUploadWallpaperCallback) throws RemoteException {
        }
    }

}
