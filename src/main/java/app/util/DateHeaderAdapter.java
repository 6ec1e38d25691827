/*
 * Groups list rows under date labels and keeps a floating header showing the label of the group at
 * the top of the scrolled list. updateItems stores the incoming items and calls appendItems, which
 * turns them into rows through WallpaperListAdapter.toRows. assignLabels then gives each row a
 * label from buildLabel and marks the first row of each group as checked, and the rows are handed
 * to the inherited adapter. On each scroll, onScroll measures the rows whose label views are
 * tagged with TAG_PREFIX plus their position. It sets the header text, shifts the header with
 * setHeaderOffset, and changes label visibility through highlightItem and unhighlightItem, which
 * share highlightedIndex.
 */
package app.util;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 时间头部
 */
public class DateHeaderAdapter extends BaseDateAdapter {

    /**
     * Position of the label that highlightItem last made invisible, or -1 after unhighlightItem
     * clears it; highlightItem stores its argument minus one here. It starts at 0 rather than -1,
     * so the first highlightItem call passes 0 to unhighlightItem.
     */
    private int highlightedIndex;
    /**
     * Floating header that showLoading and hideLoading toggle and setHeaderOffset moves upward.
     */
    private View loadingView;
    /**
     * Header text; setHeaderText writes it only when the text actually changes.
     */
    private TextView headerText;

    /**
     * Output rectangle for getLocalVisibleRect in onScroll; both rows measured there reuse it, so
     * the second measurement overwrites the first.
     */
    private Rect visibleRect;
    /**
     * Header height in pixels; onScroll compares the guard row's remaining visible height with it
     * to decide when the header must be pushed up.
     */
    private int headerHeight;

    /**
     * Top inset subtracted from the guard row's visible height in onScroll; when positive and the
     * list is near the top, onScroll takes its own branch.
     */
    private int stickyOffset;

