/*
 * Hosts the search result page: after inflation it passes the search controller to its scroll
 * view, engine result view, keyword grid and container layout. It collects the PageFrameLayout
 * children of the result container and reorders them using a keyword string read from
 * AppStateManager. Query changes, visibility changes, suspend and resume are passed on to every
 * collected page child. Opening and closing the page report a page-view event unless the
 * user-action flag is set. Closing also marks keywords as requested, so the next hide skips
 * duration recording until the page is shown again.
 */
package com.king.business.sdk.search.views;

import app.util.AppStateManager;
import app.util.BaseSearchController;
import app.util.ResourceInfo2;
import app.util.AppLauncher4;
import app.util.EventReporter4;
import app.util.AppLog2;
import app.util.PageFrameLayout;
import app.util.RemoteConfigManager2;
import app.util.SearchLayout;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SearchResultPage extends SearchLayout {
    private SearchPageResultScrollView scrollView;
    private SearchEngineKeywordResultView engineResultView;
    private RecommendGridView keywordGridView;
    private SearchLinearLayout searchLayout;
    /**
     * Keyword string that syncKeywords last applied; the container is rebuilt only when the
     * current value differs from it.
     */
    private String lastKeywords = StringDecoder.decode("");
    /**
     * Stays null until onFinishInflate fills it, so every method that loops over it needs
     * inflation to have finished first.
     */
    private List<PageFrameLayout> pageChildren = null;
    private LinearLayout resultContainer = null;

    /**
     * When true, onOpened and onClosed send no page-view report; it is cleared when the page
     * becomes visible while not suspended.
     */
    private boolean userAction = false;

    //设置需要上报query数据
    private String currentKeyword = "";

    private LayoutTransition layoutTransition = null;

    public SearchResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSearchController(BaseSearchController controller) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            super.setSearchController(controller);
            if (scrollView != null) {
                scrollView.setController((SearchController) controller);
                engineResultView.setController(getSearchController());
                keywordGridView.setController(getSearchController());
                searchLayout.setController((SearchController) getSearchController());
            }
        }
        int j = 0;
        for(int i = 0; i <= 10; i++) {
            if ((j / 2) == 0) {
                j--;
            }else {
                j++;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onFinishInflate();


        // The same view_container view is looked up again below as a SearchLinearLayout, so
        // resultContainer and searchLayout refer to one view.
        resultContainer = (LinearLayout) findViewById(R.id.view_container);

        scrollView = findViewById(R.id.result_scroll_view);
        // The controller may still be null here if setSearchController has not run yet;
        // setSearchController pushes it to these views later.
        scrollView.setController((SearchController) getSearchController());


        engineResultView = (SearchEngineKeywordResultView) findViewById(R.id.engine_keyword_result);
        engineResultView.setController(getSearchController());

        keywordGridView = (RecommendGridView) findViewById(R.id.search_keyword_matched_list);
        keywordGridView.setController(getSearchController());

        searchLayout = (SearchLinearLayout) findViewById(R.id.view_container);
        searchLayout.setController((SearchController) getSearchController());
        searchLayout.setKeywordView(keywordGridView);

        pageChildren = new ArrayList<PageFrameLayout>();

        // Only PageFrameLayout children are kept, in layout order. This list is the fixed pool
        // that populateByTags re-adds from after it removes every view from the container.
        int cc = resultContainer.getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = resultContainer.getChildAt(i);

            if (child instanceof PageFrameLayout) {
                PageFrameLayout item = (PageFrameLayout) child;
                pageChildren.add(item);
            }
        }

        Iterator<PageFrameLayout> localIterator = pageChildren.iterator();
        while (localIterator.hasNext()) {
            PageFrameLayout page1 = localIterator.next();
            // Gives each page a back reference to this result page.
            page1.setPage(this);
        }

        // Applies the initial ordering from the current keyword string.
        syncKeywords();

        ThemeManager.getInstance().applyBackgroundById((View) findViewById(R.id.local_app_result), R.styleable.SearchThemeAttr_search_result_word_bg);
        ThemeManager.getInstance().applyBackgroundById(engineResultView, R.styleable.SearchThemeAttr_search_result_app_bg);

        HashSet set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty())
            return;
        set.add(StringDecoder.decode(""));
        return;
    }


    private void syncKeywords() {
        // A null value here would throw on equals, so resolveCurrentValue is expected to return a
        // string.
        String currentKeywords = AppStateManager.getInstance().resolveCurrentValue();

        if (!currentKeywords.equals(lastKeywords)) {

            // Each piece is a tag naming one page child; populateByTags shows the pages in the
            // order of these pieces.
            String[] keywords = currentKeywords.split(StringDecoder.decode(""));
            populateByTags(keywords);

            lastKeywords = currentKeywords;
        }
    }

    /**
     * Returns the first page child whose String tag equals the trimmed argument, for example "
     * apps " matches a child tagged "apps". It returns null for a null tag, for no match, or when
     * the app context reports no package name. Every page child must carry a String tag for the
     * cast and equals to succeed.
     */
    protected PageFrameLayout findChildByTag(String tag) {
        Context c = BaseApplication.getAppContext();
        PageFrameLayout result = null;
        if(c != null && c.getPackageName() == null){
        }else{
            if (tag == null) {
            }else{
                Iterator<PageFrameLayout> localIterator = pageChildren.iterator();
                do {
                    if (!localIterator.hasNext()) {
                        break;
                    }
                    PageFrameLayout child = localIterator.next();
                    if (((String) child.getTag()).equals(tag.trim())) {
                        result = child;
                        break;
                    }
                } while (true);
            }
        }

        String cr = StringDecoder.decode("");
        int len = cr.length();
        StringBuilder b = new StringBuilder(cr + StringDecoder.decode(""));
        for(int i = len-1; i>=0; i--){
            b.append(cr.charAt(i));
        }

        return result;
    }

    /**
     * Clears the container, then re-adds only the page children named by tags, in tag order.
     * Unknown tags are skipped, and children not named stay detached. Nothing changes when the app
     * context is null.
     */
    private void populateByTags(String[] tags) {
        Context c = BaseApplication.getAppContext();
        int i = 0;
        if(c == null){
        }else{
            resultContainer.removeAllViews();

            // Converts 8dp to pixels, rounding to nearest; at density 2.75 this gives 22 + 0.5 =
            // 22.5, truncated to 22.
            final int space = (int) (getContext().getResources().getDisplayMetrics().density * 8 + 0.5f);

            for (String tag : tags) {
                PageFrameLayout item = findChildByTag(tag);
                if (item != null) {
                    // Full width and content height, with the 8dp gap below each page.
                    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                    localLayoutParams.setMargins(0, 0, 0, space);
                    resultContainer.addView(item, localLayoutParams);
                }
            }
        }
        int j = 0;
        for(; i <= 1; i++){
            if ((j / 2) == 0) {
                j--;
            }else {
                j++;
            }
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // Kept so reportPageView can include the latest query in its event.
        currentKeyword = query;

        for (PageFrameLayout child : pageChildren) {
            child.onTitleChanged(query);
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean slide) {
        Context c = BaseApplication.getAppContext();
        if(c != null && c.getPackageName() == null){
        }else{
            super.onVisibilityChanged(visible, slide);

            if (visible) {
                // reset
                keywordsRequested = false;

                syncKeywords();

                if (!isSuspended()) {
                    userAction = false;
                }
            } else if (!keywordsRequested) {
                recordDuration(StringDecoder.decode(""));
            }

            for (PageFrameLayout child : pageChildren) {
                child.onVisibilityChanged(visible, slide);
            }
        }
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void suspend() {
        // Each page child is locked after the base class suspends; resume reverses this in the
        // same order.
        super.suspend();

        for (PageFrameLayout child : pageChildren) {
            child.lock();
        }
    }

    @Override
    public void resume() {
        super.resume();

        for (PageFrameLayout child : pageChildren) {
            child.unlock();
        }
    }

    public void setUserAction(boolean value) {
        userAction = value;
    }

    /**
     * Set by onClosed and cleared when the page is shown, so one close suppresses the following
     * hide's duration recording.
     */
    private boolean keywordsRequested;

    /**
     * Sends an event only when a selected remote config item exists and AppLauncher4.debugEnabled
     * is set. The event includes currentKeyword twice and the item's content.
     */
    private void reportPageView(boolean invalid) {
        HashSet<String> t = new HashSet<>(8);
        t.add(StringDecoder.decode(""));
        t.add(StringDecoder.decode(""));

        if (!t.isEmpty()) {
            t.add(StringDecoder.decode(""));

            ResourceInfo2 it = RemoteConfigManager2.getInstance().getSelectedItem();
            if (it != null) {

                // When SearchController.searchFlag is set this field is the literal ""; otherwise
                // its decoded value varies with invalid.
                String vp = SearchController.searchFlag ? "" : StringDecoder.decode(invalid ? "" : "");

                if (AppLauncher4.debugEnabled) {

                    String dvp = SearchController.searchFlag ? "" : StringDecoder.decode("");

                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            currentKeyword, StringDecoder.decode(""), currentKeyword, StringDecoder.decode(""),
                            it.getContent(), StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), dvp, StringDecoder.decode(""),
                            vp);
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onOpened() {
        // A normal open is reported with invalid false; onClosed reports the same event with
        // invalid true.
        if (!userAction) {
            reportPageView(false);

        }
    }

    @Override
    public void onClosed() {
        // Set before reporting so that the hide following this close does not also record a
        // duration.
        keywordsRequested= true;
        if (!userAction) {
            reportPageView(true);
        }
    }
}
