package app.util;

/**
 * The settings of the news pages' ads that AdManager7 and NewsListView read through ServiceLocator3
 * (NewsAdConfig provides them): whether the ads are on (the plain ones, those shown with a callback,
 * those loaded on leaving a news page), the minutes after install before the first one, the minutes
 * between two, and the insert positions of the news list.
 */
public interface AdConfig4 {
    boolean isEnabled();

    boolean isShowEnabled();

    boolean isPreloadEnabled();

    int getIntervalMinutes();

    int getCooldownMinutes();

    String getConfig();
}
