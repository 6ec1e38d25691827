/*
 * Shows promotion entries as a single row of up to four icon-and-title cells in a four-column
 * grid. setData drops any entry whose package name, or title when it has none, repeats an earlier
 * one, caps the rest at four and refreshes the inner GridAdapter, which reads the outer items list
 * directly. The adapter builds each cell once, keeps a ViewHolder as the cell's tag and rebinds it
 * on reuse; cacheRowItems later reads those holders to stamp bind times and remember the beans of
 * the clicked row. The grid measures to its full content height and does not act on move events,
 * so it does not scroll.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.CachedImageView;
import app.util.FontManager;
import app.util.ItemSizeConfig;
import app.util.PrefsRecorder;
import app.util.PathResolver;
import app.util.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean.DatasBean;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLAbsListView;
import com.sys.gl.widget.GLBaseAdapter;
import com.sys.gl.widget.GLGridView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Horizontal promotion. Grid list control.
 *
 */
public class AllAppsPromotionGridView extends GLGridView {
    private final String TAG = StringLookup.decode("");
    private GridAdapter adapter;
    private int gridSpacing;
    /**
     * Beans from rows the user clicked, keyed by package name; cacheRowItems adds a package only
     * the first time it sees it, so the earliest bean for each package is the one kept.
     */
    private Map<String, DatasBean> pkgBeans = new HashMap<>();
    private Map<String, DatasBean> seenBeans = new HashMap<>();
    /**
     * Dedup keys (package name, else title) of the current data, rebuilt from empty on each
     * setData call.
     */
    private Map<String, DatasBean> keyBeans = new HashMap<>();
    private int lastPosition = 0;
    private int lastCount = 0;
    private final int clickIntervalMs = 1500; // 1.5s
    /**
     * The adapter's backing list; after setData it holds at most four unique entries and may be a
     * subList view of the list built there.
     */
    List<DatasBean> items = new ArrayList<>();
    List<DatasBean> pendingItems = new ArrayList<>();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Move events are not intercepted, so a drag that starts on a cell is left to the children
        // instead of being claimed by the grid.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take as much height as it needs to show every row
        int heightSpec = GLView.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE);
        // Integer.MIN_VALUE is the bit pattern of the AT_MOST mode, and MAX_VALUE >> 2 keeps the
        // size inside the 30 size bits, so the grid measures to its full content height instead of
        // being limited to the parent's height.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            event.getAction();
            // Move events skip super and fall through with false, so the grid neither scrolls nor
            // consumes drags; every other action gets normal handling and returns its result.
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                b = super.onTouchEvent(event);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return b;
    }

    public AllAppsPromotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            int height = PathResolver.getScreenHeight();
            gridSpacing = height;
            // Four columns, and setData keeps at most four items, so the grid always shows a
            // single row.
            setNumColumns(4);
            setSelector(getContext().getResources().getDrawable(R.drawable.promotion_gridview_selector));
            adapter = new GridAdapter();
            setAdapter(adapter);
        }
        ArrayList<String> strings = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {//when i=0 2 4
                strings.add(StringLookup.decode("") + i);
            }
        }
        strings.isEmpty();
    }

    public void setData(List<DatasBean> datas, List<DatasBean> pendingItems) {
        boolean proceed = true;
        try {
            ArrayList<String> strings1 = new ArrayList<>(9);
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            if (strings1.size() == 0) {
                proceed = false;
            } else {
                for (int i = 0; i < strings1.size(); i++) {
                    AppLog2.infoDefault("" + strings1.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }
        if (proceed) {
            // The pending list is stored as given, even when the main data is empty.
            this.pendingItems = pendingItems;
            // Null or empty input clears the shown items and the dedup keys, which empties the
            // grid.
            if (datas == null || datas.isEmpty()) {
                items.clear();
                keyBeans.clear();
                adapter.notifyDataSetChanged();
            } else if (adapter != null) {
                keyBeans.clear();
                items.clear();
                // Drop entries whose package name (or title) was already seen
                ListIterator<DatasBean> iterator = datas.listIterator();
                boolean duplicate = false;
                while (iterator.hasNext()) {
                    DatasBean next = iterator.next();
                    String key = keyOf(next);
                    if (keyBeans.containsKey(key)) {
                        iterator.remove();
                        duplicate = true;
                        continue;
                    }
                    keyBeans.put(key, next);
                    items.add(next);
                }

                // One record is written per call that found duplicates, however many entries were
                // dropped.
                if (duplicate) {
                    PrefsRecorder.record(false, StringLookup.decode(""));
                }

                // Only the first four unique entries are shown, one full row; datas still keeps
                // any entries past the fourth.
                if (items.size() > 4) {
                    items = items.subList(0, 4);
                }

                adapter.notifyDataSetChanged();
            }
        }

        HashSet<String> firstSet = new HashSet<>();
        firstSet.add(StringLookup.decode(""));
        firstSet.add(StringLookup.decode(""));
        firstSet.add(StringLookup.decode(""));
        if (firstSet.isEmpty()) {
            return;
        }
        firstSet.add(StringLookup.decode(""));
    }

    /**
     * The package name is the preferred key; entries without one fall back to their title, so two
     * entries with no package name and the same title count as duplicates, and a null title is
     * still usable as a HashMap key.
     */
    private String keyOf(DatasBean n) {

        if (!TextUtils.isEmpty(n.getPkgname())) {
            return n.getPkgname();
        }

        return n.getTitle();
    }

    /**
     * Called with the clicked position: stamps the current uptime on every attached cell of that
     * row and stores each cell's bean in pkgBeans if its package name is non-empty and new.
     */
    public void cacheRowItems(int position) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        long nowMs = SystemClock.uptimeMillis();
        if (position > -1) {
            // Integer division rounds down to the row start, e.g. position 6 gives 4 and the row
            // runs to min(8, getCount()); with at most four items the row is always 0 through
            // count minus one.
            int firstIndex = position / 4 * 4;
            int end = Math.min(firstIndex + 4, getCount());
            for (int i = firstIndex; i < end; i++) {
                // getChildAt takes an index among attached children; a null child is skipped, and
                // the tag cast relies on getView having set a ViewHolder on each cell.
                GLView childAt = getChildAt(i);
                if (childAt != null) {
                    GridAdapter.ViewHolder viewHolder = (GridAdapter.ViewHolder) childAt.getTag();
                    viewHolder.lastBindTime = nowMs;
                    DatasBean bean = viewHolder.bean;
                    if (bean != null && !TextUtils.isEmpty(bean.getPkgname())
                            && !pkgBeans.containsKey(bean.getPkgname())) {
                        pkgBeans.put(bean.getPkgname(), bean);
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Adapter over the outer view's items list; sizes and text color are read once from
     * ItemSizeConfig at construction, and the adapter registers itself with FontManager.
     */
    public class GridAdapter extends GLBaseAdapter implements FontManager.ViewListener{
        private Context context;
        private int iconSize;
        private int padding;
        private int textColor;
        private int itemHeight;

        public GridAdapter() {
            this.context = getContext();

            ItemSizeConfig sizeConfig = ItemSizeConfig.getInstance(context);
            this.itemHeight = sizeConfig.getItemWidth();
            this.iconSize = sizeConfig.getItemHeight();
            this.padding = sizeConfig.getItemPadding();
            this.textColor = sizeConfig.getTextColor();
            FontManager.getInstance().addListener(this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        public DatasBean getBean(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a cell: a vertical layout holding a square icon above the title, with
         * its ViewHolder stored as the view's tag so reuse skips the construction.
         */
        @Override
        public GLView getView(int position, GLView v, GLViewGroup parent) {
            ViewHolder holder = null;
            final DatasBean n = getBean(position);
            if (v == null) {
                holder = new ViewHolder();

                GLLinearLayout linearLayout = new GLLinearLayout(context);
                v = linearLayout;
                GLAbsListView.LayoutParams gridViewLayoutParams = new GLAbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                v.setLayoutParams(gridViewLayoutParams);
                linearLayout.setOrientation(1); // vertical
                linearLayout.setMinimumHeight(itemHeight);
                linearLayout.setGravity(Gravity.CENTER);

                CachedImageView imageView = new CachedImageView(context);

                GLTextView textView = new GLTextView(context);
                textView.setPadding(padding, padding, padding, 0);
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(12f);
                // Two fixed lines with an end ellipsis keep every cell the same height whatever
                // the title length.
                textView.setLines(2);
                textView.setTextColor(textColor);
                textView.setTypeface(FontManager.getInstance().getTypeface());

                linearLayout.addView(imageView, new GLLinearLayout.LayoutParams(iconSize, iconSize));
                linearLayout.addView(textView, new GLLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.icon = imageView;
                holder.title = textView;
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.bean = n;
            // Reset to the loading drawable on every bind, so a reused cell never shows the
            // previous item's icon while the new one loads.
            holder.icon.setResourceId(R.drawable.promotion_icon_loading);
            n.getPkgname();
            n.getTitle();

            holder.icon.setCallback(new CachedImageView.Callback() {
                @Override
                public void onResult(int statusCode) {
                }
            });

            //图片
            ArrayList<String> urls = n.getThumburl();
            // Only the first thumbnail URL is loaded; a null or empty list leaves the loading
            // drawable in place.
            if (urls != null) {
                Boolean asGif = true;

                if (urls.size() > 0) {
                    holder.icon.load(urls.get(0), asGif, iconSize, iconSize);
                }
            }
            //文字
            holder.title.setText(n.getTitle());
            // The typeface is reapplied on each bind so reused cells pick up the current
            // FontManager font.
            holder.title.setTypeface(FontManager.getInstance().getTypeface());
            return v;
        }

        /**
         * bean and lastBindTime are set here by getView and cacheRowItems respectively;
         * cacheRowItems reads bean to fill pkgBeans.
         */
        class ViewHolder {
            GLTextView title;
            CachedImageView icon;
            DatasBean bean;
            long lastBindTime;
        }
    }
}
