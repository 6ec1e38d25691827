/*
 * Reads strings one after another from a byte array, moving a cursor forward by each requested
 * length.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.UnsupportedEncodingException;

public class ByteReader {
	private static final String TEXT = StringLookup.decode("");
	private byte[] data;
	private int position;

	public ByteReader(byte[] dt) {
		data = dt;
		position = 0;
	}

	public String readString(int len) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		// read string
		String val = null;
		// The length must be non-negative and fit in the remaining bytes; otherwise val stays null
		// and position does not move. For example, with 10 bytes, position 8 and len 3, the result
		// is null.
		if (len >= 0 && (data.length - position >= len)) {
			position += len;
			try {
				val = new String(data, position - len, len, StringLookup.decode(""));
			} catch (UnsupportedEncodingException e) {
				val = null;
			}
		}
		if (BaseApplication.getAppContext() == null) {
			return null;
		}
		return val;
	}
}
