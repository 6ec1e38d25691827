/*
 * Shows a titled grid of trending search keywords, read from the launcher's page store, and starts
 * a search when one is tapped. loadTrending fetches up to a page of ten entries and hands them to
 * setTrendingData. That method drops null entries, pads short lists to ten by repeating them from
 * the start, builds one ItemStyle per position and then gives the list to the adapter. The grid
 * lays items out in alternating rows of three and two, and buildItems gives one item in each row
 * its own gradient. trendingItems and the adapter's list must stay the same length and order,
 * because each holder reads its style by adapter position.
 */
package com.king.business.sdk.search.views.trending;

import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.EventReporter4;
import app.util.EventTracker;
import app.util.ItemType;
import app.util.LauncherHelper2;
import app.util.RemoteConfigManager2;
import app.util.ResourceInfo2;
import app.util.SearchTracker;
import app.util.StringLookup;
import app.util.ThemeManager;
import app.util.TrendingSearchManager;
import app.util.TrendingSearchSource;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 美国搜索列表
 */
public class TrendingUsView extends LinearLayout {


    private RecyclerView recyclerView;
    private TextView titleView;
    private GridLayoutManager layoutManager;

    private TrendingAdapter adapter;


    /**
     * Supplied through setSearchController. While it is null, a tap still sends its click reports
     * but starts no search.
     */
    private SearchController searchController;


    /**
     * Colors for items that are not highlighted. defaultCardColor is the solid color given to the
     * one highlighted item in each group.
     */
    public static final String defaultStartColor = StringLookup.decode("");
    public static final String defaultEndColor = StringLookup.decode("");
    public static final String defaultColor = StringLookup.decode("");
    public static final String defaultCardColor = StringLookup.decode("");
    /**
     * One style per adapter position. buildItems rebuilds it from the same list that then goes to
     * the adapter, and both clear paths empty it with the adapter's items.
     */
    private List<ItemStyle> trendingItems = new ArrayList<>();

    /**
     * Paired with endColors by group number. Group n uses entry n modulo the array length, so with
     * four entries the fifth group reuses the first gradient.
     */
    private static final String[] startColors = new String[]{
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
    };
    private static final String[] endColors = new String[]{
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
    };


