/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface and forwards them to a
 * ThemeSyClubActivity, AppSettings2 or EventReporter4. Navigation calls act only when the given
 * context is that activity and otherwise do nothing.
 */
package app.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.king.launcher.theme.cmclub.ThemeSyClubActivity;
import com.sys.launcher.app.BaseApplication;

import org.json.JSONArray;

public class JsBridge {
    /**
     * Each navigation call checks this with instanceof, so a context of any other type makes
     * clearHistory, goBack and CMJSEnabled no-ops.
     */
    Context context;

    public JsBridge(Context c) {
        this.context = c;
    }

    @JavascriptInterface
    public void showToast(String s) {
        ThemeSyClubActivity.showToast(this.context, s);
    }

    @JavascriptInterface
    public String getInterfaceName() {
        return StringDecoder.decode("");
    }

    @JavascriptInterface
    public void clearHistory() {
        if (this.context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity) this.context).clearHistory();
        }
    }

    @JavascriptInterface
    public void goBack() {
        if (this.context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity) this.context).handleBack();
        }
    }

    @JavascriptInterface
    public void CMJSEnabled() {
        if (this.context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity) this.context).setBackToHome();
        }
    }

    /**
     * Stores the flag through AppSettings2's offline-mode setter; hasShowGuide reads the same
     * setting back.
     */
    @JavascriptInterface
    public void setHasShowGuide(boolean b) {
        AppSettings2.getInstance().setOfflineMode2(b);
    }

    @JavascriptInterface
    public boolean hasShowGuide() {
        return AppSettings2.getInstance().isOfflineMode();
    }

    @JavascriptInterface
    public void report(boolean testMode, String eventName, String paramsJson) {
        String e = StringDecoder.decode("");
        int length2 = e.length() - 1;
        StringBuilder sb = new StringBuilder(new StringBuffer().append(e).append(StringDecoder.decode("")).toString());
        if (length2 >= 0) {
            while (true) {
                sb.append(e.charAt(length2));
                if (length2 == 0) {
                    break;
                }
                length2--;
            }
        }
        // A null paramsJson logs nothing.
        if (paramsJson != null) {
            // Malformed JSON or an unreadable entry is caught below and ends the call without
            // logging.
            try {
                JSONArray paramArray = new JSONArray(paramsJson);
                int paramCount = paramArray.length();
                // Only an even number of entries is logged. For example, ["a","1","b","2"] passes
                // four strings to logEvent, while ["a","1","b"] is dropped. An empty array has
                // count 0 and is logged with no params.
                if (paramCount % 2 != 1) {
                    String[] params = new String[paramCount];
                    for (int i = 0; i < paramCount; i++) {
                        params[i] = paramArray.getString(i);
                    }
                    EventReporter4.getInstance().logEvent(testMode, eventName, params);
                }
            } catch (Exception unused) {
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
}
