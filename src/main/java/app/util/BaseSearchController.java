package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.king.business.sdk.search.views.SearchController;
import com.king.business.sdk.search.webview.bean.SearchProgressBar;

/**
 * The search page as its pages ({@link SearchLayout}) see it.
 */
public abstract class BaseSearchController extends WeatherCardLayout {

    public BaseSearchController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void search(String keyword, SearchController.SearchSource source);

    public abstract SearchProgressBar getProgressBar();
}
