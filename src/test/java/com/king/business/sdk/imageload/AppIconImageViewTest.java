package com.king.business.sdk.imageload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;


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

    private static AppIconImageView iconView(Context context) {
        AppIconImageView view = new AppIconImageView(context, null);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(view, new ViewGroup.LayoutParams(48, 48));
        return view;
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
        // as the program's callers do (BoostAdCardView): no callback, the view shows what it loads
        view.loadImage(file.getAbsolutePath(), false);
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }
}
