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
    public int getScrollOffset(View view, boolean reverse) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int totalOffset = 0;
        if (view != null) {
            if (view instanceof ScrollView) {
                totalOffset = getScrollViewOffset(view, reverse);
            } else if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
                ListView listView = (ListView) view;
                totalOffset = getListViewOffset(listView, reverse);
            } else if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
                RecyclerView recyclerView = (RecyclerView) view;
                totalOffset = getRecyclerOffset(recyclerView, reverse);
            } else {
                View findViewById = view.findViewById(R.id.recyclerView);
                if (findViewById instanceof RecyclerView && ((RecyclerView) findViewById).getChildCount() > 0) {
                    RecyclerView recyclerView2 = (RecyclerView) findViewById;
                    totalOffset = getRecyclerOffset(recyclerView2, reverse);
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

    private int getRecyclerOffset(RecyclerView recyclerView, boolean z) {
        int i = 0;
        for (int i2 = 0; i2 <= 8; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        int i3;
        int i4;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (recyclerView.getAdapter() == null) {
            i3 = 0;
        } else if (z) {
            View childAt = recyclerView.getChildAt(0);
            i4 = (recyclerView.getChildLayoutPosition(childAt) * layoutManager.getDecoratedMeasuredHeight(childAt)) - layoutManager.getDecoratedTop(childAt);
            i3 = i4;
        } else {
            View childAt2 = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            i4 = (layoutManager.getDecoratedMeasuredHeight(childAt2) * (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(childAt2) - 1)) + layoutManager.getDecoratedBottom(childAt2) - recyclerView.getBottom();
            i3 = i4;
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
            return i3;
        }
    }

    private int getListViewOffset(ListView listView, boolean z) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ListAdapter adapter = listView.getAdapter();
        int i = 0;
        if (adapter == null) {
            return i;
        }
        if (z) {
            View childAt = listView.getChildAt(0);
            i = (listView.getFirstVisiblePosition() * childAt.getHeight()) - childAt.getTop();
        } else {
            View childAt2 = listView.getChildAt(listView.getChildCount() - 1);
            i = ((listView.getAdapter().getCount() - listView.getLastVisiblePosition()) - 1) * childAt2.getHeight();
            i += childAt2.getBottom();
            i -= listView.getBottom();
        }
        return i;
    }

    private int getScrollViewOffset(View view, boolean z) {
        if (z) {
            return view.getScrollY();
        }
        ScrollView scrollView = (ScrollView) view;
        return scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
    }
}
