/*
 * Plugs Gson into Retrofit. responseBodyConverter and requestBodyConverter hand out converters
 * that share the factory's Gson: one reads a response body's characters into an object of the
 * requested type, and the other writes an object as JSON into a request body. Instances come
 * through the static Builder, whose createDefault can swap in a new Gson. Both converters rethrow
 * any failure unchanged from their untyped convert method, including checked IOExceptions.
 */
package app.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * A {@link Converter.Factory} based on Gson for converting JSON to/from Java
 * objects.
 *
 * Because Gson is so flexible in the types it supports, this converter assumes
 * that it can handle all types.
 */
public final class GsonConverterFactory extends Converter.Factory {

	private final Gson gson;

	/**
	 * A shared builder; a new factory is still created on each call to fromGson or createDefault.
	 */
	public static final Builder INSTANCE = new Builder(null);

	private GsonConverterFactory(Gson gson) {
		// A null Gson fails here at construction, not at the first conversion.
		if (gson == null) {
			throw new NullPointerException(StringDecoder.decode(""));
		}
		this.gson = gson;
	}

	/**
	 * The marker argument is ignored; it only distinguishes this public constructor.
	 */
	public GsonConverterFactory(Gson gson, DefaultConstructorMarker marker) {
		this(gson);
	}

	public static final class Builder {

		private Builder() {

		}

		public Builder(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Create an instance using {@code gson}, or a default {@link Gson} instance
		 * when bit 1 of {@code flag} is set.
		 */
		public static GsonConverterFactory createDefault(Builder builder, Gson gson, int flag, Object obj) {
			// Only the lowest bit is tested. A flag of 1 or 3 replaces gson with new Gson(), so a
			// null gson is accepted. A flag of 0 or 2 keeps gson, and a null one then throws in
			// the constructor. obj is never read.
			if ((flag & 1) != 0) {
				gson = new Gson();
			}
			return builder.fromGson(gson);
		}

		/**
		 * Create an instance using {@code gson} for conversion.
		 */
		public final GsonConverterFactory fromGson(Gson gson) {
			return new GsonConverterFactory(gson, null);
		}
	}

	public final class ResponseBodyConverter<T> implements Converter {

		private final Gson gson;
		private final Type type;

		public ResponseBodyConverter(Gson gson, Type type) {
			Preconditions3.checkNotNull(gson, StringDecoder.decode(""));
			Preconditions3.checkNotNull(type, StringDecoder.decode(""));
			this.gson = gson;
			this.type = type;
		}

		@Override
		public Object convert(Object value) {
			try {
				return convertResponse((ResponseBody) value);
			} catch (Throwable th) {
				throw rethrowUnchecked(th);
			}
		}

		public T convertResponse(ResponseBody responseBody) throws IOException {
			Preconditions3.checkNotNull(responseBody, StringDecoder.decode(""));
			Reader charStream = responseBody.charStream();
			// The reader is closed in finally whether parsing succeeds or throws. A failure to
			// close is printed and not propagated, so it never masks a parse exception.
			try {
				return gson.fromJson(charStream, type);
			} finally {
				if(charStream != null) {
					try {
						charStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * The generic throws clause lets the caller throw any Throwable, checked or not, without
		 * wrapping it. At the call in convert, T is inferred as unchecked, so no throws clause is
		 * needed, and the method never returns normally.
		 */
		private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T{
			throw (T)t;
		}
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
		// The annotations and retrofit arguments are only null-checked, and any type gets a
		// converter; this method never returns null.
		Preconditions3.checkNotNull(type, StringDecoder.decode(""));
		Preconditions3.checkNotNull(annotationArr, StringDecoder.decode(""));
		Preconditions3.checkNotNull(retrofit, StringDecoder.decode(""));
		return (Converter) new ResponseBodyConverter<>(gson, type);
	}

	public final class RequestBodyConverter<T> implements Converter {

		private final Charset charset;
		private final Gson gson;
		private final MediaType mediaType;
		private final Type type;

		public RequestBodyConverter(Gson gson, Type type) {
			Preconditions3.checkNotNull(gson, StringDecoder.decode(""));
			Preconditions3.checkNotNull(type, StringDecoder.decode(""));
			this.gson = gson;
			this.type = type;
			// The same media type is used for every request, and body text is always encoded as
			// UTF-8.
			this.mediaType = MediaType.parse(StringDecoder.decode(""));
			this.charset = StandardCharsets.UTF_8;
		}

		@Override
		public Object convert(Object value) {
			try {
				return convertRequest((T) value);
			} catch (Throwable th) {
				throw rethrowUnchecked(th);
			}
		}

		public RequestBody convertRequest(T t) throws IOException {
			Buffer2 buffer = new Buffer2();
			OutputStream outputStream = buffer.outputStream();
			Writer writer = new OutputStreamWriter(outputStream, this.charset);
			gson.toJson(t, this.type, (Appendable) writer);
			// The flush is required because OutputStreamWriter buffers characters; without it,
			// readByteString would miss the tail of the JSON.
			writer.flush();
			RequestBody body = RequestBody.create(this.mediaType, buffer.readByteString());
			Preconditions3.checkExpressionValueIsNotNull(body, StringDecoder.decode(""));
			return body;
		}


		private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
			throw (T)t;
		}
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
		Preconditions3.checkNotNull(type, StringDecoder.decode(""));
		Preconditions3.checkNotNull(annotationArr, StringDecoder.decode(""));
		Preconditions3.checkNotNull(annotationArr2, StringDecoder.decode(""));
		Preconditions3.checkNotNull(retrofit, StringDecoder.decode(""));
		return (Converter) new RequestBodyConverter<>(gson, type);
	}
}
