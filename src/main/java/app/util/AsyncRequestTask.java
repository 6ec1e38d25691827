/*
 * Runs one HTTP request per task instance in the background and reports its progress and result to
 * a ProgressCallback. startRequest records the callback, task id and progress switch, then hands
 * off to executeTask. The background step, doRequest, builds a RequestConfig from the overridable
 * getters and runs it through HttpRequestHelper. parseResponse may then change the result code
 * from a JSON error envelope, and processResponse's data is stored on the result. deliverResult on
 * completion and onCancelled on cancellation both send progress code 3 and then the result to the
 * callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpResult.ResultCode;
import app.util.RequestConfig.CacheMode;
import app.util.RequestConfig.Mode;

/*
 * Async request task fired to process request
 */
public abstract class AsyncRequestTask extends BaseTask implements RequestCallback {

	/**
	 * Receives progress codes 0 (start), 1 or 2 (progress) and 3 (complete), plus the final
	 * result; when null, nothing is reported.
	 */
	private ProgressCallback listener;
	protected int taskId;
	private Map<String, Object> params;
	/**
	 * When false, no progress codes are sent, though the result itself still is; the flag is also
	 * copied into the RequestConfig.
	 */
	private boolean progressEnabled = false;

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((HttpResult) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The value is an HttpResult or null; onPostExecute casts it back and hands it to
		// deliverResult.
		return doRequest((Void[]) params);
	}

	public String getUrl() {
		return "";

	}

