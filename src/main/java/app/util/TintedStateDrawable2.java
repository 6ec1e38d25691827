/*
 * Draws an icon that is tinted while the drawable is in the selected state. The state list holds
 * an empty ColorDrawable for the selected state and the icon for every other state, but draw and
 * the intrinsic sizes always go to the icon. The state list therefore only decides which color
 * filter onStateChange applies to the icon. Without tint arrays, the selected state uses tintColor
 * with SRC_IN and other states clear the filter.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class TintedStateDrawable2 extends StateListDrawable {
  private Drawable originalDrawable;
  private Drawable selectedDrawable;
  private int tintColor = 0xff888888;
  /**
   * SRC_IN keeps the icon's alpha and replaces its colors with the tint color.
   */
  private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
  /**
   * When set, index 0 holds the tint for the unselected state and index 1 the tint for the
   * selected state, each paired with the mode at the same index in tintModes.
   */
  private int[] tintColors;
  private PorterDuff.Mode[] tintModes;

  public TintedStateDrawable2(Drawable originalDrawable, int tintColor) {
    this.tintColor = tintColor;
    initStates(originalDrawable);
  }

  private void initStates(Drawable icon) {
    boolean isInited = false;

    try {
      ArrayList<String> strList = new ArrayList<>(8);
      strList.add(StringDecoder.decode(""));
      strList.add(StringDecoder.decode(""));
      strList.add(StringDecoder.decode(""));

      isInited = strList.size() != 0;
      for (int i = 0, n = strList.size(); i < n; ++i) {
        AppLog2.infoDefault(new StringBuffer().append("").append(strList.get(i)).toString());
      }
    }
    catch (Exception e) {
      isInited = false;
      e.printStackTrace();
    }

    if (isInited) {
      originalDrawable = icon;

      selectedDrawable = new ColorDrawable();

      // The selected state is added first, because the empty state set added next matches every
      // state and would otherwise always win.
      addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
      addState(new int[] { }, icon);
    }
    AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    // The icon is drawn directly rather than through the state list, so it needs the same bounds
    // as the state list.
    if (originalDrawable != null) originalDrawable.setBounds(left, top, right, bottom);
  }

  @Override protected boolean onStateChange(int[] stateSet) {
    boolean changed = false;

    HashSet<String> tt = new HashSet<>();
    tt.add(StringDecoder.decode(""));
    tt.add(StringDecoder.decode(""));
    tt.add(StringDecoder.decode(""));
    if (!tt.isEmpty()) {
      tt.add(StringDecoder.decode(""));

      changed = super.onStateChange(stateSet);
      if (originalDrawable != null) {
        // getCurrent() is the selected placeholder only when the new state set contains
        // state_selected.
        if (getCurrent() == selectedDrawable) {
          if (tintColors != null) {
            originalDrawable.setColorFilter(tintColors[1], tintModes[1]);
          }
          else {
            originalDrawable.setColorFilter(tintColor, tintMode);
          }
        }
        else {
          if (tintColors != null) {
            originalDrawable.setColorFilter(tintColors[0], tintModes[0]);
          }
          else {
            originalDrawable.clearColorFilter();
          }
        }
      }
    }

    // With no app context, false is returned even though the color filter above has already been
    // changed.
    if (BaseApplication.getAppContext() == null)
    {
      AppLog2.warnDefault(StringDecoder.decode(""));
      return false;
    }

    return changed;
  }

  @Override public void draw(Canvas canvas) {
    originalDrawable.draw(canvas);
  }

  @Override public int getIntrinsicHeight() {
    return originalDrawable.getIntrinsicHeight();
  }

  @Override public int getIntrinsicWidth() {
    return originalDrawable.getIntrinsicWidth();
  }
}
