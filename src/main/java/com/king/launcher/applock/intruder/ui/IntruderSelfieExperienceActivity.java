/*
 * Hosts a single permission-style dialog that offers intruder selfie capture, and finishes the
 * translucent activity once that dialog is answered or dismissed. Confirming switches capture on,
 * takes the first entry of the saved intruder list (or of the default list when none is saved),
 * stores it as the last intruder file and runs a HintThread with it. Cancelling switches capture
 * off. StatEvent 60 is reported when the dialog is shown, 61 on confirm and 62 on cancel. The
 * dialog content supplies a description, a gradient background and a mask view that fades in and
 * out when the dialog appears.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.AppLockPrefs;
import app.util.AppLog2;
import app.util.HintThread;
import app.util.LockRecordStore;
import app.util.LogHub;
import app.util.PermissionChecker2;
import app.util.StatEvent;
import app.util.StringLookup;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntruderSelfieExperienceActivity extends TranslucentOrFloatingActivity {

    /**
     * Kept in a field so the key listener can dismiss the same dialog that was shown.
     */
    private PermissionChecker2.PermissionDialog intruderDialog = null;
    private static final String TAG = StringLookup.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.applock_activity_intruder_selfie_experience);


        if (intruderDialog != null) {
            intruderDialog.dismiss();
        }
        intruderDialog = PermissionChecker2.show(IntruderSelfieExperienceActivity.this, new PermissionChecker2.PermissionListeners.ConfirmCallback() {
            @Override
            public void onConfirm() {
                new StatEvent(61).report(1);
                String intruderList = AppLockPrefs.getInstance().getIntruderList();
                // TextUtils.isEmpty covers both null and "", so either case falls back to the
                // default list.
                if (TextUtils.isEmpty(intruderList)) {
                    intruderList = AppLockPrefs.getInstance().getDefaultIntruderList();
                }
                // String.split drops trailing empty strings, so a list made only of separators
                // yields no items and takes the else branch, which only logs and leaves the
                // activity open.
                List<String> intruderItems = Arrays.asList(intruderList.split(StringLookup.decode("")));
                if (intruderItems != null && !intruderItems.isEmpty()) {
                    AppLockPrefs.getInstance().setIntruderCaptureEnabled(true);
                    if (LogHub.debugEnabled) LogHub.log(
                            StringLookup.decode(""),
                            StringLookup.decode("") + intruderItems.get(0));
                    LockRecordStore.recordCounterLimit(2);
                    AppLockPrefs.getInstance().setLastIntruderFile(intruderItems.get(0));
                    // run() is a plain method call, so its work completes on this thread before
                    // finish() is reached.
                    new HintThread(intruderItems.get(0)).run();
                    finish();
                } else {
                    if (LogHub.debugEnabled) LogHub.log(
                            StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            }

            @Override
            public void onCancel() {
                new StatEvent(62).report(1);
                // Declining explicitly disables capture before the activity closes.
                AppLockPrefs.getInstance().setIntruderCaptureEnabled(false);
                finish();
            }
        });
        // Every dismissal, including the one triggered by the back key, finishes the activity, so
        // the translucent host is never left open without its dialog.
        intruderDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Touches outside the dialog cannot close it; only its buttons or the back key can.
        intruderDialog.getDialog().setCanceledOnTouchOutside(false);
        intruderDialog.setCallback(new PermissionChecker2.PermissionDialog.DialogCallback() {
            @Override
            public void onAction() {
            }
        });
        final View content = LayoutInflater.from(this).inflate(R.layout.applock_no_lock_app_layout, null);
        intruderDialog.setTitle("");
        intruderDialog.setContentView(content);
        ((TextView) content.findViewById(R.id.description)).setText(R.string.applock_recommended_leave_dialog_intruder_description);
        content.findViewById(R.id.background).setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff9b8579, 0xff76574e}));
        intruderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The whole set is delayed 300 ms. The first alpha then runs from 300 to 400 ms,
                // taking the mask up to 0.9, and the second starts 150 ms later, fading it from 1
                // to 0 between 450 and 1350 ms. fillAfter keeps the mask transparent after the
                // animation ends.
                AnimationSet mAnimationSet1 = new AnimationSet(false);
                Animation mAlphaAnimation1 = new AlphaAnimation(0.0f, 0.9f);
                mAlphaAnimation1.setDuration(100);
                mAlphaAnimation1.setInterpolator(new AccelerateInterpolator(1.0f));
                mAlphaAnimation1.setFillAfter(true);
                mAnimationSet1.addAnimation(mAlphaAnimation1);
                Animation mAlphaAnimation2 = new AlphaAnimation(1f, 0f);
                mAlphaAnimation2.setStartOffset(150);
                mAlphaAnimation2.setDuration(900);
                mAlphaAnimation2.setInterpolator(new DecelerateInterpolator(1.0f));
                mAnimationSet1.addAnimation(mAlphaAnimation2);
                View mask = content.findViewById(R.id.mask);
                mAnimationSet1.setStartOffset(300);
                mAnimationSet1.setFillAfter(true);
                mask.startAnimation(mAnimationSet1);

            }
        });
        intruderDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a back key-up dismisses the dialog. Returning true for every key keeps all
                // keys, including back key-down, away from the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    intruderDialog.dismiss();
                }
                return true;
            }
        });
        intruderDialog.show();
        new StatEvent(60).report(1);
        // Reset to false every time this activity is created, whatever the user later chooses.
        AppLockPrefs.getInstance().setSelfieExperienceDone(false);

        // Each entry is only logged, and any exception here is printed after the dialog is already
        // showing, so it cannot affect the dialog.
        try {
            final ArrayList<String> sys_app_info = new ArrayList<>(4);
            {
                sys_app_info.add(StringLookup.decode(""));
            }
            {
                sys_app_info.add(StringLookup.decode(""));
            }
            {
                sys_app_info.add(StringLookup.decode(""));
            }
            final int sys_app_size = sys_app_info.size();
            if (sys_app_size == 0) return;
            for (int i = 0; i < sys_app_size; i++) {
                AppLog2.infoDefault("" + sys_app_info.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
