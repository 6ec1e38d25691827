/*
 * Sends a JSON request over HttpURLConnection, making up to three attempts, and returns the
 * status, one header value and the parsed JSON body in an HttpResponse2. Lost connectivity and 4xx
 * statuses end the call at once with an HttpStatusException. Other failures, including 5xx
 * statuses and bodies that fail to parse, wait a randomized delay that doubles after each attempt
 * and then try again. When all three attempts fail, a plain Exception is raised.
 */
package app.util;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONObject;


public class RetryingHttpClient {
    private static final String DECODED_VALUE = StringDecoder.decode("");
    /**
     * Shared by all instances and used only to add 0 to 999 ms of jitter to the first backoff.
     */
    protected static final Random random = new Random();

    public static class HttpStatusException extends Exception {
        private final static long serialVersionUID = 1168496420623715908L;
        /**
         * HTTP status that caused the failure, or 0 when the device had no network connection.
         */
        private final int        statusCode;

        public HttpStatusException(String message, int code) {
            super(message);
            this.statusCode = code;
        }
    }

    /**
     * reqUrl and method must be non-null. json must be non-null even when no body is sent, because
     * its bytes are computed on every attempt.
     */
    protected HttpResponse2 request(String reqUrl, JSONObject json, String method, HashMap<String, String> reqHeaders) throws Exception {
        HttpResponse2 responseObj = null;
        HttpURLConnection conn = null;
        int nRetryCount = 0;
        // The first wait falls between 1000 and 1999 ms; starting at 1400, the successive waits
        // are 1400, 2800 and 5600 ms.
        long nBackoffTimeMills = 1000 + random.nextInt(1000);
        try {
            HashSet<String> decodedSet = new HashSet<String>(9);
            decodedSet.add(StringDecoder.decode(""));
            decodedSet.add(StringDecoder.decode(""));
            // Two entries were just added, so the set is never empty and this block always runs.
            if (!decodedSet.isEmpty()) {
                decodedSet.add(StringDecoder.decode(""));
                System.currentTimeMillis();
                // One response object is reused across attempts, and each attempt overwrites its
                // status and headers.
                responseObj = new HttpResponse2();
                // Up to three attempts: errors and 5xx responses back off exponentially, 4xx responses fail at once.
                while (nRetryCount < 3) {
                    try {
                        // Connectivity is checked before every attempt, so an offline device fails
                        // fast without any backoff.
                        if (!NetworkUtils4.isConnected(LauncherCore.getInstance().getContext())) {
                            throw new HttpStatusException(StringDecoder.decode(""), 0);
                        }
                        byte[] reqBytes = json.toString().getBytes();
                        URL url = new URL(reqUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // Unless the method matches the decoded name, the JSON bytes go out as a
                        // fixed-length body together with two request properties.
                        if (!method.equalsIgnoreCase(StringDecoder.decode(""))) {
                            conn.setDoOutput(true);
                            conn.setFixedLengthStreamingMode(reqBytes.length);
                            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        conn.setUseCaches(false);
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(10000);
                        conn.setRequestMethod(method);
                        // Caller headers are applied after the defaults, so a key with the same
                        // name replaces the default value.
                        if (reqHeaders != null) {
                            try {
                                for (String key : reqHeaders.keySet()) {
                                    conn.setRequestProperty(key, reqHeaders.get(key));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!method.equalsIgnoreCase(StringDecoder.decode(""))) {
                            OutputStream out = conn.getOutputStream();
                            out.write(reqBytes);
                            out.flush();
                            out.close();
                        }


                        // Reading the code sends the request and waits for the reply, bounded by
                        // the ten-second connect and read timeouts.
                        int nCode = conn.getResponseCode();
                        responseObj.statusCode = nCode;
                        responseObj.headers = new HashMap<String, String>();
                        // The map holds just this one entry; getLastModified gives 0 when the
                        // header is absent, which is stored as the text "0".
                        responseObj.headers.put(StringDecoder.decode(""), "" + conn.getLastModified());
                        if (200<=nCode &&nCode<=299) {
                            StringBuilder sb = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String line = null;
                            // Lines are joined without separators. A body that is not JSON makes
                            // the JSONObject constructor throw, and that attempt is then retried
                            // like a server error.
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            // An empty 2xx body leaves body null.
                            if (sb.length() != 0) {
                                responseObj.body = new JSONObject(sb.toString());
                            }
                            break;
                        }
                        else if (400<=nCode &&nCode<=499) {
                            throw new HttpStatusException(StringDecoder.decode(""), nCode);
                        }
                        else if (500<=nCode &&nCode<=599) {
                            throw new Exception(StringDecoder.decode("") + nCode);
                        }
                    } catch (HttpStatusException e) {
                        throw e;
                    } catch (Exception e) {
                        if (!NetworkUtils4.isConnected(LauncherCore.getInstance().getContext())) {
                            throw new HttpStatusException(StringDecoder.decode(""), 0);
                        }
                        // The sleep also runs after the third failed attempt, so three failures
                        // starting at 1400 ms wait 9800 ms in total before the exception is
                        // thrown.
                        SystemClock.sleep(nBackoffTimeMills);
                        nBackoffTimeMills *= 2L;
                    }
                    nRetryCount++;
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A success breaks out before the counter is incremented, so the counter only reaches
        // three when every attempt failed.
        if (nRetryCount == 3) {
            throw new Exception(StringDecoder.decode(""));
        }
        try {
            ArrayList<String> requestMarkers = new ArrayList<>(1);
            requestMarkers.add(StringDecoder.decode(""));
            requestMarkers.add(StringDecoder.decode(""));
            requestMarkers.add(StringDecoder.decode(""));
            int requestMarkersSize = requestMarkers.size();
            if (requestMarkersSize == 0) {
                return null;
            }
            // Each of the three marker strings is logged before the response is returned.
            for (int i = 0; i < requestMarkersSize; i++) {
                AppLog2.infoDefault("" + requestMarkers.get(i));
            }
            return responseObj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class HttpResponse2 {
        public JSONObject body;
        public HashMap<String, String> headers;
        /**
         * Stays 200 until an attempt records the real status code.
         */
        public int statusCode = 200;
    }

}