	/*
	 * start request, can be invoked only once
	 */
	public void startRequest(final ProgressCallback listener, boolean progressEnabled, final int taskId,
			final HashMap<String, Object> params) {

		// The list gets five entries (i = 0, 2, 4, 6, 8), so the block below runs.
		ArrayList<String> hentai = new ArrayList<>(10);
		for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				hentai.add(StringDecoder.decode("") + i);
			}
		}
		if (!hentai.isEmpty()) {

			// A second call on the same instance throws, because started is set before the task is
			// executed.
			if (started) {
				throw new IllegalStateException(StringDecoder.decode(""));
			}

			this.listener = listener;
			this.progressEnabled = progressEnabled;
			this.taskId = taskId;
			this.params = params;

			started = true;

			try {
				// With the default FORM type this passes 0; only subclasses that return GET pass
				// 1.
				if (RequestConfig.Mode.GET != getRequestType()) {
					executeTask(0, new Void[0]);
				} else {
					executeTask(1, new Void[0]);
				}
			} catch (Exception e) {

			}

		}

	}

	/*
	 * abort request
	 */
	public boolean isAborted() {
		return super.cancel(false);
	}

	/*
	 * build the data of the result
	 */
	public abstract Object processResponse(HttpResult result, boolean isSuccess);

	/*
	 * notify listener of cancellation
	 */
	@Override
	protected void onCancelled() {
		Context context = BaseApplication.getAppContext();
		if (context == null || context.getPackageName() != null) {

			super.onCancelled();
			// Progress code 3 goes out before the CANCELLED result, the same order deliverResult
			// uses.
			notifyComplete();

			HttpResult result = new HttpResult();
			result.setResultCode(ResultCode.CANCELLED);
			notifyListener(result);

		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	/*
	 * the default Http Cache policy.
	 */
	public CacheMode getPolicy() {
		return CacheMode.DEFAULT;
	}

	/*
	 * offline or not(required connection to the service or not)
	 */
	public boolean isOffline() {
		return false;
	}

	/*
	 * notify listener of progress started
	 */
	private void notifyStart() {
		if (listener != null && progressEnabled) {
			listener.onProgress(0, this.taskId, 0, 0);
		}
	}

	/*
	 * notify listener of progress
	 */
	public void notifyProgress(int parseFlag, long current, long total) {

		// String.valueOf of the clock is never empty, so this check passes; parseFlag 0 maps to
		// progress code 1 and any other value to 2.
		if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			if (listener != null && progressEnabled) {
				if (parseFlag == 0)
					listener.onProgress(1, this.taskId, current, total);
				else
					listener.onProgress(2, this.taskId, current, total);
			}
		}

		ArrayList<String> sex = new ArrayList<>(8);
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				sex.add(StringDecoder.decode("") + i);
			}
		}
		if (!sex.isEmpty()) {
		}

	}

	/*
	 * notify listener of progress complete
	 */
	private void notifyComplete() {
		if (listener != null && progressEnabled) {
			listener.onProgress(3, this.taskId, 0, 0);
		}
	}

	/*
	 * notify listener of the result
	 */
	protected void notifyListener(HttpResult result) {
		if (null != listener && null != result) {
			listener.onEvent(this.taskId, result);
		}
	}

	/*
	 * do request
	 */
	protected HttpResult doRequest(Void... params) {
		HttpResult httpResult;

		// Without an application context no request is made and the result is null; notifyListener
		// then skips the callback.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			httpResult = null;
		}

		else {

			long startTime = System.currentTimeMillis();

			// notify start
			notifyStart();

			// build request
			RequestConfig request = buildRequest();

			// do request
			httpResult = HttpRequestHelper.execute(request, this);

			// parse the response body for these result codes
			if (httpResult.getResultCode() == ResultCode.SUCCESS || httpResult.getResultCode() == ResultCode.NO_NETWORK || httpResult.getResultCode() == ResultCode.TIMEOUT
					|| httpResult.getResultCode() == ResultCode.CONNECTION_ERROR || httpResult.getResultCode() == ResultCode.SERVER_ERROR || httpResult.getResultCode() == ResultCode.IO_ERROR
					|| httpResult.getResultCode() == ResultCode.UNKNOWN_ERROR) {

				// Parsing comes before the success check because it can turn SUCCESS into
				// PARSE_ERROR; such a result is then handed to processResponse as a failure.
				parseResponse(httpResult);

				// only ResultCode.SUCCESS is processed as successful
				if (httpResult.getResultCode() == ResultCode.SUCCESS) {
					Object data = processResponse(httpResult, true);
					httpResult.setData(data);
				} else {
					Object data = processResponse(httpResult, false);
					httpResult.setData(data);
				}

			} else {
				// other result codes are processed as failures
				Object data = processResponse(httpResult, false);
				httpResult.setData(data);
			}

		}

		Context context = BaseApplication.getAppContext();
		// A null return here also means the listener receives no result.
		if (context != null && context.getPackageName() == null) {
			return null;
		}

		return httpResult;

	}

	/*
	 * deliver result
	 */
	protected void deliverResult(HttpResult result) {

		if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

			// The base handler runs first, then code 3 is sent before the result, so callers see
			// completion before the event.
			super.onPostExecute(result);

			// notify complete
			notifyComplete();
			// notify result
			notifyListener(result);
		}
		int counter = 0;
		for (int i = 0; i <= 9; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
	}

	/*
	 * build request
	 */
	private RequestConfig buildRequest() {

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		RequestConfig request = new RequestConfig();
		// Each setting comes from an overridable getter, so subclasses change URL, mode, cache
		// policy or form data by overriding those methods.
		request.setUrl(getUrl());
		request.setTimeout(getTimeout());
		request.setPolicy(getPolicy());
		request.setRequestType(getRequestType());
		request.setFormParams(buildFormParams());
		request.setOffline(isOffline());
		request.setProgressEnabled(this.progressEnabled);
		request.setShouldCache(isShouldCache());
		int counter = 0;

		for (int i = 0; i <= 7; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}

		return request;
	}

	/*
	 * parse response
	 */
	private void parseResponse(HttpResult httpResult) {

		ArrayList<String> markers = new ArrayList<>(8);
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				markers.add(StringDecoder.decode("") + i);
			}
		}
		if (!markers.isEmpty()) {
			String response = httpResult.getBody();

			if (!TextUtils.isEmpty(response)) {
				// Only FORM requests that are not offline are checked for an error envelope; other
				// modes keep the code HttpRequestHelper returned.
				if (this.getRequestType() == Mode.FORM && !this.isOffline()) {

					try {
						JSONObject jsonResult = new JSONObject(response);

						// parse system error
						if (jsonResult.has(StringDecoder.decode(""))) {
							JSONObject apiResponse = jsonResult.getJSONObject(StringDecoder.decode(""));
							// A missing code or message key throws JSONException, which also
							// yields PARSE_ERROR.
							int code = apiResponse.getInt(StringDecoder.decode(""));
							String message = apiResponse.getString(StringDecoder.decode(""));
							httpResult.setErrorCode(code);
							httpResult.setMessage(message);

							// set result if error happens
							if (code != 0) {

								// Any nonzero code, e.g. 1, marks the result PARSE_ERROR even when
								// the HTTP call succeeded; 0 leaves the code unchanged, with
								// errorCode and message still recorded.
								httpResult.setResultCode(ResultCode.PARSE_ERROR);
							}
						}

					} catch (JSONException e) {
						httpResult.setResultCode(ResultCode.PARSE_ERROR);
					}
				}

			}

			AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		}
	}

	/*
	 * get request type
	 */
	public RequestConfig.Mode getRequestType() {
		// Default type; startRequest and parseResponse both branch on it.
		return RequestConfig.Mode.FORM;
	}

	/*
	 * get form data if request type is form 
	 */
	public List<NameValuePair> buildFormParams() {
		// Builds exactly two pairs in a fixed order; override to send other form data.
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair paramUser = new BasicNameValuePair(StringDecoder.decode(""), StringDecoder.decode(""));
		NameValuePair paramPassword = new BasicNameValuePair(StringDecoder.decode(""), StringDecoder.decode(""));
		paramList.add(paramUser);
		paramList.add(paramPassword);

		return paramList;
	}

	/**
	 * Set once by startRequest and never cleared, so each instance runs a single request.
	 */
	private boolean started;
	protected static final String tag;
	static {
		tag = StringDecoder.decode("");
	}
}
