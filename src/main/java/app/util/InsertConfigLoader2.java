/*
 * Loads the insert-page configuration list from stored preferences and decides whether that stored
 * copy should be fetched again. createCallable hands out a callable that runs loadConfig, which
 * parses the stored JSON into a ConfigResult2 of fetch time and parsed beans, or falls back to
 * cached defaults. isExpired is a separate check that combines network state, the stored fetch
 * time, the superclass rule and the validator's version.
 */
package app.util;

import android.content.Context;

import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InsertConfigLoader2 extends RetryFetcher2<ConfigResult2> {

    private static final String PREF_CONFIG_KEY = StringLookup.decode("");
    private static final String PREF_TIME_KEY = StringLookup.decode("");
    private static final String JSON_LIST_KEY = StringLookup.decode("");
    public static final InsertConfigLoader2.DefaultMarker Companion = new InsertConfigLoader2.DefaultMarker(null);

    /**
     * Kept here as well as passed to the superclass, because isExpired compares the stored fetch
     * time against its version.
     */
    private final InsertConfigCache validator;

    public InsertConfigLoader2(String name, InsertConfigCache validator) {
        super(name, validator);
        Preconditions3.checkNotNull(name, StringLookup.decode(""));
        Preconditions3.checkNotNull(validator, StringLookup.decode(""));
        this.validator = validator;
    }

    @Override
    public Callable<ConfigResult2> createCallable() {
        return () -> loadConfig(this);
    }

    private static final ConfigResult2 loadConfig(InsertConfigLoader2 loader) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        Preconditions3.checkNotNull(loader, StringLookup.decode(""));

        // A parse failure below is only logged, leaving jsonObj null so the defaults branch runs
        // instead.
        String json = ConfigReader.read(0, PREF_CONFIG_KEY, JSON_LIST_KEY, "");
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            Logger7.error(loader.getTag(), StringLookup.decode(""));
        }

        ConfigResult2 result = null;
        if (jsonObj != null) {
            JSONArray configArray = jsonObj.optJSONArray(JSON_LIST_KEY);
            if (configArray != null) {
                Preconditions3.checkNotNullValue(configArray, StringLookup.decode(""));

                // optLong yields 0 when the time key is missing, so a list stored without a time
                // still loads, with fetch time 0.
                long fetchTime = jsonObj.optLong(PREF_TIME_KEY);
                List<InsertConfigBean> configList = InsertConfigManager.parseConfigs(configArray);

                Preconditions3.checkNotNullValue(configList, StringLookup.decode(""));
                result = new ConfigResult2(fetchTime, configList);
            }
        }

        // Reached when parsing failed or the list key was absent; the -1 fetch time separates
        // defaults from any stored result.
        if (result == null) {
            List defaultList = AppCacheStore.getDefaults();
            result = new ConfigResult2(-1L, defaultList);
        }

        Context current = BaseApplication.getAppContext();
        // Returns null only when a context exists but reports no package name; a missing context
        // still returns the result.
        if (current != null && current.getPackageName() == null) {
            return null;
        }

        return result;
    }

    @Override
    public boolean isExpired() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        boolean expired = false;
        // Offline, the stored copy never counts as expired, so no refetch is requested without a
        // network.
        if (!NetworkState.isConnected()) {
            Logger7.error(getTag(), StringLookup.decode(""));
        } else {
            long lastFetch = ConfigReader.read(0, PREF_CONFIG_KEY, PREF_TIME_KEY, 0L);
            // A stored time of 0 or less gives false whatever the superclass says; above 0, it is
            // expired if the superclass says so or the time is newer than the validator's version.
            expired = lastFetch > 0L && (super.isExpired() || lastFetch > validator.getVersion());
        }

        // A missing application context forces false even when the check above found the copy
        // expired.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }

        return expired;
    }

    public static final class DefaultMarker {
        private DefaultMarker() {
        }

        public DefaultMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
