package app.util;

import android.text.TextUtils;

import com.today.weather.request.model.CityWeatherDataModel;
import com.today.weather.request.model.ILocationData;

import java.io.IOException;

public class WeatherDataFetcher implements WeatherFetcher {
    @Override
    public CityWeatherDataModel fetch(ILocationData location) {
        String temperature;
        try {
            String weatherBaseUrl = NetworkClientFactory.getInstance().getHttpStack().getBaseUrl();
            temperature = HttpUtils.requestWeather(weatherBaseUrl, location, 4);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (TextUtils.isEmpty(temperature)) {
            return null;
        } else {
            CityWeatherDataModel cityWeather = WeatherParser.parseCityWeather(temperature, location);
            if (cityWeather == null) {
                return null;
            }
            return cityWeather;
        }
    }
}
