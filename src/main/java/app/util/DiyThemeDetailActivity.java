/*
 * Shows one theme's detail page on its own screen and applies the theme through a service bound in
 * this app's package. onCreate sets the window flags and starts binding. It then inflates the
 * detail view and either shows a TaskRecord passed in the intent, with auto-download, or fetches
 * one by ID through themeCallback. It finishes when neither extra is given. Once the service
 * connects, applyController and currentTheme are filled in, and applyTheme sends a JSON request
 * through that controller. Until then applyTheme returns false.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.theme.DIYThemeDetail;
import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.view.PageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立启动的主题详情页，自动下载并自动应用
 */

public class DiyThemeDetailActivity extends PageActivity {

    /** 主题ID */
    public static final String EXTRA_THEME_ID = StringLookup.decode("");
    /** 主题详情 */
    public static final String EXTRA_THEME_DETAIL = StringLookup.decode("");
    public static final String EXTRA_SOURCE = StringLookup.decode("");
    private static final String SERVICE_ACTION = StringLookup.decode("");

    /**
     * Stays null until onCreate inflates it; onBackPressed checks for null before using it.
     */
    private DIYThemeDetail themeDetailView = null;

    /**
     * Replaced with the service's answer once onServiceConnected runs.
     */
    private String currentTheme = StringLookup.decode("");

    /**
     * Listeners waiting for the current theme. onServiceConnected calls each one and then clears
     * the list, so each listener is notified at most once.
     */
    private List<ThemeLoadListener> pendingCallbacks = Lists.newArrayList();

    /**
     * Null before the service connects and after it disconnects; applyTheme returns false while it
     * is null.
     */
    private IThemeApplyController applyController;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference makes later applyTheme calls return false instead of calling
            // into a disconnected binder.
            applyController = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the controller interface so its methods can be called.
            applyController = IThemeApplyController.Stub.asInterface(service);
            try {
                // This is a remote call. If it throws RemoteException, no listener is notified and
                // the list is not cleared.
                currentTheme = applyController.getCurrentTheme();

                // 通知调用者主题已加载完毕
                for (ThemeLoadListener listener : pendingCallbacks) {
                    listener.onThemeLoaded(currentTheme);
                }
                pendingCallbacks.clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the detail fetched by ID in onCreate. Success binds the returned record; errors are
     * ignored, so the page keeps its inflated state.
     */
    private JsonCallback.ResultCallback2<TaskRecord> themeCallback = new JsonCallback.ResultCallback2<TaskRecord>() {

        @Override
        public void onSuccess(JSONObject obj, TaskRecord model) {
            bindTheme(model);
        }

        @Override
        public void onError(JSONObject obj, int resultCode, TaskRecord curObj) {
        }
    };

    @Override
    public IThemeApplyController getThemeController() {
        return applyController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Translucent status and navigation flags are set only on API 19 and above. Any exception
        // from setting them is swallowed.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Exception e) {

            }
        }

        super.onCreate(savedInstanceState);

        // 获取屏幕信息
        PathResolver.initScreenSize(this);

        // setPackage limits the match to a service in this app's package. Binding through the
        // application context ties the connection to the application, and BIND_AUTO_CREATE starts
        // the service if needed.
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(getPackageName());
        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        themeDetailView = (DIYThemeDetail) LayoutInflater.from(this).inflate(R.layout.diy_theme_detail, null);
        themeDetailView.setIsDIYCMT(true);
        showPage(themeDetailView);

        // Auto-apply is set on every launch. Auto-download is set only when a full detail arrives
        // in the intent.
        themeDetailView.setIsAutoApply(true);
        themeDetailView.setFromInlet(StringLookup.decode(""));

        // A serialized record in the intent takes priority over an ID: when it is present, no
        // fetch is made.
        TaskRecord theme = (TaskRecord) getIntent().getSerializableExtra(EXTRA_THEME_DETAIL);
        if (null != theme) {// 如果有了detail则直接显示，并直接下载应用
            themeDetailView.setIsAutoDownload(true);
            bindTheme(theme);
            return;
        }

