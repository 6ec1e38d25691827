package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The two pages of the wallpaper upload screen, one shown at a time: the category page (tab 0) and the upload
 * form (tab 1). The category page tells where its list ends (categoryRealY) so that the form lines up below it.
 */
public class CategoryProvider extends FrameLayout {
    private WallpaperCategoryView categoryPage;
    private WallpaperUploadView uploadPage;
    private int tabIndex;
    private int categoryRealY;

    public CategoryProvider(Context context) {
        super(context);
    }

    public void setup(WallpaperUploadActivity activity, ViewGroup root) {
        categoryPage = new WallpaperCategoryView(getContext());
        categoryPage.bind(activity, this);
        uploadPage = new WallpaperUploadView(getContext());
        uploadPage.setDependencies(activity, this);
        uploadPage.init();
        addView(categoryPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(uploadPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setTabIndex(0);
    }

    public void load() {
        categoryPage.populate();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
        categoryPage.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        uploadPage.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    /** With no categories to choose from there is no page to go back to from the form. */
    public boolean isTabLocked() {
        return categoryPage.isCategoriesEmpty();
    }

    public int getCategoryRealY() {
        return categoryRealY;
    }

    public void setCategoryRealY(int y) {
        categoryRealY = y;
    }

    public void release() {
        removeAllViews();
    }
}
