/*
 * Keeps link navigation inside the browser's own WebView and updates its back and forward button
 * icons from the page history. A page start always greys out the forward icon, and a page finish
 * sets both icons from canGoBack and canGoForward. Load errors get no handling here.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.picksbrowser.PicksBrowser;

public class BrowserWebViewClient
    extends WebViewClient
{
    private PicksBrowser browser;
    public BrowserWebViewClient(PicksBrowser browser)
      {
	this.browser = browser;
      }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
	// Returning false for an empty URL lets the WebView handle it itself. Every other URL is
	// loaded into the browser's WebView, and returning true tells the WebView that the load was
	// handled.
	if (TextUtils.isEmpty(url)) { return false; }
	browser.getWebView().loadUrl(url);
	return true;
      }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
	super.onPageStarted(view, url, favicon);
	// Forward is disabled for now; onPageFinished sets its real state once the new page has
	// loaded.
	browser.getForwardButton().setImageDrawable(NavIcons.forwardDisabled.load(browser));
      }
    
    @Override
    public void onPageFinished(WebView view, String url)
      {
	AppLog2.error(StringLookup.decode(""),  StringLookup.decode(""));
	super.onPageFinished(view, url);
	// Icons are reloaded from NavIcons on every finished page, chosen from the current history.
	Drawable backIcon = view.canGoBack() ? NavIcons.backEnabled.load(browser) : NavIcons.backDisabled.load(browser);
	browser.getBackButton().setImageDrawable(backIcon);
	Drawable forwardIcon = view.canGoForward() ? NavIcons.forwardEnabled.load(browser) : NavIcons.forwardDisabled.load(browser);
	browser.getForwardButton().setImageDrawable(forwardIcon);
	AppLog2.debug(StringLookup.decode(""),  StringLookup.decode(""));
      }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
      {
      }
  }
