/*
 * Reads a JSON object whose only recognised key is a, and builds a ParseResult from that key's
 * nested object using up to four fields, fc, sc, sw and t. Unknown keys at either level are
 * skipped. parse walks the outer object and hands the inner one to parseEntry, which passes each
 * field to ValueReader.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ConfigParser {

    private static final JsonReader.Options ROOT_NAME = JsonReader.Options.of(new String[]{"a"});
    private static final JsonReader.Options CHILD_NAMES = JsonReader.Options.of(new String[]{"fc", "sc", "sw", "t"});

    public static ParseResult parse(JsonReader reader, ParseOptions options) throws IOException {
        reader.beginObject();

        ParseResult result = null;
        while (reader.hasNext()) {
            // selectName returns 0 for a and -1 for any other name, which is then consumed along
            // with its value. If a repeats, the last one wins; if it is absent, all four fields
            // are null.
            if (reader.selectName(ROOT_NAME) != 0) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            result = parseEntry(reader, options);
        }

        reader.endObject();
        return result != null ? result : new ParseResult(null, null, null, null);
    }

    private static ParseResult parseEntry(JsonReader reader, ParseOptions o) throws IOException {
        reader.beginObject();

        ParsedNode fc = null;
        ParsedNode sc = null;
        CornerRadius sw = null;
        CornerRadius t = null;

        while (reader.hasNext()) {
            // Cases follow the order of CHILD_NAMES, and fields that do not appear stay null.
            switch (reader.selectName(CHILD_NAMES)) {
                case 0:
                    fc = ValueReader.readNode(reader, o);
                    break;
                case 1:
                    sc = ValueReader.readNode(reader, o);
                    break;
                case 2:
                    sw = ValueReader.readCornerRadius(reader, o);
                    break;
                case 3:
                    t = ValueReader.readCornerRadius(reader, o);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        reader.endObject();
        return new ParseResult(fc, sc, sw, t);
    }
}
