/*
 * Loads image bytes for a key from one of three sources, each wrapped in an Observable2. A file
 * that ImageLoader finds for the key is read directly. Failing that, the in-memory LRU cache is
 * tried, and a miss falls through to a network request whose bytes are then put into that cache.
 * pendingKeys records keys whose network request has started; they are removed on a non-null
 * response, on an error, or through cancelPending. The class is a lazily created singleton.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ImageCache2 {

  private static final String logTag = StringDecoder.decode("");
  private static ImageCache2 instance;
  /**
   * Holds at most 2 MiB (1024 * 1024 * 2 = 2,097,152 bytes), because MemoryCache measures each
   * entry by its array length.
   */
  private MemoryCache memoryCache = new MemoryCache(1024 * 1024 * 2);

  private Context context;
  private HashSet<String> pendingKeys = new HashSet<>(8);

  private ImageCache2()
  {
    context = LauncherApplication.getInstance();
  }

  public static ImageCache2 getInstance()
  {
    // The instance is created on first call with no locking.
    if (instance == null) instance = new ImageCache2();
    return instance;
  }

  public Observable2<byte[]> loadBytes(final String key)
  {
    // The file lookup runs when loadBytes is called, not when the returned observable is
    // subscribed.
    final File file = ImageLoader.getInstance(LauncherApplication.getContext()).getFile(key);
    if (file != null && file.exists())
    {
      return loadFromFile(file);
    }
    // loadFromMemory emits null on a cache miss, and this step turns that null into a network
    // load, while a hit is re-emitted as it is.
    return loadFromMemory(key).flatMap(new Function<byte[], Observable2<byte[]>>() {
      @Override public Observable2<byte[]> apply(byte[] pair) {
        if (pair == null) {
          Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
          return loadFromNetwork(key);
        } else {
          Logger7.track(StringDecoder.decode(""), StringDecoder.decode(""));
          return Observable2.just(pair);
        }
      }
    });
  }

  private Observable2<byte[]> loadFromMemory(final String key)
  {
    return Observable2.create(new Observable2.OnSubscribe<byte[]>()
    {
      @Override public void call(Subscriber<? super byte[]> subscriber)
      {
        subscriber.onNext(memoryCache.get(key));
        subscriber.onCompleted();
      }
    });
  }

  private Observable2<byte[]> loadFromFile(final File file)
  {
    return Observable2.create(new Observable2.OnSubscribe<byte[]>()
    {
      @Override public void call(Subscriber<? super byte[]> subscriber)
      {
        FileInputStream inputStream = null;
        try
        {
          inputStream = new FileInputStream(file);
          // The buffer is sized from available() and filled by a single read call.
          byte[] result = new byte[inputStream.available()];
          inputStream.read(result);
          subscriber.onNext(result);

          subscriber.onCompleted();
        }
        catch (Exception e)
        {
          subscriber.onError(e);
        }
        finally
        {
          try
          {
            if (inputStream != null) inputStream.close();
          }
          catch (IOException e)
          {
            subscriber.onError(e);
          }
        }
      }
    });
  }

  private Observable2<byte[]> loadFromNetwork(final String key)
  {
    final Context context = BaseApplication.getAppContext();
    // Returns null instead of an observable when an app context exists but reports no package
    // name.
    if (context != null && context.getPackageName() == null) { return null; }

    // An empty or null key makes no request and emits a single null on API 16 and later.
    if (TextUtils.isEmpty(key)) return (Build.VERSION.SDK_INT < 16 ? null : Observable2.just(null));

    pendingKeys.add(key);

    // The request is built inside the subscribe callback, so each subscription sends a new
    // request; the work starts on the scheduler from SchedulerHolder.
    Observable2<byte[]> observable = Observable2.create(new Observable2.OnSubscribe<byte[]>()
      {
        @Override public void call(final Subscriber<? super byte[]> subscriber)
        {
          ByteArrayRequest request = new ByteArrayRequest(0, key,
            new Callbacks2.ResponseListener<byte[]>()
            {
              @Override public void onResponse(byte[] response)
              {
                if (response == null) subscriber.onNext(null);
                else {
                  // Only non-null responses are cached, so a later loadBytes for the same key can
                  // be served from memory.
                  memoryCache.put(key, response);
                  pendingKeys.remove(key);
                  subscriber.onNext(response);
                }
                subscriber.onCompleted();
              }
            }, new Callbacks2.ErrorListener()
          {
            @Override public void onErrorResponse(ImageError error)
            {
              pendingKeys.remove(key);
              error.printStackTrace();
              subscriber.onError(error);
            }
          }, null);

          ImageLoader.getInstance(ImageCache2.this.context).getRequestQueue().add(request);
        }
      }).subscribeOn(SchedulerHolder.getScheduler());

    return (android.os.Build.VERSION.SDK_INT < 16 ? null : observable);
  }

  public void cancelPending(String key)
  {
    pendingKeys.remove(key);
  }

  class MemoryCache extends LruCache<String, byte[]>
  {
    MemoryCache(int maxSize)
    {
      super(maxSize);
    }

    /**
     * Makes the LRU limit count bytes; for example, a third 800,000-byte image pushes the total
     * past 2,097,152 and evicts the least recently used entry.
     */
    @Override protected int sizeOf(String key, byte[] value)
    {
      return byteSize(key, value);
    }

    protected int byteSize(String key, byte[] value)
    {
      return value.length;
    }
  }


  /**
   * Request whose raw response body is handed to the listener as a byte array; the headers passed
   * in are returned from getParams.
   */
  static class ByteArrayRequest extends NetworkRequest2<byte[]>
  {
    Map<String, String> responseHeaders;
    private final Callbacks2.ResponseListener<byte[]> listener;

    private Map<String, String> requestHeaders;

    ByteArrayRequest(int method, String url, Callbacks2.ResponseListener<byte[]> listener,
      Callbacks2.ErrorListener errorListener, HashMap<String, String> requestHeaders)
    {
      super(method, url, errorListener);
      setDeliverable(false);

      this.listener = listener;
      this.requestHeaders = requestHeaders;
    }

    @Override protected Map<String, String> getParams() throws RequestException
    {
      return requestHeaders;
    }

    @Override protected void deliverResponse(byte[] response)
    {
      listener.onResponse(response);
    }

    @Override protected Callbacks2<byte[]> parseNetworkResponse(NetworkResponse response)
    {
      // Keeps the response headers on the request and wraps the body together with cache metadata
      // parsed from the response.
      this.responseHeaders = response.headers;
      return Callbacks2.success(response.data, RequestDecoder.parseCacheHeaders(response));
    }
  }
}
