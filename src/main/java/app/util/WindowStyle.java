package app.util;

/** A screen that asks WindowStyler for a translucent status/navigation bar. */
public interface WindowStyle {
    boolean isTranslucentStatusBar();

    boolean isFullTransparentStatusBar();

    boolean isTranslucentNavigationBar();

    int[] getFitSystemWindowsViewIds();
}
