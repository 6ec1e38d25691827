/*
 * Lets page JavaScript read the messaging token held by a TokenHolder once.
 */
package app.util;

import android.webkit.JavascriptInterface;

public final class JsTokenBridge {

  private boolean tokenFetched = false;
  private TokenHolder source;

  public JsTokenBridge(TokenHolder source) {
    this.source = source;
  }

  @JavascriptInterface
  public final String getTokenForMessaging() {
    // Every call after the first returns an empty string.
    if (tokenFetched) return "";

    tokenFetched = true;
    return source.token;
  }
}
