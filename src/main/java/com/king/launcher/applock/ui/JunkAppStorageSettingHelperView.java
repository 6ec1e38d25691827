/*
 * Plays a looping guide animation over an inflated settings layout. animateIntro shows a highlight
 * and a finger over the scroll view, then calls animateHighlightSequence. That method cross-fades
 * to the last view, moves the finger onto it, fades out and calls animateIntro(false) again, and
 * nothing in this class stops the cycle. animateFingerLoop is a separate loop of taps over the
 * last view that restarts itself when it ends. The constructor runs initViews, so setContent and
 * setPkgName can fill the description text and the last view's icon and label at any time after
 * construction.
 */
package com.king.launcher.applock.ui;

import app.util.SizeFormatter;
import app.util.AppLog2;
import app.util.PackageUtils2;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.accessibility.guide.RippleView;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * Animated guide for the "AppStorage" setting, step one.
 * The finger's target offsets are hardcoded, be careful.
 */
public class JunkAppStorageSettingHelperView extends RelativeLayout {

    RippleView rippleView;
    ImageView fingerView;
    ScrollView scrollView;
    JunkAppStorageLastView lastView;
    private Context context;
    private View highlightView;
    /**
     * Shared by animateIntro and animateFingerLoop: a call with init true sets it to 1, and each
     * repeat pass with init false adds 1.
     */
    private int clickCount;
    /**
     * Display density read once in initViews; every finger offset below is a dp constant
     * multiplied by it, e.g. -42 dp at density 2.0 becomes -84 px.
     */
    private float density;

    /**
     * Inflation happens here, so every view field is set before any setter or animation method can
     * run.
     */
    public JunkAppStorageSettingHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    private TextView descText;
    private long junkSize;

    /**
     * Formats the byte count with SizeFormatter and inserts it into the step-one subcontent string
     * shown under the ripple title.
     */
    public void setContent(long junk){
        this.junkSize = junk;
        String description = LauncherApplication.getInstance().
                getString(R.string.appstorage_setting_step1_subcontent, SizeFormatter.format(junk));
        descText.setText(description);
    }

