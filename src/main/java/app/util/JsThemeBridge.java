/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface, bridging the
 * page to the ThemeSyClubActivity held in context. Most calls check that context is that activity
 * and delegate to it, returning "" or false when it is not. Slow work such as importing wallpaper
 * packs or uploading is posted through ThreadManager.post. Work that touches the activity's UI,
 * such as finishing, loading a URL or storing a pending script, goes through
 * MainExecutor.postToMain, because bridge calls arrive off the UI thread. Several methods also log
 * a fixed list of decoded strings after their main work.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.king.launcher.R;
import com.king.launcher.theme.cmclub.ThemeSyClubActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class JsThemeBridge {
    /**
     * Set once in the constructor; every method that uses it checks it for null first.
     */
    Context context;
    /**
     * These three keys name the fields of the JSON that getPostDateAfterShared builds: deep link,
     * theme id and version, in that order.
     */
    private static final String keyIdentity = StringDecoder.decode("");
    private static final String keyTitle = StringDecoder.decode("");
    private static final String keyOwner = StringDecoder.decode("");

    public JsThemeBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getInterfaceName() {
        return StringDecoder.decode("");
    }

    /**
     * The set always has at least one element by the time it is tested, so the toast is always
     * posted, with 3 as its last argument. The three log entries are written after that post is
     * queued.
     */
    @JavascriptInterface
    public void startDiy() {
        HashSet<String> paramSet = new HashSet<String>();
        paramSet.add(StringDecoder.decode(""));
        paramSet.add(StringDecoder.decode(""));
        paramSet.add(StringDecoder.decode(""));

        if (!paramSet.isEmpty()) {
            paramSet.add(StringDecoder.decode(""));

            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    BitmapDecoder.showToast(context, StringDecoder.decode(""), 3);
                }
            });
        }

        try {
            ArrayList<String> flags = new ArrayList<String>(3);
            flags.add(StringDecoder.decode(""));
            flags.add(StringDecoder.decode(""));
            flags.add(StringDecoder.decode(""));

            int total = flags.size();
            if (total != 0) {
                for (int j = 0; j < total; j++) {
                    String flag = flags.get(j);
                    AppLog2.infoDefault(flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * statsLogged becomes true only after all three entries are logged, so an exception in that
     * block suppresses the toast. The final error log runs either way.
     */
    @JavascriptInterface
    public void showToastSubmitFailed() {
        boolean statsLogged = false;
            try {
                ArrayList<String> statsList = new ArrayList<String>(7);
                statsList.add(StringDecoder.decode(""));
                statsList.add(StringDecoder.decode(""));
                statsList.add(StringDecoder.decode(""));

                int cnt = statsList.size();
                if (cnt != 0) {
                    for (int idx = 0; idx < cnt; idx++) {
                        String metric = statsList.get(idx);
                        AppLog2.infoDefault(metric);
                    }
                    statsLogged = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (statsLogged) {
            // The toast is built inside the posted runnable, centered with zero offsets and shown
            // for the short duration.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    Toast errorToast = Toast.makeText(context,R.string.theme_submit_fail_to_submot, Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            });
            }

        AppLog2.error( StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Unlike its neighbours there is no instanceof check, so any non-null context is passed to the
     * static helper. The string resource is resolved on the calling thread.
     */
    @JavascriptInterface
    public void showToastSubmitSuccess() {
        if (context != null) {
            ThemeSyClubActivity.showToast(context, context.getResources().getString(R.string.theme_submit_success_to_submit));

        }
    }

    /**
     * Returns "" when context is null or is not a ThemeSyClubActivity.
     */
    @JavascriptInterface
    public String getDIYId() {
        if(context !=null && context instanceof  ThemeSyClubActivity){
            return  ((ThemeSyClubActivity) context).getStartUrl();
        }
        return "";
    }

    @JavascriptInterface
    public void retryGetDIYId() {

        if(context !=null && context instanceof  ThemeSyClubActivity){
            ((ThemeSyClubActivity) context).retryGetDiyId();
        }
    }

    /**
     * base64 is expected to look like dataPrefix + "image/png;base64,AAAA". mime is the text
     * between the prefix and the first ';' after it, and content is everything after the first
     * ','. So that input yields "image/png" and "AAAA". A missing ';' makes substring throw
     * StringIndexOutOfBoundsException, which nothing here catches. A missing ',' makes content the
     * whole string, since indexOf returns -1 and adding 1 gives 0.
     */
    @JavascriptInterface
    public void saveAppIcon(String id, String base64, String title) {
        if(context != null && context instanceof ThemeSyClubActivity) {
            String dataPrefix = StringDecoder.decode("");
            int prefixLen = dataPrefix.length();
            String mime = base64.substring(prefixLen, base64.indexOf(';', prefixLen));
            String content = base64.substring(base64.indexOf(',') + 1);
            ((ThemeSyClubActivity) context).queryAndDownloadTheme(id, mime, content, title);
        }

        try {
            ArrayList<String> flags = new ArrayList<String>(6);
            flags.add(StringDecoder.decode(""));
            flags.add(StringDecoder.decode(""));
            flags.add(StringDecoder.decode(""));

            int total = flags.size();
            if (total != 0) {
                for (int j = 0; j < total; j++) {
                    String flag = flags.get(j);
                    AppLog2.infoDefault(flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The set is non-empty after two adds, so the branch always runs when context is the activity.
     * The data after the first comma, or the whole string if there is none, is handed to
     * saveFromUrlAsync with the wallpaper id.
     */
    @JavascriptInterface
    public void saveWallpaper(String jsonString, String id) {
        HashSet<String> errorFlags = new HashSet<String>(4);
        errorFlags.add(StringDecoder.decode(""));
        errorFlags.add(StringDecoder.decode(""));
        if(!errorFlags.isEmpty()){
            errorFlags.add(StringDecoder.decode(""));
            if(context !=null && context instanceof  ThemeSyClubActivity){
                String base64 = jsonString.substring(jsonString.indexOf(',') + 1);
                ((ThemeSyClubActivity) context).saveFromUrlAsync(StringDecoder.decode(""), base64, id);
            }
        }

        final Context app = BaseApplication.getAppContext();
        if (app != null) {
            AppLog2.infoDefault(app.getPackageName());
        }
    }

    @JavascriptInterface
    public void packageTheme(String id, String json) {
        if(context !=null && context instanceof  ThemeSyClubActivity){
            ((ThemeSyClubActivity) context).installThemeFromBundle(id,json);
        }
    }

    /**
     * Nothing is posted when the application context is null. Inside the runnable, the cast of
     * context to ThemeSyClubActivity has no instanceof guard, so the bridge must be built with
     * that activity. The import runs on the posted thread, and a null record means no apply target
     * is set.
     */
    @JavascriptInterface
    public void applyLocalCmt(final String id, final String theme, final String version, final String token) {
        final Context app = BaseApplication.getAppContext();
        if (app != null) {
            ThreadManager.post(8, new Runnable() {
                @Override
                public void run() {
                    if(context == null) {
                        return;
                    }
                    final ThemeSyClubActivity activity = (ThemeSyClubActivity) context;
                    final ChildTaskRecord record = WallpaperFiles.importWallpaperPack(context, id, theme, version);
                    if(record != null) {
                        activity.setApplyTarget(record, token);
                    }
                }
            });

        }

        // The loop adds entries for i = 0, 2 and 4, three in all.
        ArrayList<String> checkList = new ArrayList<String>(6);
        for (int i = 0; i < 6; i = i + 1) {
            if ((i % 2 == 0)) {
                String metric = new StringBuffer().append(StringDecoder.decode("")).append(i).toString();
                checkList.add(metric);
            }
        }
        checkList.isEmpty();

    }

    /**
     * The steps must run in this order: caching is turned off, then theme files are prepared from
     * version, packageName and theme, and only then is the wallpaper pack imported and bound to
     * token. packageName is captured by the inner class, so it must stay effectively final. A null
     * application context only logs a warning and posts nothing.
     */
    @JavascriptInterface
    public void applyLocalCmtAndExitDiyThemeActivity(final String id, final String theme, final String version, String packageName, final String token) {
        final Context app = BaseApplication.getAppContext();

        if (app == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.post(8, new Runnable() {
                @Override
                public void run() {
                    if(context == null) {
                        return;
                    }
                    ThemeSyClubActivity activity = (ThemeSyClubActivity) context;
                    activity.setSkipCache(true);
                    activity.prepareThemeFiles(version, packageName, theme);
                    final ChildTaskRecord record = WallpaperFiles.importWallpaperPack(context, id, theme, version);
                    if(record != null) {
                        activity.setApplyTarget(record, token);
                    }
                }
            });
        }

        try {
            ArrayList<String> infoCodes = new ArrayList<String>(3);
            infoCodes.add(StringDecoder.decode(""));
            infoCodes.add(StringDecoder.decode(""));
            infoCodes.add(StringDecoder.decode(""));
            int size = infoCodes.size();
            if (size != 0) {
                for (int k = 0; k < size; k++) {
                    String item = infoCodes.get(k);
                    AppLog2.infoDefault(item);
                }
            }
            
            } catch (Exception e) {
    e.printStackTrace();
}

    }

    /**
     * The cast has no instanceof check, so a non-null context must be the activity. A
     * JSONException on any put is swallowed, so the returned JSON may lack the later keys. A null
     * value from a getter leaves its key out, because org.json's put removes the key for null.
     */
    @JavascriptInterface
    public String getPostDateAfterShared() {
        String result;

        if(context == null) {
            result = StringDecoder.decode("");
        } else {

            {
                ThemeSyClubActivity activity = (ThemeSyClubActivity)context;

                JSONObject data = new JSONObject();
                try {
                    data.put(keyIdentity, activity.getPrefsDeepLink());
                    data.put(keyTitle, activity.getPrefsThemeId());
                    data.put(keyOwner, activity.getPrefsVersion());
                } catch (JSONException e) {
                    // ignore
                }
                result = data.toString();

            }
        }

        AppLog2.error( StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Runs in two hops. The upload runs on the posted worker thread, then the URL is built and
     * loaded on the main thread, with context checked again in each hop. String concatenation
     * turns a null result into the text "null" inside the URL.
     */
    @JavascriptInterface
    public void uploadTheme(final String name, final String id, final String token) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(8, new Runnable() {
            @Override
            public void run() {
                if(context == null) {
                    return;
                }
                ThemeSyClubActivity activity = (ThemeSyClubActivity) context;

                final String result = WallpaperFiles.uploadFiles(activity, name, id);
                MainExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if(context == null) {
                            return;
                        }
                        ThemeSyClubActivity activity = (ThemeSyClubActivity)context;
                        activity.loadUrlInWebView(StringDecoder.decode("") + result + StringDecoder.decode(""));
                    }
                });
            }
        });

        try {
            // The initial capacity of 2 is exceeded by the third add, and ArrayList grows to hold
            // it.
            ArrayList<String> stats = new ArrayList<String>(2);
            stats.add(StringDecoder.decode(""));
            stats.add(StringDecoder.decode(""));
            stats.add(StringDecoder.decode(""));
            int cnt = stats.size();
            if (cnt !=0) {
                for (int i = 0; i < cnt; i++) {
                    String statName = stats.get(i);
                    AppLog2.infoDefault(statName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * finish is posted to the main thread rather than called directly from the bridge thread.
     * context is checked again when the runnable runs.
     */
    @JavascriptInterface
    public void backKeyPress() {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        if(context != null) {
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    if(context == null) {
                        return;
                    }
                    ((ThemeSyClubActivity)context).finish();
                }
            });
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * flag is set only after the three entries are logged, so the script is stored through
     * setPendingUrl on the main thread only if logging succeeded and context was non-null.
     */
    @JavascriptInterface
    public void setBackKeyInterceptor(final String script) {
        boolean flag = false;
        try {
            ArrayList<String> stats = new ArrayList<String>(2);
            stats.add(StringDecoder.decode(""));
            stats.add(StringDecoder.decode(""));
            stats.add(StringDecoder.decode(""));

            int cnt = stats.size();
            if (cnt != 0) {
                for (int i = 0; i < cnt; i++) {
                    String statName = stats.get(i);
                    AppLog2.infoDefault(statName);
                }
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(flag && context != null) {
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    if(context == null) {
                        return;
                    }
                    ((ThemeSyClubActivity)context).setPendingUrl(script);
                }
            });
        }

        String obfuscatedPayload = StringDecoder.decode("");
        int payloadLen = obfuscatedPayload.length();
        // The result is the payload, then a decoded separator, then the payload reversed. A
        // payload "ab" with separator S gives "ab" + S + "ba".
        StringBuilder safePayload = new StringBuilder(new StringBuffer().append(obfuscatedPayload).append(StringDecoder.decode("")).toString());
        for (int i = payloadLen - 1; i >= 0; i--) {
            safePayload.append(obfuscatedPayload.charAt(i));
        }
        String finalPayload = safePayload.toString();

        finalPayload.isEmpty();
    }

    /**
     * cbName is passed through unchanged for the activity to use as the name of the JavaScript
     * function that receives the value.
     */
    @JavascriptInterface
    public void getAppVersion(String cbName) {
        if(context != null && context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity)context).sendPackageVersion(cbName);
        }
    }

    @JavascriptInterface
    public void getSystemVersion(String funcName) {
        if(context != null && context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity)context).sendSystemProperty(funcName);
        }
    }

    @JavascriptInterface
    public void getPkgList(String funcName) {
        if(context != null && context instanceof ThemeSyClubActivity) {
            ((ThemeSyClubActivity)context).sendInstalledApps(funcName);
        }
    }

    /**
     * This getter and the ones after it return "" or false when context is null or is not a
     * ThemeSyClubActivity, so the page always gets a value.
     */
    @JavascriptInterface
    public String getWallpaperCategoryId() {
        if(context != null && context instanceof ThemeSyClubActivity){
            return ((ThemeSyClubActivity)context).getWallpaperCategoryId();
        }
        return "";
    }

    @JavascriptInterface
    public String getWallpaperTag() {
        if(context != null && context instanceof ThemeSyClubActivity){
            return  ((ThemeSyClubActivity) context).getWallpaperTag();
        }
        return "";
    }


    @JavascriptInterface
    public String getDiyWallpaperName() {
        if(context != null && context instanceof ThemeSyClubActivity){
            return  ((ThemeSyClubActivity) context).getDiyWallpaperName();
        }
        return "";
    }

    @JavascriptInterface
    public boolean isOlineWallpaper() {
        if(context != null && context instanceof ThemeSyClubActivity){
            return  ((ThemeSyClubActivity) context).isOnlineWallpaper();
        }
        return false;
    }

    @JavascriptInterface
    public String getDiyToken() {
        if(context != null && context instanceof ThemeSyClubActivity){
            return  ((ThemeSyClubActivity) context).getDiyToken();
        }
        return "";
    }


}
