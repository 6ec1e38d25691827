package com.king.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.king.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class ThemePullToRefreshListViewTest {

    // The theme list refreshes when told, closes its header when done, and asks for more once at its end.
    @Test
    public void refreshesAndLoadsMoreOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemePullToRefreshListView list = new ThemePullToRefreshListView(activity, null);
        int[] calls = new int[2];
        list.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        list.setLoadMoreView(new View(activity));
        list.setCanLoadMore(true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));

        list.startRefresh();
        assertTrue(list.isRefreshing());
        assertTrue(list.getHeaderFrame().getLayoutParams().height > 0);
        list.onRefreshComplete();
        assertEquals(0, list.getHeaderFrame().getLayoutParams().height);

        ListView inner = list.getListView();
        list.onScroll(inner, 0, 4, 4);
        list.onScroll(inner, 0, 4, 4);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
