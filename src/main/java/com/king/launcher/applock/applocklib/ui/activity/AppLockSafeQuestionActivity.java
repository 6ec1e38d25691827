/*
 * Lets the user either record a security question with its answer or, in reset mode, answer the
 * stored question before a password reset. onCreate reads the mode and routing flags from the
 * launching intent. setupViews then fills the question field, either from the stored question or
 * from a seven-row popup list built by createQuestionMenu, and inflates a month/day picker when
 * the answer is a date. On the finish button, onClick turns the picker state into
 * month-separator-day text and digests the trimmed answer. It then compares that digest with the
 * stored one, or saves the question, digest and flags to AppLockPrefs. Shared fields such as
 * questionEnabled, selectedMonth and selectedDay tie the picker, the menu and the click handlers
 * together, and usage codes are reported at each step.
 */
package com.king.launcher.applock.applocklib.ui.activity;

import app.util.AppContext2;
import app.util.AppLockPrefs;
import app.util.AppLog2;
import app.util.ColorUtils2;
import app.util.DigestHelper;
import app.util.DisplayUtils2;
import app.util.EventReporter2;
import app.util.IntentLauncher;
import app.lock.passwordui.LockPasswordActivity;
import app.util.LogHub;
import app.util.StringLookup;
import util.UsageTracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Acts as its own click and touch listener, so the title bar, the finish button and the picker
 * views all route back into onClick and onTouch below.
 */
