package app.util;

import com.king.launcher.R;

/** The colours of the vault screens. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour resource of a vault screen's title area. */
    public static int getTitleBackgroundColor() {
        return R.color.vault_title_bg;
    }
}
