package app.util;

import java.io.File;

/** Disk-cache helper of {@link ImageLoader3}: a forced reload drops the image's cached file. */
public final class CacheStore6 {

	private CacheStore6() {}

	/** Removes the cached file of <b>imageUri</b> from <b>imageStore</b>; true if a file was deleted. */
	public static boolean put(String imageUri, ImageStore imageStore) {
		File file = imageStore.fileFor(imageUri);
		return file != null && file.exists() && file.delete();
	}
}
