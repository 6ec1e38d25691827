package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * An app event makes the app lock settings read again what the store holds now.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {

    private static class MapStore implements StorageAccessor {
        final Map<String, Object> values = new HashMap<>();

        @Override public void write(String key, String value) { values.put(key, value); }
        @Override public void write(String key, int value) { values.put(key, value); }
        @Override public void write(String key, long value) { values.put(key, value); }
        @Override public void write(String key, boolean value) { values.put(key, value); }
        @Override public String read(String key, String defaultValue) { return values.containsKey(key) ? (String) values.get(key) : defaultValue; }
        @Override public int read(String key, int defaultValue) { return defaultValue; }
        @Override public long read(String key, long defaultValue) { return defaultValue; }
        @Override public boolean read(String key, boolean defaultValue) { return defaultValue; }
    }

    @After
    public void tearDown() {
        AppLockPrefs.getInstance().setListener(null);
        AppLockPrefs.getInstance().applyChanges();
    }

    @Test
    public void eventDropsCachedValues() {
        MapStore store = new MapStore();
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        prefs.setListener(store);
        prefs.applyChanges();
        store.values.put(AppLockPrefs.Keys.stringKeyC, "before");
        assertEquals("before", prefs.getStringKeyC());
        store.values.put(AppLockPrefs.Keys.stringKeyC, "changed");
        assertEquals("before", prefs.getStringKeyC());

        new AppEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals("changed", prefs.getStringKeyC());
    }
}
