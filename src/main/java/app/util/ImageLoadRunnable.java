/*
 * Runs on a worker to apply the loader's transformer to an already decoded bitmap and pass the
 * result on as a new load job. The constructor captures the owning dispatcher, the loading info,
 * the handler and the display options. run() logs the info's name, transforms the bitmap, then
 * submits a LoadImageJob with the default fade through the loader's executor, passing the handler
 * and owner along.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.sys.launcher.app.BaseApplication;

final class ImageLoadRunnable implements Runnable {
    private static final String logTag = StringDecoder.decode("");
    private final Bitmap bitmap;
    private final LoadingInfo info;
    private final LoadDispatcher owner;
    private final Handler handler;
    private final DisplayOptions options;

    public ImageLoadRunnable(final LoadDispatcher owner, final Bitmap bitmapToProcess, final LoadingInfo info,
            final Handler handler, final DisplayOptions options) {
        this.owner = owner;
        this.bitmap = bitmapToProcess;
        this.info = info;
        this.handler = handler;
        this.options = options;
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
        AppLog.debug(logTag, info.name);

        // Only the transformer's result goes into the job; the bitmap given to the constructor is
        // not passed on.
        Bitmap bmp = info.imageLoader.getTransformer().transform(bitmap);
        LoadImageTask.submit(new LoadImageJob(bmp, info, owner, FadeMode.DEFAULT, options),
                info.imageLoader.getExecutor(), handler, owner);
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {

        }

    }
}
