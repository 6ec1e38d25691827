/*
 * Bridges script running in a WebView to launcher actions: a page can read the device language and
 * ask to open a store link. The script-facing goGp posts to the main thread and then calls
 * goGp(Context, String) with the stored context. That method opens the URL through LauncherHelper
 * when LauncherHelper.isAppInstalled reports true, or else loads it into the same WebView. If
 * either attempt throws, handleGpUrl fires an Intent built from the URL instead. The context and
 * WebView given to the constructor are the only state the methods share.
 */
package com.king.launcher.customitem;

import app.util.IntentLauncher;
import app.util.AppLog2;
import app.util.LauncherCore;
import app.util.LauncherHelper;
import app.util.MainThread;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Locale;

public class FolderIconJsHandler {
  
  private Context mContext;
  private WebView mWebView;
  
  public FolderIconJsHandler(Context context, WebView webView) {
    mContext = context;
    mWebView = webView;
  }
  
  public static final String GO_GP = StringLookup.decode("");

  /**
   * Script calls arrive on a WebView thread, so the work is posted to the main thread, where
   * WebView calls must run. If the context is null when the posted task runs, nothing happens.
   */
  @JavascriptInterface
  public void goGp(final String url) {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    MainThread.post(new Runnable() {
      @Override
      public void run() {
        if (mContext != null) {
          goGp(mContext, url);
        }
      }
    });
    AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
  }
  
  /**
   * Returns Locale.toString of the launcher context's configuration, for example en_US. It returns
   * an empty string if reading the locale throws or yields null, and null while the application
   * context is unset.
   */
  @JavascriptInterface
  public String getLanguage() {
    String language;
    if (BaseApplication.getAppContext() == null) {
      language = null;
    } else {
      Locale locale = null;
      try {
        locale = LauncherCore.getInstance().getContext().getResources().getConfiguration().locale;
      } catch (Exception e) {
        // no locale available, an empty language is returned
      }
      language = locale != null ? locale.toString() : "";
    }
    if (BaseApplication.getAppContext() == null) {
      AppLog2.warnDefault(StringLookup.decode(""));
      return null;
    }
    return language;
  }
  
  /**
   * Any context can be passed, but the fallback branch still loads into the WebView from the
   * constructor. Exceptions are printed and swallowed, so callers never see a failure.
   */
  public void goGp(final Context context, String url) {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    try {
      if (LauncherHelper.isAppInstalled(context)) {
        try {
          LauncherHelper.openUri(context, url);
        } catch (Exception e) {
          e.printStackTrace();
          handleGpUrl(context, url);
        }
      } else {
        try {
          mWebView.loadUrl(url);
        } catch (Exception e) {
          e.printStackTrace();
          handleGpUrl(context, url);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      ArrayList<String> list = new ArrayList<String>(5);
      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));
      final int len = list.size();
      if (len == 0) {
        return;
      }
      
      for (int i = 0; i < len; i++) {
        String ele = list.get(i);
        AppLog2.infoDefault(new StringBuffer().append("").append(ele).toString());
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * This is the last resort after a failed open or load. FLAG_ACTIVITY_NEW_TASK lets the Intent
   * start even when the context is not an activity.
   */
  private void handleGpUrl(Context context, String url) {
    Intent intent = new Intent(StringLookup.decode(""), Uri.parse(url));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    IntentLauncher.launch(context, intent);
  }
}
