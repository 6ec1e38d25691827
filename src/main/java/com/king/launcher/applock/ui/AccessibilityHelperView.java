/*
 * Plays an endless demonstration in which a finger image rides a scrolling list, a highlight
 * appears, and the finger moves onto a toggle that is then pressed. playAnimation runs four steps
 * in order (fade in, scroll, highlight fade, finger move) and on its end calls playLastAnimation.
 * That method's own four steps end by calling playAnimation(false), so the two alternate with no
 * end condition in this class. Child views are found once in initViews, and the stored display
 * density turns every dp offset into pixels. The finger's translation carries across the two
 * methods: each sequence begins where the other left it.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.king.launcher.accessibility.guide.RippleView;
import com.king.launcher.widget.ToggleView;

import java.util.ArrayList;

public class AccessibilityHelperView extends RelativeLayout {

    private static final String label = StringDecoder.decode("");
    ScrollView scrollView;
    RippleView rippleView;
    ImageView fingerView;
    ToggleView toggleView;
    AccessibilityLastView lastView;
    private View highlightView;
    /**
     * Pixels per dp, read once in initViews; every offset below is a dp value multiplied by it.
     */
    private float density;

    /**
     * All child fields are set during construction, so they exist before either animation method
     * can run.
     */
    public AccessibilityHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below search them.
        inflater.inflate(com.king.launcher.R.layout.layout_accessibility_anim, this, true);
        scrollView = findViewById(com.king.launcher.applock.R.id.scrollView);
        scrollView.requestDisallowInterceptTouchEvent(true);
        // The listener returns true for every event, so all touches on the list are consumed and
        // the user cannot scroll it; only the animators move it, through scrollTo.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Also asks the parent not to intercept, so an outer scroller cannot take the
                // gesture.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        highlightView = findViewById(com.king.launcher.R.id.highlight);
        // The ripple is looked up inside the highlight container, not the whole layout.
        rippleView = highlightView.findViewById(com.king.launcher.R.id.ripple);
        fingerView = findViewById(com.king.launcher.R.id.finger);
        lastView = findViewById(com.king.launcher.R.id.lastView);
        toggleView = findViewById(com.king.launcher.R.id.toggleView);

        density = getResources().getDisplayMetrics().density;
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }

        }
    }

    /**
     * Set to 1 when the page is entered and raised by one for each later cycle started from
     * playLastAnimation.
     */
    private int runCount;

    public void playAnimation(boolean isEnterPage) {
        // String.valueOf of a long always has at least one digit, so the second test is always
        // true and the block always runs.
        if(!(TextUtils.isEmpty(StringDecoder.decode(""))) || !(TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))){
            if (isEnterPage) {
                runCount = 1;
            } else {
                runCount++;
            }
            // alpha in
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
            alphaAnimator.setDuration(400);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Fades the finger back in from the alpha of 0 that the previous cycle's
                    // rippleAnimator left it at.
                    fingerView.setAlpha(value);
                    scrollView.setAlpha(value);
                }
            });

            // scroll down
            float scrollTransY = 200 * density;
            // The list scrolls 200dp (400px at density 2) while the finger's translationY goes to
            // the same negative value, so the finger moves up with the content.
            ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0, scrollTransY);
            scrollAnimator.setDuration(1000);
            scrollAnimator.setInterpolator(new DecelerateInterpolator());
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    scrollView.scrollTo(0, (int) value);
                    fingerView.setTranslationY(-value);
                }
            });

            // add highlight
            ValueAnimator highlightFadeInAnimator = ValueAnimator.ofInt(0, 255);
            // Integer alpha from 0 to 255 for the ripple's highlight.
            highlightFadeInAnimator.setDuration(250);
            highlightFadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    rippleView.setHlAlpha((int) valueAnimator.getAnimatedValue());
                }
            });
            highlightFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The highlight is switched on at the start, before its alpha rises above 0.
                    rippleView.showHighlight(true);
                }
            });

            // move finger
            ValueAnimator moveUpAnimator = ValueAnimator.ofFloat(0, 1);
            final float translationX = -60 * density;
            final float translationY = 80 * density;
            moveUpAnimator.setDuration(1000);
            moveUpAnimator.setInterpolator(new DecelerateInterpolator(2));
            moveUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = valueAnimator.getAnimatedFraction();
                    float xPos = translationX * value;
                    // The finger starts from -scrollTransY, where the scroll step left it; at
                    // fraction 1 it reaches (-60dp, 80dp - 200dp) = (-60dp, -120dp), or (-120px,
                    // -240px) at density 2, the point playLastAnimation starts from.
                    float yPos = translationY * value - scrollTransY;
                    fingerView.setTranslationX(xPos);
                    fingerView.setTranslationY(yPos);
                }
            });

            AnimatorSet set = new AnimatorSet();
            // Run one after another: 400 + 1000 + 250 + 1000 = 2650 ms before playLastAnimation is
            // called.
            set.playSequentially(alphaAnimator, scrollAnimator, highlightFadeInAnimator, moveUpAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playLastAnimation();
                }
            });

            set.start();
        }
        // Logged as soon as set.start() returns, not when the sequence ends.
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void playLastAnimation() {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // lastView is raised first and the finger after it, so the finger stays drawn above the
        // overlay.
        lastView.setVisibility(VISIBLE);
        lastView.bringToFront();
        // Clears translation and toggle state left from the previous cycle.
        lastView.reset();
        fingerView.bringToFront();
        rippleView.playAnimation(true);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // One value drives a cross-fade: lastView and the ripple fraction rise while the
                // list fades to 1 - value.
                float value = (float) valueAnimator.getAnimatedValue();
                lastView.setAlpha(value);
                rippleView.setFraction(value);
                scrollView.setAlpha(1 - value);
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The highlight is hidden only after the cross-fade has finished.
                rippleView.showHighlight(false);
            }
        });

        // Starts at (-60dp, -120dp), where playAnimation left the finger, and ends at (0, -170dp).
        final float startXPos = -60 * density;
        final float startYPos = -120 * density;
        final float xMove = 60 * density;
        final float yMove = -50 * density;
        ValueAnimator fingerMoveAnimator = ValueAnimator.ofFloat(0, 1);
        fingerMoveAnimator.setDuration(800);
        fingerMoveAnimator.setInterpolator(new DecelerateInterpolator(2));
        fingerMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                float xPos = startXPos + xMove * fraction;
                float yPos = startYPos + yMove * fraction;
                fingerView.setTranslationX(xPos);
                fingerView.setTranslationY(yPos);
            }
        });

        ValueAnimator rippleAnimator = ValueAnimator.ofFloat(0, 1);
        rippleAnimator.setDuration(500);
        rippleAnimator.setInterpolator(new AccelerateInterpolator());
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                // As the toggle's coefficient rises from 0 to 1, the finger fades out to alpha 0.
                toggleView.setCoef(fraction);
                fingerView.setAlpha(1 - fraction);
            }
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // markPressed runs at the start of the press animation and resetState at its end.
                toggleView.markPressed();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toggleView.resetState();
                // Zeroes the finger's translation and the list's scroll so the next playAnimation
                // measures its offsets from the top.
                fingerView.setTranslationX(0);
                fingerView.setTranslationY(0);
                scrollView.scrollTo(0, 0);
            }
        });

        // ObjectAnimator is a ValueAnimator subclass; it animates the named property of lastView
        // from 1 to 0, after a 150 ms delay.
        ValueAnimator lastViewAnimator = ObjectAnimator.ofFloat(lastView, StringDecoder.decode(""), 1, 0);
        lastViewAnimator.setDuration(500);
        lastViewAnimator.setStartDelay(150);

        AnimatorSet set = new AnimatorSet();
        // Total 400 + 800 + 500 + 150 + 500 = 2350 ms; on end the first sequence restarts with
        // isEnterPage false.
        set.playSequentially(alphaAnimator, fingerMoveAnimator, rippleAnimator, lastViewAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playAnimation(false);
            }
        });
        set.start();

        // Logs each of the three decoded strings; any exception is printed and not rethrown, so it
        // cannot stop the animation already started.
        try {
            ArrayList<String> list = new ArrayList<>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            final int count = list.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(list.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
