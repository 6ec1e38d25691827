package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The single native ad loader of a placement. The ad networks are stand-ins here that fill no
 * request, so a start ends without an ad, answered on the main thread as a network's answer is.
 */
public class AdLoaderWrapper5 implements AdLoader9 {
    private final Context context;
    private final AdPlacement placement;
    private AdListener3 listener;

    public AdLoaderWrapper5(Context context, AdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    @Override
    public void setListener(AdListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onStop();
            }
        });
    }

    @Override
    public void refresh() {
        start();
    }

    @Override
    public AdData fetchResult() {
        return null;
    }

    @Override
    public void cancel() {
    }
}
