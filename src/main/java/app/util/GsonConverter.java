/*
 * Converter factory that uses one Gson instance for all the converters it creates. Request
 * converters write the value as JSON in UTF-8 into an in-memory buffer and wrap the bytes as a
 * request body. Response converters read the body's character stream and deserialize it into the
 * requested type. create() without an argument uses a default Gson, and the constructor rejects
 * null.
 */
package app.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class GsonConverter extends Converter.Factory {
    private final Gson gson;

    public static GsonConverter create() {
        return GsonConverter.create(new Gson());
    }

    public static GsonConverter create(Gson gson) {
        return new GsonConverter(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotation, Retrofit retrofit) {
        // A new converter is built on every call; it is bound to the requested type and shares
        // this factory's Gson.
        return new GsonResponseBodyConverter(this.gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] methodAnnotations, Annotation[] parameterAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter(this.gson, type);
    }

    private GsonConverter(Gson gson) {
        super();
        if(gson == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        this.gson = gson;
    }
}

final class GsonRequestBodyConverter<T> implements Converter {
    private final MediaType mediaType;
    private final Gson gson;
    private final Type type;
    private final Charset charset;

    GsonRequestBodyConverter(Gson gson, Type type) {
        super();
        this.mediaType = MediaType.parse(StringDecoder.decode(""));
        this.charset = StandardCharsets.UTF_8;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // The cast to T is unchecked because of erasure, so a value of the wrong type fails only
        // inside Gson.
        return this.toRequestBody(((T)value));
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), this.charset);
        this.gson.toJson(value, this.type, writer);
        // OutputStreamWriter buffers characters internally. Without this flush, readByteString
        // could see an empty or truncated body.
        writer.flush();
        return RequestBody.create(this.mediaType, buffer.readByteString());
    }
}

final class GsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        super();
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return this.fromResponseBody(((ResponseBody)value));
    }

    public T fromResponseBody(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        // The reader is closed in finally even when parsing throws. A failure while closing is
        // printed and does not replace the parse result or its exception.
        try {

            Object o = this.gson.fromJson(reader, type);

            return (T)o;
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
