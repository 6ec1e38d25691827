package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the loaders that fetch a JSON document per type, parse it into a Response and keep
 * the answer in memory and, once init has given a context, as a file under getPathSuffix. A kept
 * answer that is valid and not expired is served without the network unless the mode asks for
 * fresh data; with nothing kept, the saved file or else the loader's bundled default
 * (fetchResult) seeds the cache.
 */
public abstract class JsonCallback {

    public enum LoadMode {
        DEFAULT,
        INITIAL,
        REFRESH,
        LOAD_MORE,
        NO_CACHE
    }

    public interface ResultCallback2<T> {
        void onSuccess(JSONObject json, T result);

        /** code: 0 network error, 2 the answer could not be used, else the server's own code. */
        void onError(JSONObject json, int code, T cached);
    }

    /** Error code for a failed request. */
    public static final int ERROR_NETWORK = 0;
    /** Error code for an answer that could not be parsed or was not valid. */
    public static final int ERROR_PARSE = 2;

    private static RequestQueue requestQueue;

    protected final Map<String, Response> cache = new ConcurrentHashMap<>();

    protected Context context;

    public void init(Context context) {
        this.context = context;
    }

    /** Url of the request for this type; page counts from 0. */
    protected abstract String buildUrl(String type, LoadMode mode, int page, JSONObject params);

    /** Name under which this loader keeps its data. */
    protected abstract String getPathSuffix();

    protected abstract Response parseResponse(String type, String url, JSONObject json) throws JSONException;

    /** The error code the server put in an answer that could not be used, or -1. */
    protected int optResultCode(String type, JSONObject json) {
        return -1;
    }

    /** Told of every failed request. */
    public void onNetworkError(ImageError error) {
    }

    /** The bundled default answer, or null. */
    public Response fetchResult() {
        return null;
    }

    protected String joinPath(String dir, String name) {
        return dir + File.separator + name;
    }

    private File cacheFile(String type) {
        if (context == null) {
            return null;
        }
        return new File(joinPath(new File(context.getFilesDir(), getPathSuffix()).getPath(), type));
    }

    private Response readSaved(String type) {
        File file = cacheFile(type);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return parseResponse(type, null, new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private void save(String type, String body) {
        File file = cacheFile(type);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLog2.warnDefault(e.toString());
        }
    }

    /** Writes bitmap to file as PNG; false where that failed. */
    public static boolean save(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public Map<String, Response> getCacheMap() {
        return cache;
    }

    public static synchronized RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(null, new HttpNetworkExecutor(new HttpUrlStack()));
        }
        return requestQueue;
    }

    public void addRequest(NetworkRequest2<?> request) {
        getQueue().add(request);
    }

    public void load(final String type, final ResultCallback2<Response> callback, LoadMode mode, JSONObject params) {
        Response kept = cache.get(type);
        if (kept == null && mode != LoadMode.NO_CACHE) {
            kept = readSaved(type);
            if (kept == null) {
                kept = fetchResult();
            }
            if (kept != null) {
                cache.put(type, kept);
            }
        }
        final Response cached = kept;
        if (cached != null && (mode == LoadMode.DEFAULT || mode == LoadMode.INITIAL)
                && cached.isValid() && !cached.isExpired()) {
            if (callback != null) {
                callback.onSuccess(null, cached);
            }
            return;
        }
        final String url = buildUrl(type, mode, 0, params);
        addRequest(new StringRequest(url, new Callbacks2.ResponseListener<String>() {
            @Override
            public void onResponse(String body) {
                JSONObject json = null;
                Response response = null;
                try {
                    json = new JSONObject(body);
                    response = parseResponse(type, url, json);
                } catch (JSONException e) {
                    AppLog2.warnDefault(e.toString());
                }
                if (response == null || !response.isValid()) {
                    int code = json == null ? -1 : optResultCode(type, json);
                    if (callback != null) {
                        callback.onError(json, code < 0 ? ERROR_PARSE : code, cached);
                    }
                    return;
                }
                cache.put(type, response);
                save(type, body);
                if (callback != null) {
                    callback.onSuccess(json, response);
                }
            }
        }, new Callbacks2.ErrorListener() {
            @Override
            public void onErrorResponse(ImageError error) {
                onNetworkError(error);
                if (callback != null) {
                    callback.onError(null, ERROR_NETWORK, cached);
                }
            }
        }));
    }

    /** Drops what this loader keeps. */
    public void release() {
        cache.clear();
    }

    // What LauncherDataManager asks of its loader

    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(64);

    /** The bitmap loaded before under the key (an icon url or path), or null. */
    public Bitmap getCachedBitmap(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    /** The paging parameters of the request after the kept answer; null for none. */
    protected JSONObject buildPayload(Response response, int index) {
        return null;
    }

    protected void requestInternal(String type, ResultCallback2<Response> callback, LoadMode mode, JSONObject params) {
        if (params == null && mode == LoadMode.LOAD_MORE) {
            params = buildPayload(cache.get(type), -1);
        }
        load(type, callback, mode, params);
    }

    /** refresh: the server is asked even where a kept answer is still good. */
    protected void requestInternal(String type, ResultCallback2<Response> callback, LoadMode mode, JSONObject params,
                                   boolean refresh) {
        requestInternal(type, callback, refresh ? LoadMode.NO_CACHE : mode, params);
    }

    protected void requestInternal(String type, String url, ResultCallback2<Response> callback, LoadMode mode,
                                   JSONObject params, boolean refresh, boolean keep) {
        requestInternal(type, callback, mode, params, refresh);
    }

    /** Loads the image at the url no larger than width by height (0: any size); it is kept under the url. */
    public void loadIconSimple(final String url, final ResultCallback2<android.util.Pair<String, Bitmap>> callback,
                               NetworkRequest2.Priority priority, int width, int height) {
        Bitmap kept = getCachedBitmap(url);
        if (kept != null) {
            callback.onSuccess(null, new android.util.Pair<>(url, kept));
            return;
        }
        addRequest(new ImageRequest(url, new Callbacks2.ResponseListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                cacheBitmap(url, bitmap);
                callback.onSuccess(null, new android.util.Pair<>(url, bitmap));
            }
        }, width, height, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {
            @Override
            public void onErrorResponse(ImageError error) {
                callback.onError(null, ERROR_NETWORK, null);
            }
        }));
    }

    public void loadIconSimple(String url, ResultCallback2<android.util.Pair<String, Bitmap>> callback) {
        loadIconSimple(url, callback, NetworkRequest2.Priority.LOW, 0, 0);
    }
}
