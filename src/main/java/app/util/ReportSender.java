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

        public NameValuePair2(String str, String str2) {
            this.name = str;
            this.value = str2;
        }
    }

    /** Reports the theme store page shown now, with the key of the cached answer it shows. */
    public static void send(String key, PageStatEvent event) {
        EventReporter4.getInstance().logEvent(false, event.getName(), event.getPageCode(), event.getStartTime(), key);
    }

    @Override // app.util.ReportSink
    public void reportError(int i, String str, String str2) {
        String decode;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        decode = StringDecoder.decode("") + buildDeviceInfo() + StringDecoder.decode("") + buildQuery(str2) + StringDecoder.decode("") + encodeSegment(i, str) + StringDecoder.decode("");
        Volley2.getRequestQueue(LauncherApplication.getContext()).add(new StringRequest(decode, new Callbacks2.ResponseListener<String>() {
            @Override // app.util.Callbacks2.ResponseListener
            public void onResponse(String str3) {
            }
        }, new Callbacks2.ErrorListener() {
            @Override // app.util.Callbacks2.ErrorListener
            public void onErrorResponse(ImageError requestError) {
            }
        }));
        BaseApplication.getAppContext();
    }

    private String encodeSegment(int i, String str) {
        String replaceAll = str.replaceAll(" ", StringDecoder.decode(""));
        return StringDecoder.decode("") + replaceAll + StringDecoder.decode("") + i;
    }

    @Override // app.util.ReportSink
    public void report(String str) {
        String decode;
        if (BaseApplication.getAppContext() != null) {
            decode = StringDecoder.decode("") + buildDeviceInfo() + StringDecoder.decode("") + buildQuery(str);
            Volley2.getRequestQueue(LauncherApplication.getContext()).add(new StringRequest(decode, new Callbacks2.ResponseListener<String>() {
                @Override // app.util.Callbacks2.ResponseListener
                public void onResponse(String str2) {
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
        String str;
        if (BaseApplication.getAppContext() == null) {
            str = null;
        } else {
            String decode = StringDecoder.decode("");
            long currentTimeMillis = System.currentTimeMillis();
            long j = currentTimeMillis / 1000;
            String str2 = Build.VERSION.RELEASE;
            String clientId2 = ClientIdProvider.getClientId();
            ArrayList arrayList = new ArrayList();
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), decode));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(currentTimeMillis)));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(j)));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), String.valueOf(currentTimeMillis)));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), str2));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), clientId2));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            arrayList.add(new NameValuePair2(StringDecoder.decode(""), StringDecoder.decode("")));
            StringBuffer stringBuffer = new StringBuffer();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                NameValuePair2 nameValuePair2 = (NameValuePair2) it.next();
                stringBuffer.append(nameValuePair2.name);
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(nameValuePair2.value);
                stringBuffer.append(StringDecoder.decode(""));
            }
            str = stringBuffer.toString();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return str;
    }

    private String buildQuery(String str) {
        String cachedVersionCode = ScreenInfo.getCachedVersionCode(LauncherCore.getInstance().getContext());
        String decode = StringDecoder.decode("");
        String cachedVersionName = ScreenInfo.getCachedVersionName(LauncherCore.getInstance().getContext());
        return StringDecoder.decode("") + str + StringDecoder.decode("") + cachedVersionCode + StringDecoder.decode("") + decode + StringDecoder.decode("") + cachedVersionName;
    }
}