    public static final String PREF_KEY = StringLookup.decode("");
    /**
     * Prefix of the tags bindHolder puts on label views, with the position appended; onScroll,
     * highlightItem and unhighlightItem find labels by building the same string.
     */
    private static final String TAG_PREFIX = StringLookup.decode("");
    /**
     * Placed between the year number and the month name in buildLabel; the bold span covers the
     * number plus this text.
     */
    private static final String DAY_SUFFIX = StringLookup.decode("");

    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so
     * toDateFields' fields[1] can be used directly; a March date gives 2 and picks time_march.
     */
    private static int[] MONTH_NAMES = new int[]{
            R.string.time_january, R.string.time_february,
            R.string.time_march, R.string.time_april,
            R.string.time_may, R.string.time_june,
            R.string.time_july, R.string.time_august,
            R.string.time_september, R.string.time_october,
            R.string.time_november, R.string.time_december
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 初始化该 ViewHolder
     */
    @Override
    public void initHolder(WallpaperListAdapter.ItemHolder holder, View convertView) {
        int counter = 0;
        for (int j = 0; j <= 10; j++) {
            if ((counter / 2) == 0) {
                counter = counter - 1;
            } else {
                counter = counter + 1;
            }
        }

        super.initHolder(holder, convertView);
        // The label's width cap leaves 10 dp in total; at density 2.0 that is itemWidth minus 20
        // px.
        holder.titleLeft = (TextView) convertView.findViewById(com.appsflyer.R.id.time);
        //加前后空白，避免文字相接近
        holder.titleLeft.setMaxWidth(itemWidth - (int) (getContext().getResources().getDisplayMetrics().density * 10.0F));

        // Starts hidden; bindHolder sets visibility again for each row.
        holder.titleLeft.setVisibility(View.GONE);
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * 绑定holder
     */
    @Override
    public void bindHolder(WallpaperListAdapter.ItemHolder holder, WallpaperListAdapter.WallpaperItem item, int position) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.bindHolder(holder, item, position);
        // Visibility comes from the row: VISIBLE with its text only when the row has a label and
        // assignLabels marked it checked as a group head, otherwise GONE.
        if (item.label != null) {
            if (!item.checked) {
                holder.titleLeft.setVisibility(View.GONE);
            } else {
                holder.titleLeft.setVisibility(View.VISIBLE);
                holder.titleLeft.setText(item.label);
            }
        } else {
            holder.titleLeft.setVisibility(View.GONE);
        }
        // Tags must be unique per position, because findViewWithTag returns the first match and
        // onScroll relies on it to find the row at a given position.
        holder.titleLeft.setTag(TAG_PREFIX + position);

        holder.titleLeft.setVisibility(View.GONE);
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * 根据实际情况去更新item
     */
    @Override
    protected void updateItems(List<NotificationInfo3> items, boolean append) {
        HashSet<String> stringSet = new HashSet<String>();
        {
            stringSet.add(StringLookup.decode(""));
            stringSet.add(StringLookup.decode(""));
            stringSet.add(StringLookup.decode(""));
        }

        update:
        {
            if (!stringSet.isEmpty()) {
                stringSet.add(StringLookup.decode(""));

                // Without append the stored items are replaced. If the new list is null or empty,
                // emptyView is shown and set on listView, and the labelled block is left before
                // displayItems or the adapter are touched.
                if (!append) {
                    this.items.clear();
                    if (items == null || items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        if (listView != null) {
                            listView.setEmptyView(emptyView);
                        }
                        break update;
                    }
                }

                // displayItems is rebuilt from the whole of this.items each time, not only from
                // the new batch, and the append flag is passed on as toTop.
                this.items.addAll(items);
                displayItems.clear();

                appendItems(displayItems, this.items, append);
                // The adapter receives the rebuilt list and is told to redraw.
                adapter.setItems(displayItems);
                adapter.notifyDataSetChanged();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Converts items to labelled rows and adds them to displayItems. With toTop true, it drops the
     * first new row's label when that label matches the last one already present, so the same date
     * does not head two groups.
     */
    public void appendItems(List<WallpaperListAdapter.WallpaperItem> displayItems, List<NotificationInfo3> items, boolean toTop) {
        try {
            List<String> mList = new ArrayList<String>(9);
            {
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
            }

            int mSize = mList.size();

            if (mSize == 0) return;

            for (int i = 0; i < mSize; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(mList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        List<WallpaperListAdapter.WallpaperItem> localItems = WallpaperListAdapter.toRows(items);//接口展示格式的Item转换为本地展示的格式相同的Item
        localItems = assignLabels(localItems);

        if (!toTop) {
            displayItems.addAll(localItems);
        } else {
            //追加这些item时，处理已有的最后一个label与第一个新item的label可能重复的问题
            CharSequence lastLabel = findLastLabel(displayItems);
            // firstLabel reads index 0, so an empty batch throws IndexOutOfBoundsException here.
            CharSequence firstLabel = firstLabel(localItems);
            // Only the first new row loses its label; its checked flag and the labels of the rows
            // after it stay as assignLabels set them.
            if (lastLabel != null && firstLabel != null && lastLabel.equals(firstLabel)) {
                //确保groups的time标题唯一，相同的合并
                localItems.get(0).label = null;
            }
            displayItems.addAll(localItems);
        }
    }

    private CharSequence findLastLabel(List<WallpaperListAdapter.WallpaperItem> displayItems) {
        // Scans from the end and returns the first non-null label; it returns null for an empty
        // list or one with no labels.
        for (int i = displayItems.size() - 1; i >= 0; i--) {
            if (displayItems.get(i).label != null) {
                return displayItems.get(i).label;
            }
        }
        return null;
    }

    private CharSequence firstLabel(List<WallpaperListAdapter.WallpaperItem> items) {
        return items.get(0).label;
    }

    /**
     * 处理内容的title（time）
     */
    private List<WallpaperListAdapter.WallpaperItem> assignLabels(List<WallpaperListAdapter.WallpaperItem> items) {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        List<WallpaperListAdapter.WallpaperItem> ret = null;
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ret = new ArrayList<WallpaperListAdapter.WallpaperItem>();
            // Today is computed once, so every row in the batch is compared with the same day.
            int[] today = toDateFields(System.currentTimeMillis());

            CharSequence lastLabel = null;
            for (WallpaperListAdapter.WallpaperItem i : items) {
                // The row's time is the end time of its left entry; a time of 0 gives no label.
                long time = i.left.getEndTime();
                int[] date = toDateFields(time);
                CharSequence label = time == 0 ? null : buildLabel(date, today);
                //label变化时，该组的第一个item标记为checked
                if (lastLabel == null || (label != null && !label.toString().equals(lastLabel.toString()))) {
                    i.checked = true;
                    lastLabel = label;
                }
                // Every row carries its group's label, not only the head; checked is what marks
                // the head.
                i.label = lastLabel;
                ret.add(i);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return ret;
    }

    /**
     * 生成条目显示的label（title）
     */
    private CharSequence buildLabel(int[] date, int[] today) {
        CharSequence label = null;
        // With no app context the label is null, which assignLabels treats like a missing time.
        if (BaseApplication.getAppContext() == null) {
            label = null;
        } else if (date[0] != today[0] || date[3] != today[3]) {
            SpannableString lightDay = new SpannableString(date[0] + DAY_SUFFIX + getContext().getString(MONTH_NAMES[date[1]]));
            // The span runs from 0 to the length of the year plus DAY_SUFFIX, so only that prefix
            // is bold and the month name stays regular.
            lightDay.setSpan(new StyleSpan(Typeface.BOLD), 0, (date[0] + DAY_SUFFIX).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label = lightDay;
        } else {
            label = getContext().getString(R.string.time_today);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return label;
    }

    /**
     * 传入日期，返回日期对应的几位int数组
     *
     * @return int[0] 年
     * int[1] 月
     * int[2] 日
     * int[3] 一年中天数
     */
    private static int[] toDateFields(long time) {
        //将long型的日期转成Date
        Date date = new java.util.Date(time);

        // Calendar.getInstance uses the default time zone, so day boundaries follow the device's
        // zone setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // buildLabel reads indexes 0, 1 and 3.
        int[] fields = new int[4];
        fields[0] = calendar.get(Calendar.YEAR);
        fields[1] = calendar.get(Calendar.MONTH);//月(注意:一月价值为零)
        fields[2] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[3] = calendar.get(Calendar.DAY_OF_YEAR);

        return fields;
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Clears any upward shift that onScroll's push-up case left on the header.
        setHeaderOffset(0);
        loadingView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 隐藏指定位置前一项的时间label
     */
    private void highlightItem(int index) {
        try {
            List<String> mList = new ArrayList<String>(5);
            {
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
            }

            int mSize = mList.size();

            if (mSize == 0) return;

            for (int i = 0; i < mSize; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(mList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (highlightedIndex != index) {
            int oldIndex = highlightedIndex;
            // The previous label is restored first, so highlightedIndex tracks a single hidden
            // label.
            if (oldIndex != -1) {
                unhighlightItem(oldIndex);
            }

            // The hidden label belongs to the row before index; highlightItem(1) hides the label
            // tagged with position 0.
            highlightedIndex = index - 1;
            if (listView != null) {
                View labelView = listView.findViewWithTag(TAG_PREFIX + highlightedIndex);
                if (labelView != null) {
                    // INVISIBLE keeps the label's space in the layout, so the row does not change
                    // height while the header covers it.
                    labelView.setVisibility(View.INVISIBLE);
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void unhighlightItem(int index) {
        // With no app context it only logs a warning, and highlightedIndex keeps its value.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (index != -1) {
            // Reset before the view lookup, so the index is cleared even when the row is off
            // screen and no view is found.
            highlightedIndex = -1;
            if (listView != null) {
                View labelView = listView.findViewWithTag(TAG_PREFIX + (index));
                if (labelView != null) {
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.GONE);
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 滑动时处理可见的title，即sticky item
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        try {
            List<String> mList = new ArrayList<String>(6);
            {
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
                mList.add(StringLookup.decode(""));
            }
            int mSize = mList.size();
            if (mSize == 0) return;

            for (int i = 0; i < mSize; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(mList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Three cases follow. With a positive stickyOffset and the first visible position at 0 or
        // 1, the header follows row 0. Otherwise, at position 0 the header is hidden. Otherwise
        // the guard row at position minus one and the sticky row at the first visible position are
        // measured.
        if (stickyOffset > 0 && firstVisibleItem <= 1) {
            // Needs at least two rows; with only one, this case changes nothing.
            if (adapter.getCount() > 1) {
                //更新，类似时间线
                WallpaperListAdapter.WallpaperItem item = adapter.itemAt(0);
                if (item instanceof WallpaperListAdapter.WallpaperItem) {
                    WallpaperListAdapter.WallpaperItem wallpaperItem = (WallpaperListAdapter.WallpaperItem) item;
                    if (wallpaperItem.checked) {
                        setHeaderText(wallpaperItem.label);
                    }
                }

                if (firstVisibleItem == 0) {
                    // With fewer than two children childTop is 0, which falls to the else path and
                    // shows the header. With stickyOffset 48, a child top of 60 hides the header
                    // and restores row 0's label; a top of 40 shows it and hides that label.
                    View nextChild = view.getChildCount() > 1 ? view.getChildAt(1) : null;
                    int childTop = nextChild == null ? 0 : nextChild.getTop();
                    if (childTop > stickyOffset) {
                        hideLoading();
                        unhighlightItem(0);
                    } else {
                        showLoading();
                        highlightItem(1);
                    }
                } else {
                    // When row 1 is first visible, row 0's label is always under the header, so it
                    // is hidden.
                    showLoading();
                    highlightItem(1);
                }
            }
        } else if (firstVisibleItem == 0) {
            // At the top without a sticky offset, the header is hidden and row 0's label is
            // restored if row 0 heads a group.
            hideLoading();
            WallpaperListAdapter.WallpaperItem item = null;
            // getCount is checked so that an empty adapter gives null, which then fails the
            // instanceof test.
            item = adapter.getCount() > 0 ? adapter.itemAt(0) : null;
            if (item instanceof WallpaperListAdapter.WallpaperItem) {
                WallpaperListAdapter.WallpaperItem wallpaperItem = (WallpaperListAdapter.WallpaperItem) item;
                if (wallpaperItem.checked) {
                    unhighlightItem(0);
                }
            }
        } else if (firstVisibleItem > 0) {
            if (listView != null) {
                // Both rows are found by tag; if any view or parent is missing, this case leaves
                // the header unchanged.
                View guardView = listView.findViewWithTag(TAG_PREFIX + (firstVisibleItem - 1));
                if (guardView != null) {
                    View rootView = (View) guardView.getParent();
                    if (rootView != null) {
                        rootView.getLocalVisibleRect(visibleRect);
                        // The part of the guard label's parent still visible below stickyOffset;
                        // 100 px visible with stickyOffset 20 gives 80.
                        int guardVisibleHeight = visibleRect.height() - stickyOffset;

                        View stickyView = listView.findViewWithTag(TAG_PREFIX + firstVisibleItem);
                        if (stickyView != null) {
                            rootView = (View) stickyView.getParent();
                            if (rootView != null) {
                                rootView.getLocalVisibleRect(visibleRect);
                                int stickyCompletelyVisible = visibleRect.height();
                                // The guard row is now shorter than the header. If it is below
                                // zero, the sticky row's label takes over the header. Otherwise
                                // the header keeps the guard row's label and, when the sticky row
                                // heads a group, moves up by headerHeight minus the visible
                                // height: with headerHeight 60 and 45 visible, it moves up 15 px.
                                if (guardVisibleHeight < headerHeight) {
                                    if (guardVisibleHeight < 0) {
                                        WallpaperListAdapter.WallpaperItem item = adapter.itemAt(firstVisibleItem);
                                        if (item.checked) {
                                            setHeaderText(item.label);
                                            // highlightItem(firstVisibleItem + 1) hides the label
                                            // at firstVisibleItem, the one just moved into the
                                            // header.
                                            highlightItem(firstVisibleItem + 1);
                                        }
                                        // Resets the shift now that the header shows the new
                                        // group's label.
                                        showLoading();
                                    } else {
                                        WallpaperListAdapter.WallpaperItem item = adapter.itemAt(firstVisibleItem - 1);
                                        if (item instanceof WallpaperListAdapter.WallpaperItem) {
                                            WallpaperListAdapter.WallpaperItem wallpaperItem = (WallpaperListAdapter.WallpaperItem) item;
                                            setHeaderText(wallpaperItem.label);
                                        }

                                        item = adapter.itemAt(firstVisibleItem);
                                        if (item instanceof WallpaperListAdapter.WallpaperItem) {
                                            WallpaperListAdapter.WallpaperItem wallpaperItem = (WallpaperListAdapter.WallpaperItem) item;
                                            if (wallpaperItem.checked) {
                                                setHeaderOffset(headerHeight - guardVisibleHeight);
                                                // Restores the hidden label, because the header is
                                                // moving away from it.
                                                unhighlightItem(highlightedIndex);
                                            }
                                        }
                                    }
                                } else if (guardVisibleHeight > stickyCompletelyVisible - headerHeight) {
                                    WallpaperListAdapter.WallpaperItem item = adapter.itemAt(firstVisibleItem - 1);
                                    if (item instanceof WallpaperListAdapter.WallpaperItem) {
                                        WallpaperListAdapter.WallpaperItem wallpaperItem = (WallpaperListAdapter.WallpaperItem) item;
                                        if (wallpaperItem.checked) {
                                            setHeaderText(wallpaperItem.label);
                                            showLoading();
                                            highlightItem(firstVisibleItem);
                                        }
                                    }
                                } else {
                                    // Between the thresholds, the header sits unshifted and any
                                    // hidden label is restored.
                                    showLoading();
                                    unhighlightItem(highlightedIndex);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * header需要向上移动的高度offset
     */
    private void setHeaderOffset(int offset) {
        // The value is negated, so offset 15 gives translationY -15 and offset 0 puts the header
        // back in place.
        loadingView.setTranslationY(-offset);
    }

    private void setHeaderText(CharSequence label) {
        // Null labels are ignored, leaving the previous text. Comparing with toString means a
        // label that differs only in bold styling is not set again.
        if (label != null && !label.toString().equals(headerText.getText().toString())) {
            headerText.setText(label);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create one; null and 0 are
     * passed to BaseDateAdapter.
     */
    protected DateHeaderAdapter() {
        super(null, 0L);
    }
}
