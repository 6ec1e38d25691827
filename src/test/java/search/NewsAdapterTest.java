package search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import app.util.NewsAdapter;
import app.util.NewsItem2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    private static NewsItem2 item(String title, String link, String date) {
        NewsItem2 item = new NewsItem2();
        item.setTitle(title);
        item.setLink(link);
        item.setFormatData(date);
        return item;
    }

    /** A news row shows its title and date; a tap hands title and link to the listener. */
    @Test
    public void bindsRowsAndReportsTaps() {
        NewsAdapter adapter = new NewsAdapter(Arrays.asList(
                item("First", "http://localhost/1", "today"), item("Second", "http://localhost/2", "yesterday")));
        String[] selected = new String[2];
        adapter.setClickListener((title, link) -> {
            selected[0] = title;
            selected[1] = link;
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        NewsAdapter.NewsViewHolder first = adapter.newViewHolder(parent, 0);
        adapter.bindItem(first, 0);
        NewsAdapter.NewsViewHolder second = adapter.newViewHolder(parent, 0);
        adapter.bindItem(second, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals("First", first.getTitleView().getText().toString());
        assertEquals("today", first.getDateView().getText().toString());
        assertEquals(View.GONE, first.getDivider().getVisibility());
        assertEquals(View.VISIBLE, second.getDivider().getVisibility());

        second.itemView.performClick();
        assertEquals("Second", selected[0]);
        assertEquals("http://localhost/2", selected[1]);
    }
}
