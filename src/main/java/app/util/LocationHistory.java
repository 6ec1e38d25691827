package app.util;

import com.today.weather.request.model.ILocationData;

/**
 * The places picked on the address search: the one the weather is now kept for (LocationStore, with whether
 * it was picked by hand) and the one it was kept for before.
 */
public class LocationHistory {

    private static final LocationHistory INSTANCE = new LocationHistory();
    private String lastCity;

    public static LocationHistory getInstance() {
        return INSTANCE;
    }

    public void saveSelected(boolean picked, ILocationData location) {
        LocationStore store = LocationStore.getInstance();
        lastCity = store.getCachedLocation();
        store.setEnabled(picked);
        store.setCachedLocation(LocationFormatter.format(location));
    }

    /** A place offered but not taken: the kept place stays, the offered one becomes the last city. */
    public void saveCandidate(boolean picked, ILocationData location) {
        lastCity = LocationFormatter.format(location);
    }

    public String getLastCity() {
        return lastCity;
    }
}
