/*
 * Shows a guide tip: inflates a row with the app name, a guide finger, an inner ring and a check
 * mark image, and animates the finger while attached to a window. The finger runs a combined move
 * and fade set; the move animation's listener counts its repeats, restarting the inner ring
 * animation on odd repeats and hiding the check mark on even ones, while the ring's own listener
 * shows the check mark when it ends. When the move finishes the finger is removed and the check
 * mark left showing. initViews runs before the animations are built, so the image fields the
 * listeners use are already assigned.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class UniversalTipsViewWithCheckbox extends RelativeLayout {

    private ImageView guideFingerImage;
    private ImageView innerRingImage;
    private ImageView hookImage;
    private Animation fadeAnimation;
    private Animation moveAnimation;
    private Animation innerRingAnimation;

    /**
     * Repeats of moveAnimation seen in the current run; reset on attach and on start so a
     * reattached view counts from zero again.
     */
    private int repeatCount = 0;

    /** Shows the check mark once the inner ring animation has finished. */
    private Animation.AnimationListener innerRingListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            hookImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    public UniversalTipsViewWithCheckbox(final Context context) {
        super(context);
        initAnimations(context);
    }

    public UniversalTipsViewWithCheckbox(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

/**
     * Initializes the animation associated to the tips.
     *
     * @param context
     *            the context.
     */
    private void initAnimations(final Context context) {
        int x = 0;

        for (int i = 0; i <=9; i++) {
            if ((x / 2) == 0) {
                x = x - 1;
            } else {
                x = x + 1;
            }
        }

        initViews();

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(600);
        fadeAnimation.setStartOffset(600);
        // Waits 600 ms, fades from opaque to transparent over 600 ms, and runs three times in all.
        fadeAnimation.setRepeatCount(2);
        // Moves the finger from where it sits by the x and y offsets from the dimension resources.
        moveAnimation = new TranslateAnimation(0, getResources().getDimension(R.dimen.set_default_guide_finger_move_x), 0, getResources().getDimension(R.dimen.set_default_guide_finger_move_y));
        moveAnimation.setDuration(600);
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
                repeatCount = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                repeatCount++;
                if (repeatCount % 2 == 0) {
                    hookImage.setVisibility(View.INVISIBLE);
                } else {
                    // Clearing first makes the ring restart from its first frame even if the
                    // previous run is still going.
                    innerRingImage.clearAnimation();
                    // Keeps the ring at its final frame after it ends instead of snapping back.
                    innerRingAnimation.setFillAfter(true);
                    innerRingImage.setVisibility(View.VISIBLE);
                    innerRingImage.startAnimation(innerRingAnimation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideFingerImage.setVisibility(View.GONE);
                hookImage.setVisibility(View.VISIBLE);
            }
        });
        // Five repeats in REVERSE mode give six passes alternating out and back, so the listener
        // sees repeat 1 ring, 2 hide check, 3 ring, 4 hide check, 5 ring, then the end after the
        // sixth pass leaves the finger at its start and hides it.
        moveAnimation.setRepeatCount(5);
        moveAnimation.setRepeatMode(Animation.REVERSE);

        innerRingAnimation = AnimationUtils.loadAnimation(context, R.anim.set_default_guide_inner_ring_anim);
        // The ring's end, not its start, is what reveals the check mark.
        innerRingAnimation.setAnimationListener(innerRingListener);

        ArrayList<String> list = new ArrayList<String>(5);
        for (int li = 0; li < 5; li++) {

            if ((li % 2) == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(li).toString());
            }
        }

        if (list.isEmpty() == true) {
            return;
        }
    }

    /** Private method to initialize the views*/
    private void initViews() {

        AppLog2.enter(StringDecoder.decode(""), StringDecoder.decode(""));
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Passing this as the root attaches the inflated views straight to this layout, and the
        // returned view is this layout, so the lookups below find them.
        final View contentChild = inflater.inflate(R.layout.set_launcher_default_checkbox_style, this);
        final TextView txtAppName = (TextView) contentChild.findViewById(R.id.txt_app_name);
        // The app name from resources is wrapped between two decoded strings.
        txtAppName.setText(StringDecoder.decode("") + this.getResources().getString(R.string.application_name) + StringDecoder.decode(""));

        final ImageView appIcon = (ImageView) contentChild.findViewById(R.id.img_icon);
        guideFingerImage = (ImageView) contentChild.findViewById(R.id.guide_finger);
        innerRingImage = (ImageView) contentChild.findViewById(R.id.inner_ring);
        hookImage = (ImageView) contentChild.findViewById(R.id.hook);

        final int itemsCount = 3;
        // Any exception while building and logging this list is printed and swallowed; the image
        // fields above are already set by then.
        try {
            final List<String> list = new ArrayList<String>(itemsCount);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            final int size = list.size();
            if (size == 0) {
                return;
            }
            int index = 0;
            while (index < size) {
                AppLog2.log(new StringBuffer().append("").append(list.get(index)).toString());
                index++;
            }

        } catch (final Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        AppLog2.begin(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onAttachedToWindow();
        repeatCount = 0;
        // False lets the move and fade each keep their own interpolator.
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(moveAnimation);
        animationSet.addAnimation(fadeAnimation);
        guideFingerImage.startAnimation(animationSet);
        AppLog2.exit(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animations on detach; the check mark keeps whatever visibility it had, and
        // the next attach starts the sequence again.
        guideFingerImage.clearAnimation();
        innerRingImage.clearAnimation();
    }
}
