package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.util.RemoteConfigClient;
import app.util.RemoteConfigManager2;
import app.util.ResourceInfo2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineListTest {

    /** The engines come from the cloud config, disabled ones left out; picking one tells the listeners. */
    @Test
    public void enginesFromCloudConfigAndPicking() throws Exception {
        Field values = RemoteConfigClient.class.getDeclaredField("values");
        values.setAccessible(true);
        // the config's keys are hidden strings, which decode to nothing here
        ((Map<String, String>) values.get(RemoteConfigClient.getInstance())).put("_", "[{\"\":true},{\"\":false},{\"\":true}]");

        RemoteConfigManager2 engines = RemoteConfigManager2.getInstance();
        final List<ResourceInfo2> loaded = new ArrayList<>();
        engines.load(new RemoteConfigManager2.LoadCallback() {
            @Override
            public void onLoaded(List<ResourceInfo2> items) {
                loaded.addAll(items);
            }
        });
        assertEquals(2, loaded.size());
        assertNotNull(engines.getSelectedItem());

        final List<Integer> picked = new ArrayList<>();
        engines.addChangeListener(new RemoteConfigManager2.ChangeListener() {
            @Override
            public void onEnginesChanged(List<ResourceInfo2> items, int result) {
                picked.add(result);
            }
        });
        engines.selectItem(1);
        engines.selectItem(5);
        assertEquals(1, picked.size());
        assertSame(loaded.get(1), engines.getSelectedItem());
    }
}
