/*
 * Draws the splash agreement page: a start circle through SplashCircleDrawer, an underlined terms
 * and privacy row, and an agree line; it also maps touches onto those shapes. onExitClick measures
 * the texts on the shared paint and onSizeChanged places the circle. drawPage then draws the
 * circle and, after a launch delay, the texts, whose positions are computed during drawing. The
 * hit tests read those positions, so termsX, privacyX and textTop stay zero until the texts are
 * first drawn. The inherited agreed flag, set in onPageStart, turns both the circle and the texts
 * into fade-outs timed from nanoTime stamps.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.king.launcher.view.splash.SplashSurfaceView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class SplashStartView extends AgreementPage {
    private Drawable arrowDrawable;
    private int agreeTextWidth;
    private int agreeX;
    private int agreeY;
    /**
     * Zero until the first circle frame after agreement; from then on it holds the nanoTime at
     * which the circle fade-out began.
     */
    private long arrowStartNanos;
    private String startText = null;
    private SplashCircleDrawer cycleView = null;

    private int startTextWidth = -1;
    private int cycleRadius;
    private int cycleWidth = -1;
    private float centerX;
    private float centerY;
    /**
     * Set to half the view width and height in onSizeChanged; drawTexts doubles pivotY back to
     * about the height to place the legal text.
     */
    public float pivotX;
    public float pivotY;
    private boolean isReady;
    /**
     * The nanoTime at which the current text fade started; onPageStart clears it on the first
     * agreement so the fade-out gets a fresh start.
     */
    private long startNanos;
    private boolean pressed;
    private int termsWidth = -1;
    private float textSizeDp = 12.0f;
    private int privacyWidth = -1;
    private int policyTextX;
    private int termsX;
    private int privacyX;
    private int policyWidth = -1;
    private int policyCenterOffset = -1;
    private int textBaseY;


    private int textTop;
    private String termsText, privacyText, separatorText;
    private String agreeText;

    public SplashStartView(SplashSurfaceView splashView, Paint paint) {
        super(splashView, paint);
        this.startText = WeatherManager.getString(R.string.start);
        this.cycleRadius = -1;
        this.arrowStartNanos = 0;
        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
        this.isReady = true;
        this.startNanos = 0;
        this.pressed = false;
        this.agreeTextWidth = -1;
        this.cycleView = new SplashCircleDrawer(splashView.getContext(), super.density);
        SplashCircleDrawer splashCircleDrawer = this.cycleView;
        splashCircleDrawer.setTextSizeRatio(21.0f);
        // The radius is half the circle dimension and the width is the full dimension; isAgreeArea
        // halves the radius again for its hit box.
        this.cycleRadius = (int) (WeatherManager.getDimension(R.dimen.splash_start_cycle_width) / 2.0f);
        this.cycleWidth = (int) WeatherManager.getDimension(R.dimen.splash_start_cycle_width);
        termsText = WeatherManager.getString(R.string.splash_term_service);
        privacyText = WeatherManager.getString(R.string.splash_privacy_policy);
        separatorText = StringLookup.decode("");
        agreeText = WeatherManager.getString(R.string.splash_agree_text);
    }


    @Override
    public void onExitClick() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        paint.setTextSize(density * 21.0f);
        paint.setFakeBoldText(false);
        startTextWidth = (int) paint.measureText(startText);

        // the start text does not fit into the circle, show the arrow icon instead
        if (startTextWidth >= cycleWidth - 10) {
            // For example, with cycleWidth 200, any start label measuring 190 px or more gets the
            // arrow; a shorter label keeps its text.
            Drawable arrow = WeatherManager.getDrawable(R.drawable.ic_startarrow);
            arrowDrawable = arrow;
            if (cycleView != null) {
                cycleView.setIcon(arrow);
            }
        }
        paint.setTextSize(textSizeDp * density);
        paint.setFakeBoldText(false);
        agreeTextWidth = (int) paint.measureText(agreeText);

        paint.setUnderlineText(true);
        privacyWidth = (int) paint.measureText(privacyText);
        termsWidth = (int) paint.measureText(termsText);

        policyWidth = (int) paint.measureText(separatorText);
        policyCenterOffset = policyWidth / 2;

        // The same paint is used for every draw, so the underline is switched off before
        // returning.
        paint.setUnderlineText(false);

        if (cycleView != null) {
            // The label and its width go to the drawer even when an arrow icon was set above.
            cycleView.setText(startText, startTextWidth);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public void drawPage(Canvas canvas) {
        drawCycle(canvas);
        drawTexts(canvas);
    }

    private void drawCycle(Canvas canvas) {
        boolean isKeyEmpty = TextUtils.isEmpty(StringLookup.decode(""));
        if (!isKeyEmpty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (super.view.startTime != 0) {
                float prog = AnimationProgress.computeElapsedFraction(super.view.startTime, 0.0f, 0.8f);
                if (agreed) {
                    // The fade-out start is stamped once, on the first frame after agreement, and
                    // reused after that.
                    if (arrowStartNanos <= 0) {
                        arrowStartNanos = System.nanoTime();
                    }

                    // fade the circle out once the user has agreed
                    prog = 1.0f - AnimationProgress.computeElapsedFraction(arrowStartNanos, 0.0f, 0.4f);
                    // When 1 minus the fraction is exactly 0, the circle is skipped; a fraction of
                    // 0.25 draws it with 0.75 as both the first and third argument.
                    if (prog != 0.0f) {
                        cycleView.setAnimationState(prog, AnimationState.HOLD, prog);
                        cycleView.draw(canvas, paint);
                    }
                } else {
                    cycleView.setAnimationState(prog, AnimationState.HOLD, prog);
                    cycleView.draw(canvas, paint);

                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void drawTexts(Canvas canvas) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        long mCurrentTime = System.nanoTime();
        long leftTime = (mCurrentTime - view.launchTime);

        // the legal texts only appear after the launch delay has passed
        draw:
        if (!(Math.signum(leftTime - 3.6999997E9f) < 0.0f) && isReady) {
            if (startNanos <= 0) {
                startNanos = System.nanoTime();
            }

            if (agreed) {
                float prog = AnimationProgress.computeElapsedFraction(startNanos, 0.0f, 0.4f);
                // Alpha falls linearly from 76 to 0; a fraction of 0.5 gives (int) 38.25, which is
                // 38.
                paint.setAlpha((int) (76.5f - prog * 76.5f));
                // At the end of the fade-out, the break skips layout and drawing for this frame.
                if (prog == 1.0f) {
                    isReady = true;
                    break draw;
                }
            } else {
                float prog = AnimationProgress.computeElapsedFraction(startNanos, 0.0f, 0.8f);
                // Alpha fades in from 0 toward 76; a fraction of 0.5 gives 38.
                paint.setAlpha((int) (prog * 76.5f));
            }
            // For example, with height 1920, density 2 and screenWidth 100, textTop = 1920 - 33 -
            // 24 - 100 = 1763 and textBaseY = 1787.
            textTop = (int) (((2.0f * pivotY) - (density * 16.5f)) - (this.textSizeDp * density) - super.screenWidth);

            textBaseY = (int) (textTop + (this.textSizeDp * density));

            // Centers terms, separator and privacy as one row with a half-separator gap on each
            // side of the separator. With canvas 1080, terms 200, separator 20, privacy 240 and
            // offset 10, termsX is 300, policyTextX 510 and privacyX 540. The row ends at 780,
            // leaving equal 300 px margins.
            termsX = ((canvas.getWidth() - termsWidth - policyWidth - privacyWidth) - policyCenterOffset * 2) / 2;
            policyTextX = termsX + termsWidth + policyCenterOffset;
            privacyX = policyTextX + policyWidth + policyCenterOffset;

            agreeX = (canvas.getWidth() - agreeTextWidth) / 2;
            // The agree line sits one text height plus 8 dp above textTop; the drawText call below
            // adds one text height back to get its baseline.
            agreeY = textTop - (int) (this.textSizeDp * density) - (int) (8.0f * density);

            paint.setUnderlineText(true);
            paint.setFakeBoldText(false);
            paint.setTextSize(this.textSizeDp * density);


            canvas.drawText(termsText, termsX, textBaseY, paint);
            canvas.drawText(privacyText, privacyX, textBaseY, paint);

            paint.setUnderlineText(false);
            canvas.drawText(separatorText, policyTextX, textBaseY, paint);

            canvas.drawText(agreeText, agreeX, agreeY + (this.textSizeDp * density), paint);

            paint.setUnderlineText(false);
        }


        String str = StringLookup.decode("");
        int totalStrLength = str.length();
        StringBuilder utilStr = new StringBuilder(str + StringLookup.decode(""));

        for (int pos = totalStrLength - 1; pos >= 0; --pos) {
            utilStr.append(str.charAt(pos));
        }
        utilStr.toString().isEmpty();

    }

    /**
     * Only ends the drawer's expand and collapse animation; nothing is stored here.
     */
    private void persistAgreement() {
        if (this.cycleView != null) {
            this.cycleView.endExpandAndCollapse();
        }
    }

    @Override
    public void onSizeChanged(int format, int width, int height) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        centerX = width / 2.0f;
        // 0.59h + 0.41h/2 equals 0.795h, less 30 dp; for example, height 2000 at density 3 gives
        // 1590 - 90 = 1500.
        centerY = ((((float) height) * 0.59f) + ((((float) height) * 0.41000003f) / 2.0f)) - (density * 30.0f);
        float halfWidth = centerX;
        pivotX = halfWidth;
        // height / 2 is integer division, so an odd height of 1921 gives 960.
        float halfHeight = height / 2;
        pivotY = halfHeight;
        if (cycleView != null) {
            cycleView.setCenterX(halfWidth);
            cycleView.setCenterY(centerY);
        }
        if (arrowDrawable != null) {
            Drawable drawable = arrowDrawable;
            // Centers the arrow on the circle at its intrinsic size. arrowDrawable is set only in
            // onExitClick, so these bounds are applied only if onExitClick ran first.
            drawable.setBounds((int) (centerX - (drawable.getIntrinsicWidth() / 2)), (int) (centerY - (arrowDrawable.getIntrinsicHeight() / 2)), (int) (centerX + (arrowDrawable.getIntrinsicWidth() / 2)), (int) (centerY + (arrowDrawable.getIntrinsicHeight() / 2)));
        }
    }

    @Override
    public void onPageResume() {
        // Drops both references; onExitClick, onSizeChanged, onPrivacyClick and onAgreeClick check
        // cycleView for null before using it.
        this.cycleView = null;
        this.arrowDrawable = null;
    }

    @Override
    public boolean isAgreeArea(MotionEvent motionEvent) {
        boolean hit;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // A square hit box reaching cycleRadius / 2 each way, which is a quarter of the circle
        // width. For example, width 200 gives radius 100 and a box of 50 px around the center.
        // Touches outside it go to the base page.
        if (x >= centerX - ((float) (cycleRadius / 2)) && x <= centerX + ((float) (cycleRadius / 2)) && y >= centerY - ((float) (cycleRadius / 2)) && y <= centerY + ((float) (cycleRadius / 2))) {
            hit = true;
        } else {
            hit = super.isAgreeArea(motionEvent);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return hit;
    }

    @Override
    public boolean isTermArea(MotionEvent motionEvent) {
        boolean hit;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            hit = false;
        } else {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // The hit box spans the terms width and reaches from 8 dp above textTop to 8 dp below
            // textTop plus one text height. These positions come from the last drawTexts, so they
            // are zero before the texts are first drawn.
            if (x >= ((float) termsX) && x <= ((float) (termsX + termsWidth)) && y >= ((float) textTop) - (density * 8.0f) && y <= (((float) this.textTop) + (this.textSizeDp * density) + (density * 8.0f))) {
                hit = true;
            } else {
                hit = super.isTermArea(motionEvent);
            }

        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return hit;
    }

    @Override
    public boolean isPrivacyArea(MotionEvent motionEvent) {
        boolean hit;
        boolean isEmpty = TextUtils.isEmpty(StringLookup.decode(""));
        if (isEmpty && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            hit = false;
        } else {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (x >= ((float) privacyX) && x <= ((float) (privacyX + privacyWidth)) && y >= ((float) textTop) - (density * 8.0f) && y <= (((float) this.textTop) + (this.textSizeDp * density) + (density * 8.0f))) {
                hit = true;
            } else {
                hit = super.isPrivacyArea(motionEvent);
            }

        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return hit;
    }

    @Override
    public String getTermUrl() {
        return StringLookup.decode("");
    }

    @Override
    public String getPrivacyUrl() {
        return StringLookup.decode("");
    }

    @Override
    public void onPrivacyClick() {
        click:
        {
            // An exception while logging jumps past the activation, redraw and reporting steps
            // below.
            try {
                ArrayList<String> logLines = new ArrayList<>(4);
                logLines.add(StringLookup.decode(""));
                logLines.add(StringLookup.decode(""));
                logLines.add(StringLookup.decode(""));

                if (logLines.isEmpty()) {
                    break click;
                }
                for (String line : logLines) {
                    AppLog2.infoDefault("" + line);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break click;
            }


            if (cycleView != null) {
                // Requests the active state that onAgreeClick checks before it finishes the
                // animation.
                cycleView.setActive(true);
            }

            super.view.invalidate();
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(System.nanoTime()), StringLookup.decode(""), StringLookup.decode(""));

            if (cycleView != null) {
                cycleView.startExpandAnimation();
            }
            LauncherStateManager.getInstance().applyPowerState(true, false);
        }
        HashSet<String> tags = new HashSet<>(5);

        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));

        if (!tags.isEmpty()) {
            tags.add(StringLookup.decode(""));
        }
    }

    @Override
    public void onAgreeClick() {
        // Does nothing until the drawer reports active, which onPrivacyClick requests; a tap
        // before that is ignored.
        if (cycleView != null && cycleView.isActive()) {
            persistAgreement();
            super.view.invalidate();
        }
    }

    @Override
    public void onPageStart() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        EventReporter4.getInstance().logEvent(true, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(getPageIndex() == 2 ? "" : ""));
        // startNanos is cleared only on the switch into agreed, so drawTexts restamps it and runs
        // the fade-out from the first frame after that. Repeated calls keep the running stamp.
        if (!agreed) {
            startNanos = 0;
        }
        agreed = true;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Leaving the page also reports the start event and marks the page agreed, after the base
        // page's own leave handling.
        onPageStart();
    }
}
