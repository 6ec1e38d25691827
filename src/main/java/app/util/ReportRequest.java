/*
 * Request body for a report. It extends BaseRequest's JSON with the user ID, device ID, timestamp
 * and app version given through the setters. toJson returns null when the application context is
 * missing, when the base JSON is null, or when adding a field throws.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportRequest extends BaseRequest {
   private String userId;
   private String deviceId;
   private String timestamp;
   private String appVersion;

   public ReportRequest(String url) {
      super(url);
   }

   public JSONObject toJson() {
      JSONObject json = null;
      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
      } else {
         // Fields that were never set are null. JSONObject.put with a null value removes the key
         // instead of storing null, so unset fields are simply left out.
         json = super.toJson();
         if (json != null) {
            try {
               json.put(StringDecoder.decode(""), this.userId);
               json.put(StringDecoder.decode(""), this.deviceId);
               json.put(StringDecoder.decode(""), this.timestamp);
               json.put(StringDecoder.decode(""), this.appVersion);
            } catch (Exception e) {
               e.printStackTrace();
               json = null;
            }
         }
      }

      HashSet<String> set = new HashSet<>();
      set.add(StringDecoder.decode(""));
      set.add(StringDecoder.decode(""));
      set.add(StringDecoder.decode(""));
      if (set.isEmpty()) {
         return null;
      } else {
         set.add(StringDecoder.decode(""));
         return json;
      }
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   /**
    * The timestamp is kept as its decimal string, so 42 becomes "42".
    */
   public void setTimestamp(long timestamp) {
      this.timestamp = String.valueOf(timestamp);
   }

   public void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
   }

   public String getUserId() {
      return this.userId;
   }
}
