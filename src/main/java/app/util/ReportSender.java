package app.util;

import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ReportSender implements ReportSink {
    private static final String RESERVED_VALUE = StringDecoder.decode("");

    public static final String SHARED_VALUE = StringDecoder.decode("");

    class NameValuePair2 {
        String name;
        String value;

        public NameValuePair2(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** Reports the theme store page shown now, with the key of the cached answer it shows. */
    public static void send(String key, PageStatEvent event) {
        EventReporter4.getInstance().logEvent(false, event.getName(), event.getPageCode(), event.getStartTime(), key);
    }

    @Override // app.util.ReportSink
    public void reportError(int code, String message, String query) {
        String url;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        url = StringDecoder.decode("") + buildDeviceInfo() + StringDecoder.decode("") + buildQuery(query) + StringDecoder.decode("") + encodeSegment(code, message) + StringDecoder.decode("");
        Volley2.getRequestQueue(LauncherApplication.getContext()).add(new StringRequest(url, new Callbacks2.ResponseListener<String>() {
            @Override // app.util.Callbacks2.ResponseListener
            public void onResponse(String response) {
            }
        }, new Callbacks2.ErrorListener() {
            @Override // app.util.Callbacks2.ErrorListener
            public void onErrorResponse(ImageError requestError) {
            }
        }));
        BaseApplication.getAppContext();
    }

    private String encodeSegment(int code, String message) {
        String encodedMessage = message.replaceAll(" ", StringDecoder.decode(""));
        return StringDecoder.decode("") + encodedMessage + StringDecoder.decode("") + code;
    }

    @Override // app.util.ReportSink
    public void report(String query) {
        String url;
        if (BaseApplication.getAppContext() != null) {
            url = StringDecoder.decode("") + buildDeviceInfo() + StringDecoder.decode("") + buildQuery(query);
            Volley2.getRequestQueue(LauncherApplication.getContext()).add(new StringRequest(url, new Callbacks2.ResponseListener<String>() {
                @Override // app.util.Callbacks2.ResponseListener
                public void onResponse(String response) {
                }
            }, new Callbacks2.ErrorListener() {
                @Override // app.util.Callbacks2.ErrorListener
                public void onErrorResponse(ImageError requestError) {
                }
            }));
        }
        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }

    private String buildDeviceInfo() {
        String deviceInfo;
        if (BaseApplication.getAppContext() == null) {
            deviceInfo = null;
        } else {
            String decode = StringDecoder.decode("");
            long currentTimeMillis = System.currentTimeMillis();
            long currentSeconds = currentTimeMillis / 1000;
            String osVersion = Build.VERSION.RELEASE;
            String clientId = ClientIdProvider.getClientId();
            ArrayList params = new ArrayList();
            params.add(new NameValuePair2(StringDecoder.decode(""), decode));
            params.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(currentTimeMillis)));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(currentSeconds)));
            params.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(currentTimeMillis)));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), osVersion));
            params.add(new NameValuePair2(StringDecoder.decode(""), clientId));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            params.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            StringBuffer stringBuffer = new StringBuffer();
            Iterator iterator = params.iterator();
            while (iterator.hasNext()) {
                NameValuePair2 pair = (NameValuePair2) iterator.next();
                stringBuffer.append(pair.name);
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(pair.value);
                stringBuffer.append(StringDecoder.decode(""));
            }
            deviceInfo = stringBuffer.toString();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return deviceInfo;
    }

    private String buildQuery(String query) {
        String cachedVersionCode = ScreenInfo.getCachedVersionCode(LauncherCore.getInstance().getContext());
        String decode = StringDecoder.decode("");
        String cachedVersionName = ScreenInfo.getCachedVersionName(LauncherCore.getInstance().getContext());
        return StringDecoder.decode("") + query + StringDecoder.decode("") + cachedVersionCode + StringDecoder.decode("") + decode + StringDecoder.decode("") + cachedVersionName;
    }
}
