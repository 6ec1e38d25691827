/*
 * Shows up to a grid of game entries from one in-memory list. Once inflation finishes, it creates
 * the list and the inner adapter, sets the horizontal spacing from the screen size and routes taps
 * to an optional listener. reloadItems refills the list from FeatureManager and clearItems empties
 * it, and both notify the adapter. The adapter and onItemClick read the same list, so a grid
 * position is the list index. onMeasure asks for almost unlimited height, so every row is laid
 * out.
 */
package com.king.business.sdk.search.views.games;

import app.util.AppConfig7;
import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.FeatureManager;
import app.util.GameInfo;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.imageload.AppIconImageView;
import app.util.PathResolver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GameGridView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * Created in setupAdapter, so it stays null until onFinishInflate has run; reloadItems,
     * clearItems and onItemClick depend on that order.
     */
    private List<GameInfo.Item> items;
    private GameItemClickListener gameItemClickListener;
    private GameGridAdapter adapter;
    private LayoutInflater inflater;

    public GameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be set before the adapter is attached, because getView inflates each cell with it.
        this.inflater = LayoutInflater.from(getContext());
        setupAdapter();
    }

    private void setupAdapter() {
        this.items = new ArrayList<>();
        this.adapter = new GameGridAdapter();
        setAdapter(this.adapter);
        updateSpacing();
        setOnItemClickListener(this);
    }

    // Spreads the columns over the shorter screen side.
    private void updateSpacing() {
        // Without an application instance the spacing from the layout stays unchanged, but the
        // debug log below still runs.
        if (BaseApplication.getInstance() != null) {
            int dpGap;
            int minSize;
            // Worked example for the second branch: with a shorter side of 1080 px at density 3,
            // 272 dp is 816 px, so the gap is (1080 - 816) / 3 = 88 px.
            if (PathResolver.getScreenWidth() > PathResolver.getScreenHeight()) {
                minSize = PathResolver.getScreenHeight();
            } else {
                minSize = PathResolver.getScreenWidth();
            }
            AppConfig7 instance = AppConfig7.getInstance();
            // The operator name is compared against a decoded constant; a match reserves twice the
            // left-margin dimension plus 272 dp instead of a flat 272 dp.
            if (instance.getOperatorName().equals(StringDecoder.decode(""))) {
                int dimension = (int) getContext().getResources().getDimension(R.dimen.search_view_app_margin_left);
                // The leftover width is split into three gaps; if the reserved width exceeds the
                // shorter side, the result is negative.
                dpGap = (minSize - DensityUtils.dpToPx(getContext(), dimension * 2 + 32 + 240)) / 3;
            } else {
                dpGap = (minSize - DensityUtils.dpToPx(getContext(), 272.0f)) / 3;
            }
            setHorizontalSpacing(dpGap);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Measures the full height so the grid can sit inside a scrolling parent.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and with
        // AT_MOST the grid takes as much height as its content needs.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void reloadItems() {
        items.clear();
        // The list is cleared and refilled before a single notify, so the adapter never sees a
        // half-updated list.
        this.items.addAll((List<GameInfo.Item>) FeatureManager.getInstance().getItems(3, 8));
        this.adapter.notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter serves items in list order and uses the position as the id, so position
        // indexes items directly.
        if (gameItemClickListener != null)
            gameItemClickListener.onGameItemClick(items.get(position), position);
    }


    class GameGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameItemViewHolder gameItemViewHolder;
            if (convertView == null) {
                // A null parent means the item layout's root layout params are not applied to the
                // grid cell.
                convertView = inflater.inflate(R.layout.searcher_game_item, null);
                // The holder is stored as the tag, so recycled cells skip the findViewById
                // lookups.
                gameItemViewHolder = new GameItemViewHolder(convertView);
                convertView.setTag(gameItemViewHolder);
            } else {
                gameItemViewHolder = (GameItemViewHolder) convertView.getTag();
            }
            // The theme colour is applied on every bind, so recycled cells also follow the current
            // theme.
            ThemeManager.getInstance().applyTextColorDefault(gameItemViewHolder.appName, R.styleable.SearchThemeAttr_search_text_color_card_game_item);
            GameInfo.Item item = items.get(position);
            // The placeholder is set before any load, so a cell with an empty iconUrl shows it
            // instead of a recycled icon.
            gameItemViewHolder.appIcon.setDefaultImageResId(R.drawable.search_game_default_ad);
            if (!TextUtils.isEmpty(item.iconUrl)) {
                gameItemViewHolder.appIcon.loadImage(item.iconUrl, 0, true);
            }
            if (!TextUtils.isEmpty(item.name)) {
                gameItemViewHolder.appName.setText(item.name);
            }
            return convertView;
        }
    }

    class GameItemViewHolder {
        AppIconImageView appIcon;
        TextView appName;

        public GameItemViewHolder(View convertView) {
            this.appIcon = (AppIconImageView) convertView.findViewById(R.id.search_game_app_icon);
            this.appName = (TextView) convertView.findViewById(R.id.search_game_app_name);
        }
    }

    public void setGameItemClickListener(GameItemClickListener gameItemClickListener) {
        this.gameItemClickListener = gameItemClickListener;
    }


    /**
     * Receives the tapped item together with its grid position.
     */
    public interface GameItemClickListener {
        void onGameItemClick(GameInfo.Item item, int position);
    }
}
