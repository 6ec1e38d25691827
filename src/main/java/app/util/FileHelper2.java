/*
 * Thin instance wrappers over java.io.File for checking existence, reading length and creating
 * File objects.
 */
package app.util;

import java.io.File;

class FileHelper2 {	
	public boolean fileExists(File f) {
		return f.exists();
	}
	
	public long getFileLength(File f) {
		return f.length();
	}
	
	public File createFile(String path) {
		return new File(path);
	}
}
