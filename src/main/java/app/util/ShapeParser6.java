package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeParser6 {

    /**
     * The index of each name in this list is the case number used in the switch below, for example
     * "g" is 1 and "d" is 11. Reordering the names would send values to the wrong fields.
     */
    private static final JsonReader.Options FIELD_KEYS = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    private static final JsonReader.Options PK_KEYS = JsonReader.Options.of("p", "k");
    private static final JsonReader.Options NV_KEYS = JsonReader.Options.of("n", "v");

    /**
     * Reads the fields of one JSON object, assuming the caller has already called beginObject. It
     * stops at the object's end without consuming it. Unknown names are skipped. Fields that are
     * absent stay null, 0f or false, except color, which gets a default. Nested "g" and "d" values
     * have their own inner loops with smaller key sets, and everything read is passed to a new
     * ChainFactory.
     */
    static ChainFactory parseShape(JsonReader reader, ParseOptions options) throws IOException {
        List<FloatKeyframeAnimation> gradientColors = new ArrayList<>();

        String containerName = null;

        PairAnimator pair = null;
        FloatKeyframeAnimation cornerRadius = null;
        AnimatableValue strokeWidth = null;
        AnimatableValue dashPattern = null;
        FloatKeyframeAnimation gradientOpacity = null;
        ConfigHolder4.FadeInConfig joinType = null;
        ConfigHolder4.FadeOutConfig capType = null;
        float miterLimit = 0f;
        boolean hidden = false;
        GradientType fillStyle = null;
        EventListener2 color = null;

        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_KEYS)) {
                case 0:
                    containerName = reader.nextString();
                    break;
                case 1:
                    // Stays -1 when "p" is missing or comes after "k". So "p" must appear before
                    // "k" in the JSON for its count to reach parsePair.
                    int points = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(PK_KEYS)) {
                            case 0:
                                points = reader.nextInt();
                                break;
                            case 1:
                                pair = ShapeValueParser.parsePair(reader, options, points);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    color = ShapeValueParser.parseKeyframes(reader, options);
                    break;
                case 3:
                    // Only the value 1 maps to LINEAR. Any other integer, such as 0 or 2, maps to
                    // RADIAL.
                    fillStyle = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    strokeWidth = ShapeValueParser.parseAnimatableValue(reader, options);
                    break;
                case 5:
                    dashPattern = ShapeValueParser.parseAnimatableValue(reader, options);
                    break;
                case 6:
                    cornerRadius = ShapeValueParser.parseFloatAnimation(reader, options);
                    break;
                case 7:
                    // The JSON value is 1-based, so 1 selects the first constant. A value of 0, or
                    // one larger than the number of constants, throws
                    // ArrayIndexOutOfBoundsException. The same rule applies to capType below.
                    joinType = ConfigHolder4.FadeInConfig.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    capType = ConfigHolder4.FadeOutConfig.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    // Each element is an object with a name "n" and an animation "v". The name "o"
                    // sets the gradient opacity, and a later "o" replaces an earlier one. The
                    // names "d" and "g" append to the gradient color list. Any other name is read
                    // but dropped.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        FloatKeyframeAnimation animation = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(NV_KEYS)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    animation = ShapeValueParser.parseFloatAnimation(reader, options);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        if (n.equals("o")) {
                            gradientOpacity = animation;
                        } else if (n.equals("d") || n.equals("g")) {
                            // Sets the flag on the shared options object, so later parsing that
                            // uses the same options sees it.
                            options.setHasGradient(true);
                            gradientColors.add(animation);
                        }
                    }
                    reader.endArray();
                    // A single entry becomes a pair of the same animation, for example [a] becomes
                    // [a, a]. An empty list stays empty.
                    if (gradientColors.size() == 1) {
                        // Duplicate the color here.
                        gradientColors.add(gradientColors.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (color == null) {
            // Default to a single value of 100 when none was read.
            color = new EventListener2(Collections.singletonList(new Keyframe5<>(100)));
        }

        // The argument order must match the ChainFactory constructor. Values missing from the JSON
        // are passed as null, 0f or false, and color holds the default when it was absent.
        return new ChainFactory(containerName, fillStyle, pair, color, strokeWidth,
                dashPattern, cornerRadius, joinType, capType,
                miterLimit, gradientColors, gradientOpacity, hidden);
    }
}
