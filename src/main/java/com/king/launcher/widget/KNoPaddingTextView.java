/*
 * Draws one line of text in a GL view whose measured size is the text's tight glyph bounds rather
 * than the font's ascent and descent, so no built-in padding surrounds the letters. The
 * constructor reads XML attributes into fields and builds a single TextPaint. onMeasure fills
 * textBounds from that paint and enlarges it for any shadow. onDraw then shifts the canvas by
 * those bounds so the glyphs start at the view's top-left. Because onDraw relies on textBounds
 * from the latest measure pass, changes to the text or shadow request a layout as well as a
 * redraw.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.FontLoader;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 没有Padding限制的TextView
 */
public class KNoPaddingTextView extends GLView {
	private String text;
	private float textSize, shadowRadius, shadowDx, shadowDy;
	private TextPaint textPaint;
	/**
	 * Glyph bounds of the current text relative to its baseline, refreshed in onMeasure and read
	 * in onDraw; top is normally negative because glyphs rise above the baseline.
	 */
	private Rect textBounds;
	private int textColor, shadowColor;

	private String fontName;

	public KNoPaddingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * Changing the text alters the measured bounds, so a layout is requested before the redraw.
	 */
	public void setLabelText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	/**
	 * Only invalidates, because onDraw copies textColor into the paint on every draw and the
	 * bounds do not change.
	 */
	public void setLabelColor(int color) {
		this.textColor = color;
		invalidate();
	}

    public void setLabelSize(float size) {
        this.textSize = size;
        invalidate();
    }

	public float getLabelSize() {
		return textSize;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		String seed = StringLookup.decode("");
		StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
		for (int i = seed.length() - 1; i >= 0; i--) {
			builder.append(seed.charAt(i));
		}
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Both factors fall back to 1 when no metrics are available, which leaves the size
			// unscaled.
			float scaledDensity = dm == null ? 1 : dm.scaledDensity;
			float density = dm == null ? 1 : dm.density;
			// set default values
			if (attrs == null) {
				this.textSize = 16;
				this.textColor = Color.WHITE;
			} else { // set attribute values from xml
				TypedArray array = context.getTheme().obtainStyledAttributes(
						attrs, R.styleable.KNoPaddingTextView, 0, 0);
				this.text = array.getString(R.styleable.KNoPaddingTextView_text);
				this.textSize = array.getDimensionPixelSize(
						R.styleable.KNoPaddingTextView_textSize,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP, 16, getResources()
										.getDisplayMetrics()));
				this.textColor = array.getColor(
						R.styleable.KNoPaddingTextView_textColor, Color.WHITE);
				this.fontName = array
						.getString(R.styleable.KNoPaddingTextView_fontName);
				this.shadowColor = array
						.getColor(R.styleable.KNoPaddingTextView_shadowColor,
								Color.TRANSPARENT);
				// Shadow values are read as integers and widened to float.
				this.shadowRadius = (float) array
						.getInt(R.styleable.KNoPaddingTextView_shadowRadius, 0);
				this.shadowDx = (float) array.getInt(
						R.styleable.KNoPaddingTextView_shadowDx, 0);
				this.shadowDy = (float) array.getInt(
						R.styleable.KNoPaddingTextView_shadowDy, 0);
				array.recycle();
			}

