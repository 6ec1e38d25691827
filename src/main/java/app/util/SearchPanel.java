/*
 * Lazily builds and caches a layout inflater and an inflated search controller, and picks which
 * search source to use. getController depends on getInflater, which prefers the home host's
 * context over the application context. release tears down the controller and clears every cached
 * reference, so the next getController call inflates a fresh controller.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchBar;
import com.king.business.sdk.search.views.SearchController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchPanel {
    private LayoutInflater inflater;
    private SearchBar searchBar;
    private SearchController controller;

    public SearchPanel() {
        inflater = null;
        searchBar = null;
        controller = null;
    }

    public LayoutInflater getInflater() {
        LayoutInflater layoutInflater = null;
        List<String> list = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            // Created once and reused until release clears it; the home config's context is used
            // whenever it is present.
            if (inflater == null) {
                Context appContext = AppLauncher4.getInstance().getAppContext();
                ActivityHost homeConfig = AppLauncher4.getInstance().getHomeConfig();
                if (homeConfig != null && homeConfig.getContext() != null) {
                    appContext = homeConfig.getContext();
                }
                inflater = LayoutInflater.from(appContext);
            }
            layoutInflater = inflater;
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return layoutInflater;
    }

    public WeatherCardLayout getController() {
        if (controller == null) {
            // Inflated only on first use, while refresh runs on every call, including the first.
            controller = (SearchController) getInflater().inflate(
                    R.layout.search_controller_layout, null);
        }
        controller.refresh();
        return controller;
    }

    /**
     * Unlike getController, this neither inflates nor refreshes, so it returns null before first
     * use and after release.
     */
    public WeatherCardLayout peekController() {
        return controller;
    }

    public boolean hasController() {
        return controller != null;
    }

    public void release() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (controller != null) {
            // unbind runs before destroy, and the reference is dropped in either case.
            controller.unbind();
            controller.destroy();
        }
        searchBar = null;
        controller = null;
        inflater = null;
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
    }

    public TrendingSearchSource getSearchHost() {
        // The shell's source is used only when AppLauncher4 is initialized and its shell config is
        // non-null; otherwise the method falls back to the searchBar field.
        if (AppLauncher4.initialized) {
            BackPressHandler shellConfig = AppLauncher4.getInstance().getShellConfig();
            if (shellConfig != null) {
                return shellConfig.getSearchSource();
            }
        }
        return searchBar;
    }
}
