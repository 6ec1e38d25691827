package com.king.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;

/** The detail page of a theme made with the DIY editor: opened to apply (or download) the theme straight away. */
public class DIYThemeDetail extends ThemeDetail {
    private boolean diyTheme;
    private boolean autoApply;
    private boolean autoDownload;

    public DIYThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsDIYCMT(boolean diyTheme) {
        this.diyTheme = diyTheme;
    }

    public void setIsAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public void setIsAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /** Shows the theme set last again. */
    public void refresh() {
        setTheme(getTheme());
    }

    /** True when the page dealt with the back key itself. */
    public boolean handleBackPressed() {
        return handlesBack();
    }
}
