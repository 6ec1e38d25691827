package com.king.privacypicture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewWithHeaderAndFooterTest {

    @Test
    public void headerRowComesFirstAndItemsFollowAtHeaderCountTimesColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
        grid.setNumColumns(3);
        View header = new View(activity);
        grid.addHeaderView(header);
        grid.addFooterView(new View(activity));
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));

        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);

        ListAdapter wrapped = grid.getAdapter();
        int first = grid.getHeaderViewCount() * grid.getNumColumnsCompatible();
        assertEquals(3 + 6 + 3, wrapped.getCount());
        assertFalse(wrapped.isEnabled(0));
        assertEquals("a", wrapped.getItem(first));
        assertEquals("d", wrapped.getItem(first + 3));
        assertNull(wrapped.getItem(first + 4));
        assertTrue(wrapped.getView(0, null, grid) instanceof GridViewWithHeaderAndFooter.FixedViewInfo);

        assertTrue(grid.removeHeaderView(header));
        assertEquals(0, grid.getHeaderViewCount());
        assertEquals("a", wrapped.getItem(0));
    }
}
