/*
 * Runs a boost screen animation, then swaps it for a result view. Call showValues first to set the
 * counter's target, the unit text and the optimized flag, then call startBoost. startBoost starts
 * three effects at once: a gradient background blend, a rocket rise with a diffuse ripple, and a
 * counter that climbs from 0 to targetValue. When the rocket ends, a flip of the finish image
 * calls showResult. showResult hides the title and memory info and scales the animation root out;
 * when that ends, onBoostEnd fires and the result text appears. boostMode (set by the flip) and
 * optimized choose which strings are shown.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.extrascreen.boost.DiffuseView;
import com.king.launcher.extrascreen.boost.RocketUpView;
import com.king.launcher.extrascreen.boost.StarsRainningView;
import com.sys.launcher.app.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoostAnimationController {

    /**
     * Callback order: onBoostStart when a boost starts (cancelBoost fires it too), onResultShown
     * when showResult begins, and onBoostEnd after the root-out animation ends, just before the
     * result text is filled.
     */
    public interface BoostCallback {
        void onBoostStart();
        void onBoostEnd();
        void onResultShown();
    }

    /**
     * Static, so every controller shares it, and each constructor overwrites it: the most recently
     * built controller sets the duration for all. The counter and background animations both read
     * it when they start.
     */
    protected static int animationDuration = 5000;

    private View rootView;

    private ImageView finishImage;

    private float currentValue;
    /**
     * Set only by showValues (0 until then) and used as the end value of the counter, so a boost
     * started before showValues counts from 0 to 0.
     */
    private float targetValue;

    private LinearLayout resultRoot;
    private View infoRoot;
    private TextView resultText;
    private TextView boostTitle;
    private View memoryInfoRoot;
    private TextView memoryTitleText;
    private TextView memoryInfoText;
    private TextView memoryUnitText;
    private View animationRoot;

    private RocketUpView rocketView;

    private StarsRainningView starsView;

    private DiffuseView diffuseView;

    //shows the result once the flip animation ends.
    private Animator.AnimatorListener animatorEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            showResult();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    };

    private BoostCallback callback;

    private Context context;


    /**
     * Set by animateFlip: true when the flip comes from the rocket ending in startBoost, false
     * when it comes from cancelBoost. It picks the accelerated or optimized wording in the result
     * texts.
     */
    private boolean boostMode;

    /**
     * Becomes true at the start of showValues' parsing and is never set back to false here; while
     * false, both result texts show the RAM-freed string.
     */
    private boolean optimized;

    public BoostAnimationController(Context context, View rootView) {

        this(context, rootView, false);
    }

    /**
     * Each findViewById result may be null when the layout lacks that id, which is why the other
     * methods null-check the views. longDuration goes both to the rocket and to the shared
     * duration: 8000 ms if true, 5000 ms if false.
     */
    public BoostAnimationController(Context context, View rootView, boolean longDuration) {

        this.rootView = rootView;
        this.context = context;

        rocketView = (RocketUpView) rootView.findViewById(R.id.rocket_uping_view);
        starsView = (StarsRainningView) rootView.findViewById(R.id.stars_rainning_view);
        finishImage = (ImageView) rootView.findViewById(R.id.finish_iv);
        diffuseView = (DiffuseView) rootView.findViewById(R.id.diffuse_view);
        animationRoot = rootView.findViewById(R.id.animation_root);
        boostTitle = (TextView) rootView.findViewById(R.id.boost_title);
        memoryUnitText = (TextView) rootView.findViewById(R.id.boost_memory_unit);
        memoryTitleText = (TextView) rootView.findViewById(R.id.boost_memory_title);
        memoryInfoText = (TextView) rootView.findViewById(R.id.boost_memory_info);
        infoRoot = rootView.findViewById(R.id.info_root);
        memoryInfoRoot = rootView.findViewById(R.id.boost_memory_info_root);
        resultRoot = (LinearLayout) rootView.findViewById(R.id.boost_result_root);
        resultText = (TextView) rootView.findViewById(R.id.boost_result_text);
        setLongDuration(longDuration);
        if(longDuration){

            animationDuration = 8000;
        }
        else{

            animationDuration = 5000;
        }
    }

    public void setLongDuration(boolean longDuration){

        if(rocketView != null){

            rocketView.setDuration(longDuration);
        }
    }

    /**
     * If the application context is null, only a warning is logged and nothing animates. Otherwise
     * the callback, background, rocket, ripple and counter all start in the same frame, so they
     * run in parallel rather than in sequence.
     */
    public void startBoost(){

        if(BaseApplication.getAppContext() == null){

            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {

            //begin boost progress, while animate the background.begin the rocket uping.
            if(callback != null) {
                callback.onBoostStart();
            }

            animateBackground();

            if(rocketView != null){

                // The result path hangs on this listener: without a rocket view the flip never
                // runs, so showResult and the end callbacks never fire.
                rocketView.startRising(new RocketUpView.AnimationStateListener() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onEnd() {

                        // The 500 ms flip's end listener calls showResult; the ripple is reset and
                        // removed so it does not play behind the result.
                        animateFlip(animatorEndListener, true);
                        if(diffuseView != null) {
                            diffuseView.reset();
                            diffuseView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            if(diffuseView != null) {
                diffuseView.start();
            }

            //animate the counter at the same time.
            animateCounter();
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The flip runs with zero duration, so its end listener calls showResult almost at once, with
     * boostMode false. The background is first set to a flat colour, because no gradient animation
     * runs.
     */
    public void cancelBoost(){

        if(callback != null) {
            callback.onBoostStart();
        }

        resetBackground();
        animateFlip(animatorEndListener, false);
    }

    /**
     * Counts memoryInfoText from 0 to targetValue over the shared duration. The DecimalFormat uses
     * English symbols so the decimal separator is always a dot.
     */
    private void animateCounter(){

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        DecimalFormatSymbols localSymbols = new DecimalFormatSymbols(Locale.ENGLISH);

        ValueAnimator anim;
        try {

            final DecimalFormat f = new DecimalFormat(StringLookup.decode(""), localSymbols);

            anim = ValueAnimator.ofFloat(0.0f, targetValue);
            anim.setDuration(animationDuration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (memoryInfoText != null) {

                        float value = (float) animation.getAnimatedValue();
                        // Whole values drop the fraction: 3.0 shows as "3", while 2.5 goes through
                        // the format pattern.
                        if (value % 1 == 0) {
                            memoryInfoText.setText(String.valueOf(((int) value)));
                        } else {
                            memoryInfoText.setText(f.format(value));
                        }
                    }
                }
            });
            anim.start();
        }
        catch (Exception e){

            // Reached when the format cannot be built; the counter then shows the raw float text,
            // such as "2.5" or "3.0".
            anim = ValueAnimator.ofFloat(0.0f, targetValue);
            anim.setDuration(animationDuration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (memoryInfoText != null) {

                        float value = (float) animation.getAnimatedValue();
                        memoryInfoText.setText(value + "");
                    }
                }
            });
            anim.start();
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Rotates the finish image about its Y axis from -90 to 0 degrees, so it turns in edge-first.
     * boostMode is only recorded when the image exists; without it the listener never runs and no
     * result is shown.
     */
    private void animateFlip(Animator.AnimatorListener listener, boolean mode){

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if(finishImage != null) {

            boostMode = mode;

            ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(finishImage, View.ROTATION_Y, new float[]{-90.0F, 0.0F});
            flipOutAnimator.setDuration(mode ? 500L : 0);
            flipOutAnimator.addListener(listener);
            flipOutAnimator.start();
        }

        BaseApplication.getAppContext();
    }

    /**
     * Blends a two-stop top-to-bottom gradient on the root view. The top colour moves from
     * (255,180,0) to (102,211,210) and the bottom from (246,138,36) to (69,114,209), over the
     * shared duration.
     */
    private void animateBackground(){

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if(rootView != null) {

            final ValueAnimator redStart = ValueAnimator.ofInt(255, 102);
            final ValueAnimator greenStart = ValueAnimator.ofInt(180, 211);
            final ValueAnimator blueStart = ValueAnimator.ofInt(0, 210);
            final ValueAnimator redEnd = ValueAnimator.ofInt(246, 69);
            final ValueAnimator greenEnd = ValueAnimator.ofInt(138, 114);
            final ValueAnimator blueEnd = ValueAnimator.ofInt(36, 209);

            //	  queue up some animations
            AnimatorSet as = new AnimatorSet();

            final int[] colors = new int[2];
            final GradientDrawable gd = new GradientDrawable();
            //blend the gradient colors from the current values of all six animators.
            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int startRed = (Integer) redStart.getAnimatedValue();
                    int startGreen = (Integer) greenStart.getAnimatedValue();
                    int startBlue = (Integer) blueStart.getAnimatedValue();

                    int start = Color.rgb(startRed, startGreen, startBlue);

                    int endRed = (Integer) redEnd.getAnimatedValue();
                    int endGreen = (Integer) greenEnd.getAnimatedValue();
                    int endBlue = (Integer) blueEnd.getAnimatedValue();

                    int end = Color.rgb(endRed, endGreen, endBlue);

                    colors[0] = start;
                    colors[1] = end;

                    //check version
                    int sdkVersion = Build.VERSION.SDK_INT;

                    // Below API 16 View.setBackground does not exist, so a new drawable is built
                    // each frame for setBackgroundDrawable; newer versions reuse the single gd and
                    // the shared colors array.
                    if (sdkVersion < 16) {

                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        rootView.setBackgroundDrawable(gd);
                    }
                    else {


                        gd.setColors(colors);
                        rootView.setBackground(gd);
                    }
                }
            };

            // One listener is enough: all six animators play together with the same duration, so
            // on each blueEnd frame the listener reads the current values of the other five.
            blueEnd.addUpdateListener(listener);


            as.playTogether(redStart, greenStart, blueStart, redEnd, greenEnd, blueEnd);
            as.setDuration(animationDuration);
            as.start();
        }

        try{
            List<String> names = new ArrayList<>(2);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));

            int size = names.size();

            if(size == 0){

                return;
            }

            for(int i = 0; i < size; i++){

                String item = "" + names.get(i);

                AppLog2.infoDefault(item);
            }
        }
        catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Paints a solid colour by giving both stops (70,115,209), which is close to the final bottom
     * stop of the animated gradient. rootView is used without a null check here.
     */
    private void resetBackground(){

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        int[] colors = new int[2];

        int start = Color.rgb(70, 115, 209);
        int end = Color.rgb(70, 115, 209);

        colors[0] = start;
        colors[1] = end;

        //check version
        int sdkVersion = Build.VERSION.SDK_INT;

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        if (sdkVersion < 16) {

            rootView.setBackgroundDrawable(gd);
        }
        else {


            gd.setColors(colors);
            rootView.setBackground(gd);
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Switches from the animation to the result. The order is: callback, plain background, hidden
     * title, final memory title, then the root-out animation whose end shows the result text.
     */
    private void showResult(){

        try{

            List<String> names = new ArrayList<>(7);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));

            int size = names.size();
            if(size == 0){

                AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
                return;
            }
            for(int i = 0; i < size; i++){

                String item = "" + names.get(i);

                AppLog2.infoDefault(item);
            }
        }
        catch (Exception e){

            // An exception here returns before the callback and view changes, so the screen keeps
            // its last animation state.
            e.printStackTrace();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }

        if(callback != null) {
            callback.onResultShown();
        }

        rootView.setBackgroundColor(Color.parseColor(StringLookup.decode("")));
        hideTitle();
        updateMemoryTitle();

        animateRootOut();

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Makes the result container visible and sets its text. It runs only from the end of the
     * root-out animation, so the text is written after the animation root is gone.
     */
    private void updateResultText(){

        if(BaseApplication.getAppContext() != null){

            if(resultRoot != null) {
                resultRoot.setVisibility(View.VISIBLE);
            }

            // boostMode true: accelerated if optimized, else RAM freed. boostMode false: optimized
            // result if optimized, else RAM freed.
            if(boostMode){

                resultText.setText(optimized ? context.getResources().getString(R.string.extra_screen_boost_accelerated) : context.getResources().getString(R.string.extra_screen_ram_freed));
            }
            else{

                resultText.setText(optimized ? context.getResources().getString(R.string.extra_screen_pc_result_optimized): context.getResources().getString(R.string.extra_screen_ram_freed));
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shrinks the animation root to 30% scale, fades it to 0 and moves it up 200 px. All of this
     * runs over 400 ms after a 200 ms delay, so it ends about 600 ms after showResult.
     */
    private void animateRootOut() {

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // With no animation root or context, no animation runs, and onBoostEnd and the result text
        // never follow.
        if (animationRoot != null && context != null) {

            ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(animationRoot, View.SCALE_X, new float[]{1.0F, 0.3F});
            ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(animationRoot, View.SCALE_Y, new float[]{1.0F, 0.3F});
            ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(animationRoot, View.ALPHA, new float[]{1.0F, 0});
            ObjectAnimator transOutYAnim = ObjectAnimator.ofFloat(animationRoot, View.TRANSLATION_Y, new float[]{0, -200});

            AnimatorSet setOut = new AnimatorSet();
            setOut.playTogether(scaleXOut, scaleYOut, flipOutAnimator, transOutYAnim);
            setOut.setDuration(400);
            setOut.setStartDelay(200);
            setOut.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // The roots are GONE rather than only faded, so they no longer take layout
                    // space before the result text is shown.
                    animationRoot.setVisibility(View.GONE);
                    if(infoRoot != null) {

                        infoRoot.setVisibility(View.GONE);
                    }

                    if(callback != null) {
                        callback.onBoostEnd();
                    }

                    updateResultText();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            setOut.start();
        }

        String value = StringLookup.decode("");
        int length = value.length();
        StringBuilder sb = new StringBuilder(value + StringLookup.decode(""));
        for(int i=length - 1;i >= 0; i--){
            sb.append(value.charAt(i));
        }
        sb.toString().isEmpty();
    }

    private void hideTitle(){

        if(boostTitle != null){

            boostTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the memory title to its final wording and hides the counter block.
     */
    private void updateMemoryTitle(){

        try{

            List<String> names = new ArrayList<>(7);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));

            int size = names.size();
            if(size == 0){

                AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
                return;
            }
            for(int i = 0; i < size; i++){

                String item = "" + names.get(i);

                AppLog2.infoDefault(item);
            }
        }
        catch (Exception e){

            e.printStackTrace();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }

        if(memoryTitleText != null){

            memoryTitleText.setText(optimized ? context.getResources().getString(R.string.extra_screen_ram_finished) : context.getResources().getString(R.string.extra_screen_ram_freed));
            // This branch always overwrites the text set just above, so the final wording follows
            // the same boostMode and optimized rules as the result text.
            if(boostMode) {
                memoryTitleText.setText(optimized ? context.getResources().getString(R.string.extra_screen_boost_accelerated) : context.getResources().getString(R.string.extra_screen_ram_freed));
            }
            else{

                memoryTitleText.setText(optimized ? context.getResources().getString(R.string.extra_screen_pc_result_optimized): context.getResources().getString(R.string.extra_screen_ram_freed));
            }
        }

        if(memoryInfoRoot != null){

            memoryInfoRoot.setVisibility(View.GONE);
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setBoostCallback(BoostCallback callback){

        this.callback = callback;
    }

    /**
     * On API 16 and above, releases the rocket view and stops the star rain; below 16 it touches
     * neither view.
     */
    public void startEffects(){

        if(Build.VERSION.SDK_INT >= 16) {
            if (rocketView != null) {

                rocketView.release();
            }

            StarsRainningView starsView = this.starsView;

            if (starsView != null) {
                starsView.stopRaining();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Prepares the counter. The target is split into a number and a unit; the number goes to
     * targetValue and the unit goes to memoryUnitText.
     */
    public void showValues(float value, float target){

        if(BaseApplication.getAppContext() == null){

            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else {

            // The conversion to long truncates the fraction: a target of 1536.7 becomes 1536
            // before formatting.
            long targetSize = Float.valueOf(target).longValue();

            Pair<Float, String> pair = SizeFormatter.formatSizeParts(targetSize, 1, false);




            float current = 0f;
            float formattedTarget = 0f;

            try {

                // Set before any parsing, so optimized stays true even when the catch below zeroes
                // both values.
                optimized = true;

                DecimalFormatSymbols localSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                //origin value.
                final DecimalFormat currentFormat = new DecimalFormat(StringLookup.decode(""), localSymbols);
                // Formatting and then parsing rounds the value to the pattern's precision. The
                // English symbols make the output use a dot, which Float.valueOf needs, since it
                // would reject a comma decimal.
                String currentValueString = currentFormat.format(value);
                current = Float.valueOf(currentValueString);

                //target value.
                DecimalFormatSymbols localSymbols2 = new DecimalFormatSymbols(Locale.ENGLISH);
                final DecimalFormat targetFormat = new DecimalFormat(StringLookup.decode(""), localSymbols2);
                String targetValueString = targetFormat.format(pair.first);
                formattedTarget = Float.valueOf(targetValueString);

            }
            catch (Exception e){

                //both values fall back to zero if either cannot be parsed.
                current = 0f;
                formattedTarget = 0f;
            }

            if(memoryUnitText != null){

                memoryUnitText.setText(pair.second);
            }

            //update inner values for animation.
            currentValue = current;
            targetValue = formattedTarget;
        }

        String first = StringLookup.decode("");
        int length = first.length();
        StringBuilder sb = new StringBuilder(first + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(first.charAt(i));
        }
        sb.toString().isEmpty();
    }

    /**
     * Returns the last target parsed by showValues: 0 before any call, and 0 after a failed parse.
     */
    public float getTargetValue(){

        return targetValue;
    }
}
