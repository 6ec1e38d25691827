/*
 * Abstract holder of a retry wait in milliseconds, built either directly from a number or from a
 * JSON object. parseDelay streams the object's fields, skips each one other than
 * nextRequestWaitMillis, and returns as soon as that field is read. fromMillis wraps the value in
 * a LogResponse.
 */
package app.util;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class RetryDelay {

    public abstract long getDelayMillis();

    static RetryDelay fromMillis(long delayMillis) {
        return new LogResponse(delayMillis);
    }

    public static RetryDelay parseDelay(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // Accepts the value as a JSON string or a number: "500" and 500 both give 500
                    // ms, while a non-numeric string throws NumberFormatException.
                    return jsonReader.peek() == JsonToken.STRING
                            ? RetryDelay.fromMillis(Long.parseLong(jsonReader.nextString()))
                            : RetryDelay.fromMillis(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            // Reached when the object ends without the field.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the Reader passed in, whether parsing succeeded
            // or threw.
            jsonReader.close();
        }
    }
}
