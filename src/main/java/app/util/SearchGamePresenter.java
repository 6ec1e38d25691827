/*
 * Presents a themed game card inside a search screen. setupViews must run first: it finds the
 * title, grid and "more" button, applies theme colors and backgrounds, and registers this object
 * as the button's and grid's click listener. refreshView shows the card and reloads the grid only
 * when the config count is non-zero and both country and language are allowed; otherwise it hides
 * the card. Dispatcher event 1, received after registerListener, calls refreshVisibility, which
 * leaves the card hidden. Tapping a grid item that has a URL opens it in a web activity and
 * reports the tap.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.king.business.sdk.search.views.games.GameGridView;
import com.king.business.sdk.search.views.games.SearchGameView;

public class SearchGamePresenter implements EventDispatcher.MessageListener, View.OnClickListener, GameGridView.GameItemClickListener {
    
    /**
     * Set once in the constructor; all view lookups go through it.
     */
    private SearchGameView searchGameView;
    /**
     * Null until setupViews runs, so refreshGames and refreshView must not be called before it.
     */
    private GameGridView gameGrid;
    /**
     * Optional; openGameSearch checks it for null before using it.
     */
    private SearchController searchController;
    
    public SearchGamePresenter(SearchGameView searchGameView) {
        this.searchGameView = searchGameView;
    }
    
    public void setupViews() {
        TextView header = (TextView) searchGameView.findViewById(R.id.title);
        header.setText(searchGameView.getContext().getString(R.string.search_online_games));

        ThemeManager tm = ThemeManager.getInstance();
        tm.applyTextColorDefault(header, R.styleable.SearchThemeAttr_search_text_color_card_title);

        gameGrid = (GameGridView) searchGameView.findViewById(R.id.search_game_gridview);
        Button button = (Button) searchGameView.findViewById(R.id.search_game_more_button);
        button.setOnClickListener(this);
        gameGrid.setGameItemClickListener(this);
        styleFooter(button);
    }
    
    private void styleFooter(Button button) {
        ThemeManager tm = ThemeManager.getInstance();
        tm.applyTextColorDefault(button, R.styleable.SearchThemeAttr_search_text_color_card_game_footer);
        tm.applyBackgroundById(button, R.styleable.SearchThemeAttr_search_card_game_footer_bg);
        tm.applyBackgroundById(searchGameView.findViewById(R.id.search_game_separate), R.styleable.SearchThemeAttr_search_card_game_separate_bg);
    }
    
    /**
     * Hides the game card. The region check only runs when the network and config checks pass.
     */
    public void refreshVisibility() {
        if (isFeatureEnabled() && isConfigEnabled()) {
            isRegionRestricted();
        }
        
        // Runs on every path, whatever the checks above return.
        searchGameView.setVisibility(View.GONE);

        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    /**
     * Checks whether the device has an active network connection
     */
    private boolean isFeatureEnabled() {
        return NetworkUtils.isConnected(NetworkUtils.getActiveNetworkInfo(searchGameView.getContext()));
    }
    /**
     * Checks whether the feature config has a non-zero entry for the game shelf
     */
    private boolean isConfigEnabled() {
    	return FeatureManager.getInstance().getItemCount(3) != 0;
    }
    
    /**
     * Clears only when the config count is non-zero; otherwise the grid keeps its current items.
     */
    public void refreshGames() {
    	if (isConfigEnabled()) {
			gameGrid.clearItems();
		} 
    }
    
    @Override
    public void notify(int event, Object data, Object extra) {
        // Only event 1 is handled; any other event id is ignored.
        switch (event) {
            case 1:
                refreshVisibility();
                break;
        }
    }
    
    /**
     * Uses the same event id 1 that notify handles; call unregisterListener to stop receiving it.
     */
    public void registerListener() {
        EventDispatcher.getInstance().addListener(1, this);
    }
    
    public void unregisterListener() {
        EventDispatcher.getInstance().removeListener(1, this);
    }
    
    
    @Override
    public void onClick(View v) {
        // The "more" button only reports a click; it does not open any page.
        if (v.getId() == R.id.search_game_more_button) {
            trackGameClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }
    
    private void openGameSearch(String url) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if(searchController != null)
        	searchController.setWillReportClickModule(StringDecoder.decode(""));
        Intent intent = new Intent(searchGameView.getContext(), SearchWebViewActivity.class);
        intent.setData(Uri.parse(url));
        // Starts from the launcher's current activity with request code 13, so that activity's
        // onActivityResult receives the result under that code.
        AppLauncher4.getInstance().getCurrentActivity().startActivityForResult(intent, 13);
    }
    

    @Override
    public void onGameItemClick(GameCatalog.GameItem item, int row) {
        // TextUtils.isEmpty treats null as empty, so items without a URL are ignored entirely.
        if (!TextUtils.isEmpty(item.url)) {
            openGameSearch(item.url);
            
            // Row is zero-based here and reported one-based; a tap on row 0 sends "1".
            trackGameClick(StringDecoder.decode(""), String.valueOf(row + 1), item.name);
        }
    }
    
    private void trackGameClick(String source, String row, String name) {
    	// The report is only sent while debugEnabled is set.
    	if (AppLauncher4.debugEnabled) { 
	    	EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), source, StringDecoder.decode(""), row, StringDecoder.decode(""), name);
    	}
    }
    
    private boolean isRegionRestricted() {
        // True if either the country or the language is disallowed.
        return !SettingsHolder.getInstance().getConfig().isCountryAllowed() || !SettingsHolder.getInstance().getConfig().isLanguageAllowed();
    }
    
    public boolean shouldShowGames() {
    	boolean show = isConfigEnabled() && !isRegionRestricted();
    	
		return show;
    }
    
    public void refreshView() {
    	Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
    	
        if (shouldShowGames()) {
            searchGameView.setVisibility(View.VISIBLE);

            gameGrid.reloadItems();
        } else {
            // Reached when the config count is zero or the region is restricted. With a count of
            // zero, refreshGames skips clearing; when the region is restricted with a non-zero
            // count, the grid is cleared before hiding.
            refreshGames();
            searchGameView.setVisibility(View.GONE);
        }
    }
    
    /**
     * May be left null; openGameSearch then skips setting the report module.
     */
    public void setSearchController(SearchController searchController) {
		this.searchController = searchController;
	}
}
