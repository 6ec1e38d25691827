package com.king.business.sdk.imageload;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppIconImageViewTest {

    private static class Result implements LoadCallback {
        Bitmap bitmap;
        Throwable failure;

        @Override public void onError(int code, String message) { }
        @Override public void onFailure(Throwable throwable) { failure = throwable; }
        @Override public void onStart() { }
        @Override public void onSuccess(Bitmap bitmap) { this.bitmap = bitmap; }
    }

    private static AppIconImageView iconView(Context context) {
        AppIconImageView view = new AppIconImageView(context, null);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(view, new ViewGroup.LayoutParams(48, 48));
        return view;
    }

    private static void waitFor(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && result.bitmap == null && result.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadsALocalImageDownsampledToTheViewSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "icon.png");
        Bitmap source = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppIconImageView view = iconView(context);
        Result result = new Result();
        view.loadImageWithCallback(file.getAbsolutePath(), 0, false, result);
        waitFor(result);

        assertNull(result.failure);
        assertNotNull(result.bitmap);
        assertEquals(48, result.bitmap.getWidth());
        assertEquals(48, result.bitmap.getHeight());
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aMissingFileReportsAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Result result = new Result();
        iconView(context).loadImageWithCallback(new File(context.getCacheDir(), "none.png").getAbsolutePath(), 0, false, result);
        waitFor(result);

        assertNull(result.bitmap);
        assertNotNull(result.failure);
    }
}
