/*
 * Implements an image request for a cache source's URL with a backoff retry policy. It keeps
 * cached responses from expiring and reports load events and timing through an event reporter. The
 * marker callbacks record a start time on one marker and, when timing is tracked, replace it with
 * the elapsed duration on another, so startTimeMs holds either a start time or a duration
 * depending on which markers arrived. Tracked requests also run at high priority.
 */
package app.util;

import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class ProgressRequest extends ImageRequest {
  private static final String TAG = ProgressRequest.class.getSimpleName();

  private ImageConfig.CacheSource config;
  private long startTimeMs;
  private boolean trackTiming;
  private boolean useCustomDecoder;
  private long timestamp;

  public ProgressRequest(boolean track, ImageConfig.CacheSource config,
                         Callbacks2.ResponseListener<Bitmap> listener,
                         int maxWidth, int maxHeight, Bitmap.Config bitmapConfig,
                         Callbacks2.ErrorListener errorListener, boolean flag) {
    super(config.url, listener, maxWidth, maxHeight, bitmapConfig, errorListener);

    setRetryPolicy(new BackoffRetryPolicy(30000, 2, 2.0f));
    // When set, parseNetworkResponse skips the base decoding and succeeds with a null bitmap that
    // carries only the parsed cache headers.
    useCustomDecoder = flag;
    this.config = config;
    trackTiming = track;
  }

  @Override
  protected Callbacks2<Bitmap> parseNetworkResponse(NetworkResponse response) {
    AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    Callbacks2<Bitmap> result;
    try {
      if (!useCustomDecoder) {
        result = super.parseNetworkResponse(response);
      } else {
        result = Callbacks2.success(null, RequestDecoder.parseCacheHeaders(response));
      }
      if (result != null && result.cacheEntry != null) {
        // Setting both expiry times to Long.MAX_VALUE means the cache entry is never treated as
        // expired or stale.
        result.cacheEntry.expiresAt = Long.MAX_VALUE;
        result.cacheEntry.staleAt = Long.MAX_VALUE;
      }
    } catch (Exception e) {
      // Any parse failure becomes an error result that wraps the response.
      result = Callbacks2.error(new ResourceException2(response));
    }

    // Without an application context, null is returned even when parsing succeeded.
    if (BaseApplication.getAppContext() == null) {
      return null;
    }
    return result;
  }

  @Override
  protected ImageError parseNetworkError(ImageError error) {
    try {
      ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>(3);
      arrayList.add(StringDecoder.decode(""));
      arrayList.add(StringDecoder.decode(""));
      arrayList.add(StringDecoder.decode(""));
      int i = arrayList.size();
      if (i == 0) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
      }
      for (int j = 0; j < i; j++) {
        AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
      return null;
    }
    // The code stays -1 for LocalRequest errors, becomes 0 when there is no network response, and
    // otherwise takes the HTTP status code.
    int code = -1;
    if (!(error instanceof LocalRequest)) {
      if (error.networkResponse != null) code = error.networkResponse.statusCode;
      else code = 0;
    }
    // The failure is reported with the source URL and the code before the base class processes the
    // error.
    EventReporter4.getInstance().logEvent(
            false,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            config.url,
            StringDecoder.decode(""),
            String.valueOf(code));

    error = super.parseNetworkError(error);
    AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    return error;
  }

  @Override
  public void addMarker(String what) {
    ArrayList<CharSequence> arrayList = new ArrayList<>(9);
    for (int n = 0; n < 9; n++)
      if (!(n % 2 == 1)) arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(n).toString());
    int z = arrayList.size();
    // The list holds five entries, one for each even n from 0 to 8, so the marker reaches the base
    // class and the event checks unless decoding throws.
    if (z != 0) {
      super.addMarker(what);

      if (!StringDecoder.decode("").equals(what)) {
        if (StringDecoder.decode("").equals(what)) {
          EventReporter4.getInstance().logEvent(
                  false,
                  StringDecoder.decode(""),
                  StringDecoder.decode(""),
                  config.url);
          // Records the load start for the elapsed-time calculation in the branch below.
          startTimeMs = System.currentTimeMillis();
        } else if (StringDecoder.decode("").equals(what)) {
          if (trackTiming) {
            // Overwrites startTimeMs with the elapsed milliseconds, which are then logged with the
            // source id. If the start marker never fired, the start is 0 and the current time
            // itself is logged.
            startTimeMs = System.currentTimeMillis() - startTimeMs;
            EventReporter4.getInstance().logEvent(
                    false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    String.valueOf(config.id),
                    StringDecoder.decode(""),
                    "" + startTimeMs);
          }
        }
      }
    }
    AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  @Override
  public Priority getPriority() {
    // Timed requests are raised to HIGH instead of using the base priority.
    if (trackTiming) {
      return Priority.HIGH;
    }
    return super.getPriority();
  }

  /**
   * Not read anywhere in this class; it is only stored for callers.
   */
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
