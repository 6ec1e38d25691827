package app.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Without a Samsung fingerprint service the register screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintRegisterActivityTest {

    @Test
    public void closesWhenFingerprintUnsupported() {
        FingerprintRegisterActivity activity =
                Robolectric.buildActivity(FingerprintRegisterActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
