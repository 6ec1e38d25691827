/*
 * Wraps a decoder that yields Bitmap values so that it yields BitmapDrawable values instead.
 * handles is passed straight to the wrapped decoder. decode runs the wrapped decoder and wraps its
 * bitmap with the Resources and BitmapPool given at construction.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
  private final BitmapPool bitmapPool;
  private final Resources resources;

  /**
   * Each argument goes through Preconditions3.checkNotNull before it is stored, so a null argument
   * is caught here rather than at decode time.
   */
  public BitmapDrawableDecoder(Resources resources, BitmapPool bitmapPool,
      ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    this.resources = Preconditions3.checkNotNull(resources);
    this.bitmapPool = Preconditions3.checkNotNull(bitmapPool);
    this.bitmapDecoder = Preconditions3.checkNotNull(bitmapDecoder);
  }

  @Override
  public boolean handles(DataType source, DecodeOptions options)
      throws IOException {
    return bitmapDecoder.handles(source, options);
  }

  @Override
  public ValueProvider<BitmapDrawable> decode(DataType source, int width, int height,
      DecodeOptions options) throws IOException {
    ValueProvider<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
    // A null result from the wrapped decoder is returned as null rather than wrapped.
    if (bitmapResource == null) {
      return null;
    }
    return BitmapDrawableResource.obtain(resources, bitmapPool, bitmapResource.getValue());
  }
}
