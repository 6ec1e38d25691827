/*
 * Supplies insert-page configuration beans to a RetryFetcher, preferring a JSON config read
 * through ConfigReader and falling back to defaults from AppCacheStore. createCallable wraps
 * fetchConfig, which parses the stored JSON and turns its array and timestamp into an
 * InsertResult. When the JSON is unparsable or has no array, the default beans come back with
 * version -1. isExpired asks for a refresh only while an insert-page card is active, by comparing
 * the stored timestamp with the cached version.
 */
package app.util;

import android.content.Context;

import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InsertConfigLoader extends RetryFetcher {
    private static final String CONFIG_NAME = StringLookup.decode( "" );

    private static final String TIME_KEY = StringLookup.decode( "" );

    private static final String LIST_KEY = StringLookup.decode( "" );

    /**
     * Because PrivateToken's constructor is private, this is the only instance that can exist.
     */
    public static final InsertConfigLoader.PrivateToken MARKER = new InsertConfigLoader.PrivateToken();

    private final InsertConfigCache cacheInfo;

    /**
     * Both arguments are checked for null only after super has received them; cacheInfo is kept so
     * that isExpired can read the cached version.
     */
    public InsertConfigLoader( final String requestTag, InsertConfigCache cacheInfo ) {
        super( requestTag, cacheInfo );
        Preconditions3.checkParameterNotNull( requestTag, StringLookup.decode( "" ) );
        Preconditions3.checkParameterNotNull( cacheInfo, StringLookup.decode( "" ) );
        this.cacheInfo = cacheInfo;
    }

    private static final InsertResult fetchConfig(InsertConfigLoader that ) {
        Context ctx = BaseApplication.getAppContext();
        // Returns null without reading the config when the context exists but reports no package
        // name; a null context passes this check.
        if (ctx != null && ctx.getPackageName() == null) {
            AppLog2.error( StringLookup.decode( "" ), StringLookup.decode( "" ) );
            return null;
        }
        InsertResult response = null;
        Preconditions3.checkParameterNotNull( that, StringLookup.decode( "" ) );
        String configJson = ConfigReader.getString( 0, CONFIG_NAME, LIST_KEY, "" );
        JSONObject rootConfig = null;
        try {
            // If parsing fails, rootConfig stays null and control drops through to the defaults.
            rootConfig = new JSONObject( configJson );
        } catch ( JSONException e ) {
            Logger7.error( that.getTag(), StringLookup.decode( "" ) );
        }
        if ( rootConfig != null ) {
            final JSONArray configs = rootConfig.optJSONArray( LIST_KEY );
            if ( configs != null ) {
                Preconditions3.checkValueNotNull( configs, StringLookup.decode( "" ) );

                // optLong yields 0 when the timestamp is missing or not numeric, so a config with
                // no time still produces a result.
                final long time = rootConfig.optLong( TIME_KEY );

                final List< InsertConfigBean > insertConfigBeans = InsertConfigManager.parseConfigs(
                    configs );
                Preconditions3.checkValueNotNull( insertConfigBeans, StringLookup.decode( "" ) );

                response = new InsertResult( time, insertConfigBeans );
            }
            if ( response != null ) {
                AppLog2.error( StringLookup.decode( "" ), StringLookup.decode( "" ) );
                return response;
            }
        }

        final List< InsertConfigBean > insertConfigBeans = AppCacheStore.getDefaults();

        // A version of -1 marks the defaults, which sets them apart from a parsed config whose
        // time comes from the JSON.
        response = new InsertResult( -1L, insertConfigBeans );
        AppLog2.error( StringLookup.decode( "" ), StringLookup.decode( "" ) );

        return response;
    }

    @Override
    public Callable< InsertResult > createCallable() {
        InsertConfigLoader that = this;
        // The lambda defers the work until the fetcher runs the Callable, so creating the callable
        // reads no config.
        return () -> fetchConfig(that);
    }

    @Override
    public boolean isExpired() {
        boolean result = false;

        Set< String > s = new HashSet< String >(5);
        s.add( StringLookup.decode( "" ) );
        s.add( StringLookup.decode( "" ) );

        if ( s.isEmpty() )
        {
            return result;
        }

        s.add( StringLookup.decode( "" ) );
        // With no active card, no refresh is requested and result stays false.
        if ( !InsertPageBase.hasActiveCard() ) {
            Logger7.error( getTag(), StringLookup.decode( "" ) );
        } else {
            final long cacheTime = ConfigReader.getLong( 0, CONFIG_NAME, TIME_KEY, 0L );
            // A stored timestamp of 0 never triggers expiry. Otherwise the cache is stale if the
            // base rule says so or the stored time is newer, for example 1700 against a cached
            // version of 1600.
            if ( cacheTime > 0 ) {
                result = super.isExpired() || cacheTime > cacheInfo.getVersion();
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if(ctx != null)
        {
            String packagename = ctx.getPackageName();
            AppLog2.infoDefault(packagename);
        }

        return result;
    }

    /**
     * Type whose only instance is MARKER, because the private constructor blocks all outside
     * creation.
     */
    public static final class PrivateToken {
        private PrivateToken() {
        }
    }
}
