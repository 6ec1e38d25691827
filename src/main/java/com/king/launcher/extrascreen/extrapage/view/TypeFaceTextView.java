/*
 * A TextView that reads a font name from index 0 of its TypeFaceTextView styleable and applies the
 * typeface FontLoader returns for that name. The same name-based setter can be called later, and
 * without the attribute the default typeface stays.
 */
package com.king.launcher.extrascreen.extrapage.view;

import app.util.FontLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.launcher.R;

public class TypeFaceTextView extends TextView {
	
	private static int[] ATTRS_TYPEFACE = new int[] { 
		android.R.attr.typeface
	};

	public TypeFaceTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TypeFaceTextView(Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TypeFaceTextView);
		String fontName = attributes.getString(0);
		if (fontName != null) {
			setTypeface(fontName);
		} 
		attributes.recycle();
	}

	public void setTypeface(String name) {
		// A null name leaves the current typeface unchanged.
		if (name == null) {
			return;
		}
		setTypeface(FontLoader.loadTypeface(getContext(), name));
	}
}
