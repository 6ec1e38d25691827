package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.BubbleTextView;

/**
 * A custom item that lays out its own icon view (iconView) over a background of its own
 * (getBackgroundDrawable) and names the icon it shows (getIconName).
 */
public abstract class CustomShortcutInfo extends BaseShortcutInfo {
    protected BubbleTextView iconView;

    public abstract Drawable getBackgroundDrawable(Context context, IconCache iconCache);

    public abstract String getIconName();

    @Override
    protected Drawable createDrawable(Context context, IconCache iconCache) {
        return getBackgroundDrawable(context, iconCache);
    }

    @Override
    public String getLabel() {
        return getIconName();
    }
}
