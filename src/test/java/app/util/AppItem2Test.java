package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppItem2Test {

    @Test
    public void twoPinnedAppsCompareByLabel() {
        AppItem2 a = new AppItem2(new ColorDrawable(), "A", "a.pkg", true);
        AppItem2 b = new AppItem2(new ColorDrawable(), "B", "b.pkg", true);
        assertEquals(0, a.compareTo(a));
        assertEquals(-1, Integer.signum(a.compareTo(b)));
        assertEquals(1, Integer.signum(b.compareTo(a)));
    }
}
