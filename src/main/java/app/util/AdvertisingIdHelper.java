/*
 * Reads the Google advertising ID by binding straight to the Google Play services identifier
 * service and sending a raw Binder transaction. fetchAdIdAsync runs fetchAdId on a new
 * single-thread executor. It hands the callback the result, or an empty string if any exception is
 * thrown. fetchAdId binds with an AdIdServiceConnection and blocks until onServiceConnected
 * delivers the binder through that connection's one-slot queue. It then wraps the binder in
 * AdIdServiceProxy for the call and unbinds in a finally block. Each connection object can hand
 * out its binder only once.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {
   public AdvertisingIdHelper() {
   }

   /**
    * The callback may be null, in which case the result is only logged. Each call creates its own
    * executor.
    */
   public static void fetchAdIdAsync(Context context, AdIdCallback callback) {
      Executors.newSingleThreadExecutor().execute(new Runnable() {
         public void run() {
            try {
               String adId = AdvertisingIdHelper.fetchAdId(context);
               Logger7.info("google_ad_id", "Async id\uff1a" + adId);
               if (callback != null) {
                  callback.getGoogleADID(adId);
               }
            } catch (Exception e) {
               e.printStackTrace();
               if (callback != null) {
                  callback.getGoogleADID("");
               }
            }

         }
      });
   }

   public static String fetchAdId(Context context) throws Exception {
      // Waiting on the binder queue here would block the thread that delivers onServiceConnected,
      // so on the main looper this returns an explanatory message in place of an ID. Callers
      // receive that message as if it were the result.
      if (Looper.getMainLooper() == Looper.myLooper()) {
         return "Cannot call in the main thread, You must call in the other thread";
      } else {
         // Throws if the Play Store is not installed
         context.getPackageManager().getPackageInfo("com.android.vending", 0);

         AdIdServiceConnection conn = new AdIdServiceConnection();
         Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
         intent.setPackage("com.google.android.gms");
         // Flag 1 is Context.BIND_AUTO_CREATE. A false return means no matching service could be
         // bound, and the result is then an empty string.
         if (context.bindService(intent, conn, 1)) {
            try {
               // takeBinder blocks until onServiceConnected puts the binder into the queue, which
               // is why this path is kept off the main thread.
               AdIdServiceProxy proxy = new AdIdServiceProxy(conn.takeBinder());
               return proxy.getAdId();
            } finally {
               // Unbinding in finally releases the connection even when the transaction or
               // takeBinder throws.
               context.unbindService(conn);
            }
         } else {
            return "";
         }
      }
   }

   static final class AdIdServiceProxy implements IInterface {
      private IBinder remote;

      public AdIdServiceProxy(IBinder remote) {
         this.remote = remote;
      }

      public IBinder asBinder() {
         return this.remote;
      }

      public String getAdId() throws RemoteException {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Transaction code 1 is sent with the service's interface token. readException
            // rethrows any exception the remote side wrote, before the ID string is read from the
            // reply.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
         } finally {
            // Both parcels go back to the pool whether transact succeeds or throws.
            reply.recycle();
            data.recycle();
         }
      }
   }

   static final class AdIdServiceConnection implements ServiceConnection {
      private final LinkedBlockingQueue<IBinder> binderQueue;
      boolean bound;

      private AdIdServiceConnection() {
         this.bound = false;
         // Capacity 1 holds exactly the single binder delivered on connect.
         this.binderQueue = new LinkedBlockingQueue<>(1);
      }

      public void onServiceConnected(ComponentName name, IBinder service) {
         try {
            // put blocks if the slot is already full. If the thread is interrupted, the binder is
            // dropped without notice.
            this.binderQueue.put(service);
         } catch (InterruptedException e) {
         }

      }

      public void onServiceDisconnected(ComponentName name) {
      }

      public IBinder takeBinder() throws InterruptedException {
         // bound records that the binder was already taken. A second call throws
         // IllegalStateException rather than blocking forever on an empty queue.
         if (this.bound) {
            throw new IllegalStateException();
         } else {
            this.bound = true;
            return this.binderQueue.take();
         }
      }
   }

   public interface AdIdCallback {
      void getGoogleADID(String s);
   }
}
