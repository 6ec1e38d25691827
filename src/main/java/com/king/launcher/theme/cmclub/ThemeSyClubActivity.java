/*
 * Hosts a web page in a WebView, registers four JavaScript bridge objects that receive this
 * activity, and does the native work the page asks for: downloading and applying theme packs,
 * saving files, building theme archives, picking images and reading device details. Theme work
 * runs onThemeJsonReceived, startDownload, DownloadTask and ApplyCallbackImpl.onComplete, then
 * startApplyTask and applyThemeRemote through the IThemeApplyController that serviceConnection
 * stores once the service bound in onCreate connects. Results come back through uiHandler and
 * notifyApplyResult. Most bridge calls do their work on a ThreadManager task, then post a second
 * task that formats the callback name and result into a string and hands it to loadUrlInWebView.
 * Many fields (pendingPath, pendingIntent, imageSpec, pendingResult, pendingDeepLink) carry state
 * from one call to the next, and several are cleared after one use.
 */
package com.king.launcher.theme.cmclub;

import com.blankj.utilcode.util.DeviceUtils;

import app.util.AppConfig2;
import app.util.AppInfoHelper;
import app.util.AppLog2;
import app.util.CryptoUtils;
import app.util.DeviceInfoUtil;
import app.util.DelayedTask;
import app.util.EventReporter4;
import app.util.CustomAlertDialog3;
import app.util.ImageUtils;
import app.util.JsAppBridge;
import app.util.JsBridge;
import app.util.JsSystemBridge;
import app.util.JsThemeBridge;
import app.util.LauncherCore;
import app.util.LauncherIntents;
import app.util.PackageUtils;
import app.util.PathResolver;
import app.util.StringDecoder;
import app.util.TaskRecord;
import app.util.TaskScheduler6;
import app.util.ThemeShareHelper;
import app.util.ChildTaskRecord;
import app.util.WallpaperFiles;
import app.util.WallpaperUtils2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.collect.Lists;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.wallpaper.upload.UploadType;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FixBackPressActivity that can be opened directly with launch or by other intents; the extras
 * and the launching action decide which page loads and how the back key behaves.
 */
public class ThemeSyClubActivity extends FixBackPressActivity {
    public static final String KEY_TITLE = StringDecoder.decode("");

    /**
     * Intent extra keys. launch writes EXTRA_ACTION, EXTRA_SOURCE_TYPE and EXTRA_TYPE, and
     * loadInitialPage reads them back. EXTRA_GO_HOME makes loadInitialPage skip all other parsing.
     * ACTION_SHARE, SOURCE_SHARE and SOURCE_OPEN_APP are the values that onBackPressed compares
     * against.
     */
    public static final String EXTRA_ACTION = StringDecoder.decode("");
    public static final String KEY_URL = StringDecoder.decode("");
    public static final String KEY_ICON = StringDecoder.decode("");
    public static final String ACTION_SHARE = StringDecoder.decode("");
    public static final String EXTRA_GO_HOME = StringDecoder.decode("");
    public static final String EXTRA_SOURCE_TYPE = StringDecoder.decode("");
    public static final String SOURCE_SHARE = StringDecoder.decode("");
    public static final String SOURCE_OPEN_APP = StringDecoder.decode("");
    public static final String EXTRA_TYPE = StringDecoder.decode("");

    /**
     * Action of the service intent bound in onCreate. The intent is restricted to this app's own
     * package, and the connected binder becomes applyController.
     */
    private static final String ACTION_BIND = StringDecoder.decode("");

    private static final String KEY_UNUSED_1 = StringDecoder.decode("");
    private static final String KEY_UNUSED_2 = StringDecoder.decode("");
    private static final String KEY_UNUSED_3 = StringDecoder.decode("");
    private static final String KEY_UNUSED_4 = StringDecoder.decode("");

    /**
     * Names under which onCreate registers the system, theme, app and generic bridge objects with
     * addJavascriptInterface.
     */
    private static final String JS_NAME_SYSTEM = StringDecoder.decode("");
    private static final String JS_NAME_THEME = StringDecoder.decode("");
    private static final String JS_NAME_APP = StringDecoder.decode("");
    private static final String JS_NAME_BRIDGE = StringDecoder.decode("");
    /**
     * Returned by parseStartUrl when the intent carries no usable notification payload.
     * checkLaunchIntent compares startUrl with it to decide whether the intent's wallpaper should
     * be shared.
     */
    private static final String DEFAULT_URL = StringDecoder.decode("");
    private static final String KEY_UNUSED_5 = StringDecoder.decode("");

    /**
     * CACHE_DIR_NAME names the folder under the app cache directory (getCacheRoot), and
     * THEME_DIR_NAME names the theme working folder inside it (getThemeDir).
     */
    private static final String CACHE_DIR_NAME = StringDecoder.decode("");
    private static final String KEY_UNUSED_6 = StringDecoder.decode("");
    private static final String KEY_UNUSED_7 = StringDecoder.decode("");
    private static final String THEME_DIR_NAME = StringDecoder.decode("");
    private static final String KEY_UNUSED_8 = StringDecoder.decode("");
    private static final String KEY_UNUSED_9 = StringDecoder.decode("");
    private static final String KEY_UNUSED_10 = StringDecoder.decode("");
    private static final String KEY_UNUSED_11 = StringDecoder.decode("");

    /**
     * File name that getWallpaperPath writes the current system wallpaper to, inside the directory
     * that WallpaperFiles.getWallpaperDir returns.
     */
    public static final String WALLPAPER_FILE_NAME = StringDecoder.decode("");
    /**
     * Preferences file and its three keys. savePrefsValues writes all three together, and each
     * getter returns an empty string for a key that was never written.
     */
    private static final String PREFS_NAME = StringDecoder.decode("");
    private static final String PREF_DEEP_LINK = StringDecoder.decode("");
    private static final String PREF_THEME_ID = StringDecoder.decode("");
    private static final String PREF_VERSION = StringDecoder.decode("");

    /**
     * Delay handed to TaskScheduler6.postDelayedOnMain in startApplyTask. If the service callback
     * has not cancelled timeoutTask by then, the apply is reported as failed through message 1.
     */
    static int applyTimeout = 30000;
    /**
     * Content provider queried by shouldInterceptRequest, queryAndDownloadTheme, copyBundledThemes
     * and queryThemeDir. Each query passes its key as the selection string and no selection
     * arguments.
     */
    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    /**
     * Lookup from keys to bundled drawable ids. The static block below fills it once when the
     * class loads, and every instance shares it.
     */
    private static Map<String, Integer> iconResources = new HashMap<>();

    static {
        iconResources.put(StringDecoder.decode(""), R.drawable.icon_app_manager);
        iconResources.put(StringDecoder.decode(""), R.drawable.browser);
        iconResources.put(StringDecoder.decode(""), R.drawable.calculator);
        iconResources.put(StringDecoder.decode(""), R.drawable.calendar);
        iconResources.put(StringDecoder.decode(""), R.drawable.camera);
        iconResources.put(StringDecoder.decode(""), R.drawable.clock);
        iconResources.put(StringDecoder.decode(""), R.drawable.contact);
        iconResources.put(StringDecoder.decode(""), R.drawable.download);
        iconResources.put(StringDecoder.decode(""), R.drawable.email);
        iconResources.put(StringDecoder.decode(""), R.drawable.filemanager);
        iconResources.put(StringDecoder.decode(""), R.drawable.flashlight);
        iconResources.put(StringDecoder.decode(""), R.drawable.market);
        iconResources.put(StringDecoder.decode(""), R.drawable.message);
        iconResources.put(StringDecoder.decode(""), R.drawable.message_spirit);
        iconResources.put(StringDecoder.decode(""), R.drawable.music);
        iconResources.put(StringDecoder.decode(""), R.drawable.phone);
        iconResources.put(StringDecoder.decode(""), R.drawable.record);
        iconResources.put(StringDecoder.decode(""), R.drawable.settings);
        iconResources.put(StringDecoder.decode(""), R.drawable.sort_apps);
        iconResources.put(StringDecoder.decode(""), R.drawable.theme);
        iconResources.put(StringDecoder.decode(""), R.drawable.video);
        iconResources.put(StringDecoder.decode(""), R.drawable.wallpaper);
        iconResources.put(StringDecoder.decode(""), R.drawable.widget_all_apps);
        iconResources.put(StringDecoder.decode(""), R.drawable.widget_recently);
    }

    /**
     * The page host, set in onCreate. Every callback path checks it for null before use, because
     * bridge calls and background tasks can arrive before onCreate finishes or after the view is
     * gone.
     */
    WebView webView;
    Context context;

    /**
     * Index into urls of the page that loadInitialPage opens. parseUrlIndex keeps it inside the
     * array, and a go-home intent sets it to 3.
     */
    private int pageIndex;
    private String startUrl;
    private boolean skipCache = false;
    /**
     * Start pages selected by pageIndex. onCreate appends the SIM operator and the cached version
     * code to entry 2. Because the array belongs to the instance, that append happens once for
     * each activity instance.
     */
    private String[] urls = {
            "",
            "",
            "",
            "",
            "",
    };

    private final String tempDirName = StringDecoder.decode("");

    /**
     * Re-entry guard for applyWallpaperFromIntent. It is set before the upload starts and cleared
     * by either upload callback, so a second checkLaunchIntent during an upload does nothing.
     */
    private boolean loadingInProgress;
    private ProgressBar progressBar;
    /**
     * Progress the page reads through getDownloadProgress. It is -1 when no download is active or
     * after cancel, 1 at start, the truncated progress value while downloading, and 100 once the
     * pack is complete.
     */
    private int downloadProgress = -1;

    /**
     * The most recent download. startDownload cancels and replaces it, a failure message cancels
     * it, and onBackPressed checks it so a running download is confirmed before the user leaves.
     */
    private DownloadTask downloadTask;
    private boolean applyDone = false;
    /**
     * Set through setBackToHome. While it is set, each back press that the WebView handles first
     * loads a fixed page before it navigates back.
     */
    private boolean backToHome = false;

