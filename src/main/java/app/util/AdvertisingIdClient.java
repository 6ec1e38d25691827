/*
 * Reads the device advertising identifier and limit-tracking flag from a bound service, off the
 * main thread. fetchAdInfo binds through bindAdService and turns the binder into an
 * AdvertisingIdInterface with asInterface, which wraps remote binders in AdvertisingIdProxy. It
 * then makes two calls and unbinds afterwards. Results go into the singleton's fields only when a
 * non-empty identifier comes back, so a failed fetch leaves the earlier values in place.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.selderex.gaid.AdvertisingIdInterface;

public class AdvertisingIdClient {
    /**
     * Starts empty and is replaced only by a non-empty identifier from fetchAdInfo.
     */
    private String advertisingId = "";
    private boolean limitTracking = false;
    private static AdvertisingIdClient instance = null;

    /**
     * Returns null without binding when getPackageInfo throws for the looked-up package, for
     * example when it is not installed. It also returns null when bindService reports failure or
     * raises a SecurityException. Only a connection whose bind was accepted is returned, and the
     * caller must unbind it.
     */
    static BlockingServiceConnection bindAdService(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringLookup.decode(""), 0);
        } catch (Exception e) {
            return null;
        }
        try {
            BlockingServiceConnection connection = new BlockingServiceConnection();
            Intent adIntent = new Intent(StringLookup.decode(""));
            adIntent.setPackage(StringLookup.decode(""));
            if (context.bindService(adIntent, connection, Context.BIND_AUTO_CREATE)) {
                return connection;
            }
            return null;
        } catch (SecurityException e2) {
            return null;
        }
    }

    /**
     * A binder in this process hands back its local object directly. Any other binder, or a local
     * object of another type, is wrapped in AdvertisingIdProxy so that calls go through transact.
     */
    public static IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(StringLookup.decode(""));
        if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof AdvertisingIdInterface)) {
            return new AdvertisingIdProxy(binder);
        }
        return iInterfaceQueryLocalInterface;
    }

    private AdvertisingIdClient() {
    }

    /**
     * Returns at once and runs the work on a new thread each call, so callers cannot tell when the
     * fields are updated.
     */
    public void fetchAdInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder2.getInstance().getContext();
                BlockingServiceConnection connection = bindAdService(context);
                if (connection == null) {
                    return;
                }
                String adv = null;
                boolean isUnlimited = false;
                // Remote and interrupt failures are swallowed and leave adv null, so nothing is
                // stored. Any other throwable is rethrown after the finally block unbinds.
                try {
                    IBinder binder = connection.takeBinder();
                    AdvertisingIdInterface adInterface = (AdvertisingIdInterface) asInterface(binder);
                    adv = adInterface.getAdvertisingId();
                    isUnlimited = adInterface.isLimitTrackingEnabled(false);
                } catch (RemoteException e) {
                } catch (InterruptedException e) {
                } catch (Throwable e) {
                    throw e;
                } finally {
                    if (connection != null) {
                        // Unbinding a connection the system no longer holds throws
                        // IllegalArgumentException, which is ignored.
                        try {
                            context.unbindService(connection);
                        } catch (IllegalArgumentException ignored) {}
                    }
                }
                if (!TextUtils.isEmpty(adv)) {
                    synchronized (advertisingId) {
                        advertisingId = adv;
                        limitTracking = isUnlimited;
                    }
                }
            }
        }).start();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdvertisingIdClient getInstance() {
        if (instance == null)
            instance = new AdvertisingIdClient();
        return instance;
    }

    static class AdvertisingIdProxy implements AdvertisingIdInterface {
        private IBinder remote;

        AdvertisingIdProxy(IBinder binder) {
            remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getAdvertisingId() throws RemoteException {
            // Sends transaction code 1 carrying only the interface token. readException rethrows
            // any exception the service reported before the string is read.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringLookup.decode(""));
                remote.transact(1, data, reply, 0);
                reply.readException();
                String advertisingID = reply.readString();
                return advertisingID;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean isLimitTrackingEnabled(boolean p) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            // A SecurityException from the transaction is dropped and the method reports false,
            // while a RemoteException still propagates.
            try {
                try {
                    data.writeInterfaceToken(StringLookup.decode(""));
                    // The flag travels as an int, 1 for true and 0 for false. The reply is read
                    // the same way, so any nonzero int gives true.
                    data.writeInt(p ? 1 : 0);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } catch (SecurityException ignored) {}
            } finally {
                reply.recycle();
                data.recycle();
            }
            return result;
        }
    }
}
