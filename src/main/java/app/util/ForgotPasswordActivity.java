/*
 * Shows a password-reset web page in a WebView and turns the page's final redirect into a reset of
 * the launcher's gesture-password session. onCreate inflates the layout, and initViews configures
 * the WebView and its client; onResume then loads the URL from buildResetUrl, which embeds the
 * device account name. When the page navigates to the intercepted scheme, the client sends the
 * token and account name to RequestExecutor, and each callback returns to the main thread through
 * mainHandler. Success clears cookies and the session and finishes with RESULT_OK, failure
 * finishes, and an account mismatch opens a dialog. Load errors replace the WebView with a refresh
 * page.
 */
package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.menu.setting.gesturepassword.WebViewEx;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class ForgotPasswordActivity extends FixBackPressActivity implements DialogInterface.OnDismissListener, KSettingTitle.BackListener {
    private WebViewEx webView;
    /**
     * The mismatch dialog that is open, or null; showMismatchDialog replaces it and onDismiss
     * clears it.
     */
    private CustomAlertDialog3 dialog;
    /**
     * Created in initViews on the main looper; the RequestExecutor callbacks post through it so
     * that their UI work runs on the main thread whatever thread calls them.
     */
    private Handler mainHandler;
    private View errorPage;
    /**
     * Cleared by onReceivedError so that onPageFinished keeps the error page up for the failed
     * load; the refresh button sets it back to true.
     */
    private boolean pageOk = true;
    private KSettingTitle titleBar;
    private static final String resetHost = StringDecoder.decode(
            "");
    public static final String resetPrefix = StringDecoder.decode("");
    private static final String resetSuffix = StringDecoder.decode(""), resetParam = StringDecoder.decode(
            "");

    class PasswordResetWebClient extends WebViewClient {
        private PasswordResetWebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (StringDecoder.decode("").equals(uri.getScheme())) {
                String token = uri.getQueryParameter(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(token)) {
                    // A null account name is passed on unchanged; getAccountName returns null
                    // below Jelly Bean or when no account is found.
                    String accountName = ForgotPasswordActivity.getAccountName();
                    RequestExecutor.getInstance().request(token, accountName, new RequestTask.Callback() {
                        @Override
                        public void onSuccess() {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity can be finishing by the time the request
                                    // completes, and then the reset steps are skipped.
                                    if (!isFinishing()) {
                                        try {
                                            // The cookie sync manager is created before the cookie
                                            // manager is used; an exception from this cleanup is
                                            // ignored, so the session is still cleared and the
                                            // activity still finishes.
                                            CookieSyncManager.createInstance(ForgotPasswordActivity.this);
                                            CookieManager cookieManager = CookieManager.getInstance();
                                            cookieManager.removeAllCookie();
                                            webView.clearCache(true);
                                        } catch (Exception e) {
                                        }
                                        ForgotPasswordActivity.clearSession();
                                        // Result code 2 is reported for a successful reset; onBack
                                        // reports 1.
                                        setResult(RESULT_OK);
                                        ForgotPasswordActivity.reportResult(2);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure closes the screen without calling setResult, so the
                                    // caller receives the activity's default RESULT_CANCELED
                                    // unless a result was set earlier.
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onMismatch(final String currentAccount, final String resetAccount) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The callback's current account and reset account are
                                    // forwarded in that order; the dialog message places the reset
                                    // account first.
                                    showMismatchDialog(currentAccount, resetAccount);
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

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pageOk = false;
            view.stopLoading();
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
            // The error page is shown even when the WebView was already hidden, for example after
            // a refresh that fails again.
            errorPage.setVisibility(View.VISIBLE);
            Button refreshButton = (Button) errorPage.findViewById(com.king.theme.R.id.refresh_button);
            if (refreshButton != null) {
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both loads are only queued here and their completion is reported later
                        // on the UI thread, so pageOk is already true when onPageFinished runs for
                        // them.
                        webView.loadUrl(StringDecoder.decode(""));
                        webView.loadUrl(buildResetUrl());
                        pageOk = true;
                    }
                });
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView comes back only when a page finishes while it is hidden, with no error
            // since the last refresh, and with a URL different from the StringDecoder value; for
            // normal loads the visibility check makes this a no-op.
            if ((view.getVisibility() == View.GONE) && pageOk && !url.equals(StringDecoder.decode(
                    ""))) {
                view.setVisibility(View.VISIBLE);
                errorPage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = BaseApplication.getAppContext();
        // hasContext is false only when the application context exists but reports a null package
        // name; a missing application context still lets setup run.
        boolean hasContext = false;
        if (context != null) {
            if (context.getPackageName() != null) {
                hasContext = true;
            }
        } else {
            hasContext = true;
        }

        // The labeled block lets a failed setContentView finish with RESULT_CANCELED and skip
        // initViews, leaving webView null, and the null checks in onResume and onDestroy depend on
        // that.
        setup:
        if (hasContext) {
            super.onCreate(savedInstanceState);
            try {
                setContentView(R.layout.hideapp_forgot_password_layout);
            } catch (Throwable t) {
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                break setup;
            }
            initViews();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder
                    .decode(""));
        }
    }

    private void initViews() {
        AppLog2.debug(StringDecoder.decode(
                ""), StringDecoder.decode(""));
        // initViews must run after setContentView, because every view here is looked up in that
        // layout.
        titleBar = (KSettingTitle) findViewById(R.id.forgot_password_title);
        titleBar.setTitle(R.string.gesture_password_forgot_password);
        titleBar.setonBackListener(this);
        errorPage = findViewById(R.id.forgot_password_webview_error_page);
        errorPage.setVisibility(View.GONE);
        mainHandler = new Handler(getMainLooper());
        webView = (WebViewEx) findViewById(R.id.webview);
        // The client is attached before any page is loaded; the first load happens in onResume.
        webView.setWebViewClient(new PasswordResetWebClient());

        WebSettings settings = webView.getSettings();
        // Overview mode with a wide viewport lays the page out at its own width and zooms it to
        // fit the screen.
        settings.setLoadWithOverviewMode(true);
        try {
            // JavaScript is left disabled for the reset page; a NullPointerException thrown by
            // this setter is ignored.
            settings.setJavaScriptEnabled(false);
        } catch (NullPointerException e) {
        }

        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The WebView stores neither the form data nor the passwords entered on the page.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onPause() {
        if (BaseApplication.getAppContext() != null) {
            super.onPause();
            if (webView != null) {
                // On Honeycomb and later, a no-argument WebView method named by StringDecoder is
                // found and invoked by reflection, and any failure is ignored; this block and
                // super.onPause run only when the application context is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Method m = WebView.class.getMethod(StringDecoder.decode(
                                ""));
                        m.invoke(webView);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        Set<String> vals = new HashSet<>(7);
        vals.add(StringDecoder.decode(""));
        vals.add(StringDecoder.decode(""));
        if (vals.isEmpty()) {
            return;
        }
        vals.add(StringDecoder.decode(""));
    }

    @Override
    public void onBack() {
        // The back action is reported as result 1 before the normal back handling runs.
        reportResult(1);
        onBackPressed();
    }

    @Override
    protected void onResume() {
        Set<String> vals = new HashSet<>();
        vals.add(StringDecoder.decode(""));
        vals.add(StringDecoder.decode(""));
        vals.add(StringDecoder.decode(""));
        if (vals.isEmpty()) {
            return;
        }
        vals.add(StringDecoder.decode(""));

        super.onResume();
        if (webView != null) {
            // The same reflective no-argument WebView call as in onPause is made here by name, and
            // failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    Method m = WebView.class.getMethod(StringDecoder.decode(
                            ""));
                    m.invoke(webView);
                } catch (Exception ex) {
                }
            }
        }
        // The reset page is reloaded on every resume, so each return to this screen builds a new
        // URL with a new random number.
        if (webView != null) {
            webView.loadUrl(this.buildResetUrl());
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return;
        }
    }

    /**
     * Joins StringDecoder pieces with the account name, the package name, a random int from 0 to
     * 9998 and the default locale string such as en_US. StringBuilder appends a null account name
     * as the text null, so with no account and a random value of 42 the URL carries null, the
     * package name, 42 and en_US between its fixed pieces.
     */
    private String buildResetUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(getAccountName());
        builder.append(StringDecoder.decode(""));
        builder.append(getApplicationContext().getPackageName());
        builder.append(StringDecoder.decode(""));
        int random = new Random().nextInt(9999);
        builder.append(random);
        builder.append(StringDecoder.decode(""));
        String lang = Locale.getDefault().toString();
        builder.append(lang);
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        String val = StringDecoder.decode("");
        if (TextUtils.isEmpty(val)) {
            val = String.valueOf(System.currentTimeMillis());
            if (TextUtils.isEmpty(val)) {
                return;
            }
        }

        super.onDestroy();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // The WebView is detached from its ScrollView parent before it is destroyed;
                    // if the parent is not a ScrollView, the cast throws, the stack trace is
                    // printed and webView keeps its reference.
                    ScrollView parent = (ScrollView) webView.getParent();
                    parent.removeAllViews();
                    webView.removeAllViews();
                    webView.destroy();
                    // Nulling the field makes any later null check skip the destroyed view.
                    webView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        AppLog2.debug(StringDecoder.decode(
                ""), StringDecoder.decode(""));
    }

    /**
     * Reads the account through the launcher callback's context. A null callback, no account of
     * the type, or an SDK below Jelly Bean each yields null; the SDK check comes after the lookup,
     * so the lookup runs even when its result is discarded.
     */
    public static String getAccountName() {
        Set<String> vals = new HashSet<>(3);
        vals.add(StringDecoder.decode(""));
        vals.add(StringDecoder.decode(""));
        String accountName = null;
        if (vals.isEmpty()) {
            return null;
        }
        vals.add(StringDecoder.decode(""));
        Launcher host = LauncherCore.getInstance().getCallback();
        if (host != null) {
            AccountManager accountManager = AccountManager.get(host);
            Account account = findAccount(accountManager);
            if (account != null) {
                accountName = account.name;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return accountName;
    }

    /**
     * Returns the first account of the type named by StringDecoder, or null when there is none or
     * AccountManager throws. It also returns null, discarding any account found, when the
     * application context exists but reports no package name.
     */
    public static Account findAccount(AccountManager accountManager) {
        AppLog2.error(StringDecoder.decode(
                ""), StringDecoder.decode(""));
        Account account = null;
        try {
            Account[] accounts = accountManager.getAccountsByType(StringDecoder.decode(
                    ""));
            if (accounts.length > 0) {
                account = accounts[0];
            }
        } catch (Exception ex) {
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
            return null;
        }
        return account;
    }

    public static void clearSession() {
        // Marks the session inactive and drops the token before opening
        // GesturePasswordChangeActivity from the launcher, so the new gesture password is set
        // against a cleared session; with no launcher callback the session is cleared and no
        // screen opens.
        SettingsStore2 settingsStore = SettingsStore2.getInstance();
        settingsStore.setSessionActive(false);
        settingsStore.setToken((String) null);
        Launcher host = LauncherCore.getInstance().getCallback();
        if (host != null) {
            Intent intent = new Intent(host, GesturePasswordChangeActivity.class);
            // 15 is the request code for setting a new gesture password
            host.startActivityForResult(intent, 15);
        }
        Set<String> vals = new HashSet<>(1);
        vals.add(StringDecoder.decode(""));
        vals.add(StringDecoder.decode(""));
        if (vals.isEmpty()) {
            return;
        }
        vals.add(StringDecoder.decode(""));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check keeps a replaced dialog's late dismissal from clearing the field that
        // now holds a newer dialog.
        if (dialog == this.dialog) {
            this.dialog = null;
        }
    }

    public void showMismatchDialog(String currentAccount, String resetAccount) {
        // Without an application context, only a warning is logged and no dialog appears.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // An earlier dialog is dismissed first, so at most one mismatch dialog is open at a
            // time.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            // The string resource receives the reset account first and the current account second,
            // and the result is rendered as HTML.
            dialog = new CustomAlertDialog3.Builder(this).setMessage(Html.fromHtml(this.getResources().getString(R.string.account_unmatch_dialog_message, resetAccount, currentAccount))).setPositiveButton(
                    com.king.theme.R.string.setting_unset_default_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Confirming reloads the reset page with a freshly built URL and then
                            // closes the dialog.
                            if (webView != null) {
                                webView.loadUrl(buildResetUrl());
                            }
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
            ).setNegativeButton(
                    com.king.theme.R.string.setting_unset_default_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Cancel finishes the activity without setting a result.
                            finish();
                        }
                    }
            ).create();

            // Touches outside the dialog do not close it, and onDismiss is registered so the field
            // is cleared however the dialog closes.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(this);

            try {
                dialog.showDialog(true);
            } catch (Exception e) {
            }
        }

        AppLog2.verbose(StringDecoder.decode(
                ""), StringDecoder.decode(""));
    }

    /**
     * Logs the result code as a string under two StringDecoder names through EventReporter4; this
     * class uses 1 for the title-bar back action and 2 for a successful reset.
     */
    public static void reportResult(final int result) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), String.valueOf(result));
    }

    public native void bkBqSS();

}
