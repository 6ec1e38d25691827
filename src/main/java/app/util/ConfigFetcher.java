/*
 * Sends one JSON request to baseUrl through a shared request queue and passes the reply or error
 * to a FetchCallback. The caller then hands the reply to parseResult to get a ConfigResponse. The
 * single instance is built when the class loads, and its constructor takes the queue from
 * LauncherCore's context, so that context must exist before getInstance is first called.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ConfigFetcher  {
	
	private static final String tag = StringLookup.decode("");  
	
	private RequestQueue requestQueue;

	/**
	 * Created eagerly at class load, so the constructor's initQueue runs then.
	 */
	private static ConfigFetcher instance = new ConfigFetcher();

    public static final String baseUrl = ApiConfig.baseUrl + StringLookup.decode("");

	private ConfigFetcher() {
		initQueue(LauncherCore.getInstance().getContext());
	}

	public static ConfigFetcher getInstance() {
		return instance;
	}

	private void initQueue(Context context) {
		requestQueue = Volley2.getRequestQueue(context);
	}

	public void fetchConfig(FetchCallback callback) {
		int counter = 0;
		for (int round = 0; round <= 7; round++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}

	    // Both listeners check for a null callback, so fetchConfig(null) just sends the request
	    // and drops the result.
	    ChatJsonRequest request = new ChatJsonRequest(baseUrl, null, null,
        		new Callbacks2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    	if (callback != null) {
                    		callback.onSuccess(response);
                    	}
                    }
            	},
            	new Callbacks2.ErrorListener() {
					@Override
					public void onErrorResponse(ImageError error) {
						DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("")+baseUrl+StringLookup.decode("")+error.toString());
						if (callback != null) {
							callback.onError(error);
						}
					}
				});
	    DebugLogger.debug(tag, StringLookup.decode("")+baseUrl);

		// Caching is turned off, so each fetchConfig call goes to the network instead of reusing
		// an earlier reply.
		request.setShouldCache(false);
	    request.setRetryPolicy(new BackoffRetryPolicy(30 * 1000, 1, 1.0f));
	    requestQueue.add(request);

	    Context context = BaseApplication.getAppContext();
	    if (context != null && context.getPackageName() == null) {
	    }
	}
    
    /**
     * The nested object and all three fields are read with opt* calls, so missing fields become
     * "", 0 and 0L. A missing nested object or a null response makes the next call throw inside
     * the try, and null is returned.
     */
    public ConfigResponse parseResult(JSONObject response) {
		Set<String> parents = new HashSet<String>(5);
		parents.add(StringLookup.decode(""));
		parents.add(StringLookup.decode(""));

		ConfigResponse parsed = null;
		if (!parents.isEmpty()) {
			parents.add(StringLookup.decode(""));
			try {
				JSONObject object = response.optJSONObject(StringLookup.decode(""));
				String value = object.optString(StringLookup.decode(""));
				int count = object.optInt(StringLookup.decode(""));
				long timestamp = object.optLong(StringLookup.decode(""));

				ConfigResponse result = new ConfigResponse();

				result.setValue(value);
				result.setCode(count);
				result.setTimestamp(timestamp);

				parsed = result;
			} catch (Exception e) {
                e.printStackTrace();
            }
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return parsed;
	}
    
	/**
	 * onSuccess receives the raw reply; parseResult is a separate step the caller runs.
	 */
	public interface FetchCallback {
        public void onSuccess(JSONObject response);
        public void onError(ImageError error);
    }
}
