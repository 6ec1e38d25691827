package app.util;

import android.graphics.Bitmap;

import java.io.IOException;

/** Decodes the image a {@link DecodeRequest} names. */
public interface BitmapSource {
	Bitmap decode(DecodeRequest request) throws IOException;
}
