/*
 * Reads one stroke shape from a Lottie JSON object into a ConfigHolder4. The caller has already
 * entered the object and closes it; each key is matched by its index in NAMES, animatable values
 * go through ValueReader, and the dash array is read by a nested loop into an offset and a dash
 * list. Unknown keys are skipped, and a missing opacity becomes a single keyframe of 100.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeParser2 {

    /**
     * The order of these keys is the case numbering in parse, so both must change together.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    private static final JsonReader.Options VALUE_NAMES = JsonReader.Options.of("n", "v");

    static ConfigHolder4 parse(JsonReader reader, AnimationComposition composition)
            throws IOException {
        List<FloatValue> lineDashPattern = new ArrayList<>();
        String name = null;
        FloatValue offset = null;
        ColorValue color = null;
        FloatValue width = null;
        ConfigHolder4.FadeInConfig capType = null;
        ConfigHolder4.FadeOutConfig joinType = null;
        float miterLimit = 0f;
        boolean isReversed = false;
        EventListener2 opacity = null;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = ValueReader.parseColor(reader, composition);
                    break;
                case 2:
                    width = ValueReader.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = ValueReader.parseInteger(reader, composition);
                    break;
                case 4:
                    // Cap and join codes are 1-based: lc 2 picks the second FadeInConfig constant,
                    // and 0 or a code past the last constant throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ConfigHolder4.FadeInConfig.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    joinType = ConfigHolder4.FadeOutConfig.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    isReversed = reader.nextBoolean();
                    break;
                case 8:
                    // Each entry is an object with n, its role, and v, its value.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        FloatValue dash = null;
                        String n = null;

                        while (reader.hasNext()) {
                            switch (reader.selectName(VALUE_NAMES)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    dash = ValueReader.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // o sets the offset, d and g are appended in order and mark the
                        // composition as dashed, and other roles are dropped; an entry with no n
                        // throws NullPointerException here, since a switch on a null string does.
                        switch (n) {
                            case "o":
                                offset = dash;
                                break;
                            case "d":
                            case "g":
                                composition.setUsesDashPattern(true);
                                lineDashPattern.add(dash);
                                break;
                        }
                    }
                    reader.endArray();
                    // Two or more values are kept as they are.
                    if (lineDashPattern.size() == 1) {
                        // a single value is repeated to form a pair
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        if (opacity == null) {
            opacity = new EventListener2(
                    Collections.singletonList(
                            new Keyframe5<>(100)));
        }

        // offset stays null with no o entry and the dash list is empty with no d or g entries;
        // miterLimit defaults to 0 and isReversed to false.
        return new ConfigHolder4(name, offset, lineDashPattern, color, opacity, width, capType, joinType,
                miterLimit, isReversed);
    }
}
