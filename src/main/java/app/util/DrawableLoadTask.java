/*
 * Loads a single icon drawable off the main thread and reports it back through a callback.
 * doInBackground hands the task's first parameter, a HashMap, to loadInBackground. That method
 * reads the "icon_key" entry and first asks the task's own DrawableCache for it under the key's
 * string form. On a miss it downloads and decodes the image on a cached thread pool, waits up to
 * ten seconds, and caches the result. onPostExecute passes the one-entry result map, or null on
 * failure, to deliverResult, which calls onResult or onError.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class DrawableLoadTask extends AsyncTask<Object, Void, HashMap<String, Drawable>> {
  private final TaskCallback callback;
  private final DrawableCache drawableCache = new DrawableCache();

  interface TaskCallback {
    void onError();

    void onResult(HashMap<String, Drawable> drawableHashMap);
  }

  public DrawableLoadTask(TaskCallback callback) {
    this.callback = callback;
  }

  protected HashMap<String, Drawable> loadInBackground(Object... params) {
    // params[0] must be a HashMap. On a cache miss its "icon_key" value is cast to URL, so callers
    // must store a URL there. The cache is keyed by String.valueOf of that same value.
    HashMap<String, Object> map = (HashMap) params[0];
    ExecutorService executor = Executors.newCachedThreadPool();

    Drawable iconDrawable;
    try {
      if (drawableCache.getCachedDrawable(String.valueOf(map.get("icon_key"))) != null) {
        iconDrawable = drawableCache.getCachedDrawable(String.valueOf(map.get("icon_key")));
      } else {
        // get blocks this background thread for at most 10 seconds. A slow download surfaces as
        // TimeoutException.
        iconDrawable = fetchIcon((URL) map.get("icon_key"), executor).get(10L, TimeUnit.SECONDS);
        drawableCache.cacheDrawable(String.valueOf(map.get("icon_key")), iconDrawable);
      }

    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      // Interruption, any exception thrown inside decodeIcon (wrapped in ExecutionException) and
      // the timeout all end here. Returning null makes deliverResult call onError instead of
      // onResult.
      e.printStackTrace();
      return null;
    }
    // The result map reuses the "icon_key" name as its only key, so receivers look the drawable up
    // under that string.
    HashMap<String, Drawable> tempCache = new HashMap<>();
    tempCache.put("icon_key", iconDrawable);

    return tempCache;
  }

  private Future<Drawable> fetchIcon(URL iconUrl, ExecutorService executor) {
    return executor.submit(new Callable<Drawable>() {
      public Drawable decodeIcon() throws Exception {
        // If the stream cannot be decoded, decodeStream returns null. setDensity then throws,
        // which reaches the caller as an ExecutionException and ends in onError.
        Bitmap bitmap = BitmapFactory.decodeStream(iconUrl.openStream());
        // 160 dpi is the medium-density baseline, so the bitmap is scaled relative to that density
        // when drawn.
        bitmap.setDensity(160);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
      }

      @Override
      public Drawable call() throws Exception {
        return decodeIcon();
      }
    });
  }

  /**
   * A null map means loading failed. Any non-null map is treated as success.
   */
  protected void deliverResult(HashMap<String, Drawable> drawableHashMap) {
    super.onPostExecute(drawableHashMap);
    if (drawableHashMap != null) {
      callback.onResult(drawableHashMap);
    } else {
      callback.onError();
    }
  }

  @Override
  protected HashMap<String, Drawable> doInBackground(Object[] objects) {
    return loadInBackground(objects);
  }

  @Override
  protected void onPostExecute(HashMap<String, Drawable> drawableHashMap) {
    deliverResult(drawableHashMap);
  }
}
