/*
 * Shows a white rounded bubble above an anchor view inside a CellLayout, with a close view, an
 * icon slot, a single-line label, an arrow and a triangle pointer. onPoints stores the parent's
 * screen position and onPointsRange stores the anchor's position and width, then calls
 * layoutBubble. layoutBubble builds the child views on its first call only. On every call it
 * places the triangle under the anchor's center and sets the bubble's own cell position from
 * computeOffset. onText fills the label once the views exist.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.king.launcher.CellLayout;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

public class BubbleView extends AbstractGLWidget implements GLView.OnClickListener {
    public static final String TAG = StringDecoder.decode("");
    private int bubbleWidth;
    private int anchorWidth;
    /**
     * Set on the first layoutBubble call so the children are created only once; later calls find
     * them by tag and only reposition them.
     */
    private boolean viewsAdded = false;
    /**
     * Anchor screen position set by onPointsRange; subtracting parentPos turns it into coordinates
     * inside the parent.
     */
    private int[] anchorPos;
    private int[] parentPos;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initArrays();
    }

    private void initArrays() {
        anchorPos = new int[2];
        parentPos = new int[2];
    }

    private void layoutBubble() {

        int i = 0;
        for (int n = 0; n <= 2; ++n) {
            if (i / 2 == 0) {
                --i;
            } else {
                ++i;
            }
        }

        if (!viewsAdded) {
            viewsAdded = true;

            GLView contentBg = new GLView(getContext());
            GradientDrawable contentBgDrawable = new GradientDrawable();
            contentBgDrawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 17.0F));
            contentBgDrawable.setColor(Color.WHITE);
            contentBg.setBackground(contentBgDrawable);
            // The content rectangle fills the width, starts 10dp down and is 34dp tall, so it ends
            // at 44dp, where the triangle begins.
            GLRelativeLayout.LayoutParams params1 = new GLRelativeLayout.LayoutParams(-1, DensityUtils.dpToPx(getContext(), 34.0F));
            params1.topMargin = DensityUtils.dpToPx(getContext(), 10.0F);
            addView(contentBg, params1);

            GLView close = new GLView(getContext());
            close.setTag(StringDecoder.decode(""));
            close.setBackgroundResource(R.drawable.bubble_close);
            addView(close, new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 18.0F), DensityUtils.dpToPx(getContext(), 18.0F)));

            GLView appIcon = new GLView(getContext());
            appIcon.setId(-1);
            GLRelativeLayout.LayoutParams params3 = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 32.0F), DensityUtils.dpToPx(getContext(), 30.0F));
            params3.topMargin = DensityUtils.dpToPx(getContext(), 14.0F);
            params3.leftMargin = DensityUtils.dpToPx(getContext(), 6.0F);
            addView(appIcon, params3);

            GLView arrowImage = new GLView(getContext());
            arrowImage.setId(-1);
            arrowImage.setTag(StringDecoder.decode(""));
            arrowImage.setBackgroundResource(R.drawable.bubble_arrow);
            GLRelativeLayout.LayoutParams params4 = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 5.0F), DensityUtils.dpToPx(getContext(), 10.0F));
            params4.rightMargin = DensityUtils.dpToPx(getContext(), 10.0F);
            params4.addRule(11);
            params4.topMargin = DensityUtils.dpToPx(getContext(), 22.0F);
            addView(arrowImage, params4);

            GLTextView appName = new GLTextView(getContext());
            appName.setId(-1);
            appName.setTag(StringDecoder.decode(""));
            appName.setTextColor(0xff333333);
            appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.icon_bubble_text_size));
            appName.setSingleLine();
            appName.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode("")));
            GLRelativeLayout.LayoutParams params6 = new GLRelativeLayout.LayoutParams(-1, -1);
            params6.topMargin = DensityUtils.dpToPx(getContext(), 10.0F);
            params6.bottomMargin = DensityUtils.dpToPx(getContext(), 8.0F);
            params6.leftMargin = DensityUtils.dpToPx(getContext(), 40.0F);
            params6.rightMargin = DensityUtils.dpToPx(getContext(), 15.0F);
            appName.setGravity(Gravity.CENTER_VERTICAL);
            addView(appName, params6);

            GLView triangle = new GLView(getContext());
            triangle.setTag(StringDecoder.decode(""));
            triangle.setBackgroundResource(R.drawable.bubble_triangle);
            addView(triangle);
        }


        // The 10dp-wide triangle is moved left by half its width (5dp) so its center sits over the
        // anchor's center. That center depends on how computeOffset aligned the bubble:
        // left-aligned, right-aligned or centered.
        GLView triangle = findViewWithTag(StringDecoder.decode(""));
        GLRelativeLayout.LayoutParams triangleParams = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 10.0F), DensityUtils.dpToPx(getContext(), 8.0F));
        // 44dp plus the triangle's 8dp height equals the 52dp bubble height, so the triangle fills
        // the bottom of the bubble.
        triangleParams.topMargin = DensityUtils.dpToPx(getContext(), 44.0F);
        if (isOnLeft()) {
            triangleParams.leftMargin = anchorWidth / 2 - DensityUtils.dpToPx(getContext(), 5.0F);
        } else if (isOffRight()) {
            triangleParams.leftMargin = getBubbleWidth() - anchorWidth / 2 - DensityUtils.dpToPx(getContext(), 5.0F);
        } else {
            triangleParams.leftMargin = getBubbleWidth() / 2 - DensityUtils.dpToPx(getContext(), 5.0F);
        }
        triangle.setLayoutParams(triangleParams);

        // The bubble is sized from the anchor width, and the pixel offsets from computeOffset go
        // into the cell fields of CellLayout.LayoutParams.
        CellLayout.LayoutParams bubbleParams = new CellLayout.LayoutParams(new GLViewGroup.LayoutParams(getBubbleWidth(), getBubbleHeight()));
        int[] pos = computeOffset();
        bubbleParams.setCellX(pos[0]);
        bubbleParams.setCellY(pos[1]);
        setLayoutParams(bubbleParams);

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {}
    }

    @Override
    public void onText(String text) {
        // The lookup finds nothing before layoutBubble has created the views, so text set earlier
        // is dropped.
        GLTextView appName = (GLTextView) findViewWithTag(StringDecoder.decode(""));
        if (appName != null)
            appName.setText(text);
    }

    /**
     * Gives the bubble's top-left relative to the parent so that the bubble ends just above the
     * anchor. For example, with anchor x 300, parent x 0, anchor width 100 and bubble width 200,
     * the centered case gives 300 - 0 - (200 - 100) / 2 = 250, so both centers are at 350.
     */
    public int[] computeOffset() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int[] pos = new int[2];
        if (isOnLeft()) {
            pos[0] = anchorPos[0] - parentPos[0];
            pos[1] = anchorPos[1] - parentPos[1] - getBubbleHeight();
        } else if (isOffRight()) {
            pos[0] = anchorPos[0] - parentPos[0] - (getBubbleWidth() - anchorWidth);
            pos[1] = anchorPos[1] - parentPos[1] - getBubbleHeight();
        } else {
            pos[0] = anchorPos[0] - parentPos[0] - (getBubbleWidth() - anchorWidth) / 2;
            pos[1] = anchorPos[1] - parentPos[1] - getBubbleHeight();
        }
        //adjust top
        pos[1] += DensityUtils.dpToPx(getContext(), 10.0F);
        return Build.VERSION.SDK_INT < 16 ? null : pos;
    }

    @Override
    public void onPointsRange(int[] points, int anchorWidth, int bubbleWidth) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (points != null && points.length == 2) {
                anchorPos[0] = points[0];
                anchorPos[1] = points[1];
            }
            this.bubbleWidth = bubbleWidth;
            this.anchorWidth = anchorWidth;
            layoutBubble();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPoints(int[] points) {
        if (points != null && points.length == 2) {
            parentPos[0] = points[0];
            parentPos[1] = points[1];
        }
    }

    private boolean isOnLeft() {
        // True when the anchor's x lies within one anchor width of the screen's left edge; the
        // bubble is then left-aligned with the anchor instead of centered.
        return anchorPos[0] < anchorWidth;
    }

    private boolean isOffRight() {
        // Checked only after isOnLeft fails; when a bubble starting at the anchor's x would pass
        // the screen width, the bubble's right edge is aligned with the anchor's right edge.
        return anchorPos[0] + getBubbleWidth() > getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getBubbleWidth() {
        // The scale is read as a float dimen; anchor width 100 px with scale 2.0 gives 200 px, and
        // the cast truncates any fraction.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.icon_bubble_width_scale, typedValue, true);
        float widthScale = typedValue.getFloat();
        return (int) (anchorWidth * widthScale);
    }

    private int getBubbleHeight() {
        return DensityUtils.dpToPx(getContext(), 52.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and forces the exact computed bubble width and the 52dp
        // height.
        super.onMeasure(GLView.MeasureSpec.makeMeasureSpec(getBubbleWidth(), GLView.MeasureSpec.EXACTLY),
                GLView.MeasureSpec.makeMeasureSpec(getBubbleHeight(), GLView.MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(GLView v) {

    }
}
