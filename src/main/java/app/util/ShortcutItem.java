/*
 * Plain data holder for a shortcut: label, bitmap or resource icon, title, and an item type that
 * is -1 until set.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutItem extends Region2 {
    public CharSequence label;
    public Bitmap icon;
    public String title;
    public int itemType = -1;
    public Intent.ShortcutIconResource iconResource;

    public ShortcutItem(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
