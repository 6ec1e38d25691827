// Stand-in for the weather SDK's listener of a location request (the SDK is served by no registry).
package app.util;

import com.today.weather.request.model.ILocationData;

public interface LocationListener {
    void onWeatherResult(LocationParams locationParams);

    void onWeatherError(int errorCode);

    void onLocationChanged(ILocationData locationData, WeatherSource source);
}
