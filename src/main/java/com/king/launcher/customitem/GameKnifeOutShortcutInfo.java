/*
 * Defines a launcher shortcut for a light game. When attached, it asks AllAppsDropHelper to add an
 * app to the launcher's workspace and reports an event through EventReporter4. The other overrides
 * supply the h5_game icon, a title resource and a constant key to BaseShortcutInfo.
 */
package com.king.launcher.customitem;

import app.util.AllAppsDropHelper;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.EventReporter4;
import app.util.IconCache;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.ArrayList;

public class GameKnifeOutShortcutInfo extends BaseShortcutInfo {

  public static final String shortcutKey = StringLookup.decode("");

  /**
   * The inherited priority field is set to 15 for this item.
   */
  public GameKnifeOutShortcutInfo() {
    priority = 15;
  }

  @Override
  public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
    return createView(context, iconCache, parent, this);
  }

  @Override
  public void onAttach(Context context) {
    // The loop adds entries for i = 0, 2 and 4, so the list always holds three strings. As a
    // result, the launcher branch runs whenever a Launcher callback exists.
    ArrayList<String> mDropApps = new ArrayList<String>(5);
    for (int i = 0; i < 5; i += 2) {
      mDropApps.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
    }
    if (!mDropApps.isEmpty()) {
      Launcher launcher = LauncherCore.getInstance().getCallback();
      if (null != launcher) {
        AllAppsDropHelper.addAppToWorkspace(launcher, "");
        // The event's last value depends on whether the launcher has a folder open when onAttach
        // runs.
        String logWithX = StringLookup.decode(launcher.isFolderOpen() ? "" : "");
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), logWithX);
      }
    }
    AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
  }

  @Override
  public String getLabel() {
    return StringLookup.decode("");
  }

  @Override
  public Drawable createDrawable(Context context, IconCache iconCache) {
    return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.h5_game) : null;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.all_apps_light_games_knife_out);
  }

  @Override
  public String getKey2() {
    return shortcutKey;
  }

}
