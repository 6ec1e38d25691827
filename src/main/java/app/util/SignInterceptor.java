/*
 * Adds signature headers to outgoing OkHttp requests. intercept turns the request body into text,
 * extractPayload cuts off everything up to a marker, and buildSignatureMap digests that payload
 * together with the device's Android id and a timestamp in seconds. Each resulting header is added
 * to a copy of the request before it proceeds; with no payload the request goes on unchanged.
 */
package app.util;

import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = null;
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // 得到request对象
            Request request = chain.request();
            // 得到body参数
            String body = request.body().toString();
            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + body);
            // A null or empty payload yields a null map, which sends the original request.
            Map<String, String> headers = buildSignatureMap(extractPayload(body));

            if (headers == null || headers.isEmpty()) {
                // 不用处理请求头
                proceed = chain.proceed(request);
            } else {
                // 添加自定义的头部信息
                Request.Builder builder = request.newBuilder();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // addHeader appends rather than replaces, so a header of the same name already
                    // on the request is kept next to the new one.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

                proceed = chain.proceed(builder.build());
            }
        }

        // Returns the response after logging; if the logging throws, null is returned instead of
        // the response.
        try {
            List<String> probes = new ArrayList<String>(7);
            probes.add(StringDecoder.decode(""));
            probes.add(StringDecoder.decode(""));
            probes.add(StringDecoder.decode(""));
            int probeSize = probes.size();
            if (probeSize == 0) return null;
            for (int i = 0; i < probeSize; ++i) AppLog2.infoDefault("" + probes.get(i));
            return proceed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private String extractPayload(String body) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String payload = "";
        try {
            if (!TextUtils.isEmpty(body)) {
                String marker = StringDecoder.decode("");
                // When the marker is absent indexOf gives -1, so the substring starts at
                // marker.length() - 1; an exception here is printed and leaves payload empty.
                int idx = body.indexOf(marker);
                payload = body.substring(idx + marker.length());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no app context the payload is discarded as null, which later means no headers.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }


        return payload;
    }

    private Map<String, String> buildSignatureMap(String payload) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(payload)) {
            // Seconds, not milliseconds: e.g. 12345678 ms becomes 12345.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String androidId = DeviceInfo5.getAndroidId(LauncherApplication.getInstance());
            // The same timestamp and Android id go into the signed string and into their own
            // headers, so the headers carry the exact values that were signed.
            String signString = StringDecoder.decode("")
                    + payload + StringDecoder.decode("")
                    + androidId + StringDecoder.decode("")
                    + timestamp;
            String sign = FileDigest.encode(signString);
            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + signString + StringDecoder.decode("") + sign);
            headers = new HashMap<String, String>();
            headers.put(StringDecoder.decode(""), sign);
            headers.put(StringDecoder.decode(""), timestamp);
            headers.put(StringDecoder.decode(""), androidId);
            // Four headers in all: the digest, the timestamp, the Android id and the package name;
            // a HashMap gives them no fixed order.
            headers.put(StringDecoder.decode(""), LauncherApplication.getInstance().getPackageName());
        }

        Set<String> mProbeKeys = new HashSet<String>();
        mProbeKeys.add(StringDecoder.decode(""));
        mProbeKeys.add(StringDecoder.decode(""));
        mProbeKeys.add(StringDecoder.decode(""));
        if (mProbeKeys.isEmpty()) {
            return null;
        }
        mProbeKeys.add(StringDecoder.decode(""));
        return headers;
    }

}
