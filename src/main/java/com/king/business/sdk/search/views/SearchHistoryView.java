/*
 * Shows the user's search history as a grid and mirrors every change to HistoryStore through
 * ThreadManager tasks. The in-memory list is the source for grid positions. addHistory, removeItem
 * and clearHistory all edit it and then call setData, which rebinds the grid and recomputes
 * visibility. A tap searches through the top SearchController, while a long press opens an
 * Open/Delete popup. The clear button asks for confirmation when an Activity context is available,
 * and notifyMenuState reports to the shell config whether the popup is showing.
 */
package com.king.business.sdk.search.views;

import app.util.EventReporter4;
import app.util.CustomAlertDialog;
import app.util.AppLauncher4;
import app.util.DensityUtils;
import app.util.ExposureReporter;
import app.util.HistoryStore;
import app.util.AppLog2;
import app.util.MenuPopupWindow;
import app.util.SettingsHolder;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.trending.TrendingGridView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Stays null until setData or addHistory runs, and its indexes match grid positions because
     * setData hands this same list to the grid.
     */
    private List<TrendingSearchData> historyList;

    /**
     * Assigned in onFinishInflate, so setData needs inflation to be finished first; setController
     * quietly does nothing before then.
     */
    private TrendingGridView gridView;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(SearchController controller) {
        if (gridView != null) {
            gridView.setController(controller);
        }
    }

    @Override
    public void onClick(View v) {

        AppLog2.info(StringDecoder.getStr(""), StringDecoder.getStr("") + System.currentTimeMillis());

        int id = v.getId();
        // Only the clear-history button is handled; clicks on other views just pass through to the
        // logging.
        if (id == R.id.refresh_layout) {
            // When there is no home config, nothing is cleared at all, not even without a dialog.
            if (AppLauncher4.getInstance().getHomeConfig() != null) {
                Context context = null;
                if (AppLauncher4.getInstance().getHomeConfig() != null) {
                    context = AppLauncher4.getInstance().getHomeConfig().getActivity();
                }

                // The dialog needs an Activity, so the root view's context is tried when the home
                // activity is missing or of another type.
                if (context == null || !(context instanceof Activity)) {
                    context = getRootView().getContext();
                }

                if (context != null && context instanceof Activity) {
                    int message = R.string.clear_search_history_msg;
                    int ok = R.string.setting_unset_default_dialog_ok;
                    int cancel = R.string.setting_unset_default_dialog_cancel;
                    new CustomAlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button clears anything; the negative
                                    // button just lets the dialog close.
                                    clearHistory();
                                }
                            })
                            .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .showAnimated(true);
                } else {
                    // Neither context is an Activity, so history is cleared at once without
                    // asking.
                    clearHistory();
                }

            }
        }

        AppLog2.debug(StringDecoder.getStr(""), StringDecoder.getStr(""));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.search_history_title));
        ThemeManager.getInstance().applyTextColorDefault(title, R.styleable.SearchThemeAttr_search_text_color_history_title);

        final ImageView refresh = findViewById(R.id.refresh);
        ThemeManager.getInstance().applyImage(refresh, null, R.styleable.SearchThemeAttr_search_history_delete_icon, R.drawable.theme_title_delete, getResources().getColor(R.color.search_trending_refresh_color));
        refresh.setPadding(0, 0, 0, 0);

        View refreshLayout = findViewById(R.id.refresh_layout);
        // The delete icon's container acts as the clear button, routed to onClick above.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnClickListener(this);

        gridView = findViewById(R.id.history_gridview);
        // The grid is put in history mode so the shared grid class treats these rows as history
        // rather than trending items.
        gridView.setIsTrending(false);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.stop();

        BaseApplication.getAppContext();
    }

    /**
     * Uses the same two conditions as updateVisibility: history must be enabled in settings and
     * the list must be non-empty.
     */
    public boolean hasHistory() {
        if (SettingsHolder.getInstance().getConfig().isHistoryEnabled()) {
            if (historyList != null && !historyList.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public void updateVisibility(boolean hide) {

        int test = 0;
        for (int i = 0; i <= 5; i++) {
            if (test / 2 == 0) {
                test--;
            } else {
                test++;
            }
        }

        // Hide takes priority. Otherwise the view shows only when history is enabled and the list
        // has entries; for example, enabled with an empty list gives GONE.
        if (hide) {
            setVisibility(View.GONE);
        } else {
            if (SettingsHolder.getInstance().getConfig().isHistoryEnabled()) {
                if (historyList != null && !historyList.isEmpty()) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.GONE);
            }
        }

        final HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.getStr(""));
        keys.add(StringDecoder.getStr(""));
        keys.add(StringDecoder.getStr(""));
        if (keys.isEmpty()) {

            return;
        }
        keys.add(StringDecoder.getStr(""));
    }

    private void clearHistory() {
        // Without an app context, neither the UI nor the store is cleared.
        final Context globalContext = BaseApplication.getAppContext();

        if (globalContext != null) {
            // The grid empties right away, while the store is cleared later by a task posted
            // through ThreadManager.
            setData(null);

            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    HistoryStore.getInstance().clear();
                }
            });
        }
        List<String> entries = new ArrayList<>(8);

        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                entries.add(StringDecoder.getStr("") + i);
            }
        }

        entries.isEmpty();
    }

    /**
     * Matches by keyword with equals, so a stored entry with a null keyword would throw here; only
     * the first match is removed.
     */
    private void removeItem(final TrendingSearchData item) {
        final Context globalContext = BaseApplication.getAppContext();
        if (globalContext == null) {
            AppLog2.warnDefault(StringDecoder.getStr(""));
        } else {
            if (historyList != null) {
                Iterator<TrendingSearchData> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    TrendingSearchData entry = iterator.next();
                    if (entry.getKeyword().equals(item.getKeyword())) {
                        iterator.remove();
                        break;
                    }
                }
                // The same list instance is passed back so the grid rebinds and visibility is
                // rechecked, since one removal can empty the list.
                setData(historyList);

                ThreadManager.post(1, new Runnable() {
                    @Override
                    public void run() {
                        // The store drops the keyword in a posted task, after the UI has already
                        // changed.
                        HistoryStore.getInstance().remove(item.getKeyword());
                    }
                });
            }
        }

        AppLog2.insureEnable(StringDecoder.getStr(""), StringDecoder.getStr(""));
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by addHistory and
     * removeItem change that list too.
     */
    public void setData(List<TrendingSearchData> list) {
        historyList = list;
        gridView.setData(list, null, true);
        // A new list always triggers a visibility check with hide=false, which can show or hide
        // this view.
        updateVisibility(false);
    }

    public void addHistory(final String keyword) {

        final Context globalContext = BaseApplication.getAppContext();

        // Proceeds unless an app context exists and reports a null package name.
        if (globalContext == null || globalContext.getPackageName() != null) {
            final TrendingSearchData entry = new TrendingSearchData();
            entry.setKeyword(keyword);

            // An earlier copy of the keyword is removed so a repeated search moves to the front:
            // [b, a, c] plus "a" gives [a, b, c].
            if (historyList != null) {
                Iterator<TrendingSearchData> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    TrendingSearchData temp = iterator.next();
                    if (temp.getKeyword().equals(keyword)) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                historyList = new ArrayList<TrendingSearchData>();
            }
            // The newest entry goes to index 0, so grid position 0 is the most recent search.
            historyList.add(0, entry);

            // Keep at most 50 entries; the oldest one is dropped from the store too
            String temp = null;
            if (historyList.size() > 50) {
                // For example, 50 stored entries plus the new one make 51, so index 50 is removed
                // and its keyword is passed on for store removal.
                temp = historyList.remove(historyList.size() - 1).getKeyword();
            }

            setData(historyList);

            // Copied to a final local so the posted task can capture it.
            final String removeKeyword = temp;

            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    // The eviction runs before the add inside one task, so the store follows the
                    // same order as the list.
                    if (removeKeyword != null) {
                        HistoryStore.getInstance().remove(removeKeyword);
                    }
                    HistoryStore.getInstance().add(entry);
                }
            });
        }

        final Context globalContext2 = BaseApplication.getAppContext();

        if (globalContext2 != null) {
            AppLog2.infoDefault(globalContext2.getPackageName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

        final Context globalContext3 = BaseApplication.getAppContext();

        if (globalContext3 != null) {
            AppLog2.infoDefault(globalContext3.getPackageName());
        }
        final ThemeManager themeManager = ThemeManager.getInstance();

        // The menu is built on every long press, so no popup state lasts between presses.
        LinearLayout menuContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.menu_search_history_delete, null);
        // A theme value of 0 means no divider resource, so the default divider is kept.
        int divider = themeManager.getResourceIdOrDefault(R.styleable.SearchThemeAttr_search_history_menu_divider, 0);
        if (divider != 0) {
            menuContainer.setDividerDrawable(getResources().getDrawable(divider));
        }

        final TextView openLayout = menuContainer.findViewById(R.id.item_open);
        final TextView deleteLayout = menuContainer.findViewById(R.id.item_delete);

        themeManager.applyBackgroundById(menuContainer, R.styleable.SearchThemeAttr_search_history_menu_item_bg);
        ThemeManager.getInstance().applyBackgroundById(openLayout, R.styleable.SearchThemeAttr_search_history_menu_bg);
        ThemeManager.getInstance().applyBackgroundById(deleteLayout, R.styleable.SearchThemeAttr_search_history_menu_bg);
        ThemeManager.getInstance().applyTextColorDefault(openLayout, R.styleable.SearchThemeAttr_search_text_color_history_menu);
        ThemeManager.getInstance().applyTextColorDefault(deleteLayout, R.styleable.SearchThemeAttr_search_text_color_history_menu);

        final MenuPopupWindow popupWindow = new MenuPopupWindow(menuContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        final int[] location = new int[2];
        // Screen coordinates are used because the popup is placed with showAtLocation, which is
        // not relative to the item.
        view.getLocationOnScreen(location);

        // Center the 100dp menu horizontally over the pressed item
        int xOffset = location[0] + (view.getWidth() - DensityUtils.dpToPx(getContext(), 100)) / 2;
        // The final y shifts up by the item height plus 20dp. For example, top 800, height 150 and
        // 60px for 20dp give 590; x for an item at 200 with width 300 and a 300px menu stays 200.
        int yOffset = location[1];

        // Dismissal covers both menu buttons and outside taps, so the shell is always told the
        // menu closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyMenuState(false);
            }
        });

        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at the long press, so the list may have shrunk by the
                // time of this tap; the check stops a stale index.
                if (historyList != null && historyList.size() > position) {
                    search(historyList.get(position));

                    if (AppLauncher4.debugEnabled) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.getStr(""), StringDecoder.getStr(""),
                                StringDecoder.getStr(""), StringDecoder.getStr(""), String.valueOf(position + 1),
                                StringDecoder.getStr(""), StringDecoder.getStr(""), StringDecoder.getStr(""),
                                StringDecoder.getStr(""));
                    }
                }
                // The popup closes whether or not the index was still valid.
                popupWindow.dismiss();
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyList != null && historyList.size() > position) {
                    // Removes through removeItem, so both the grid and the store lose the entry.
                    removeItem(historyList.get(position));

                    if (AppLauncher4.debugEnabled) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.getStr(""), StringDecoder.getStr(""),
                                StringDecoder.getStr(""), StringDecoder.getStr(""), String.valueOf(position + 1),
                                StringDecoder.getStr(""), StringDecoder.getStr(""), StringDecoder.getStr(""),
                                StringDecoder.getStr(""));
                    }
                }
                popupWindow.dismiss();
            }
        });

        menuContainer.getHeight();
        // TOP|LEFT gravity makes the offsets absolute screen coordinates, with this view giving
        // only the window to attach to.
        popupWindow.showAtLocation(
                SearchHistoryView.this,
                Gravity.TOP | Gravity.LEFT,
                xOffset,
                yOffset - view.getHeight() - DensityUtils.dpToPx(getContext(), 20));
        // Paired with the dismiss listener, which reports false.
        notifyMenuState(true);

        // String.valueOf of the time is never empty, so this returns true and tells the
        // AdapterView the long press was consumed.
        return !TextUtils.isEmpty(StringDecoder.getStr("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
    }

    private void notifyMenuState(boolean show) {
        // Nothing is reported unless AppLauncher4 is initialized and has a shell config.
        if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
            AppLauncher4.getInstance().getShellConfig().setMenuShown(show);
        }
    }

    /**
     * Searches only when the page store has a top controller, and casts it, so that controller
     * must be a SearchController; the subtitle and keyword are passed with source HISTORY.
     */
    private void search(TrendingSearchData item) {
        if (AppLauncher4.getInstance().getPageStore().peekController() != null) {
            ((SearchController) AppLauncher4.getInstance().getPageStore().peekController()).search(item.getSubtitle(), item.getKeyword(), SearchController.SearchSource.HISTORY);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final Context globalContext = BaseApplication.getAppContext();

        // A tap does nothing without an app context or when the position is past the list's end.
        if (globalContext != null) {

            if (historyList != null && historyList.size() > position) {
                TrendingSearchData entry = historyList.get(position);
                search(entry);

                if (entry != null) {
                    // Reports the 0-based grid position with the keyword, whereas the menu events
                    // log position + 1.
                    ExposureReporter.reportItem(position, entry.getKeyword(), StringDecoder.getStr(""));
                }

                if (AppLauncher4.debugEnabled) {
                    EventReporter4.getInstance().logEvent(false, StringDecoder.getStr(""), StringDecoder.getStr(""), entry.getKeyword());
                }
            }
        }
        AppLog2.info(StringDecoder.getStr(""), StringDecoder.getStr(""));
    }
}
