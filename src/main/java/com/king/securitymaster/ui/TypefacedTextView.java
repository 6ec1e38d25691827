/*
 * A TextView that follows the same font rules as TypefacedButton, implements Checkable and reports
 * each layout pass to an optional listener. The checked flag feeds onCreateDrawableState so
 * state_checked selectors react to it. setBold and setRobotoTypeFace change the fields that
 * applyFont reads.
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
import android.widget.Checkable;
import android.widget.TextView;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class TypefacedTextView extends TextView implements Checkable {

	private static final String defaultFont = null;

	private String fontName;
	private boolean bold;

	private int robotoFont = 0;

	public TypefacedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TypefacedTextView, defStyle, 0);
		fontName = a
				.getString(R.styleable.TypefacedTextView_text_font);
		if (TextUtils.isEmpty(fontName)) {
			fontName = defaultFont;
		}
		robotoFont = a
				.getInt(R.styleable.TypefacedTextView_roboto_font, 0);
		bold = a.getBoolean(R.styleable.TypefacedTextView_text_bold, false);
		boolean allCaps = isEnglishLocale(context) && a
				.getBoolean(R.styleable.TypefacedTextView_all_caps, false);
		if (allCaps) {
			setTransformationMethod(new AllCapsTransformation(context));
		}
		applyFont();
		a.recycle();
	}

	/**
	 * Reapplies the font from the current fields; call it after setRobotoTypeFace, which only
	 * stores the style.
	 */
	public void reloadFont(){
		applyFont();
	}

	/**
	 * Follows the same order as the button: a named asset font first, then on API 16 and up a
	 * Roboto style chosen by weight, else fake bold. Load errors are swallowed.
	 */
	private void applyFont() {
		AppLog2.error(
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
						TypefaceCache.create(robotoFont, Typeface.NORMAL)
						: TypefaceCache.create(robotoFont, Typeface.BOLD);
				setTypeface(tf);
			} catch (Exception e) {
			}
		} else {
			getPaint().setFakeBoldText(bold);
		}
		AppLog2.debug(
				StringLookup.decode(""),
				StringLookup.decode(""));
	}

	public void setRobotoTypeFace(int style){
		this.robotoFont = style;
	}

	/**
	 * Stores the new weight and reloads only when the value changed and no asset font is named,
	 * since the asset path ignores bold. For example, going from false to true with fontName null
	 * reloads with Typeface.BOLD.
	 */
	public void setBold(boolean bold){
		
		update: {
			try {
				List<String> myList1 = new ArrayList<String>(1);
				String add1 = StringLookup.decode("");
				myList1.add(add1);
				
				String add2 = StringLookup.decode("");
				myList1.add(add2); 
				
				String add3 = StringLookup.decode("");
				myList1.add(add3); 

				int mysize = myList1.size();
				if (mysize == 0) {
					break update;
				}else {
				for (int mi = 0; mi < mysize; mi++) {
					String con = "" + myList1.get(mi);
					AppLog2.infoDefault(con);
					}
				}
			
			}catch (Exception e){
				e.printStackTrace();
				break update;
			}
			
			if (this.bold != bold) {
				this.bold = bold;
				if (TextUtils.isEmpty(fontName)) {
					reloadFont();
				}
			}
		}
		
		String BASE64 = StringLookup.decode("");
		if (TextUtils.isEmpty(BASE64) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			
		}
	}

	/**
	 * True only when the configuration locale's language equals Locale.ENGLISH's, so any English
	 * region such as en_GB matches; a null locale gives false.
	 */
	public static boolean isEnglishLocale(Context context) {
		AppLog2.verbose(
				StringLookup.decode(""),
				StringLookup.decode(""));
		Locale locale = context.getResources().getConfiguration().locale;

		boolean englishLocale = false;
		if (locale != null) {
			final String languageCode = Locale.ENGLISH.getLanguage();
			final String currentLanguage = locale.getLanguage();
			englishLocale = languageCode.equals(currentLanguage);
		}

		HashSet<String> values = new HashSet<String>(10);
		values.add(StringLookup.decode(""));
		values.add(StringLookup.decode(""));
		if (values.isEmpty()) {
			return false;
		}
		values.add(StringLookup.decode(""));
		return englishLocale;
	}

	/**
	 * After each layout pass the listener, if one is set, receives this view; copying it to a
	 * local makes the null check and the call use the same reference.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		OnLayoutListener listener = layoutListener;
		if (listener != null) {
			listener.onLayout2(this);
		}
	}

	public interface OnLayoutListener {
		void onLayout2(TypefacedTextView typefacedTextView);
	}

	private OnLayoutListener layoutListener = null;

	public void setOnLayoutListener(OnLayoutListener l) {
		layoutListener = l;
	}
	private boolean singleLine;
	private int maxLines;

	private boolean checked;

	/**
	 * The single extra state merged into the drawable state while checked.
	 */
	private static final int[] checkedStateSet = {android.R.attr.state_checked};

	/**
	 * refreshDrawableState makes the framework call onCreateDrawableState again, so drawables pick
	 * up the new checked state.
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	/**
	 * Asks super for one spare slot (extraSpace + 1) so mergeDrawableStates can write
	 * state_checked into it. With extraSpace 0, a checked view gets its usual states plus
	 * state_checked. Returns null when BaseApplication has no app context.
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState;
		if (BaseApplication.getAppContext() == null) {
			drawableState = null;
		} else{
			drawableState = new int[0];
			try {
				drawableState = super.onCreateDrawableState(extraSpace + 1);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			if (isChecked()) {
				mergeDrawableStates(drawableState, checkedStateSet);
			}
		}
		AppLog2.error(
				StringLookup.decode(""),
				StringLookup.decode(""));
		return drawableState;
	}

	/**
	 * Both overrides record the value passed so it can be read back later. getMaxLinesInternal
	 * returns the last value given to setMaxLines, or 0 if it was never called.
	 */
	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		this.singleLine = singleLine;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
	}

	public int getMaxLinesInternal() {
		return this.maxLines;
	}
}
