package app.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.today.weather.request.model.WeatherData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the weather fresh: loads the weather of the stored place from the weather server on its own
 * thread (its scheduler), keeps it in the WeatherCache and tells every registered WeatherCallback
 * (on the main thread) when a refresh starts, when the weather arrives, and when a refresh brought
 * nothing. A refresh is due 30 minutes after the last one (2 hours when forced).
 */
public class WeatherSync {

    public enum UpdateMode {
        DEFAULT
    }

    private static final List<WeatherCallback> callbacks = new ArrayList<>();

    public static synchronized void register(WeatherCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(WeatherCallback callback) {
        callbacks.remove(callback);
    }

    private static synchronized WeatherCallback[] callbacks() {
        return callbacks.toArray(new WeatherCallback[0]);
    }

    /** The thread the loads run on. */
    public static class Scheduler {
        private HandlerThread thread;
        private Handler handler;

        public synchronized void start() {
            if (thread == null) {
                thread = new HandlerThread("weather-sync");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }

        synchronized Handler handler() {
            start();
            return handler;
        }
    }

    private final WeatherCache cache;
    private final UpdateMode mode;
    private final Scheduler scheduler = new Scheduler();
    private final Runnable scheduled = new Runnable() {
        @Override
        public void run() {
            syncNow(scheduledForce);
        }
    };
    private boolean scheduledForce;
    private boolean enabled = true;
    private volatile boolean busy;

    public WeatherSync(WeatherCache cache, UpdateMode mode) {
        this.cache = cache;
        this.mode = mode;
    }

    public WeatherCache getCache() {
        return cache;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isSyncing() {
        return busy;
    }

    /** Drops the pending scheduled refresh. */
    public void stop() {
        scheduler.handler().removeCallbacks(scheduled);
    }

    private long interval(boolean force) {
        return force ? 7200000L : 1800000L;
    }

    /** Loads the weather now (unless disabled or a load is running). */
    public void syncNow(final boolean force) {
        if (!enabled || busy) {
            return;
        }
        busy = true;
        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                for (WeatherCallback callback : callbacks()) {
                    callback.notifyRefreshStarted();
                }
            }
        });
        scheduler.handler().post(new Runnable() {
            @Override
            public void run() {
                final WeatherInfo2 info = load();
                if (info != null) {
                    cache.put(info, System.currentTimeMillis());
                    LocationStore.getInstance().setLastTimestamp(System.currentTimeMillis() / 1000);
                }
                final WeatherCallback.LoadStatus status = force ? WeatherCallback.LoadStatus.FORCE
                        : WeatherCallback.LoadStatus.SUCCESS;
                MainExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        for (WeatherCallback callback : callbacks()) {
                            if (info != null) {
                                callback.onWeatherUpdated(info, status);
                            } else {
                                callback.notifyWeatherChanged(status);
                            }
                        }
                    }
                });
                scheduleSync(force);
            }
        });
    }

    /** Schedules the next load for when the kept weather becomes due. */
    public void scheduleSync(boolean force) {
        stop();
        scheduledForce = force;
        long due = cache.getTimestamp() + interval(force) - System.currentTimeMillis();
        scheduler.handler().postDelayed(scheduled, Math.max(0L, due));
    }

    /** Hands the kept weather to the callbacks at once, and loads or schedules as it is due. */
    public void requestRefresh(boolean force) {
        final WeatherInfo2 info = cache.get();
        if (info != null) {
            info.cacheState = CacheState.CACHED;
            for (WeatherCallback callback : callbacks()) {
                callback.onWeatherUpdated(info, WeatherCallback.LoadStatus.SUCCESS);
            }
        }
        if (System.currentTimeMillis() - cache.getTimestamp() > interval(force)) {
            syncNow(force);
        } else {
            scheduleSync(force);
        }
    }

    /** Forgets the kept weather and loads it again. */
    public void resetSync(boolean force) {
        stop();
        cache.clear();
        syncNow(force);
    }

    private WeatherInfo2 load() {
        double[] coordinates = LocationTracker.getInstance().readCoordinates();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(WeatherUrls.forecastUrl(coordinates[0], coordinates[1]))
                    .openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return convert(out.toString("UTF-8"));
        } catch (Exception e) {
            AppLog2.warnDefault(e.toString());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The weather server's answer (parsed by WeatherResponse for the stored place's id) as the cards
     * bind it: the days by their date, the first day also as the current reading.
     */
    private static WeatherInfo2 convert(String json) {
        WeatherResponse response = new WeatherResponse();
        if (!response.parse(json, LocationStore.getInstance().getReferrer()) || response.getWeatherData() == null) {
            return null;
        }
        WeatherInfo2 info = new WeatherInfo2();
        info.recordMap = new HashMap<String, WeatherData2>();
        info.records = new ArrayList<WeatherData2>();
        info.identity = LocationTracker.getInstance().loadLocationData();
        info.meta = new WeatherMeta();
        info.meta.metric = true;
        info.meta.station = LocationStore.getInstance().getReferrer();
        for (WeatherData day : response.getWeatherData()) {
            WeatherData2 data = new WeatherData2();
            data.setDate(day.getTemperatureUnit());
            data.currentC = day.getCurrentTemperature();
            data.highestC = day.getMaxTemp();
            data.lowestC = day.getMixTemp();
            data.temperature = String.valueOf(day.getFeelsLike());
            data.humidity = String.valueOf(day.getHumidity());
            data.windSpeed = day.getWindKph();
            info.recordMap.put(day.getTemperatureUnit(), data);
            info.records.add(data);
        }
        return info;
    }

    private static WeatherSync instance;

    /** The updater the weather screens share. */
    public static synchronized WeatherSync getInstance() {
        if (instance == null) {
            instance = new WeatherSync(new WeatherCache(), UpdateMode.DEFAULT);
        }
        return instance;
    }
}
