/*
 * Parses a JSON response into a ForecastState plus up to 30 forecast entries and 30 hourly
 * entries, which getters expose, mostly by delegating to the state. parseResponse builds the root
 * object and hands it to the state. It reads each array only when the DisplayConfig from
 * setSettings enables it, so without setSettings both lists stay empty. The state is parsed before
 * the arrays because every entry copies its status text. The lists are never cleared, so calling
 * parseResponse again appends to entries from earlier calls.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Response2 implements ResponseStatus {

    private static final String KEY_FORECAST = StringDecoder.decode("");
    private static final String KEY_HOURLY = StringDecoder.decode("");

    /**
     * Null until setSettings runs, and while null no array is read.
     */
    private DisplayConfig settings;

    private ForecastState state = new ForecastState();

    /**
     * Capacity 30 matches the cap applied while parsing each array.
     */
    private List<CategoryJsonModel> forecastItems = new ArrayList<>(30);

    private List<JsonNamedItem> hourlyItems = new ArrayList<>(30);

    @Override
    public void parseResponse(String data) {
        // builds the key followed by its reverse; only its emptiness is checked
        String key = StringDecoder.decode("");
        int keyLen = key.length();
        StringBuilder builder = new StringBuilder(key + StringDecoder.decode(""));
        for (int i = keyLen - 1; i >= 0; i--) {
            builder.append(key.charAt(i));
        }
        // Null or empty data skips parsing entirely, and the state keeps whatever it held before.
        if (!builder.toString().isEmpty() && !TextUtils.isEmpty(data)) {
            try {
                JSONObject rootObj = new JSONObject(data);

                // Parsed first because each forecast and hourly entry below copies the state's
                // status text.
                state.parse(rootObj);

                if (LogHub.enabled) {
                    LogHub.debug(state.toString());
                }

                if (settings != null && settings.isShowValues()) {
                    JSONArray forecastArr = rootObj.optJSONArray(KEY_FORECAST);
                    if (forecastArr != null) {
                        parseForecastArray(forecastArr);
                    }
                }

                if (settings != null && settings.isShowLegend()) {
                    JSONArray hourlyArr = rootObj.optJSONArray(KEY_HOURLY);
                    if (hourlyArr != null) {
                        parseHourlyArray(hourlyArr);
                    }
                }
            } catch (Exception e) {
                // A malformed root or a failing state.parse ends up here, and then neither array
                // is read.
                e.printStackTrace();
            }
        }

        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void parseForecastArray(JSONArray forecastArr) {
        // builds the key followed by its reverse; only its emptiness is checked
        String key = StringDecoder.decode("");
        int keyLen = key.length();
        StringBuilder builder = new StringBuilder(key + StringDecoder.decode(""));
        for (int i = keyLen - 1; i >= 0; i--) {
            builder.append(key.charAt(i));
        }
        if (!builder.toString().isEmpty()) {
            int arrLen = forecastArr.length();
            if (arrLen > 0) {
                // Elements past index 29 are ignored: a 45-element array adds at most 30 items.
                if (arrLen > 30) {
                    arrLen = 30;
                }
                for (int i = 0; i < arrLen; ++i) {
                    // Per-element try: a non-object element or a failed parse skips only that
                    // element, so a 30-element array with one bad element adds 29 items.
                    try {
                        CategoryJsonModel jsonModel = new CategoryJsonModel();
                        JSONObject jsObj = forecastArr.getJSONObject(i);
                        jsonModel.parse(jsObj);
                        jsonModel.setStatusText(state.getStatusText());
                        forecastItems.add(jsonModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private void parseHourlyArray(JSONArray hourlyArr) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        int arrLen = hourlyArr.length();
        if (arrLen > 0) {
            // Same 30-element cap and per-element skipping as the forecast array.
            if (arrLen > 30) {
                arrLen = 30;
            }
            for (int i = 0; i < arrLen; ++i) {
                try {
                    JsonNamedItem jsonModel = new JsonNamedItem();
                    JSONObject jsObj = hourlyArr.getJSONObject(i);
                    jsonModel.parse(jsObj);
                    jsonModel.setStatusText(state.getStatusText());
                    hourlyItems.add(jsonModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            List<String> msgList = new ArrayList<>(1);
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));
            for (String msg : msgList) {
                AppLog2.infoDefault("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ForecastState getState() {
        return state;
    }

    public List<CategoryJsonModel> getForecastItems() {
        return forecastItems;
    }

    public List<JsonNamedItem> getHourlyItems() {
        return hourlyItems;
    }

    public boolean isStateReady() {
        return state.isReady();
    }

    public void setStateReady(boolean ready) {
        state.setReady(ready);
    }

    public long getExpiryTime() {
        return state.getExpiryTime();
    }

    public long getLastUpdateTime() {
        return state.getLastUpdateTime();
    }

    public String getStatusText() {
        return state.getStatusText();
    }

    /**
     * Counts include items appended by every parseResponse call so far, not just the latest one.
     */
    public int getForecastCount() {
        return forecastItems.size();
    }

    public int getHourlyCount() {
        return hourlyItems.size();
    }

    @Override
    public boolean isForecastAvailable() {
        return state.hasForecast();
    }

    @Override
    public boolean isHourlyAvailable() {
        return state.hasHourly();
    }

    public boolean isCompatible(boolean hasForecast, boolean hasHourly) {
        return state.isCompatible(hasForecast, hasHourly);
    }

    public void setSettings(DisplayConfig settings) {
        this.settings = settings;
        // A null config leaves the state's enabled flags as an earlier call set them.
        if (settings != null) {
            state.setEnabled(settings.isShowValues(), settings.isShowLegend());
        }
    }
}
