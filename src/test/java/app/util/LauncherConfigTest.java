package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {

    /** A vendor that names its folders 40 and its widgets 10: those codes map onto our kinds. */
    @Test
    public void vendorCodesMapOntoItemKinds() {
        LauncherConfig vendor = new LauncherConfig() {
            @Override
            public int[] getStateCodes() {
                return new int[] { 40 };
            }

            @Override
            public int[] getFirstCodes() {
                return new int[] { 10 };
            }
        };
        assertEquals(LauncherConfig.KIND_FOLDER, vendor.getItemKind(40));
        assertEquals(LauncherConfig.KIND_WIDGET, vendor.getItemKind(10));
        assertEquals(LauncherConfig.KIND_APP, vendor.getItemKind(0));
        assertEquals(-1, vendor.getItemKind(2));
    }

    /** A vendor provider that is not on the device gives no import. */
    @Test
    public void missingVendorProviderImportsNothing() {
        LauncherConfig vendor = new LauncherConfig();
        assertFalse(vendor.importFrom("content://vendor.absent/favorites", null));
        assertEquals(0, vendor.loadedCount);
    }
}
