/*
 * Defines a launcher shortcut that opens GameCenterActivity for a result when it is attached. It
 * fills in the BaseShortcutInfo hooks: inflateView passes itself to the inherited createView,
 * createDrawable loads the game_center3 icon through IconCache, getTitle reads a string resource,
 * and getKey2 returns the class's constant key.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.GameCenterActivity;
import app.util.IconCache;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

import java.util.HashSet;

public class GameCenterShortcutInfo extends BaseShortcutInfo {

  /**
   * Because the constructor is protected, only this package or subclasses can create instances.
   * Each instance starts with the same fixed package name.
   */
  protected GameCenterShortcutInfo() {
    packageName = StringLookup.decode("");
  }

  public static final String shortcutKey = StringLookup.decode("");
  public static final String launchExtra = StringLookup.decode("");

  @Override
  public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
    return createView(context, iconCache, parent, this);
  }

  /**
   * The activity starts only when LauncherCore holds a Launcher callback. Request code 18 lets
   * that Launcher recognise the result when it comes back.
   */
  @Override
  public void onAttach(Context context) {
    AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    Launcher launcher = LauncherCore.getInstance().getCallback();
    if (null != launcher) {
      Intent game = new Intent(launcher, GameCenterActivity.class);
      game.putExtra(StringLookup.decode(""), launchExtra);
      launcher.startActivityForResult(game, 18);
    }
    HashSet<String> set2 = new HashSet<String>(5);
    set2.add(StringLookup.decode(""));

    set2.add(StringLookup.decode(""));

    if (set2.isEmpty()) {
      return;
    }
    set2.add(StringLookup.decode(""));
  }

  @Override
  public String getLabel() {
    return StringLookup.decode("");
  }

  @Override
  public Drawable createDrawable(Context context, IconCache iconCache) {
    // Returns null instead of throwing when no IconCache is supplied.
    return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.game_center3) : null;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.game_center_title);
  }

  @Override
  public String getKey2() {
    return shortcutKey;
  }

}