    private JSONObject themeJson;

    private String defaultText = "";
    /**
     * Name of the page callback that receives the apply outcome. setApplyTarget sets it, and
     * notifyApplyResult clears it after one delivery, so only the first outcome for an apply
     * reaches the page.
     */
    private String pendingResult;

    /**
     * Record of the pack to apply. It comes from setApplyTarget or from the download callback's
     * onComplete, and startApplyTask passes its file path to applyThemeRemote.
     */
    private ChildTaskRecord applyListener;
    /**
     * Failure task posted by startApplyTask. The service callback cancels it, so the timeout only
     * fires when no result arrives in time.
     */
    private DelayedTask timeoutTask;
    /**
     * Deep link set by the page. Every page start and every overridden URL clears it, so it only
     * affects a back press on the page that set it. While it is set, back loads a URL built around
     * it instead of calling goBack.
     */
    private String pendingDeepLink = null;

    // 0: theme applied, 1001: hide the progress bar, anything else: apply failed
    private Handler uiHandler = new Handler() {
        // msg.what is the result code that the service passes to IThemeApplyCallback.onResult, or
        // 1 posted by startApplyTask on failure or timeout, or 1001 from the progress callback.
        // For example, a service result of 0 reports success to the page, while a result of 7
        // cancels any download, reports false and shows the failure toast.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                notifyApplyResult(true);
            } else if (what == 1001) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                notifyApplyResult(false);
                Toast.makeText(context, R.string.theme_changing_fail, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * These getters return the fields that parseIntentExtras fills from the intent's theme and
     * icon JSON. They stay null, or false for isPaid, when those extras are missing or malformed.
     */
    public String getThemeAuthor() {
        return themeAuthor;
    }

    public String getThemeDescription() {
        return themeDescription;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getThemeVersion() {
        return themeVersion;
    }

    public String getThemeIconUrl() {
        return themeIconUrl;
    }

    /**
     * Identifier of the theme being handled. onThemeJsonReceived sets it, and applyThemeRemote
     * sends it with the apply event.
     */
    private String themeId;
    private String themeName;
    private String themeIconUrl;
    private String themeVersion;
    private String themeAuthor;
    private String themeDescription;
    private boolean paid;
    /**
     * Binder proxy to the theme-apply service. It is null until onServiceConnected and again after
     * onServiceDisconnected. While it is null, applyThemeRemote returns false and the apply fails
     * at once.
     */
    private IThemeApplyController applyController;
    /**
     * Gallery result kept by handlePendingIntent until the page requests the matching image type
     * in shouldInterceptRequest. That request serves it once and clears it.
     */
    private Intent pendingIntent = null;
    /**
     * Target size and mode for the next picked image. Both picker methods set it, and
     * shouldInterceptRequest clears it after serving one scaled image.
     */
    private ImageSpec imageSpec;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Page path that handlePendingPath and handlePendingIntent build their reload URL from once a
     * camera or gallery result arrives.
     */
    private String pendingPath = null;
    private SharedPreferences prefs;
    /**
     * Set by the page through setPendingUrl. When it is non-empty and the page is at least 90
     * percent loaded, onKeyDown turns the back key into a page load built from it.
     */
    String pendingUrl = "";
    /**
     * These are static, so the action and source type of the last non-go-home intent stay in
     * effect for later instances until another intent replaces them.
     */
    private static String launchAction;

    private static String sourceType;
    /**
     * Ids whose payload queryAndDownloadTheme managed to write. writeFileList records them one per
     * line in the archive being built.
     */
    private Set<String> downloadedIds = new HashSet<>();

    /**
     * Bounds handed to loadScaledBitmap when a picked image is served. The pickers set 1280 by
     * 1280 for mode 1 and 1440 by 1280 for any other mode, and mode 1 keeps the aspect ratio
     * before cropping.
     */
    static class ImageSpec {
        public int width;
        public int height;
        public int mode;
    }

    /**
     * Gives the file the camera writes to and that shouldInterceptRequest later reads. It sits
     * inside WallpaperFiles.getWallpaperDir, and the result is null when that directory is null.
     * startCameraPicker passes clean as true so an earlier shot is deleted before the new one is
     * taken.
     */
    private File getTempImageFile(boolean clean) {

        File tempFile = null;
        boolean logged = false;
        try {
            List<String> selected = new ArrayList<String>(10);
            selected.add(StringDecoder.decode(""));
            selected.add(StringDecoder.decode(""));
            selected.add(StringDecoder.decode(""));
            int sSize = selected.size();
            for (int index = 0; index < sSize; index++) {
                String item = selected.get(index);
                AppLog2.infoDefault(new StringBuffer().append(item).toString());
            }
            logged = sSize != 0;
        } catch (Exception e) { e.printStackTrace(); }

        if (logged) {
            File tempDir = WallpaperFiles.getWallpaperDir(context, StringDecoder.decode(""));
            if (null != tempDir) {
                // The same directory and file name are used for both writing and reading, so the
                // camera capture and the intercepted request meet at one path.
                tempFile = new File(tempDir.toString(), StringDecoder.decode(""));
                if (clean && tempFile.exists())
                    tempFile.delete();
            }
        }

        try {
            List<String> possible = new ArrayList<String>(3);
            possible.add(StringDecoder.decode(""));
            possible.add(StringDecoder.decode(""));
            possible.add(StringDecoder.decode(""));
            int pSize = possible.size();
            if (pSize == 0) {
                return null;
            }
            for (int n = 0; n < pSize; n++) {
                String m = possible.get(n);
                AppLog2.infoDefault(new StringBuffer().append(m).toString());
            }
            return tempFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The order matters: the layout must exist before the views are looked up, context must be set
     * before any bridge or web client code uses it, and the WebView must be fully configured
     * before loadInitialPage starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        List<String> checkList = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++) {
            if ((i % 2) == 0) {
                checkList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!checkList.isEmpty()) {
            super.onCreate(savedInstanceState);
            PathResolver.initScreenSize(this);
            setContentView(R.layout.theme_syclub_activity);

            Intent bindIntent = new Intent(ACTION_BIND);
            bindIntent.setPackage(getPackageName());
            // Binding goes through the application context, and onDestroy unbinds through the same
            // context. The connection arrives asynchronously, so a theme applied before
            // onServiceConnected fails with message 1.
            getApplicationContext().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            context = this;
            loadingInProgress = false;
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            webView = (WebView) findViewById(R.id.webview);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.setWebViewClient(new CustomWebViewClient());
            // Shows the bar on any progress report. At 100 it schedules message 1001 to hide the
            // bar three seconds later. The hasMessages check keeps repeated 100 reports from
            // queueing more than one hide.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progressBar == null) {
                        return;
                    }
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    // hide the progress bar 3 seconds after loading completes
                    if (newProgress == 100 && uiHandler != null &&
                            !uiHandler.hasMessages(1001)) {
                        uiHandler.sendMessageDelayed(
                                uiHandler.obtainMessage(1001), 3 * 1000);
                    }
                }
            });

            WebSettings webSettings = webView.getSettings();
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
            }
            // Remote WebView debugging is turned on only for devices whose MAC address starts with
            // a fixed prefix. An empty MAC address leaves it off, and it is never checked below
            // KITKAT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String macAddress = DeviceUtils.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)
                        && macAddress.startsWith(StringDecoder.decode(""))) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            // Each bridge object gets this activity. The names come from the constants above, and
            // the page reaches each bridge through its name.
            webView.addJavascriptInterface(new JsSystemBridge(this), JS_NAME_SYSTEM);
            webView.addJavascriptInterface(new JsAppBridge(this), JS_NAME_APP);
            webView.addJavascriptInterface(new JsThemeBridge(this), JS_NAME_THEME);
            webView.addJavascriptInterface(new JsBridge(this), JS_NAME_BRIDGE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            }

            // Adds the SIM operator and the cached version code to start page 2, in that order and
            // each after its own decoded separator, before loadInitialPage may select that page.
            urls[2] = urls[2]
                    + StringDecoder.decode("")
                    + DeviceInfoUtil.getSimOperator(LauncherApplication.getInstance())
                    + StringDecoder.decode("")
                    + PackageUtils.getCachedVersionCode(LauncherCore.getInstance()
                    .getContext());
            loadInitialPage();
        }

        Set<String> extraCheck = new HashSet<String>();
        extraCheck.add(StringDecoder.decode(""));
        extraCheck.add(StringDecoder.decode(""));
        extraCheck.add(StringDecoder.decode(""));
        if (extraCheck.isEmpty()) {
            return;
        }
        extraCheck.add(StringDecoder.decode(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadInitialPage();
    }

    /**
     * For a go-home intent only pageIndex changes, to 3, and the previously parsed start URL,
     * theme fields, action and source type are kept. For any other intent all of them are parsed
     * again. With a null intent, pageIndex keeps its earlier value, which is 0 on first use.
     */
    private void loadInitialPage() {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
        Intent intent = getIntent();
        if (intent != null) {
            if (isGoHomeIntent(intent)) {
                pageIndex = 3;
            } else {
                startUrl = parseStartUrl(intent);
                parseIntentExtras(intent);
                launchAction = parseLaunchAction(intent);
                sourceType = parseSourceType(intent);
                pageIndex = parseUrlIndex(intent);
            }
        }
        // pageIndex is always inside the array here: parseUrlIndex clamps it, and 3 is a valid
        // index for the five-entry array.
        webView.loadUrl(urls[pageIndex]);

        try {
            List<String> t = new ArrayList<String>(2);
            t.add(StringDecoder.decode(""));
            t.add(StringDecoder.decode(""));
            t.add(StringDecoder.decode(""));
            int sz = t.size();
            for (int r = 0; r < sz; r++) {
                String rStr = t.get(r);
                AppLog2.infoDefault(new StringBuffer().append(rStr).toString());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Unbinding is tied to applyController being non-null, which means the service has connected.
     * Removing all handler messages stops a pending hide or result message from reaching views
     * after destroy.
     */
    @Override
    public void onDestroy() {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        super.onDestroy();
        if (applyController != null) {
            getApplicationContext().unbindService(serviceConnection);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Request codes: 1 answers filePathCallback, 2 is the camera capture from startCameraPicker,
     * and 3 is the gallery pick from startImagePicker. A cancelled pick (resultCode other than
     * RESULT_OK) leaves the page without a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            if (filePathCallback != null) {
                Uri uri = null;
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
                // The content URI is copied into a file by ImageUtils before it is handed to the
                // page. The callback is then cleared so it is answered only once, and a later
                // chooser has to set it again.
                if (uri != null) {
                    uri = ImageUtils.copyContentToFile(this, uri);
                }
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        } else if (requestCode == 2) {
            // The camera writes to the temp file, so the result intent is not needed;
            // handlePendingPath only tells the page to reload its image path.
            if (resultCode == RESULT_OK) {
                if (pendingPath != null) {
                    handlePendingPath();
                }
            }
        } else if (requestCode == 3) {
            // The gallery result intent is kept as pendingIntent, because shouldInterceptRequest
            // reads its data URI when the page reloads the image path.
            if (resultCode == RESULT_OK) {
                if (intent != null && pendingPath != null) {
                    handlePendingIntent(intent);
                }
            }
        }

        List<String> rec = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if ((i % 2) == 0) rec.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        }
        rec.isEmpty();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Handled in priority order: a running download asks for confirmation first; otherwise the
     * WebView's own history is used; otherwise a share launch sends the user onward and finishes;
     * and only then does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        int k = 0;
        for (int n = 0; n <= 7; n++) if (k / 2 == 0) k--; else k++;
        DownloadTask tempTask = downloadTask;
        if (tempTask != null && tempTask.isRunning()) {
            showStopDownloadDialog();
        } else if (webView != null && webView.canGoBack()) {
            // With backToHome set, a fixed page is loaded first, and the deep-link load or goBack
            // below still runs afterwards.
            if (backToHome) {
                webView.loadUrl(StringDecoder.decode(""));
            }

            if (!TextUtils.isEmpty(pendingDeepLink)) {
                webView.loadUrl(StringDecoder.decode("") + pendingDeepLink + StringDecoder.decode(""));
            } else {
                webView.goBack();
            }
        } else if (ACTION_SHARE.equals(launchAction)) {
            // A share launch either opens AppConfig2 with a fixed extra or launches the app
            // package, depending on the source type. The activity finishes in every share case,
            // including a source type that matches neither.
            if (SOURCE_SHARE.equals(sourceType)) {
                Intent intent = new Intent(this, AppConfig2.class);
                intent.putExtra(StringDecoder.decode(""), 0x01);
                startActivity(intent);
            } else if (SOURCE_OPEN_APP.equals(sourceType)) {
                LauncherIntents.launchAppPackage(this);
            }
            finish();
        } else {
            super.onBackPressed();
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
    }

    /**
     * Entry point for other screens. The type selects the start page through parseUrlIndex, so a
     * type outside 0 to 4 opens page 0.
     */
    public static void launch(Context context, String action, String sourceType, int type) {
        Intent intent = new Intent(context, ThemeSyClubActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Returns DEFAULT_URL unless the intent has a JSON payload extra holding a nested object with
     * a string field. For example, a payload without the nested object throws JSONException and
     * the default is kept.
     */
    private String parseStartUrl(Intent data) {
        String themeId = null;
        boolean logged = false;
        try {
            List<String> list = new ArrayList<>(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int sz = list.size();
            for (int ii = 0; ii < sz; ii++)
                AppLog2.infoDefault(new StringBuffer().append(list.get(ii)).toString());
            logged = sz != 0;
        } catch (Exception e) { e.printStackTrace(); }

        if (logged) {
            themeId = DEFAULT_URL;
            if (data != null) {
                String payload = data.getStringExtra(StringDecoder.decode(""));
                if (payload != null) {
                    try {
                        JSONObject json = new JSONObject(payload);
                        JSONObject notification = json.getJSONObject(StringDecoder.decode(""));
                        themeId = notification.getString(StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
        return themeId;
    }

    /**
     * The theme JSON is read through getIntent(), and the icon JSON is read from the intent that
     * was passed in. Both are parsed only when an application context exists.
     */
    private void parseIntentExtras(Intent data) {
        if (BaseApplication.getAppContext() != null && data != null) {
            String themeArg = getIntent().getStringExtra(StringDecoder.decode(""));

            String iconArg = data.getStringExtra(StringDecoder.decode(""));

            // getString stops at the first missing key. For example, a JSON without the author key
            // sets name and version, and leaves author, description and paid at their earlier
            // values.
            if (themeArg != null) {
                try {
                    JSONObject themeJsonObj = new JSONObject(themeArg);
                    themeName = themeJsonObj.getString(StringDecoder.decode(""));
                    themeVersion = themeJsonObj.getString(StringDecoder.decode(""));
                    themeAuthor = themeJsonObj.getString(StringDecoder.decode(""));
                    themeDescription = themeJsonObj.getString(StringDecoder.decode(""));
                    paid = themeJsonObj.getBoolean(StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (iconArg != null) {
                try {
                    JSONObject iconJson = new JSONObject(iconArg);
                    themeIconUrl = iconJson.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Returns null when the extra is absent, and an empty string only for a null intent.
     * onBackPressed compares by calling equals on its constants, so null is handled there.
     */
    private String parseLaunchAction(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra(EXTRA_ACTION);
        }
        return "";
    }

    private String parseSourceType(Intent intentExtra) {
        if (intentExtra != null) {
            return intentExtra.getStringExtra(EXTRA_SOURCE_TYPE);
        }
        return "";
    }

    private boolean isGoHomeIntent(Intent goHome) {
        return goHome.getBooleanExtra(EXTRA_GO_HOME, false);
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * Clamps EXTRA_TYPE to the bounds of urls. With five entries, 4 is accepted, while -1 or 5
     * fall back to 0.
     */
    private int parseUrlIndex(Intent intent) {
        int value = 0;
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
        if (intent != null) {
            int v = intent.getIntExtra(EXTRA_TYPE, 0);
            if (v >= 0 && v <= urls.length - 1) {
                value = v;
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return value;
    }

    public String getStartUrl() {
        return startUrl;
    }

    /**
     * Runs only when no notification payload set startUrl. It then reads the theme JSON extra and
     * starts the wallpaper share. If that JSON fails to parse, themeJson keeps its earlier value,
     * and when that value is null the share step does nothing.
     */
    public void checkLaunchIntent() {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (DEFAULT_URL.equals(startUrl)) {
            try {
                themeJson = new JSONObject(getIntent().getStringExtra(StringDecoder.decode("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyWallpaperFromIntent();
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Expects an outer JSON object holding a nested theme object plus a file-name field at the
     * outer level. If either parse fails, the user sees the download-stopped toast and no download
     * starts. Missing inner fields become empty strings or zero through the opt getters.
     */
    public void onThemeJsonReceived(String themeJsonOrFilePath) {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
        JSONObject json;
        JSONObject themeJsonObject;
        try {
            json = new JSONObject(themeJsonOrFilePath);
            themeJsonObject = json.getJSONObject(StringDecoder.decode(""));
        } catch (Exception e) {
            Toast.makeText(context, R.string.sy_club_download_stopped, Toast.LENGTH_SHORT).show();
            AppLog2.error(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }
        final TaskRecord themeInfo = new TaskRecord();

        themeInfo.setUrl(themeJsonObject.optString(StringDecoder.decode("")));
        themeInfo.setOrder(themeJsonObject.optInt(StringDecoder.decode("")));
        themeInfo.setSourceType(themeJsonObject.optInt(StringDecoder.decode("")));
        themeInfo.setTimestamp(themeJsonObject.optLong(StringDecoder.decode("")));
        themeInfo.setKey(themeJsonObject.optString(StringDecoder.decode("")));
        themeInfo.setMimeType(themeJsonObject.optString(StringDecoder.decode("")));
        themeInfo.setPath(themeJsonObject.optString(StringDecoder.decode("")));
        themeInfo.setSourceUrl(themeJsonObject.optString(StringDecoder.decode("")));
        themeId = themeJsonObject.optString(StringDecoder.decode(""));
        themeInfo.setTaskId(themeId);

        themeInfo.setFileName(json.optString(StringDecoder.decode("")));

        List<String> tags = Lists.newArrayList();
        JSONArray jsonTags = themeJsonObject.optJSONArray(StringDecoder.decode(""));
        // Tag entries that throw JSONException are skipped one by one, so a bad entry drops only
        // that tag.
        if (jsonTags != null && jsonTags.length() > 0) {
            for (int index = 0; index < jsonTags.length(); index++) {
                try {
                    tags.add(jsonTags.getString(index));
                } catch (JSONException e) {
                }
            }
        }
        themeInfo.setTags(tags);

        // The Runnable is called directly with run(), not posted, so startDownload happens on the
        // caller's thread before this method returns. It receives the timestamp text, the source
        // URL and the tags as DownloadTask's three arguments.
        new Runnable() {
            @Override
            public void run() {
                startDownload(Long.toString(themeInfo.getTimestamp()), themeInfo.getSourceUrl(), themeInfo.getTags());
            }
        }.run();

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Stores the target and the callback name before starting, because startApplyTask reads
     * applyListener in the background and notifyApplyResult reads pendingResult later.
     */
    public void setApplyTarget(ChildTaskRecord info, String result) {
        applyListener = info;
        pendingResult = result;
        startApplyTask();
    }

    /**
     * Three things race to report the outcome. The service callback cancels the timeout and
     * forwards its code. The background task sends 1 if there is no target, no service, or a
     * RemoteException. The delayed task sends 1 after applyTimeout. Each becomes a uiHandler
     * message.
     */
    private void startApplyTask() {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Runs on a binder thread, which is why the code is forwarded through uiHandler instead of
        // touching views here.
        final IThemeApplyCallback callback = new IThemeApplyCallback.Stub() {
            @Override
            public void onResult(int i) throws RemoteException {
                if (null != timeoutTask) {
                    TaskScheduler6.getInstance().cancel(timeoutTask);
                }
                uiHandler.sendEmptyMessage(i);
            }
        };

        // The binder call goes through AsyncTask so the caller's thread does not wait on the
        // service. A false return and a thrown RemoteException both lead to the same failure
        // message.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (applyListener == null || !applyThemeRemote(applyListener.getFilePath(), false, callback)) {
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (RemoteException e) {
                    uiHandler.sendEmptyMessage(1);
                }
                return null;
            }
        }.execute();

        timeoutTask = new DelayedTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        };
        TaskScheduler6.getInstance().postDelayedOnMain(timeoutTask, applyTimeout,
                true);

        try {
            List<String> items = new ArrayList<String>(10);
            items.add(StringDecoder.decode(""));
            items.add(StringDecoder.decode(""));
            items.add(StringDecoder.decode(""));
            int len = items.size();
            for (int pos = 0; pos < len; pos++)
                AppLog2.infoDefault(new StringBuffer().append(items.get(pos)).toString());
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns true once the params JSON has been handed to a connected controller, and false when
     * there is no controller. The outcome itself arrives later through the callback. A
     * RemoteException from applyTheme is passed on to startApplyTask, which treats it as failure.
     */
    public boolean applyThemeRemote(String path, boolean useType, IThemeApplyCallback callback) throws RemoteException {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), path);
            // Only paths with this prefix get the extra fields. The value is read from a JSON file
            // inside the directory named by the rest of the path and is copied only when it is a
            // Boolean, so a missing or non-boolean value adds nothing.
            if (path.startsWith(StringDecoder.decode(""))) {
                Object value = WallpaperFiles.loadJsonValue(path
                        .substring(StringDecoder.decode("").length())
                        + File.separator + StringDecoder.decode(""), StringDecoder.decode(""));
                if (value instanceof Boolean) {
                    json.put(StringDecoder.decode(""), value);
                }
                json.put(StringDecoder.decode(""), useType);
                json.put(StringDecoder.decode(""), true);
                json.put(StringDecoder.decode(""), skipCache);
                // skipCache affects one apply only. For example, after setSkipCache(true) the next
                // prefixed apply sends true, and the one after it sends false.
                skipCache = false;
            }
        } catch (JSONException e) {
        }

        EventReporter4.getInstance().logEvent(true, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), themeId);

        final String params = json.toString();
        boolean result = false;
        if (applyController != null) {
            applyController.applyTheme(params, callback);
            result = true;
        }
        String verifyData = StringDecoder.decode("");
        StringBuilder verifyCode = new StringBuilder(new StringBuffer().append(verifyData)
                .append(StringDecoder.decode("")).toString());
        for (int i = verifyData.length() - 1; i >= 0; i--) {
            verifyCode.append(verifyData.charAt(i));
        }
        return result;
    }

    /**
     * Keeps applyController in step with the binding. After a disconnect, later applies fail
     * through the false return until the service connects again.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            applyController = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            applyController = IThemeApplyController.Stub.asInterface(service);
        }
    };

    /**
     * Cancels the previous task before replacing it, so its callback stops updating
     * downloadProgress. Each download runs on its own new Thread.
     */
    private void startDownload(String fileUrl, String savePath, List<String> saveImgs) {
        DownloadTask tempTask = downloadTask;
        if (tempTask != null) {
            tempTask.cancel();
        }
        downloadTask = new DownloadTask(fileUrl, savePath, saveImgs);
        new Thread(downloadTask).start();
    }

    /**
     * Passed to WallpaperFiles.downloadPack. It turns pack progress into downloadProgress and
     * starts the apply once the pack is ready. The cancelled flag is set by DownloadTask.cancel.
     */
    class ApplyCallbackImpl implements WallpaperFiles.PackCallback {

        public boolean cancelled = false;

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void onStart() {
            downloadProgress = 1;
        }

        @Override
        public void onProgress(float progress) {
            // Any value between 0 and 1 is raised to 1 so a started download does not read as 0.
            // For example, 0.4 gives 1, and 37.8 gives 37 because the cast truncates.
            if (progress > 0 && progress < 1) {
                progress = 1;
            }
            if (!isCancelled()) {
                downloadProgress = (int) progress;
            }
        }

        /**
         * The finished pack record becomes applyListener, and the apply starts right away. No
         * pendingResult is set on this path, so unless setApplyTarget set one earlier, the page
         * gets no result callback.
         */
        @Override
        public void onComplete(ChildTaskRecord theme) {
            downloadProgress = 100;
            applyListener = theme;
            startApplyTask();
        }
    }

    /**
     * Runnable wrapper around WallpaperFiles.downloadPack. isRunning is true from construction
     * until run returns or cancel is called, which includes the time before the thread starts.
     */
    class DownloadTask implements Runnable {

        private boolean finished = false;

        private String themeUrl;
        private String themeFileName;
        private List<String> themeImages;
        private ApplyCallbackImpl applyCallback = new ApplyCallbackImpl();

        DownloadTask(String themeUrl, String themeFileName, List<String> themeImages) {
            this.themeUrl = themeUrl;
            this.themeFileName = themeFileName;
            this.themeImages = themeImages;
        }

        /**
         * Marks the task finished at once, so onBackPressed stops treating it as running even
         * while downloadPack may still be returning. It also resets the progress that the page
         * sees to -1.
         */
        public void cancel() {
            applyCallback.cancelled = true;
            finished = true;
            downloadProgress = -1;
        }

        @Override
        public void run() {
            WallpaperFiles.downloadPack(context, themeUrl, themeFileName, themeImages, applyCallback);
            finished = true;
        }

        public boolean isRunning() {
            return !finished;
        }
    }

    /**
     * Requires JELLY_BEAN or later and no upload already in progress. It reads the page URL from
     * themeJson and a Bitmap extra from the intent, then uploads them with
     * WallpaperFiles.shareWallpaper as UploadType.THEME.
     */
    private void applyWallpaperFromIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !loadingInProgress) {
            loadingInProgress = true;
            new Runnable() {
                @Override
                public void run() {
                    if (themeJson != null) {
                        try {
                            String url = themeJson.getString(StringDecoder.decode(""));
                            Bitmap bm = (Bitmap) getIntent().getExtras().get(StringDecoder.decode(""));
                            final Uri uri = Uri.parse(url);
                            WallpaperFiles.shareWallpaper(ThemeSyClubActivity.this, bm, uri, themeJson, UploadType.THEME,
                                    new WallpaperFiles.UploadCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            // On success, startUrl is replaced by a URL taken from
                                            // a nested object in the response. A null response or
                                            // a JSON error keeps the old startUrl, but the guard
                                            // is released in every case.
                                            if (null != response) {
                                                try {
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    JSONObject shareJson = jsonObj.getJSONObject(StringDecoder.decode(""));
                                                    startUrl = shareJson.getString(StringDecoder.decode(""));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            loadingInProgress = false;
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            loadingInProgress = false;
                                        }
                                    });
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }.run();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Shares the page-supplied text through ThemeShareHelper with an empty ChildTaskRecord target.
     * The chosen channel is logged only when it is non-null, and a cancel does nothing.
     */
    public void shareTheme(final String copyString) {
        List<String> markers = new ArrayList<String>(5);
        for (int index = 0; index < 5; index++)
            if ((index % 2) == 0) markers.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
        if (!markers.isEmpty()) {
            ThemeShareHelper shareHelper = new ThemeShareHelper();
            // String concatenation never yields null here, so a null copyString is shared as the
            // text "null". The event above still records whether it was null.
            final String shareContent = "" + copyString;
            ChildTaskRecord target = new ChildTaskRecord();
            ThemeShareHelper.ShareCallback callback = new ThemeShareHelper.ShareCallback() {
                @Override
                public void onResult(String channel) {
                    if (null != channel) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""), channel);
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(null != copyString ? "" : ""));
            shareHelper.share(context, 2, shareContent, target, callback);
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Tries the marker-based reset in goBackInWebView first. Only when that does not apply does it
     * fall back to ordinary WebView history.
     */
    public void handleBack() {
        boolean logged = false;
        try {
            List<String> hb = new ArrayList<>(3);
            hb.add(StringDecoder.decode(""));
            hb.add(StringDecoder.decode(""));
            hb.add(StringDecoder.decode(""));
            int sz = hb.size();
            for (int ii = 0; ii < sz; ii++) AppLog2.infoDefault(new StringBuffer().append(hb.get(ii)).toString());
            logged = sz != 0;
        } catch (Exception e) { e.printStackTrace(); }

        if (logged && !goBackInWebView()) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }

        Set<String> hbExtra = new HashSet<>();
        hbExtra.add(StringDecoder.decode(""));
        hbExtra.add(StringDecoder.decode(""));
        hbExtra.add(StringDecoder.decode(""));
        if (hbExtra.isEmpty()) return;
        hbExtra.add(StringDecoder.decode(""));
    }

    public void finishActivity() {
        finish();
    }

    public void clearHistory() {
        if (null != webView) {
            webView.clearHistory();
        }
    }

    public boolean isApplyDone(String callbackName) {
        return applyDone;
    }

    public void setBackToHome() {
        backToHome = true;
    }

    /**
     * The negative button only closes the dialog. The positive button cancels the download and
     * calls onBackPressed again; since cancel has marked the task finished, that second call moves
     * on to the WebView or launch handling.
     */
    private void showStopDownloadDialog() {
        Set<String> cond = new HashSet<>();
        cond.add(StringDecoder.decode(""));
        cond.add(StringDecoder.decode(""));
        cond.add(StringDecoder.decode(""));
        if (!cond.isEmpty()) {
            cond.add(StringDecoder.decode(""));
            CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(context);
            builder.setMessageRes(R.string.sy_club_dialog_stop_downloading)
                    .setNegativeButton(R.string.sy_club_dialog_cancel, null)
                    .setPositiveButton(R.string.sy_club_dialog_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (downloadTask != null) {
                                        downloadTask.cancel();
                                    }
                                    onBackPressed();
                                }
                            }).create().showDialog(true);
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null && appCtx.getPackageName() == null) {
        }
    }

    /**
     * Posts the toast through ThreadManager so that bridge code on other threads can call it. A
     * null context is skipped when the task runs, not when it is posted.
     */
    public static void showToast(final Context context, final String message) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Runnable toastTask = new Runnable() {
            @Override
            public void run() {
                Context ctx = context;
                if (ctx != null) {
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        ThreadManager.post(0, toastTask);
        List<String> list = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if ((i % 2) == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        list.isEmpty();
    }

    /**
     * When the current URL contains the marker, the page is replaced and its history cleared, and
     * true tells handleBack not to go back as well.
     */
    private boolean goBackInWebView() {
        if (webView != null && webView.getUrl() != null && webView.getUrl().contains("")) {
            webView.loadUrl("");
            webView.clearHistory();
            return true;
        }
        return false;
    }

    /**
     * Decides which links stay in the WebView and which leave the app, and serves local images in
     * place of some network requests.
     */
    class CustomWebViewClient extends WebViewClient {

        private CustomWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pendingDeepLink = null;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every navigation first clears pendingDeepLink. One exact URL means go back, and
         * onBackPressed is posted instead of run inside this callback. One prefix opens an intent
         * with a fixed action. Two prefixes load in place. Any other URL is handed to an external
         * intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            pendingDeepLink = null;
            if (StringDecoder.decode("").equals(url)) {
                ThreadManager.post(0, backPressRunnable);
                return true;
            } else if (url.startsWith(StringDecoder.decode(""))) {
                Intent callIntent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                startActivity(callIntent);
                return true;
            } else if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
                view.loadUrl(url);
                return false;
            } else {
                Intent browserIntent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                startActivity(browserIntent);
                return true;
            }
        }

        /**
         * Decodes the image at the bounds and mode given, then re-encodes it as JPEG at quality
         * 100 into memory. The result is null when decoding throws IOException or gives no bitmap,
         * and the caller then lets the request load normally.
         */
        private InputStream openScaledStream(Uri uri, int width, int height, int mode) {
            InputStream is = null;
            Bitmap bitmap = null;
            try {
                bitmap = ThemeSyClubActivity.loadScaledBitmap(context, uri, width, height, false, mode);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                is = new ByteArrayInputStream(bos.toByteArray());
            }
            return is;
        }

        // Serves local images to the page, chosen by the last two path segments of the request.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null response lets the WebView fetch the URL itself. Only URLs containing the
            // marker and having at least two path segments are served locally. The second-to-last
            // segment picks the source and the last one is the image id.
            WebResourceResponse response = null;
            if (!("").equals(url)) {
                if (url.contains(StringDecoder.decode(""))) {
                    String[] urlSegments = url.split(StringDecoder.decode(""));
                    if (urlSegments.length > 0) {
                        int imageIdIdx = urlSegments.length - 1;
                        int typeIdx = urlSegments.length - 2;
                        // A URL with only one segment gives a type index of -1 and is left to the
                        // WebView.
                        if (imageIdIdx < 0 || typeIdx < 0) {
                            return response;
                        }

                        String imageId = urlSegments[imageIdIdx];
                        if ("".equals(imageId)) {
                            return null;
                        }
                        String imageType = urlSegments[typeIdx];

                        // The current system wallpaper is saved to a file again on every such
                        // request, so the page always sees the latest one.
                        if (StringDecoder.decode("").equals(imageType)) {
                            try {
                                String wallpaperPath = getWallpaperPath(context);
                                InputStream is = new BufferedInputStream(new FileInputStream(
                                        wallpaperPath));
                                response = new WebResourceResponse(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""), is);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (StringDecoder.decode("").equals(imageType)) {
                            // The image id from the URL is the provider selection, and the blob
                            // column of the first row becomes the response body. No row, or a null
                            // blob, leaves the request unserved.
                            Cursor cursor = getContentResolver().query(
                                    contentUri, null, imageId, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                byte[] imageBytes = cursor
                                        .getBlob(cursor
                                                .getColumnIndexOrThrow(StringDecoder.decode("")));
                                if (imageBytes != null) {
                                    InputStream is = new ByteArrayInputStream(imageBytes);
                                    response = new WebResourceResponse(
                                            StringDecoder.decode(""),
                                            StringDecoder.decode(""), is);
                                }
                            }
                        } else if (StringDecoder.decode("").equals(imageType)) {
                            // Serves the gallery pick once. pendingIntent and imageSpec are
                            // cleared even when scaling fails, so reloading the same URL
                            // afterwards goes to the network.
                            if (pendingIntent != null && pendingIntent.getData() != null && imageSpec != null) {
                                InputStream is = openScaledStream(pendingIntent.getData(),
                                        imageSpec.width, imageSpec.height, imageSpec.mode);
                                pendingIntent = null;
                                imageSpec = null;
                                if (is != null) {
                                    response = new WebResourceResponse(StringDecoder.decode(""),
                                            StringDecoder.decode(""), is);
                                }
                            }
                        } else if (StringDecoder.decode("").equals(imageType)) {
                            // Reads the camera file without deleting it (clean is false). Only
                            // imageSpec is cleared, so the file stays for a later capture to
                            // overwrite.
                            File picFile = getTempImageFile(false);
                            if (picFile != null && imageSpec != null) {
                                InputStream is = openScaledStream(Uri.fromFile(picFile), imageSpec.width, imageSpec.height, imageSpec.mode);
                                imageSpec = null;
                                if (is != null) {
                                    response = new WebResourceResponse(StringDecoder.decode(""),
                                            StringDecoder.decode(""), is);
                                }
                            }
                        }
                    }
                }
            }
            return response;
        }
    }

    public void clearWebCache() {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    public void setPendingDeepLink(String link) {
        pendingDeepLink = link;
    }

    /**
     * Every page callback in this activity goes through here. If the WebView is gone the call is
     * dropped, and the result is lost without any error.
     */
    public void loadUrlInWebView(String loadStr) {
        if (null != webView) {
            webView.loadUrl(loadStr);
        }
    }

    /**
     * Theme files live under the app cache directory: the cache root, then the theme folder, then
     * named subfolders. Clearing the app cache removes them.
     */
    private File getCacheRoot() {
        return new File(context.getCacheDir(), CACHE_DIR_NAME);
    }

    private File getThemeDir() {
        return new File(getCacheRoot(), THEME_DIR_NAME);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator
     * appended to the base means the file must lie strictly inside dir. For example, /c/t/../x
     * becomes /c/x and is rejected, and so is the sibling /c/tx. An IOException gives false.
     */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The first argument is the target file itself, not a folder. The text is decoded with flags 0
     * (Base64.DEFAULT). Malformed input throws IllegalArgumentException, which leaves the returned
     * path empty.
     */
    private String readBase64Decoded(File parentDir, String base64) {
        Set<String> empty = new HashSet<String>(2);
        empty.add(StringDecoder.decode(""));
        empty.add(StringDecoder.decode(""));
        String path;
        if (empty.isEmpty()) {
            path = null;
        } else {
            empty.add(StringDecoder.decode(""));
            path = "";
            try {
                byte[] data = Base64.decode(base64, 0);
                path = writeBytesToFile(parentDir, data);
            } catch (IllegalArgumentException e) {
            }
        }

        try {
            List<String> dedChk = new ArrayList<String>(2);
            dedChk.add(StringDecoder.decode(""));
            dedChk.add(StringDecoder.decode(""));
            dedChk.add(StringDecoder.decode(""));
            int lmn = dedChk.size();
            if (lmn == 0) {
                return null;
            }
            for (int idx2 = 0; idx2 < lmn; idx2++)
                AppLog2.infoDefault(new StringBuffer().append(dedChk.get(idx2)).toString());
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Also takes the target file as its first argument. It creates the parent folders, writes the
     * bytes and returns the file's path, or an empty string when opening or writing throws
     * IOException. The stream is closed in finally on every path.
     */
    private String writeBytesToFile(File parentDir, byte[] bytes) {
        Context appCtx = BaseApplication.getAppContext();
        String tempFile;
        if (appCtx != null && appCtx.getPackageName() == null) {
            tempFile = null;
        } else {
            File fontFile = parentDir;
            // getParentFile is called on a child of the cache folders, so it is not null here.
            // mkdirs creates the whole missing chain.
            if (!fontFile.getParentFile().exists()) fontFile.getParentFile().mkdirs();
            tempFile = parentDir.getPath();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fontFile);
                fos.write(bytes);
                fos.flush();
            } catch (IOException e) {
                tempFile = "";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        try {
            List<String> fontTag = new ArrayList<String>(2);
            fontTag.add(StringDecoder.decode(""));
            fontTag.add(StringDecoder.decode(""));
            fontTag.add(StringDecoder.decode(""));
            int n = fontTag.size();
            if (n == 0) {
                return null;
            }
            for (int ii5 = 0; ii5 < n; ii5++) AppLog2.infoDefault(new StringBuffer().append(fontTag.get(ii5)).toString());
            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the page's Base64 data to a file named from the uuid under the theme folder. It then
     * reports the saved path, or an empty string, to the named page callback, but only if the
     * WebView is still visible at that moment.
     */
    public void saveFromUrlAsync(final String uuid, final String base64Data, final String callbackName) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                File cacheDir = new File(getThemeDir(), StringDecoder.decode(""));
                File payload = new File(cacheDir, StringDecoder.decode("") + uuid);
                // A uuid that would leave the folder, such as "../x", is rejected before anything
                // is written, and the page receives an empty path.
                final String payloadPath = isWithinDir(cacheDir, payload)
                        ? readBase64Decoded(payload, base64Data) : "";
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                if (null != webView && webView.getVisibility() == View.VISIBLE) {
                                    String loadStr = String.format(
                                            StringDecoder.decode(""),
                                            callbackName, payloadPath);
                                    loadUrlInWebView(loadStr);
                                }
                            }
                        });
                    }
                });
            }
        });
        BaseApplication.getAppContext();
    }

    /**
     * Looks up a display name for the uuid in the provider. It saves the Base64 data as name plus
     * separator plus md5 under the theme folder, records the uuid for writeFileList on success,
     * and reports the path to the page callback.
     */
    public void queryAndDownloadTheme(final String uuid, final String md5,
                                      final String base64Data, final String callbackName) {
        if (BaseApplication.getAppContext() == null || BaseApplication.getAppContext().getPackageName() != null) {
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = getContentResolver().query(
                            contentUri, null, uuid, null, null);
                    String themeName = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndexOrThrow(StringDecoder
                                .decode(""));
                        if (!cursor.isNull(nameIndex)) {
                            themeName = cursor.getString(nameIndex);
                        }
                    }
                    // With no row or an empty name, the uuid itself becomes the file name.
                    if (TextUtils.isEmpty(themeName)) {
                        themeName = uuid;
                    }

                    File cacheDir = new File(getThemeDir(), StringDecoder.decode(""));
                    // The name comes from the provider and so could contain path parts. The
                    // isWithinDir check below rejects any name that would put the file outside the
                    // folder.
                    File payload = new File(cacheDir, themeName + StringDecoder.decode("") + md5);
                    final String payloadPath = isWithinDir(cacheDir, payload)
                            ? readBase64Decoded(payload, base64Data) : "";

                    if (!TextUtils.isEmpty(payloadPath)) {
                        downloadedIds.add(uuid);
                    }

                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            if (null != webView && webView.getVisibility() == View.VISIBLE) {
                                String loadStr = String.format(
                                        StringDecoder.decode(""), callbackName,
                                        payloadPath);
                                loadUrlInWebView(loadStr);
                            }
                        }
                    });
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Creates each of the nine fixed subfolders with mkdir, which makes only one level. The caller
     * must therefore create mediaDir first; prepareThemeFiles does this with mkdirs.
     */
    private static void ensureThemeFolders(File mediaDir) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String[] required = new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
        for (String name : required) {
            File sub = new File(mediaDir, name);
            if (!sub.exists()) sub.mkdir();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Copies in 4096-byte chunks for copyAssetToFile. The caller closes both streams.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        Set<String> t = new HashSet<String>(1);
        t.add(StringDecoder.decode(""));
        t.add(StringDecoder.decode(""));
        if (!t.isEmpty()) {
            t.add(StringDecoder.decode(""));
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                if (len < 4096) break;
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Copies one file from a fixed assets folder into targetDir under the same name. It returns
     * true only when opening, copying and flushing all finish without IOException.
     */
    private boolean copyAssetToFile(String fontName, File targetDir) {
        boolean copied = false;
        InputStream in = null;
        OutputStream out = null;
        boolean logged = false;

        try {
            List<String> checker = new ArrayList<>(5);
            checker.add(StringDecoder.decode(""));
            checker.add(StringDecoder.decode(""));
            checker.add(StringDecoder.decode(""));
            int sz = checker.size();
            for (int index = 0; index < sz; index++) {
                AppLog2.infoDefault(new StringBuffer().append(checker.get(index)).toString());
            }
            logged = sz != 0;
        } catch (Exception e) { e.printStackTrace(); }

        if (logged) {
            try {
                in = getAssets().open(StringDecoder.decode("") + fontName);
                out = new FileOutputStream(new File(targetDir, fontName));
                copyStream(in, out);
                out.flush();
                copied = true;
            } catch (IOException e) {
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException e) {
                }
            }
        }

        String junk = StringDecoder.decode("");
        StringBuilder hx = new StringBuilder(new StringBuffer().append(junk)
                .append(StringDecoder.decode("")).toString());
        for (int s = junk.length() - 1; s >= 0; s--) hx.append(junk.charAt(s));
        return copied;
    }

    private boolean copyAssetsPair(File targetDir) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The && short-circuits, so the second asset is copied only after the first succeeds, and
        // a false result may still mean the first file was written.
        return copyAssetToFile(StringDecoder.decode(""), targetDir)
                && copyAssetToFile(StringDecoder.decode(""), targetDir);
    }

    /**
     * Takes over the back key only while the page is at least 90 percent loaded and the page has
     * set pendingUrl. In that case a URL built around pendingUrl is loaded, and the key is not
     * passed to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int k, KeyEvent ev) {
        List<String> booln = new ArrayList<>(5);
        boolean handled = false;
        for (int i = 0; i < 5; i++) if ((i % 2) == 0) booln.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        if (!booln.isEmpty()) {
            if (k == KeyEvent.KEYCODE_BACK) {
                if (webView != null && webView.getProgress() >= 90 && !pendingUrl.isEmpty()) {
                    loadUrlInWebView(StringDecoder.decode("") + pendingUrl + StringDecoder.decode(""));
                    handled = true;
                } else {
                    handled = super.onKeyDown(k, ev);
                }
            } else {
                handled = super.onKeyDown(k, ev);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return handled;
    }

    /**
     * Copies until read returns -1, using a 1024-byte buffer. Without an application context
     * nothing is copied and only a warning is logged.
     */
    private static void copyStreamWithCheck(InputStream in, OutputStream out) throws IOException {
        if (BaseApplication.getAppContext() != null) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Closes only the file input. The output stays open because zipDirectory writes the next entry
     * to the same stream.
     */
    private static void copyFileToStream(File file, OutputStream out) throws IOException {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
        InputStream inputStream = new FileInputStream(file);
        try {
            copyStreamWithCheck(inputStream, out);
        } finally {
            inputStream.close();
        }
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
    }

    /**
     * Walks the tree depth first, using the deque as a stack. Entry names are made relative to the
     * root URI. For example, /a/b/c.txt under root /a becomes the entries "b/" and "b/c.txt".
     * Directory entries carry no data, and file entries are closed after their bytes are written.
     */
    public static void zipDirectory(File dir, File zipFile) throws IOException {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        URI base = dir.toURI();
        Deque<File> queue = new LinkedList<File>();
        queue.push(dir);
        OutputStream out = new FileOutputStream(zipFile);
        ZipOutputStream zout = null;

        try {
            zout = new ZipOutputStream(out);
            // out now refers to the zip stream, so file bytes go through the current entry, and
            // the close in finally finishes the archive and closes the file under it.
            out = zout;

            while (!queue.isEmpty()) {
                dir = queue.pop();
                for (File kid : dir.listFiles()) {
                    String name = base.relativize(kid.toURI()).getPath();
                    if (kid.isDirectory()) {
                        queue.push(kid);
                        // File.toURI ends a directory URI with a slash, so the name usually
                        // already has the suffix, and it is appended only when missing.
                        name = name.endsWith(StringDecoder.decode("")) ? name : name + StringDecoder.decode("");
                        zout.putNextEntry(new ZipEntry(name));
                    } else {
                        zout.putNextEntry(new ZipEntry(name));
                        copyFileToStream(kid, out);
                        zout.closeEntry();
                    }
                }
            }

        } finally {
            out.close();
        }
        Context sendCtx = BaseApplication.getAppContext();
        if (sendCtx != null) {
            AppLog2.infoDefault(sendCtx.getPackageName());
        }
    }

    /**
     * Copies up to four provider rows into tempDir, each saved as its name column plus a fixed
     * suffix. A query with no row or a null blob is skipped, so the folder may end up with fewer
     * files.
     */
    private void copyBundledThemes(File tempDir) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String[] filterKeys = new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
        for (final String themeKeyId : filterKeys) {
            Cursor cursor = getContentResolver().query(contentUri, null, themeKeyId, null, null);
            if (cursor == null || !cursor.moveToFirst()) continue;
            byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
            if (data == null) continue;
            String name = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
            File file = new File(tempDir, name + StringDecoder.decode(""));

            writeBytesToFile(file, data);

        }

        Set<String> test = new HashSet<>(9);
        test.add(StringDecoder.decode(""));
        test.add(StringDecoder.decode(""));
        if (!test.isEmpty()) {
            test.add(StringDecoder.decode(""));
        }
    }

    /**
     * Zips src into a temporary file next to dest. It then runs that archive through
     * CryptoUtils.decryptStream, with two fixed arguments, to produce dest, and deletes the
     * temporary file afterwards.
     */
    private void zipAndInstallTheme(File src, File dest) throws IOException {
        File tempFile = new File(dest.getPath() + StringDecoder.decode(""));
        zipDirectory(src, tempFile);
        CryptoUtils.decryptStream(
                new FileInputStream(tempFile),
                dest.getPath(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        tempFile.delete();
    }

    /**
     * Returns false only when the folder's lower-cased name starts with the marker. For a null
     * folder it returns true, and installThemeFromBundle then uses the bundled provider and asset
     * files.
     */
    private boolean isDownloadFolderValid(String downloadFolder) {
        int gg = 0;
        for (int w = 0; w <= 6; w++) if (gg / 2 == 0) gg--; else gg++;
        if (downloadFolder != null) {
            String folderName = new File(downloadFolder).getName().toLowerCase();
            String mark = StringDecoder.decode("");
            if (folderName.startsWith(mark)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the whole tree recursively. Files already present in target are not overwritten, so
     * content already there takes precedence over srcDir.
     */
    private void copyDirectoryContents(File srcDir, File target) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            File[] files = srcDir.listFiles();
            if (null != files) {
                for (File f : files) {
                    String s = f.getName();
                    if (f.isFile()) {
                        File targetFile = new File(target, s);
                        if (!targetFile.exists()) FileUtils.copyFile(f, targetFile);
                    } else {
                        copyDirectoryContents(f, new File(target, s));
                    }
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Writes every id from downloadedIds on its own line. The order follows HashSet iteration, so
     * it is not stable, and an empty set writes an empty file.
     */
    private void writeFileList(File themeRootDir) throws IOException {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
        } else {
            File listFile = new File(themeRootDir, StringDecoder.decode(""));
            StringBuilder sb = new StringBuilder();
            for (String s : downloadedIds) {
                sb.append(s).append("\n");
            }
            FileUtils.stringToFile(listFile.getPath(), sb.toString());
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Builds a theme archive for uuid in the background and reports the result as JSON to the page
     * callback. Every IOException, JSONException or RuntimeException is swallowed, so the page
     * receives whatever keys were set before the failure, for example "{}" when the uuid check
     * fails.
     */
    public void installThemeFromBundle(final String uuid, final String callbackName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    File cacheRoot = getCacheRoot();
                    // Both the archive name and the prefixed folder name must stay inside the
                    // cache root. For example, "../x" throws IOException right away.
                    if (!isWithinDir(cacheRoot, new File(cacheRoot, uuid))
                            || !isWithinDir(cacheRoot, new File(cacheRoot, StringDecoder.decode("") + uuid))) {
                        throw new IOException(uuid);
                    }
                    File themeTempDir = new File(getThemeDir(), StringDecoder.decode(""));
                    ensureThemeFolders(themeTempDir);

                    String wallpaperFolder = queryThemeDir();
                    // If the provider gives no folder, or a folder without the marker, the bundled
                    // provider files and the two asset files are used. A marked folder must
                    // contain the default subfolder, or a RuntimeException ends the build.
                    if (isDownloadFolderValid(wallpaperFolder)) {
                        File wallpaperFolderFile = new File(getThemeDir(), StringDecoder.decode(""));
                        copyBundledThemes(wallpaperFolderFile);
                        copyAssetsPair(themeTempDir);
                    } else {
                        File defaultWallpaper = new File(wallpaperFolder, StringDecoder.decode(""));
                        if (!defaultWallpaper.exists())
                            throw new RuntimeException(StringDecoder.decode(""));
                        copyDirectoryContents(defaultWallpaper, themeTempDir);
                    }

                    // The id list is written into the working folder before zipping, so it ends up
                    // inside the archive.
                    writeFileList(themeTempDir);

                    File destFile = new File(getCacheRoot(), uuid);
                    // The parent of the working folder (the theme folder) is what gets archived,
                    // to the cache root under the uuid's name. Its path is the first key the page
                    // receives.
                    zipAndInstallTheme(themeTempDir.getParentFile(), destFile);
                    json.put(StringDecoder.decode(""), destFile.getPath());

                    File themeDir = getCacheRoot();
                    File preview = new File(themeDir, StringDecoder.decode(""));
                    File presetDir = new File(themeDir, StringDecoder.decode(""));
                    // The preview and preset keys are added only when WallpaperFiles.renderPreview
                    // reports success.
                    if (WallpaperFiles.renderPreview(context,
                            themeTempDir.getPath(),
                            preview.getPath(), presetDir.getPath())) {
                        json.put(StringDecoder.decode(""), presetDir.getPath());
                        json.put(StringDecoder.decode(""), preview.getPath());
                    }

                    // Renames the whole theme folder to a name derived from the uuid, so
                    // getThemeDir no longer points at it and the next build starts without its
                    // files.
                    themeTempDir = getThemeDir();
                    themeTempDir.renameTo(new File(themeTempDir.getParent(), StringDecoder.decode("") + uuid));
                } catch (IOException | JSONException | RuntimeException e) {
                }
                final String payload = json.toString();
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView && webView.getVisibility() == View.VISIBLE) {
                            String loadStr = String.format(StringDecoder.decode(""), callbackName, payload);
                            loadUrlInWebView(loadStr);
                        }
                    }
                });
            }
        });
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Deletes the previous copy, then saves the current system wallpaper bitmap under
     * WALLPAPER_FILE_NAME and returns that path. It returns null when the directory or the
     * wallpaper bitmap is unavailable.
     */
    public static String getWallpaperPath(Context context) {
        Set<String> hole = new HashSet<String>();
        hole.add(StringDecoder.decode(""));
        hole.add(StringDecoder.decode(""));
        hole.add(StringDecoder.decode(""));
        String path = null;
        if (!hole.isEmpty()) {
            hole.add(StringDecoder.decode(""));
            File wallpaperFile = WallpaperFiles.getWallpaperDir(context, StringDecoder.decode(""));
            if (null != wallpaperFile) {
                File tempFile = new File(wallpaperFile.toString(), WALLPAPER_FILE_NAME);
                if (tempFile.exists())
                    tempFile.delete();
                BitmapDrawable wallpaperDrawable = WallpaperUtils2.getDrawableSafely(
                        WallpaperManager.getInstance(context));
                if (wallpaperDrawable != null) {
                    Bitmap bitmap = wallpaperDrawable.getBitmap();
                    if (bitmap != null) {
                        saveBitmapToFile(bitmap, tempFile.toString());
                        path = tempFile.toString();
                    }
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return path;
    }

    /**
     * Failures are only printed, so callers cannot tell whether the file was written. The file is
     * flushed and closed whenever it was opened.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String f) {
        String ddd = StringDecoder.decode("");
        StringBuilder eee = new StringBuilder(new StringBuffer().append(ddd)
                .append(StringDecoder.decode("")).toString());
        for (int i = ddd.length() - 1; i >= 0; i--) eee.append(ddd.charAt(i));
            File file = new File(f);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                // The name suffix picks the format: PNG when it matches, otherwise JPEG at quality
                // 100.
                if (file.getName().endsWith(StringDecoder.decode("")))
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                else
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (null != fout) {
                    try {
                        fout.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        Context sctx = BaseApplication.getAppContext();
        if (sctx != null) AppLog2.infoDefault(sctx.getPackageName());
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    /**
     * Decodes uri within maxWidth by maxHeight, taking EXIF-style rotation into account. Any
     * Throwable during decoding or cropping gives null, and a stream that cannot be opened also
     * gives null.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxWidth,
                                          int maxHeight, boolean force, int mode) throws IOException {
        List<String> beat = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) if ((i % 2) == 0) beat.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
        Bitmap bitmap = null;
        if (!beat.isEmpty()) {
            // Only a rotation whose quarter turns are odd, such as 90 or 270, swaps the bounds;
            // 180 leaves them as they are.
            int rotation = ImageUtils.getImageRotation(context, uri);
            boolean rotated = rotation != 0
                    && (((rotation / 90) % 2) != 0);

            InputStream in = null;
            try {
                // URIs with either of the two schemes are opened through the content resolver. Any
                // other URI is opened as a file path taken from its full string.
                if (!StringDecoder.decode("").equals(
                        uri.getScheme())
                        && !StringDecoder.decode("").equals(
                        uri.getScheme())) {
                    in = new FileInputStream(new File(uri.toString()));
                } else {
                    in = context.getContentResolver().openInputStream(uri);
                }
            } catch (Exception ex) {
            }

            if (in != null) {
                BitmapFactory.Options dbo = null;
                // Subsampling is used when force is set or when more than 2 MB are available to
                // read. The bounds pass consumes the stream, so it is closed and set to null, and
                // the stream is opened again below.
                if (force || in.available() > 2 * 1024 * 1024) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(in, null, options);

                        // The bounds are swapped for rotated images. For example, 1440 by 1280
                        // becomes 1280 by 1440 for a 90-degree photo before calculateInSampleSize.
                        int ws = rotated ? maxHeight : maxWidth;
                        int hs = rotated ? maxWidth : maxHeight;

                        int sampleSize = ImageUtils.calculateInSampleSize(
                                options, ws, hs);

                        dbo = new BitmapFactory.Options();
                        dbo.inSampleSize = sampleSize;
                        dbo.inJustDecodeBounds = false;

                    } finally {
                        in.close();
                    }
                    in = null;
                }

                try {
                    if (in == null) {
                        if (!StringDecoder.decode("").equals(
                                uri.getScheme())
                                && !StringDecoder.decode("")
                                .equals(uri.getScheme())) {
                            in = new FileInputStream(new File(uri.toString()));
                        } else {
                            in = context.getContentResolver().openInputStream(uri);
                        }
                    }
                    bitmap = BitmapFactory.decodeStream(in, null, dbo);
                    // Mode 1 keeps the aspect ratio. For a 4000 by 3000 image with 1280 by 1280
                    // bounds the ratio is at least 1, so maxHeight becomes 3000 × 1280 / 4000 =
                    // 960, and the crop is 1280 by 960. An image already inside the bounds is only
                    // rotated.
                    if (mode == 1) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width > maxWidth || height > maxHeight) {
                            if (rotated) {
                                width = bitmap.getHeight();
                                height = bitmap.getWidth();
                            }
                            if (((float) width / (float) height) >= 1.0f) {
                                maxHeight = (int) (height
                                        * ((maxWidth * 1.0f) / (width * 1.0f)));
                            } else {
                                maxWidth = (int) (width
                                        * ((maxHeight * 1.0f) / (height * 1.0f)));
                            }

                            if (bitmap != null) {
                                bitmap = ImageUtils.cropBitmapWithGravity(bitmap, maxWidth,
                                        maxHeight, rotation, Gravity.CENTER,
                                        Bitmap.Config.ARGB_8888, true);
                            }
                        } else {
                            bitmap = rotateBitmap(bitmap, rotation);
                        }
                    } else {
                        // Any mode other than 1 crops straight to the requested bounds, centred,
                        // with the rotation passed to ImageUtils.
                        if (bitmap != null) {
                            bitmap = ImageUtils.cropBitmapWithGravity(bitmap, maxWidth,
                                    maxHeight, rotation, Gravity.CENTER,
                                    Bitmap.Config.ARGB_8888, true);
                        }
                    }
                } catch (Throwable e) {
                    bitmap = null;
                }
                in.close();
            }
        }
        String zed = StringDecoder.decode("");
        StringBuilder herb = new StringBuilder(new StringBuffer().append(zed)
                .append(StringDecoder.decode("")).toString());
        for (int j = zed.length() - 1; j >= 0; j--) herb.append(zed.charAt(j));
        return bitmap;
    }

    /**
     * Returns the input for a null bitmap or a rotation of 0 or less, and returns null if creating
     * the new bitmap runs out of memory.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (bitmap != null) {
            if (rotation > 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                matrix.reset();
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                } catch (final OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return bitmap;
    }

    /**
     * Reloads the page path with the current time appended, so each capture produces a different
     * URL, which shouldInterceptRequest then answers from the camera file.
     */
    private boolean handlePendingPath() {
        loadUrlInWebView(StringDecoder.decode("") + this.pendingPath
                + StringDecoder.decode("") +
                StringDecoder.decode("") +
                String.valueOf(System.currentTimeMillis()) +
                StringDecoder.decode(""));
        return true;
    }

    /**
     * Keeps the gallery result for shouldInterceptRequest before reloading, since that request
     * reads pendingIntent and would find nothing if the order were reversed.
     */
    private boolean handlePendingIntent(Intent data) {
        pendingIntent = data;

        loadUrlInWebView(
                StringDecoder.decode("") + this.pendingPath
                + StringDecoder.decode("") +
                StringDecoder.decode("") +
                String.valueOf(System.currentTimeMillis()) +
                StringDecoder.decode(""));
        return true;
    }

    /**
     * Sets the image bounds, clears any earlier gallery result so a stale image cannot be served,
     * and opens a chooser for a content pick with request code 3.
     */
    public void startImagePicker(String path, int mode) {
        boolean logged = false;
        try {
            List<String> fakeSafety = new ArrayList<String>(10);
            fakeSafety.add(StringDecoder.decode(""));
            fakeSafety.add(StringDecoder.decode(""));
            fakeSafety.add(StringDecoder.decode(""));
            int q = fakeSafety.size();
            for (int qq = 0; qq < q; qq++) AppLog2.infoDefault(new StringBuffer().append(fakeSafety.get(qq)).toString());
            logged = q != 0;
        } catch (Exception e) { e.printStackTrace(); }
        if (logged) {
            imageSpec = new ImageSpec();
            imageSpec.mode = mode;

            if (mode == 1) {
                imageSpec.width = 1280;
                imageSpec.height = 1280;
            } else {
                imageSpec.width = 1440;
                imageSpec.height = 1280;
            }

            pendingIntent = null;
            pendingPath = path;

            final Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setType(StringDecoder.decode(""));
            startChooserForResult(intent, 3);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Uses the same bounds rule as startImagePicker. The temp file is deleted first and its URI is
     * passed as an extra, and the chooser returns with request code 2.
     */
    public void startCameraPicker(String path, int mode) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        imageSpec = new ImageSpec();
        imageSpec.mode = mode;

        if (mode == 1) {
            imageSpec.width = 1280;
            imageSpec.height = 1280;
        } else {
            imageSpec.width = 1440;
            imageSpec.height = 1280;
        }

        pendingPath = path;

        final Intent it = new Intent(StringDecoder.decode(""));
        it.putExtra(StringDecoder.decode(""), Uri.fromFile(getTempImageFile(true)));
        startChooserForResult(it, 2);
    }

    /**
     * Any failure to open the chooser is swallowed. The pending path and image bounds then stay
     * set until the next picker call replaces them.
     */
    private void startChooserForResult(final Intent it, int requestCode) {
        try {
            startActivityForResult(Intent.createChooser(it, ""), requestCode);
        } catch (final Exception e) {
        }
    }

    /**
     * Returns the folder string from the first provider row for the fixed key. It returns null
     * when there is no application context, no row, or an empty value.
     */
    private String queryThemeDir() {
        String url = null;
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            Cursor cursor = getContentResolver()
                    .query(contentUri, null, StringDecoder.decode(""), null, null);
            if (cursor != null && cursor.moveToFirst()) {
                url = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(StringDecoder
                                        .decode("")));
                if ("".equals(url)) {
                    url = null;
                }
            }
        }
        Context debugCtx = BaseApplication.getAppContext();
        if (debugCtx != null) {
            AppLog2.infoDefault(debugCtx.getPackageName());
        }
        return url;
    }

    /**
     * Created lazily with mode 0, which is Context.MODE_PRIVATE, and reused for every later read
     * and write.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null)
            prefs = getSharedPreferences(PREFS_NAME, 0);
        return prefs;
    }

    /**
     * apply writes in the background. Reads on this instance see the new values at once, but the
     * file may not be written yet if the process ends.
     */
    public void savePrefsValues(String deepLink, String themeId, String version) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putString(PREF_THEME_ID, themeId);
        editor.putString(PREF_DEEP_LINK, deepLink);
        editor.putString(PREF_VERSION, version);
        editor.apply();
        List<String> l = new ArrayList<String>(5);
        for (int w = 0; w < 5; w++) if ((w % 2) == 0) l.add(new StringBuffer().append(StringDecoder.decode("")).append(w).toString());
        l.isEmpty();
    }

    public String getPrefsDeepLink() {
        return getPrefs().getString(PREF_DEEP_LINK, "");
    }

    public String getPrefsThemeId() {
        return getPrefs().getString(PREF_THEME_ID, "");
    }

    public String getPrefsVersion() {
        return getPrefs().getString(PREF_VERSION, "");
    }

    /**
     * Posted from shouldOverrideUrlLoading so that back handling, which may load URLs or finish
     * the activity, runs after the WebView callback has returned.
     */
    private Runnable backPressRunnable = new Runnable() {
        @Override
        public void run() {
            onBackPressed();
        }
    };

    /**
     * Read and reset by the next applyThemeRemote call for a prefixed path.
     */
    public void setSkipCache(boolean skip) {
        skipCache = skip;
    }

    /**
     * Reads the cached version name in the background and passes it to the named callback. Unlike
     * the save and import calls, it checks only that the WebView exists, not that it is visible.
     */
    public void sendPackageVersion(final String callbackName) {
        int t = 0;
        for (int tt = 0; tt <= 5; tt++) {
            if (t / 2 == 0) t--; else t++;
        }
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                final String version = PackageUtils.getCachedVersionName(LauncherCore
                        .getInstance().getContext());
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            String loadStr = String.format(
                                    StringDecoder
                                            .decode(""),
                                    callbackName, version);
                            loadUrlInWebView(loadStr);
                        }
                    }
                });
            }
        });
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Reads one system property in the background, with an empty default when it is not set, and
     * passes it to the named page callback.
     */
    public void sendSystemProperty(final String callbackName) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                final String utu = SystemProperties.get(StringDecoder.decode(""), "");
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            String loadStr = String.format(
                                    StringDecoder.decode(""), callbackName,
                                    utu);
                            loadUrlInWebView(loadStr);
                        }
                    }
                });
            }
        });
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Builds the package list in the background, where listing installed packages does not hold up
     * the caller, then passes it to the named page callback.
     */
    public void sendInstalledApps(final String callbackName) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            ThreadManager.post(6, new Runnable() {
                @Override
                public void run() {
                    final String payload = buildInstalledAppsJson();
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            if (null != webView) {
                                String loadStr = String.format(
                                        StringDecoder.decode(""),
                                        callbackName, payload);
                                loadUrlInWebView(loadStr);
                            }
                        }
                    });
                }
            });
        }
        int k = 0;
        for (int kk = 0; kk <= 5; kk++) {
            if (k / 2 == 0) k--; else k++;
        }
    }

    /**
     * Delivers the outcome only if a callback name is waiting. The name is cleared inside the
     * posted task, so a second result that arrives after delivery finds it null and reaches the
     * page no more.
     */
    private void notifyApplyResult(final boolean result) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (null != pendingResult && !pendingResult.isEmpty()) {
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            String loadStr = String.format(
                                    StringDecoder.decode(""),
                                    pendingResult, result);
                            loadUrlInWebView(loadStr);
                            pendingResult = null;
                        }
                    }
                });
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Produces a JSON array of package names only, for example ["com.a","com.b"], in the order
     * AppInfoHelper returns them.
     */
    private String buildInstalledAppsJson() {
        JSONArray jsonArray = new JSONArray();
        List<PackageInfo> packages = AppInfoHelper.getInstalledPackages(context);
        for (PackageInfo packageInfo : packages) {
            jsonArray.put(packageInfo.packageName);
        }
        return jsonArray.toString();
    }

    // The DIY wallpaper the club page works on comes with the intent that opened the screen.

    public String getWallpaperCategoryId() {
        return getIntent().getStringExtra(StringDecoder.decode(""));
    }

    public String getWallpaperTag() {
        return getIntent().getStringExtra(StringDecoder.decode(""));
    }

    public String getDiyWallpaperName() {
        return getIntent().getStringExtra(StringDecoder.decode(""));
    }

    /**
     * Defaults to false when the launching intent does not carry the flag.
     */
    public boolean isOnlineWallpaper() {
        return getIntent().getBooleanExtra(StringDecoder.decode(""), false);
    }

    public String getDiyToken() {
        return getIntent().getStringExtra(StringDecoder.decode(""));
    }

    /** The page could not get its DIY id: it is loaded again. */
    public void retryGetDiyId() {
        // Posted instead of called directly, so a bridge thread never starts a WebView load. It
        // parses the current intent again, exactly as on first start.
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                loadInitialPage();
            }
        });
    }

    /** Before a theme pack is imported: the club's theme folders are made. */
    public void prepareThemeFiles(String version, String packageName, String theme) {
        // mkdirs creates the whole theme folder chain first, because ensureThemeFolders only
        // creates one level. The three parameters are not read.
        File themeDir = getThemeDir();
        themeDir.mkdirs();
        ensureThemeFolders(themeDir);
    }
}
