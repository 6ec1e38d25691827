/*
 * Shows a screen explaining how to turn on the overlay (draw over other apps) permission, with a
 * looping hint animation in which a finger image slides across and a toggle view then animates.
 * Tapping the OK button logs a click and opens the system overlay permission screen for this
 * package. When the user returns, onRestart checks the permission and finishes the activity once
 * it is granted. If it is still missing, the check clears the stop flag so that onResume can run
 * the animation again. The animationStopped flag, set in onStop and onDestroy, is what ends the
 * animation loop.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.view.KSettingTitle;
import com.king.launcher.widget.ToggleView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the title bar's back listener so that the title's back control logs a click before
 * the normal back handling runs.
 */
public class AlertPermissionActivity extends CustomActivity implements KSettingTitle.BackListener {

    private KSettingTitle titleView;
    private ImageView fingerView;
    private ToggleView toggleView;
    private TextView okButton;
    /**
     * Set true in onStop and onDestroy, and back to false when a permission check finds the
     * permission still missing; startFingerAnimation reads it once per cycle, so setting it lets
     * the current cycle finish but prevents the next one.
     */
    private boolean animationStopped = false;
    /**
     * Created with the no-argument constructor during construction, so it is bound to the looper
     * of the thread creating the activity; every message, whatever its what value, triggers a
     * permission check, and only onRestart posts to it.
     */
    private Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AlertPermissionActivity.this.checkPermissionAndFinish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loop adds an entry for i = 0, 2 and 4, which gives three entries, so the list is
        // never empty and the layout setup below always runs.
        List<String> arrayList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        if (!arrayList.isEmpty()) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_alert_perm_desc);
            this.fingerView = (ImageView) findViewById(R.id.iv_alert_perm_finger);
            this.toggleView = (ToggleView) findViewById(R.id.tv_alert_perm_switch);
            this.okButton = (TextView) findViewById(R.id.tv_alert_perm_ok);
            this.titleView = (KSettingTitle) findViewById(com.appsflyer.R.id.title);
            this.titleView.setTitle(R.string.floating_window_perm_setting_title);
            this.titleView.setonBackListener(this);
            // The activity is not finished here, so it stays in the back stack and onRestart runs
            // when the user comes back from settings.
            this.okButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    AlertPermissionActivity.this.reportClick(StringDecoder.decode(""));
                    AlertPermissionActivity.this.openPermissionSettings();
                }
            });
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override // com.king.launcher.view.KSettingTitle.BackListener
    public void onBack() {
        // Logs before calling onBackPressed, which then runs the normal back handling.
        reportClick(StringDecoder.decode(""));
        onBackPressed();
    }

    @Override // android.app.Activity
    protected void onRestart() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onRestart();
        // On API level 26 the check is posted through the handler with a 500 ms delay; on every
        // other level it runs immediately.
        if (Build.VERSION.SDK_INT == 26) {
            this.handler.sendEmptyMessageDelayed(1, 500L);
        } else {
            checkPermissionAndFinish();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // Starts a new cycle on each resume but does nothing while animationStopped is true; after
        // onStop sets the flag, onRestart's immediate check clears it when the permission is
        // missing, and this call then restarts the loop.
        startFingerAnimation();
    }

    /**
     * Only sets the flag; a running AnimatorSet is not cancelled and plays to the end of its
     * current cycle.
     */
    private void stopAnimation() {
        this.animationStopped = true;
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        stopAnimation();
    }

    public static native long iFHltr(long x0);

    // Replays the finger/toggle hint animation until the activity is stopped.
    private void startFingerAnimation() {
        // Two entries are added before the check, so the set holds at least one entry and the
        // guard always passes.
        Set<String> hashSet = new HashSet<String>(5);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));

        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            // Checked at the start of every cycle; this is where the repeating loop stops after
            // onStop or onDestroy.
            if (!this.animationStopped) {
                // Each cycle starts from a reset finger position and toggle state, so repeated
                // cycles look the same.
                this.fingerView.setTranslationX(0.0f);
                this.toggleView.resetState();
                // Slides the finger from 0 to the fw_alert_perm_finger_move_x dimension, in
                // pixels, over 1000 ms, slowing near the end.
                ValueAnimator duration = ValueAnimator.ofFloat(0.0f, getResources().getDimension(R.dimen.fw_alert_perm_finger_move_x)).setDuration(1000L);
                duration.setInterpolator(new DecelerateInterpolator());
                duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        AlertPermissionActivity.this.fingerView.setTranslationX(floatValue);
                    }
                });
                // Second step: the toggle's coefficient follows the animated fraction from 0 to 1
                // over 500 ms, speeding up.
                ValueAnimator duration2 = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500L);
                duration2.setInterpolator(new AccelerateInterpolator());
                duration2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedFraction = valueAnimator.getAnimatedFraction();
                        AlertPermissionActivity.this.toggleView.setCoef(animatedFraction);
                    }
                });
                // The toggle is marked pressed when the second step begins and marked disabled
                // when it ends.
                duration2.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animator) {
                        AlertPermissionActivity.this.toggleView.markPressed();
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        AlertPermissionActivity.this.toggleView.markDisabled();
                    }
                });
                AnimatorSet animatorSet = new AnimatorSet();
                // Plays the finger slide and then the toggle step, 1500 ms per cycle; when the
                // whole set ends it calls startFingerAnimation again, which forms the loop.
                animatorSet.playSequentially(duration, duration2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        AlertPermissionActivity.this.startFingerAnimation();
                    }
                });
                animatorSet.start();
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    private void reportClick(String buttonName) {
        // Shared by the OK button, the title back control and the back key, each of which passes
        // its own name as the last argument.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), buttonName);
    }

    private void openPermissionSettings() {
        // The package: URI built from getPackageName() scopes the system overlay permission screen
        // to this app.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is logged; every key, back included, still goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportClick(StringDecoder.decode(""));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from onRestart, either directly or through the handler; it finishes the activity when
     * the overlay permission is granted and otherwise clears animationStopped for the next
     * onResume.
     */
    private void checkPermissionAndFinish() {
        checkPermission:
        {
            try {
                // Three entries are added, so size is 3, the size-zero exit is not taken and each
                // entry is logged; an exception in this block skips the permission check entirely.
                List<String> arrayList = new ArrayList(3);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));

                int size = arrayList.size();
                if (size == 0) {
                    break checkPermission;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break checkPermission;
            }

            // The check is made with the application context rather than with this activity.
            if (PathResolver.hasOverlayPermission(LauncherApplication.getAppContext())) {
                finish();
            } else {
                // Clearing the flag only lets later startFingerAnimation calls run; it does not
                // start an animation by itself.
                this.animationStopped = false;
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
