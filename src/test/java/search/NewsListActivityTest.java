package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.king.launcher.R;
import com.king.launcher.news.ui.NewsListActivity;
import com.king.launcher.news.ui.NewsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    // The news shortcut's opener starts the news list; with no news loaded it shows its loading (empty) row.
    @Test
    public void newsScreenShowsTheListLoading() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsListActivity.start(from, "shortcut");
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        NewsListView list = activity.findViewById(R.id.newsListView);
        assertEquals(0, list.getItemCount());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(adapter.hasEmptyView());
        ViewGroup loading = (ViewGroup) adapter.getEmptyLayout().getChildAt(0);
        assertTrue(loading.getChildAt(0) instanceof ProgressBar);
        assertEquals(1, list.getChildCount());
    }
}
