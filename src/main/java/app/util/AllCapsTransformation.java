package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * A transformation method used to display the whole text in uppercase letters.
 * 
 */
public class AllCapsTransformation implements TransformationMethod {
	private Locale locale;

	/**
	 * Instantiates a new all caps transformation.
	 * 
	 * @param context
	 *            the context
	 */
	public AllCapsTransformation(Context context) {
		this.locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return source != null ? source.toString().toUpperCase(this.locale)
				: source;
	}

	@Override
	public void onFocusChanged(View view, CharSequence text, boolean focused,
			int direction, Rect previouslyFocusedRect) {
	}
}
