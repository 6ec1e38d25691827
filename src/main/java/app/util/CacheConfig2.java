package app.util;

import android.content.Context;

/** The battery saver's config: what a click on its shortcut does. */
public class CacheConfig2 {

    private ClickAction clickAction;

    public ClickAction getClickAction() {
        return clickAction;
    }

    /** The action a click on the shortcut performs. */
    public interface ClickAction {
        void perform(Context context);
    }
}
