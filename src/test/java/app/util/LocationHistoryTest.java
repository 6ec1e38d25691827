package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.today.weather.request.model.ILocationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {

    private static ILocationData place(String city, String area) {
        AppIdentity identity = new AppIdentity();
        identity.setPrimaryName("Germany");
        identity.setTertiaryName(city);
        identity.setDefaultName(area);
        return LocationFormatter.toLocationData(identity);
    }

    @Test
    public void aPickedPlaceIsKeptByItsMostPreciseNameAndTheOldOneBecomesTheLastCity() {
        LocationHistory history = LocationHistory.getInstance();
        history.saveSelected(false, place("Munich", null));
        assertFalse(LocationStore.getInstance().isEnabled());
        assertEquals("Munich", LocationStore.getInstance().getCachedLocation());

        history.saveSelected(true, place("Munich", "Schwabing"));

        assertTrue(LocationStore.getInstance().isEnabled());
        assertEquals("Schwabing", LocationStore.getInstance().getCachedLocation());
        assertEquals("Munich", history.getLastCity());
    }
}
