package app.util;

import com.today.weather.request.model.ILocationData;

import java.util.TimeZone;

/**
 * Makes the location beans the weather requests are built from.
 */
public class LocationDataFactory {

    public static ILocationData create() {
        return new LocationData();
    }

    static class LocationData implements ILocationData {
        private double latitude;
        private double longitude;
        private TimeZone timeZone;
        private String fullName;
        private String areaName;
        private String cityName;
        private String provinceName;
        private String countryName;

        /** The coordinates, which is what a weather request is keyed by. */
        @Override
        public String getLocationId() {
            return latitude + "," + longitude;
        }

        @Override
        public void setName(String name) {
            cityName = name;
        }

        @Override
        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        @Override
        public void setRegion(String region) {
            provinceName = region;
        }

        @Override
        public void setCountry(String country) {
            countryName = country;
        }

        @Override
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String getAreaName() {
            return areaName;
        }

        @Override
        public String getCityName() {
            return cityName;
        }

        @Override
        public String getProvinceName() {
            return provinceName;
        }

        @Override
        public String getCountryName() {
            return countryName;
        }

        @Override
        public double Il1l1Il1Il() {
            return latitude;
        }

        @Override
        public void Il1l1Il1Il(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public double lI11lll111() {
            return longitude;
        }

        @Override
        public void lI11lll111(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public void Il1l1Il1Il(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        @Override
        public void lI11lll111(String countryName) {
            this.countryName = countryName;
        }

        @Override
        public void ll1III111l(String provinceName) {
            this.provinceName = provinceName;
        }

        @Override
        public void lIl1IlII1l(String cityName) {
            this.cityName = cityName;
        }

        @Override
        public void IlI1I1IlIl(String areaName) {
            this.areaName = areaName;
        }

        private float altitude;
        private float speed;
        private float accuracy;
        private long time;
        private float bearing;
        private String name;

        @Override
        public void Il1l1Il1Il(float altitude) {
            this.altitude = altitude;
        }

        @Override
        public void lI11lll111(float speed) {
            this.speed = speed;
        }

        @Override
        public void IlI1I1IlIl(float accuracy) {
            this.accuracy = accuracy;
        }

        @Override
        public void ll1III111l(long time) {
            this.time = time;
        }

        @Override
        public void I1III111ll(float bearing) {
            this.bearing = bearing;
        }

        @Override
        public void lll1IlIIlI(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return fullName != null ? fullName : getLocationId();
        }
    }
}
