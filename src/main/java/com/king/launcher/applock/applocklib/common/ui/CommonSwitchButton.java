package com.king.launcher.applock.applocklib.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * The app lock's on/off switch: it draws its state (a track, green when on, with the knob at that end); a
 * click goes to its click listener, which sets the new state.
 */
public class CommonSwitchButton extends View implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public CommonSwitchButton(Context context) {
        super(context);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (height <= 0 || width <= 0) {
            return;
        }
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = checked ? track.right - radius : track.left + radius;
        canvas.drawCircle(cx, track.centerY(), radius * 0.8f, paint);
    }
}
