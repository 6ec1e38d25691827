package app.util;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the launcher's web pages; the pages override what they show (progress, title).
 */
public class BrowserChromeClient extends WebChromeClient {
}