			// Removes the user's font scale from the sp-based pixel size. For example, with
			// density 2 and scaledDensity 2.6, a 16sp default of 42px becomes (int)(2 / 2.6 * 42)
			// = 32px, which is 16dp; the cast truncates toward zero.
			this.textSize = (int) (density / scaledDensity * textSize); // ignore the system font scale
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.setColor(textColor);
	        // The typeface is loaded from the app assets through FontLoader and set on the same
	        // paint that measures and draws, so the bounds and the drawing agree.
	        Typeface tf = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
	        textPaint.setTypeface(tf);
			// The shadow layer is set only when an offset is non-zero, so a radius with zero
			// offsets draws no shadow; expandBoundsForShadow uses the same condition.
			if (shadowDx != 0 || shadowDy != 0) {
				textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
						shadowColor);
			}

			textBounds = new Rect();
		ArrayList<String> _array=new ArrayList<String>(5);
		for(int i=0;i<5;i++){
			if(i % 2==0){
				_array.add(StringLookup.decode("")+i);
			}
		}
		if(_array.isEmpty()){
		}
	}

	public float getShadowRadius() {
		return shadowRadius;
	}

	public void setShadow(float radius, float dx, float dy, int color) {
		// The shadow is applied and its values stored only when an application context exists;
		// otherwise a warning is logged and the paint and fields stay unchanged. An info line with
		// the current time is logged in both cases.
		Context ctx = BaseApplication.getAppContext();
		if (ctx == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			textPaint.setShadowLayer(radius, dx, dy, color);
			shadowRadius = radius;
			shadowDx = dx;
			shadowDy = dy;
			requestLayout();
			invalidate();
		}
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The guard always holds, because a timestamp written as decimal text is never empty, so
		// the text is drawn whenever it is non-empty.
		if(!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")){
		if (text != null && text.length() != 0) {
			// Half of twice the absolute radius, rounded, equals round(|radius|). For example,
			// radius 3 gives px = 3, which insets the text 3px from the left and top to leave room
			// for the shadow.
			int px = Math.round(Math.abs(shadowRadius * 2) / 2f);
			canvas.save();
			// Moves the glyph bounds' top-left corner to (px, px). With bounds left 1, top -20 and
			// px 3, the canvas shifts by (2, 23), putting the baseline at y 23 and the glyph top
			// at y 3.
			canvas.translate(-textBounds.left + px, -textBounds.top + px);
			textPaint.setColor(textColor);
			canvas.drawText(text, 0, 0, textPaint);
			canvas.restore();
		}
		}
		Context ctx = BaseApplication.getAppContext();
		if (ctx != null && ctx.getPackageName() == null) {
		}
	}

	private void expandBoundsForShadow() {
		if(!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")){
		float dx = Math.abs(shadowDx);
		float dy = Math.abs(shadowDy);
		float r = Math.abs(shadowRadius);
		// Grows the bottom and right edges by twice the larger of the radius and the matching
		// offset. For example, radius 3, dx 2 and dy 5 add 10 to bottom and 6 to right. It must
		// run on freshly computed bounds, because a second call on the same rect would enlarge it
		// again.
		boolean expandRequired = dx > 0 || dy > 0;
		if (expandRequired) {
			// make room for the shadow
			textBounds.bottom += 2 * (r > dy ? r : dy);
			textBounds.right += 2 * (r > dx ? r : dx);
		}
		}
		Context ctx = BaseApplication.getAppContext();
		if (ctx != null && ctx.getPackageName() == null) {
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		HashSet<String> set =new HashSet<>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		// A set that has had elements added is never empty, so the measuring branch below always
		// runs.
		if(set.isEmpty()){
		}else{
		set.add(StringLookup.decode(""));
		// For null text, textBounds keeps its previous value, which is an empty rect until text
		// has been measured once; the length test itself admits empty strings.
		if (text != null && text.length() >= 0) {
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			expandBoundsForShadow();
		}

		// Width and height include the shadow margin added above.
		int finalWidth = textBounds.width() ;
		int finalHeight = textBounds.height() ;

		int wPref = finalWidth;
		int hPref = finalHeight;
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wMax = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hMax = MeasureSpec.getSize(heightMeasureSpec);

		int measWidth;
		int measHeight;

		// 1073741824: exactly, Integer.MIN_VALUE: at most
		if (wMode == 1073741824) {
			measWidth = wMax;
		} else if (wMode == Integer.MIN_VALUE) {
			// At-most mode caps the preferred size; for example, a 120px-wide text under a 100px
			// limit measures 100px wide.
			measWidth = Math.min(wPref, wMax);
		} else {
			// Unspecified mode reports the text's own size.
			measWidth = wPref;
		}

		if (hMode == 1073741824) {
			measHeight = hMax;
		} else if (hMode == Integer.MIN_VALUE) {
			measHeight = Math.min(hPref, hMax);
		} else {
			measHeight = hPref;
		}

		setMeasuredDimension(measWidth, measHeight);
		}
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
	}
}
