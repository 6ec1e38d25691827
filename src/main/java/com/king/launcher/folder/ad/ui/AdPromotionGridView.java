/*
 * A four-column grid of promotion entries, each cell an icon above a two-line title. setData
 * removes duplicates from the incoming list, keyed by package name or title, into displayItems,
 * and the inner adapter renders that list. Each icon loads asynchronously, and its success or
 * failure callback goes to reportLoadResult, which counts callbacks for items in allItems and
 * records one result per full round. onMeasure and the touch overrides let the grid expand to all
 * its rows instead of scrolling itself. Unless showAllApp is set, only the first four cells are
 * shown. The adapter exists only if an application context was present at construction, so setData
 * and refresh depend on that.
 */
package com.king.launcher.folder.ad.ui;

import app.util.FontManager;
import app.util.ImageLoader;
import app.util.ItemSizeConfig;
import app.util.PrefsRecorder;
import app.util.ReflectiveStringLookup;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PathResolver;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 四列的推广条目GridView
 */
public class AdPromotionGridView extends GridView {

    /**
     * Created only in initView, and only when an application context exists; otherwise it stays
     * null and refresh does nothing.
     */
    private PromotionAdapter adapter;
    private int screenHeight;
    private final int delayMillis = 1500;
    private final String eventKey = StringLookup.decode("");
    /**
     * The list the adapter reads, with duplicates removed and input order kept; rebuilt by each
     * setData call.
     */
    List<InternalDataBean.DatasBean> displayItems = new ArrayList<>();

    /**
     * Package name to bean for cells seen by updateVisibleItems; entries are only added, and the
     * first bean seen for a package is kept.
     */
    private Map<String, InternalDataBean.DatasBean> shownBeans = new HashMap<>();
    /**
     * Key from keyOf to bean, cleared and rebuilt on each setData call to spot repeated keys.
     */
    private Map<String, InternalDataBean.DatasBean> beanByKey = new HashMap<>();
    private final int padding = 1;
    private final int maxLines = 2;
    /**
     * Full item list from setData; reportLoadResult counts callbacks only when this holds 8 or 12
     * items and the package is in it.
     */
    List<InternalDataBean.DatasBean> allItems = new ArrayList<>();
    private String deviceModel;
    private boolean showAllApp = false;
    /**
     * Image callbacks and failures counted in the current round; both reset together once
     * loadedCount equals allItems.size().
     */
    private int loadedCount = 0;
    private int failedCount = 0;


