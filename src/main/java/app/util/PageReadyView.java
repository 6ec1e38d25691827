package app.util;

/** A page of the theme store told when it has become the shown page of its pager. */
public interface PageReadyView {
    void onPageReady();
}
