/*
 * Runs on a worker thread as a Runnable and sends one statistics report. It lets config prepare
 * itself, then posts a multipart form holding an action, a random nonce, a digest built from that
 * nonce, the shared request count, and a JSON payload of channel, mode, network, language,
 * operator and client id. HttpUploader reports back through this class. A 200 response is read as
 * plain or gzip text depending on a header, and parseResult turns the JSON into a ResponseInfo2
 * passed to Callback. Non-200 responses, upload failures and stream errors call the callback with
 * false and null.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StatsUploadTask implements HttpUploader.UploadCallback, Runnable {
    private static final String keyString = StringDecoder.decode("");
    private static final String valueString = StringDecoder.decode("");
    private static final String actionString = StringDecoder.decode("");
    /**
     * Static, so it is shared by every instance; its current value is sent as one form part.
     */
    public static int requestCount = 0;
    private Callback callback;
    private ModeNames config;

    /**
     * successed is true only when the body parsed as a JSON object; info can be non-null with some
     * fields filled even when successed is false.
     */
    public interface Callback {
        void onResult(boolean successed, ResponseInfo2 info);
    }

    public StatsUploadTask(ModeNames mode, Callback resultCallback) {
        callback = resultCallback;
        config = mode;
    }

    @Override
    public void run() {
        // Runs before any form part or payload field is read from config.
        config.prepare();

        sendReport();
    }

    private void sendReport() {
        // With no application context nothing is sent and no callback fires; only the log call
        // below runs.
        if (BaseApplication.getAppContext() == null) {
        } else {
            try {
                try {
                    // Passing this routes onResponse, onSuccess and onFailure back into this task.
                    HttpUploader uploader = new HttpUploader(HttpClientPool.getInstance().getClient(1), this);
                    uploader.setSendHeader(true);
                    MultipartBuilder builder = new MultipartBuilder();
                    builder.addStringPart(StringDecoder.decode(""), actionString);
                    // The same nonce is sent as its own part and fed into buildSignature, tying
                    // the two parts together.
                    int nonce = randomNonce();
                    builder.addStringPart(StringDecoder.decode(""), String.valueOf(nonce));
                    builder.addStringPart(StringDecoder.decode(""), buildSignature(nonce));
                    builder.addStringPart(StringDecoder.decode(""), String.valueOf(requestCount));
                    builder.addStringPart(StringDecoder.decode(""), buildPayload());
                    uploader.upload(emptyString(), builder, false, false, null);
                } catch (Exception e) {
                    // Errors while building or starting the upload are only printed, and the
                    // callback is not called from here.
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void parseResult(String s) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean success = false;
        ResponseInfo2 response = null;
        try {
            // A top-level value that is not a JSON object fails the cast, which is caught below,
            // leaving success false and response null.
            JSONObject object = (JSONObject) new JSONTokener(s).nextValue();
            if (object != null) {
                response = new ResponseInfo2();
                // Each field is copied only when present and non-null, so missing fields keep 0 or
                // null.
                if (!object.isNull(StringDecoder.decode(""))) {
                    response.code = object.getInt(StringDecoder.decode(""));
                }
                if (!object.isNull(StringDecoder.decode(""))) {
                    response.url = object.getString(StringDecoder.decode(""));
                }
                if (!object.isNull(StringDecoder.decode(""))) {
                    response.version = object.getInt(StringDecoder.decode(""));
                }
                if (!object.isNull(StringDecoder.decode(""))) {
                    response.content = identity(object.getString(StringDecoder.decode("")));
                }
                // timestamp gets the mode value from config, not a time from the response.
                response.timestamp = config.getValue();
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a getInt or getString call threw after response was created, the callback receives
        // false together with the partly filled response.
        callback.onResult(success, response);
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    private void handleGzipResponse(HttpEntity entity) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // The entity stream is wrapped for gzip decompression and then decoded with the given
            // charset.
            parseResult(readStream(new GZIPInputStream(entity.getContent()), StringDecoder.decode("")));
        } catch (Exception e) {
            // A failure to open or decompress the stream reports failure.
            callback.onResult(false, null);
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void handlePlainResponse(HttpEntity entity) {
        try {
            parseResult(readStream(entity.getContent(), StringDecoder.decode("")));
        } catch (Exception e) {
            callback.onResult(false, null);
            e.printStackTrace();
        }
    }

    /**
     * The returned JSON is what gets sent as the last form part.
     */
    private String buildPayload() {
        HashSet set = new HashSet();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        String message = null;
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            JSONObject object = new JSONObject();
            try {
                String clientId = ClientIdProvider.getClientId();
                Context context = AppLauncher4.getInstance().getAppContext();
                LauncherHelper2.getInstance();
                String deviceId = LauncherHelper2.getAppChannel(context);
                // A null or empty channel is replaced with a fixed fallback string.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = StringDecoder.decode("");
                }

                LanguageManager languageManager = LanguageManager.getInstance();
                String language = languageManager.getLanguage();
                object.put(StringDecoder.decode(""), deviceId);
                // config.getValue() indexes ModeNames.names; an out-of-range value throws an
                // exception that is not a JSONException, so it escapes to sendReport's catch and
                // nothing is uploaded.
                object.put(StringDecoder.decode(""), ModeNames.names[config.getValue()]);
                object.put(StringDecoder.decode(""), NetworkInfo2.getInstance().getNetworkType());
                object.put(StringDecoder.decode(""), AppLauncher4.getProcessTag());
                object.put(StringDecoder.decode(""), config.getName());
                object.put(StringDecoder.decode(""), language);
                object.put(StringDecoder.decode(""), NetworkInfo2.getInstance().getOperator());
                if (clientId == null) {
                    clientId = "";
                }
                object.put(StringDecoder.decode(""), clientId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message = object.toString();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return message;
    }

    /**
     * Reads 1024-byte chunks into memory until end of stream, then decodes them with charset name
     * s. An IOException in the middle, including an unknown charset name, stops the loop and
     * leaves str null. Any other Throwable closes both streams and is rethrown.
     */
    private String readStream(InputStream stream, String s) {
        boolean hasContext = true;
        String str = null;

        HashSet set = new HashSet(10);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int read = stream.read(buffer, 0, 1024);
                    if (read == -1) {
                        str = new String(bytes.toByteArray(), s);
                        break;
                    }
                    bytes.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                } catch (Throwable th) {
                    try {
                        stream.close();
                        bytes.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    throw th;
                }
            }
            try {
                stream.close();
                bytes.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Even after a full read, null is returned when there is no application context.
        if (BaseApplication.getAppContext() == null) {
            hasContext = false;
        }
        if (!hasContext) {
            return null;
        }
        return str;
    }

    private int randomNonce() {
        // Gives a value from 0 to 999998 inclusive.
        return new Random().nextInt(999999);
    }

    private String buildSignature(int i) {
        // Formats the nonce together with the fixed valueString and passes the result to
        // HashUtils.digestString.
        return HashUtils.digestString(String.format(StringDecoder.decode(""), Integer.valueOf(i), valueString));
    }

    @Override
    public void onResponse(Object obj, HttpResponse httpResponse) {
        ArrayList arrayList = new ArrayList(5);
        // The loop adds entries for i = 0, 2 and 4, so the list holds three items and the block
        // below runs.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            HttpEntity entity = httpResponse.getEntity();
            // Only status 200 is parsed; any other status reports failure without reading the
            // body.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                Header header = httpResponse.getFirstHeader(StringDecoder.decode(""));
                // Only an exact header value match selects gzip; a missing header or any other
                // value is read as plain text.
                if (header == null || !header.getValue().equals(StringDecoder.decode(""))) {
                    handlePlainResponse(entity);
                } else {
                    handleGzipResponse(entity);
                }
            } else {
                callback.onResult(false, null);
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(Object obj, Exception exc) {
        callback.onResult(false, null);
    }

    private String identity(String s) {
        return s;
    }

    private String emptyString() {
        return "";
    }

    /**
     * Holds the parsed response; code, url, version and content come from the JSON, and timestamp
     * comes from config. The STATE constants share values: IDLE and NONE are 0, READY and RUNNING
     * are 1.
     */
    public static class ResponseInfo2 {
        public static int STATE_DONE = 2;
        public static int STATE_IDLE = 0;
        public static int STATE_NONE = 0;
        public static int STATE_READY = 1;
        public static int STATE_RUNNING = 1;
        int code;
        String content;
        String url;
        int timestamp;
        int version;
    }
}
