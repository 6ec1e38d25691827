/*
 * Opens URLs through intents, optionally tagging one query parameter with a stored referrer and a
 * caller suffix first. The openUrl entry points run appendQueryParams and then openUri, which
 * first tries an intent pinned to one package and, if that cannot resolve or start, rewrites the
 * URL and hands it to openUriWithFallback. That method tries an intent with no target package and
 * then, if needed, the URL it was given as fallback. The referrer is process-wide static state
 * written by setReferrer and read by openUrlWithParams.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.Set;

public class IntentLauncher3 {

    private static final String logTag = StringLookup.decode("");

    private static final String hiddenKeyA = StringLookup.decode("");

    private static final String hiddenKeyB = StringLookup.decode("");

    public static final String exportedKeyA = StringLookup.decode("");

    public static final String exportedKeyB = StringLookup.decode("");

    public static final String exportedKeyC = StringLookup.decode("");

    public static final String exportedKeyD = StringLookup.decode("");

    public static final String exportedKeyE = StringLookup.decode("");

    public static final String stringKeyA = StringLookup.decode("");

    public static final String stringKeyB = StringLookup.decode("");

    public static final String stringKeyC = StringLookup.decode("");

    public static final String stringKeyD = StringLookup.decode("");

    public static final String stringKeyE = StringLookup.decode("");

    public static final String stringKeyF = StringLookup.decode("");

    public static final String stringKeyG = StringLookup.decode("");

    public static final String stringKeyH = StringLookup.decode("");

    public static final String stringKeyI = StringLookup.decode("");

    public static final String stringKeyJ = StringLookup.decode("");

    public static final String stringKeyK = StringLookup.decode("");

    public static final String stringKeyL = StringLookup.decode("");

    public static final String stringKeyM = StringLookup.decode("");

    public static final String stringKeyN = StringLookup.decode("");

    /**
     * Shared by all callers; starts as an empty string and is replaced only through setReferrer.
     */
    private static String referrer = "";

    public static void setReferrer(String ref) {
        // A null argument is ignored, keeping the previous referrer.
        if (ref != null) {
            referrer = ref;
        }
    }

    public static String getReferrer() {
        return referrer;
    }

    public static String appendQueryParams(String url, String referrer, String suffix) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        StringLookup.decode("");
        // URLs lacking the decoded marker, or calls where both referrer and suffix are null or
        // empty, are returned unchanged.
        if (url != null && url.contains(StringLookup.decode(""))) {
            if (TextUtils.isEmpty(referrer) && TextUtils.isEmpty(suffix)) {
            } else {
                Uri uri = Uri.parse(url);
                // getQueryParameterNames yields unique names and getQueryParameter the first
                // value, so a repeated parameter collapses to one entry in the rebuilt URL.
                Set<String> queryNames = uri.getQueryParameterNames();
                // The query is cleared and re-added name by name, so only the matching parameter's
                // value changes.
                Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
                for (String name : queryNames) {
                    String value = uri.getQueryParameter(name);
                    if (name.equals(StringLookup.decode(""))) {
                        // Suffix is appended before referrer: value 1, suffix s, referrer r gives
                        // 1sr.
                        if (suffix != null) {
                            value += suffix;
                        }
                        if (referrer != null) {
                            value += referrer;
                        }
                    }
                    uriBuilder.appendQueryParameter(name, value);
                }
                url = uriBuilder.toString();
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return url;
    }

    public static void openUrl(Context context, String url) {
        // Null suffix plus the stored referrer.
        openUrlWithParams(context, url, null);
    }

    public static void openUrlWithParams(Context context, String url, String suffix) {
        url = appendQueryParams(url, referrer, suffix);
        openUri(context, url);
    }

    public static void openUrlWithSuffix(Context context, String url, String suffix) {
        // Passes a null referrer, so only the suffix can be appended.
        url = appendQueryParams(url, null, suffix);
        openUri(context, url);
    }

    public static boolean openUri(Context context, String url) {
        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + url);
        boolean success;
        // A null context or URL skips both launch attempts and yields false.
        if (context != null && url != null) {
            Intent intent = null;
            Uri uri = Uri.parse(url);
            intent = new Intent(StringLookup.decode(""), uri);
            intent.setPackage(StringLookup.decode(""));
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            success = false;
            // Resolving first means a missing handler goes straight to the fallback path instead
            // of relying on the exception alone.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    context.startActivity(intent);
                    success = true;
                } catch (ActivityNotFoundException e) {
                    if (Logger7.isEnabled()) {
                        Logger7.verbose("", StringLookup.decode(""));
                    }
                }
            }
            if (!success) {
                String newUrl = url;
                // A URL without the decoded prefix is rebuilt as that prefix plus everything from
                // the decoded marker onward; with no marker it passes on unchanged, and the
                // original URL is always kept as the fallback.
                if (!url.startsWith(StringLookup.decode(""))) {
                    int pathStart = url.indexOf(StringLookup.decode(""));
                    if (pathStart >= 0) {
                        newUrl = StringLookup.decode("") + url.substring(pathStart);
                    }
                }
                success = openUriWithFallback(context, newUrl, url);
            }
        } else {
            success = false;
        }
        Context appContext = BaseApplication.getAppContext();
        // Even after a successful launch, false is returned when the application context reports
        // no package name.
        if (appContext != null && appContext.getPackageName() == null) {
            success = false;
        }
        return success;
    }

    public static boolean openUriWithFallback(Context context, String url, String fallback) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Starts as success and flips to false on any failed resolve or start; the same intent,
        // now carrying the fallback data, is retried only when the fallback is non-null and
        // differs from url.
        boolean success = true;
        if (context == null || url == null) {
            success = false;
        } else {
            // Unlike openUri, this intent has no target package, so any app that resolves it may
            // handle it.
            Intent intent = new Intent(StringLookup.decode(""));
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (Logger7.isEnabled()) {
                        Logger7.verbose(logTag, StringLookup.decode(""));
                    }
                    success = false;
                }
            } else {
                success = false;
            }
            if (!success && fallback != null && !url.equals(fallback)) {
                intent.setData(Uri.parse(fallback));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        context.startActivity(intent);
                        success = true;
                    } catch (ActivityNotFoundException e) {
                        if (Logger7.isEnabled()) {
                            Logger7.verbose(logTag, StringLookup.decode(""));
                        }
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return success;
    }
}
