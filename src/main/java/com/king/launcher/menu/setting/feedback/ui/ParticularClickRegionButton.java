/*
 * A button that reacts only to touches starting in the middle five sevenths of its width. A down
 * in either outer seventh sets ignoringTouch. The rest of that gesture is then consumed without
 * reaching Button until up or cancel clears the flag. For example, at width 700 a down below x=100
 * or above x=600 is ignored.
 */
package com.king.launcher.menu.setting.feedback.ui;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.sys.launcher.app.BaseApplication;

/**
 * 按钮可能只需要中间部分可点即可的功能布局
 *
 * 即按钮两侧留空白框避免误点击
 *
 */

public class ParticularClickRegionButton extends Button {

    /**
     * Holds across the events of one gesture; set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean ignoringTouch = false;

    public ParticularClickRegionButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Starts at true so ignored gestures are still consumed; returning false on a down would
        // stop the view getting that gesture's later events.
        boolean result = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                double x = event.getX();
                if (x < this.getWidth() / 7.0 || x > this.getWidth() * 6 / 7.0) {
                    ignoringTouch = true;
                    break;
                }

                result = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (ignoringTouch) {
                    ignoringTouch = false;
                    break;
                }
                result = super.onTouchEvent(event);
                break;

            default:
                if (!ignoringTouch) {
                    result = super.onTouchEvent(event);
                }
                break;
        }
        Context context = BaseApplication.getAppContext();
        // Without an app context every touch returns false, whatever was computed above.
        if (context == null) {
            return false;
        } else {
            return result;
        }
    }
}
