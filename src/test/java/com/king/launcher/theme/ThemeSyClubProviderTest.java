package com.king.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSyClubProviderTest {

    // Another app asks the provider (manifest authority) for an icon by its key: one row names the key.
    @Test
    public void iconQueryAnswersOneRowForTheKey() {
        Robolectric.setupContentProvider(ThemeSyClubProvider.class, "com.king.launcher.themesyclub");
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.king.launcher.themesyclub/icon"), null, "com.example.weather", null, null);
        assertNotNull(cursor);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("com.example.weather", cursor.getString(0));
        assertEquals("com.example.weather", cursor.getString(2)); // no bundled icon: the key is its title
        cursor.close();
    }
}
