/*
 * Stateless singleton ValueReader2 that reads a PointF at the reader's position through
 * JsonToObject.read, passing sg through unchanged. read and parsePoint give the same result.
 */
package app.util;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueReader2<PointF> {

    public static final PointFParser INSTANCE = new PointFParser();

    private PointFParser() {
    }

    @Override
    public PointF read(JsonReader reader, float sg) throws IOException {
        return parsePoint(reader, sg);
    }

    public PointF parsePoint(JsonReader reader, float sg) throws IOException {
        return JsonToObject.read(reader, sg);
    }

}
