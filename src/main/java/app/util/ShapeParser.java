/*
 * Reads one shape object from a Lottie JSON stream into a ShapeData. Each known key selects a
 * field by its position in NAMES, and nested values go to ShapeValueParser or
 * AnimatablePathParser. Fields whose keys are absent stay null or false.
 */
package app.util;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeParser {
  /**
   * The order of these keys fixes the case numbers in the switch below. Inserting a key shifts
   * every later case.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

  static ShapeData parse(
      JsonReader reader, LottieComposition composition, int bodyNumber) throws IOException {
    String name = null;
    boolean hidden = false;
    ShapeData.ShapeType type = null;
    FloatKeyframeAnimation points = null;
    AnimatableValue<PointF, PointF> position = null;
    FloatKeyframeAnimation rotation = null;

    FloatKeyframeAnimation or = null;
    FloatKeyframeAnimation os = null;
    FloatKeyframeAnimation ir = null;
    FloatKeyframeAnimation is = null;

    // The default comes from the caller's bodyNumber. A "d" key later in the object overrides it.
    boolean reversed = bodyNumber == 3;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          type = ShapeData.ShapeType.fromValue(reader.nextInt());
          break;
        case 2:
          points = ShapeValueParser.parse(reader, composition, false);
          break;
        case 3:
          position = AnimatablePathParser.parse(reader, composition);
          break;
        case 4:
          rotation = ShapeValueParser.parse(reader, composition, false);
          break;
        case 5:
          // "os" and "is" use the two-argument overload, while the other float values pass false
          // explicitly.
          os = ShapeValueParser.parse(reader, composition);
          break;
        case 6:
          or = ShapeValueParser.parse(reader, composition, false);
          break;
        case 7:
          is = ShapeValueParser.parse(reader, composition);
          break;
        case 8:
          ir = ShapeValueParser.parse(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        case 10:
          // Only the value 3 means reversed. Any other number clears it, even if bodyNumber was 3.
          reversed = reader.nextInt() == 3;
          break;
        default:
          reader.skipValue();
          reader.skipName();
      }
    }
    // The inner and outer values are passed in the order is, os, ir, or, which differs from the
    // order they were declared in.
    return new ShapeData(name, type, points, position, rotation, is, os, ir, or, hidden, reversed);
  }
}