    /**
     * Only the XML-inflation constructor exists, and child views are looked up in onFinishInflate,
     * so this view has to be inflated from a layout that holds the grid and title ids.
     */
    public TrendingUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after inflation has finished, because setupViews calls findViewById for the
        // grid and title.
        setupViews();
    }

    private void setupViews() {

        // 预先解码几个字符串并输出日志
        try {
            ArrayList<String> decoded = new ArrayList<>(1);
            decoded.add(StringLookup.decode(""));
            decoded.add(StringLookup.decode(""));
            decoded.add(StringLookup.decode(""));
            int size = decoded.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + decoded.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        recyclerView = findViewById(R.id.search_trending_recyclerview);
        recyclerView.setHasFixedSize(true);
        // A six-span grid allows both row shapes: three items of two spans or two items of three
        // spans.
        layoutManager = new GridLayoutManager(getContext(), 6);
        layoutManager.setAutoMeasureEnabled(true);
        //设置不同item的比例
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Positions repeat in cycles of five. Indexes 0 to 2 take two spans each and fill
                // one row, and indexes 3 and 4 take three spans each and fill the next. For
                // example, position 7 gives 7 % 5 = 2, so it takes two spans and is the last item
                // in a row of three.
                int spanIndex = position % 5;
                if (spanIndex <= 2) {
                    return 2;
                } else if (spanIndex > 2) {
                    return 3;
                }

                return 2;

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrendingAdapter();
        recyclerView.setAdapter(adapter);

        titleView = findViewById(R.id.title);
        titleView.setText(this.getResources().getString(R.string.search_everyone_search));
        // The title text color comes from the search theme's card-title attribute instead of the
        // layout.
        ThemeManager.getInstance().applyTextColorDefault(titleView, R.styleable.SearchThemeAttr_search_text_color_card_title);
    }

    /**
     * Can be set before or after data loads, since the holders read the field only when tapped.
     */
    public void setSearchController(SearchController searchController) {
        this.searchController = searchController;
    }


    private void setTrendingData(List<TrendingSearchData> data) {

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        logMessage(StringLookup.decode("") + data.size());
        // An empty or null result clears the styles and the adapter together, so no holder keeps a
        // style for a position that no longer exists.
        if (data == null || data.size() == 0) {
            trendingItems.clear();
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        } else {
            EventTracker.reportEvent(StringLookup.decode(""));

            // 拷贝一份副本，去掉空项
            List<TrendingSearchData> realData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                TrendingSearchData item = data.get(i);
                if (item != null) {
                    realData.add(item);
                }
            }

            List<TrendingSearchData> adapterData = new ArrayList<>(realData);
            int count = realData.size();
            // Lists of one to nine items are padded to exactly ten by appending copies taken from
            // the front. For three items the size grows 3 → 6 → 9 → 10, the last step adding just
            // the first item again. Lists of ten or more are kept as they are.
            if (count > 0 && count < 10) {
                while (adapterData.size() < 10) {
                    int subCount = 10 - adapterData.size();
                    if (subCount > count) {
                        subCount = count;
                    }
                    List<TrendingSearchData> subItems = adapterData.subList(0, subCount);
                    // ArrayList.addAll copies the sublist into an array before it grows the list,
                    // so appending a view of the same list does not fail.
                    adapterData.addAll(subItems);
                }

            }
            // Styles are built before the adapter gets the list and is notified, so every bind
            // finds its style ready.
            buildItems(adapterData);
            adapter.setItems(adapterData);
            adapter.notifyDataSetChanged();
        }


        final String decodeArgs2 = StringLookup.decode("");
        final int len = decodeArgs2.length();
        StringBuilder ree = new StringBuilder(decodeArgs2 + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            ree.append(decodeArgs2.charAt(i));
        }
        ree.toString().isEmpty();

    }


    /**
     * Requests ten entries, which fits the grid's pattern of two rows of three and two rows of
     * two.
     */
    public void loadTrending(boolean forceReload) {

        Context appContext = BaseApplication.getAppContext();
        // Stops without loading when an application context exists but reports no package name.
        if (appContext != null && appContext.getPackageName() == null) {
            return;
        }

        TrendingSearchSource trendingSource = AppLauncher4.getInstance().getPageStore().getTrendingSource();
        if (trendingSource == null) {
            // With no trending source the whole view is hidden. Nothing on this path makes it
            // visible again.
            setVisibility(View.GONE);
            return;
        }

        List<TrendingSearchData> currPageResult = trendingSource.getSearchDataByPage(10);
        setTrendingData(currPageResult);

    }


    /**
     * Empties the styles and the adapter together, keeping them the same length.
     */
    public void clearTrending() {
        trendingItems.clear();
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
    }


    /**
     * Colors for one grid position: a gradient start and end plus a color string that bind parses
     * with Color.parseColor.
     */
    class ItemStyle {
        public String startColor;
        public String endColor;
        public String colorHex;
    }


    /**
     * Each holder keeps the entry it last showed, so a tap on a recycled view acts on the current
     * keyword.
     */
    public class TrendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TrendingSearchData item;
        TextView titleView;
        ImageView commercialIcon;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.trending_item_title);
            commercialIcon = itemView.findViewById(R.id.trending_item_commercial);
            itemView.setOnClickListener(this);

        }

        public void bind(TrendingSearchData data, int pos) {
            item = data;
            titleView.setText(item.getKeyword());
            // Entries flagged as selected show the commercial icon. applyRandomStyle also prefers
            // these entries when it picks a group's highlighted item.
            if (item.isSelected()) {
                commercialIcon.setVisibility(VISIBLE);
            } else {
                commercialIcon.setVisibility(GONE);
            }

            /* 设置数据之后应用颜色到配置 */
            if (pos < trendingItems.size()) {
                // Only positions that have an entry in trendingItems get styled. After a clear
                // both lists are empty, so nothing is bound then.
                ItemStyle itemStyle = trendingItems.get(pos);
                LauncherHelper2.applyViewStyle(itemView, titleView,
                        itemStyle.startColor, itemStyle.endColor, Color.parseColor(itemStyle.colorHex));
            }
        }

        @Override
        public void onClick(View v) {
            // A holder that has never been bound ignores taps.
            if (item == null) return;

            logMessage(StringLookup.decode("") + item.getKeyword());

            TrendingSearchSource trendingSource = AppLauncher4.getInstance().getPageStore().getTrendingSource();
            if (trendingSource != null) {
                List<TrendingSearchData> hotSearchData = trendingSource.getHotSearchData();
                // The index is looked up in the source's hot-search list, not in the adapter,
                // because the padded adapter list can repeat a keyword at several positions.
                int itemIndex = findItemIndex(item, hotSearchData);
                EventTracker.reportTrendingClick(itemIndex, item.getKeyword(), StringLookup.decode(""));
            }

            String key = item.getKeyword();

            // An empty keyword skips the search-event report but still goes on to start the search
            // below.
            if (!TextUtils.isEmpty(key)) {
                reportSearchEvent(key);
            }

            if (TrendingSearchManager.getInstance().isEnabled()) {
                SearchTracker.reportTrendingWordAt(StringLookup.decode(""), 0, item);

            }

            // Every report is sent before the search starts, and the search gets the entry's
            // subtitle together with the keyword and a trending source tag.
            if (searchController != null) {
                searchController.setWillReportClickModule(StringLookup.decode(""));
                searchController.search(item.getSubtitle(), key,
                        SearchController.SearchSource.TRENDING);
            }
        }

    }

    /**
     * Returns the first index in hotItems whose keyword equals the tapped keyword, or -1 if none
     * matches. TextUtils.equals treats two null keywords as equal.
     */
    private int findItemIndex(TrendingSearchData trendingItem, List<TrendingSearchData> hotItems) {
        int itemIndex = -1;
        ArrayList<String> tags = new ArrayList<>(6);
        int tagCount = 6;
        // Adds entries only for 0, 2 and 4, so tags always holds three values and the keyword
        // search below always runs.
        for (int i = 0; i < tagCount; i ++) {
            if (i % 2 == 0) {
                tags.add(StringLookup.decode("") + i);
            }
        }

        if (!tags.isEmpty()) {
            Log.e(StringLookup.decode(""), StringLookup.decode("") + trendingItem.getKeyword());
            for (int i = 0; i < hotItems.size(); i++) {
                TrendingSearchData currItem = hotItems.get(i);
                String msg = StringLookup.decode("") + currItem.getKeyword() + StringLookup.decode("");
                Log.e(StringLookup.decode(""), msg);

                if (TextUtils.equals(trendingItem.getKeyword(), currItem.getKeyword())) {
                    itemIndex = i;
                    break;
                }
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return itemIndex;
    }

    private void reportSearchEvent(String searchWord) {

        // 预先解码几个字符串并输出日志
        try {
            ArrayList<String> decoded = new ArrayList<>(10);
            decoded.add(StringLookup.decode(""));
            decoded.add(StringLookup.decode(""));
            decoded.add(StringLookup.decode(""));
            int size = decoded.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + decoded.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The debug event is sent only when remote config has a selected item, the controller and
        // its source are set, and debug mode is on. It carries that item's content and the search
        // word.
        ResourceInfo2 hitItem = RemoteConfigManager2.getInstance().getSelectedItem();
        if (hitItem == null) return;
        SearchController searchControlr = searchController;
        if (searchControlr == null || searchControlr.source == null) return;
        if (AppLauncher4.debugEnabled) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                     ItemType.nameOf(searchController.itemType), StringLookup.decode(""), StringLookup.decode(""),
                     StringLookup.decode(""), searchWord, StringLookup.decode(""), hitItem.getContent() ,StringLookup.decode(""),
                    StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
        }

    }

    /**
     * Builds one default style per entry, then splits the positions into groups that match the
     * grid rows and highlights one entry in each group.
     */
    private void buildItems(List<TrendingSearchData> data) {

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        trendingItems.clear();
        // 初始化
        for (TrendingSearchData i : data) {
            ItemStyle itemS = new ItemStyle();
            itemS.startColor = defaultStartColor;
            itemS.endColor = defaultEndColor;
            itemS.endColor = defaultEndColor;
            itemS.colorHex = defaultColor;
            trendingItems.add(itemS);
        }
        logMessage(StringLookup.decode("") + data.size()
                + StringLookup.decode("") + trendingItems.size());

        // 按 3、2 交替分组，每组应用一种渐变色
        int index = 3;
        int dd = 0;
        int next;
        // For ten entries the groups are [0,3), [3,5), [5,8) and [8,10), which match the span
        // lookup's rows. For seven entries the third group is cut down to [5,7). Each group is
        // non-empty because i stays below the size.
        for (int i = 0; i < data.size(); i = next) {
            logMessage(StringLookup.decode("") + i + StringLookup.decode("") + index + StringLookup.decode("")+ dd);
            if (i + index > data.size()) {
                index = data.size() - i;
            }
            next = index + i;
            applyRandomStyle(data.subList(i, next), i, dd++);
            // After the group is handled, dd holds the number of groups made so far, so an even
            // count gives a group of three and an odd count a group of two.
            index = dd % 2 == 0 ? 3 : 2;
        }

        BaseApplication.getAppContext();

    }

    /**
     * start is the group's offset in the full list, so the chosen index points straight into
     * trendingItems. listIndex picks the gradient pair.
     */
    private void applyRandomStyle(List<TrendingSearchData> listData, int start, int listIndex) {

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // 随机选择一个item，应用当前色彩
        int indexKeys = listData.size();
        int selectIndex = -1;
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < indexKeys; i++) {
            TrendingSearchData currItem = listData.get(i);
            // Stores absolute positions, that is start plus the offset inside the group, for the
            // entries flagged as selected.
            if (currItem != null && currItem.isSelected()) {
                selectedList.add(start + i);
            }
        }
        logMessage(StringLookup.decode("") + selectedList.toString());

        Random random = new Random();
        // If no entry in the group is flagged, any entry in the group can be picked. listData is
        // never empty here, so nextInt gets a positive bound.
        if (selectedList.size() == 0) {
            int selectIndexInData = random.nextInt(listData.size());
            selectIndex = start + selectIndexInData;
        } else if (selectedList.size() >= 1) {
            int selectIndexInData = random.nextInt(selectedList.size());
            selectIndex = selectedList.get(selectIndexInData);
        }
        logMessage(StringLookup.decode("") + selectIndex);
        if (selectIndex != -1) {
            // selectIndex always falls inside the group, which lies inside the list used to build
            // trendingItems, so this check only guards against a list built from a different size.
            if (selectIndex < trendingItems.size()) {
                ItemStyle itemStyle = trendingItems.get(selectIndex);
                // Only the chosen entry gets the gradient and card color. The rest of the group
                // keeps the defaults set in buildItems.
                itemStyle.startColor = startColors[listIndex % startColors.length];
                itemStyle.endColor = endColors[listIndex % endColors.length];
                itemStyle.colorHex = defaultCardColor;
            }
        }


        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }

    }

    private void logMessage(String msg) {

    }


    /**
     * Holds the padded list given by setItems, which may repeat entries. Callers must call
     * notifyDataSetChanged afterwards, because setItems does not.
     */
    public class TrendingAdapter extends RecyclerView.Adapter {

        private List<TrendingSearchData> items;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TrendingViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list, as set by the clear paths, shows as an empty grid.
            return items == null ? 0 : items.size();
        }

        /**
         * Stores the reference it is given without copying it.
         */
        public void setItems(List<TrendingSearchData> newTrendingItems ) {
            this.items = newTrendingItems;
        }


        public TrendingViewHolder inflateHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.search_trending_us_item_layout, parent, false);
            return new TrendingViewHolder(view);
        }

        public void bindItem(TrendingViewHolder holder, int position) {
            // Passes the position along so the holder can read the matching entry in
            // trendingItems.
            holder.bind(items.get(position), position);
        }
    }
}
