/*
 * Measures in pixels how far a scrollable view has scrolled from its top, or how much scrolling is
 * left before its bottom. getScrollOffset picks a routine from the view's runtime class. When the
 * view is none of the three handled types, it looks for a descendant RecyclerView with a fixed id
 * instead. The two list routines multiply one visible row's height by the number of rows above or
 * below it, so their results hold only when all rows share one height.
 */
package app.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.business.sdk.R;

import java.util.ArrayList;

/**
 * 获取View（ScrollView/RecyclerView/ListView）的可滚动距离
 */

public class ScrollOffsetHelper {
    /**
     *   获取View的滚动偏移量
     */
    public int getScrollOffset(View view, boolean fromTop) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int totalOffset = 0;
        // A null view, a ListView or RecyclerView with no children, or a view without a qualifying
        // descendant leaves the result at 0.
        if (view != null) {
            if (view instanceof ScrollView) {
                totalOffset = getScrollViewOffset(view, fromTop);
            } else if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
                ListView listView = (ListView) view;
                totalOffset = getListViewOffset(listView, fromTop);
            } else if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
                RecyclerView recyclerView = (RecyclerView) view;
                totalOffset = getRecyclerOffset(recyclerView, fromTop);
            } else {
                // The descendant must be a RecyclerView that holds at least one child; anything
                // else leaves the result at 0.
                View findViewById = view.findViewById(R.id.recyclerView);
                if (findViewById instanceof RecyclerView && ((RecyclerView) findViewById).getChildCount() > 0) {
                    RecyclerView recyclerView2 = (RecyclerView) findViewById;
                    totalOffset = getRecyclerOffset(recyclerView2, fromTop);
                }
            }
        }
        ArrayList List = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                List.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (List.isEmpty()) {
            return 0;
        }
        return totalOffset;
    }

    private int getRecyclerOffset(RecyclerView recyclerView, boolean fromTop) {
        int i = 0;
        for (int i2 = 0; i2 <= 8; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        int offset;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (recyclerView.getAdapter() == null) {
            offset = 0;
        } else if (fromTop) {
            View childAt = recyclerView.getChildAt(0);
            // Rows above the first visible child are assumed to share its decorated height. Its
            // decorated top is negative when it is partly scrolled off, so subtracting it adds the
            // hidden part: position 3, height 100 and top -40 give 300 + 40 = 340.
            offset = (recyclerView.getChildLayoutPosition(childAt) * layoutManager.getDecoratedMeasuredHeight(childAt)) - layoutManager.getDecoratedTop(childAt);
        } else {
            View childAt2 = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            // The rows after the last visible child are counted at its height, plus how far that
            // child reaches past the RecyclerView's bottom. With 20 items, last position 15,
            // height 100, child bottom 1050 and view bottom 1000: 4 * 100 + 1050 - 1000 = 450.
            offset = (layoutManager.getDecoratedMeasuredHeight(childAt2) * (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(childAt2) - 1)) + layoutManager.getDecoratedBottom(childAt2) - recyclerView.getBottom();
        }
        ArrayList arrayList = new ArrayList(5);
        for (int i5 = 0; i5 < 5; i5++) {
            if (i5 % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i5).toString());
            }
        }
        if (arrayList.isEmpty()) {
            return 0;
        } else {
            return offset;
        }
    }

    private int getListViewOffset(ListView listView, boolean fromTop) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ListAdapter adapter = listView.getAdapter();
        int offset = 0;
        if (adapter == null) {
            return offset;
        }
        if (fromTop) {
            View childAt = listView.getChildAt(0);
            // This is the same estimate as the RecyclerView case, without decorations; the caller
            // has already checked that a child exists, so getChildAt(0) is present.
            offset = (listView.getFirstVisiblePosition() * childAt.getHeight()) - childAt.getTop();
        } else {
            View childAt2 = listView.getChildAt(listView.getChildCount() - 1);
            offset = ((listView.getAdapter().getCount() - listView.getLastVisiblePosition()) - 1) * childAt2.getHeight();
            offset += childAt2.getBottom();
            offset -= listView.getBottom();
        }
        return offset;
    }

    private int getScrollViewOffset(View view, boolean fromTop) {
        if (fromTop) {
            return view.getScrollY();
        }
        ScrollView scrollView = (ScrollView) view;
        // The remaining distance is the content child's bottom minus the viewport height and the
        // current scroll: a bottom of 2000, height 800 and scrollY 500 give 700. The ScrollView is
        // expected to hold a child.
        return scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
    }
}
