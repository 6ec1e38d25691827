/*
 * Draws and handles touches for a splash-screen agreement page on a SplashSurfaceView, extending
 * AgreementPage. The constructor reads sizes and labels from resources, registers a PolicyDialog
 * callback that forwards the result to the surface view, and shows that dialog. setState has to
 * run before the hit tests because it derives the button bounds from the new size, then builds an
 * offscreen bitmap and starts a repeating animation whose updates invalidate the surface view.
 * Touch tests either compare the event with those bounds or map it to a text offset. Closing the
 * policy logs events, sets the power state and enters the main screen.
 */
package app.util;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.view.splash.SplashSurfaceView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PrivacyPolicyView extends AgreementPage implements View.OnClickListener {
    /**
     * Tag for the offset and line log written by handleLinkTouch.
     */
    private static final String TAG = StringDecoder.decrypt("");
    private Paint paint2;
    private String startText, quitText;
    private SpannableString spannableText;
    private StaticLayout textLayout;
    /**
     * Set by setState to half of the new width and height.
     */
    public float viewCenterX = 0, viewCenterY = 0;

    /**
     * Both text widths stay -1 until onExitClick measures them; isExitArea uses quitTextWidth as
     * the width of the quit hit area, and the span bounds are passed to handleLinkTouch.
     */
    private int buttonWidth, buttonHeight, buttonMargin, buttonTop, buttonLeft, startTextWidth = -1, quitTextWidth = -1, startSpanStart, startSpanEnd, quitSpanStart, quitSpanEnd;
    /**
     * textOffsetX and textOffsetY are subtracted from touch coordinates to move them into the text
     * layout's frame.
     */
    private int quitButtonX, textOffsetX, textOffsetY, padding, confirmTextBottom;
    private RectF startButtonRect, quitButtonRect;
    private float descFontSize = 0, buttonFontSize = 0;
    /**
     * Dialog whose result drives the surface view; onLeave dismisses it.
     */
    private PolicyDialog stateSource;
    private SplashSurfaceView surfaceView;


    /**
     * Reads every size as pixels from resources, so the dimensions follow the device density.
     */
    public PrivacyPolicyView(SplashSurfaceView surfaceView, Paint paint, PolicyDialog stateSource) {
        super(surfaceView, paint);

        this.surfaceView = surfaceView;

        descFontSize = resources.getDimension(R.dimen.splash_policy_desc_font);

        buttonMargin = (int) resources.getDimension(R.dimen.splash_button_width_margin);
        buttonHeight = (int) resources.getDimension(R.dimen.splash_confirm_button_height);
        // The button starts one margin from the left; because setState makes its width newWidth -
        // 2 * margin, the same gap is left on the right.
        buttonLeft = buttonMargin;

        // 2 dp converted to pixels for the current display.
        padding = DensityUtils.dpToPx(LauncherApplication.getInstance(), 2);

        confirmTextBottom = (int) this.resources.getDimension(R.dimen.splash_confirm_text_bottom);

        buttonFontSize = resources.getDimension(R.dimen.splash_policy_button_font);
        startText = resources.getString(R.string.start_text);
        quitText = resources.getString(R.string.quit_text);

        this.stateSource = stateSource;
        // true calls onAgreed on the surface view and false calls onDisagreed.
        stateSource.setListener(new PolicyDialog.AgreeCallback() {
            @Override
            public void onAgreeResult(boolean agreed) {
                if (agreed) {
                    surfaceView.onAgreed();
                } else {
                    surfaceView.onDisagreed();
                }
            }
        });
        // Shown only after the listener is set, so a result cannot arrive before there is a
        // callback to receive it.
        stateSource.show();
    }


    /**
     * Needs buttonWidth from setState: Bitmap.createBitmap throws IllegalArgumentException when
     * the width or height is zero or less, for example when newWidth is no more than twice the
     * margin.
     */
    private void persistAgreement() {
        AppLog2.verbose(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.parseColor(StringDecoder.decrypt("")));

        bitmap = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // Twelve control values, given to BezierCurve together with 300.
        float[] control = {0, 0, 0.3f, 0.9f, 0.33f, 1f, 0.35f, 0.75f, 0.95f, 0f, 1f, 0f};
        curve = new BezierCurve(control, 300);

        // Float division, then truncation: a 961 px button gives 480.
        buttonCenterX = (int) (buttonWidth / 2.0f);
        buttonCenterY = (int) (buttonHeight / 2.0f);

        // Runs 0 to 1 over 1000 ms; a repeat count of 5 means six passes, about six seconds in
        // all. Each update stores the value and invalidates the surface view.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(5);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                surfaceView.invalidate();
            }
        });
        animator.start();

        BaseApplication.getAppContext();
    }

    private CustomAlertDialog3 dialog;

    /**
     * Measures both labels with the non-bold button font. Until this runs, quitTextWidth is -1, so
     * the x range in isExitArea is empty and only super.isExitArea can report a hit.
     */
    @Override
    public void onExitClick() {
        paint.setFakeBoldText(false);
        paint.setTextSize(buttonFontSize);
        startTextWidth = (int) paint.measureText(startText);
        quitTextWidth = (int) paint.measureText(quitText);
    }

    @Override
    public void drawPage(Canvas canvas) {
        // Once onLeave sets detached, nothing more is drawn.
        if (detached) {
            return;
        }


    }

    @Override
    public void setState(int state, int newWidth, int newHeight) {
        Set<String> channelList = new HashSet<>();
        channelList.add(StringDecoder.decrypt(""));
        channelList.add(StringDecoder.decrypt(""));
        channelList.add(StringDecoder.decrypt(""));

        // The set holds at least one of the three added strings, so this branch runs on every
        // call.
        if (!channelList.isEmpty()) {
            channelList.add(StringDecoder.decrypt(""));

            viewCenterX = newWidth / 2.0f;
            viewCenterY = newHeight / 2.0f;

            // Example: newWidth 1080 and margin 60 give a 960 px button.
            buttonWidth = newWidth - 2 * buttonMargin;
            // Leaves room for two button rows plus the bottom text above the screenWidth area.
            // Example: 1920 - 1080 - 2*120 - 40 = 560.
            buttonTop = newHeight - screenWidth - 2 * buttonHeight - confirmTextBottom;

            startButtonRect = new RectF(buttonLeft, buttonTop, buttonLeft + buttonWidth, buttonTop + buttonHeight);
            // Placed at the origin with the button's size, matching the coordinates of the
            // offscreen bitmap.
            quitButtonRect = new RectF(0, 0, buttonWidth, buttonHeight);
            // Runs after buttonWidth is known because the bitmap uses it; each call creates a new
            // bitmap and a new animator.
            persistAgreement();
        }

        // The list always has three entries, so the size check never returns early; exceptions are
        // printed and not rethrown.
        try {
            ArrayList<String> list = new ArrayList<>(10);
            list.add(StringDecoder.decrypt(""));
            list.add(StringDecoder.decrypt(""));
            list.add(StringDecoder.decrypt(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean isAgreeArea(MotionEvent event) {
        boolean res = false;
        // A break out of this labelled block skips the hit test and leaves res false.
        check:
        {
            try {
                ArrayList<String> list = new ArrayList<>(7);
                list.add(StringDecoder.decrypt(""));
                list.add(StringDecoder.decrypt(""));
                list.add(StringDecoder.decrypt(""));
                int size = list.size();
                if (size == 0) {
                    break check;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.log("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break check;
            }
            // Bounds are inclusive. With left 60, width 960, top 560 and height 120, (500, 600) is
            // a hit, while (500, 700) is left to super.isAgreeArea.
            res = event.getX() >= buttonLeft && event.getX() <= buttonLeft + buttonWidth && event.getY() >= buttonTop && event.getY() <= buttonTop + buttonHeight ? true : super.isAgreeArea(event);
        }
        AppLog2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        return res;
    }


    @Override
    public boolean isExitArea(MotionEvent event) {
        boolean res;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugLog(StringDecoder.decrypt(""));
            res = false;
        } else {
            // The quit row lies directly under the start button, from buttonTop + buttonHeight to
            // buttonTop + 2 * buttonHeight, and spans quitTextWidth from quitButtonX.
            res = event.getX() >= quitButtonX && event.getX() <= quitButtonX + quitTextWidth && event.getY() >= buttonTop + buttonHeight && event.getY() <= buttonTop + buttonHeight + buttonHeight ? true : super.isExitArea(event);
        }

        Set<String> channelList = new HashSet<>();
        channelList.add(StringDecoder.decrypt(""));
        channelList.add(StringDecoder.decrypt(""));
        channelList.add(StringDecoder.decrypt(""));
        // The set is never empty here, so the method reaches the return of res.
        if (channelList.isEmpty()) {
            return false;
        }
        channelList.add(StringDecoder.decrypt(""));

        return res;
    }

    /**
     * Decoded on every call.
     */
    @Override
    public String getTermUrl() {
        return StringDecoder.decrypt("");
    }

    @Override
    public String getPrivacyUrl() {
        return StringDecoder.decrypt("");
    }

    @Override
    public void onAgreeClick() {
        // Only requests a redraw; the dialog listener calls closePolicy after this.
        view.invalidate();
    }

    @Override
    public void onPageStart() {

        // Passing true makes closePolicy log its extra event.
        closePolicy(true);
    }

    private Bitmap bitmap;
    private int buttonCenterX, buttonCenterY;
    private Canvas canvas;
    private float animatedValue;
    private BezierCurve curve;
    private ValueAnimator animator;

    /**
     * The first event's last argument depends on whether getPageIndex() is 2. Called with true
     * from onPageStart and with false from the dialog's positive button.
     */
    public void closePolicy(boolean isAutomatic) {

        AppLog2.verbose(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        EventReporter4.getInstance().logEvent(true, StringDecoder.decrypt(""), StringDecoder.decrypt(""), getPageIndex() == 2 ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
        LauncherStateManager.getInstance().setPowerState(true);
        if (isAutomatic) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        enterMainScreen();
        AppLog2.error(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Stops drawPage from drawing before the dialog is dismissed.
        detached = true;
        if (stateSource != null) {
            stateSource.dismiss();
        }
    }

    private void startLauncher() {
        Launcher.start(view.getContext());
    }

    @Override
    public void onPageStop() {

        // Dismisses the alert dialog only when it is still showing, then starts Launcher.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        startLauncher();

    }

    @Override
    public boolean isTermArea(MotionEvent event) {

        // Term and privacy hits differ only in the span bounds they pass.
        return handleLinkTouch(event, spannableText, textLayout, startSpanStart, startSpanEnd);
    }

    @Override
    public boolean isPrivacyArea(MotionEvent event) {
        return handleLinkTouch(event, spannableText, textLayout, quitSpanStart, quitSpanEnd);
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // Only the close icon dismisses the dialog and logs an event; every click logs the info
        // line with a timestamp.
        if (v.getId() == R.id.dialog_iv_close) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            EventReporter4.getInstance().logEvent(false, StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        AppLog2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + System.currentTimeMillis());
    }

    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog1, int which) {
            // The dialog is dismissed first for any button; a value other than positive or
            // negative does nothing more.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Positive: dismisses the policy dialog, redraws, closes the policy as
                    // user-driven and logs an event.
                    if (stateSource != null) {
                        stateSource.dismiss();
                    }

                    onAgreeClick();
                    closePolicy(false);

                    EventReporter4.getInstance().logEvent(false, StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));

                    // Negative: logs an event and starts Launcher from the view's context.
                    Launcher.start(view.getContext());
                    break;
            }
        }
    };

        @Override
    public void update() {
        // Does nothing until persistAgreement has created the animator.
        if (null != animator) {
            animator.start();
        }

    }

    @Override
    public void onPageResume() {
        // Skipped when no bitmap exists yet or it has already been recycled.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // Maps the touch point to a text offset and selects the span when it lies within [start, end].
    private boolean handleLinkTouch(MotionEvent event, Spannable spannable, Layout layout, int start, int end) {

        int sumA = 0;
        for (int i = 0; i <= 10; i++) {
            if (sumA / 2 == 0) {
                sumA -= 1;
            } else sumA += 1;
        }
        boolean res = false;

        // With no layout the result is false and the selection is left as it is.
        if (layout != null) {
            int action = event.getAction();
            // Only ACTION_UP and ACTION_DOWN are checked; moves and cancels return false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates. Example: x 150, padding 20,
                // scroll 0 and textOffsetX 30 give 100.
                x -= view.getPaddingLeft();
                y -= view.getPaddingTop();

                x += view.getScrollX();
                y += view.getScrollY();

                x -= textOffsetX;
                y -= textOffsetY;

                // Layout clamps to the nearest line and character offset, so a touch outside the
                // text still maps to an offset.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Both ends of the range are inclusive.
                boolean accessible = off >= start && off <= end;
                Logger7.info(TAG, StringDecoder.decrypt("") + off + StringDecoder.decrypt("") + line + StringDecoder.decrypt("") + start + StringDecoder.decrypt("") + end + StringDecoder.decrypt("") + (accessible));

                if (accessible) {
                    // The selection is changed only on ACTION_DOWN; ACTION_UP inside the range
                    // still returns true.
                    if (action != MotionEvent.ACTION_UP) {
                        // getSpanStart and getSpanEnd take a span object, here the boxed offsets;
                        // a result of -1 fails the check below, and then no selection is set.
                        int spanStart = spannable.getSpanStart(start);
                        int spanEnd = spannable.getSpanEnd(end);
                        if (spanStart >= 0 && spanStart < spannable.length() && spanEnd >= 0 && spanEnd < spannable.length() && spanStart <= spanEnd) {
                            Selection.setSelection(spannable, spannable.getSpanStart(start), spannable.getSpanEnd(end));
                        }
                    }

                    res = true;
                } else {
                    // A touch outside the range clears any selection on the text.
                    Selection.removeSelection(spannable);
                }
            }
        }

        AppLog2.error(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        return res;
    }
}
