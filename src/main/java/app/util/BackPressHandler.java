package app.util;

/**
 * The launcher host as the search pages see it (AppLauncher4.getShellConfig()): whether back presses
 * go to the search pages first, the host's state, and how the search bar's pull and wave move the
 * host's pages.
 */
public interface BackPressHandler {

    /** Asked before the host closes a page or dialog (home key, back key); true keeps it open. */
    interface TouchCallback {
        boolean onFinishRequested(String reason);
    }

    boolean isBackPressEnabled();

    boolean isIdle();

    boolean isDestroyed();

    boolean isHidden();

    boolean isSearchShowing();

    void setMenuShown(boolean shown);

    /** Adds or removes the search bar's room at the top of the workspace. */
    void setTopPadding(boolean add);

    void setOffset(float offset);

    void setOffsetX(float offsetX);

    void setOffsetY(float offsetY);

    void setScrollOffset(int offset);

    void setPullOffset(float offset);

    void setSearchBarTranslation(float translation);

    void onPullStart();

    void onPullProgress(float progress);

    void onPullEnd(boolean opened);

    void switchMode(ItemType mode);

    void updateHost();

    void updateHost(boolean animate);

    void updateHost(float scale);

    /** The host's search bar on the desktop, which the search settings turn on and off; null where there is none. */
    interface DesktopConfig {
        void setEnabled(boolean enabled);
    }

    default DesktopConfig getDesktopConfig() {
        return null;
    }
}
