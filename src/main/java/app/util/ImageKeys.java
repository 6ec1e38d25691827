/*
 * Builds an image cache key as "#W", width, "#H", height, "#S", scale-type ordinal, then the url;
 * e.g. 100, 50, ordinal 6 gives "#W100#H50#S6" followed by the url.
 */
package app.util;

import android.widget.ImageView;

public class ImageKeys 
{
	public static String createKey(String url, int w, int h, ImageView.ScaleType st)
	{
		return new StringBuilder(32 + url.length()).append("#W").append(w).append("#H").append(h).append("#S").append(st.ordinal()).append(
				url).toString();
	}

}
