package app.util;

import android.app.Activity;

/**
 * A card of the weather detail page (the second the page adds): the page's WeatherManager3 tells it of
 * refreshes and weather updates as it tells every card; it names no views of its own, so it binds nothing
 * beyond what WeatherCardBase keeps.
 */
public class WeatherPanelA extends WeatherCardBase {

    public WeatherPanelA(Activity activity, WeatherManager3 manager, boolean dayMode) {
        super(activity, manager, dayMode);
    }
}
