/*
 * Fetches remote configuration through the shared ConfigFetcher and records the outcome as a
 * status code, broadcasting outcomes through BundleSender. fetchConfig checks connectivity first
 * and then fetches asynchronously. The callback parses the response, saves a positive numeric
 * value with the elapsedRealtime of saving it to PrefsStore7, and sets status 1. Null responses,
 * non-zero codes, parse exceptions and transport errors all go through markFailed. The no-network
 * and failure broadcasts are each sent at most once per instance, while success is broadcast every
 * time.
 */
package app.util;

import android.os.SystemClock;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class RemoteConfigManager {
   protected ConfigFetcher client = ConfigFetcher.getInstance();
   private static final String TAG = StringDecoder.decode("");
   private static volatile RemoteConfigManager instance;
   // 1 = loaded, 2 = failed, 3 = no network, 4 = loading
   private int status;
   private boolean failureReported;
   private boolean timeoutReported;

   /**
    * Uses double-checked locking on the volatile field so only one instance is created across
    * threads. It returns null, without creating the instance, while BaseApplication has no
    * context, and also returns null if the code after it throws.
    */
   public static RemoteConfigManager getInstance() {
      RemoteConfigManager manager;
      if (BaseApplication.getAppContext() == null) {
         manager = null;
      } else {
         if (instance == null) {
            synchronized(RemoteConfigManager.class) {
               if (instance == null) {
                  instance = new RemoteConfigManager();
               }
            }
         }
         manager = instance;
      }

      try {
         ArrayList<String> list = new ArrayList<>(9);
         list.add(StringDecoder.decode(""));
         list.add(StringDecoder.decode(""));
         list.add(StringDecoder.decode(""));

         int size = list.size();
         if (size == 0) {
            return null;
         }

         for(int i = 0; i < size; ++i) {
            AppLog2.verboseDefault(new StringBuffer().append("").append(list.get(i)).toString());
         }

         return manager;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private RemoteConfigManager() {
   }

   public int getStatus() {
      return this.status;
   }

   public void fetchConfig() {
      AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
      DebugLogger.debug(TAG, StringDecoder.decode(""));
      if (!NetworkUtils4.isConnected(BaseApplication.getAppContext())) {
         DebugLogger.debug(TAG, StringDecoder.decode(""));
         // Status 3 is set on every offline attempt, but its broadcast goes out only the first
         // time.
         this.status = 3;
         if (!this.failureReported) {
            BundleSender.sendInt(3);
            this.failureReported = true;
         }
      } else {
         // Status 4 marks a fetch in progress until the callback sets 1 or 2. If the parsed value
         // is not positive, neither happens and the status stays 4.
         this.status = 4;
         this.client.fetchConfig(new ConfigFetcher.FetchCallback() {
            public void onSuccess(JSONObject object) {
               DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + object);
               if (object == null) {
                  RemoteConfigManager.this.markFailed();
               } else {
                  ConfigResponse response = RemoteConfigManager.this.client.parseResult(object);
                  DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                  // Only a parsed response with code 0 is treated as success.
                  if (response != null && response.getCode() == 0) {
                     try {
                        // optJSONObject returns null when the key is absent. The next line then
                        // throws, and the catch below turns that into markFailed.
                        JSONObject data = object.optJSONObject(StringDecoder.decode(""));
                        data.optLong(StringDecoder.decode(""));
                        long value = data.optLong(StringDecoder.decode(""));
                        if (value > 0L) {
                           PrefsStore7.instance.saveLong(StringDecoder.decode(""), value);
                           PrefsStore7.instance.saveLong(StringDecoder.decode(""), SystemClock.elapsedRealtime());
                           // Guarded by a stored value of 0, the default when unset, so this write
                           // fills that entry only while it has never been set.
                           if (PrefsStore7.instance.getLong(StringDecoder.decode(""), 0L) == 0L) {
                              PrefsStore7.instance.saveLong(StringDecoder.decode(""), value);
                           }

                           RemoteConfigManager.this.status = 1;
                           BundleSender.sendInt(1);
                           DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + value + StringDecoder.decode("") + System.currentTimeMillis());
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                        RemoteConfigManager.this.markFailed();
                     }
                  } else {
                     RemoteConfigManager.this.markFailed();
                  }
               }

            }

            public void onError(ImageError error) {
               DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
               RemoteConfigManager.this.markFailed();
            }
         });
      }

      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
      }

   }

   /**
    * Status 2 is set on every failure, but the broadcast goes out only on the first failure of
    * this instance. A later success does not reset the flag.
    */
   private void markFailed() {
      this.status = 2;
      if (!this.timeoutReported) {
         this.timeoutReported = true;
         BundleSender.sendInt(2);
      }

   }
}
