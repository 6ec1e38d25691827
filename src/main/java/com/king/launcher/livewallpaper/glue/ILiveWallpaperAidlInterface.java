/*
 * Declares a Binder interface for registering an ILiveWallpaperCallback under a package name, with
 * a receiving Stub and a no-op Default. Stub.onTransact answers interface queries with its
 * descriptor. For code 1 it checks the token, reads a string and then a binder, in that order,
 * wraps the binder through ILiveWallpaperCallback.Stub.asInterface and passes both to
 * registerCallback. Any other code goes to Binder.
 */
package com.king.launcher.livewallpaper.glue;

import app.util.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveWallpaperAidlInterface extends IInterface {
    void registerCallback(String packageName, ILiveWallpaperCallback callback)
            throws RemoteException;

    abstract class Stub extends Binder implements ILiveWallpaperAidlInterface {
        private static final String DESCRIPTOR = StringDecoder.decode("");

        public Stub() {
            // Attaching itself lets queryLocalInterface hand this object to same-process callers,
            // so they skip parceling.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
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
                    // Fails the call when the sender's interface token does not match DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(data.readString(), ILiveWallpaperCallback.Stub.asInterface(data.readStrongBinder()));
                    // Marks success in the reply so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

    }

    class Default implements ILiveWallpaperAidlInterface {
        @Override
        public void registerCallback(String packageName, ILiveWallpaperCallback callback) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
