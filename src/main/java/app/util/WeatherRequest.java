package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class WeatherRequest extends NetworkRequest2 {
    private static final String charset = StringDecoder.decode("");
    private final Callbacks2.ResponseListener<String> listener;
    private BodyProvider parser;

    public WeatherRequest(String reportUrl, BodyProvider bodyProvider, Callbacks2.ResponseListener<String> paramListener, Callbacks2.ErrorListener paramErrorListener) {
        super(1, reportUrl, paramErrorListener);
        this.parser = bodyProvider;
        this.listener = paramListener;
    }

    @Override
    public byte[] getBody() throws RequestException {
        byte[] arrayOfByte = null;

        Context localContext = BaseApplication.getAppContext();
        if (localContext != null) {
            try {
                if (this.parser != null) {
                    String str = this.parser.getBodyText();
                    if (LogHub.DEBUG) {
                        LogHub.debug(StringDecoder.decode("") + str);
                    }
                    if (str != null) {
                        arrayOfByte = str.getBytes(charset);
                    }
                }
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return arrayOfByte;
    }


    protected void deliverString(String paramString) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (LogHub.DEBUG) {
            LogHub.debug(StringDecoder.decode("") + paramString);
        }
        if (this.listener != null) {
            this.listener.onResponse(paramString);
        }
        BaseApplication.getAppContext();
    }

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
                } catch (Exception localException) {
                    localException.printStackTrace();
                    break failed;
                }
                String str;
                try {
                    if (LogHub.DEBUG) {
                        LogHub.debug(StringDecoder.decode("") + response.statusCode);
                    }
                    str = new String(response.data, RequestDecoder.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    str = new String(response.data);
                }
                result = Callbacks2.success(str, RequestDecoder.parseCacheHeaders(response));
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

    @Override
    protected void deliverResponse(Object paramObject) {
        deliverString((String) paramObject);
    }

}
