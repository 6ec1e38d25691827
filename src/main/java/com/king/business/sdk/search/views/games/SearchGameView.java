/*
 * Hands all game-section work to a SearchGamePresenter that is built with this view. Once
 * inflation finishes, the presenter sets up its views, and the public methods map show, hide and
 * teardown onto presenter calls. refresh registers the presenter's listener, while hide and
 * detaching from the window unregister it.
 */
package com.king.business.sdk.search.views.games;

import app.util.SearchGamePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.king.business.sdk.search.views.SearchController;

public class SearchGameView extends LinearLayout {
    /**
     * Created in the field initializer, before inflation, so setupViews is deferred to
     * onFinishInflate, when the child views exist.
     */
    private SearchGamePresenter presenter = new SearchGamePresenter(this);

    public SearchGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.presenter.setupViews();
    }

    public void setSearchController(SearchController searchController) {
        this.presenter.setSearchController(searchController);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.presenter != null) {
            this.presenter.unregisterListener();
        }
    }

    public void refresh() {
        this.presenter.refreshVisibility();
        this.presenter.registerListener();
    }

    public void hide() {
        // Games are refreshed and the listener is unregistered before the view is set to GONE.
        this.presenter.refreshGames();
        this.presenter.unregisterListener();
        setVisibility(View.GONE);
    }

    public void stopLoading() {
        this.presenter.refreshView();
    }

    public boolean hasData() {
        return this.presenter.shouldShowGames();
    }
}
