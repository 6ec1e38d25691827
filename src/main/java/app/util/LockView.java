/*
 * Builds an app-lock check screen inside a host view. The constructor reads AppLockPrefs to choose
 * a pattern or PIN layout, inflates it, and wires the title, menu and input listeners. It then
 * sets up the fingerprint hint and adds the content to the root RelativeLayout. A matching
 * pattern, or the keypad's reset event, calls onUnlockSuccess, which reports to the CheckCallback
 * and drops the content view; AppLockPrefs then records result 0 for pattern or 1 for keypad. A
 * short or wrong pattern switches the pattern view to display mode 3, and the handler clears it
 * one second later; the overflow menu popup is built on its first toggle.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LockView {

    /**
     * Found only in the pattern layout and stays null in PIN mode, which is why later code checks
     * it before use.
     */
    private LockPatternView patternView;
    /**
     * Looked up only by setupPinLayout, so it is null in pattern mode and also when that setup
     * skips its view wiring.
     */
    private View keypadView;
    /**
     * Assigned as the constructor's last step, so the click paths check it for null, while
     * onUnlockSuccess uses it directly and relies on unlock events arriving after construction.
     */
    private CheckCallback callback;
    /**
     * Created only when fingerprintMode is set and the SDK is at least JELLY_BEAN;
     * tryStartFingerprint dereferences it when an app context exists.
     */
    private FingerprintHintController fingerprintController;
    /**
     * The inflated check layout, added to rootLayout by the constructor and set to null once the
     * unlock succeeds.
     */
    private View contentView;
    private PasswordKeypadController passcodeInput;
    /**
     * When true and fingerprint mode is off, the pattern title shows the disable-lock text instead
     * of the draw prompt.
     */
    private boolean disableLockMode = false;

    private RelativeLayout rootLayout;

    /**
     * Null until toggleMenu first calls createOverflowMenu, then reused for every later toggle.
     */
    private PopupWindow menuPopup = null;

    /**
     * The right title button; toggleMenu shows nothing while this is null.
     */
    private View menuAnchor = null;

    private Context context;

    private String lockedPackage;

    /**
     * Filled from AppLockPrefs in PIN mode and handed to the keypad controller, which then judges
     * the input itself.
     */
    private String savedPasscode = "";


    /**
     * Read from AppLockPrefs in the constructor; it picks the layout and decides which input view
     * setInputVisibility shows or hides.
     */
    private boolean usePinCode = false;


    private boolean fingerprintMode = false;

    /**
     * Message 1 clears the drawn pattern; it is posted 1000 ms after a rejected pattern and
     * cancelled when a new pattern starts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    if (patternView != null) {
                        patternView.clearPattern();
                    }
                    break;
            }
        }
    };

    private static final int accentColor = Color.parseColor(StringLookup.decode(""));

    /**
     * Shared by the back button, the menu button, the forgot item and the content view itself; an
     * id matching no branch, such as the content view's, is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.custom_title_layout_left) {
                onCancelled();
            } else if (id == R.id.main_title_btn_right) {
                toggleMenu();
            } else if (id == R.id.applock_menu_item_forgot_pattern) {
                // Closes the menu before reporting, so the popup does not stay on screen over
                // whatever the callback opens.
                toggleMenu();
                if (callback != null) {
                    callback.onForgotPattern(lockedPackage);
                }
            }
        }
    };

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending clear, so a pattern the user is still drawing is not wiped by an
            // earlier error's timer.
            handler.removeMessages(1);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A pattern with fewer than 4 cells is rejected without checking; for example, 3 cells
            // switch to mode 3 and are cleared after 1000 ms.
            if (pattern.size() < 4) {
                // too short, show error and clear it later
                patternView.setDisplayMode(3);
                handler.sendEmptyMessageDelayed(1, 1000L);
                return;
            }

            boolean match = PatternUtils.checkPattern(pattern);
            if (match) {
                // Unlock is reported before the result is stored, and the stored 0 marks a pattern
                // unlock.
                onUnlockSuccess();
                AppLockPrefs.getInstance().setLastResult(0);
            } else {
                patternView.setDisplayMode(3);
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }

        @Override
        public void onPatternEnd() {
        }

        @Override
        public void onPatternInput(List<LockPatternView.Cell> pattern) {
        }
    };

    /**
     * Only the reset event acts here, counting as an unlock with stored result 1; submit, wrong
     * input and cancel leave the screen unchanged.
     */
    private PasswordKeypadController.PasswordKeypadListener passcodeListener =
            new PasswordKeypadController.PasswordKeypadListener() {
                @Override
                public void onSubmit(String passcode) {
                }

                @Override
                public void onReset() {
                    onUnlockSuccess();
                    AppLockPrefs.getInstance().setLastResult(1);
                }

                @Override
                public void onWrongInput() {
                }

                @Override
                public void onCancel() {
                }
        };

    /**
     * Inflates with no parent, so the layout root's layout_* attributes are not applied; the
     * constructor adds the result to rootLayout later.
     */
    private View inflateView(int resourceId) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return inflater.inflate(resourceId, null);
    }

    /**
     * Runs at the end of both layout setups and wires the title bar of whichever layout is
     * inflated; title_layout must exist because its view is used without a null check.
     */
    private void bindViews() {
        String changeLog = StringLookup.decode("") +
                System.currentTimeMillis();
        AppLog2.info(StringLookup.decode(""), changeLog);

        if (contentView != null) {
            contentView.findViewById(R.id.custom_title_layout_left).setOnClickListener(clickListener);
            View title = contentView.findViewById(R.id.title_layout);
            // ColorUtils2 supplies a color resource id, which is resolved against this screen's
            // context.
            title.setBackgroundColor(context.getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
            menuAnchor = contentView.findViewById(R.id.main_title_btn_right);
            if (menuAnchor != null) {
                menuAnchor.setOnClickListener(clickListener);
            }

            View forgotItem = contentView.findViewById(R.id.applock_menu_item_forgot_pattern);
            if (forgotItem != null) {
                forgotItem.setOnClickListener(clickListener);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode("")); //$NON-NLS-1$
        }
    }

    private void setupPatternLayout() {
        HashSet<CharSequence> memberList = new HashSet<CharSequence>(1);
        memberList.add(StringLookup.decode("")); //$NON-NLS-1$
        memberList.add(StringLookup.decode("")); //$NON-NLS-1$
        if (memberList.isEmpty()) {
            return;
        }
        memberList.add(StringLookup.decode("")); //$NON-NLS-1$
        if (contentView != null) {
            contentView.setOnClickListener(clickListener);

            // The pattern layout must contain a LockPatternView under this id, since the cast and
            // the listener call are unchecked.
            patternView = (LockPatternView) contentView.findViewById(R.id.lockpattern_pattern_layout);
            patternView.setOnPatternListener(patternListener);

            TextView titleView = (TextView) contentView.findViewById(R.id.custom_title_label);
            titleView.setText(R.string.al_title_name);

            TextView lockpatternTitle = (TextView) contentView.findViewById(R.id.lockpattern_title);
            // The fingerprint hint takes priority over the disable-lock text, which in turn takes
            // priority over the normal draw prompt.
            if (fingerprintMode) {
                lockpatternTitle.setText(R.string.intl_applock_fingerprint_top_hint);
            } else if (disableLockMode) {
                lockpatternTitle.setText(R.string.al_lock_screen_disable_lock);
            } else {
                lockpatternTitle.setText(R.string.al_lockpattern_draw_unlock_pattern);
            }

            TextView lockpatternSubTitle = (TextView) contentView.findViewById(R.id.lockpattern_subtitle);
            // In fingerprint mode the subtitle is only emptied; otherwise it gets the accent color
            // and is made visible.
            if (fingerprintMode) {
                lockpatternSubTitle.setText("");
            } else {
                lockpatternSubTitle.setTextColor(accentColor);
                lockpatternSubTitle.setText(R.string.al_lockpattern_unlock_to_continue);
                lockpatternSubTitle.setVisibility(View.VISIBLE);
            }

            bindViews();
        }

        Context c = BaseApplication.getAppContext();
        if (c != null && c.getPackageName() == null) {
        }
    }

    /**
     * Unlike the pattern setup, this sets no title-label text and only looks up the keypad;
     * setupPasscodeInput must run after it, because it reads keypadView.
     */
    private void setupPinLayout() {
        // the views are set up only when the list below is filled and logged without error
        boolean setupViews = true;
        try {
            List<String> arrayList = new ArrayList<String>(10);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                setupViews = false;
            }
            for (int j = 0; j < size; j++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            setupViews = false;
        }
        if (setupViews && contentView != null) {
            contentView.setOnClickListener(clickListener);
            keypadView = contentView.findViewById(R.id.applock_keypad);
            TextView lockpatternTitle = (TextView) contentView.findViewById(R.id.lockpattern_title);
            if (fingerprintMode) {
                lockpatternTitle.setText(R.string.intl_applock_fingerprint_top_hint);
            } else {
                lockpatternTitle.setText(R.string.al_enter_passcode);
            }

            TextView lockpatternSubTitle = (TextView) contentView.findViewById(R.id.lockpattern_subtitle);
            if (fingerprintMode) {
                lockpatternSubTitle.setText("");
            } else {
                lockpatternSubTitle.setTextColor(accentColor);
                lockpatternSubTitle.setText(R.string.al_lockpattern_unlock_to_continue);
                lockpatternSubTitle.setVisibility(View.VISIBLE);
            }

            bindViews();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Builds a STANDARD keypad controller around keypadView and hands it the stored passcode, so
     * this class only reacts to the controller's listener events.
     */
    private void setupPasscodeInput() {
        savedPasscode = AppLockPrefs.getInstance().getPasscode();
        passcodeInput = new PasswordKeypadController(keypadView, PasswordKeypadController.KeypadType.STANDARD);
        passcodeInput.setListener(passcodeListener);
        passcodeInput.setPassword(savedPasscode);
    }

    /**
     * Builds a focusable, wrap-content popup from the menu layout; touching the menu view or
     * pressing MENU or BACK dismisses it, and its forgot item goes through clickListener.
     */
    private void createOverflowMenu() {
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        View menuView = inflateView(R.layout.applock_checkpattern_menu);
        if (menuView != null) {
            // The last argument makes the popup focusable, which lets the key listener below
            // receive MENU and BACK.
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            menuPopup.setBackgroundDrawable(null);
            menuPopup.setAnimationStyle(R.style.AppLockMenushow);

            menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            // Lets the menu view hold focus in touch mode, which it needs before key events reach
            // its listener.
            menuView.setFocusableInTouchMode(true);

            menuView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns true for every event, so touches that reach the menu view itself are
                    // consumed after the dismiss.
                    if (menuPopup != null && menuPopup.isShowing()) {
                        menuPopup.dismiss();
                    }
                    return true;
                }
            });
            menuView.setOnKeyListener(new View.OnKeyListener() {
                private long lastMenuKeyTime = 0;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    long when = System.currentTimeMillis();
                    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only a MENU press more than 200 ms after the previous one dismisses; for
                        // example, presses at 1000 and 1150 ms dismiss only on the first, and
                        // every press updates the timestamp.
                        if (lastMenuKeyTime == 0 || when - lastMenuKeyTime > 200) {
                            if (menuPopup.isShowing()) {
                                menuPopup.dismiss();
                            }
                        }
                        lastMenuKeyTime = when;
                        // MENU key-downs are always consumed, whether or not anything was
                        // dismissed.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        // BACK is consumed only when it actually closes a showing popup; otherwise
                        // it passes on.
                        if (menuPopup.isShowing()) {
                            menuPopup.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });
            menuPopup.update();

            View forgotItem = menuView.findViewById(R.id.applock_menu_item_forgot_pattern);
            forgotItem.setOnClickListener(clickListener);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * On JELLY_BEAN and above, fingerprint mode builds the hint controller and, if
     * tryStartFingerprint agrees, hides the active input; otherwise the bottom fingerprint hint is
     * hidden. contentView must be non-null here.
     */
    private void setupFingerprintMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FingerprintLockController.AuthListener authListener = new FingerprintLockController.AuthListener() {
                @Override
                public void onStateChanged(int newState, boolean resave) {
                }

                @Override
                public void onAnimation(int visibility, Animation animation) {
                    // The controller's animation events drive the input views through
                    // setInputVisibility.
                    setInputVisibility(visibility, animation);
                }

                @Override
                public void onError(int msgId) {
                }

                @Override
                public void onReset() {
                }

                @Override
                public void onRetry(int msgId) {
                }

                @Override
                public void onHelp(int msgId) {
                }
            };
            if (fingerprintMode) {
                RelativeLayout fpRootLayout =
                        (RelativeLayout) contentView.findViewById(R.id.applock_psw_check_root);

                // The controller has to exist before tryStartFingerprint, which calls it directly.
                fingerprintController = new FingerprintHintController(fpRootLayout, usePinCode, authListener);
                if (tryStartFingerprint()) {
                    if (keypadView != null) {
                        keypadView.setVisibility(View.GONE);
                    }

                    if (patternView != null) {
                        patternView.setVisibility(View.GONE);
                    }

                    fingerprintController.applyVisibility(View.INVISIBLE);
                } else {
                    // Hint state 2 is the same state setInputVisibility requests when it brings
                    // the input back.
                    fingerprintController.showHint(2);
                }
            } else {
                contentView.findViewById(R.id.bottom_fingerprint_hint_layout).setVisibility(View.GONE);
            }
        }
        int first = 0;
        for (int i = 0; i <= 9; i++) {
            if (first / 2 == 0) {
                first--;
            } else {
                first++;
            }

        }
    }

    /**
     * The steps run in this order: context and package, root, mode from prefs, inflate and set up,
     * fingerprint, add to root, and finally callback. For example, passcode mode runs
     * setupPinLayout and then setupPasscodeInput.
     */
    public LockView(View view, String lockedPackage, CheckCallback callback, boolean fingerprintMode) {
        context = AppContext2.getContext();

        this.lockedPackage = lockedPackage;
        // The host view must contain a RelativeLayout with this id, because the add below does not
        // check it.
        rootLayout = (RelativeLayout) view.findViewById(R.id.applock_setting_root_layout);
        this.fingerprintMode = fingerprintMode;


        usePinCode = AppLockPrefs.getInstance().isPasscodeMode();
        if (!usePinCode) {
            contentView = inflateView(R.layout.applock_activity_layout_check_pattern);
            setupPatternLayout();
        } else {
            contentView = inflateView(R.layout.applock_activity_layout_check_pin_code);
            setupPinLayout();
            setupPasscodeInput();

        }
        setupFingerprintMode();

        if (contentView != null) {
            rootLayout.addView(contentView);
        }
        this.callback = callback;
    }

    /**
     * Notifies first and then removes the content view; a null callback throws before the view is
     * removed.
     */
    private void onUnlockSuccess() {
        callback.onSuccess();
        removeContentView();
    }

    /**
     * Dismisses an open menu before notifying, so the popup does not outlive the screen.
     */
    private void onCancelled() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }

        if (callback != null) {
            callback.onCancel();
        }

    }

    /**
     * Needs an app context and the menu anchor. It builds the popup on first use, then unfocuses
     * and dismisses it if showing, or shows it otherwise.
     */
    public void toggleMenu() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode("")); //$NON-NLS-1$
        } else if (menuAnchor != null) {
            if (menuPopup == null) {
                createOverflowMenu();
            }

            if (menuPopup.isShowing()) {
                menuPopup.setFocusable(false);
                menuPopup.dismiss();
            } else {
                try {
                    // The x offset divides before multiplying: a 120 px wide, 50 px high anchor
                    // gives x = 120/50*10 = 20 and y = 350/5 = 70, measured from the window's
                    // top-right.
                    menuPopup.showAtLocation(
                            menuAnchor, Gravity.RIGHT | Gravity.TOP,
                            menuAnchor.getWidth() / 50 * 10,
                            (menuAnchor.getHeight() * 7) / 5
                    );
                    menuPopup.showAsDropDown(menuAnchor);
                    menuPopup.setFocusable(true);
                } catch (WindowManager.BadTokenException ex) {
                }
            }
        }
        List<CharSequence> arrayList = new ArrayList<CharSequence>(7);
        int i = 0;
        while (i < 7) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString()); //$NON-NLS-1$
            }
            i++;
        }
        if (arrayList.isEmpty()) {
            return;
        }
    }

    /**
     * Nulls contentView after removal, so it does not keep the removed layout.
     */
    private void removeContentView() {
        if (rootLayout != null) {
            rootLayout.removeView(contentView);
        }
        contentView = null;
    }

    /**
     * Starts from the FeatureFlags3 override flag and forces false for lock types 0 and 1 or a
     * counter of 3 or more. For example, override on, type 2 and counter 2 give true with hint
     * state 1, while counter 3 gives false and clears the hint.
     */
    public boolean tryStartFingerprint() {
        boolean start = false;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode("")); //$NON-NLS-1$
        } else {
            start = FeatureFlags3.getInstance().isOverrideEnabled();
            int lockType = AppLockPrefs.getInstance().getLockType();
            if (lockType == 1 || lockType == 0) {
                start = false;
            } else if (FeatureFlags3.getInstance().getCounter() >= 3) {
                start = false;
            }
            if (start) {
                fingerprintController.applyHintState(1, null);
            } else {
                fingerprintController.clearHint();
            }
        }
        List<CharSequence> arrayList = new ArrayList<CharSequence>(5);

        for (int i = 0; i < 5; ) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
            i++;
        }
        if (arrayList.isEmpty()) {
            return false;
        }
        return start;
    }

    /**
     * VISIBLE shows the active input with the given animation and restores hint state 2; any other
     * value hides or sets the input without animation. The fingerprint listener's onAnimation
     * calls this.
     */
    public void setInputVisibility(int visibility, Animation animation) {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (visibility == View.VISIBLE) {
            if (usePinCode) {
                if (keypadView != null) {
                    keypadView.setAnimation(animation);
                    keypadView.setVisibility(visibility);
                }
            } else {
                if (patternView != null) {
                    patternView.setAnimation(animation);
                    patternView.setVisibility(visibility);
                }
            }
            if (fingerprintController != null) {
                fingerprintController.showHint(2);
            }
        } else {
            if (usePinCode) {
                if (keypadView != null) {
                    keypadView.setVisibility(visibility);
                }
            } else {
                if (patternView != null) {
                    patternView.setVisibility(visibility);
                }
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$ //$NON-NLS-2$

    }

    /**
     * Does nothing when no fingerprint controller was created, that is, in non-fingerprint mode or
     * below JELLY_BEAN.
     */
    public void stopFingerprint() {
        if (fingerprintController != null) {
            fingerprintController.clearHint();
            fingerprintController.applyVisibility(View.INVISIBLE);
        }
    }

    /**
     * onForgotPattern receives the package name given to the constructor.
     */
    public interface CheckCallback {
        void onSuccess();

        void onForgotPattern(String pkg);

        void onCancel();
    }

}
