/*
 * Encodes a BitmapDrawable by passing its Bitmap, wrapped in a pool-backed BitmapResource, to a
 * Bitmap encoder. The encode strategy also comes from that encoder.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class BitmapDrawableEncoder implements ResultProvider<BitmapDrawable> {

  private final BitmapPool bitmapPool;
  private final ResultProvider<Bitmap> bitmapEncoder;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResultProvider<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  @Override
  public EncodeStrategy load(DecodeOptions options) {
    return bitmapEncoder.load(options);
  }

  @Override
  public boolean encode(ValueProvider<BitmapDrawable> data, File file,
      DecodeOptions options) {
    // The Bitmap encoder's result is returned unchanged.
    return bitmapEncoder.encode(new BitmapResource(data.getValue().getBitmap(), bitmapPool), file, options);
  }
}
