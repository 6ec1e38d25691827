package app.util;

/** Told when a SlideLayout's header opens out fully or folds away as the content is scrolled. */
public interface ScrollListener {
    void onExpanded();

    void onCollapsed();
}
