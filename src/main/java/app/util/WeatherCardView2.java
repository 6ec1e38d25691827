/*
 * Shows weather data in a card holding a horizontal RecyclerView. Its adapter is rebuilt on each
 * bind and refreshed from the inherited weatherInfo field. A tap on the five-day area calls
 * launchLinkIntent(3) and reports an event.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;

import java.util.HashMap;

public class WeatherCardView2 extends WeatherCardBase {
    private RecyclerView weatherList;
    private WeatherAdapter adapter;
    boolean attached = false;

    public WeatherCardView2(Activity context, WeatherManager3 manager, boolean bindNow) {
        super(context, manager, bindNow);
        this.weatherList = (RecyclerView) this.findView(R.id.weatherview);
        LinearLayoutManager linearlayout = new LinearLayoutManager(context);
        // Horizontal orientation lays the items out side by side in one scrolling row.
        linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        weatherList.setLayoutManager(linearlayout);
        setupLayout();
        this.findView(R.id.weather_card_5days).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.launchLinkIntent(3);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(1));
            }
        });
    }

    private void setupLayout() {
    }

    @Override
    public void showPlaceholder(WeatherCallback.LoadStatus loadStatus) {
        // The adapter is emptied only when hasWeatherData reports data and an adapter already
        // exists; otherwise nothing changes.
        if (hasWeatherData()) {
            if (adapter != null) {
                adapter.setData(null);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void bindWeather(WeatherInfo2 weatherInfo, WeatherCallback.LoadStatus loadStatus) {
        this.bindAdapter(weatherInfo);
    }

    private void bindAdapter(WeatherInfo2 weatherInfo) {
        // Each bind builds a fresh adapter with the font manager's typeface and attaches it in
        // place of any earlier one.
        adapter = new WeatherAdapter(activity, FontManager.getInstance().getTypeface());
        adapter.setData(weatherInfo);
        adapter.setData(this.weatherInfo);
        weatherList.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Before the first bind there is no adapter, so a refresh does nothing.
        if (adapter != null) {
            adapter.setData(this.weatherInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded(HashMap<String, String> map, String str) {
    }

    @Override
    public void onShow() {
    }
}
