/*
 * Lets the user prove their identity through a web sign-in page shown in a WebView, then continue
 * to a password reset. The inner WebViewClient catches navigation to a URL with the expected
 * scheme, reads a code from its query, and sends it with a stored key through RequestExecutor. The
 * request's three callbacks post their work to the main thread through mainHandler. Success clears
 * cookies and cache, then either opens LockPasswordActivity or returns RESULT_OK to the caller.
 * Failure closes the screen, and an account mismatch shows a dialog. The static launch entry first
 * shows a confirmation dialog and runs the caller's onConfirm only when the user accepts.
 */
package app.util;

import app.lock.passwordui.LockPasswordActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 通过邮箱验证身份
 */
public class ForgotPasswordOAuthActivity extends TranslucentOrFloatingActivity implements View.OnClickListener {
    private static final String oauthTag = StringLookup.decode("");
    private static final String secondaryTag = StringLookup.decode("");
    public static final String EXTRA_RESET_FLOW = StringLookup.decode("");
    private static final String unusedKey = StringLookup.decode("");
    /**
     * Set to null once onDestroy has torn it down.
     */
    private WebView webView;
    /**
     * Chooses the success path: false opens LockPasswordActivity, true hands RESULT_OK back to the
     * caller. It keeps false when the extra is absent.
     */
    private boolean fromSettings = false;
    /**
     * Passed on to LockPasswordActivity only when non-empty, so the default "" adds no extra.
     */
    private String redirectTarget = "";
    /**
     * Bound to the main looper so the request callbacks run their view and activity work on the UI
     * thread, whatever thread they arrive on.
     */
    private Handler mainHandler;
    /**
     * Holds the mismatch dialog now showing, so a later mismatch can dismiss it before building a
     * new one.
     */
    RunningTask pendingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_activity_forgot_password_oauth);
        // Created before the client is installed, because every request callback posts through
        // this handler.
        mainHandler = new Handler(getMainLooper());
        findViewById(R.id.custom_title_layout_left).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        // Without this client the redirect carrying the code would never reach the request logic
        // below.
        webView.setWebViewClient(new OAuthWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // JavaScript stays off, and saving form data and passwords is disabled, so text typed into
        // the sign-in page is not kept by the WebView.
        settings.setJavaScriptEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // If an extra is missing, its field keeps its default.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_RESET_FLOW)) {
                fromSettings = getIntent().getBooleanExtra(EXTRA_RESET_FLOW, false);
            }
            if (getIntent().hasExtra(StringLookup.decode(""))) {
                redirectTarget = getIntent().getStringExtra(StringLookup.decode(""));
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API 11, hence the version check here and in
        // onResume.
        if (webView != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onDestroy();

        // The view is detached from its ScrollView parent before destroy(). Any exception, such as
        // a parent of another type, is printed so that onDestroy still completes.
        if (webView != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            try {
                ScrollView parent = (ScrollView) webView.getParent();
                parent.removeAllViews();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packName = context.getPackageName();
            if (packName == null) {
            }
        }

    }

    /**
     * Gives the confirmation dialog its Context and the action to run when the user accepts.
     */
    public interface ForgotPasswordCallback {
        Context getContext();
        void onConfirm();
    }

    class OAuthWebViewClient extends WebViewClient {
        private OAuthWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (LogHub.traceEnabled) {
                // 不记录查询参数，避免授权码写入日志
                LogHub.log(StringLookup.decode(""), url == null ? null : url.split("\\?")[0]);
            }
            Uri uri = Uri.parse(url);
            // A matching scheme is always consumed by returning true, even when the code parameter
            // is empty, in which case nothing is requested. Other URLs go to the default handler,
            // which returns false and lets the WebView load them.
            if (StringLookup.decode("").equals(uri.getScheme())) {
                String code = uri.getQueryParameter(StringLookup.decode(""));
                if (!TextUtils.isEmpty(code)) {
                    // The code is sent with the stored key. Which callback fires decides whether
                    // the screen advances, closes or asks again.
                    RequestExecutor.getInstance().request(code, AppLockPrefs.getInstance().getStringKeyA(), new RequestTask.Callback() {

                        @Override
                        public void onSuccess() {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    // The response can arrive after the user has closed the
                                    // screen, so nothing is started or finished then.
                                    if (!isFinishing()) {
                                        try {
                                            // CookieSyncManager must exist before CookieManager is
                                            // used on older platforms. Clearing cookies and cache
                                            // keeps the next sign-in from reusing this session.
                                            // Errors here are only logged, and the flow continues.
                                            CookieSyncManager.createInstance(ForgotPasswordOAuthActivity.this);
                                            CookieManager.getInstance().removeAllCookie();
                                            webView.clearCache(true);
                                        } catch (Exception e) {
                                            if (LogHub.debugEnabled) {
                                                LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                                            }
                                        }

                                        if (!fromSettings) {
                                            Intent i = new Intent(ForgotPasswordOAuthActivity.this, LockPasswordActivity.class);
                                            i.putExtra(StringLookup.decode(""), true);
                                            i.putExtra(StringLookup.decode(""), true);
                                            i.putExtra(StringLookup.decode(""), true);
                                            if (!TextUtils.isEmpty(redirectTarget)) {
                                                i.putExtra(StringLookup.decode(""), redirectTarget);
                                            }
                                            // The target intent goes through
                                            // IntruderSelfieLauncher, then this screen finishes so
                                            // it does not stay in the back stack.
                                            IntruderSelfieLauncher.start(ForgotPasswordOAuthActivity.this, i);
                                            finish();
                                        } else {
                                            // Only this branch sets a result, and it ends the
                                            // screen at once.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    if (LogHub.debugEnabled) {
                                        LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                                    }
                                    // No result is set, so a caller that started this screen for a
                                    // result receives RESULT_CANCELED.
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onMismatch(final String sentTo, final String accountName) {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    if (LogHub.debugEnabled) {
                                        LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                                    }
                                    // The activity stays open, so the user can sign in again with
                                    // another account.
                                    showMailMismatch(sentTo, accountName);
                                }
                            });
                        }

                    });
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's left view is the only one registered with this listener, so any click
        // reaching it closes the screen.
        finish();
    }

    native String LKrAwu();

    /**
     * The set has just received two entries, so it is never empty and the dialog is always shown.
     * The earlier dialog, if any, is dismissed first so that only one is ever visible.
     */
    public void showMailMismatch(final String sentTo, final String accountName) {
        HashSet<String> set = new HashSet<>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
            pendingDialog = PermissionChecker2.create(this,
                    new PermissionChecker2.Actions.Callback() {

                        @Override
                        public void onConfirm() {
                            WebView view = webView;
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling the mismatch dialog leaves the whole screen, while
                            // confirming keeps it open.
                            finish();
                        }

                    }).setButtonColor(-1).setButtonBackground(R.drawable.applock_btn_submit_bg)
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setTitle(getString(AppLockPrefs.getInstance().isPatternMode()
                            ? R.string.al_forget_pattern : R.string.al_forget_pattern))
                    .setLineCount(3).setTextColor(Color.BLACK);
            // The string resource takes accountName first and sentTo second, and Html.fromHtml
            // renders any markup it contains.
            pendingDialog.setMessage(Html.fromHtml(getResources().getString(R.string.al_oauth_mail_not_match, accountName, sentTo)));
            pendingDialog.show();
        }
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        event.getKeyCode();

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Used as the entry point: it only shows the confirmation dialog. The activity itself is
     * started by whatever the callback's onConfirm does.
     */
    public static void launch(ForgotPasswordCallback callback) {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        showForgotPasswordDialog(callback);
        BaseApplication.getAppContext();
    }

    /**
     * callback.getContext() must be able to host a dialog, since the dialog is built on it before
     * anything else.
     */
    public static void showForgotPasswordDialog(final ForgotPasswordCallback callback) {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        final CommonDialog dialog = CommonDialog.createDialog(callback.getContext());
        dialog.setButtonStyles(true, false);
        dialog.setTitle(R.string.al_forget_password_dialog_title);
        dialog.setMessage(R.string.al_forget_password_dialog_desc);
        dialog.setOkText(R.string.al_forget_password_dialog_ok);
        dialog.setCancelText(R.string.al_forget_password_dialog_cancel);
        dialog.setOkBackground(R.drawable.applock_btn_submit_bg);

        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm so it does not linger over whatever
                // screen onConfirm opens. The acceptance event (2, 1) is reported after that.
                dialog.dismiss();
                callback.onConfirm();

                new ActionEventReporter(2, 1).report(1);
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. onConfirm is not called and no acceptance event
                // is reported.
                dialog.dismiss();
            }
        });
        dialog.show();

        // The display event (1, 1) is reported once each time the dialog is shown, whatever the
        // user then chooses.
        new ActionEventReporter(1, 1).report(1);

        // The logging loop sits in a try block, so a failure there never affects the dialog that
        // is already shown.
        try {
            ArrayList<String> list = new ArrayList<>(7);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int k = 0;
            int len = list.size();
            if (len != 0) {
                for (; k < len; k++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(k)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
