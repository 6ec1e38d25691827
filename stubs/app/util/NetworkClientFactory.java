// Stand-in for the weather SDK's client (the SDK is served by no registry): there is no weather service
// here, so a weather request answers NO_DATA (or no model) and a place search finds nothing.
package app.util;

import com.today.weather.request.model.ILocationData;

import java.util.ArrayList;
import java.util.List;

public class NetworkClientFactory {
    private static final NetworkClientFactory INSTANCE = new NetworkClientFactory();
    private NetworkCallback callback;

    public static NetworkClientFactory getInstance() {
        return INSTANCE;
    }

    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    public void request(ILocationData location, WeatherSource source, WeatherResultListener listener, Object tag) {
        WeatherRequestResult result = new WeatherRequestResult();
        result.setErrType(ResultCode.NO_DATA);
        listener.onWeatherLoaded(result);
    }

    public void request(ILocationData location, WeatherSource source, ModelCallback callback) {
        callback.onModel(null);
    }

    public List<ILocationData> requestWeather(String query, WeatherSource2 source, ReportCondition condition) {
        return new ArrayList<>();
    }

    private final HttpStack httpStack = new HttpStack();

    public HttpStack getHttpStack() {
        return httpStack;
    }

    /** The SDK's HTTP layer: hands out clients (NetworkClient). */
    public static class HttpStack {
        public NetworkClient createClient() {
            return new NetworkClient();
        }
    }
}
