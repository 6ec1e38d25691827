/*
 * Runs the app-lock screen. In UNLOCK mode it checks a drawn pattern, a numeric passcode or a
 * fingerprint; in SETUP mode it takes a new credential, asks for it again in CONFIRM, and ends on
 * a DONE panel. onCreate reads the intent extras, binds views, prepares fingerprint auth and
 * registers a receiver. onResume picks the input mode and calls refreshUi, which lazily inflates
 * the pattern or keypad stub and then sets texts for currentMode. finishUnlock stores the
 * credential and advances the mode, and finishAndLaunch starts any follow-up intent or package and
 * finishes with RESULT_OK.
 */
package app.lock.passwordui;

import applock.common.ActivityLauncher;
import app.util.LogHub;
import app.util.AppLockPrefs;

import applock.util.CallbackBroadcastReceiver;
import applock.util.LockUiConfig;
import app.util.PathResolver;

import applock.keypad.KeypadController;
import applock.keypad.KeypadStyle;
import applock.keypad.LockStateListener;

import app.util.StringDecoder;

import applock.service.LockServiceControl;

import applock.session.LockSession;

import applock.stats.LockStat;
import applock.stats.PermissionStat;

import applock.fingerprint.FingerprintListener;
import applock.fingerprint.FingerprintManager;
import applock.fingerprint.FingerprintSupport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.I11IIll1II;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.lIllI11l11;
import android.content.res.llIIlI111l;
import android.content.res.llllllllI1;
import android.graphics.Color;
import android.icu.util.I1Il1Il1ll;
import android.icu.util.I1lIlIIl1I;
import android.icu.util.IIll11l11l;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.IIIllII1Il;
import android.media.audiofx.l11IIl111I;
import android.media.audiofx.l1lIl1II11;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.l1I1Il1IlI;
import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.Illl11IIl1;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.IIIl1IllIl;
import androidx.cursoradapter.content.graphics.IlII1llIll;
import androidx.cursoradapter.content.graphics.lIIl1llII1;
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.Illll1lIll;
import androidx.loader.content.drawable.lll11III1l;

import com.king.launcher.applock.lock.lockpattern.LockPatternView.PatternListener;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;
import com.king.launcher.applock.lock.lockpattern.LockScreenView;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.AccessControlException;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CRLException;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import applock.manager.AppLockManager;

import applock.preload.PreloadActivity;

import applock.prefs.FingerprintPrefs;

import com.king.launcher.R;

/**
 * Every registered view click goes through onClick. As a PasswordHost the activity returns itself
 * from getContext, and onResetRequested restarts it in setup mode.
 */
public class LockPasswordActivity extends TranslucentOrFloatingActivity implements View.OnClickListener, PasswordHost {
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Package-visible rather than private, so code outside this class can write the lock countdown
     * tip into it.
     */
    TextView lockCountTipView;
    private TextView descView;

    private TextView switchMethodButton;
    private TextView finishButton;
    private View denyAccessLayout;
    private View passwordHostLayout;
    private View setDoneLayout;
    View bottomHalf;
    /**
     * Stays null until layoutForMode first lays out passcode input. refreshUi calls layoutForMode
     * before touching the controller, so its passcode branches always find it created.
     */
    private KeypadController keypadController;
    View keypadView;
    private LockScreenListener lockCallback;
    /**
     * Looked up only by setupLockScreenLayout, so it is null unless the custom lock-screen layout
     * was set up. layoutForMode null-checks it before changing its visibility.
     */
    ViewStub lockScreenStub;
    /**
     * True unless EXTRA_DISABLE_BACK is true. When true, a successful unlock or save marks the
     * lock as unlocked, and onPause drops a set-up flow back to UNLOCK once a password exists.
     */
    private boolean canGoBack = true;
    private boolean hasSwitchOption = false;
    private boolean switchOptionSet = false;
    boolean skipLaunchCheck = false;
    /**
     * Set only by onNewIntent. onPause reads it to decide between finish() and finishAffinity()
     * after a successful result.
     */
    private boolean fromNewIntent = false;
    /**
     * When true, the activity shows the recommendation title in black, shows the skip button, and
     * clears the top margin of the password container.
     */
    private boolean recommendSetPassword = false;
    /**
     * Empty by default. finishAndLaunch starts this package's launch intent only when the string
     * is non-empty.
     */
    private String launchPackage = "";
    private boolean hideSubtitle = false;
    private MenuHelper menuHelper = null;
    /**
     * Null until the pattern ViewStub is inflated by layoutForMode; methods that reach it without
     * a null check rely on pattern input having been laid out first.
     */
    LockPatternView patternView = null;

    /**
     * Only records the flag from the new intent. The activity does not call setIntent, so
     * getIntent() in onResume and elsewhere still returns the intent that first created it.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        fromNewIntent = intent.getBooleanExtra(EXTRA_FROM_NEW_INTENT, false);
        if (llllllllI1.l1IIlI1I1I(3129)) {
            throw new ArrayIndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Shown in both custom title labels. It comes from EXTRA_TITLE_LABEL or, if that extra is
     * absent, from the current session's app label.
     */
    private String titleText = null;
    /**
     * Filled once in bindViews when still null, and reused by updateDisplayForState to restore the
     * SETUP title after a reset.
     */
    private String defaultTitleText = null;
    private String unlockHint = null;
    /**
     * Set only when the extra is present and true. On cancel (title back or the back key) it makes
     * handleCancel run first.
     */
    private boolean closeOnCancel = false;

    /**
     * Read from the current intent in each onResume. onPause finishes the activity when it is
     * true, ahead of every other branch.
     */
    private boolean finishOnResume = false;
    /**
     * Set only when request 0 returns RESULT_OK. It makes the next onPause finish the activity
     * instead of leaving it in the back stack.
     */
    private boolean resultOk = false;
    private boolean openAppOnFinish = false;

