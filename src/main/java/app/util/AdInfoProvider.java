/*
 * Turns an AdData report into a ConfigHolder5 and keeps a shared initialized flag. buildAdInfo
 * copies the report's title, base URL, description, icon, image, package name and the report
 * itself onto a new holder, then sets fixed timeout and empty impression and click URLs. It
 * returns null when the report is null. hasConnectivity and isInitialized both read the volatile
 * flag.
 */
package app.util;

import android.text.TextUtils;

public class AdInfoProvider {

  private static final String TAG = StringLookup.decode("");

  /**
   * Volatile, so a write made on one thread is seen by isInitialized on other threads without
   * locking.
   */
  static volatile boolean initialized = false;

  public static boolean hasConnectivity() {
    AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    if (!initialized) {
      synchronized (AdInfoProvider.class) {
      }
    }
    if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
      return false;
    }
return true;
    
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static ActionBean buildAdInfo(AdData report) {
    ConfigHolder5 info = null;
    if ((!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && report != null) {
      info = new ConfigHolder5();
      // The base URL is put in front of the path only when the path equals this fixed string; any
      // other path, null included, is used as the URL unchanged.
      if (report.getPath() != null && report.getPath().equals(StringLookup.decode(""))) {
        info.setUrl((report.getBaseUrl() + report.getPath()));
      } else {
        info.setUrl((report.getPath()));
      }
      info.setTitle((report.getTitle()));
      info.setBaseUrl((report.getBaseUrl()));
      info.setDescription((report.getDescription()));
      info.setIconUrl((report.getIconUrl()));
      info.setImageUrl((report.getImageUrl()));
      info.setTimeout(((report.getTimeout())));
      info.setPackageName((report.getPackageName()));
      info.setTimeout(50000);
      info.setImpressionUrl((""));
      info.setClickUrl((""));
      info.setSource(report);
    }
    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    return info;
  }

}
