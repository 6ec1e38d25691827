package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The battery item's config: its title, its icon and what a tap on it does. */
public interface CacheConfig2 {
    String getTitle(Context context);

    Drawable getIcon(Context context);

    ClickAction getClickAction();

    interface ClickAction {
        void perform(Context context);
    }
}
