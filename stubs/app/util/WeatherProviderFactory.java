// Stand-in for the weather SDK's location provider factory (the SDK is served by no registry).
package app.util;

import android.content.Context;

public class WeatherProviderFactory {
    private static final WeatherProviderFactory INSTANCE = new WeatherProviderFactory();

    public static WeatherProviderFactory getInstance() {
        return INSTANCE;
    }

    public WeatherProvider create(Context context) {
        return new DefaultLocationProvider();
    }
}
