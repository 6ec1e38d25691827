package app.util;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLScrollView;

/**
 * View helpers of the dialogs and panels: the highlighted (selected) state of a button, the
 * press-down scale of a button, and small layout settings of the GL panels.
 */
public class ViewUtils {

    /** Marks the view as the highlighted one: its selected state shows the highlight. */
    public static void setHighlighted(View view, boolean highlighted) {
        view.setSelected(highlighted);
    }

    public static void setViewClickable(View view, boolean highlighted) {
        setHighlighted(view, highlighted);
    }

    public static void setActive(View view, boolean highlighted) {
        setHighlighted(view, highlighted);
    }

    public static void setEnabled(View view, boolean highlighted) {
        setHighlighted(view, highlighted);
    }

    public static void setViewEnabled(View view, boolean highlighted) {
        setHighlighted(view, highlighted);
    }

    public static void setViewFlag(View view, boolean highlighted) {
        setHighlighted(view, highlighted);
    }

    public static void setViewChecked(View view, boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
    }

    /** The view shrinks to pressedScale while held and goes back to normalScale on release. */
    public static void scaleView(View view, final float normalScale, final float pressedScale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float scale = pressScale(event, v.getScaleX(), normalScale, pressedScale);
                v.setScaleX(scale);
                v.setScaleY(scale);
                return false;
            }
        });
    }

    public static void setScale(View view, float normalScale, float pressedScale) {
        scaleView(view, normalScale, pressedScale);
    }

    public static void applyPressScale(GLView view, final float normalScale, final float pressedScale) {
        view.setOnTouchListener(new GLView.OnTouchListener() {
            @Override
            public boolean onTouch(GLView v, MotionEvent event) {
                float scale = pressScale(event, v.getScaleX(), normalScale, pressedScale);
                v.setScaleX(scale);
                v.setScaleY(scale);
                return false;
            }
        });
    }

    private static float pressScale(MotionEvent event, float current, float normalScale, float pressedScale) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return pressedScale;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return normalScale;
            default:
                return current;
        }
    }

    public static void setViewVisibility(GLView view, int visibility) {
        view.setVisibility(visibility);
    }

    public static boolean isShown(View view) {
        return view.isShown();
    }

    /** Keeps the panel's content above the bottom inset. */
    public static void setBottomOffset(GLView view, int bottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    /** Panels scroll without the over-scroll glow. */
    public static void applyScrollStyle(GLScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static float toPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Keeps the panel's content below the top inset. */
    public static void setTopOffset(GLView view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
