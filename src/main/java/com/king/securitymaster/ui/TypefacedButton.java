/*
 * A Button that picks its typeface from XML attributes: first an asset font by name, otherwise a
 * Roboto style at normal or bold weight. All caps is applied only under an English locale.
 */
package com.king.securitymaster.ui;

import app.util.AllCapsTransformation;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.sys.launcher.utils.R;

public class TypefacedButton extends Button {
	private static final String defaultFont = null;

	private String fontName;
	private boolean bold;

	private int robotoFontStyle = 0;
	private int styleFlags = 0;

	public TypefacedButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TypefacedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TypefacedButton, defStyle, 0);
		fontName = a
				.getString(R.styleable.TypefacedButton_button_font);
		if (TextUtils.isEmpty(fontName)) {
			fontName = defaultFont;
		}
		robotoFontStyle = a
				.getInt(R.styleable.TypefacedButton_roboto_font, 0);
		bold = a.getBoolean(R.styleable.TypefacedButton_button_bold, false);
		// All caps needs both the attribute and an English UI language, so the attribute does
		// nothing in other locales.
		boolean allCaps = TypefacedTextView.isEnglishLocale(context) && a
				.getBoolean(R.styleable.TypefacedButton_all_caps, false);
		if (allCaps) {
			setTransformationMethod(new AllCapsTransformation(context));
		}
		applyFont();
		a.recycle();
	}

	/**
	 * A named asset font takes priority, and a failed or null load keeps the current typeface.
	 * Without a font name, API 16 and up get TypefaceCache.create(robotoFontStyle, BOLD or
	 * NORMAL), while older versions only fake bold on the paint.
	 */
	private void applyFont() {
		AppLog2.verbose(
				StringLookup.decode(""),
				StringLookup.decode(""));
		if (!TextUtils.isEmpty(fontName)) {
			try {
				Typeface tf = TypefaceCache.loadFromAssets(getContext(), fontName);
				if (tf != null) {
					setTypeface(tf);
				}
			} catch (Exception e) {
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Typeface tf = !bold ? 
						TypefaceCache.create(robotoFontStyle, Typeface.NORMAL)
						: TypefaceCache.create(robotoFontStyle, Typeface.BOLD);
				setTypeface(tf);
			} catch (Exception e) {
			}
		} else {
			getPaint().setFakeBoldText(bold);
		}
		AppLog2.error(
				StringLookup.decode(""),
				StringLookup.decode(""));

	}

}
