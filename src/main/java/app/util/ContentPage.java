package app.util;

/** A page of the theme pager: told when it is shown. */
public interface ContentPage {
    void onShow();
}
