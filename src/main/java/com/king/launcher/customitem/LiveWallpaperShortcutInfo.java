/*
 * Defines a shortcut that opens LiveWallpaperActivity for a result, but only when attached from a
 * Launcher. The other overrides give BaseShortcutInfo the diy_live_wallpaper icon and title, a
 * label, and a constant key.
 */
package com.king.launcher.customitem;

import app.util.BaseShortcutInfo;
import app.util.IconCache;
import com.king.launcher.Launcher;
import app.util.LiveWallpaperActivity;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

public class LiveWallpaperShortcutInfo extends BaseShortcutInfo {

  public static final String shortcutKey = StringLookup.decode("");

  @Override
  public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
    return createView(context, iconCache, parent, this);
  }

  @Override
  public void onAttach(Context context) {
    // Contexts that are not a Launcher are ignored, and the cast below depends on this check.
    // Request code 16 lets the Launcher match the result that comes back from
    // LiveWallpaperActivity.
    if (context instanceof Launcher) {
      Intent intent = new Intent(context, LiveWallpaperActivity.class);
      ((Launcher) context).startActivityForResult(intent, 16);
    }
  }

  @Override
  public String getLabel() {
    return StringLookup.decode("");
  }

  @Override
  public Drawable createDrawable(Context context, IconCache iconCache) {
    // Returns null instead of loading an icon when IconCache is null.
    return iconCache != null ? iconCache.loadIcon(context.getResources(), R.drawable.diy_live_wallpaper) : null;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.diy_live_wallpaper);
  }

  @Override
  public String getKey2() {
    return shortcutKey;
  }

}
