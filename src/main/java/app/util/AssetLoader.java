package app.util;

import android.content.res.AssetManager;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;

/** Loads SVG pictures from the app's assets. */
public final class AssetLoader {

    private AssetLoader() {}

    public static PictureHolder loadPicture(AssetManager assets, String assetName) throws IOException {
        try {
            return new PictureHolder(SVG.getFromAsset(assets, assetName));
        } catch (SVGParseException e) {
            throw new IOException(e);
        }
    }
}
