package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows an image file in an image view (Glide). */
public final class ImageDisplay {

    public static void loadFile(ImageView view, File file, ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        Glide.with(view.getContext()).load(file).into(view);
    }

    private ImageDisplay() {
    }
}
