/*
 * Defines a shortcut that opens GestureSettingActivity when attached. It passes keys read from
 * AppConfig4 and logs the launch through EventReporter4. initExtras separately fills the inherited
 * extras Bundle from LauncherCore's resources. The remaining overrides supply the icon, title,
 * label and constant key to BaseShortcutInfo.
 */
package com.king.launcher.customitem;

import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.EventReporter4;
import app.util.GestureSettingActivity;
import app.util.IconCache;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

public class GestureSettingShortcutInfo extends BaseShortcutInfo {

  public static final String shortcutKey = StringLookup.decode("");
  public static final String launchExtra = StringLookup.decode("");

  @Override
  public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
    return createView(context, iconCache, parent, this);
  }

  /**
   * Nothing launches unless the application context exists and the given context is a Launcher.
   * Any other context falls through without a launch or a log.
   */
  @Override
  public void onAttach(Context context) {
    Context appContext = BaseApplication.getAppContext();
    if (appContext == null) {
      AppLog2.warnDefault(StringLookup.decode(""));
    } else {
      if (context instanceof Launcher) {
        // kept in the inherited intent field
        intent = new Intent(context, GestureSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both AppConfig4 keys go into the intent alongside the fixed value 1, and that same 1 is
        // the value logged in the event below.
        intent.putExtra(StringLookup.decode(""), AppConfig4.getInstance().getPrimaryKey());
        intent.putExtra(StringLookup.decode(""), AppConfig4.getInstance().getSecondaryKey());
        intent.putExtra(StringLookup.decode(""), 1);
        context.startActivity(intent);
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(1));
      }
    }
    int counter = 0;
    for (int i = 0; i <= 2; i++) {
      if (counter / 2 == 0) {
        counter--;
      } else {
        counter++;
      }
    }
  }

  @Override
  public String getLabel() {
    return StringLookup.decode("");
  }

  /**
   * Builds a new Bundle on each call, replacing any earlier one, with an int 16 and the toolbox
   * string. The strings come from LauncherCore's context, not a caller's, so that context must be
   * available before this is called.
   */
  @Override
  public void initExtras() {
    Resources resources = LauncherCore.getInstance().getContext().getResources();

    extras = new Bundle();
    extras.putInt(StringLookup.decode(""), 16);
    extras.putString(StringLookup.decode(""), resources.getString(R.string.toolbox));
  }

  @Override
  public Drawable createDrawable(Context context, IconCache iconCache) {
    return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.gesture_setting) : null;
  }

  @Override
  public String getTitle(Context context) {
    return context.getResources().getString(R.string.mn_gesture);
  }

  @Override
  public String getKey2() {
    return shortcutKey;
  }

}
