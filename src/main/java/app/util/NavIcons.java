package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.king.launcher.R;

/**
 * Back and forward button icons of the in-app browser, in their enabled and disabled states.
 */
public enum NavIcons {
    backEnabled(R.drawable.browser_nav_back_enabled),
    backDisabled(R.drawable.browser_nav_back_disabled),
    forwardEnabled(R.drawable.browser_nav_forward_enabled),
    forwardDisabled(R.drawable.browser_nav_forward_disabled);

    private final int resId;

    NavIcons(int resId) {
        this.resId = resId;
    }

    public Drawable load(Context context) {
        return context.getResources().getDrawable(resId);
    }
}
