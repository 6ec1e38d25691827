/*
 * Abstracts a view that shows an icon: it exposes the view, its IconRenderer delegate and size
 * queries, plus bitmap and drawable setters that report success as a boolean.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IconSource {

	public View getView();

	public IconRenderer getDelegate();

	public boolean setBitmap(final Bitmap bitmap);

	public boolean setDrawable(final Drawable drawable);
	
	public boolean isVisible();
	
	public int getWidth();
	
	public int getHeight();
	
	public int getIconSize();

}
