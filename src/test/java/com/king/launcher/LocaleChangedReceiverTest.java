package com.king.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigKeys;
import app.util.ConfigManager4;
import app.util.StringDecoder;

/**
 * A change of the system locale drops the internal push data kept in the old language, so every scene
 * is fetched anew.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangedReceiverTest {

    @Test
    public void localeChangeDropsThePushDataOfEveryScene() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("internal_push", Context.MODE_PRIVATE).edit()
                .putString(ConfigKeys.CONFIG_1.getKey(), "{}").commit();
        ConfigKeys.CONFIG_1.setFetchTime(1000L);
        assertNotNull(ConfigManager4.getInstance().getCached(ConfigKeys.CONFIG_1));

        new LocaleChangedReceiver().onReceive(context, new Intent(StringDecoder.decode("")));

        assertNull(ConfigManager4.getInstance().getCached(ConfigKeys.CONFIG_1));
        assertEquals(0L, ConfigKeys.CONFIG_1.getFetchTime());
    }
}
