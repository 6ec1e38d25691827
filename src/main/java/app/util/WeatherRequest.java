/*
 * A network request that sends text from a BodyProvider and delivers the reply as a string.
 * getBody encodes the provider's text with a decoded charset name. parseNetworkResponse decodes
 * the reply bytes with the charset named in the response headers and attaches cache headers.
 * deliverResponse hands the string to the optional listener.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class WeatherRequest extends NetworkRequest2 {
    private static final String charset = StringDecoder.decode("");
    private final Callbacks2.ResponseListener<String> listener;
    private BodyProvider parser;

    public WeatherRequest(String reportUrl, BodyProvider bodyProvider, Callbacks2.ResponseListener<String> listener, Callbacks2.ErrorListener errorListener) {
        super(1, reportUrl, errorListener);
        this.parser = bodyProvider;
        this.listener = listener;
    }

    /**
     * Returns null when there is no application context, no provider, no body text, or an
     * unsupported charset. In the last case the exception is printed instead of thrown.
     */
    @Override
    public byte[] getBody() throws RequestException {
        byte[] body = null;

        if (BaseApplication.getAppContext() != null) {
            try {
                if (this.parser != null) {
                    String bodyText = this.parser.getBodyText();
                    if (LogHub.DEBUG) {
                        LogHub.debug(StringDecoder.decode("") + bodyText);
                    }
                    if (bodyText != null) {
                        body = bodyText.getBytes(charset);
                    }
                }
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return body;
    }


    /**
     * The listener is optional; with none, the text is only logged.
     */
    protected void deliverString(String text) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (LogHub.DEBUG) {
            LogHub.debug(StringDecoder.decode("") + text);
        }
        if (this.listener != null) {
            this.listener.onResponse(text);
        }
        BaseApplication.getAppContext();
    }

    /**
     * The labelled blocks choose the result. An exception in the logging block breaks to failed
     * and yields null. Otherwise the body is decoded and wrapped as a success with cache headers.
     * An unsupported header charset falls back to the platform default charset.
     */
    @Override
    protected Callbacks2<String> parseNetworkResponse(NetworkResponse response) {
        Callbacks2 result;
        parsed: {
            failed: {
                try {
                    ArrayList list = new ArrayList<>(2);
                    list.add(StringDecoder.decode(""));
                    list.add(StringDecoder.decode(""));
                    list.add(StringDecoder.decode(""));
                    int size = list.size();
                    if (size == 0) {
                        break failed;
                    }
                    for (int i = 0; i < size; i++) {
                        AppLog2.verbose(new StringBuffer().append("").append(list.get(i)).toString());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    break failed;
                }
                String text;
                try {
                    if (LogHub.DEBUG) {
                        LogHub.debug(StringDecoder.decode("") + response.statusCode);
                    }
                    text = new String(response.data, RequestDecoder.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    text = new String(response.data);
                }
                result = Callbacks2.success(text, RequestDecoder.parseCacheHeaders(response));
                break parsed;
            }
            result = null;
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return result;
    }

    /**
     * The cast assumes parseNetworkResponse produced a String; any other type throws
     * ClassCastException here.
     */
    @Override
    protected void deliverResponse(Object response) {
        deliverString((String) response);
    }

}
