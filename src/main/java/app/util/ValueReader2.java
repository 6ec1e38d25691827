package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of an animated property from the json, scaled by the given factor.
 */
public interface ValueReader2<T> {
    T read(JsonReader reader, float scale) throws IOException;
}
