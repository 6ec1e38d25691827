package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

/** A parsed SVG picture (see {@link AssetLoader}). */
public class PictureHolder {

    private final SVG svg;

    public PictureHolder(SVG svg) {
        this.svg = svg;
    }

    /** The picture as a drawable of its own size. */
    public Drawable toDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }
}
