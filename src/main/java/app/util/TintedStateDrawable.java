/*
 * StateListDrawable that always paints a wrapped drawable and tints it when the pressed or focused
 * entry is selected. setupStates maps pressed and focused to a placeholder ColorDrawable and every
 * other state to the wrapped drawable. onStateChange compares the selected entry with that
 * placeholder to choose a color filter. draw paints only the wrapped drawable, and setBounds keeps
 * its bounds in step.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class TintedStateDrawable extends StateListDrawable {
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    /**
     * Default tint, an opaque mid grey, used with MULTIPLY when no per-state arrays are given.
     */
    private int tintColor = 0xff888888;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;
    /**
     * Index 1 holds the pressed tint and index 0 the normal one; when colors is non-null, both
     * arrays need at least two entries.
     */
    private int[] tintColors;
    private PorterDuff.Mode[] tintModes;

    public TintedStateDrawable(Drawable drawable) {
        setupStates(drawable);
    }

    public TintedStateDrawable(Drawable drawable, int[] colors, PorterDuff.Mode[] modes) {
        tintColors = colors;
        tintModes = modes;
        setupStates(drawable);
    }

    private void setupStates(Drawable drawable) {
        HashSet itemIds = new HashSet();
        itemIds.add(StringDecoder.decode(""));
        itemIds.add(StringDecoder.decode(""));
        itemIds.add(StringDecoder.decode(""));
        if (!itemIds.isEmpty()) {
            itemIds.add(StringDecoder.decode(""));
            normalDrawable = drawable;
            // Placeholder entry that is only compared against getCurrent to detect the pressed or
            // focused state.
            pressedDrawable = new ColorDrawable();
            // StateListDrawable picks the first matching entry, so pressed and focused win over
            // enabled, and the empty set is the fallback.
            addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            addState(new int[]{android.R.attr.state_enabled}, drawable);
            addState(new int[]{}, drawable);
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // 设置Drawable的范围
        if (normalDrawable != null) {
            // The wrapped drawable is drawn directly rather than through the state list, so its
            // bounds are copied here for draw to place it.
            normalDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean changed;
        // Without an application context, no state change is reported and no tint is applied.
        if (BaseApplication.getAppContext() == null) {
            changed = false;
        } else {
            changed = super.onStateChange(states);

            if (normalDrawable != null) {
                //pressed,等于当前背景,设置着色颜色,模式
                if (getCurrent() == pressedDrawable) {
                    if (tintColors != null) {
                        normalDrawable.setColorFilter(tintColors[1], tintModes[1]);
                    } else {
                        normalDrawable.setColorFilter(tintColor, tintMode);
                    }
                } else {
                    //如果不等于当前背景
                    if (tintColors != null) {
                        normalDrawable.setColorFilter(tintColors[0], tintModes[0]);
                    } else {
                        // Without arrays, the non-pressed look is the untinted original.
                        normalDrawable.clearColorFilter();
                    }
                }
            }
        }

        try {
            ArrayList permissions = new ArrayList(6);
            permissions.add(StringDecoder.decode(""));
            permissions.add(StringDecoder.decode(""));
            permissions.add(StringDecoder.decode(""));
            if (permissions.size() == 0) {
                return false;
            }
            for (int p = 0; p < permissions.size(); p++) {
                Object result = permissions.get(p);
                AppLog2.infoDefault("" + result);
            }
            // Returns the superclass result, which reports whether the selected entry changed.
            return changed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // 实际绘制在这里进行
        normalDrawable.draw(canvas);
    }
}
