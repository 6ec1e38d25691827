package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sys.launcher.app.BaseApplication;

/**
 * The device's last known place for the weather: its coordinates (latitude, longitude), altitude,
 * when it was last located, and the address the location lookup answered for it.
 */
public class LocationTracker {

    private static final LocationTracker INSTANCE = new LocationTracker();

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("weather_location", Context.MODE_PRIVATE);
    }

    /** @return latitude and longitude, 0 where none is stored */
    public double[] readCoordinates() {
        SharedPreferences p = prefs();
        return new double[]{Double.longBitsToDouble(p.getLong("latitude", 0L)),
                Double.longBitsToDouble(p.getLong("longitude", 0L))};
    }

    /** @param coordinates latitude and longitude */
    public void saveCoordinates(double[] coordinates) {
        prefs().edit().putLong("latitude", Double.doubleToLongBits(coordinates[0]))
                .putLong("longitude", Double.doubleToLongBits(coordinates[1])).apply();
    }

    /** The stored coordinates, or null when none are valid. */
    public double[] getCoordinatesIfValid() {
        double[] coordinates = readCoordinates();
        return isValidValue(coordinates[0]) && isValidValue(coordinates[1]) ? coordinates : null;
    }

    public double[] getLocation() {
        return readCoordinates();
    }

    public double getSavedAltitude() {
        return Double.longBitsToDouble(prefs().getLong("altitude", 0L));
    }

    public void setLastUpdateTime(long time) {
        prefs().edit().putLong("located_at", time).apply();
    }

    public boolean isValidValue(Double value) {
        return value != null && !value.isNaN() && !value.isInfinite() && value != 0.0;
    }

    public AppIdentity loadLocationData() {
        SharedPreferences p = prefs();
        if (!p.contains("address_default")) {
            return null;
        }
        AppIdentity identity = new AppIdentity();
        identity.setPrimaryName(p.getString("address_primary", null));
        identity.setSecondaryName(p.getString("address_secondary", null));
        identity.setTertiaryName(p.getString("address_tertiary", null));
        identity.setDefaultName(p.getString("address_default", null));
        return identity;
    }

    public void saveLocationData(AppIdentity identity) {
        prefs().edit().putString("address_primary", identity.getPrimaryName())
                .putString("address_secondary", identity.getSecondaryName())
                .putString("address_tertiary", identity.getTertiaryName())
                .putString("address_default", identity.getDefaultName()).apply();
    }

    /** Great-circle distance in kilometres. */
    public static double calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
