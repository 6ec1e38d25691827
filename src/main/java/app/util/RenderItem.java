package app.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * What an icon bitmap is drawn from: the item, its drawable and label, and whether the label shows.
 * Two render items of the same item are equal, so they key the bitmap cache.
 */
public class RenderItem {
    private final ItemInfo info;
    private Drawable background;
    private CharSequence label;
    public boolean showLabel;

    private RenderItem(ItemInfo info, boolean iconHidden) {
        this.info = info;
        this.label = info != null ? info.title : null;
        this.showLabel = !iconHidden;
    }

    public static RenderItem of(ItemInfo info, boolean iconHidden) {
        return new RenderItem(info, iconHidden);
    }

    public static RenderItem of(ItemInfo info) {
        return new RenderItem(info, false);
    }

    public RenderType.Kind getType() {
        if (info instanceof FolderData) {
            return RenderType.Kind.LAYERED;
        }
        return background == null ? RenderType.Kind.BADGED : RenderType.Kind.PLAIN;
    }

    public ItemInfo getInfo() {
        return info;
    }

    /** The intent whose app icon the icon cache holds. */
    public Intent getIconKey() {
        return info != null ? info.intent : null;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIconDrawable(Drawable drawable) {
        this.background = drawable;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setText(CharSequence text) {
        this.label = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderItem && ((RenderItem) o).info == info;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(info);
    }
}
