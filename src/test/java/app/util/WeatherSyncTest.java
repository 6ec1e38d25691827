package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.king.launcher.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeatherSyncTest {

    private HttpServer server;
    private int status = 200;
    private String query;
    private final List<Object> events = new ArrayList<>();
    private final WeatherCallback callback = new WeatherCallback() {
        public void notifyRefreshStarted() {
            events.add("started");
        }

        public void notifyWeatherChanged(LoadStatus loadStatus) {
            events.add(loadStatus);
        }

        public void onDataLoaded(HashMap<String, String> args, String cityCode, boolean forcesync) {
        }

        public void onWeatherUpdated(WeatherInfo2 info, LoadStatus loadStatus) {
            events.add(info);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2/weather_list", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = ("{\"rc\":1,\"forecast\":{\"p1\":["
                    + "{\"date\":\"2026-12-15\",\"wc\":[1],\"tn\":21,\"tl\":15,\"th\":25,\"fl\":22,\"kph\":[\"12\"]},"
                    + "{\"date\":\"2026-12-16\",\"wc\":[2],\"tn\":18,\"tl\":12,\"th\":20}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_place", Context.MODE_PRIVATE)
                .edit().putString("name", "p1").commit();
        LocationTracker.getInstance().saveCoordinates(new double[]{31.25, 121.5});
        WeatherSync.register(callback);
    }

    @After
    public void tearDown() {
        WeatherSync.unregister(callback);
        server.stop(0);
    }

    private void syncAndWait(WeatherSync sync) throws InterruptedException {
        sync.syncNow(false);
        for (int i = 0; i < 250 && events.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void weatherFromTheServerReachesTheCallbacksAndIsKept() throws Exception {
        WeatherCache cache = new WeatherCache();
        syncAndWait(new WeatherSync(cache, WeatherSync.UpdateMode.DEFAULT));

        assertEquals("started", events.get(0));
        WeatherInfo2 info = (WeatherInfo2) events.get(1);
        assertTrue(query, query.contains("lng=121.5") && query.contains("lat=31.25"));
        assertEquals(2, info.records.size());
        WeatherData2 today = (WeatherData2) info.recordMap.get("2026-12-15");
        assertEquals(21, today.tempC());
        assertEquals(77, today.highF());
        assertEquals(R.string.weather_feel_comfortable, today.getTempStatus());
        assertEquals(info, cache.get());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - LocationStore.getInstance().getLastTimestamp()) < 5);
    }

    @Test
    public void aFailedLoadTellsTheCallbacksTheWeatherDidNotChange() throws Exception {
        status = 500;
        WeatherCache cache = new WeatherCache();
        cache.clear();
        syncAndWait(new WeatherSync(cache, WeatherSync.UpdateMode.DEFAULT));

        assertEquals(WeatherCallback.LoadStatus.SUCCESS, events.get(1));
        assertNull(cache.get());
    }
}
