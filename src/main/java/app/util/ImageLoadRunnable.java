package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.sys.launcher.app.BaseApplication;

final class ImageLoadRunnable implements Runnable {
    private static final String logTag = StringDecoder.decode("");
    private final Bitmap bitmap;
    private final LoadingInfo listener;
    private final LoadDispatcher owner;
    private final Handler handler;
    private final DisplayOptions callback;

    public ImageLoadRunnable(final LoadDispatcher owner, final Bitmap bitmapToProcess, final LoadingInfo infoBundle,
            final Handler handler, final DisplayOptions callback) {
        this.owner = owner;
        this.bitmap = bitmapToProcess;
        this.listener = infoBundle;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {

        int counter = 0;
        for (int step = 0; step <= 10; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        AppLog.debug(logTag, listener.name);

        Bitmap bmp = listener.imageLoader.getTransformer().transform(bitmap);
        LoadImageTask.submit(new LoadImageJob(bmp, listener, owner, FadeMode.DEFAULT, callback),
                listener.imageLoader.getExecutor(), handler, owner);
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {

        }

    }
}
