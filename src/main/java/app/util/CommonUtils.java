/*
 * Static helpers: a null-safe emptiness check, stack-frame formatting, and parsing a URI's encoded
 * query into a read-only, insertion-ordered map of decoded pairs.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtils {

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  /**
   * @return {@link Throwable#printStackTrace()} as a string.
   */
  public static String stackTraceToString(StackTraceElement[] stackTrace) {
    StringBuilder sb = new StringBuilder();
    for (StackTraceElement element : stackTrace) {
      sb.append("    at ").append(element.toString());
      sb.append("\n");
    }
    return sb.toString();
  }

  /**
   * Parses the encoded query of the uri into a map of decoded names and values.
   */
  public static Map<String, String> parseQuery(Uri uri) {

    String query = uri.getEncodedQuery();
    if (query == null) {
      return Collections.emptyMap();
    }
    Map<String,String> result = new LinkedHashMap<>();
    int start = 0;
    do {
      // Each pass handles one '&'-separated pair. For example, "a=1&b&=x" yields a→"1" and b→"",
      // and the pair with an empty name is skipped.
      int next = query.indexOf('&', start);
      int end = (next == -1) ? query.length() : next;
      int separator = query.indexOf('=', start);
      // An '=' beyond this pair's end belongs to a later pair, so the whole segment becomes the
      // name with an empty value.
      if (separator > end || separator == -1) {
        separator = end;
      }
      String name = query.substring(start, separator);
      if (!TextUtils.isEmpty(name)) {
        String value = (separator == end ? "" : query.substring(separator + 1, end));
        // A repeated name keeps its last value, because put overwrites the earlier one.
        result.put(Uri.decode(name), Uri.decode(value));
      }
      start = end + 1;
    } while (start < query.length());
    return Collections.unmodifiableMap(result);
  }
}
