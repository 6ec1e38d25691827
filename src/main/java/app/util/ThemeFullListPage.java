package app.util;

import android.content.Context;

import java.util.List;

/**
 * The search page opened from the theme pager's search bar: it offers the pager's current search word (one of the
 * banner words) as the hint, searches it when the bar's go button was used, and takes the keyboard when the bar was.
 * The wallpaper pager's and the online wallpaper screen's search bars open it too (last argument: 1 theme pager,
 * 2 wallpaper pager, 3 online wallpapers).
 */
public class ThemeFullListPage extends SearchPage {

    private boolean chooseWallpaperOnline;

    public ThemeFullListPage(Context context, int wordIndex, boolean focus, List<ValueHolder> words, int page) {
        super(context);
        String word = words != null && wordIndex >= 0 && wordIndex < words.size() ? words.get(wordIndex).getValue() : null;
        if (word != null) {
            input.setHint(word);
        }
        if (focus) {
            input.requestFocus();
        } else if (word != null) {
            search(word);
        }
    }

    /** Set when the page is opened from the online wallpaper screen to choose a wallpaper there. */
    public void setmChooseWallpaperOnline(boolean chooseWallpaperOnline) {
        this.chooseWallpaperOnline = chooseWallpaperOnline;
    }
}