        String themeId = getIntent().getStringExtra(EXTRA_THEME_ID);
        // With neither extra there is nothing to show, so the activity closes.
        if (null != themeId) {// 如果有ID则请求详情
            WallpaperFiles.fetchWallpaperDetail(themeId, themeCallback, this);
        } else {
            finish();
        }
    }

    /**
     * Null records are ignored. The record's key is overwritten with the shared_theme string
     * before the view receives it, and refresh redraws the page.
     */
    private void bindTheme(TaskRecord theme) {
        if (null != theme) {
            theme.setKey(getResources().getString(R.string.shared_theme));
            themeDetailView.setTheme(theme);
            themeDetailView.refresh();
        }
    }

    /**
     * Contract for the entries in pendingCallbacks, called with the theme the service reports.
     */
    public interface ThemeLoadListener {

        /**
         * 主题加载完成回调
         * @param theme
         */
        void onThemeLoaded(String theme);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is tried only while a controller is held. Any exception from unbindService is
        // swallowed.
        if (null != applyController) {
            try {
                getApplicationContext().unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
        try {
            List<String> datas = new ArrayList<String>(5);
            datas.add(StringLookup.decode(""));
            datas.add(StringLookup.decode(""));
            datas.add(StringLookup.decode(""));
            final int length = datas.size();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault("" + datas.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // When the detail view is the top page, it first gets to consume the back press. If it
        // declines, the activity finishes; in every other case the superclass handles back.
        if(themeDetailView != null) {
            if(getTopPage() == themeDetailView) {
                if(!themeDetailView.handleBackPressed()) {
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        try {
            List<String> datas = new ArrayList<String>(3);
            datas.add(StringLookup.decode(""));
            datas.add(StringLookup.decode(""));
            datas.add(StringLookup.decode(""));
            final int length = datas.size();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault("" + datas.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because onCreate builds the content with showPage.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    /**
     * 直接调用主题应用功能
     * @param path 主题路径
     * @throws RemoteException 可能远程服务接口调用异常抛出
     */
    public boolean applyTheme(String path, boolean autoApply, IThemeApplyCallback callback) throws RemoteException {
        // Starts true and becomes false when no controller is connected.
        boolean success = true;
        if(!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            JSONObject obj = new JSONObject();
            try {
                // The path is always stored. The extra fields below are added only when the path
                // starts with a particular prefix.
                obj.put(StringLookup.decode(""), path);
                // A null path throws NullPointerException here, which the JSONException handler
                // does not catch.
                if (path.startsWith(StringLookup.decode(""))) {
                    // Strips the prefix to get a directory and reads a JSON value from a file
                    // inside it. The value is copied into the request only if it is a Boolean.
                    Object officialObj = WallpaperFiles.loadJsonValue(path.substring(StringLookup.decode("").length()) + File.separator + StringLookup.decode(""), StringLookup.decode(""));
                    if (officialObj instanceof Boolean) {
                        obj.put(StringLookup.decode(""), officialObj);
                    }
                    obj.put(StringLookup.decode(""), autoApply);
                    // The field is written only when the path contains one marker. Its value is
                    // true only when the path also contains a second marker.
                    if (path.contains(StringLookup.decode(""))) {
                        boolean isHideStatusBar = path.contains(StringLookup.decode("")) ? true : false;
                        obj.put(StringLookup.decode(""), isHideStatusBar);
                    }
                }

            } catch (JSONException e) {
                // A JSON error is logged, and the request still goes out with whatever fields were
                // stored before the failure.
                Log.v(StringLookup.decode(""), StringLookup.decode("") + e);
            }
            // The theme ID comes from the launching intent and is null when the activity was
            // started with a detail record only.
            EventReporter4.getInstance().logEvent(true, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), EXTRA_THEME_ID, getIntent().getStringExtra(EXTRA_THEME_ID));
            String jsonStr = obj.toString();
            // Without a connected service nothing is sent, so the callback is never called and
            // false is returned.
            if(applyController != null) {
                applyController.applyTheme(jsonStr, callback);
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return success;
    }


    static native boolean EHEaY(byte[] strChars);
}
