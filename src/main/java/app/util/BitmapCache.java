/*
 * Defines a cache of bitmaps keyed by URL, with lookup, insertion, removal and key listing.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
	public Bitmap getBitmap(String url);

	public Bitmap putBitmap(String url, Bitmap btm);
	
	public void remove(String url);
	
	public Collection<String> keys();
}
