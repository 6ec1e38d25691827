/*
 * Measures the combined height of an adapter's rows plus dividers and applies a height to a view,
 * letting a caller size a ListView to its full content. measureListHeight computes the value and
 * setViewHeight applies it.
 */
package app.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class ListViewHelper {

    /**
     * 获取ListView的高度
     */
    public static int measureListHeight(BaseAdapter adapter, ListView listView) {
        // A null adapter or list gives 0 rather than throwing.
        if (adapter == null || listView == null) {
            return 0;
        }

        int totalHeight = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh row each time, so
            // each row is measured on its own.
            View listItem = adapter.getView(i, null, listView);
            // UNSPECIFIED specs let each row report its natural height with no size limit.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // Adds one divider per row: 3 rows of 40px with a 2px divider give 120 + 6 = 126.
        if (listView.getDividerHeight() > 0) {
            totalHeight = totalHeight + (count * listView.getDividerHeight());
        }

        return totalHeight;
    }

    /**
     * 设置view的高度
     */
    public static void setViewHeight(View targetView, int height) {
        if (targetView == null) {
            return;
        }
        // Existing params must be AbsListView.LayoutParams, or this cast throws
        // ClassCastException.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) targetView.getLayoutParams();
        if (params != null) {
            params.height = height;
            // Changing the height in place does not trigger a layout pass by itself, hence
            // requestLayout.
            targetView.requestLayout();
        } else {
            // Without params, new ones are set with MATCH_PARENT width and the given height.
            targetView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
    }
}
