/*
 * Declares a search that maps query text and a report condition to matching locations.
 */
package app.util;

import com.today.weather.request.model.ILocationData;

import java.util.List;

public interface LocationSearcher {
    List<ILocationData> searchLocations(String query, ReportCondition reportCondition);
}
