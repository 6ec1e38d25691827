/*
 * Turns one Lottie animatable property from JSON into a list of keyframes, then links neighbours
 * so each keyframe knows where it ends. A string in place of the object is an expression and
 * yields only a warning and an empty list. Otherwise the "k" value is read as a single static
 * value, as a numeric array taken as one static value, or as an array of keyframes.
 * KeyframeValueParser parses each keyframe.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {
  static JsonReader.Options KEY_K = JsonReader.Options.of("k");

  static <T> List<Keyframe5<T>> parse(
      JsonReader reader,
      LottieComposition composition,
      float scale,
      ValueReader2<T> valueReader,
      boolean isDp)
      throws IOException {
    List<Keyframe5<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      // Any key other than "k" is skipped, so unknown keys are tolerated.
      if (reader.selectName(KEY_K) != 0) {
        reader.skipValue();
        continue;
      }

      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();

        if (reader.peek() == JsonReader.Token.NUMBER) {
          // For properties in which the static value is an array of numbers.
          keyframes.add(
              KeyframeValueParser.parse(
                  reader, composition, scale, valueReader, false, isDp));
        } else {
          while (reader.hasNext()) {
            keyframes.add(KeyframeValueParser.parse(reader, composition, scale,
                valueReader, true, isDp));
          }
        }

        reader.endArray();
      } else {
        keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueReader, false, isDp));
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }


  /**
   * Each keyframe takes the next one's start frame as its end frame and, if it has no end value,
   * the next start value; path keyframes then rebuild their path.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe5<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      // In the json, the keyframes only contain their starting value. We need to link them
      // together to find the ending value.
      Keyframe5<T> keyframe = keyframes.get(i);
      Keyframe5<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).buildPath();
        }
      }
    }
    // Requires a non-empty list, since get(size - 1) reads index -1 otherwise. A single keyframe
    // is kept even with null values; with more, a last keyframe missing either value is dropped.
    Keyframe5<T> lastKeyframe = keyframes.get(size - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
