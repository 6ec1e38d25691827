// Stand-in for the weather SDK's location bean interface (com.today.weather.request.model):
// where to fetch weather for (coordinates, names, address levels).
package com.today.weather.request.model;

import java.util.TimeZone;

public interface ILocationData {

    String getLocationId();

    void setName(String name);

    void setFullName(String fullName);

    void setRegion(String region);

    void setCountry(String country);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    String getAreaName();

    String getCityName();

    String getProvinceName();

    String getCountryName();

    /** Latitude. */
    double Il1l1Il1Il();

    void Il1l1Il1Il(double latitude);

    /** Longitude. */
    double lI11lll111();

    void lI11lll111(double longitude);

    void Il1l1Il1Il(TimeZone timeZone);

    /** Country name. */
    void lI11lll111(String primaryName);

    /** Province name. */
    void ll1III111l(String secondaryName);

    /** City name. */
    void lIl1IlII1l(String tertiaryName);

    /** Area name. */
    void IlI1I1IlIl(String defaultName);

    /** Altitude. */
    void Il1l1Il1Il(float altitude);

    /** Speed. */
    void lI11lll111(float speed);

    /** Accuracy. */
    void IlI1I1IlIl(float accuracy);

    /** Time of the fix. */
    void ll1III111l(long time);

    /** Bearing. */
    void I1III111ll(float bearing);

    /** Place name. */
    void lll1IlIIlI(String name);
}
