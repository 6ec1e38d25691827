/*
 * A location counts as valid whenever it is non-null; none of its contents are checked.
 */
package app.util;

import com.today.weather.request.model.ILocationData;

public class LocationUtils {
    
    public static boolean isValid(ILocationData location) {
        if (location != null) {
            return true;
        }
        return false;
    }
}
