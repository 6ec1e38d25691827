/*
 * Shows a timed, touch-blocking guide over the host Launcher. A hand image, a pulsing PulseView
 * and a tip text are added to the navigator layout, which fades in over 500 ms. After 1800 ms a
 * Handler callback fades it out, and the end of the fade-out calls reset(). show() builds the
 * views and starts the fade-in, the pulse and the timer in that order, then records in
 * AppSettings2 that the guide was acknowledged and when, and logs an event. reset() is the shared
 * teardown used by stop(), release() and the fade-out's last frame; the shown flag it clears backs
 * isShowing().
 */
package app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GuideOverlay2 extends BaseGuide {

    private Launcher host;

    private int screenWidth;
    private int screenHeight;

    private Bitmap handBitmap;
    private int handWidth;
    private int handHeight;
    private int handTopMargin;
    private int handScaledSize;
    private int handOffset;

    private PulseView handView;
    private GLFrameLayout rootLayout;
    private GLImageView handImage;

    private int tipBottomMargin;

    private final Handler handler;

    private boolean shown;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;

    private Runnable hideRunnable;

    /**
     * Converts the fixed dp sizes to pixels once for the host's density. The no-argument Handler
     * binds to the constructing thread's Looper, so the object must be built on a thread with a
     * Looper for the delayed hide to run.
     */
    public GuideOverlay2(Launcher host) {
        this.host = host;

        screenWidth = DensityUtils.getRealWidthPixels(host);
        screenHeight = DensityUtils.getRealHeightPixels(host);

        handWidth = DensityUtils.dpToPx(host, 77f);
        handHeight = DensityUtils.dpToPx(host, 104f);
        handTopMargin = DensityUtils.dpToPx(host, 266f);

        handScaledSize = DensityUtils.dpToPx(host, 45f);
        handOffset = DensityUtils.dpToPx(host, 14f);

        tipBottomMargin = DensityUtils.dpToPx(host, 136f);

        handler = new Handler();
    }

    /**
     * show() must not be called after release(), because addHandImage dereferences host.
     */
    public void release() {
        reset();
        host = null;
    }

    @Override
    public void show() {
        String aa = "";
        String bb = "";
        HashSet<String> config = new HashSet<>(3);
        config.add(StringDecoder.decode(aa));
        config.add(StringDecoder.decode(bb));
        // After the two add calls the set holds at least one element, so this branch is always
        // taken.
        if (!config.isEmpty()) {
            String cc = "";
            config.add(StringDecoder.decode(cc));
            // shown is set before the views exist, so isShowing() reports true through fade-in,
            // hold and fade-out until reset() clears it.
            shown = true;
            // Views must exist before the fade-in starts, because the animator drives rootLayout's
            // alpha, which setupRootLayout first sets to 0.
            initViews();
            startFadeIn();
            startHandAnimation();
            // The 1800 ms hide delay counts from here, so it overlaps the 500 ms fade-in.
            scheduleHide();
            AppSettings2.getInstance().setAcknowledged(true);
            // Stored in milliseconds since the epoch.
            AppSettings2.getInstance().setRecordedAt(System.currentTimeMillis());
            String dd = "";
            String ee = "";
            String ff = "";
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(dd), StringDecoder.decode(ee), StringDecoder.decode(ff));
        }
        String gg = "";
        AppLog2.debug(StringDecoder.decode(gg), StringDecoder.decode(gg));
    }

    private void startHandAnimation() {
        if (handView != null) {
            handView.startAnimation();
        }
    }

    /**
     * The root layout must be fetched first, because each add method attaches its view to
     * rootLayout and skips attaching when it is null.
     */
    private void initViews() {
        setupRootLayout();
        addHandImage();
        addHandView();
        addTip();
    }

    private void setupRootLayout() {
        String aa = "";
        String bb = String.valueOf(System.currentTimeMillis());
        // bb is a decimal timestamp and never empty, so the layout is always fetched.
        if (!TextUtils.isEmpty(StringDecoder.decode(aa)) || !TextUtils.isEmpty(bb)) {
            rootLayout = getNavigatorLayout();
            if (rootLayout != null) {
                // Starts fully transparent so that the fade-in begins from invisible.
                rootLayout.setAlpha(0f);
                // The listener stays attached after reset(), which only hides the layout with GONE
                // instead of detaching it.
                rootLayout.setOnTouchListener(new GLView.OnTouchListener() {
                    @Override
                    public boolean onTouch(GLView v, MotionEvent event) {
                        // 拦截所有触摸事件
                        return true;
                    }
                });
            }
        }
        String ee = "";
        String ff = "";
        AppLog2.info(StringDecoder.decode(ee), new StringBuffer().append(StringDecoder.decode(ff)).append(System.currentTimeMillis()).toString());
    }

    private void addHandView() {
        // Without an application context handView stays null, and startHandAnimation then does
        // nothing.
        if (BaseApplication.getAppContext() != null) {
            GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            handView = new PulseView(host);
            // Centred horizontally and handTopMargin pixels from the top, the same y as the hand
            // image's top edge; a 1080 px wide screen gives x = 540.
            handView.setCenter(screenWidth / 2, handTopMargin);
            if (null != rootLayout) {
                rootLayout.addView(handView, layoutParams);
            }
        }

        try {
            String[] list = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            List<String> strings = new ArrayList<>(list.length + 1);
            for (String s : list) {
                strings.add(s);
            }

            int length = strings.size();
            if (length == 0) {
                return;
            }
            for (int a = 0; a < length; a++) {
                String next = "" + strings.get(a);
                AppLog2.infoDefault(next);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHandImage() {
        String llcac = "";
        String lllac = "";
        AppLog2.verbose(StringDecoder.decode(llcac), StringDecoder.decode(lllac));
        handImage = new GLImageView(host);
        // A fresh bitmap is decoded on each call because reset() recycles the previous one.
        handBitmap = BitmapFactory.decodeResource(host.getApplicationContext().getResources(), R.drawable.white_hand);
        if (handBitmap != null && !handBitmap.isRecycled()) {
            handImage.setImageBitmap(handBitmap);
        }
        GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(
                handWidth,
                handHeight
        );
        // Centres the hand, then shifts it right by handOffset: on a 1080 px screen at 3x density
        // the hand is 231 px wide and the offset is 42 px, so (1080 - 231) / 2 + 42 = 424 + 42 =
        // 466.
        layoutParams.leftMargin = (screenWidth - handWidth) / 2 + handOffset;
        layoutParams.topMargin = handTopMargin;
        if (rootLayout != null) {
            rootLayout.addView(handImage, layoutParams);
        }

        int a = 0;
        for (int i = 0; i <= 3; i++) {
            if (a / 2 == 0) {
                a--;
            } else {
                a++;
            }
        }
    }

    private void startFadeIn() {
        String aa = "";
        String bb = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(StringDecoder.decode(aa)) || !TextUtils.isEmpty(bb)) {
            // Drives alpha from 0 to 1 over 500 ms; the listener reads the field rather than its
            // argument, so the field must not be replaced while the animator runs.
            fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) fadeInAnimator.getAnimatedValue();
                    if (rootLayout != null) {
                        rootLayout.setAlpha(value);
                    }
                }
            });
            fadeInAnimator.start();
        }
        String ee = "";
        String ff = "";
        String gg = "";
        HashSet<String> bbbbb = new HashSet<>();
        bbbbb.add(StringDecoder.decode(ee));
        bbbbb.add(StringDecoder.decode(ff));
        bbbbb.add(StringDecoder.decode(gg));
        if (bbbbb.isEmpty()) {
            return;
        }
        String hh = "";
        bbbbb.add(StringDecoder.decode(hh));
    }

    private void scheduleHide() {
        // Kept in a field so that reset() can remove it if the guide is stopped before the delay
        // ends.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                startFadeOut();
            }
        };
        if (handler != null) {
            // With the 500 ms fade-in, the fully visible hold lasts about 1300 ms before the
            // fade-out starts.
            handler.postDelayed(hideRunnable, 1800);
        }
        String aa = "";
        String bb = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(StringDecoder.decode(aa)) && TextUtils.isEmpty(bb)) {

        }
    }

    private void addTip() {

        String aa = "";
        String bb = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(StringDecoder.decode(aa)) || !TextUtils.isEmpty(bb)) {

            if (host != null) {
                // Inflated without a parent, so the layout params set below decide its placement.
                GLView tipView = host.getInflater().inflate(R.layout.menu_navigator_tip, null);
                GLTextView tipText = (GLTextView) tipView.findViewById(R.id.navigate_tip);
                int screenWidth = PathResolver.getScreenWidth();
                // Text wraps at three quarters of the screen width, for example 810 px on a 1080
                // px screen.
                tipText.setMaxWidth(screenWidth * 3 / 4);
                tipText.setTypeface(FontManager.getInstance().getDefaultTypeface());
                tipView.measure(0, 0);
                GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Placed at bottom centre, tipBottomMargin (136 dp) above the overlay's bottom
                // edge.
                layoutParams.bottomMargin = tipBottomMargin;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                if (rootLayout != null) {
                    rootLayout.addView(tipView, layoutParams);
                }
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    @Override
    public void stop() {
        reset();
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    /**
     * Every step checks for null first, so reset() can run more than once, for example from stop()
     * after the fade-out has already reset.
     */
    private void reset() {
        int a = 0;
        for (int i = 0; i <= 7; i++) {
            if (a / 2 == 0) {
                a--;
            } else {
                a++;
            }
        }
        shown = false;
        if (handView != null) {
            handView.stopAnimation();
        }
        if (handImage != null) {
            // The bitmap is detached from the image view before being recycled below, so the view
            // no longer points at it.
            handImage.setImageBitmap(null);
        }
        if (handBitmap != null) {
            // 回收 Bitmap，释放内存
            handBitmap.recycle();
            handBitmap = null;
        }
        if (rootLayout != null) {
            // Hidden with GONE and alpha restored to 1 while hidden.
            rootLayout.setVisibility(View.GONE);
            rootLayout.setAlpha(1f);
        }
        if (handler != null) {
            // Removes a pending hide so a stopped guide does not start fading out later.
            handler.removeCallbacks(hideRunnable);
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        hideRunnable = null;
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void startFadeOut() {
        String aa = "";
        String bb = "";
        AppLog2.info(StringDecoder.decode(aa), StringDecoder.decode(bb));
        // Animates from 0 to 1 while the listener applies 1 - value, so the alpha falls from 1 to
        // 0 over 500 ms.
        fadeOutAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) fadeOutAnimator.getAnimatedValue();
                if (rootLayout != null) {
                    rootLayout.setAlpha(1 - value);
                }
                // Teardown runs on the frame whose value equals 1f, the animator's end value.
                if (value == 1f) {
                    reset();
                }
            }
        });
        fadeOutAnimator.start();
        BaseApplication.getAppContext();
    }
}
