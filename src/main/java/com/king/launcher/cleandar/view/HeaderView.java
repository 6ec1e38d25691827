package com.king.launcher.cleandar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The calendar's title row: the month in the middle, a button either side to go back or forward a month.
 */
public final class HeaderView extends LinearLayout {
    private final ImageView leftButton;
    private final TextView dateView;
    private final ImageView rightButton;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        rightButton = new ImageView(context);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public HeaderView setDate(String date) {
        dateView.setText(date);
        return this;
    }

    public HeaderView setLeftButtonImage(int resId) {
        leftButton.setImageResource(resId);
        return this;
    }

    public HeaderView setRightButtonImage(int resId) {
        rightButton.setImageResource(resId);
        return this;
    }

    public HeaderView setLeftButtonListener(final LeftButtonListener listener) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public HeaderView setRightButtonListener(final RightButtonListener listener) {
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public interface LeftButtonListener {
        void onClick(View v);
    }

    public interface RightButtonListener {
        void onClick(View v);
    }
}
