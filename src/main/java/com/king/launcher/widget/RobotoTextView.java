/*
 * Text view that takes a font family name from its XML attributes and, when one is given, applies
 * Typeface.create with that name and style 0 (normal) in the constructor.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.HashSet;

/**
 * 实现拥有roboto风格的文字控件
 */
public class RobotoTextView extends TextView {

	private final String fontName;

	public RobotoTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.RobotoTextView);
		// Read once into a final field; the typed array is recycled right after, before applyFont
		// uses the value.
		fontName = array.getString(R.styleable.RobotoTextView_fontName);
		array.recycle();
		applyFont();
	}

	private void applyFont() {
		AppLog2.error(StringLookup.decode(""),
				StringLookup.decode(""));
		if (!TextUtils.isEmpty(fontName)) {
			// Any failure is printed, and the view keeps the typeface that TextView set up.
			try {
				Typeface typeface = Typeface.create(fontName, 0);
				setTypeface(typeface);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HashSet<String> set =new HashSet<>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if(set.isEmpty()){
		}else{
		set.add(StringLookup.decode(""));
		}
	}

}
