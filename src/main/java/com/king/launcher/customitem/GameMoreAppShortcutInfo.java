/*
 * Describes a more-games shortcut whose attach step only writes a log line through Logger7 and
 * starts nothing. Its label comes from ComponentOrder.moreAppsLabel, its icon from IconCache, and
 * its title from the game_more_games string resource.
 */
package com.king.launcher.customitem;

import app.util.BaseShortcutInfo;
import app.util.ComponentOrder;
import app.util.IconCache;
import app.util.Logger7;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

public class GameMoreAppShortcutInfo extends BaseShortcutInfo {

  public static final String shortcutKey = StringLookup.decode("");
  public static final String launchExtra = StringLookup.decode("");

  @Override
  public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
    return createView(context, iconCache, parent, this);
  }

  @Override
  public void onAttach(Context context) {
    Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
  }

  @Override
  public String getLabel() {
    // The label is read from ComponentOrder instead of being decoded here, so both places refer to
    // one value.
    return ComponentOrder.moreAppsLabel;
  }

  @Override
  public Drawable createDrawable(Context context, IconCache iconCache) {
    // Returns null when no IconCache is supplied.
    return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.icon_gamefolder_moreapp) : null;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.game_more_games);
  }

  @Override
  public String getKey2() {
    return shortcutKey;
  }

}
