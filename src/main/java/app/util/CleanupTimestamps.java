/*
 * Lazily created singleton that keeps three last-run times in PrefsStore7 under fixed keys, each
 * read as 0 when unset. Each setter skips its write while the stored time is recent.
 */
package app.util;

import android.text.format.DateUtils;

public class CleanupTimestamps {
  /**
   * volatile makes the double-checked locking in getInstance hand out only a fully built instance.
   */
  private static volatile CleanupTimestamps instance;

  public static CleanupTimestamps getInstance() {
    if (instance == null) {
      synchronized (CleanupTimestamps.class) {
        if (instance == null) {
          instance = new CleanupTimestamps();
        }
      }
    }
    return instance;
  }

  public long getLastCleanTime() {
    return PrefsStore7.instance.getLong("last_clean_time", 0);
  }

  /**
   * Example: if the stored time is today and 5 minutes old, the new time is dropped. A stored 0 is
   * not today, so the write goes ahead.
   */
  public void setLastCleanTime(long time) {
    if (isRecent(getLastCleanTime())) {
      // prevent overwriting a recent timestamp
      return;
    }
    PrefsStore7.instance.saveLong("last_clean_time", time);
  }

  public long getLastPhoneBoostTime() {
    return PrefsStore7.instance.getLong("last_phone_boost_time", 0);
  }

  public void setLastPhoneBoostTime(long time) {
    if (isRecent(getLastPhoneBoostTime())) {
      // prevent overwriting a recent timestamp
      return;
    }
    PrefsStore7.instance.saveLong("last_phone_boost_time", time);
  }

  public long getLastSecurityTime() {
    return PrefsStore7.instance.getLong("last_security_time", 0);
  }

  public void setLastSecurityTime(long time) {
    if (isRecent(getLastSecurityTime())) {
      // prevent overwriting a recent timestamp
      return;
    }
    PrefsStore7.instance.saveLong("last_security_time", time);
  }

  /**
   * The same-day check runs first, so times from earlier days never count. A future time today
   * gives a negative difference and also counts as recent.
   */
  private boolean isRecent(long time) {
    if (!DateUtils.isToday(time)) {
      return false;
    } else {
      long now = System.currentTimeMillis();
      // if time was within the past 10 minutes, return true
      return now - time < 10 * 60 * 1000;
    }
  }

}
