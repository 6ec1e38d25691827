// Stand-in for the weather SDK's callback of a city weather request (the SDK is served by no registry).
package app.util;

import com.today.weather.request.model.CityWeatherDataModel;

public interface ModelCallback {
    void onModel(CityWeatherDataModel model);
}
