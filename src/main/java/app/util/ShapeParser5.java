/*
 * Reads one JSON object describing a single character into a ScoreRecord: the character, a size, a
 * width, style and font family strings, and a list of shape groups from a nested data object. Keys
 * are matched against a fixed option list, and unknown keys are skipped with their values. Each
 * entry of the shapes array is handed to ObjectParser and cast to ShapeGroup.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeParser5 {
    /**
     * Option indices match the switch cases: 0 ch, 1 size, 2 w, 3 style, 4 fFamily, 5 data.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
    /**
     * The only key read inside the data object; any other key there is skipped.
     */
    private static final JsonReader.Options SHAPE_PROPERTIES = JsonReader.Options.of("shapes");

    static ScoreRecord parseShapes(JsonReader reader, ParseOptions options) throws IOException {
        String str = null;
        String fontFamily = null;
        // Stays 0 if ch never appears.
        char c = 0;
        List<ShapeGroup> list = new ArrayList<>();
        double d = 0.0d;
        double d2 = 0.0d;
        reader.beginObject();
        while (reader.hasNext()) {
            String style;
            double value;
            double marker;
            // Every case assigns style, value and marker so the copy-back below always has all
            // three set; a case that does not read a field carries its previous value forward.
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Only the first character is kept; an empty string makes charAt throw
                    // StringIndexOutOfBoundsException.
                    c = reader.nextString().charAt(0);
                    style = str;
                    value = d2;
                    marker = d;
                    break;
                case 1:
                    marker = reader.nextDouble();
                    style = str;
                    value = d2;
                    break;
                case 2:
                    value = reader.nextDouble();
                    style = str;
                    marker = d;
                    break;
                case 3:
                    str = reader.nextString();
                    style = str;
                    value = d2;
                    marker = d;
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    style = str;
                    value = d2;
                    marker = d;
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.selectName(SHAPE_PROPERTIES) != 0) {
                            // selectName returns -1 without consuming an unknown name, so both the
                            // name and its value are skipped to keep the reader aligned.
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // A result that is not a ShapeGroup throws ClassCastException.
                                list.add((ShapeGroup) ObjectParser.parse(reader, options));
                            }
                            reader.endArray();
                        }
                    }
                    reader.endObject();
                    style = str;
                    value = d2;
                    marker = d;
                    break;
                default:
                    // Unknown top-level keys are consumed the same way as inside data.
                    reader.skipName();
                    reader.skipValue();
                    style = str;
                    value = d2;
                    marker = d;
                    break;
            }
            // If a key repeats, the last value read wins.
            d = marker;
            d2 = value;
            str = style;
        }
        reader.endObject();
        // Absent keys leave null strings, a 0 character and 0.0 numbers; the list may be empty but
        // is never null. Example: {"ch":"A","size":12,"w":7.5} gives ScoreRecord([], 'A', 12.0,
        // 7.5, null, null).
        return new ScoreRecord(list, c, d, d2, str, fontFamily);
    }

}
