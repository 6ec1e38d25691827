/*
 * Reads a JSON point of two numbers, either bare or inside an array, and converts it from
 * percentages to a position scaled by the viewport size.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFTypeAdapter implements ValueReader2 {
  public static final PointFTypeAdapter INSTANCE = new PointFTypeAdapter();

  @Override
  public Object read(JsonReader in, float viewSize) throws IOException {
    return readPoint(in, viewSize);
  }

  private PointFTypeAdapter() {
  }

  public PointValue readPoint(JsonReader in, float viewportSize) throws IOException {
    boolean isArray = in.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) in.beginArray();
    final float x = (float) in.nextDouble();
    final float y = (float) in.nextDouble();
    // Extra array elements after x and y are skipped so that endArray meets the closing bracket.
    while (in.hasNext()) {
      in.skipValue();
    }
    if (isArray)
      in.endArray();
    // Coordinates are percentages; for example, x 50 with viewport size 200 gives 100.
    final PointValue pointValue = new PointValue(x / 100f * viewportSize, y / 100f * viewportSize);
    return pointValue;
  }
}