    public String getDeviceModel() {
        return ReflectiveStringLookup.lookupOrDefault(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Read in getView, so the change shows only after the next bind, for example through refresh.
     */
    public void setShowAllApp(boolean showAllApp) {
        this.showAllApp = showAllApp;
    }


    /**
     * result 1 marks a failed icon load and 2 a success, matching the two ImageLoader callbacks in
     * getView; other values count as successes.
     */
    private void reportLoadResult(int result, String pkgName, String title) {
        boolean listed = false;
        try {
            ArrayList entries = new ArrayList<String>(4);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + entries.get(i));
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listed is true after the three adds unless an exception was thrown, so normally only the
        // size and membership checks decide.
        if (listed && allItems.size() != 0 && (allItems.size() == 12 ||
                allItems.size() == 8)) {
            boolean isExitItem = false;
            for (InternalDataBean.DatasBean bean : allItems) {
                if (bean.getPkgname() != null && bean.getPkgname().equals(pkgName)) {
                    isExitItem = true;
                    break;
                }
            }
            if (isExitItem) {
                loadedCount++;
                if (result == 1) {
                    failedCount++;
                }
                // 所有条目都已回调后上报一次
                if (loadedCount == allItems.size()) {
                    // Example: with 12 items, after 12 callbacks of which 12 failed, allFailed is
                    // true; with 11 failures it is false.
                    boolean allFailed = failedCount == allItems.size();
                    PrefsRecorder.record(allFailed, StringLookup.decode(allFailed ? "" : ""));
                    // Reset so the next round of callbacks starts from zero.
                    loadedCount = 0;
                    failedCount = 0;
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The device model is read before initView, and getView compares against it for each new cell.
     */
    public AdPromotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deviceModel = getDeviceModel();
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //不拦截ACTION_MOVE, 防止导致GridView滚动
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning false hands move events to the child cells rather than claiming them for
            // the grid.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the grid measure tall enough for every row;
        // shifting right by 2 keeps the size inside the 30 bits a MeasureSpec holds for it.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events never reach the superclass, so the grid does not scroll itself; below API 16
        // nothing reaches it; without an application context the result is false.
        boolean retValue = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            event.getAction();
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                retValue = super.onTouchEvent(event);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return retValue;
    }

    /**
     * Without an application context no columns, selector or adapter are set, and only the logging
     * block runs.
     */
    private void initView() {
        if (BaseApplication.getAppContext() != null) {
            screenHeight = PathResolver.getScreenHeight();
            setNumColumns(4);
            setSelector(getContext().getResources().getDrawable(R.drawable.promotion_gridview_selector));
            adapter = new PromotionAdapter();
            setAdapter(adapter);
        }
        try {
            ArrayList entries = new ArrayList<String>(1);
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            entries.add(StringLookup.decode(""));
            int size = entries.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + entries.get(i));
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are also removed from the caller's items list in place. Example: items [A with
     * package x, B with package x, C with no package and title t] gives displayItems [A, C]; B is
     * removed from items and one duplicate event is recorded.
     */
    public void setData(List<InternalDataBean.DatasBean> items, List<InternalDataBean.DatasBean> allItems) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            this.allItems = allItems;
            if (items != null && !items.isEmpty()) {
                if (adapter != null) {
                    beanByKey.clear();
                    displayItems.clear();

                    boolean duplicateDetected = false;
                    ListIterator<InternalDataBean.DatasBean> iterator = items.listIterator();
                    while (iterator.hasNext()) {
                        InternalDataBean.DatasBean bean = iterator.next();
                        String key = keyOf(bean);
                        if (beanByKey.containsKey(key)) {
                            iterator.remove();
                            duplicateDetected = true;
                            continue;
                        }
                        beanByKey.put(key, bean);
                        displayItems.add(bean);
                    }
                    if (duplicateDetected) {
                        PrefsRecorder.record(false, StringLookup.decode(""));
                    }
                    adapter.notifyDataSetChanged();
                }

            } else {
                // A null or empty list clears the grid rather than keeping the old entries.
                displayItems.clear();
                beanByKey.clear();
                adapter.notifyDataSetChanged();
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Package name wins when non-empty, so two items without packages but with equal titles count
     * as duplicates.
     */
    private String keyOf(InternalDataBean.DatasBean it) {
        if (!TextUtils.isEmpty(it.getPkgname())) {
            return it.getPkgname();
        } else {
            return it.getTitle();
        }
    }

    /**
     * Timestamps the holders of the row containing the given position and records their beans in
     * shownBeans; a negative position does nothing.
     */
    public void updateVisibleItems(int firstVisiblePosition) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            long timestamp = SystemClock.uptimeMillis();
            if (firstVisiblePosition > -1) {
                int itemCount = 4;
                // Integer division rounds down to the row start: position 9 gives 9 / 4 * 4 = 8,
                // and lastPos is min(12, getCount()).
                int begin = firstVisiblePosition / itemCount * itemCount;        //该行第一个条目序号
                int lastPos = Math.min(begin + itemCount, getCount());
                for (int i = begin; i < lastPos; i++) {
                    // Children are looked up by index in the current layout, and indexes with no
                    // child are skipped.
                    View child = getChildAt(i);
                    if (child != null) {
                        PromotionAdapter.ViewHolder vh = (PromotionAdapter.ViewHolder) child.getTag();
                        // uptimeMillis stops during deep sleep, so compare this only with values
                        // from the same clock.
                        vh.lastVisitTime = timestamp;
                        InternalDataBean.DatasBean bean = vh.bean;
                        if (bean != null && !TextUtils.isEmpty(bean.getPkgname())) {
                            if (!shownBeans.containsKey(bean.getPkgname())) {
                                shownBeans.put(bean.getPkgname(), bean);
                            }
                        }
                    }
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Rebinds every visible cell, for example after setShowAllApp.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Cell sizes, padding and text colour are read once from ItemSizeConfig, and the adapter
     * registers itself with FontManager as a view listener.
     */
    public class PromotionAdapter extends BaseAdapter implements FontManager.ViewListener {
        private Context context;
        private int itemHeight;
        private int iconSize;
        private int padding;
        private int textColor;

        public PromotionAdapter() {
            super();
            context = getContext();
            ItemSizeConfig config = ItemSizeConfig.getInstance(context);
            itemHeight = config.getItemWidth();
            iconSize = config.getItemHeight();
            padding = config.getItemPadding();
            textColor = config.getTextColor();
            FontManager manager = FontManager.getInstance();
            manager.addListener(this);
        }

        @Override
        public int getCount() {
            // Reads the outer displayItems, so setData changes appear after notifyDataSetChanged.
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public InternalDataBean.DatasBean getBean(int position) {
            return displayItems.get(position);
        }

        /**
         * New cells are built in code and keep their ViewHolder as the view tag; recycled cells
         * reuse it and only the bound data changes.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final InternalDataBean.DatasBean item = getBean(position);
            View view;
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                LinearLayout layout = new LinearLayout(context);
                view = layout;
                layout.setLayoutParams(new AbsListView.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, itemHeight));
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setMinimumHeight(itemHeight);
                layout.setGravity(Gravity.CENTER);

                ImageView icon = new ImageView(context);
                TextView title = new TextView(context);
                title.setPadding(padding, padding, padding, 0);
                title.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setTextSize(12);
                title.setLines(maxLines);
                title.setTextColor(textColor);
                title.setTypeface(FontManager.getInstance().getTypeface());

                layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                layout.addView(title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                vh.icon = icon;
                vh.title = title;

                // Only on a matching device model does a new cell get the pressed-state background
                // and a click listener that forwards to the grid's item click with the position as
                // id, matching getItemId.
                if (StringLookup.decode("").equals(deviceModel)) {
                    layout.setBackground(createSelector(context));
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                performItemClick(AdPromotionGridView.this,
                                        position, position);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            // Set on every bind so updateVisibleItems reads the item the cell shows now.
            vh.bean = item;
            String imgUrl = "";
            List<String> lists = item.getThumburl();
            if (lists != null) {
                if (lists.size() > 0) {
                    imgUrl = lists.get(0);
                    vh.icon.setTag(imgUrl);
                }
            }
            final String pkgname = item.getPkgname();
            final String title = item.getTitle();
            // Items without a thumbnail URL start no load and never reach reportLoadResult.
            if (!TextUtils.isEmpty(imgUrl)) {
                final ViewHolder holderCopy = vh;
                ImageLoader.with(context).load(vh.icon,
                        imgUrl, 0, 0,
                        ImageView.ScaleType.CENTER_INSIDE,
                        new ImageLoader.ImageCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                reportLoadResult(2,
                                        pkgname,
                                        title);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                reportLoadResult(1,
                                        pkgname,
                                        title);
                                // Falls back to the placeholder icon after the failure is counted.
                                holderCopy.icon.setImageResource(R.drawable.promotion_icon_loading);
                            }
                        });
            }
            vh.title.setText(item.getTitle());
            vh.title.setTypeface(FontManager.getInstance().getTypeface());
            // Example: with 8 items and showAllApp false, positions 0 to 3 are visible and 4 to 7
            // are GONE.
            if (!showAllApp) {
                if (position >= 4) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * StateListDrawable uses the first entry whose states all match, so order matters: pressed
         * with enabled comes first, then enabled with focused, then plain enabled. The
         * focused-only and window-focused entries apply only to disabled cells, and the empty set
         * is the fallback.
         */
        public StateListDrawable createSelector(Context context) {
            StateListDrawable drawable = new StateListDrawable();

            Drawable normal = context.getResources().getDrawable(R.drawable.ad_promotion_normal);
            Drawable pressed = context.getResources().getDrawable(R.drawable.ad_promotion_pressed);
            Drawable focused = context.getResources().getDrawable(R.drawable.ad_promotion_pressed);
            Drawable unable = context.getResources().getDrawable(R.drawable.ad_promotion_pressed);

            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
            drawable.addState(new int[]{android.R.attr.state_focused}, focused);
            drawable.addState(new int[]{android.R.attr.state_window_focused}, unable);

            // Default state
            drawable.addState(new int[]{}, normal);

            return drawable;
        }

        /**
         * One per cell, stored as the cell's tag; bean and lastVisitTime are read by
         * updateVisibleItems.
         */
        class ViewHolder {
            ImageView icon;
            TextView title;
            InternalDataBean.DatasBean bean;
            long lastVisitTime;
        }
    }

}