public class AppLockSafeQuestionActivity extends TranslucentOrFloatingActivity
        implements View.OnClickListener, View.OnTouchListener {

    public static final String
            /**
             * The extra field for the title label
             */
            EXTRA_QUESTION = StringLookup.decode(""),
                           /**
                            * The extra field for the mode of this screen:
                            * <code>true</code> to reset the password,
                            * <code>false</code> to set the safe question
                            */
                           EXTRA_RESET_MODE = StringLookup.decode(""),
                                          /**
                                           * The extra field indicating this intent will return a result
                                           */
                                          EXTRA_FOR_RESULT = StringLookup.decode(""),
                                                         /**
                                                          * The extra field indicating this activity will finish on
                                                          * pause
                                                          */
                                                         EXTRA_FINISH_ON_PAUSE = StringLookup.decode(""),
                                                                        EXTRA_FINISH_ACTIVITY = StringLookup.decode(""),
                                                                        /**
                                                                         * The extra field indicating the next
                                                                         * {@link android.content.Intent} to launch
                                                                         */
                                                                        EXTRA_NEXT_INTENT = StringLookup.decode("");

    private static final String TAG = LockPasswordActivity.class.getSimpleName();

    /**
     * Days per month, indexed by month minus one, so only months 1 to 12 are valid indexes.
     * February holds 29, so a date such as 2/29 can be chosen and checked like any other.
     */
    static int[] DAYS_IN_MONTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    EditText dayInput;

    View addDayButton;

    /**
     * The NumberPicker pair is looked up only when useNumberPicker() is true. Otherwise the
     * plus/minus buttons with monthInput and dayInput carry the date.
     */
    NumberPicker dayPicker;

    /**
     * Optional string taken from the launching intent and passed on to LockPasswordActivity after
     * a correct reset answer. It stays null when that extra is absent.
     */
    private String extraValue;

    NumberPicker monthPicker;

    private EditText questionInput;

    View subDayButton;

    private TextView finishButton;

    /**
     * Activity started after a successful setup when neither the result flag nor a finish flag is
     * set. It is null when the extra is absent.
     */
    private Intent nextIntent;

    EditText monthInput;

    View addMonthButton;

    private EditText answerInput;

    private LinearLayout showQuestionLayout;

    /**
     * Root of the inflated picker stub. It stays null when questionEnabled was false during setup,
     * which is why the menu handler checks it before changing its visibility.
     */
    private View dayPickerView;

    View subMonthButton;

    /**
     * True to check an answer against the stored one, false to record a new question and answer;
     * most branches below depend on it.
     */
    private boolean resetMode;

    private String titleText = null;

    private boolean returnResult = false;

    private boolean finishOnPause = false;

    private boolean finishAfterAction = false;

    /**
     * Question menu popup, rebuilt by each createQuestionMenu call and shown or hidden by
     * toggleQuestionMenu.
     */
    public PopupWindow popupWindow = null;

    /**
     * In reset mode, a correct answer returns RESULT_OK to the caller instead of opening
     * LockPasswordActivity.
     */
    private boolean returnToCaller = false;

    /**
     * True while the answer is a month/day chosen on the picker. The answer text field is then
     * hidden, and its text is built from the picker on finish. In reset mode it comes from
     * AppLockPrefs.isResetEnabled().
     */
    private boolean questionEnabled = true;

    /**
     * Cleared once a cancel or a save has been reported, so onPause does not also report code 4
     * for the same visit.
     */
    private boolean trackingEnabled = true;

    /**
     * Ensures onTouch reports code 5 at most once per activity instance.
     */
    private boolean touchTracked = false;

    /**
     * Set only by the last menu row, where the user types their own question; it decides whether
     * the question field can take focus.
     */
    private boolean customQuestion = false;

    /**
     * Key of the chosen menu entry, stored through setLastQuestion on save. The custom entry sets
     * it to an empty string.
     */
    private String selectedQuestion = StringLookup.decode("");

    /**
     * Starting picker date: 6/15 in setup mode and 1/1 in reset mode. setupDatePickers replaces
     * either part with a value parsed from the answer field.
     */
    int defaultMonth = 6;

    int defaultDay = 15;

    /**
     * Current date on the button/text path, kept in step by the click listener and the text
     * watchers. On the NumberPicker path it is read back from the pickers only when finish is
     * pressed.
     */
    int selectedMonth = 6;

    int selectedDay = 15;

    /**
     * One shared listener for all four plus/minus buttons; it tells them apart by view id.
     */
    private View.OnClickListener dayClickListener = null;

    /**
     * Read from the intent only when its extra is present, otherwise 0. It is cast to byte for the
     * EventReporter2 event sent on save.
     */
    private int requestCode = 0;

    /**
     * When set, the popup's pre-draw listener stretches every list row to the list's measured
     * width once and then clears the flag.
     */
    public boolean needsWidthSync = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Without an application context, the activity only logs and performs none of the setup
        // below.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.onCreate(savedInstanceState);
            configureSoftInput();
            setContentView(R.layout.applock_activity_layout_safe_question);
            final Intent intent = getIntent();

            if (intent != null) {
                this.titleText = intent.getStringExtra(EXTRA_QUESTION);
                this.resetMode = intent.getBooleanExtra(EXTRA_RESET_MODE, false);
                this.returnResult = intent.getBooleanExtra(EXTRA_FOR_RESULT, false);
                this.finishOnPause = intent.getBooleanExtra(EXTRA_FINISH_ON_PAUSE, false);
                this.finishAfterAction = intent.getBooleanExtra(EXTRA_FINISH_ACTIVITY, false);

                // Reset mode starts the picker at 1/1 instead of the field defaults 6/15.
                if (this.resetMode) {
                    this.defaultMonth = 1;
                    this.defaultDay = 1;
                }

                this.returnToCaller = intent.getBooleanExtra(StringLookup.decode(""), false);

                // nextIntent is reset to null when absent, so the save path's null check skips
                // forwarding.
                if (intent.hasExtra(EXTRA_NEXT_INTENT) == true) {
                    this.nextIntent = intent.getParcelableExtra(EXTRA_NEXT_INTENT);
                } else {
                    this.nextIntent = null;
                }

                if (intent.hasExtra(StringLookup.decode("")) == true) {
                    this.extraValue = intent.getStringExtra(StringLookup.decode(""));
                }

                // The value 10 is used only if the extra exists but holds no int. Without the
                // extra at all, requestCode keeps 0.
                if (intent.hasExtra(StringLookup.decode("")) == true) {
                    this.requestCode = intent.getIntExtra(StringLookup.decode(""), 10);
                    if (LogHub.debugEnabled == true) {
                        LogHub.log(TAG, StringLookup.decode("") + this.requestCode);
                    }
                }
            }
            // Runs even with a null intent; every flag then keeps its field default, which means
            // setup mode.
            setupViews();
        }

        final int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected void onPause() {
        pauseHandling:
        {
            try {
                final ArrayList<String> arrayList = new ArrayList<String>(1);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                final int length = arrayList.size();
                if (length == 0) {
                    break pauseHandling;
                }
                int i = 0;
                while (i < length) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                    ++i;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break pauseHandling;
            }

            super.onPause();
            // Code 4 is reported only in setup mode, and only when neither a cancel nor a save has
            // already cleared trackingEnabled.
            if (this.trackingEnabled == true && this.resetMode == false) {
                new UsageTracker((byte) 4).report(1);
            }

            // Either finish flag closes the screen whenever it leaves the foreground, so it is
            // never resumed later.
            if (this.finishOnPause || this.finishAfterAction) {
                finish();
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void configureSoftInput() {
        final ArrayList<String> arrayList = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                arrayList.add("" + StringLookup.decode("") + i);
            }
        }
        // Mode 19 combines SOFT_INPUT_ADJUST_RESIZE (16) with SOFT_INPUT_STATE_ALWAYS_HIDDEN (3):
        // the layout resizes around the keyboard, and the keyboard is not opened on entry. It is
        // applied only on screens denser than 0.75.
        if (!arrayList.isEmpty() && getResources().getDisplayMetrics().density > 0.75F) {
            getWindow().setSoftInputMode(19);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The setup-mode and reset-mode branches are exclusive. Afterwards the date picker is inflated
     * if the answer is a date, and the question menu is built last in both modes.
     */
    private void setupViews() {
        if (BaseApplication.getAppContext() != null) {
            this.findViewById(R.id.custom_title_layout).setBackgroundColor(getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
            this.findViewById(R.id.custom_title_layout_left).setOnClickListener(this);
            final TextView customTitleLabel = (TextView) findViewById(R.id.custom_title_label);
            customTitleLabel.setText(this.titleText);
            this.finishButton = (TextView) findViewById(R.id.btn_finish);
            this.showQuestionLayout = (LinearLayout) findViewById(R.id.btn_show_question);
            this.finishButton.setOnClickListener(this);
            this.questionInput = (EditText) findViewById(R.id.et_question);
            this.answerInput = (EditText) findViewById(R.id.et_answer);
            // The question field starts non-focusable, so a tap opens the menu instead of the
            // keyboard. Only the custom menu entry makes it editable.
            this.questionInput.setFocusable(false);
            // Setup mode preselects the first question, focuses the answer, wires the
            // show-question button and reports code 1.
            if (this.resetMode == false) {
                this.questionInput.setText(R.string.app_lock_safe_question_zero);
                this.answerInput.requestFocus();
                this.showQuestionLayout.setOnClickListener(this);
                customTitleLabel.setText(R.string.app_lock_verifier_tile);
                new UsageTracker((byte) 1).report(1);
            }
            if (this.resetMode == true) {
                this.questionInput.setFocusable(false);
                this.questionInput.setFocusableInTouchMode(false);
                // Reset mode shows the label for the stored question key through getQuestionIndex,
                // or the default question when no key is stored. The show-question button is
                // hidden, so the question cannot be changed here.
                final String safeQuestion = AppLockPrefs.getInstance().getSafeQuestion();
                if (!TextUtils.isEmpty(safeQuestion)) {
                    this.questionInput.setText(this.getQuestionIndex(safeQuestion));
                } else {
                    this.questionInput.setText(AppLockPrefs.getInstance().getDefaultQuestion());
                }
                this.answerInput.setHint(getString(R.string.app_lock_safe_answer_reset_hint));
                this.questionEnabled = AppLockPrefs.getInstance().isResetEnabled();
                this.showQuestionLayout.setVisibility(View.GONE);
                customTitleLabel.setText(R.string.app_lock_reset_password);
            }
            if (this.questionEnabled == true) {
                final ViewStub viewStub = (ViewStub) findViewById(R.id.month_day_picker_stub);
                // Picks the NumberPicker layout or the plus/minus layout, matching the branch that
                // setupDatePickers takes later.
                viewStub.setLayoutResource(
                        this.useNumberPicker() ? R.layout.applock_widget_daypicker_new : R.layout.applock_widget_daypicker);
                this.dayPickerView = viewStub.inflate();
                // Hidden because the picker supplies the answer; onClick still writes the built
                // date into this field before reading it.
                this.answerInput.setVisibility(View.GONE);
                int month = -1;
                int day = -1;
                // Text such as 3, separator, 14, split on the same separator onClick uses to build
                // the answer, seeds the picker with month 3 and day 14. Any other shape, or a part
                // that is not a number, leaves -1, which means keep the defaults.
                final String charSequence = this.answerInput.getText().toString();
                if (TextUtils.isEmpty(charSequence) == false) {
                    final String[] split = charSequence.split(StringLookup.decode(""));
                    if (split.length == 2) {
                        try {
                            month = Integer.valueOf(split[0]);
                            day = Integer.valueOf(split[1]);
                        } catch (NumberFormatException ex2) {
                        }
                    }
                }
                this.setupDatePickers(month, day);
            }
            if (this.resetMode == false) {
                // While the question field is non-focusable, a tap toggles the menu. Once the
                // custom entry has made it focusable, a tap just focuses it for typing.
                this.questionInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (!AppLockSafeQuestionActivity.this.questionInput.isFocusable()) {
                            AppLockSafeQuestionActivity.this.toggleQuestionMenu();
                        } else {
                            AppLockSafeQuestionActivity.this.questionInput.requestFocus();
                        }
                    }
                });
            }
            this.createQuestionMenu();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Dispatches by view id among the title-bar back area, the finish button and the show-question
     * button. It does nothing when no application context exists.
     */
    @Override
    public void onClick(final View view) {
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            final int id = view.getId();
            // In setup mode, leaving through the back area reports code 3 and blocks the code-4
            // report in onPause.
            if (id == R.id.custom_title_layout_left) {
                if (this.resetMode == false) {
                    this.trackingEnabled = false;
                    new UsageTracker((byte) 3).report(1);
                }
                this.finish();
            } else if (id == R.id.btn_finish) {
                // In picker mode, the answer becomes month, separator, day. For example, month 6
                // and day 15 give "6", the separator, then "15". The NumberPicker path reads both
                // values here, while the button path has kept selectedMonth and selectedDay
                // current already.
                if (this.questionEnabled == true) {
                    if (this.useNumberPicker() && Build.VERSION.SDK_INT >= 11) {
                        this.selectedMonth = this.monthPicker.getValue();
                        this.selectedDay = this.dayPicker.getValue();
                    }
                    this.answerInput.setText(this.selectedMonth + StringLookup.decode("") + this.selectedDay);
                }
                final String trim = this.questionInput.getText().toString().trim();
                final String trim2 = this.answerInput.getText().toString().trim();
                // Both fields are trimmed first, so an all-space question or answer counts as
                // empty. That case shows a toast, focuses the field and saves nothing.
                if (TextUtils.isEmpty(trim)) {
                    this.questionInput.requestFocus();
                    final Toast make = Toast
                            .makeText(this, R.string.app_lock_safe_question_toast_ask_Question, Toast.LENGTH_SHORT);
                    AppContext2.getInstance().getUiHelper().showToast(make, false);
                } else {
                    if (TextUtils.isEmpty(trim2)) {
                        this.answerInput.requestFocus();
                        final Toast make2 = Toast
                                .makeText(this, R.string.app_lock_safe_question_toast_ask_Answer, Toast.LENGTH_SHORT);
                        AppContext2.getInstance().getUiHelper().showToast(make2, false);
                    } else {
                        // The same trimmed-answer digest is compared in reset mode and stored in
                        // setup mode. A match therefore depends on the answer being entered the
                        // same way both times.
                        final String digestString = DigestHelper.digestString(trim2);
                        if (this.resetMode) {
                            // A wrong answer shows an error toast and clears the answer, leaving
                            // the screen open for another try.
                            if (AppLockPrefs.getInstance().getAnswerHash().equals(digestString)) {
                                // A correct answer either returns RESULT_OK (-1) to the caller, or
                                // opens LockPasswordActivity with three boolean extras plus
                                // extraValue when it is non-empty, then closes.
                                if (this.returnToCaller) {
                                    this.setResult(-1);
                                    this.finish();
                                } else {
                                    final Intent intent = new Intent(this, LockPasswordActivity.class);
                                    intent.putExtra(StringLookup.decode(""), true);
                                    intent.putExtra(StringLookup.decode(""), true);
                                    intent.putExtra(StringLookup.decode(""), true);
                                    if (!TextUtils.isEmpty(this.extraValue)) {
                                        intent.putExtra(StringLookup.decode(""), this.extraValue);
                                    }
                                    IntentLauncher.launch(this, intent);
                                    this.finish();
                                }
                            } else {
                                final Toast make3 = Toast.makeText(this, R.string.app_lock_safe_question_toast_error, Toast.LENGTH_SHORT);
                                AppContext2.getInstance().getUiHelper().showToast(make3, false);
                                this.answerInput.getText().clear();
                            }
                        } else {
                            // Saving clears trackingEnabled so onPause does not also report code
                            // 4, then reports code 2.
                            this.trackingEnabled = false;
                            new UsageTracker((byte) 2).report(1);
                            // The default-question flag is true only when the typed question
                            // equals the first question's label in the current locale.
                            if (this.getString(R.string.app_lock_safe_question_zero).equals(trim)) {
                                AppLockPrefs.getInstance().setDefaultQuestionFlag(true);
                            } else {
                                AppLockPrefs.getInstance().setDefaultQuestionFlag(false);
                            }
                            // Stores the menu key, the question text and the answer digest, then
                            // marks setup as done.
                            AppLockPrefs.getInstance().setLastQuestion(this.selectedQuestion);
                            AppLockPrefs.getInstance().setSafeQuestion(trim);
                            AppLockPrefs.getInstance().setAnswerHash(digestString);
                            AppLockPrefs.getInstance().setSetupDone(true);
                            new EventReporter2((byte) this.requestCode, (byte) 5, (byte) 3).report();
                            // After saving, the returnResult flag sends RESULT_OK and a finish
                            // flag simply closes. Otherwise nextIntent starts only if it resolves
                            // inside this app's package, with all URI grant flags cleared so that
                            // no URI permission is passed on. Any exception from starting it is
                            // swallowed and the screen stays open.
                            if (this.returnResult) {
                                this.setResult(-1);
                                this.finish();
                            } else if (this.finishOnPause || this.finishAfterAction) {
                                this.finish();
                            } else {
                                try {
                                    if (this.nextIntent != null && this.isOwnComponent(this.nextIntent)) {
                                        this.nextIntent.setFlags(this.nextIntent.getFlags()
                                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                        this.startActivity(this.nextIntent);
                                    }
                                } catch (Throwable t) {
                                }
                            }
                        }
                    }
                }
            } else if (id == R.id.btn_show_question) {
                this.toggleQuestionMenu();
            }
        }
        try {
            final ArrayList<String> arrayList = new ArrayList<String>(9);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            final int length = arrayList.size();
            int i = 0;
            if (length != 0) {
                while (i < length) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                    ++i;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the intent resolves to an activity in this app's own package. It
     * returns false when nothing resolves.
     */
    private boolean isOwnComponent(final Intent intent) {
        final ComponentName component = intent.resolveActivity(this.getPackageManager());
        return component != null && this.getPackageName().equals(component.getPackageName());
    }

    /**
     * Builds the popup around a seven-row question list and assigns it to popupWindow.
     * toggleQuestionMenu calls it again only if popupWindow is null.
     */
    public void createQuestionMenu() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        final LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(StringLookup.decode(""));
        final View inflate = layoutInflater.inflate(R.layout.applock_menu_question_layout, null);
        inflate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With needsWidthSync set, every row is given the list's measured width, so all
                // rows are equally wide. Returning true lets the draw continue.
                if (AppLockSafeQuestionActivity.this.needsWidthSync) {
                    final ViewGroup viewGroup = (ViewGroup) AppLockSafeQuestionActivity.this.popupWindow.getContentView()
                            .findViewById(R.id.menu_applock_layout);
                    for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
                        viewGroup.getChildAt(i).getLayoutParams().width = viewGroup.getMeasuredWidth();
                    }
                    AppLockSafeQuestionActivity.this.needsWidthSync = false;
                }
                return true;
            }
        });
        (this.popupWindow = new PopupWindow(inflate, -2, -2, true)).setBackgroundDrawable(null);
        this.popupWindow.setAnimationStyle(R.style.AppLockMenushow);
        // Mode 1 is INPUT_METHOD_NEEDED, so the popup works together with the soft keyboard.
        this.popupWindow.setInputMethodMode(1);
        inflate.setFocusableInTouchMode(true);
        // Touches that reach the content root dismiss the popup and are consumed.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                if (AppLockSafeQuestionActivity.this.popupWindow != null && AppLockSafeQuestionActivity.this.popupWindow.isShowing()) {
                    AppLockSafeQuestionActivity.this.popupWindow.dismiss();
                }
                return true;
            }
        });
        inflate.setOnKeyListener(new View.OnKeyListener() {
            private long lastKeyTime = 0L;

            public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                final long currentTimeMillis = System.currentTimeMillis();
                if (keyCode != KeyEvent.KEYCODE_MENU || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    // Back dismisses a showing popup but returns false, so the key event continues
                    // to other handlers.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && AppLockSafeQuestionActivity.this.popupWindow.isShowing()) {
                        AppLockSafeQuestionActivity.this.popupWindow.dismiss();
                    }
                    return false;
                }
                // Menu key: ignore repeats within 200 ms
                if ((this.lastKeyTime == 0L || currentTimeMillis - this.lastKeyTime > 200L)
                        && AppLockSafeQuestionActivity.this.popupWindow.isShowing()) {
                    AppLockSafeQuestionActivity.this.popupWindow.dismiss();
                }
                this.lastKeyTime = currentTimeMillis;
                return true;
            }
        });
        this.popupWindow.update();
        final ListView listView = (ListView) inflate.findViewById(R.id.menu_applock_layout);
        // Rows are inflated only when no recycled view is offered, and their labels come from
        // getQuestionLabelRes by position.
        listView.setAdapter(new BaseAdapter() {
            public View getView(final int position, final View view, final ViewGroup viewGroup) {
                View inflate = view;
                if (view == null) {
                    inflate = LayoutInflater.from(AppLockSafeQuestionActivity.this)
                            .inflate(R.layout.applock_question_item, viewGroup, false);
                }
                ((TextView) inflate.findViewById(R.id.menu_item_question_text))
                        .setText(AppLockSafeQuestionActivity.this.getQuestionLabelRes(position));
                return inflate;
            }

            public int getCount() {
                // Seven rows, matching positions 0 to 6 in the item click handler.
                return 7;
            }

            public Object getItem(final int position) {
                return null;
            }

            public long getItemId(final int position) {
                return 0L;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Both flags are cleared before the switch. Only position 0 turns the date picker
                // back on, and only position 6 marks a custom question.
                AppLockSafeQuestionActivity.this.customQuestion = false;
                AppLockSafeQuestionActivity.this.questionEnabled = false;
                int resource = 0;
                String text = "";
                switch (position) {
                case 0: {
                    // The first question is answered with the date picker, so any typed answer is
                    // cleared.
                    resource = R.string.app_lock_safe_question_zero;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    AppLockSafeQuestionActivity.this.questionEnabled = true;
                    AppLockSafeQuestionActivity.this.answerInput.setText("");
                    break;
                }
                case 1: {
                    resource = R.string.app_lock_safe_question_one;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    break;
                }
                case 2: {
                    resource = R.string.app_lock_safe_question_two;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    break;
                }
                case 3: {
                    resource = R.string.app_lock_safe_question_three;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    break;
                }
                case 4: {
                    resource = R.string.app_lock_safe_question_four;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    break;
                }
                case 5: {
                    resource = R.string.app_lock_safe_question_five;
                    AppLockSafeQuestionActivity.this.selectedQuestion = StringLookup.decode("");
                    break;
                }
                case 6: {
                    // Custom question typed by the user
                    AppLockSafeQuestionActivity.this.selectedQuestion = "";
                    AppLockSafeQuestionActivity.this.customQuestion = true;
                }
                }
                // The question field becomes editable only for the custom entry and goes back to
                // read-only for every preset.
                AppLockSafeQuestionActivity.this.questionInput.setFocusable(AppLockSafeQuestionActivity.this.customQuestion);
                // The resource stays 0 only for position 6: the text remains empty, and the field
                // becomes touch-focusable and takes focus.
                if (resource != 0) {
                    text = AppLockSafeQuestionActivity.this.getResources().getString(resource);
                } else {
                    AppLockSafeQuestionActivity.this.questionInput.setFocusableInTouchMode(true);
                    AppLockSafeQuestionActivity.this.questionInput.requestFocus();
                }
                // Visibility 4 is INVISIBLE and 0 is VISIBLE, so the answer field and the picker
                // swap while keeping their layout space. For example, position 2 leaves
                // questionEnabled false, which shows the answer field and hides the picker.
                AppLockSafeQuestionActivity.this.answerInput.setVisibility(AppLockSafeQuestionActivity.this.questionEnabled ? 4 : 0);
                if (AppLockSafeQuestionActivity.this.dayPickerView != null) {
                    AppLockSafeQuestionActivity.this.dayPickerView.setVisibility(!AppLockSafeQuestionActivity.this.questionEnabled ? 4 : 0);
                }
                AppLockSafeQuestionActivity.this.questionInput.setText(text);
                AppLockSafeQuestionActivity.this.answerInput.requestFocus();
                // Empty text, which happens only for the custom entry, clears the answer and moves
                // focus back to the question, overriding the answer focus set just above.
                if (TextUtils.isEmpty(text)) {
                    AppLockSafeQuestionActivity.this.answerInput.setText("");
                    AppLockSafeQuestionActivity.this.questionInput.requestFocus();
                }
                if (AppLockSafeQuestionActivity.this.popupWindow != null) {
                    AppLockSafeQuestionActivity.this.popupWindow.dismiss();
                }
            }
        });
        BaseApplication.getAppContext();
    }

    /**
     * Maps menu positions 0 to 5 to their question labels. Any other position, including the
     * custom row 6, gets label six.
     */
    private int getQuestionLabelRes(int n) {
        int n3 = 0;
        for (int n2 = 0; n2 <= 2; ++n2) {
            if (n3 / 2 == 0) {
                --n3;
            } else {
                ++n3;
            }
        }
        switch (n) {
        case 0: {
            n = R.string.app_lock_safe_question_zero;
            break;
        }
        case 1: {
            n = R.string.app_lock_safe_question_one;
            break;
        }
        case 2: {
            n = R.string.app_lock_safe_question_two;
            break;
        }
        case 3: {
            n = R.string.app_lock_safe_question_three;
            break;
        }
        case 4: {
            n = R.string.app_lock_safe_question_four;
            break;
        }
        case 5: {
            n = R.string.app_lock_safe_question_five;
            break;
        }
        default: {
            n = R.string.app_lock_safe_question_six;
            break;
        }
        }
        try {
            final ArrayList<String> arrayList = new ArrayList<String>(9);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            final int length = arrayList.size();
            int i = 0;
            if (length == 0) {
                return 0;
            }
            while (i < length) {
                AppLog2.infoDefault("" + arrayList.get(i));
                ++i;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        return n;
    }

    /**
     * Despite its name, returns a string resource id: the label whose looked-up key equals the
     * stored key, checked in order from zero to five. Any unmatched key falls back to label six.
     */
    private int getQuestionIndex(final String s) {
        final int resource = TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())) ? 0
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_zero
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_one
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_two
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_three
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_four
                : (StringLookup.decode("").equals(s) ? R.string.app_lock_safe_question_five
                : R.string.app_lock_safe_question_six))))));
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        return resource;
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it builds the popup if needed, then
     * hides it if showing or shows it below the question field.
     */
    private void toggleQuestionMenu() {
        final ArrayList<String> arrayList = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                arrayList.add("" + StringLookup.decode("") + i);
            }
        }
        if (!arrayList.isEmpty() && !this.isFinishing()) {
            if (this.popupWindow == null) {
                this.createQuestionMenu();
            }
            if (this.popupWindow.isShowing()) {
                this.popupWindow.setFocusable(false);
                this.popupWindow.dismiss();
            } else {
                // Offsets the popup so a popup about 174dp wide ends at the field's right edge.
                // For example, a 600px field at density 2 gives 600 - 348 = 252px.
                final int xOffset = this.questionInput.getWidth() - DisplayUtils2.dpToPx(174.0F);
                this.popupWindow.showAsDropDown(this.questionInput, xOffset, 0);
                this.popupWindow.setFocusable(true);
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Back released in setup mode reports code 3 and blocks the code-4 report in onPause. Every
     * key then goes on to the default key handling.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        boolean onKeyUp = false;
        final ArrayList<String> arrayList = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                arrayList.add("" + StringLookup.decode("") + i);
            }
        }
        if (!arrayList.isEmpty()) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && this.resetMode == false) {
                this.trackingEnabled = false;
                new UsageTracker((byte) 3).report(1);
            }
            onKeyUp = super.onKeyUp(keyCode, keyEvent);
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        return onKeyUp;
    }

    /**
     * Parsed month or day values replace the defaults only when they are not -1. Both selected
     * fields then start from the defaults, and one of the two widget sets is wired.
     */
    private void setupDatePickers(final int month, final int day) {
        pickerSetup:
        {
            try {
                final ArrayList<String> arrayList = new ArrayList<String>(10);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                final int length = arrayList.size();
                int i = 0;
                if (length == 0) {
                    break pickerSetup;
                }
                while (i < length) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                    ++i;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break pickerSetup;
            }
            if (month != -1) {
                this.defaultMonth = month;
            }
            if (day != -1) {
                this.defaultDay = day;
            }
            this.selectedMonth = this.defaultMonth;
            this.selectedDay = this.selectedDay = this.defaultDay;
            if (this.useNumberPicker()) {
                this.monthPicker = (NumberPicker) findViewById(R.id.month);
                this.dayPicker = (NumberPicker) findViewById(R.id.day);
                // Blocking descendant focus keeps the pickers' inner text fields from taking
                // focus, so values change by scrolling and no keyboard opens.
                this.monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                this.dayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                this.applyPickerDivider(this.monthPicker);
                this.applyPickerDivider(this.dayPicker);
                // The month range 1 to 12 is set before the value, so the starting month falls
                // inside it.
                this.monthPicker.setMaxValue(12);
                this.monthPicker.setMinValue(1);
                this.monthPicker.setValue(this.defaultMonth);
                this.monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    public void onValueChange(final NumberPicker numberPicker, final int oldValue, final int newValue) {
                        // Clamp the day picker to the length of the chosen month
                        final int daysInMonth = AppLockSafeQuestionActivity.DAYS_IN_MONTH[newValue - 1];
                        AppLockSafeQuestionActivity.this.dayPicker.setMaxValue(daysInMonth);
                        if (AppLockSafeQuestionActivity.this.dayPicker.getValue() > daysInMonth) {
                            AppLockSafeQuestionActivity.this.dayPicker.setValue(daysInMonth);
                        }
                    }
                });
                // Touches on the pickers go first to onTouch for the one-time code 5. Because it
                // returns false, the pickers still scroll.
                this.monthPicker.setOnTouchListener(this);
                this.dayPicker.setOnTouchListener(this);
                this.dayPicker.setMinValue(1);
                // The day range follows the starting month. For example, defaultMonth 2 gives days
                // 1 to 29.
                this.dayPicker.setMaxValue(AppLockSafeQuestionActivity.DAYS_IN_MONTH[this.defaultMonth - 1]);
                this.dayPicker.setValue(this.defaultDay);
            } else {
                this.addMonthButton = this.findViewById(R.id.add_month);
                this.subMonthButton = this.findViewById(R.id.sub_month);
                this.addDayButton = this.findViewById(R.id.add_day);
                this.subDayButton = this.findViewById(R.id.sub_day);
                this.monthInput = (EditText) this.findViewById(R.id.input_month);
                this.dayInput = (EditText) this.findViewById(R.id.input_day);
                this.addMonthButton.setOnTouchListener(this);
                this.subMonthButton.setOnTouchListener(this);
                this.addDayButton.setOnTouchListener(this);
                this.subDayButton.setOnTouchListener(this);
                this.monthInput.setOnTouchListener(this);
                this.dayInput.setOnTouchListener(this);
                // sub_month lowers the month, add_day raises the day and sub_day lowers the day.
                // Any other id, meaning add_month, raises the month.
                this.dayClickListener = new View.OnClickListener() {
                    public void onClick(final View view) {
                        boolean adjustMonth = false;
                        boolean increase = true;
                        final int id = view.getId();
                        if (id == R.id.sub_month) {
                            increase = false;
                            adjustMonth = true;
                        } else if (id == R.id.add_day) {
                            increase = true;
                        } else if (id == R.id.sub_day) {
                            increase = false;
                        } else {
                            adjustMonth = true;
                        }
                        int value;
                        if (adjustMonth) {
                            value = AppLockSafeQuestionActivity.this.selectedMonth;
                        } else {
                            value = AppLockSafeQuestionActivity.this.selectedDay;
                        }
                        if (increase) {
                            ++value;
                        } else {
                            --value;
                        }
                        // Only a valid result is stored and shown; there is no wrap-around. For
                        // example, month 12 plus one gives 13, which isValidMonth rejects, and
                        // April day 30 plus one gives 31, which isValidDay rejects.
                        if (adjustMonth && AppLockSafeQuestionActivity.this.isValidMonth(String.valueOf(value))) {
                            AppLockSafeQuestionActivity.this.selectedMonth = value;
                            AppLockSafeQuestionActivity.this.setMonthText(AppLockSafeQuestionActivity.this.selectedMonth);
                        } else if (!adjustMonth && AppLockSafeQuestionActivity.this.isValidDay(String.valueOf(value))) {
                            AppLockSafeQuestionActivity.this.selectedDay = value;
                            AppLockSafeQuestionActivity.this.setDayText(AppLockSafeQuestionActivity.this.selectedDay);
                        }
                    }
                };
                this.addMonthButton.setOnClickListener(this.dayClickListener);
                this.subMonthButton.setOnClickListener(this.dayClickListener);
                this.addDayButton.setOnClickListener(this.dayClickListener);
                this.subDayButton.setOnClickListener(this.dayClickListener);
                // The initial texts are written before the text watchers are attached, so these
                // writes skip validation.
                this.setDayText(this.selectedDay);
                this.setMonthText(this.selectedMonth);
                this.monthInput.addTextChangedListener(new TextWatcher() {
                    // An empty field is left alone so the user can clear it and retype. Invalid
                    // text such as "13" or "0" is replaced by selectedMonth, while a valid month
                    // updates selectedMonth.
                    public void afterTextChanged(final Editable editable) {
                        if (editable.length() > 0) {
                            if (!AppLockSafeQuestionActivity.this.isValidMonth(editable.toString())) {
                                AppLockSafeQuestionActivity.this.setMonthText(AppLockSafeQuestionActivity.this.selectedMonth);
                            } else {
                                AppLockSafeQuestionActivity.this.selectedMonth = Integer.valueOf(editable.toString());
                            }
                        }
                    }

                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
                this.dayInput.addTextChangedListener(new TextWatcher() {
                    // A typed day is checked against the current selectedMonth. For example, with
                    // month 2, typing "30" is replaced by selectedDay.
                    public void afterTextChanged(final Editable editable) {
                        if (editable.length() > 0) {
                            if (!AppLockSafeQuestionActivity.this.isValidDay(editable.toString())) {
                                AppLockSafeQuestionActivity.this.setDayText(AppLockSafeQuestionActivity.this.selectedDay);
                            } else {
                                AppLockSafeQuestionActivity.this.selectedDay = Integer.valueOf(editable.toString());
                            }
                        }
                    }

                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }

                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns true only for a whole number from 1 to 12; empty or non-numeric text returns false.
     */
    boolean isValidMonth(final String s) {
        try {
            final int intValue = Integer.valueOf(s);
            if (intValue >= 1 && intValue <= 12) {
                return true;
            }
        } catch (NumberFormatException ex) {
        }
        return false;
    }

    /**
     * Accepts 1 up to the length of selectedMonth, so selectedMonth must already be between 1 and
     * 12 when this is called.
     */
    boolean isValidDay(final String s) {
        try {
            final int intValue = Integer.valueOf(s);
            if (intValue >= 1 && intValue <= AppLockSafeQuestionActivity.DAYS_IN_MONTH[this.selectedMonth - 1]) {
                return true;
            }
        } catch (NumberFormatException ex) {
        }
        return false;
    }

    /**
     * Writes the month text, which re-runs the month watcher once it is attached. If selectedDay
     * is past the end of the new month, the last day is written and stored; for example, day 31
     * becomes 30 when the month becomes 4.
     */
    private void setMonthText(final int month) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        this.monthInput.setText(String.valueOf(month));
        final int daysInMonth = AppLockSafeQuestionActivity.DAYS_IN_MONTH[month - 1];
        if (this.selectedDay > daysInMonth) {
            this.setDayText(daysInMonth);
            this.selectedDay = daysInMonth;
        }
        BaseApplication.getAppContext();
    }

    private void setDayText(final int day) {
        this.dayInput.setText(String.valueOf(day));
    }

    /**
     * Uses NumberPicker on API 11 to 21, except on API 18 when the manufacturer name matches a
     * looked-up string. Every other case uses the plus/minus buttons with text fields.
     */
    private boolean useNumberPicker() {
        return Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 22 && (Build.VERSION.SDK_INT != 18
                || !Build.MANUFACTURER.equalsIgnoreCase(StringLookup.decode("")));
    }

    // Replaces the picker's divider drawable through reflection
    private void applyPickerDivider(final NumberPicker picker) {
        if (BaseApplication.getAppContext() != null) {
            // Scans only NumberPicker's own declared fields for the one whose name matches a
            // looked-up string, then stores this app's divider drawable in it. Only the first
            // match is changed; if the set fails, the error is printed and the picker keeps its
            // divider.
            for (final Field field : NumberPicker.class.getDeclaredFields()) {
                if (field.getName().equals(StringLookup.decode(""))) {
                    field.setAccessible(true);
                    try {
                        field.set(picker, this.getResources().getDrawable(R.drawable.applock_numberpicker_divider));
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (Resources.NotFoundException ex2) {
                        ex2.printStackTrace();
                    } catch (IllegalAccessException ex3) {
                        ex3.printStackTrace();
                    }
                    break;
                }
            }
        }
        final HashSet<String> set = new HashSet<String>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Reports code 5 on the first touch of any picker view, then returns false so the touched view
     * still handles the event.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (!this.touchTracked) {
            new UsageTracker((byte) 5).report(1);
            this.touchTracked = true;
        }
        return false;
    }
}
