/*
 * Runs a full-screen guide that animates a hand from a logo to the always button and then ripples
 * that button. onResume posts a task that calls playAnimation(2) after 800 ms. When each pass's
 * AnimatorSet ends, the next pass is posted 1 s later with one fewer remaining, and after the pass
 * with 0 remaining the activity finishes 1 s later, so three passes play. onPause cancels the
 * current set and the pending start task. reportResult sends an event with status 1 on each resume
 * and status 2 when the got-it button is tapped.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.wizard.NewSettingDefaultBaseActivity;
import com.king.launcher.wizard.RippleView;
import com.sys.launcher.app.BaseApplication;

public class SetDefaultGuideActivity extends NewSettingDefaultBaseActivity {
    private ImageView handImage;
    private ImageView selectImage;
    private ImageView rippleImageView;
    private Runnable autoFinishTask;
    private Handler handler;
    private AnimatorSet animatorSet;
    private RippleView rippleButton;
    private TextView alwaysText;
    private ImageView logoImage;
    private int repeatCount;
    /**
     * Intent extra key written by start() and read in initViews(). Both sides use this one
     * constant, so they match.
     */
    private static final String EXTRA_REPEAT_COUNT = StringLookup.decode("");
    private static final String pageName = StringLookup.decode("");
    private ColorStateList defaultTextColors;
    private TextView gotItButton;

    /**
     * NEW_TASK lets callers start this screen from a non-Activity context, such as the application
     * context.
     */
    public static void start(Context context, int repeatCount) {
        Intent intent = new Intent(context, SetDefaultGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_REPEAT_COUNT, repeatCount);
        context.startActivity(intent);
    }

    public static native int EGq(byte[] data);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Window features must be requested before setContentView adds the content, so these two
        // calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_default_anim_guide);
        initViews();
        // This task starts the animation rather than finishing anything. playAnimation(2) yields
        // passes with 2, 1 and 0 remaining.
        autoFinishTask = new Runnable() {
            @Override
            public void run() {
                playAnimation(2);
            }
        };
        // Bound to the main looper, so the posted passes and finish() run on the UI thread.
        handler = new Handler(getMainLooper());
        int value = 0;
        for (int step = 0; step <= 1; step++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }
    }

    private void initViews() {
        // String.valueOf of the current time is never empty, so this block always runs.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            handImage = findViewById(R.id.hand_img_view);
            rippleImageView = findViewById(R.id.ripple_img_view);
            logoImage = findViewById(R.id.logo_img);
            rippleButton = findViewById(R.id.btn_always);
            gotItButton = findViewById(R.id.btn_got_it);
            selectImage = findViewById(R.id.img_select_view);
            alwaysText = findViewById(R.id.txt_always);
            gotItButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 marks the got-it tap, and the event is sent before finish().
                    reportResult(2);
                    finish();
                }
            });
            // Captured before any ripple runs, so the ripple-complete callback can restore the
            // label's original colors.
            defaultTextColors = alwaysText.getTextColors();
            rippleButton.setRippleType(RippleView.RippleType.DEFAULT);
            rippleButton.setRippleAlpha(255);
            rippleButton.setOnRippleCompleteListener(new RippleView.RippleCompleteListener() {
                @Override
                public void onRippleComplete(RippleView rippleView) {
                    alwaysText.setTextColor(defaultTextColors);
                }

                @Override
                public void onRippleComplete() {
                    alwaysText.setTextColor(Color.WHITE);
                }
            });

            if (getIntent() != null) {
                // A missing extra gives 0. repeatCount only feeds reportResult; the number of
                // passes is fixed by autoFinishTask.
                repeatCount = getIntent().getIntExtra(EXTRA_REPEAT_COUNT, 0);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including returns from the background.
        reportResult(1);
        // playAnimation reads the on-screen rectangles of laid-out views, so it is posted with a
        // delay rather than called here.
        handler.postDelayed(autoFinishTask, 800L);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAnimation();
        // Drops the start task if its 800 ms delay has not yet run.
        handler.removeCallbacks(autoFinishTask);
    }

    public void playAnimation(final int remaining) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // The reset comes first so that the hand's global rect below reflects its layout position,
        // not the translation left by the previous pass.
        resetViews();
        AnimatorSet animatorSet1 = new AnimatorSet();
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(200);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                handImage.setAlpha(alpha);
            }
        });
        Rect logoRect = new Rect();
        logoImage.getGlobalVisibleRect(logoRect);
        // Target point near the logo: 8 dp right of its left edge, and down by half the logo's
        // width (width, not height). Example: a logo with left 100, top 300 and width 80 at
        // density 3 gives x = 124 and y = 340.
        int x = logoRect.left + DensityUtils.dpToPx(this, 8);
        int y = logoRect.top + logoRect.width() / 2;

        Rect handRect = new Rect();
        handImage.getGlobalVisibleRect(handRect);

        // Translation that carries the hand's top-left corner to that point. A hand at left 500,
        // top 900 gives offsets (-376, -560).
        int unselectOffsetY = y - handRect.top;
        int unselectOffsetX = x - handRect.left;
        // The fade lasts 200 ms and the move 500 ms, so this phase ends when the move finishes.
        animatorSet1.playTogether(fadeInAnimator, createMoveAnimator(handImage, 0, 0, unselectOffsetX, unselectOffsetY));
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                handImage.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet selectAnimator = new AnimatorSet();
        ValueAnimator selectFadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        selectFadeInAnimator.setDuration(200);
        selectFadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                rippleImageView.setAlpha(alpha);
            }
        });

        // The ripple image is shown only while its 200 ms fade runs, then it is removed from
        // layout.
        selectFadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rippleImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rippleImageView.setVisibility(View.GONE);
            }
        });
        // Only the fraction is read, so the animated value itself does not matter.
        // CycleInterpolator(0.5f) maps time onto half a sine wave, so the interpolated fraction
        // rises from 0 to 1 and falls back to 0 over 500 ms.
        ValueAnimator selectAlphaAnimator = ValueAnimator.ofFloat(1.0f);
        selectAlphaAnimator.setDuration(500);
        selectAlphaAnimator.setInterpolator(new CycleInterpolator(0.5f));
        selectAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                selectImage.setVisibility(View.VISIBLE);
            }
        });
        selectAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Scale peaks at about 1.042 halfway through and returns to 1 at the end.
                selectImage.setScaleX(1 + fraction * 0.041666668F);
                selectImage.setScaleY(1 + fraction * 0.041666668F);
            }
        });
        selectAnimator.playTogether(selectFadeInAnimator, selectAlphaAnimator);

        Rect alwaysRect = new Rect();
        rippleButton.getGlobalVisibleRect(alwaysRect);
        // targetY is the button's vertical center in screen coordinates. targetX is the horizontal
        // distance from the logo's center to the button's center.
        int targetY = alwaysRect.top + alwaysRect.height() / 2;
        int targetX = alwaysRect.left + alwaysRect.width() / 2 - (logoRect.left + logoRect.width() / 2);
        // Continues from the first move's offsets. The final Y translation is unselectOffsetY +
        // targetY - y = targetY - handRect.top, so the hand's top lands on the button's center
        // line. With the numbers above and a button at left 200 with width 400, targetX = 400 -
        // 140 = 260, and the final X translation is -376 + 260 = -116.
        ValueAnimator selectMoveAnimator = createMoveAnimator(handImage, unselectOffsetX, unselectOffsetY, targetX, targetY - y);
        // Kept in a field so that cancelAnimation reaches the set of the latest pass. Each pass
        // replaces it.
        animatorSet = new AnimatorSet();
        // The phases run one after another, about 500 ms each: hand in and onto the logo, then the
        // select pulse, then the move to the button.
        animatorSet.playSequentially(animatorSet1, selectAnimator, selectMoveAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The ripple starts at the button's center, in the button's own coordinates, once
                // the whole sequence has ended.
                rippleButton.startRipple(rippleButton.getWidth() / 2, rippleButton.getHeight() / 2);
                // remaining counts the passes still to play after this one. At 0, the activity
                // finishes 1 s later instead.
                if (remaining > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimation(remaining - 1);
                        }
                    }, 1000);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });
        animatorSet.start();

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));

            return;

        }

    }

    /**
     * Builds a 500 ms decelerating animator that sets the translation to start plus move times the
     * fraction, so the view goes from (startX, startY) to (startX + moveX, startY + moveY). It is
     * not started here; callers place it in an AnimatorSet.
     */
    private ValueAnimator createMoveAnimator(final View view, final int startX, final int startY, final int moveX, final int moveY) {
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                view.setTranslationY(startY + moveY * fraction);
                view.setTranslationX(startX + moveX * fraction);
            }
        });

        Context context = BaseApplication.getAppContext();
        // Returns null when no application context is available.
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));

            return null;

        }
        return animator;
    }

    /**
     * Puts the hand back at its layout position and keeps it hidden until the next pass's first
     * phase shows it. The select image is removed from layout.
     */
    private void resetViews() {
        handImage.setTranslationY(0);
        handImage.setTranslationX(0);
        handImage.setVisibility(View.INVISIBLE);
        selectImage.setVisibility(View.GONE);
    }

    public void cancelAnimation() {
        // Does nothing before the first pass, since animatorSet is only assigned in playAnimation.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    private void reportResult(int status) {
        Context context = BaseApplication.getAppContext();
        // This test passes for a null context and for any context that has a package name. Each
        // event carries the status, the constant 0 and the repeatCount extra.
        if (context == null || context.getPackageName() != null) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                    StringLookup.decode(""), pageName, StringLookup.decode(""), String.valueOf(status), StringLookup.decode(""),
                    String.valueOf(0), StringLookup.decode(""), String.valueOf(repeatCount));
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
}
