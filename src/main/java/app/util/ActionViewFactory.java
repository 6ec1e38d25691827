/*
 * Picks a card view holder for a layout spec by comparing its view type first with the icon and
 * text constants and then with two class-based checks, and builds the matching card inside the
 * given parent. An unknown type throws IllegalStateException. An exception in the initial logging
 * step, or an API level below Jelly Bean, makes it return null instead of a view.
 */
package app.util;

import android.os.Build;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ActionViewFactory
{
  public static BaseCard createViewHolder(LayoutSpec layoutInfo, ViewGroup parent)
  {
    BaseCard view;

    try {
      ArrayList<String> list = new ArrayList<>(5);

      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));

      int sz = list.size();

      if (sz == 0) {
        return null;
      }
      else {
        for (int i = 0; i < sz; i++) {
          AppLog2.infoDefault(list.get(i) + "");
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    // The checks below run in order, so a type equal to the ICON value never reaches the
    // class-based checks.
    int viewType = layoutInfo.getViewType();

    if (viewType == ClassUtils.ViewTypes.ICON.getValue()) {
      view = new IconActionView(parent);
    }
    else if (viewType == ClassUtils.ViewTypes.TEXT.getValue()) {
      view = new TextActionView(parent);
    }
    else if (ClassUtils.matchesClass(viewType, ClassUtils.ViewTypeListener.class)) {
      view = new CustomActionView(viewType, parent);
    }
    else if (ClassUtils.matchesClass(viewType, ClassUtils.ViewTypeMarker.class)) {
      view = new SystemActionView(layoutInfo, parent);
    }
    else {
      throw new IllegalStateException(StringLookup.decode("") + viewType);
    }
    // Below Jelly Bean the card has already been built when null is returned, so callers must
    // handle a null result.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return null;
    }

    return view;
  }
}
