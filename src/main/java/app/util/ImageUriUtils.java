package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/** Opens the stream of an image uri for {@link ImageLoader3}. */
public interface ImageUriUtils {

	InputStream openStream(String imageUri, Object extra) throws IOException;

	/** Kinds of image uri, by scheme. */
	enum ExifHelper {
		IMG_HTTP("http"), IMG_HTTPS("https"), IMG_FILE("file"), IMG_CONTENT("content"), IMG_ASSETS("assets"),
		IMG_DRAWABLE("drawable"), IMG_APK("apk"),
		/** The app's own schemes (their names hidden): a file's bytes, and a photo's EXIF thumbnail. */
		IMG_FILE_BYTES(StringDecoder.decode("")), IMG_EXIF(StringDecoder.decode("")), UNKNOWN("");

		private final String scheme;
		private final String uriPrefix;

		ExifHelper(String scheme) {
			this.scheme = scheme;
			this.uriPrefix = scheme + "://";
		}

		public static ExifHelper fromUri(String uri) {
			if (uri != null) {
				for (ExifHelper type : values()) {
					if (type != UNKNOWN && type.belongsTo(uri)) {
						return type;
					}
				}
			}
			return UNKNOWN;
		}

		/** True for images on the device (files, content, assets, drawables, apk icons). */
		public static boolean isLocal(String uri) {
			ExifHelper type = fromUri(uri);
			return type != IMG_HTTP && type != IMG_HTTPS && type != UNKNOWN;
		}

		public boolean belongsTo(String uri) {
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}

		public String wrap(String path) {
			return uriPrefix + path;
		}

		public String stripScheme(String uri) {
			if (!belongsTo(uri)) {
				throw new IllegalArgumentException(uri);
			}
			return uri.substring(uriPrefix.length());
		}

		public String getScheme() {
			return scheme;
		}
	}
}
