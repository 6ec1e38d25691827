/*
 * Full-screen boost screen that is opened only when the app is the default launcher. It shows a
 * cover image taken from an intent extra, runs a diffuse effect and three spinning loading icons,
 * and animates the cover. It also counts a percentage from 0 to 100 over three seconds, which
 * switches the icons to a done image at 30, 60 and 95. When the count ends, it logs an event and
 * closes itself; the back key and the back view do the same. onCreate must set the layout and bind
 * the views before loading the image and starting the animations, because both of those read the
 * view fields. onDestroy stops the animators.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.king.launcher.R;
import com.king.launcher.extrascreen.boost.DiffuseView;
import com.king.launcher.extrascreen.boost.StarsRainningView;
import com.king.launcher.view.roundedimageview.RoundedImageView;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Random;

public class GameSpeedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The same key is used by putExtra in start and by getStringExtra in loadCoverImage, so the
     * URL reaches the new activity under one name.
     */
    public static final String EXTRA_IMAGE_URL = StringDecoder.decode("");
    private ImageView backView;
    private DiffuseView diffuseView;
    private StarsRainningView starsView;
    private RoundedImageView coverImage;
    private AnimatorSet coverAnimator;
    private ImageView loadingIcon1, loadingIcon2, loadingIcon3;
    private ValueAnimator percentAnimator;
    private TextView percentText;

    public static void start(Context context, String url) {
        // When the app is not the default launcher, start does nothing and the screen never opens.
        if (RecentGameHelper.isDefaultLauncher()) {
            Intent intent = new Intent(context, GameSpeedActivity.class);
            intent.putExtra(EXTRA_IMAGE_URL, url);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onCreate(savedInstanceState);
        // The layout has to be set before findViews, or every findViewById lookup there would
        // return null.
        setContentView(R.layout.activity_game_speed_layout);
        findViews();
        loadCoverImage();
        startAnimations();
        BillingAnalytics.trackOpen();

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    private void findViews() {
        String key = StringDecoder.decode("");
        String str = String.valueOf(System.currentTimeMillis());
        // The timestamp string is never empty, so this condition always holds, whatever key holds,
        // and the views are always bound.
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(str)) {
            backView = findViewById(R.id.back_view);
            diffuseView = findViewById(R.id.diffuse_view);
            starsView = findViewById(R.id.stars_rainning_view);
            coverImage = findViewById(R.id.iv_cover);
            percentText = findViewById(R.id.game_speed_percent);
            loadingIcon1 = findViewById(R.id.game_speed_loading1);
            loadingIcon2 = findViewById(R.id.game_speed_loading2);
            loadingIcon3 = findViewById(R.id.game_speed_loading3);
            // Only the back view is registered with this activity as its click listener, which is
            // why onClick checks just that id.
            backView.setOnClickListener(this);
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void loadCoverImage() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_IMAGE_URL);
        // With a missing or empty extra, the cover keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            coverImage.setImageUrl(url);
        }
    }

    private void startAnimations() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        // Only the diffuse view is null-checked; the icons, the cover and the percent text are
        // used directly by the calls below.
        if (null != diffuseView) {
            diffuseView.start();
        }
        // The counter starts before the icons spin. Its 30, 60 and 95 values come on later frames,
        // after startLoadingSpin has begun the spins it clears.
        startProgressAnimation();
        startLoadingSpin();
        startCoverPulse();
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void startCoverPulse() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        coverAnimator = new AnimatorSet();
        // Both scale animators are built before the set starts, so each reads the cover's scale at
        // that moment as its start value. The last one therefore runs from that same starting
        // scale to 1.
        coverAnimator.playSequentially(
                createScaleAnimator(coverImage, 0.95f),
                createWobbleAnimator(coverImage),
                createScaleAnimator(coverImage, 1f)
        );
        coverAnimator.start();

        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void startLoadingSpin() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // A single Animation object drives all three icons, so they turn in step until the counter
        // clears each one.
        Animation spin = AnimationUtils.loadAnimation(this, R.anim.round_img);
        spin.setInterpolator(new LinearInterpolator());
        loadingIcon1.startAnimation(spin);
        loadingIcon2.startAnimation(spin);
        loadingIcon3.startAnimation(spin);

        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void startProgressAnimation() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The counter runs 0 to 100 over 3000 ms with ValueAnimator's default ease-in-out
        // interpolator, so the values do not advance at a steady rate.
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setDuration(3000);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // The match is by exact value, so each icon changes only on a frame that reports
                // exactly 30, 60 or 95.
                if (val == 30) {
                    loadingIcon1.clearAnimation();
                    loadingIcon1.setBackgroundResource(R.drawable.game_center_done);
                } else if (val == 60) {
                    loadingIcon2.clearAnimation();
                    loadingIcon2.setBackgroundResource(R.drawable.game_center_done);
                } else if (val == 95) {
                    loadingIcon3.clearAnimation();
                    loadingIcon3.setBackgroundResource(R.drawable.game_center_done);
                }
                percentText.setText("");
                SpannableString spannableString = new SpannableString(val + StringDecoder.decode(""));
                // The span starts at the number's digit count, so only the text after the number
                // is drawn at half size. For example, at 42 the span runs from index 2 to the end.
                spannableString.setSpan(new RelativeSizeSpan(0.5f), Integer.valueOf(val).toString().length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                percentText.setText(spannableString);
            }
        });
        percentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd, so cancelling a running
                // counter in onDestroy reaches this callback as well as a normal finish.
                BillingAnalytics.trackOpenEvent(StringDecoder.decode(""));
                GameSpeedActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        percentAnimator.start();

        HashSet<String> hashSet = new HashSet<>(7);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));

        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }

    /**
     * Scales both axes together from the view's current scale to the given scale in 200 ms. Each
     * axis repeats without end, restarting from its start value. When there is no app context, it
     * logs and returns null instead.
     */
    private Animator createScaleAnimator(View targetView, float scale) {
        AnimatorSet anim;
        if (BaseApplication.getAppContext() == null) {
            anim = null;
        } else {
            anim = new AnimatorSet();
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, new float[]{targetView.getScaleX(), scale});
            scaleAnimX.setRepeatMode(ValueAnimator.RESTART);
            scaleAnimX.setRepeatCount(-1);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, new float[]{targetView.getScaleY(), scale});
            scaleAnimY.setRepeatMode(ValueAnimator.RESTART);
            scaleAnimY.setRepeatCount(-1);
            anim.playTogether(scaleAnimX, scaleAnimY);
            anim.setDuration(200);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return anim;
    }

    /**
     * Shakes the view with 50 evenly spaced translation keyframes per axis over 1600 ms, which is
     * about 33 ms between keyframes. It loops forever and returns null when there is no app
     * context.
     */
    private Animator createWobbleAnimator(View targetView) {
        AnimatorSet anim;
        if (BaseApplication.getAppContext() == null) {
            anim = null;
        } else {
            final int steps = 50;
            float[] xArr = new float[steps];
            float[] yArr = new float[steps];

            // random values between -2 ~ 2
            final Random random = new Random();
            int rangeNum = 5;
            int offset = -2;

            // The first keyframe is the view's translation when the animator is built, so each
            // loop restarts from that offset.
            xArr[0] = targetView.getTranslationX();
            yArr[0] = targetView.getTranslationY();

            for (int i = 1; i < steps - 1; i++) {
                // nextInt(5) gives 0 to 4, and adding -2 shifts this to -2 to 2 pixels. For
                // example, 0 becomes -2 and 4 becomes 2.
                xArr[i] = random.nextInt(rangeNum) + offset;
                yArr[i] = random.nextInt(rangeNum) + offset;
            }
            // The last keyframe is 0 on both axes, so each cycle ends with the view back at its
            // untranslated position.
            xArr[steps - 1] = 0;
            yArr[steps - 1] = 0;

            anim = new AnimatorSet();
            ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, xArr);
            animX.setRepeatMode(ValueAnimator.RESTART);
            animX.setRepeatCount(-1);
            ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, yArr);
            animY.setRepeatMode(ValueAnimator.RESTART);
            animY.setRepeatCount(-1);
            anim.playTogether(animX, animY);
            anim.setDuration(1600);
        }
        // The log runs whether or not an animator was built.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return anim;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is logged after super.onBackPressed, which by default already finishes the
        // activity.
        BillingAnalytics.trackOpenEvent(StringDecoder.decode(""));
        finish();
    }

    @Override
    public void onDestroy() {
        if (BaseApplication.getAppContext() != null) {
            super.onDestroy();
            // Stopping the counter here halts its updates to views that are being destroyed; the
            // field is then set to null.
            if (percentAnimator != null) {
                percentAnimator.cancel();
                percentAnimator = null;
            }
            if (coverAnimator != null) {
                // The cover set and the icon spins are stopped so that nothing keeps animating the
                // views once the activity is gone.
                coverAnimator.cancel();
            }
            if (null != loadingIcon1) {
                loadingIcon1.clearAnimation();
            }
            if (null != loadingIcon2) {
                loadingIcon2.clearAnimation();
            }
            if (null != loadingIcon3) {
                loadingIcon3.clearAnimation();
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back view has this listener, so any other id is ignored.
        if (view.getId() == R.id.back_view) {
            BillingAnalytics.trackOpenEvent(StringDecoder.decode(""));
            finish();
        }
    }
}
