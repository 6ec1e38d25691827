/*
 * A TextView whose constructors always replace its typeface with a normal-style family looked up
 * through StringLookup.
 */
package com.king.launcher.widget;

import app.util.StringLookup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class KLightTextView extends TextView {
	
	public KLightTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public KLightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Applied after the superclass constructor, so it overrides any typeface set by attributes
		// or style.
		Typeface typeFace = Typeface.create(StringLookup.decode(""), Typeface.NORMAL);
		setTypeface(typeFace);
	}
}
