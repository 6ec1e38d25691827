package app.util;

import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;

import java.util.Vector;

public class MultipartBuilder {

	private Vector<Part> parts;

	public MultipartBuilder() {
		parts = new Vector<Part>();
	}

	/**
	 * Add a string part to the builder; a null value is skipped
	 * 
	 * @param key
	 * @param value
	 * @return MultipartBuilder
	 */
	public MultipartBuilder addStringPart(String key, String value) {
		return addStringPart(key, value, StringLookup.decode(""));
	}

	public MultipartBuilder addStringPart(String key, String value,
			String charset) {

		if (value == null) {
			return this;
		}
		StringPart part = new StringPart(key, value, charset);
		parts.add(part);

		return this;
	}

	/**
	 * Get the added parts.
	 * 
	 * @return Parts
	 */
	public Part[] toArray() {
		Part[] partRray = new Part[parts.size()];
		for (int i = 0; i < parts.size(); i++) {
			partRray[i] = parts.get(i);
		}

		return partRray;
	}
}
