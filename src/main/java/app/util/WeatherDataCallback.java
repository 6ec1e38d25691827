/*
 * Callback that receives a loaded list of SearchEntry items once a load finishes.
 */
package app.util;

import java.util.ArrayList;

public interface WeatherDataCallback {
    void onDataLoaded(ArrayList<SearchEntry> entries);
}
