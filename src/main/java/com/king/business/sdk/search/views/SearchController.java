package com.king.business.sdk.search.views;

import app.util.BaseSearchController;
import app.util.ItemType;
import app.util.SearchLayout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.webview.bean.SearchProgressBar;

/**
 * The search page (inflated from search_controller_layout): a query box over the home cards
 * (history, recent apps, trending), the result page that follows typing and the web page.
 */
public class SearchController extends BaseSearchController implements TextWatcher, View.OnClickListener {

    public static boolean settingsVisible;
    public static boolean searchPageOpen;
    public static boolean searchFlag;
    public static boolean trackingDisabled;
    public static boolean launchedFromRecent;

    /** Where a search came from. */
    public enum SearchSource {
        DEFAULT, BUTTON, KEYWORD, HISTORY, TRENDING, HOT, SUGGEST, MORE, CLEAR
    }

    public interface SearchNavigatorListener {
        void onNavigatorAction();
    }

    public static class ViewHolder {
        public View mainView;
        public ViewGroup cardContainer;
        public View historyView;
        public TextView goCancelText;
        public TextView cardTitleText;
        public TextView swipeDownTip;
    }

    public ItemType itemType;
    private String reportModule;
    private final ViewHolder holder = new ViewHolder();
    private EditText queryEdit;
    private View searchButton;
    private SearchProgressBar progressBar;
    private SearchLayout resultPage;
    private SearchWebPage webPage;
    private SearchNavigatorListener navigatorListener;
    private boolean suppressed;
    private boolean loading;

    public SearchController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        holder.mainView = findViewById(R.id.search_main);
        holder.cardContainer = findViewById(R.id.search_card_container);
        holder.historyView = findViewById(R.id.search_history_view);
        holder.goCancelText = findViewById(R.id.search_go_cancel);
        holder.cardTitleText = findViewById(R.id.search_card_title);
        holder.swipeDownTip = findViewById(R.id.search_gesture_tip);
        queryEdit = findViewById(R.id.search_query_edit);
        searchButton = findViewById(R.id.search_btn);
        progressBar = findViewById(R.id.search_progress);
        resultPage = findViewById(R.id.resultPage);
        webPage = findViewById(R.id.search_web_page);
        progressBar.setController(this);
        resultPage.setSearchController(this);
        webPage.setSearchController(this);
        queryEdit.addTextChangedListener(this);
        holder.goCancelText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public void open(ItemType type, String hint) {
        itemType = type;
        searchPageOpen = true;
        queryEdit.setHint(hint);
        setVisibility(VISIBLE);
        restoreFocus();
        if (navigatorListener != null) {
            navigatorListener.onNavigatorAction();
        }
    }

    public void close() {
        searchPageOpen = false;
        clearFocus();
        queryEdit.setText("");
        resultPage.hide(false);
        webPage.hide(false);
        setVisibility(GONE);
    }

    public void search(String subtitle, String keyword, SearchSource source) {
        if (suppressed || TextUtils.isEmpty(keyword)) {
            return;
        }
        searchFlag = !TextUtils.isEmpty(subtitle);
        queryEdit.removeTextChangedListener(this);
        queryEdit.setText(keyword);
        queryEdit.addTextChangedListener(this);
        resultPage.hide(false);
        webPage.show();
        webPage.search(subtitle, keyword);
    }

    @Override
    public void search(String keyword, SearchSource source) {
        search("", keyword, source);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void setWillReportClickModule(String module) {
        reportModule = module;
    }

    public void setSearchBtnShown(boolean shown) {
        searchButton.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setSearchNavigatorListener(SearchNavigatorListener listener) {
        navigatorListener = listener;
    }

    @Override
    public SearchProgressBar getProgressBar() {
        return progressBar;
    }

    public void onLoadStarted() {
        loading = true;
    }

    public void onLoadFinished() {
        loading = false;
    }

    public void onGestureTriggered() {
        close();
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setBackground(int index, int color) {
        View bar = findViewById(R.id.search_edit_layout);
        (index == 0 ? bar : holder.mainView).setBackgroundColor(color);
    }

    public void restoreFocus() {
        queryEdit.requestFocus();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void refresh() {
        resultPage.onQueryChanged(queryEdit.getText().toString());
    }

    public void unbind() {
        navigatorListener = null;
        queryEdit.removeTextChangedListener(this);
    }

    public void destroy() {
        progressBar.setController(null);
        resultPage.setSearchController(null);
        webPage.setSearchController(null);
    }

    @Override
    public void setWeatherCardVisible(boolean visible) {
        holder.cardContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean isWeatherLoaded() {
        return holder.cardContainer.getChildCount() > 0;
    }

    @Override
    public boolean isRefreshing() {
        return loading;
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            search(queryEdit.getText().toString(), SearchSource.BUTTON);
        } else {
            close();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        webPage.hide(false);
        if (TextUtils.isEmpty(query)) {
            resultPage.hide(false);
            holder.cardContainer.setVisibility(VISIBLE);
        } else {
            holder.cardContainer.setVisibility(GONE);
            resultPage.show();
            resultPage.onQueryChanged(query);
        }
    }
}
