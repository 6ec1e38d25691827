/*
 * Compresses a bitmap resource into a byte array with the configured format and quality (JPEG at
 * 100 by default), then recycles the source and returns the bytes wrapped in a new resource.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements Decoder<Bitmap, byte[]> {

  private final Bitmap.CompressFormat format;

  private final int quality;

  public BitmapToBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapToBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> source) {
    Bitmap bitmap = source.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(format, quality, os);

    source.recycle();
    return new ByteArrayResponse(os.toByteArray());
  }
}
