package app.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe: a static value, or an animated keyframe with its start frame ("t"), start
 * and end values ("s", "e"), easing control points ("o", "i"), hold flag ("h") and the control
 * points of a motion path ("to", "ti").
 */
class KeyframeValueParser {
    private static final float MAX_CP_VALUE = 100;
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");

    static <T> Keyframe5<T> parse(JsonReader reader, LottieComposition composition, float scale,
                                  ValueReader2<T> valueReader, boolean animated, boolean isDp) throws IOException {
        if (animated) {
            return parseKeyframe(composition, reader, scale, valueReader);
        }
        return new Keyframe5<>(valueReader.read(reader, scale));
    }

    private static <T> Keyframe5<T> parseKeyframe(LottieComposition composition, JsonReader reader,
                                                  float scale, ValueReader2<T> valueReader) throws IOException {
        PointF cp1 = null;
        PointF cp2 = null;
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        Interpolator interpolator;
        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueReader.read(reader, scale);
                    break;
                case 2:
                    endValue = valueReader.read(reader, scale);
                    break;
                case 3:
                    cp1 = JsonToObject.read(reader, 1f);
                    break;
                case 4:
                    cp2 = JsonToObject.read(reader, 1f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = JsonToObject.read(reader, scale);
                    break;
                case 7:
                    pathCp2 = JsonToObject.read(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            cp1.x = PathUtils.clamp(cp1.x, -1f, 1f);
            cp1.y = PathUtils.clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            cp2.x = PathUtils.clamp(cp2.x, -1f, 1f);
            cp2.y = PathUtils.clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            interpolator = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe5<T> keyframe = new Keyframe5<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.startControlPoint = pathCp1;
        keyframe.endControlPoint = pathCp2;
        return keyframe;
    }
}
