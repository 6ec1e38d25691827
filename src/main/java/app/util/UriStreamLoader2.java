/*
 * A ModelLoader that streams video content URIs only when the request size is small and its
 * options carry a TIMEOUT of exactly -1; in every other case buildLoadData returns null. The
 * factory builds a new loader on each build call.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamLoader2 implements ModelLoader<Uri, InputStream> {
  private final Context appContext;

  UriStreamLoader2(Context context) {
    // Keeps the application context rather than the caller's context.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(Uri model, int width, int height, DecodeOptions options) {
    return (MediaUriChecks.isSmallSize(width, height) && isNoTimeout(options))
        ? new LoadData<InputStream>(new ObjectKey(model), UriFetchers.create(appContext, model)) : null;
  }

  private boolean isNoTimeout(DecodeOptions options) {
    final Long timeout = options.get(Option.TIMEOUT);
    // A missing TIMEOUT option does not equal -1, so the request is declined.
    return timeout != null && -1 == timeout;
  }

  @Override
  public boolean handles(Uri model) {
    return MediaUriChecks.isVideoMedia(model);
  }

  public static class UriStreamFactory implements ResultFactory<Uri, InputStream> {
    private final Context appContext;

    public UriStreamFactory(Context context) {
      this.appContext = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderFactories loaders) {
      return new UriStreamLoader2(appContext);
    }
  }
}