    /**
     * Always returns null, so callers end up with an empty drawable.
     */
    public static Bitmap loadIcon(String pkgName) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringLookup.get(""));
        } else {
            TextUtils.isEmpty(pkgName);
        }
        String key = StringLookup.get("");
        int length = key.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(key)
                .append(StringLookup.get("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(key.charAt(i));
        }
        builder.toString().isEmpty();
        return null;
    }

    /**
     * Wraps whatever loadIcon returns in a BitmapDrawable for the last view, then sets the label
     * PackageUtils2 resolves for the package using the context saved in initViews.
     */
    public void setPkgName(String pkgName){
        Bitmap b = loadIcon(pkgName);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
        lastView.setIcon(drawable);
        String name = PackageUtils2.getApplicationLabel(context, pkgName);
        lastView.setName(name);
    }

    private void initViews(Context context){
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(""));
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below can reach them.
        inflater.inflate(R.layout.layout_appstorage_anim, this, true);
        scrollView = (ScrollView) findViewById(com.king.launcher.applock.R.id.scrollView);
        // The listener consumes every touch and keeps the parent from intercepting, so the user
        // cannot scroll the guide; only scrollTo at the end of the highlight sequence moves it.
        scrollView.requestDisallowInterceptTouchEvent(true);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        highlightView = findViewById(R.id.highlight);
        // The ripple is looked up inside the highlight view, and the title and description text
        // views inside the ripple view, so these ids must live in that nesting.
        rippleView = (RippleView) highlightView.findViewById(R.id.ripple);
        fingerView = (ImageView) findViewById(R.id.finger);
        lastView = (JunkAppStorageLastView) findViewById(R.id.lastView);
        // Below Android M the last view starts fully shown and the scroll view hidden; from M on
        // the scroll view shows first and the last view stays transparent until the highlight
        // sequence fades it in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            lastView.setVisibility(VISIBLE);
            lastView.setAlpha(1.0f);
            scrollView.setAlpha(0.0f);
        }else{
            lastView.setAlpha(0.0f);
            scrollView.setAlpha(1.0f);
        }

        String title = LauncherApplication.getInstance().
                getString(R.string.appstorage_setting_step1_content);
        TextView tvTitle = (TextView) rippleView.findViewById(R.id.tv_rp_title);
        tvTitle.setText(title);
        descText = (TextView) rippleView.findViewById(R.id.tv_rp_desc);

        density = this.getResources().getDisplayMetrics().density;

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return;
        }
    }

    /**
     * Repeats the finger tap animation over the last view.
     */
    public void animateFingerLoop(boolean init){
        int i = 0;
        for (int step = 0; step <= 4; step++) {
            if (i/2 == 0){
                i--;
            }else {
                i++;
            }
        }
        // clickCount goes back to 1 on the first pass and grows by one on each self-restart from
        // the set's end listener.
        if (init){
            clickCount = 1;
        }else {
            clickCount ++;
        }
        // The last view is raised first and the finger after it, so the finger is drawn above the
        // last view; resetPosition runs at the start of every pass.
        lastView.bringToFront();
        lastView.resetPosition();
        fingerView.bringToFront();
        // Fades the finger in from transparent to opaque over 600 ms.
        ValueAnimator va1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        va1.setDuration(600);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                fingerView.setAlpha(f);
            }
        });

        ValueAnimator va2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The finger moves from its layout position to (-42, -25) dp over 1000 ms with
        // deceleration, and the last view shows its scan button when it arrives.
        final float x = -42.0f * density;
        final float y = -25.0f * density;
        va2.setDuration(1000);
        va2.setInterpolator(new DecelerateInterpolator(2));
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float f = animation.getAnimatedFraction();
                final float tx = f * x;
                final float ty = f * y;

                fingerView.setTranslationX(tx);
                fingerView.setTranslationY(ty);
            }
        });
        va2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lastView.showScanButton();
            }
        });

        ValueAnimator va3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        final float startx = -42.0f * density;
        final float starty = -25.0f * density;
        va3.setDuration(1000);
        va3.setStartDelay(600);
        va3.setInterpolator(new DecelerateInterpolator(2));
        // After a 600 ms pause the finger moves back by (+42, +25) dp from (-42, -25) dp. At
        // fraction 0.5 it sits at (-21, -12.5) dp, and at 1 it reaches (0, 0), where the next pass
        // starts.
        final float endx = 42.0f * density;
        final float endy = 25.0f * density;
        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float f = animation.getAnimatedFraction();
                final float tx = f * endx + startx;
                final float ty = f * endy + starty;

                fingerView.setTranslationX(tx);
                fingerView.setTranslationY(ty);
            }
        });

        // One pass takes about 600 + 1000 + 600 + 1000 = 3200 ms. Its end listener calls this
        // method with false, so the taps repeat and clickCount keeps rising.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(va1, va2, va3);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateFingerLoop(false);
            }
        });
        set.start();
    }

    /**
     * The animation Intro
     */
    public void animateIntro(boolean init){
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.trace(appContext.getPackageName());
        }

        if (init){
            clickCount = 1;
        }else {
            clickCount ++;
        }
        // Makes the scroll view opaque again, because the highlight sequence fades it to 0 before
        // it calls back into this method.
        scrollView.setAlpha(1.0f);

        ValueAnimator va1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        va1.setDuration(400);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                fingerView.setAlpha(f);
            }
        });

        // Raises the highlight alpha from 0 to 255 over 250 ms; showHighlight(true) runs when this
        // animator starts, so the highlight is on before its first alpha update.
        ValueAnimator va2 = ValueAnimator.ofInt(0, 255);
        va2.setDuration(250);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                rippleView.setHlAlpha(i);
            }
        });
        va2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rippleView.showHighlight(true);
            }
        });

        // Moves the finger from the origin to (-60, -180) dp over 1000 ms. That is the exact point
        // where animateHighlightSequence starts the finger.
        ValueAnimator va3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        final float startX =  -60.0f * density ;
        final float startY1 = -180.0f * density ;
        va3.setDuration(1000);
        va3.setInterpolator(new DecelerateInterpolator(2));
        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float f = animation.getAnimatedFraction();
                final float tx = f * startX;
                final float ty = f * startY1;

                fingerView.setTranslationX(tx);
                fingerView.setTranslationY(ty);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Runs the highlight first, then the finger fade-in, then the move, about 1650 ms in all,
        // and hands over to animateHighlightSequence when done.
        set.playSequentially(va2, va1, va3);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateHighlightSequence();
            }
        });
        set.start();

        AppLog2.record(StringLookup.get(""),
                new StringBuffer().append(StringLookup.get("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Fades the last view in, moves the finger onto it and then restarts the intro.
     */
    public void animateHighlightSequence(){
        // The start point matches where animateIntro leaves the finger; the end values are offsets
        // added to it, so the finger stops at (-60 + 76, -180 + 180) = (16, 0) dp.
        final float startX = -60.0f * density ;
        final float startY = -180.0f * density ;

        final float endX =  76.0f * density ;
        final float endY = 180.0f * density ;

        String key = StringLookup.get("");
        int length = key.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(key)
                .append(StringLookup.get("")).toString());
        for (int a = length - 1; a >= 0; a--) {
            builder.append(key.charAt(a));
        }
            // The last view has to be made visible here because from Android M on initViews only
            // sets its alpha.
            lastView.setVisibility(VISIBLE);
            lastView.bringToFront();
            lastView.resetPosition();
            fingerView.bringToFront();

            // ripple effect
            rippleView.setRippling(true);

            // lastView in-animation
            ValueAnimator va1 = ValueAnimator.ofFloat(0.0f, 1.0f);
            va1.setDuration(400);
            va1.setInterpolator(new AccelerateInterpolator());
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue();
                    lastView.setAlpha(f);
                    rippleView.setFraction(f);
                    scrollView.setAlpha(1.0f - f);
                }
            });
            va1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rippleView.showHighlight(false);
                }
            });

            // finger move animation
            ValueAnimator va2 = ValueAnimator.ofFloat(0.0f, 1.0f);
            va2.setDuration(1100);
            va2.setInterpolator(new DecelerateInterpolator(2));
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float f = animation.getAnimatedFraction();
                    final float tx = f * endX + startX;
                    final float ty = f * endY + startY;
                    fingerView.setTranslationX(tx);
                    fingerView.setTranslationY(ty);
                }
            });

            // fadeout
            ValueAnimator va3 = ValueAnimator.ofFloat(0.0f, 1.0f);
            va3.setDuration(500);
            va3.setInterpolator(new AccelerateInterpolator());
            va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float f = animation.getAnimatedFraction();
                    fingerView.setAlpha(1.0f - f);
                }
            });
            va3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fingerView.setTranslationX(0);
                    fingerView.setTranslationY(0);
                    scrollView.scrollTo(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // last view property animation from 1 to 0
            ValueAnimator va4 = ObjectAnimator.ofFloat(lastView, StringLookup.get(""), 1.0f, 0.0f);
            va4.setDuration(500);
            va4.setStartDelay(150);

            AnimatorSet set = new AnimatorSet();
            // The four steps take about 400 + 1100 + 500 + 150 + 500 = 2650 ms. When they finish,
            // animateIntro(false) runs and the cycle with animateIntro closes.
            set.playSequentially(va1, va2, va3, va4);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateIntro(false);
                }
            });
            set.start();
        HashSet<String> hashSet = new HashSet<>(7);
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.get(""));
        }
    }
}
