/*
 * A dialog that points the user to app settings, with a looping animation in which a finger image
 * slides across and a toggle view then animates. The constructor inflates the layout and wires the
 * two buttons and the back key. showWithAnimation shows the dialog and starts the loop, which
 * starts a new pass after each one ends until onStop sets the cancel flag. The secondary flag
 * picks the settings request code and decides whether closing reports an event or schedules a
 * launcher guide step.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.widget.ToggleView;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.util.HashSet;

public class PermissionGuideDialog extends SmartDialog2 implements View.OnClickListener {

    private ToggleView mToggleView;

    private ImageView mFingerView;

    /**
     * Checked at the start of each pass; once true no new pass begins, though a pass already
     * running plays to its end.
     */
    private boolean mCancelAnimation = false;

    /**
     * Stays null when the context is not an Activity, and then the OK button only dismisses the
     * dialog.
     */
    private Activity mActivity;

    /**
     * Assigned after the delegating constructor has run, so it is still false while initViews
     * runs.
     */
    private boolean isSecondary;

    public PermissionGuideDialog(Context context) {
        super(context);
        // The layout must be set before initViews looks up the buttons, the toggle and the finger
        // view.
        setContentView(R.layout.system_window_perm_guide);
        initViews();
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public PermissionGuideDialog(Context context, boolean secondary) {
        this(context);
        isSecondary = secondary;
    }

    public void showWithAnimation() {
        // The dialog is shown before the first pass so the animated views are already in its
        // window.
        show();
        startFingerAnimation();
    }

    private void initViews() {
        HashSet set = new HashSet<>(10);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            findViewById(R.id.ok_btn).setOnClickListener(this);
            findViewById(R.id.ic_close).setOnClickListener(this);
            mToggleView = (ToggleView) findViewById(R.id.toggleView);
            mFingerView = (ImageView) findViewById(R.id.finger);
            // The listener returns false, so the dialog's own back handling still runs; it only
            // adds an event report.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        reportEvent(StringDecoder.decode(""));
                    }
                    return false;
                }
            });
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void startFingerAnimation() {
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && !mCancelAnimation) {
            // Each pass resets the finger position and the toggle state so that a repeated pass
            // starts from the beginning.
            mFingerView.setTranslationX(0);
            mToggleView.resetState();
            // The finger travels from 0 to the pixel value of the dimension resource over one
            // second, slowing down as it goes.
            ValueAnimator fingerAnim = ValueAnimator.ofFloat(0, getContext().getResources().getDimension(R.dimen.fw_perm_guide_finger_move_x));
            fingerAnim.setDuration(1000);
            fingerAnim.setInterpolator(new DecelerateInterpolator());
            fingerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationX = (float) animation.getAnimatedValue();
                    mFingerView.setTranslationX(translationX);
                }
            });
            ValueAnimator toggleAnim = ValueAnimator.ofFloat(0, 1.0f);
            toggleAnim.setDuration(500);
            toggleAnim.setInterpolator(new AccelerateInterpolator());
            toggleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // For ofFloat(0, 1) the animated fraction equals the value, so the toggle gets
                    // the eased progress from 0 to 1.
                    float coef = animation.getAnimatedFraction();
                    mToggleView.setCoef(coef);
                }
            });
            toggleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The toggle is marked pressed as its half-second animation begins and
                    // disabled when it ends.
                    mToggleView.markPressed();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mToggleView.markDisabled();
                }
            });
            AnimatorSet set = new AnimatorSet();
            // Finger slide first, then the toggle, so one pass takes about 1.5 seconds.
            set.playSequentially(fingerAnim, toggleAnim);
            // Repeats until the dialog stops
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The next pass starts from the end callback rather than from nested calls, so
                    // the stack does not grow as passes repeat.
                    startFingerAnimation();
                }
            });
            set.start();
        }
        HashSet set = new HashSet<>(3);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    private void cancelAnimation() {
        mCancelAnimation = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops further passes; the AnimatorSet already playing is not cancelled.
        cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        switch (v.getId()) {
            // Both branches open app settings only when the activity is a FixBackPressActivity;
            // they differ in request code, and the secondary branch also reports an event first.
            case R.id.ok_btn:
                if (!isSecondary) {
                    if (mActivity instanceof FixBackPressActivity) {
                        ((FixBackPressActivity) mActivity).openAppSettingsForResult(0x13);
                    }
                } else {
                    if (mActivity instanceof FixBackPressActivity) {
                        reportEvent(StringDecoder.decode(""));
                        ((FixBackPressActivity) mActivity).openAppSettingsForResult(0x5a0);
                    }
                }
                // Dismissal happens whether or not settings could be opened.
                dismiss();
                break;

            case R.id.ic_close:
                dismiss();
                if (!isSecondary) {
                    // For the non-secondary dialog the launcher step runs half a second after
                    // dismissal; the launcher callback may be gone by then, hence the null check.
                    ThreadManager.postDelayed(0, new Runnable() {
                        @Override
                        public void run() {
                            Launcher launcher = LauncherCore.getInstance().getCallback();
                            if (launcher != null) {
                                GuideManager.mapType(launcher, 5, true);
                            }
                        }
                    }, 500);
                } else {
                    reportEvent(StringDecoder.decode(""));
                }
                break;

            default:
                break;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void reportEvent(String action) {
        // Every report goes through the shared EventReporter4 instance with false and two fixed
        // decoded strings, so only the action varies between calls.
        EventReporter4.getInstance().logEvent(
                false, StringDecoder.decode(""), StringDecoder.decode(""), action);
    }
}
