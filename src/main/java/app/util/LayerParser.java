/*
 * Reads a layer transform from a Lottie JSON stream into a TransformData. parseLayer walks the
 * known keys and hands each value to AnimatablePathValueParser or ShapeValueParser. It then sets
 * to null any part that matches its identity value, using the isEmpty helpers. Opacity and the
 * start and end opacity values are passed on exactly as parsed.
 */
package app.util;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class LayerParser {
    /**
     * selectName returns the index of the matched key in this order, and the switch cases below
     * rely on it, so reordering the keys shifts every case.
     */
    private static final JsonReader.Options NAME_KEYS = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    private static final JsonReader.Options OPACITY_KEY = JsonReader.Options.of("k");

    public static TransformData parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
        // The transform may be its own object, or its keys may sit in the object the reader is
        // already in; only in the first case are the braces consumed here and closed after the
        // loop.
        boolean shiftRequired = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (shiftRequired) {
            reader.beginObject();
        }

        FloatKeyframeAnimation rotation = null;
        PointFAnimatableValue anchor = null;
        AnimatableValue<PointF, PointF> position = null;
        PathKeyframeAnimation scale = null;
        FloatKeyframeAnimation skew = null;
        FloatKeyframeAnimation skewAngle = null;
        EventListener2 opacity = null;
        FloatKeyframeAnimation startOpacity = null;
        FloatKeyframeAnimation endOpacity = null;

        while (reader.hasNext()) {
            switch (reader.selectName(NAME_KEYS)) {
                case 0:
                    // the anchor value sits under a nested "k" key
                    reader.beginObject();
                    // Only a "k" entry is parsed as the anchor; any other names in the nested
                    // object are skipped along with their values.
                    while (reader.hasNext()) {
                        switch (reader.selectName(OPACITY_KEY)) {
                            case 0:
                                anchor = AnimatablePathValueParser.parse(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parseSplit(reader, composition);
                    break;
                case 2:
                    scale = ShapeValueParser.parseScale(reader, composition);
                    break;
                case 3:
                    // "rz" is read as "r" after the warning
                    composition.addWarning("Lottie doesn't support 3D layers.");
                case 4:
                    rotation = ShapeValueParser.parseFloat(reader, composition, false);
                    // Rotation is never left without a starting value. An empty keyframe list gets
                    // one keyframe of 0 running to the composition end frame, and a first keyframe
                    // with a null start value is replaced by that same keyframe.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(new Keyframe5(composition, 0.0F, 0.0F, null, 0.0F, composition.getEndFrame()));
                    } else if (((Keyframe5<Float>) rotation.getKeyframes().get(0)).startValue == null) {
                        rotation.getKeyframes().set(0, new Keyframe5<Float>(composition, 0.0F, 0.0F, null, 0.0F, composition.getEndFrame()));
                    }
                    break;
                case 5:
                    opacity = ShapeValueParser.parseInteger(reader, composition);
                    break;
                case 6:
                    startOpacity = ShapeValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    endOpacity = ShapeValueParser.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = ShapeValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    skewAngle = ShapeValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    // Unknown keys make selectName return -1 and are consumed with their values,
                    // so the loop stays aligned on the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (shiftRequired)
            reader.endObject();

        // An anchor that is static at (0, 0) has no effect, so it is dropped; the null test runs
        // first, so the keyframe lookup never touches a missing value.
        if (isEmptyTransform(anchor)) {
            anchor = null;
        }

        // A split-dimension position is kept even when it is static at the origin.
        if (isEmptyPath(position)) {
            position = null;
        }

        if (isEmptyFloat(rotation)) {
            rotation = null;
        }

        // Scale is the identity when it is static at 1 by 1, unlike the other values, whose
        // identity is 0.
        if (isEmptyScale(scale)) {
            scale = null;
        }

        // Skew and skew angle follow the same static-zero rule as rotation.
        if (isEmptyRotation(skew)) {
            skew = null;
        }

        if (isEmptyOpacity(skewAngle)) {
            skewAngle = null;
        }

        // The argument order differs from the parse order: scale comes before rotation.
        return new TransformData(anchor, position, scale, rotation, opacity, startOpacity, endOpacity, skew, skewAngle);
    }

    private static boolean isEmptyTransform(PointFAnimatableValue transform) {
        // && binds tighter than ||, so this reads as: null, or static with a first start value of
        // (0, 0).
        return transform == null ||
                transform.isStatic() && transform.getKeyframes().get(0).startValue.equals(0.0F, 0.0F);
    }

    private static boolean isEmptyPath(AnimatableValue<PointF, PointF> path) {
        return path == null ||
                !(path instanceof AnimatableSplitDimensionPathValue) && path.isStatic() && path.getKeyframes().get(0).startValue.equals(0.0F, 0.0F);
    }

    private static boolean isEmptyFloat(FloatKeyframeAnimation rotation) {
        return rotation == null ||
                rotation.isStatic() && rotation.getKeyframes().get(0).startValue == 0.0F;
    }

    private static boolean isEmptyScale(PathKeyframeAnimation scale) {
        return scale == null ||
                scale.isStatic() && ((PointValue) scale.getKeyframes().get(0).startValue).matchesSize(1.0F, 1.0F);
    }

    private static boolean isEmptyRotation(FloatKeyframeAnimation rotation) {
        return rotation == null ||
                rotation.isStatic() && rotation.getKeyframes().get(0).startValue == 0.0F;
    }

    private static boolean isEmptyOpacity(FloatKeyframeAnimation opacity) {
        return opacity == null ||
                opacity.isStatic() && opacity.getKeyframes().get(0).startValue == 0.0F;
    }
}
