/*
 * Handles a broadcast whose extra carries a URL-encoded string of key/value pairs. onReceive
 * checks the action and the payload, and decodes the payload. parseParams splits it into a map,
 * and buildMessage joins its head, subtitle and body values into one text. That text goes with the
 * type and extra to PushMessageHandler. For the link type, openLink fetches details for the link
 * and, on success, starts the Launcher activity. Each broadcast also logs the time since the
 * application's recorded start, and the static statsReported flag lets that timing event be
 * reported once per process.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private final static String LOG_TAG = StringLookup.decode("");

    private final static String ACTION_PUSH =StringLookup.decode("");
    private final static String EXTRA_PAYLOAD =StringLookup.decode("");

    private final static String KEY_TYPE =StringLookup.decode("");
    public final static String TYPE_LINK = StringLookup.decode("");
    public final static String KEY_TITLE = StringLookup.decode("");
    public final static String KEY_CONTENT = StringLookup.decode("");
    public final static String KEY_URL = StringLookup.decode("");

    private final static String KEY_ACTION = StringLookup.decode("");

    private final static String KEY_HEAD = StringLookup.decode("");
    private final static String KEY_SUBTITLE = StringLookup.decode("");
    private final static String KEY_BODY = StringLookup.decode("");
    private final static String KEY_EXTRA = StringLookup.decode("");
    public final static String KEY_ID = StringLookup.decode("");

    /**
     * Static, so the timing event below is sent at most once per process, not once per broadcast.
     */
    private static boolean statsReported = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        HashSet<String> badKey = new HashSet<>(5);
        badKey.add(StringLookup.decode(""));
        badKey.add(StringLookup.decode(""));
        if (!badKey.isEmpty()) {
            badKey.add(StringLookup.decode(""));
            // A missing extra gives null, and then the whole broadcast is ignored by the check
            // below.
            String payload = intent.getStringExtra(EXTRA_PAYLOAD);
            if (ACTION_PUSH.equals(intent.getAction()) && payload != null) {
                LauncherApplication.getInstance();
                long startTime = LauncherApplication.getStartTime();
                long endTime = SystemClock.elapsedRealtime();
                // deltaTime is elapsedRealtime now minus the start time the application recorded;
                // it is logged and reported later with the uid.
                long deltaTime = endTime - startTime;

                // These stay null if decoding or parsing throws, and the finally block still runs
                // with them.
                String type = null;
                String extra = null;
                String link = null;
                HashMap<String, String> params = null;

                try {
                    // URLDecoder throws on malformed percent escapes or an unsupported charset
                    // name; the catch below absorbs it.
                    String content = URLDecoder.decode(payload, StringLookup.decode(""));
                    // When parseParams returns null, containsKey throws NullPointerException,
                    // which the catch absorbs, leaving type and link null.
                    params = parseParams(content);
                    // The type key takes precedence: the action link is read only when the type
                    // key is absent, so a payload with both keys yields no link.
                    if (params.containsKey(KEY_TYPE)) {
                        type = params.get(KEY_TYPE);
                        extra = params.get(KEY_EXTRA);
                    } else if (params.containsKey(KEY_ACTION)) {
                        link = params.get(KEY_ACTION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure alike, so every broadcast with the right
                    // action reaches PushMessageHandler, even when msg is null.
                    Log.i("", StringLookup.decode("")+type+StringLookup.decode("")+link);
                	String msg = buildMessage(params);
                	// An empty or missing type is replaced by a fallback and dispatched without
                	// the stat and event reporting that a payload-supplied type gets.
                	if (TextUtils.isEmpty(type)) {
                            type = StringLookup.decode("");
                            PushMessageHandler.handle(context, type, msg, extra);
                    } else {
                        PushMessageHandler.handle(context, type, msg, extra);
                        reportStat(type);
                        EventReporter4.getInstance().logEvent(true, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    }
                }

                // link is non-null only when the payload lacked the type key, so this fires only
                // if the fallback type set above equals TYPE_LINK.
                if (type != null && type.equals(TYPE_LINK)) {
                	if (link!= null) {
						openLink(context, link);
					}
                }

                LauncherApplication.getInstance();
                long uid = LauncherApplication.getUid();
                Logger7.info(LOG_TAG, StringLookup.decode("") + uid + StringLookup.decode("") + deltaTime);
                if (!statsReported) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(uid),StringLookup.decode(""), String.valueOf(deltaTime));
                    statsReported=true;
                }
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Splits content into pairs on one separator, then splits each pair on another; both are
     * regular expressions for String.split. A pair is kept only if it splits into exactly two
     * parts, so an empty trailing value or an extra inner separator drops it. A repeated key keeps
     * its last value. Returns null when there is no application context or content is empty.
     */
    private HashMap<String, String> parseParams(String content) {
    	HashMap<String, String> params = null;
    	Context appContext = BaseApplication.getAppContext();
        if (appContext != null && !TextUtils.isEmpty(content)) {
            params = new HashMap<>();
            try {
                String[] kvList = content.split(StringLookup.decode(""));
                for (int i = 0; kvList != null && i < kvList.length; ++i) {
                    String[] kv = kvList[i].split(StringLookup.decode(""));
                    if (kv != null && kv.length == 2) {
                        params.put(kv[0], kv[1]);
                    }
                }
            } catch (Exception e) {
            }
        }
        // filler list that is never empty, so params is always returned
        ArrayList<String> markers = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                markers.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (markers.isEmpty()) {
            return null;
        }
        return params;
    }

    /**
     * Appends head, subtitle and body in that order, with a separator after head and after
     * subtitle when they are present. With only head and body, the result is head, separator,
     * body. Returns null if there is no context, params is null, or the built text is empty.
     */
    private String buildMessage(HashMap<String, String> params) {
        Context appContext = BaseApplication.getAppContext();
        String result = null;
        if (appContext != null && params != null) {
            StringBuilder msg = new StringBuilder();
            if (params.containsKey(KEY_HEAD)) {
                msg.append(params.get(KEY_HEAD));
                msg.append(StringLookup.decode(""));
            }
            if (params.containsKey(KEY_SUBTITLE)) {
                msg.append(params.get(KEY_SUBTITLE));
                msg.append(StringLookup.decode(""));
            }
            if (params.containsKey(KEY_BODY)) {
                msg.append(params.get(KEY_BODY));
            }
            String message = msg.toString();
            if (!message.isEmpty()) {
                result = message;
            }
        }
        // counter loop with no effect on the result
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return result;
    }

    /**
     * Sends one event tagged with the given type; onReceive calls it only for a type supplied by
     * the payload.
     */
    private void reportStat(String cate) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), cate);
    }

    /**
     * Requests details for url asynchronously. Only a successful, non-null result starts the
     * Launcher activity, with url after a fixed prefix as the intent data and the result as an
     * extra. Errors are ignored, so a failed lookup opens nothing.
     */
    private void openLink(final Context context, final String url) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        WallpaperFiles.fetchWallpaperDetail(url, new JsonCallback.ResultCallback2<TaskRecord>() {
            @Override
            public void onSuccess(JSONObject response, TaskRecord mstInfo) {
                if (mstInfo != null) {
                    // This local shadows the outer context parameter, so the activity is started
                    // from the application instance.
                    final Context context = LauncherApplication.getInstance();
                    if (context != null) {
                        Intent intent = new Intent(StringLookup.decode(""));
                        intent.setClass(context, Launcher.class);
                        intent.setData(Uri.parse(StringLookup.decode("")+url));
                        // NEW_TASK is needed to start an activity from a non-activity context.
                        // CLEAR_TOP brings an existing Launcher forward and clears activities
                        // above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(StringLookup.decode(""), mstInfo);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(JSONObject response, int error, TaskRecord mstInfo) {
                //do nothing
            }
        }, context);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
}
