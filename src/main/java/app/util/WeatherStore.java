/*
 * Store that loads and saves WeatherItem lists for a UrlParts key, plus a no-op implementation.
 */
package app.util;

import java.util.Collections;
import java.util.List;

public interface WeatherStore {
    List<WeatherItem> loadItems(UrlParts url);
    void saveItems(UrlParts url, List<WeatherItem> items);

    /**
     * No-op store: every load returns an immutable empty list and every save is discarded.
     */
    WeatherStore EMPTY = new WeatherStore() {
        @Override
        public List<WeatherItem> loadItems(UrlParts url) {
            return Collections.emptyList();
        }

        @Override
        public void saveItems(UrlParts url, List<WeatherItem> items) {
        }
    };
}
