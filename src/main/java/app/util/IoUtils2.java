/*
 * Small stream and file helpers. They close resources without throwing, copy one stream into
 * another, create a temp file next to a target file, and read an exact number of bytes.
 */
package app.util;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils2 {
	/**
	 * A null argument is ignored, and any Throwable from close is printed rather than rethrown.
	 */
	public static void closeQuietly(Closeable closable) {
		if (closable != null) {
			try {
				closable.close();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	public static void closeQuietly(ParcelFileDescriptor pfd) {
		if (pfd != null) {
			try {
				pfd.close();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies in 4096-byte chunks until read returns -1 and returns the byte count. Neither stream
	 * is closed here, and the int total wraps past Integer.MAX_VALUE.
	 */
	public static int copy(InputStream is, OutputStream os) throws IOException {
		int n;
		byte[] buffer = new byte[4096];
		int total = 0;
		while ((n = is.read(buffer)) != -1) {
			os.write(buffer, 0, n);
			total += n;
		}
		return total;
	}
	
	public static File createTempFile(File targetFile) throws IOException {
		// The target's name becomes the prefix and the null suffix makes File use ".tmp". Names
		// shorter than three characters make createTempFile throw IllegalArgumentException.
		return File.createTempFile(targetFile.getName(), null,
			targetFile.getParentFile());
	}
	
	public static byte[] readFully(InputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		// Throws EOFException if the stream ends before length bytes arrive.
		new DataInputStream(in).readFully(bytes);
		return bytes;
	}
}
