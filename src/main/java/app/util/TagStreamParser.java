/*
 * Reads a streamed JSON object whose "ef" array holds entry objects, and returns the last element
 * with "ty" equal to 0 and a "v" value as a TagEntry built by ValueReader.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class TagStreamParser {

    private static final JsonReader.Options efKeys = JsonReader.Options.of("ef");
    private static final JsonReader.Options tyvKeys = JsonReader.Options.of("ty", "v");

    static TagEntry parseEntries(JsonReader scopedReader, ParseOptions parseOptions) throws IOException {
        TagEntry entries = null;
        // Keys other than "ef" are skipped with their values. If "ef" appears more than once, each
        // array is read and a later match replaces an earlier one; null is returned when nothing
        // matches.
        while (scopedReader.hasNext()) {
            if (scopedReader.selectName(efKeys) != 0) {
                scopedReader.skipName();
                scopedReader.skipValue();
                continue;
            }
            scopedReader.beginArray();
            while (scopedReader.hasNext()) {
                TagEntry parsedEntry = TagStreamParser.parseEntry(scopedReader, parseOptions);
                if (parsedEntry == null) continue;
                entries = parsedEntry;
            }
            scopedReader.endArray();
        }
        return entries;
    }

    private static TagEntry parseEntry(JsonReader reader, ParseOptions options) throws IOException {
        TagEntry result = null;
        reader.beginObject();
        boolean hasVType = false;
        // Order matters: "v" is only read after a "ty" of 0, so {"ty":0,"v":5} yields an entry
        // while {"v":5,"ty":0} yields null, and a later non-zero "ty" clears the flag again.
        while (reader.hasNext()) {
            switch (reader.selectName(tyvKeys)) {
                case 0: {
                    hasVType = reader.nextInt() == 0;
                    continue;
                }
                case 1: {
                    if (hasVType) {
                        result = new TagEntry(ValueReader.read(reader, options));
                        continue;
                    }
                    reader.skipValue();
                    continue;
                }
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        return result;
    }
}
