package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.king.launcher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabHelperTest {

    // The theme store's tabs each get the tab view with the title of their entry.
    @Test
    public void eachTabShowsItsEntryTitle() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar);
        TabLayout tabs = new TabLayout(context);
        ArrayList<Item> titles = new ArrayList<>();
        for (String title : new String[] {"Hot", "New"}) {
            Item item = new Item();
            item.title = title;
            titles.add(item);
            tabs.addTab(tabs.newTab());
        }
        new ThemeTabHelper().bindTabs(context, tabs, titles);
        assertEquals("Hot", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("New", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
    }
}
