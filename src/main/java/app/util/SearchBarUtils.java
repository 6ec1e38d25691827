/*
 * Builds launcher icon drawables sized to R.dimen.app_icon_size and picks the search bar hint
 * text. The hint depends on whether EventDispatcher3 currently has a delegate.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

public final class SearchBarUtils {


  /**
   * Bitmap filtering is enabled and the bounds are set to the icon dimension, so the drawable is
   * drawn at icon size whatever the bitmap's own size.
   */
  public static IconDrawable createIconDrawable(Bitmap icon) {
    FilterableBitmap filterableBitmap = new FilterableBitmap(icon);
    IconDrawable iconDrawable = new IconDrawable(filterableBitmap);
    filterableBitmap.setFilterBitmap(true);
    setIconBounds(iconDrawable);
    return iconDrawable;
  }

  static void setIconBounds(Drawable icon) {
    LauncherHelper2 launcherHelper = LauncherHelper2.getInstance();
    Context context = launcherHelper.getContext();
    // getDimension returns pixels as a float, and the cast truncates, so 47.9 becomes 47.
    int iconSize = (int) context.getResources().getDimension(R.dimen.app_icon_size);
    icon.setBounds(0, 0, iconSize, iconSize);
  }

  static public String getSearchTips() {
    String tips = null;
    Context appContext = BaseApplication.getAppContext();
    // tips stays null, and is returned as null, only when the app context exists but reports no
    // package name.
    if (appContext == null || appContext.getPackageName() != null) {
      AppLauncher4 launcherHelper = AppLauncher4.getInstance();
      Context context = launcherHelper.getAppContext();
      // With no AppLauncher4 context the result is an empty string rather than null.
      if (context != null) {

        boolean hasDelegate = false;
        if (EventDispatcher3.getInstance().hasDelegate()) {
          hasDelegate = true;

        }

        // Uses the persistent tips string while a delegate is present and the regular search tips
        // otherwise.
        if (hasDelegate) {
          tips = context.getResources().getString(R.string.search_bar_tips_persistent);
        } else {
          tips = context.getResources().getString(R.string.search_search_tips);

        }
      } else {
        tips = "";
      }
    }
    return tips;

  }
}
