package app.util;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoCache2Test {

    @Test
    public void resultWithEmptyDescriptionIsNotStored() {
        ScanResult result = new ScanResult("com.example.app");
        result.setDescription("");
        new AppInfoCache2(RuntimeEnvironment.getApplication()).saveCloudScanResults(Collections.singletonList(result));

        AppInfoDbHelper helper = new AppInfoDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "table_appinfo"));
    }
}
