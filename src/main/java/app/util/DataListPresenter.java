/*
 * Links a UsageStatsLoader, which is given this presenter when built, to a WeatherDataCallback.
 * refresh is delegated to the loader, and both result methods pass a list or null on to the
 * callback.
 */
package app.util;

import java.util.ArrayList;

public class DataListPresenter implements Refreshable4 {

    private WeatherDataCallback presenter;
    private UsageStatsLoader helper;

    public DataListPresenter(WeatherDataCallback presenter) {
        setPresenter(presenter);
        helper = new UsageStatsLoader(this);
    }

    public void setPresenter(WeatherDataCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refresh() {
        helper.refresh();
    }

    /**
     * Callers must pass an ArrayList; any other type makes the cast throw ClassCastException.
     */
    public void onDataLoaded(Object object) {
        presenter.onDataLoaded((ArrayList) object);
    }

    /**
     * An empty result reaches the callback as a null list, not an empty one.
     */
    public void onEmptyResult() {
        presenter.onDataLoaded(null);
    }
}
