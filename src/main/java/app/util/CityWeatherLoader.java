package app.util;

import android.text.TextUtils;

import com.sys.launcher.utils.ThreadManager;
import com.today.weather.request.model.ILocationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class CityWeatherLoader extends Observable {
	private static final String tag = StringLookup.decode("");
	private HashMap<String, List<ILocationData>> cityCache;
	private String city;
	private List<CancelToken> callbacks;
	Runnable fetchRunnable;

	public void loadCity(String city) {
		if (TextUtils.isEmpty(city)) return;
		this.city = city;
		ThreadManager.post(4, this.fetchRunnable);
	}

	public List<ILocationData> getCached(String city) {
		return this.cityCache.containsKey(city) ? this.cityCache.get(city) : null;
	}

	public boolean hasCached(String city) {
		return this.cityCache.containsKey(city);
	}

	public void cancelAll() {
		ThreadManager.removeCallbacks(4, this.fetchRunnable);
		for (CityWeatherLoader.CancelToken token : this.callbacks) {
			token.setCancelled(true);
		}
	}

	public void clearCallbacks() {
		this.callbacks.clear();
	}

	// Caches at most ten results and tells observers whether loading succeeded.
	private void onLoaded(List<ILocationData> list) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		if (list == null) {
			this.setChanged();
			this.notifyObservers(new Boolean(false));
		} else {
			if (list.size() > 10) {
				list = list.subList(0, 10);
			}

			this.cityCache.put(this.city, list);
			this.setChanged();
			this.notifyObservers(new Boolean(true));
		}

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	public CityWeatherLoader() {
		this.cityCache = new HashMap<>();
		this.callbacks = new ArrayList<>();
		this.fetchRunnable = new Runnable() {
			@Override
			public void run() {
				CityWeatherLoader.CancelToken token = CityWeatherLoader.this.new CancelToken();
				CityWeatherLoader.this.callbacks.add(token);
				final List<ILocationData> result = NetworkClientFactory.getInstance().requestWeather(CityWeatherLoader.this.city, WeatherSource2.TWC, token);
				if (!token.isEnabled()) {
					MainExecutor.runOnMain(new Runnable() {
						@Override
						public void run() {
							CityWeatherLoader.this.onLoaded(result);
						}
					});
				}
			}
		};
	}

	class CancelToken implements ReportCondition {
		private boolean cancelled = false;

		public CancelToken() {
		}

		@Override
		public boolean isEnabled() {
			return this.cancelled ? true : false;
		}

		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}
	}
}
