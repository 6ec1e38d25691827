/*
 * Checks whether an auth token is still fresh using an injectable clock, counting a token as
 * expired once it is within an hour of its expiry. It also offers token format checks and a random
 * millisecond value.
 */
package app.util;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class SessionManager2 {
  public static final long REFRESH_WINDOW_SECONDS = TimeUnit.HOURS.toSeconds(1L);
  /**
   * Matches an "A" followed by exactly 38 word characters or hyphens, 39 characters in all.
   */
  private static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  private final TimeSource clock;
  private static SessionManager2 instance;

  private SessionManager2(TimeSource clock) {
    this.clock = clock;
  }

  public static SessionManager2 getInstance() {
    return getInstance(SystemTimeSource.getInstance());
  }

  /**
   * The first call fixes the clock; later calls ignore their argument and return the same
   * instance.
   */
  public static SessionManager2 getInstance(TimeSource timeSource) {
    SessionManager2 sm2 = instance;
    if (sm2 == null) {
      sm2 = new SessionManager2(timeSource);
      instance = sm2;
    }
    return sm2;
  }

  public boolean isExpired(AuthToken token) {
    if (TextUtils.isEmpty(token.getToken())) { return true; }
    // For example, a token issued at 1000 s with a 7200 s lifetime ends at 8200; at now = 4700,
    // 4700 + 3600 = 8300 exceeds 8200, so the token counts as expired.
    final boolean expired = token.getIssuedAtSeconds() + token.getExpiresInSeconds() < nowSeconds() + REFRESH_WINDOW_SECONDS;
    return expired;
  }

  public long nowSeconds() {
    return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
  }

  public long nowMillis() {
    return clock.currentTimeMillis();
  }

  static boolean hasColon(String str) {
    return str.contains(":");
  }

  static boolean isValidToken(String token) {
    return TOKEN_PATTERN.matcher(token).matches();
  }

  public long randomMillis() {
    // Returns a value from 0 to 999 inclusive.
    return ((long) (Math.random() * 1000.0));
  }
}