    /**
     * Persisted in onPause. A positive count is stored together with the current time, and zero
     * stores -1 for both count and time.
     */
    int failedAttempts = 0;
    SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}), Locale.getDefault());

    PopupWindow overflowMenu = null;
    /**
     * Stays 0 unless the extra is present; 10 is only the getIntExtra fallback. onClick narrows it
     * to a byte for LockStat, so 10 reports 10 but 200 would report -56.
     */
    private int maxAttempts;
    private int maxRetry;
    private View menuButton = null;
    private View skipButton = null;
    /**
     * Assigned inside the onCreate condition, so it stays false outside UNLOCK mode. In UNLOCK it
     * ends up holding the FingerprintPrefs availability flag, not the raw hardware support result.
     */
    private boolean fingerprintAvailable = false;
    boolean fingerprintEnabled = AppLockPrefs.getInstance().isPasscodeMode();

    private View rootView = null;

    /**
     * True while fingerprint auth is running. layoutForMode then hides the pattern or keypad, and
     * refreshUi shows the fingerprint hint title instead of the input prompt.
     */
    boolean fingerprintActive = false;
    FingerprintManager fingerprintManager = null;
    private boolean patternInflated = false;
    private boolean keyboardInflated = false;
    /**
     * onResume replaces this from prefs in every mode except SETUP, so only the setup flow keeps a
     * value chosen from the intent or by the switch button.
     */
    private InputMode inputMode = InputMode.PATTERN;
    /**
     * Both colors stay 0 (transparent) until initDescViews loads them from resources during
     * setupLockScreenLayout.
     */
    private int highlightColor = 0;
    private int blackColor = 0;

    private int extraIntValue = 0;
    /**
     * Changed only through the static accessors below; nothing else in this class reads it.
     */
    boolean fingerprintCancelled = false;
    /**
     * When false and no custom password layout applies, refreshUi replaces the SETUP and UNLOCK
     * subtitle with the app warning text.
     */
    private boolean skipWarning = false;
    /**
     * Forwarded into the restart intent by onResetRequested, and turned into the prefs exit flag
     * after finishAndLaunch finishes.
     */
    private boolean finishAppOnExit = false;
    /**
     * The listener objects are built once per activity and get this, so they act on the live
     * instance through the package-level static accessors.
     */
    private LockStateListener stateListener = new LockStateListenerImpl(this);
    Handler uiHandler = new UiHandler(this);
    private FingerprintListener fingerprintListener = new FingerprintListenerImpl(this);
    private PatternListener patternListener = new PatternListenerImpl(this);

    /**
     * Holds the first passcode entry, captured when the flow moves into CONFIRM. finishUnlock
     * later stores it as the passcode.
     */
    String pendingPassword;

    /**
     * When true, onResume returns right after super.onResume() and skips the mode and layout
     * refresh.
     */
    private boolean resumeHandled = false;

    /**
     * ViewStub.inflate works only once, so this flag keeps setupLockScreenLayout from inflating
     * the lock-screen stub a second time.
     */
    private boolean lockScreenInflated = false;
    LockScreenView lockScreenView = null;
    private BroadcastReceiver eventReceiver;

    /**
     * Returns the value it stored, so a caller can assign and use the password in one expression.
     */
    static String setPendingPassword(LockPasswordActivity activity, String password) {
        if (IIIllII1Il.l1IIlI1I1I(245107443L)) {
            throw new NoSuchMethodError(StringDecoder.decode(new byte[]{}));
        }
        activity.pendingPassword = password;
        return password;
    }

    /**
     * The static methods from here on are package-level and take the activity as a parameter.
     * Classes in the same package can use them to reach the private fields and methods of a given
     * instance.
     */
    static void doSetInputMode(LockPasswordActivity activity, InputMode mode) {
        activity.setInputMode(mode);
    }

    /**
     * Delegates to setNextButton, which shows the Next button when enableNext is true and the
     * switch-method button otherwise.
     */
    static void doSetNextButton(LockPasswordActivity activity, boolean enableNext) throws CertStoreException {
        if (l1lIl1II11.llI1lI111l(329920872L)) {
            throw new BootstrapMethodError(StringDecoder.decode(new byte[]{}));
        }
        activity.setNextButton(enableNext);
    }

    /**
     * Returns whether the drawn cell list matches the stored pattern, as decided by
     * PatternUtils.checkPattern.
     */
    static boolean doVerifyPattern(LockPasswordActivity activity, List pattern) throws IOException,
            CertificateEncodingException, CertificateNotYetValidException {
        return activity.verifyPattern(pattern);
    }

    /**
     * Lets outside code run the same finish path as the Finish button in DONE mode.
     */
    static void doFinishAndLaunch(LockPasswordActivity activity) {
        if (lIllI11l11.II1l11l1Il(StringDecoder.decode(new byte[]{}), 746423998L)) {
            throw new ArithmeticException(StringDecoder.decode(new byte[]{}));
        }
        activity.finishAndLaunch();
    }

    /**
     * Only a value of 1 resets the lock message; resetLockMessage ignores any other value.
     */
    static void doResetLockMessage(LockPasswordActivity activity, int delay) {
        activity.resetLockMessage(delay);
    }

    /**
     * Returns the flag it stored. Unlike checkFingerprintState, it does not start or cancel any
     * auth.
     */
    static boolean setFingerprintActive(LockPasswordActivity activity, boolean active) {
        if (lll11III1l.III1I111I1(474843741L)) {
            throw new StackOverflowError(StringDecoder.decode(new byte[]{}));
        }
        activity.fingerprintActive = active;
        return active;
    }

    /**
     * The catch passes any Throwable to rethrow, which throws it unchanged. This lets checked
     * exceptions from updateDisplayForState escape without a throws clause.
     */
    static void doUpdateDisplayForState(LockPasswordActivity activity, int message) {
        try {
            if (lIllI11l11.ll1l1I1lI1(StringDecoder.decode(new byte[]{}))) {
                throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}));
            }
            activity.updateDisplayForState(message);
            if (I11lllI11I.IlIllI1l1l(StringDecoder.decode(new byte[]{}), 4789)) {
                throw new SecurityException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the value it stored.
     */
    static boolean setFingerprintCancelled(LockPasswordActivity activity, boolean cancelled) throws NoSuchProviderException {
        if (I11111I1ll.IlIllI1l1l(StringDecoder.decode(new byte[]{}), 1113947545L)) {
            throw new VerifyError(StringDecoder.decode(new byte[]{}));
        }
        activity.fingerprintCancelled = cancelled;
        if (Illl11IIl1.l1IIlI1I1I(2264)) {
            throw new NoSuchProviderException(StringDecoder.decode(new byte[]{}));
        }
        return cancelled;
    }

    /**
     * The try/catch rethrows any Throwable unchanged, so checked exceptions pass out undeclared.
     */
    static int getFailedAttempts(LockPasswordActivity activity) {
        try {
            if (Illll1lIll.llI1lI111l(158162104L)) {
                throw new KeyException(StringDecoder.decode(new byte[]{}));
            }
            return activity.failedAttempts;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Gives outside code the activity's UiHandler so it can post or remove the same message codes
     * (1 and 256) that onPause clears.
     */
    static Handler getUiHandler(LockPasswordActivity activity) {
        try {
            Handler handler = activity.uiHandler;
            if (I1IIl1IIlI.ll11111I1l(StringDecoder.decode(new byte[]{}))) {
                throw new ReflectiveOperationException(StringDecoder.decode(new byte[]{}));
            }
            return handler;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Null until the keypad stub has been inflated by layoutForMode in passcode mode.
     */
    static View getKeypadView(LockPasswordActivity activity) throws KeyStoreException {
        View keypad = activity.keypadView;
        if (lIllI11l11.IlIl1l1I11(StringDecoder.decode(new byte[]{}), 587127784L)) {
            throw new KeyStoreException(StringDecoder.decode(new byte[]{}));
        }
        return keypad;
    }

    /**
     * Returns the bottom container whose layout weight and visibility layoutForMode sets for each
     * input mode.
     */
    static View getBottomHalf(LockPasswordActivity activity) {
        if (I1IIl1IIlI.l1IIlI1I1I(362585600L)) {
            throw new VerifyError(StringDecoder.decode(new byte[]{}));
        }
        return activity.bottomHalf;
    }

    /**
     * Reads the flag that setFingerprintCancelled stores.
     */
    static boolean isFingerprintCancelled(LockPasswordActivity activity) throws InterruptedIOException, IllegalAccessException {
        if (lIIl1llII1.lIl1I1II1I(230014620L)) {
            throw new IllegalAccessException(StringDecoder.decode(new byte[]{}));
        }
        boolean cancelled = activity.fingerprintCancelled;
        if (Illll1lIll.II1lIllI1I(StringDecoder.decode(new byte[]{}))) {
            throw new InterruptedIOException(StringDecoder.decode(new byte[]{}));
        }
        return cancelled;
    }

    /**
     * Runs the full layout and text refresh for the current currentMode and inputMode.
     */
    static void doRefreshUi(LockPasswordActivity activity) {
        if (IIll11l11l.llIII1III1(StringDecoder.decode(new byte[]{}), 247489229L)) {
            throw new InvalidParameterException(StringDecoder.decode(new byte[]{}));
        }
        activity.refreshUi();
    }

    /**
     * Returns null until toggleMenu first creates the popup, so callers must handle null.
     */
    static PopupWindow getOverflowMenu(LockPasswordActivity activity) {
        if (l1l1lI1Ill.l1IIlI1I1I(249917758L)) {
            Log.d(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
            return null;
        }
        return activity.overflowMenu;
    }

    /**
     * Resets the lock session and then refreshes it; no view state is changed.
     */
    static void doClearPendingPattern(LockPasswordActivity activity) {
        try {
            activity.clearPendingPattern();
            if (ll11lI1IIl.IllII1lIl1(StringDecoder.decode(new byte[]{}), 7261)) {
                throw new StreamCorruptedException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The order matters here. The layout must be set before bindViews can find views, and
     * readIntentExtras must run before bindViews because titles, subtitle visibility and
     * currentMode come from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I1IIIl1l1l.llI1lI111l(StringDecoder.decode(new byte[]{}))) {
            throw new ClassCircularityError(StringDecoder.decode(new byte[]{}));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_activity_layout_password);
        readIntentExtras();
        try {
            // Starts a preload thread when the follow-up intent's component class name contains
            // PreloadActivity's class name. Any exception while checking is swallowed, so a
            // malformed nextIntent cannot stop onCreate.
            if (nextIntent != null) {
                final ComponentName cmp = nextIntent.getComponent();
                if (cmp != null && cmp.getClassName().contains(PreloadActivity.class.getName())) {
                    startPreloadThread();
                }
            }
        } catch (Exception e) {
        }

        bindViews();

        // The && short-circuits, so support is queried, and the flag assigned, only in UNLOCK
        // mode; in SETUP the flag keeps its default of false.
        if (currentMode == LockMode.UNLOCK && (fingerprintAvailable = FingerprintSupport.getInstance().isSupported())) {

            // Needs rootView from bindViews and fingerprintAvailable already true. Otherwise no
            // manager is created and the block below is skipped.
            initFingerprint();

            if (null != fingerprintManager) {

                // Despite the name, this starts as the saved "fingerprint enabled" preference, and
                // decides whether auth starts below.
                boolean changed = FingerprintPrefs.getInstance().isEnabled();

                // If the enrolled fingerprints changed and the change has not been acknowledged,
                // fingerprint unlock is switched off in prefs and not started for this launch.
                if (fingerprintManager.hasEnrollmentChanged(false) && !AppLockPrefs.getInstance().isFingerprintChecked()) {
                    FingerprintPrefs.getInstance().setEnabled(false);
                    changed = false;
                }

                // Only an enabled preference starts auth. checkFingerprintState then records
                // whether startAuth succeeded in fingerprintActive.
                if (changed) {
                    fingerprintManager.setup(false, null, false);
                    checkFingerprintState();
                }

            }
            // Overwrites the hardware-support result with the stored availability flag, which then
            // controls the fingerprint hint in onResume and the release in onDestroy.
            fingerprintAvailable = FingerprintPrefs.getInstance().isAvailable();
        }

        // Paired with unregisterEventReceiver in onDestroy; both skip devices below Lollipop.
        registerEventReceiver();
        if (IIIl1IllIl.l1IIlI1I1I(1388)) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Hides the deny-access layout and shows the password host, using the only state (0) that
     * setPasswordHostVisible acts on.
     */
    private void restorePasswordHost() {
        if (I11IIll1II.II1lIllI1I(StringDecoder.decode(new byte[]{}))) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
        }
        setPasswordHostVisible(0, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // No shown code sets this flag to true, so as written every resume runs the full refresh
        // below.
        if (resumeHandled) {
            return;
        }

        // Re-read on every resume from the original intent (onNewIntent does not replace it) and
        // used by onPause.
        if (getIntent() != null) {
            finishOnResume = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}), false);
        }

        // UNLOCK always follows the saved type. CONFIRM and DONE follow it only once a password is
        // saved, else PATTERN. SETUP keeps the mode chosen from the intent or by the switch
        // button.
        if (currentMode == LockMode.UNLOCK) {
            inputMode = AppLockPrefs.getInstance().isPasscodeMode() ? InputMode.PASSCODE : InputMode.PATTERN;
        } else if (currentMode != LockMode.SETUP) {
            if (AppLockPrefs.getInstance().isPasswordSet()) {
                inputMode = AppLockPrefs.getInstance().isPasscodeMode() ? InputMode.PASSCODE : InputMode.PATTERN;
            } else {
                inputMode = InputMode.PATTERN;
            }
        }

        // The fingerprint hint row appears only when unlocking with fingerprint available; in
        // every other case it is hidden, if the layout has it.
        View fingerprintHintLayout = findViewById(R.id.bottom_fingerprint_hint_layout);
        if (currentMode == LockMode.UNLOCK && fingerprintAvailable) {
            if (fingerprintHintLayout != null) {
                fingerprintHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (fingerprintHintLayout != null) {
                fingerprintHintLayout.setVisibility(View.GONE);
            }
        }

        // refreshUi must run first so the right input views exist before the password host is made
        // visible.
        refreshUi();

        restorePasswordHost();
    }

    @Override
    protected void onPause() {
        // Drops queued handler messages, including the 256 reset posted 1000 ms after a wrong
        // pattern, so they cannot touch views after the activity pauses.
        uiHandler.removeMessages(256);
        uiHandler.removeMessages(1);

        // Persisting the count and time lets a later lock screen continue the count. Sentinel -1
        // values clear both when nothing failed. For example, three wrong patterns store 3 and the
        // pause time.
        if (failedAttempts > 0) {
            AppLockPrefs.getInstance().setFailedCount((long) failedAttempts);
            AppLockPrefs.getInstance().setFailedTime(System.currentTimeMillis());
        } else {
            AppLockPrefs.getInstance().setFailedCount(-1L);
            AppLockPrefs.getInstance().setFailedTime(-1L);
        }

        if (LogHub.VERBOSE) {
            LogHub.log(TAG, StringDecoder.decode(new byte[]{})
                    + canGoBack
                    + StringDecoder.decode(new byte[]{})
                    + currentMode
                    + StringDecoder.decode(new byte[]{})
                    + AppLockPrefs.getInstance().isPasswordSet());
        }
        // Branches are checked in order. An explicit finish-on-resume request wins, then a
        // successful result, then a back-allowed flow is demoted to UNLOCK so the next showing
        // asks for the password.
        if (finishOnResume) {
            this.finish();
        } else if (resultOk) {

            // When the activity was reached through onNewIntent on API 16 or later, finishAffinity
            // closes every activity of this affinity in the task, not just this one.
            if (!fromNewIntent) {
                finish();
            } else if (Build.VERSION.SDK_INT >= 16) {
                finishAffinity();
            } else {
                finish();
            }
        } else if (canGoBack) {
            // Only applies once a password exists. A first-time setup without a saved password
            // keeps its mode.
            if (currentMode != LockMode.UNLOCK && AppLockPrefs.getInstance().isPasswordSet()) {
                currentMode = LockMode.UNLOCK;
            }
        }
        // super.onPause runs last, after prefs are written and any finish has been requested.
        super.onPause();
    }

    /**
     * Runs StartPreloadRunnable on a plain new thread that is not tied to the activity lifecycle.
     */
    private void startPreloadThread() {
        new Thread(new StartPreloadRunnable(this)).start();
        if (llllllllI1.IIIlI1lI1I(StringDecoder.decode(new byte[]{}), 8831)) {
            throw new BootstrapMethodError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Every lookup assumes the password layout is already set; a missing id would fail here with a
     * NullPointerException or ClassCastException.
     */
    private void bindViews() {
        rootView = findViewById(R.id.applock_act_root);
        ((TextView) findViewById(R.id.custom_title_label)).setText(titleText);
        titleView = (TextView) findViewById(R.id.lockpattern_title);

        subtitleView = (TextView) findViewById(R.id.lockpattern_subtitle);
        findViewById(R.id.custom_title_layout_left).setOnClickListener(this);

        ((TextView) findViewById(R.id.custom_title_label1)).setText(titleText);
        findViewById(R.id.lock_bottom_text).setOnClickListener(this);

        passwordHostLayout = findViewById(R.id.password_host_layout);
        denyAccessLayout = findViewById(R.id.deny_access_layout);
        lockCountTipView = findViewById(R.id.lock_count_time_text_tip1);


        // Picks the title only once, when no earlier title exists. The recommendation title wins;
        // otherwise UNLOCK asks to draw the unlock pattern and other modes ask to create a
        // password.
        if (defaultTitleText == null) {
            if (recommendSetPassword) {
                defaultTitleText = this.getString(R.string.msg_recommended_set_psw_title);
            } else {
                defaultTitleText = getString(currentMode == LockMode.UNLOCK
                        ? R.string.al_lockpattern_draw_unlock_pattern
                        : R.string.al_lockpattern_create_new_password);
            }
        }

        // A caller-supplied hint is kept; only a missing one falls back to the default
        // unlock-to-continue string.
        if (unlockHint == null) {
            unlockHint = getString(R.string.al_lockpattern_unlock_to_continue);
        }
        if (recommendSetPassword) {
            titleView.setTextColor(this.getResources().getColor(R.color.applock_gen_black));
        }

        titleView.setText(defaultTitleText);

        // A hidden subtitle uses GONE, so it gives up its layout space. Otherwise the hint is
        // shown in the normal text color.
        if (hideSubtitle) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setTextColor(TEXT_COLOR_NORMAL);
            subtitleView.setText(unlockHint);
            subtitleView.setVisibility(View.VISIBLE);
        }


        switchMethodButton = (TextView) findViewById(R.id.lockpattern_switch_method);
        switchMethodButton.setOnClickListener(this);


        menuButton = findViewById(R.id.main_title_btn_right);
        menuButton.setOnClickListener(this);
        skipButton = findViewById(R.id.main_title_btn_skip);
        skipButton.setOnClickListener(this);

        finishButton = (TextView) findViewById(R.id.lockpattern_btn_finish);
        finishButton.setOnClickListener(this);

        setDoneLayout = findViewById(R.id.set_done_layout);
        bottomHalf = findViewById(R.id.bottom_half);
    }

    /**
     * Creates at most one manager, and only when fingerprint is available. It is tied to rootView,
     * so it must run after bindViews.
     */
    private void initFingerprint() {
        if (fingerprintAvailable && fingerprintManager == null) {
            fingerprintManager = new FingerprintManager(rootView, fingerprintListener, fingerprintEnabled, false);
            fingerprintManager.setScene(2);
        }

    }

    /**
     * Public so fingerprint auth can be restarted from outside. On a failed start it cancels right
     * away, which leaves fingerprintActive false and the pattern or keypad visible.
     */
    public void checkFingerprintState() {
        if (fingerprintManager != null && fingerprintAvailable) {
            if (FingerprintPrefs.getInstance().isEnabled()) {
                fingerprintActive = fingerprintManager.startAuth(null);
                if (fingerprintActive) {
                    fingerprintManager.showHint(4);
                } else {
                    fingerprintManager.cancelAuth();
                }
            }
        }
    }

    /**
     * Reads extras data from intent.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SHOW_SET_DONE)) {
                showSetDone = intent.getBooleanExtra(EXTRA_SHOW_SET_DONE, true);
            }
            if (intent.hasExtra(EXTRA_PASSWORD)) {
                passwordExtra = intent.getStringExtra(EXTRA_PASSWORD);
            }
            if (intent.hasExtra(EXTRA_DISABLE_BACK)) {
                canGoBack = !intent.getBooleanExtra(EXTRA_DISABLE_BACK, false);
            }
            if (intent.hasExtra(EXTRA_NEXT_INTENT)) {
                // May be null if the extra holds no Parcelable of a fitting type; callers check
                // for null before use.
                nextIntent = intent.getParcelableExtra(EXTRA_NEXT_INTENT);
            } else {
                nextIntent = null;
            }
            if (intent.hasExtra(EXTRA_CLOSE_ON_CANCEL) && intent.getBooleanExtra(EXTRA_CLOSE_ON_CANCEL, false)) {
                closeOnCancel = true;
            }
            if (intent.hasExtra(EXTRA_SETUP_MODE) && intent.getBooleanExtra(EXTRA_SETUP_MODE, false)) {
                currentMode = LockMode.SETUP;
            }
            if (intent.hasExtra(StringDecoder.decode(new byte[]{}))) {
                maxAttempts = intent.getIntExtra(StringDecoder.decode(new byte[]{}), 10);
            }
            if (intent.hasExtra(StringDecoder.decode(new byte[]{}))) {
                maxRetry = intent.getIntExtra(StringDecoder.decode(new byte[]{}), 0);
            }

            if (intent.hasExtra(EXTRA_SKIP_LAUNCH_CHECK)) {
                skipLaunchCheck = intent.getBooleanExtra(EXTRA_SKIP_LAUNCH_CHECK, false);
            }
            if (intent.hasExtra(EXTRA_RECOMMEND_SET_PASSWORD)) {
                recommendSetPassword = intent.getBooleanExtra(EXTRA_RECOMMEND_SET_PASSWORD, false);
            }

            // Any EXTRA_USE_PATTERN marks that the input type was chosen. Only an explicit false
            // switches the starting input to PASSCODE; true leaves the PATTERN default.
            if (intent.hasExtra(EXTRA_USE_PATTERN)) {
                hasSwitchOption = true;
                switchOptionSet = true;
                if (!intent.getBooleanExtra(EXTRA_USE_PATTERN, true)) {
                    inputMode = InputMode.PASSCODE;
                }
            }
            if (intent.hasExtra(EXTRA_LAUNCH_PACKAGE)) {
                launchPackage = intent.getStringExtra(EXTRA_LAUNCH_PACKAGE);
            }

            // Without a label extra the title falls back to the current session's app label, so
            // the lock session must exist by onCreate.
            if (intent.hasExtra(EXTRA_TITLE_LABEL)) {
                titleText = intent.getStringExtra(EXTRA_TITLE_LABEL);
            } else {
                titleText = AppLockManager.getInstance().getSession().getAppLabel(getContext());
            }

            hideSubtitle = intent.getBooleanExtra(EXTRA_HIDE_SUBTITLE, false);
            cancelIntent = intent.getParcelableExtra(EXTRA_CANCEL_INTENT);
            openAppOnFinish = intent.getBooleanExtra(EXTRA_OPEN_APP_ON_FINISH, false);
            if (intent.hasExtra(EXTRA_ENTRY_TYPE)) {
                extraIntValue = intent.getIntExtra(EXTRA_ENTRY_TYPE, 0);
            }
            if (intent.hasExtra(EXTRA_SKIP_WARNING)) {
                skipWarning = intent.getBooleanExtra(EXTRA_SKIP_WARNING, false);
            } else {
                skipWarning = false;
            }

            if (intent.hasExtra(EXTRA_FINISH_APP_ON_EXIT)) {
                finishAppOnExit = intent.getBooleanExtra(EXTRA_FINISH_APP_ON_EXIT, false);
            }

        }
    }

    /**
     * Only a value of 1 acts. It restores the password host and either hides the subtitle, keeping
     * its space, when no hint exists, or shows the hint in normal color. View errors are printed
     * and swallowed.
     */
    private void resetLockMessage(int delay) {
        try {
            if (delay == 1) {
                try {
                    setPasswordHostVisible(0, -1);

                    if (unlockHint == null) {
                        subtitleView.setVisibility(View.INVISIBLE);
                    } else {
                        subtitleView.setTextColor(TEXT_COLOR_NORMAL);
                        subtitleView.setText(unlockHint);
                        subtitleView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (I1lIlIIl1I.ll11111I1l(46)) {
                throw new SignatureException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Only state 0 changes anything: it hides the deny-access layout and shows the password host.
     * The form argument is not read.
     */
    private void setPasswordHostVisible(int state, int form) {
        if (state == 0) {
            denyAccessLayout.setVisibility(View.GONE);
            passwordHostLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates the comparison to PatternUtils.checkPattern and returns its answer.
     */
    private boolean verifyPattern(List<LockPatternView.Cell> pattern) throws IOException, CertificateEncodingException, CertificateNotYetValidException {
        boolean matches = PatternUtils.checkPattern(pattern);
        if (l11IIl111I.IIl1l1II11(846398210L)) {
            throw new UTFDataFormatException(StringDecoder.decode(new byte[]{}));
        }
        return matches;
    }

    /**
     * Request 0 with RESULT_OK switches to SETUP and sets resultOk, so the activity finishes on
     * its next pause. Request 1 saves the current input type on OK and finishes otherwise. Other
     * request codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        try {
            super.onActivityResult(requestCode, resultCode, returnData);
            if (LogHub.DEBUG) {
                LogHub.log(TAG, StringDecoder.decode(new byte[]{})
                        + requestCode
                        + " " + resultCode
                        + " "
                        + inputMode);
            }

            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    currentMode = LockMode.SETUP;
                    resultOk = true;
                    refreshUi();
                }
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // setInputMode also runs finishUnlock, so this saves the pending credential
                    // and advances the mode, not just the input type.
                    setInputMode(inputMode);
                } else {
                    finish();
                }
            }
            if (l1I1Il1IlI.IlIllI11lI(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))) {
                throw new SocketTimeoutException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Steps run in order. Mark the lock unlocked (if back is allowed), launch the target package,
     * enable the default lock if asked, start nextIntent, finish with RESULT_OK, then set the exit
     * flag. finish() does not return early, so the exit flag is written after it.
     */
    final void finishAndLaunch() {
        if (l1lIl1II11.I1Illlllll(StringDecoder.decode(new byte[]{}), 171071325L)) {
            throw new IllegalMonitorStateException(StringDecoder.decode(new byte[]{}));
        }

        if (LogHub.DEBUG) {
            LogHub.log(TAG,
                    StringDecoder.decode(new byte[]{})
                            + nextIntent + " "
                            + launchPackage);
        }
        if (canGoBack) {
            AppLockPrefs.getInstance().setUnlocked(true);
        }
        // getLaunchIntentForPackage returns null for a package with no launcher entry. Any error
        // while starting it is swallowed, so the rest of the finish path still runs.
        if (!TextUtils.isEmpty(launchPackage)) {
            try {
                ActivityLauncher.start(LockPasswordActivity.this, AppLockManager.getAppContext().getPackageManager().getLaunchIntentForPackage(launchPackage));
            } catch (Exception e) {

            }
        }

        if (openAppOnFinish) {
            AppLockPrefs.getInstance().enableDefaultLock();
        }
        // The warning-skipped flag is stored only if startActivity did not throw. finish() runs
        // either way, and the result is RESULT_OK on both branches.
        if (nextIntent != null) {
            setResult(RESULT_OK);
            try {
                startActivity(nextIntent);
                if (skipWarning) {
                    AppLockPrefs.getInstance().setWarningSkipped(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }

        if (finishAppOnExit) {
            AppLockPrefs.getInstance().setExitFlag(true);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (I1IIlIIl11.ll11111I1l(StringDecoder.decode(new byte[]{}))) {
                throw new IOException(StringDecoder.decode(new byte[]{}));
            }
            // Dispatches on the view id. Ids that are not listed here fall through without effect.
            int id = v.getId();
            if (id == R.id.custom_title_layout_left
                    || id == R.id.custom_title_layout_left1) {
                // Cancel order: optional cleanup, RESULT_CANCELED, then the cancel intent. Nulling
                // the cancel intent keeps a second click before finishing from launching it again.
                if (closeOnCancel) {
                    handleCancel();
                }
                setResult(RESULT_CANCELED);
                if (cancelIntent != null) {
                    ActivityLauncher.start(this, cancelIntent);
                    cancelIntent = null;
                }
                finish();
            } else if (id == R.id.main_title_btn_right) {
                toggleMenu();
            } else if (id == R.id.applock_menu_item_forgot_pattern
                    || id == R.id.lock_bottom_text) {
                // The same call closes the popup when it is shown and opens it otherwise.
                // LockUsageTracker then records a forgot-password action.
                toggleMenu();
                LockUsageTracker.trackForgot(this);
            } else if (id == R.id.lockpattern_switch_method) {
                // In SETUP the button swaps between pattern and passcode. In CONFIRM it steps back
                // one mode, so the first entry can be made again. refreshUi redraws in both cases.
                if (currentMode == LockMode.SETUP) {
                    inputMode = inputMode.toggle();
                } else if (currentMode == LockMode.CONFIRM) {
                    currentMode = currentMode.previous();
                }
                refreshUi();
            } else if (id == R.id.lockpattern_btn_finish) {
                // In DONE the button completes the flow. In SETUP it reports a LockStat with the
                // attempt limit narrowed to a byte, then advances to the next mode.
                if (currentMode == LockMode.DONE) {
                    finishAndLaunch();
                } else if (currentMode == LockMode.SETUP) {
                    new LockStat((byte) maxAttempts, (byte) 3).report();

                    currentMode = currentMode.next();
                    refreshUi();
                }

            } else if (id == R.id.main_title_btn_skip) {
                // The skip button does something only when set-password was recommended; in that
                // case it cancels and closes.
                if (recommendSetPassword) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            if (I1IIII11II.II11I11ll1(6247)) {
                throw new NoSuchMethodError(StringDecoder.decode(new byte[]{}));
            }
            // The back key is handled on key up with the same cancel steps as the title back
            // button. Returning true consumes the event, so the default back handling does not run
            // too.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (closeOnCancel) {
                    handleCancel();
                }
                if (cancelIntent != null) {
                    ActivityLauncher.start(this, cancelIntent);
                    cancelIntent = null;
                }
                setResult(RESULT_CANCELED);
                finish();
                if (l1I11l1l1l.I11lIll1lI(275519889L)) {
                    throw new CRLException(StringDecoder.decode(new byte[]{}));
                }
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void handleCancel() throws GeneralSecurityException {
        if (llllllllI1.Il11I1I1ll(330569684L)) {
            throw new GeneralSecurityException(StringDecoder.decode(new byte[]{}));
        }
    }


    /**
     * Null unless the intent carries EXTRA_NEXT_INTENT. finishUnlock clears it when the done panel
     * is skipped, so only launchPackage gets started.
     */
    private Intent nextIntent = null;
    /**
     * Started at most once, on cancel through the title back button or the back key, then cleared.
     */
    private Intent cancelIntent = null;
    /**
     * Non-empty text here, with the custom layout enabled, turns on the custom lock-screen layout
     * and the descView messages (see hasPasswordExtra).
     */
    private String passwordExtra;
    /**
     * True by default. When false, finishUnlock skips the done panel and goes straight to
     * finishAndLaunch.
     */
    private boolean showSetDone = true;
    /**
     * Starts in UNLOCK; only the extras, button clicks, activity results and finishUnlock move it
     * between modes.
     */
    LockMode currentMode = LockMode.UNLOCK;

    /**
     * 顶部菜单栏
     */
    public void toggleMenu() {
        // The method returns early while finishing or before bindViews has found the menu button,
        // because a popup cannot be shown without a live window and anchor.
        if (isFinishing()) {
            return;
        }
        if (menuButton == null) {
            return;
        }
        if (overflowMenu == null) {
            createMenu();
        }
        // Dismissing also drops focus so key events return to the activity.
        if (overflowMenu.isShowing()) {
            overflowMenu.setFocusable(false);
            overflowMenu.dismiss();
        } else {
            try {
                // The x offset uses integer division first. For a 120 px wide button, 120 / 50 =
                // 2, and 2 * 10 = 20 px. A 100 px tall button gives 100 * 14 / 10 = 140 px down.
                overflowMenu.showAtLocation(menuButton, Gravity.TOP | Gravity.RIGHT, menuButton.getWidth() / 50 * 10,
                        menuButton.getHeight() * 14 / 10);
                overflowMenu.showAsDropDown(menuButton);
                overflowMenu.setFocusable(true);
            } catch (WindowManager.BadTokenException ex) {
            }
        }
        if (llI11I1l1l.l1IIlI1I1I(6367)) {
            throw new AccessControlException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Builds the popup once. It is focusable, has no background drawable, uses the menu animation
     * style, and has its own touch and key listeners. Its forgot-pattern item sends clicks back to
     * onClick.
     */
    private void createMenu() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.applock_checkpattern_menu, null);
        overflowMenu = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        overflowMenu.setBackgroundDrawable(null);
        overflowMenu.setAnimationStyle(R.style.AppLockMenushow);
        overflowMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener(new MenuTouchListener(this));
        contentView.setOnKeyListener(new MenuKeyListener(this));

        overflowMenu.update();

        contentView.findViewById(R.id.applock_menu_item_forgot_pattern).setOnClickListener(this);
        if (l11IIl111I.Il111lI1II(7197)) {
            throw new StringIndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Finishes this instance and starts a new one in SETUP mode with entry type 1. NEW_TASK and
     * CLEAR_TOP let it start from a non-activity context and clear any copy above it. The
     * finishAppOnExit setting is carried over.
     */
    @Override
    public void onResetRequested() {
        finish();

        final Intent intent = new Intent(this, LockPasswordActivity.class);
        intent.putExtra(EXTRA_SETUP_MODE, true);
        intent.putExtra(StringDecoder.decode(new byte[]{}), true);
        intent.putExtra(EXTRA_ENTRY_TYPE, 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (finishAppOnExit) {
            intent.putExtra(EXTRA_FINISH_APP_ON_EXIT, true);
        }
        ActivityLauncher.start(this, intent);
    }

    /**
     * layoutForMode runs first so the pattern view or keypad controller exists before the
     * mode-specific text below uses them.
     */
    final void refreshUi() {
        try {
            if (I1lIlIIl1I.lI1III111l(StringDecoder.decode(new byte[]{}))) {
                throw new UnsupportedEncodingException(StringDecoder.decode(new byte[]{}));
            }
            layoutForMode();
            updateVisibility();
            switch (currentMode) {
                case SETUP:
                    // In SETUP the switch button names the other input type. For example, while
                    // drawing a pattern it offers the passcode.
                    switchMethodButton.setText(inputMode == InputMode.PATTERN
                            ? R.string.al_use_passcode
                            : R.string.al_use_unlock_pattern);
                    switchMethodButton.setTextColor(getResources().getColor(R.color.applock_change_password_mode_text_color));

                    if (inputMode == InputMode.PATTERN) {
                        updateDisplayForState(0);
                    } else {
                        // Clearing the expected value and the typed digits makes the keypad take a
                        // fresh first entry with nothing to compare against.
                        keypadController.setExpected((String) null);
                        keypadController.clear();
                        if (recommendSetPassword) {
                            titleView.setTextColor(this.getResources().getColor(R.color.applock_gen_black));
                            titleView.setText(R.string.msg_recommended_set_psw_title);
                        } else if (passwordExtra == null) {
                            titleView.setText(R.string.al_lockpattern_create_new_password);
                        } else {
                            titleView.setText(R.string.al_lockpattern_create_unlock_pattern);
                        }

                        subtitleView.setText(R.string.al_lockpattern_create_new_password_subtitle);
                    }
                    // The app warning overrides any subtitle set above, unless it is skipped or
                    // the custom password layout is in use.
                    if (!skipWarning && !hasPasswordExtra()) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(getString(R.string.applock_app_warn_txt));
                    }

                    break;
                case CONFIRM:
                    switchMethodButton.setText(R.string.al_btn_reset);

                    switchMethodButton.setTextColor(getResources().getColor(R.color.applock_antiharass_item_color_gray));
                    // Moving into CONFIRM copies the first passcode entry into pendingPassword and
                    // makes it the keypad's expected value. The keypad is then cleared for the
                    // second entry. In pattern mode only the button text changes here.
                    if (inputMode == InputMode.PASSCODE) {
                        String textOfFirstEntry = keypadController.getInput();
                        pendingPassword = textOfFirstEntry;
                        keypadController.setExpected(textOfFirstEntry);
                        keypadController.clear();
                        titleView.setText(R.string.al_lockpattern_confirm_password);
                        subtitleView.setText(R.string.al_change_enter_again);
                        subtitleView.setTextColor(TEXT_COLOR_NORMAL);
                    }
                    break;
                case UNLOCK:
                    // The fingerprint title takes priority. Otherwise passcode input expects the
                    // saved passcode, and pattern input clears any drawn cells.
                    if (fingerprintActive) {
                        titleView.setText(R.string.intl_applock_fingerprint_top_hint);
                        subtitleView.setText("");
                    } else if (inputMode == InputMode.PASSCODE) {
                        keypadController.setExpected(AppLockPrefs.getInstance().getPasscode());
                        subtitleView.setText(R.string.al_lockpattern_unlock_to_continue);
                        titleView.setText(R.string.al_enter_passcode);
                    } else {
                        patternView.clearPattern();
                        titleView.setText(R.string.al_lockpattern_draw_unlock_pattern);
                        subtitleView.setText("");
                    }
                    if (!skipWarning && !hasPasswordExtra()) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(getString(R.string.applock_app_warn_txt));
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * PATTERN input uses the pattern view and weights the bottom half by screen height. Other
     * input uses the keypad and collapses the bottom half. Each stub is inflated at most once,
     * tracked by patternInflated and keyboardInflated.
     */
    private void layoutForMode() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException,
            CertificateParsingException, TimeoutException {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomHalf.getLayoutParams();
        if (inputMode == InputMode.PATTERN) {

            finishButton.setVisibility(View.GONE);
            if (keypadView != null) {
                keypadView.setVisibility(View.GONE);
            }
            // The weight depends on screen height: at most 480 gives 4, at most 800 gives 3, and
            // taller screens give 2. The exception is the custom password layout outside UNLOCK,
            // which gives 3; so a 1920-tall screen in UNLOCK gets 2.
            if (PathResolver.getScreenHeight(this) <= 480) {
                layoutParams.weight = 4.0f;
            } else if (PathResolver.getScreenHeight(this) <= 800) {
                layoutParams.weight = 3.0f;
            } else {
                layoutParams.weight = (LockMode.UNLOCK != currentMode && hasPasswordExtra()) ? 3.0f : 2.0f;
            }
            bottomHalf.setLayoutParams(layoutParams);

            if (!patternInflated) {
                ((ViewStub) findViewById(R.id.lockpattern_holder)).inflate();
                patternView = (LockPatternView) findViewById(R.id.lockpattern_pattern_layout);
                patternView.setOnPatternListener(patternListener);

                patternInflated = true;
            }

            // Outside UNLOCK, with a custom password text, the activity swaps the plain title and
            // subtitle for the inflated lock-screen layout.
            if (LockMode.UNLOCK != currentMode && hasPasswordExtra()) {
                setupLockScreenLayout();
                titleView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
            }

            // A running fingerprint scan hides the pattern area, with its custom header and bottom
            // half, so only the fingerprint prompt shows.
            if (!fingerprintActive) {
                if (lockScreenStub != null) {
                    lockScreenStub.setVisibility(View.VISIBLE);
                }
                bottomHalf.setVisibility(View.VISIBLE);
                patternView.setVisibility(View.VISIBLE);
            } else {
                if (lockScreenStub != null) {
                    lockScreenStub.setVisibility(View.GONE);
                }
                bottomHalf.setVisibility(View.GONE);
                patternView.setVisibility(View.GONE);
            }

        } else {
            // The pattern view exists only if pattern input was shown earlier. Its header is
            // hidden and its title container reset to weight 1.
            if (patternView != null) {
                if (lockScreenStub != null) {
                    lockScreenStub.setVisibility(View.GONE);
                }
                titleView.setVisibility(View.VISIBLE);
                patternView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) findViewById(R.id.lockpattern_title_container).getLayoutParams()).weight = 1.0f;
            }
            subtitleView.setVisibility(View.GONE);
            // The same LayoutParams object is given weight 1 for the bottom half and then weight 2
            // and set on the keypad below. Both views therefore end up holding the one object.
            layoutParams.weight = 1.0f;
            bottomHalf.setLayoutParams(layoutParams);
            bottomHalf.setVisibility(View.GONE);
            if (!keyboardInflated) {
                ((ViewStub) findViewById(R.id.keyboard_viewstub)).inflate();
                keypadView = findViewById(R.id.keypad);
                keyboardInflated = true;

                // The controller is created together with the keypad inflation and reports input
                // state to stateListener.
                keypadController = new KeypadController(keypadView, KeypadStyle.STANDARD);
                keypadController.setListener(stateListener);
            }
            layoutParams.weight = 2.0f;
            keypadView.setLayoutParams(layoutParams);
            if (!fingerprintActive) {
                keypadView.setVisibility(View.VISIBLE);
            } else {
                keypadView.setVisibility(View.GONE);
            }
        }
        if (l11IIl111I.Il111lI1II(9040)) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Refreshes the session after any permission result. For each requested permission equal to
     * the decoded key, it reports a PermissionStat and finishes the unlock. The stat reads only
     * the first grant result, where -1 means denied (code 3) and anything else code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLockManager.getInstance().getSession().refresh();
        for (String permission : permissions) {
            if (StringDecoder.decode(new byte[]{}).equals(permission)) {
                new PermissionStat(grantResults[0] == -1 ? (byte) 3 : (byte) 2, (byte) 4, (byte) 2).report();
                finishUnlock();
            }
        }
    }

    /**
     * Beyond storing the mode, this marks the password type as chosen and runs finishUnlock.
     * Calling it therefore saves the pending credential and advances the flow.
     */
    private void setInputMode(InputMode mode) {
        inputMode = mode;
        AppLockPrefs.getInstance().onPasswordTypeChosen();

        if (LogHub.VERBOSE) {
            LogHub.log(TAG,
                    StringDecoder.decode(new byte[]{})
                            + mode + StringDecoder.decode(new byte[]{})
                            + applock.util.DeviceInfo.describe(this));
        }
        finishUnlock();
    }

    /**
     * Needs the view for the current input type: patternView for PATTERN and keypadView for
     * PASSCODE. It resets the session, advances currentMode, and saves either the drawn pattern
     * (clearing the passcode to "") or pendingPassword.
     */
    private void finishUnlock() {
        if (android.content.res.l11IIl111I.II1lIlll1I(3379)) {
            throw new AbstractMethodError(StringDecoder.decode(new byte[]{}));
        }
        LockSession lockSession = AppLockManager.getInstance().getSession();
        if (lockSession != null) {
            lockSession.reset();
        }
        currentMode = currentMode.next();

        if (LogHub.VERBOSE) {
            LogHub.log(TAG, StringDecoder.decode(new byte[]{}) + inputMode);
        }
        if (inputMode == InputMode.PATTERN) {
            PatternUtils.savePattern(patternView.getPattern());
            AppLockPrefs.getInstance().setPasscode("");
            patternView.setVisibility(View.INVISIBLE);
        } else {
            AppLockPrefs.getInstance().setPasscode(pendingPassword);
            keypadView.setVisibility(View.INVISIBLE);
        }

        passwordHostLayout.setBackgroundColor(View.INVISIBLE);
        AppLockPrefs.getInstance().setUsePasscode(inputMode == InputMode.PASSCODE);
        // The lock service is notified only when prefs report a password set and non-empty
        // password data.
        if (AppLockPrefs.getInstance().isPasswordSet() && !TextUtils.isEmpty(AppLockPrefs.getInstance().getPasswordData())) {
            LockServiceControl.onPasswordSaved();
        }
        if (canGoBack) {
            AppLockPrefs.getInstance().setUnlocked(true);
        }

        if (LogHub.VERBOSE) {
            LogHub.log(TAG, StringDecoder.decode(new byte[]{}) + showSetDone);
        }
        // With the done panel the Finish button is relabelled and the input views hidden, and the
        // user taps Finish to continue. Without it, nextIntent is cleared and the activity
        // finishes straight away with RESULT_OK.
        if (showSetDone) {
            switchMethodButton.setVisibility(View.GONE);
            finishButton.setText(R.string.al_btn_finish);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setBackgroundResource(R.drawable.applock_pop_dialog_right_btn_selector);
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.INVISIBLE);
            setDoneLayout.setVisibility(View.VISIBLE);
        } else {
            nextIntent = null;
            finishAndLaunch();

        }
    }

    /**
     * The message codes mean: 0 resets input for the current mode, 1 shows the release hint, 2 and
     * 3 show an error and queue a reset, and 4 locks input. descView is written only when
     * hasPasswordExtra() is true, and other codes are ignored.
     */
    final void updateDisplayForState(int message) throws InvalidObjectException {
        if (message == 0) {
            patternView.enableInput();
            if (currentMode == LockMode.SETUP) {
                finishButton.setVisibility(View.GONE);
                switchMethodButton.setVisibility(View.VISIBLE);
                patternView.clearPattern();
                titleView.setText(defaultTitleText);
                subtitleView.setTextColor(TEXT_COLOR_NORMAL);
                subtitleView.setText("");
                subtitleView.setVisibility(View.GONE);

                if (hasPasswordExtra()) {
                    titleView.setVisibility(View.GONE);
                    if (recommendSetPassword) {
                        descView.setTextColor(blackColor);
                        descView.setText(R.string.msg_recommended_set_psw_title);
                    } else {
                        descView.setTextColor(highlightColor);
                        descView.setText(R.string.al_lockpattern_create_unlock_pattern);
                    }
                }
            } else if (currentMode == LockMode.CONFIRM) {
                if (hasPasswordExtra()) {
                    descView.setTextColor(highlightColor);
                    descView.setText(R.string.al_lockpattern_confirm_unlock_pattern);
                }
                // Inside this branch the mode is CONFIRM, so only the absence of a custom password
                // layout decides whether the plain title and subtitle are updated.
                if (LockMode.UNLOCK == currentMode || !hasPasswordExtra()) {
                    titleView.setText(R.string.al_lockpattern_confirm_unlock_pattern);
                    subtitleView.setText(R.string.al_lockpattern_confirm_unlock_pattern_hint);
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setTextColor(TEXT_COLOR_NORMAL);
                    switchMethodButton.setText(R.string.al_btn_reset);
                }
            }
        } else if (message == 1) {
            if (hasPasswordExtra()) {
                descView.setTextColor(highlightColor);
                descView.setText(R.string.al_lockpattern_release_hint);
            }
            if (LockMode.UNLOCK == currentMode || !hasPasswordExtra()) {
                if (hideSubtitle) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setTextColor(TEXT_COLOR_NORMAL);
                    subtitleView.setText(R.string.al_lockpattern_release_hint);
                }
            }
        } else if (message == 2) {
            // Display mode 3 is passed to the pattern view for the wrong-entry state. Message 256
            // is sent after 1000 ms, and onPause removes it if the activity pauses first.
            patternView.setDisplayMode(3);
            uiHandler.sendEmptyMessageDelayed(256, 1000L);

            if (hasPasswordExtra()) {
                descView.setTextColor(TEXT_COLOR_ERROR);
                descView.setText(R.string.al_lockpattern_number_no_correct);
            }
            if (LockMode.UNLOCK == currentMode || !hasPasswordExtra()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setTextColor(TEXT_COLOR_ERROR);
                subtitleView.setText(R.string.al_lockpattern_number_no_correct);
            }
        } else if (message == 3) {
            patternView.setDisplayMode(3);
            uiHandler.sendEmptyMessageDelayed(256, 1000L);
            if (hasPasswordExtra()) {
                descView.setTextColor(TEXT_COLOR_ERROR);
                descView.setText(R.string.al_lockpattern_try_again);
            }
            if (LockMode.UNLOCK == currentMode || !hasPasswordExtra()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setTextColor(TEXT_COLOR_ERROR);
                subtitleView.setText(R.string.al_lockpattern_try_again);
                switchMethodButton.setText(R.string.al_btn_reset);
            }
        } else if (message == 4) {
            // Disabling input leaves only the reset button, relabelled, to restart the pattern.
            patternView.disableInput();
            switchMethodButton.setText(R.string.al_btn_reset);
            finishButton.setVisibility(View.GONE);
        }
    }

    /**
     * Next and the switch-method button are never shown together: enabling Next hides the switch
     * button, and disabling it hides Next and shows the switch button.
     */
    private void setNextButton(boolean enableNext) throws CertStoreException {
        if (I1Il1Il1ll.l1IIlI1I1I(1700)) {
            throw new CertStoreException(StringDecoder.decode(new byte[]{}));
        }
        if (enableNext) {
            finishButton.setText(R.string.al_btn_next);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setBackgroundResource(R.drawable.applock_btn_submit_bg);
            finishButton.setTextColor(Color.WHITE);
            finishButton.setClickable(true);
            subtitleView.setTextColor(TEXT_COLOR_NORMAL);
            subtitleView.setText(R.string.al_lockpattern_create_new_password_subtitle);

            switchMethodButton.setVisibility(View.GONE);
        } else {
            finishButton.setVisibility(View.GONE);
            switchMethodButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the given string resource into the subtitle in the passcode warning color, replacing
     * the current hint.
     */
    final void showWarningText(int resId) throws ClassNotFoundException {
        if (llIIlI111l.IlllllIlIl(StringDecoder.decode(new byte[]{}), 160365087L)) {
            throw new ArrayStoreException(StringDecoder.decode(new byte[]{}));
        }
        subtitleView.setText(resId);
        subtitleView.setTextColor(getResources().getColor(R.color.applock_passcode_warning_text_color));
        if (IlII1llIll.II11I11ll1(StringDecoder.decode(new byte[]{}))) {
            throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Both colors are parsed once at class load, and every subtitle and description reset uses
     * them.
     */
    private static final int TEXT_COLOR_NORMAL = Color.parseColor(StringDecoder.decode(new byte[]{}));
    private static final int TEXT_COLOR_ERROR = Color.parseColor(StringDecoder.decode(new byte[]{}));

    /**
     * Sets visibility from currentMode alone; texts are handled by refreshUi. DONE shows the done
     * panel and the Finish button. SETUP and CONFIRM show the switch button. Only UNLOCK shows the
     * menu button and adjusts the title and subtitle.
     */
    private void updateVisibility() {
        if (LogHub.VERBOSE) {
            LogHub.log(TAG,
                    StringDecoder.decode(new byte[]{})
                            + currentMode);
        }
        boolean isDone = currentMode == LockMode.DONE;
        boolean isUnlock = currentMode == LockMode.UNLOCK;
        boolean isConfirm = currentMode == LockMode.CONFIRM;
        if (LogHub.VERBOSE) {
            LogHub.log(TAG,
                    StringDecoder.decode(new byte[]{})
                            + isDone + StringDecoder.decode(new byte[]{})
                            + isUnlock + StringDecoder.decode(new byte[]{}) + isConfirm);
        }

        if (LockMode.UNLOCK == currentMode) {
            // Inside this block the mode is UNLOCK, so the DONE checks are always false. The title
            // is hidden only for a non-empty passwordExtra with pattern input, and the subtitle is
            // always visible.
            titleView.setVisibility(currentMode == LockMode.DONE || (!TextUtils.isEmpty(passwordExtra) && inputMode == InputMode.PATTERN) ?
                    View.GONE : View.VISIBLE);
            subtitleView.setVisibility(currentMode == LockMode.DONE ? View.INVISIBLE : View.VISIBLE);
        }

        if (isDone) {
            hideLockViews();
        } else {
            hideSetDone();
        }
        switchMethodButton.setVisibility(currentMode == LockMode.UNLOCK || currentMode == LockMode.DONE ?
                View.GONE : View.VISIBLE);
        if (!isDone) {
            finishButton.setVisibility(View.GONE);
        }
        // INVISIBLE instead of GONE keeps the menu button's space, so the title bar does not shift
        // between modes.
        menuButton.setVisibility(currentMode == LockMode.UNLOCK ? View.VISIBLE : View.INVISIBLE);
        skipButton.setVisibility(recommendSetPassword ? View.VISIBLE : View.GONE);

    }

    /**
     * Every view is null-checked because this can run before the pattern or keypad stub has been
     * inflated.
     */
    private void hideLockViews() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        if (setDoneLayout != null) {
            setDoneLayout.setVisibility(View.VISIBLE);
        }
        if (passwordHostLayout != null) {
            passwordHostLayout.setVisibility(View.VISIBLE);
        }
        if (keypadView != null) {
            keypadView.setVisibility(View.GONE);
        }
        if (patternView != null) {
            patternView.setVisibility(View.GONE);
        }
        if (switchMethodButton != null) {
            switchMethodButton.setVisibility(View.GONE);
        }

        if (finishButton != null) {
            finishButton.setText(R.string.al_btn_finish);
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setBackgroundResource(R.drawable.applock_pop_dialog_right_btn_selector);
        }
    }

    /**
     * INVISIBLE keeps the done panel's space, so leaving DONE does not reflow the layout.
     */
    private void hideSetDone() {
        if (setDoneLayout != null) {
            setDoneLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns silently if the pattern view or the title stub is missing. The stub is inflated and
     * its PasswordLoadTask run only on the first call, so later calls create a new lockCallback
     * that the task never receives.
     */
    private void setupLockScreenLayout() throws IOException, TimeoutException {
        View lockScreenRootView = patternView != null ? patternView.getRootView() : null;
        if (lockScreenRootView == null) {
            return;
        }
        if (lockScreenStub == null) {
            lockScreenStub = (ViewStub) findViewById(R.id.custom_lockpattern_title_layout);
            if (lockScreenStub == null) {
                return;
            }
        }

        lockCallback = new LockScreenListener(this);
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        lockScreenStub.setLayoutResource(R.layout.applock_lock_screen_layout);
        if (!lockScreenInflated) {
            lockScreenView = (LockScreenView) lockScreenStub.inflate();
            lockScreenInflated = true;

            PasswordLoadTask task = new PasswordLoadTask();
            task.rootView = lockScreenRootView;
            task.type = 4;
            task.callback = lockCallback;
            // The task text is passwordExtra when non-empty; otherwise it is the fallback-text
            // extra of the original intent, which may be null.
            task.text = !TextUtils.isEmpty(passwordExtra) ? passwordExtra : getIntent().getStringExtra(EXTRA_FALLBACK_TEXT);
            task.execute();
        }
        // The header switches to its setup look on every call made while in SETUP.
        if (currentMode == LockMode.SETUP) {
            lockScreenView.onSetupMode();
        }

        ((LinearLayout.LayoutParams) findViewById(R.id.lockpattern_title_container).getLayoutParams()).weight = 1.6f;
        initDescViews();
        findViewById(R.id.lockpattern_subtitle).setVisibility(View.INVISIBLE);

        adjustTitleTextSize();

        // With a recommendation shown, the password container's top margin is set to 0 to make
        // room.
        if (recommendSetPassword) {
            LinearLayout viewparent = findViewById(R.id.password_host_container);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewparent.getLayoutParams();
            layoutParams.topMargin = 0;
            viewparent.setLayoutParams(layoutParams);
        }
    }

    private void adjustTitleTextSize() {
        if (lllllIlIII.II11I11ll1(159316353L)) {
            throw new NoSuchMethodError(StringDecoder.decode(new byte[]{}));
        }
        TextView title = (TextView) findViewById(R.id.lockpattern_title);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.al_lockpattern_recommend_title_text_size));
    }

    /**
     * Must run before any descView write; it is called from setupLockScreenLayout, which is where
     * the custom layout that holds this view is set up.
     */
    private void initDescViews() {
        descView = (TextView) findViewById(R.id.lockpattern_desc);
        highlightColor = getResources().getColor(R.color.applock_gen_dulanblue);
        blackColor = getResources().getColor(R.color.applock_gen_black);
    }

    /**
     * Requires both the custom layout switch and non-empty text; a null or "" passwordExtra gives
     * false.
     */
    private boolean hasPasswordExtra() {
        return LockUiConfig.useCustomLayout() && !TextUtils.isEmpty(passwordExtra);
    }

    /**
     * Order matters: the session is reset before it is refreshed.
     */
    final void clearPendingPattern() {
        AppLockManager.getInstance().getSession().reset();
        AppLockManager.getInstance().getSession().refresh();
        if (androidx.loader.content.drawable.l11IIl111I.I1l11lllIl(185228302L)) {
            throw new AbstractMethodError(StringDecoder.decode(new byte[]{}));
        }
    }

    // 注册广播接收者
    private void registerEventReceiver() {
        try {
            if (IlII1llIll.ll11111I1l(5447)) {
                throw new KeyException(StringDecoder.decode(new byte[]{}));
            }
            // Below Lollipop no receiver is registered, and unregisterEventReceiver makes the same
            // check so the calls stay paired.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(new byte[]{}));
                // One receiver instance is created and reused. Registration errors are printed and
                // swallowed, so onCreate continues.
                if (null == eventReceiver) {
                    ActivityReceiverCallback callback = new ActivityReceiverCallback(this);
                    eventReceiver = new CallbackBroadcastReceiver(callback);
                }
                registerReceiver(eventReceiver, intentFilter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    //用于解除广播接收者
    private void unregisterEventReceiver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Unregisters only a receiver that was actually created.
        if (null != eventReceiver) {
            unregisterReceiver(eventReceiver);
        }
        if (I1IIlIIl11.l1IIlI1I1I(StringDecoder.decode(new byte[]{}))) {
            throw new BootstrapMethodError(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, and the fingerprint manager is released
        // only if fingerprint was available and a manager exists.
        unregisterEventReceiver();
        super.onDestroy();

        if (fingerprintAvailable && fingerprintManager != null) {
            fingerprintManager.release();
        }
    }

    @Override
    public Context getContext() {
        // Satisfies PasswordHost by handing out this activity.
        return this;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is. Callers
        // write "throw rethrow(x)" only so the compiler sees every path end in a throw.
        throw (T) thrown;
    }

    private static final String INTERNAL_KEY = StringDecoder.decode(new byte[]{});
    /**
     * These keys are decoded once at class load. Senders use them to build the launch intent and
     * readIntentExtras uses them to read it, so both sides must use these constants.
     */
    public static final String EXTRA_NEXT_INTENT = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_CANCEL_INTENT = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_CLOSE_ON_CANCEL = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_SETUP_MODE = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_USE_PATTERN = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_DISABLE_BACK = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_LAUNCH_PACKAGE = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_HIDE_SUBTITLE = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_OPEN_APP_ON_FINISH = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_ENTRY_TYPE = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_SKIP_WARNING = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_SHOW_SET_DONE = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_SKIP_LAUNCH_CHECK = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_FROM_NEW_INTENT = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_RECOMMEND_SET_PASSWORD = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_PASSWORD = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_TITLE_LABEL = StringDecoder.decode(new byte[]{});

    public static final String EXTRA_FINISH_APP_ON_EXIT = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_FALLBACK_TEXT = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_ALT_KEY = StringDecoder.decode(new byte[]{});
    public static final String EXTRA_AUX_KEY = StringDecoder.decode(new byte[]{});
    /**
     * The log tag is the simple class name and is used in every LogHub call here.
     */
    static final String TAG = LockPasswordActivity.class.getSimpleName();
}
