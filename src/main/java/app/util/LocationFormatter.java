package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.ILocationData;

/** Turns the weather SDK's location beans into the city name the weather is asked for, and back. */
public class LocationFormatter {

    /** The most precise name of the place: area, else city, else province, else country. */
    public static String format(ILocationData location) {
        if (location == null) {
            return null;
        }
        String[] names = {location.getAreaName(), location.getCityName(), location.getProvinceName(),
                location.getCountryName()};
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return null;
    }

    public static ILocationData toLocationData(AppIdentity identity) {
        ILocationData data = LocationDataFactory.create();
        data.lI11lll111(identity.getPrimaryName());
        data.ll1III111l(identity.getSecondaryName());
        data.lIl1IlII1l(identity.getTertiaryName());
        data.IlI1I1IlIl(identity.getDefaultName());
        return data;
    }
}
