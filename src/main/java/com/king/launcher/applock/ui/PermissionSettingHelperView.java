/*
 * Drives a looping guide animation that shows a finger turning on a permission toggle. startCycle
 * highlights the ripple, fades the finger in and slides it up-left, then its end listener calls
 * playDemo. playDemo cross-fades from the scroll list to lastView, moves the finger onto the
 * toggle, switches the toggle while the finger fades, and animates lastView out. Its end listener
 * calls startCycle(false), so each pass starts the next one. The child views found in init are
 * shared by both methods, and the finger's translation is handed from one stage to the next.
 */
package com.king.launcher.applock.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.accessibility.guide.RippleView;
import com.king.launcher.widget.ToggleView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionSettingHelperView extends RelativeLayout {
    RippleView rippleView;
    ScrollView scrollView;
    private View highlightView;
    private float density;
    ImageView fingerView;
    PermissionLastView lastView;
    ToggleView toggleView;
    /**
     * Counts passes: set to 1 by startCycle(true) and increased by one on each later
     * startCycle(false).
     */
    private int cycleTimes;

    public PermissionSettingHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
            mInflater.inflate(R.layout.layout_permission_anim, this, true);

            scrollView = (ScrollView) findViewById(com.king.launcher.applock.R.id.scrollView);
            // The listener consumes every touch on the list and asks the parent not to intercept,
            // so the user cannot scroll the demo; only scrollTo in playDemo moves it.
            scrollView.requestDisallowInterceptTouchEvent(true);
            scrollView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            });

            highlightView = findViewById(R.id.highlight);

            // The ripple is looked up inside the highlight container, not in the whole layout.
            rippleView = (RippleView) highlightView.findViewById(R.id.ripple);
            fingerView = (ImageView) findViewById(R.id.finger);
            lastView = (PermissionLastView) findViewById(R.id.lastView);
            toggleView = (ToggleView) findViewById(R.id.toggleView);
            ((TextView) rippleView.findViewById(R.id.tv_rp_title)).setText(R.string.permission_permissions);
            ((TextView) rippleView.findViewById(R.id.tv_rp_desc)).setText(R.string.permission_permissions_summary);

            // Offsets below are given in dp and multiplied by this; at density 2.0, -60 dp becomes
            // -120 px.
            density = getResources().getDisplayMetrics().density;
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * On API levels below 16 no animator is built, so neither playDemo nor the next cycle is ever
     * reached.
     */
    public void startCycle(boolean reset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (reset) {
                cycleTimes = 1;
            } else {
                cycleTimes++;
            }
            // playDemo fades the list to alpha 0, so each new pass must make it visible again.
            scrollView.setAlpha(1f);

            ValueAnimator appearAnimator = ValueAnimator.ofFloat(0f, 1f);
            appearAnimator.setDuration(400);
            appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    fingerView.setAlpha(value);
                }
            });

            // Raises the highlight alpha over the full 0–255 range in 250 ms, and the ripple is
            // switched on when this stage starts.
            ValueAnimator glowAnimator = ValueAnimator.ofInt(0, 255);
            glowAnimator.setDuration(250);
            glowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    rippleView.setHlAlpha(value);
                }
            });
            glowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rippleView.setRippling(true);
                }
            });

            // Up-left target for the finger; at density 3.0 this is (-180, -150) px. playDemo
            // starts its move from this same point.
            final float fX = -60 * density;
            final float fY = -50 * density;

            ValueAnimator fingerAnimator = ValueAnimator.ofFloat(0f, 1f);
            fingerAnimator.setDuration(1000);
            fingerAnimator.setInterpolator(new DecelerateInterpolator(2f));
            fingerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float coef = animation.getAnimatedFraction();
                    float x = fX * coef;
                    float y = fY * coef;
                    fingerView.setTranslationX(x);
                    fingerView.setTranslationY(y);
                }
            });

            // Runs the glow (250 ms), the finger fade-in (400 ms) and the slide (1000 ms) one
            // after another, about 1650 ms in all, before the demo part begins.
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(glowAnimator, appearAnimator, fingerAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playDemo();
                }
            });
            set.start();
        }

        ArrayList<String> arrayList = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
    }

    public int getCycleTimes() {
        return cycleTimes;
    }

    /**
     * Second half of a pass; it is started from startCycle's end listener and starts the next pass
     * when it finishes.
     */
    public void playDemo() {
        // The demo only plays when the entries were logged without error
        boolean logged = false;
        try {
            List<String> list = new ArrayList<>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int len = list.size();
            if (len != 0){
                for (int i = 0; i < len; i++){
                    AppLog2.infoDefault("" + list.get(i));
                }
                logged = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        if (logged) {
            // lastView is raised and reset before it fades in, and the finger is raised after it,
            // so the finger stays drawn above lastView.
            lastView.setVisibility(View.VISIBLE);
            lastView.bringToFront();
            lastView.reset();
            fingerView.bringToFront();
            rippleView.reveal(true);

            // Over 400 ms the list fades out while lastView fades in and the ripple's fraction
            // follows the same value, giving a cross-fade between the two screens.
            ValueAnimator rippleAppearAnimator = ValueAnimator.ofFloat(0f, 1f);
            rippleAppearAnimator.setDuration(400);
            rippleAppearAnimator.setInterpolator(new AccelerateInterpolator());
            rippleAppearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    lastView.setAlpha(value);
                    rippleView.setFraction(value);
                    scrollView.setAlpha(1f - value);
                }
            });
            rippleAppearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Rippling, switched on by the glow stage, is switched off once the cross-fade
                    // is done.
                    rippleView.setRippling(false);
                }
            });

            // Finger starts where the first cycle left it and moves by (moveX, moveY)
            final float fX = -60 * density;
            final float fY = -50 * density;

            // Added to the start point, the finger ends at (16, -170) dp, that is -60 + 76 and -50
            // - 120.
            final float moveX = 76 * density;
            final float moveY = -120 * density;

            ValueAnimator moveAnimator = ValueAnimator.ofFloat(0f, 1f);
            moveAnimator.setDuration(1100);
            moveAnimator.setInterpolator(new DecelerateInterpolator(2f));
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float coef = animation.getAnimatedFraction();
                    float x = moveX * coef + fX;
                    float y = coef * moveY + fY;

                    fingerView.setTranslationX(x);
                    fingerView.setTranslationY(y);
                }
            });

            // The toggle's coefficient runs from 0 to 1 while the finger alpha runs from 1 to 0,
            // so the finger is invisible when the switch completes.
            ValueAnimator toggleAnimator = ValueAnimator.ofFloat(0f, 1f);
            toggleAnimator.setDuration(500);
            toggleAnimator.setInterpolator(new AccelerateInterpolator());
            toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    toggleView.setCoef(value);
                    fingerView.setAlpha(1 - value);
                }
            });
            toggleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The toggle shows its pressed look for the whole switch and its disabled look
                    // after it.
                    toggleView.markPressed();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toggleView.markDisabled();
                    // Returning the finger to (0, 0) and the list to the top restores the start
                    // state; the next startCycle fades the finger in from alpha 0, which this
                    // stage left it at.
                    fingerView.setTranslationX(0);
                    fingerView.setTranslationY(0);
                    scrollView.scrollTo(0, 0);
                }
            });

            // lastView is animated from 1 to 0 on a property named by the decoded string, after a
            // 150 ms pause; the next playDemo calls reset before showing it again.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lastView, StringDecoder.decode(""), 1f, 0f);
            objectAnimator.setDuration(500);
            objectAnimator.setStartDelay(150);

            // The four stages take 400 + 1100 + 500 + 150 + 500 = 2650 ms, after which
            // startCycle(false) counts the pass and begins the next one.
            AnimatorSet finalAnimator = new AnimatorSet();
            finalAnimator.playSequentially(rippleAppearAnimator, moveAnimator, toggleAnimator, objectAnimator);
            finalAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startCycle(false);
                }
            });
            finalAnimator.start();
        }

        ArrayList<String> arrayList = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
    }

}
