package com.king.launcher.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperContentProviderTest {

    // The manifest registers the provider; a query for a path its matcher does not know is refused.
    @Test
    public void queryOfUnknownPathIsRefused() {
        Uri uri = Uri.parse("content://com.king.launcher.wallpaper/unknown/path");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            // the provider names the refused uri
            assertTrue(e.getMessage(), e.getMessage().endsWith(uri.toString()));
        }
    }
}
