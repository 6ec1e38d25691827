/*
 * Draws an icon-font label as a TextView, with an optional oval or rounded-rectangle background,
 * an outline stroke and a "central transparent" rendering mode, all read from styled attributes in
 * the constructor before a typeface is loaded through FontLoader. In normal mode onDraw draws the
 * text in stroke style, centred horizontally, and then lets TextView paint the filled text over
 * it. In central transparent mode it renders into four off-screen ARGB_8888 bitmaps kept in fields
 * and reused across draws: base-colour text, a black mask of the same glyphs, a highlight copy,
 * and a composite where the mask erases pixels before the highlight is laid on top. The setters
 * only store values, which the next onDraw picks up.
 */
package com.king.launcher.applock.applocklib.common.ui;

import app.util.LogHub;
import app.util.DisplayUtils2;
import app.util.FontLoader;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class IconFontTextView extends TextView
{
	private static final String tagName = IconFontTextView.class.getSimpleName();
	private static final String emptyLabel = StringDecoder.decode("");

	private final int defaultBgColor = Color.parseColor(StringDecoder.decode(""));
	private final int defaultStrokeColor = Color.parseColor(StringDecoder.decode(""));

	private final float extraSpacing = 0;
	private boolean mirrored;
	private String fontName;
	/**
	 * -1 means no shape background; the constructor and setShapeBackground treat 0 as an oval and
	 * 1 as a rounded rectangle, while setBackgroundColorResource gives an oval for any value of 0
	 * or more.
	 */
	private int bgShape = -1;
	private int strokeColor;
	private float strokeWidth;
	/**
	 * Rebuilt from the view's current text size, typeface and flags in the constructor and again
	 * on every draw, so it always matches the filled text it outlines.
	 */
	private TextPaint strokePaint = new TextPaint();
	private boolean centralTransparentMode = false;
	/**
	 * DST_OUT keeps the destination only where the source is transparent, so drawing the mask with
	 * it clears the composite wherever the mask glyphs are opaque.
	 */
	private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
	private Paint bitmapPaint = new Paint();
	/**
	 * The colour of the base text layer in central transparent mode; the constructor's default
	 * 0x88FFFFFF is white at alpha 0x88 (136 of 255).
	 */
	private int centralTransparentBaseColor = -1;
	/**
	 * Each bitmap is created at the view's width and height on the first central-mode draw, and is
	 * replaced only when it is null or recycled.
	 */
	private Bitmap textBitmap;
	private Bitmap maskBitmap;
	private Bitmap compositeBitmap;
	private Bitmap highlightBitmap;
	private Canvas textCanvas;
	private Canvas maskCanvas;
	/**
	 * Each central-mode draw copies the view's paint into it with set(), and it gets the DST_OUT
	 * xfermode only after the mask text has been drawn.
	 */
	Paint maskPaint = new Paint();
	Paint highlightPaint = new Paint();
	private Canvas compositeCanvas;
	private Canvas highlightCanvas;

	public IconFontTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		int bgColor = defaultBgColor;

		TypedArray a = null;
		
		// Any exception while reading attributes is swallowed, leaving fields at their defaults or
		// at whatever was read before the failure; the finally block recycles the TypedArray in
		// every case.
		try
		{
			a = context.obtainStyledAttributes(attrs, R.styleable.AppLockIconFontTextView, defStyleAttr, 0);
			centralTransparentMode = a.getBoolean(R.styleable.AppLockIconFontTextView_al_central_transparent, false);
			centralTransparentBaseColor = a.getColor(R.styleable.AppLockIconFontTextView_al_central_bgcolor, 0x88FFFFFF);
			if (LogHub.traceEnabled){
				LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + centralTransparentMode);
			}
			bgShape = a.getInt(R.styleable.AppLockIconFontTextView_al_bgShape, -1);
			bgColor = a.getColor(R.styleable.AppLockIconFontTextView_al_bgColor, defaultBgColor);
			strokeColor = a.getColor(R.styleable.AppLockIconFontTextView_al_strokeColor, defaultStrokeColor);
			// The default width of 0 makes Paint stroke in hairline mode, so a one-pixel outline
			// is still drawn in normal mode.
			strokeWidth = a.getFloat(R.styleable.AppLockIconFontTextView_al_strokeWidth, 0.0f);
			strokePaint = new TextPaint();
			// super() has already applied the XML text attributes, so the stroke copies the same
			// size, typeface and flags as the filled text.
			strokePaint.setTextSize(getTextSize());
			strokePaint.setTypeface(getTypeface());
			strokePaint.setFlags(getPaintFlags());
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			if (LogHub.traceEnabled){
				LogHub.log(tagName, StringDecoder.decode("") + StringDecoder.decode("") + bgShape
						+ StringDecoder.decode("") + strokeColor + StringDecoder.decode("") + strokeWidth);
			}

		} catch (Exception e)
		{
		} finally{
			if (null != a){
				a.recycle();
			}
		}
		
		// Set after attribute reading, so the font name does not come from XML.
		fontName  = StringDecoder.decode("");
		
		if (bgShape == 0)
		{
			// 圆形背景
			ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
			mDrawable.getPaint().setColor(bgColor);
			mDrawable.getPaint().setAntiAlias(true);
			this.setBackgroundDrawable(mDrawable);
		} else if (bgShape == 1)
		{
			// 圆角背景
			int radiusPx = DisplayUtils2.dpToPx(5.0f);
			float radius = radiusPx;
			ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(new float[]
			{ radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
			mDrawable.getPaint().setColor(bgColor);
			mDrawable.getPaint().setAntiAlias(true);
			this.setBackgroundDrawable(mDrawable);
		}

		// Runs last because it needs fontName to be assigned.
		applyFont();
	}

	public void setBackgroundColorResource(int colorRes)
	{
		// the background is only replaced when the logging above completed
		boolean logged = true;
		try
		{
			ArrayList<String> problems = new ArrayList<String>(9);
			problems.add(StringDecoder.decode(""));
			problems.add(StringDecoder.decode(""));
			problems.add(StringDecoder.decode(""));
			if (problems.size() > 0)
			{
				for (int i = 0, N = problems.size(); i < N; i++)
				{
					StringBuffer buf = new StringBuffer("");
					buf.append(problems.get(i));
					AppLog2.infoDefault(buf.toString());
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			logged = false;
		}

		// Any non-negative bgShape, 1 included, gets an oval here; with -1 the background stays
		// unchanged.
		if (logged && this.bgShape >= 0)
		{
			// 圆形背景
			ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
			// An invalid colour resource id throws Resources.NotFoundException from getColor.
			mDrawable.getPaint().setColor(getResources().getColor(colorRes));
			mDrawable.getPaint().setAntiAlias(true);
			this.setBackgroundDrawable(mDrawable);
		}

		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public void setShapeBackground(int shape, int bgColor)
	{
		// the background is only replaced when the logging above completed
		boolean logged = true;
		try
		{
			ArrayList<String> problems = new ArrayList<String>(5);
			problems.add(StringDecoder.decode(""));
			problems.add(StringDecoder.decode(""));
			problems.add(StringDecoder.decode(""));
			if (problems.size() > 0)
			{
				for (int i = 0, N = problems.size(); i < N; i++)
				{
					StringBuffer buf = new StringBuffer("");
					buf.append(problems.get(i));
					AppLog2.infoDefault(buf.toString());
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			logged = false;
		}
		
		if (logged)
		{
			// Any shape value other than 0 or 1 leaves the current background in place.
			if (shape == 0)
			{
				// 圆形背景
				ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
				mDrawable.getPaint().setColor(bgColor);
				mDrawable.getPaint().setAntiAlias(true);
				this.setBackgroundDrawable(mDrawable);
			} else if (shape == 1)
			{
				// 圆角背景
				int radiusPx = DisplayUtils2.dpToPx(5.0f);
				float radius = radiusPx;
				ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(new float[]
				{ radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
				mDrawable.getPaint().setColor(bgColor);
				mDrawable.getPaint().setAntiAlias(true);
				this.setBackgroundDrawable(mDrawable);
			}
		}

		int eq = 0;
		for (int i = 0; i <= 3; i++)
		{
			if (eq / 2 == 0)
			{
				eq--;
			} else
			{
				eq++;
			}
		}
	}

	/**
	 * Stores the value only; strokePaint takes it at the next onDraw, and no redraw is requested
	 * here.
	 */
	public void setStrokeColor(int strokeColor)
	{
		this.strokeColor = strokeColor;
	}

	public void setStrokeWidth(float width)
	{
		this.strokeWidth = width;
	}

	private void applyFont()
	{		
		String emptyLabel = StringDecoder.decode("");
		
		int size = emptyLabel.length();

		StringBuilder builder = new StringBuilder(new StringBuffer().append(emptyLabel).append(StringDecoder.decode("")).toString());
		for (int i = size - 1; i >= 0; i--)
		{
			builder.append(emptyLabel.charAt(i));
		}

			// A load is attempted only for a non-empty name; a null typeface or any exception
			// keeps the current one.
			if (!TextUtils.isEmpty(this.fontName))
			{
				try
				{
					Typeface font = FontLoader.loadTypeface(getContext(), fontName);
					if (font != null)
					{
						setTypeface(font);
					}
				} catch (Exception ex)
				{
					// ignore
				}
			}

		BaseApplication.getAppContext();
	}

	/**
	 * Bitmaps for this mode are allocated lazily at the next draw, not here.
	 */
	public void setCentralTransparentMode(boolean centralTransparentMode)
	{
		this.centralTransparentMode = centralTransparentMode;
	}

	public void setCentralTransparentBaseColor(int color)
	{
		this.centralTransparentBaseColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Context ctxThis = BaseApplication.getAppContext();
		if (null != ctxThis)
		{
			AppLog2.infoDefault(ctxThis.getPackageName());
		}

		if (mirrored)
		{
			// Translating by the width and then scaling x by -1 mirrors about the vertical centre:
			// with width 100, a point at x=10 lands at x=90.
			canvas.translate(this.getWidth(), 0);
			canvas.scale(-1, 1);
		}

		if (centralTransparentMode)
		{
			if (LogHub.traceEnabled){
			LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + this.getWidth());
			}
			if (LogHub.traceEnabled){
			LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + this.getHeight());
			}
			// createBitmap rejects a zero width or height, so this path needs the view to be laid
			// out with a non-zero size.
			if (null == textBitmap || textBitmap.isRecycled()){
				textBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
				textCanvas = new Canvas(textBitmap);
			}
			if (null == maskBitmap || maskBitmap.isRecycled()){
				maskBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
				maskCanvas = new Canvas(maskBitmap);
			}
			if (null == compositeBitmap || compositeBitmap.isRecycled()){
				compositeBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
				compositeCanvas = new Canvas(compositeBitmap);
			}
			if (null == highlightBitmap || highlightBitmap.isRecycled()){
				highlightBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
				highlightCanvas = new Canvas(highlightBitmap);
			}
			bitmapPaint.setAntiAlias(true);
		}

		
		// Refreshed each draw so that changes to stroke colour, width, text size or typeface take
		// effect.
		strokePaint.setTextSize(this.getTextSize());
		strokePaint.setTypeface(this.getTypeface());
		strokePaint.setFlags(this.getPaintFlags());
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(strokeWidth);
		
		String textStr = this.getText().toString();
		if (centralTransparentMode){
			// draw text
			textBitmap.eraseColor(0);
			
			maskBitmap.eraseColor(0);
				
			compositeBitmap.eraseColor(0);
			
			highlightBitmap.eraseColor(0);
			
			// This is the view's own paint, so the base colour stays set on it after the draw.
			Paint realPaint = this.getPaint();

			realPaint.setColor(centralTransparentBaseColor);
			
			// Copies the text paint, then forces opaque black with no shadow so the mask's alpha
			// follows only the glyph shapes.
			maskPaint.set(realPaint);
			maskPaint.setTextSize(realPaint.getTextSize());
			maskPaint.setAntiAlias(true);
			maskPaint.setStyle(realPaint.getStyle());
			maskPaint.setColor(Color.BLACK);
			maskPaint.clearShadowLayer();
			maskPaint.setTypeface(realPaint.getTypeface());
			maskPaint.clearShadowLayer();
			// x = (width − text width) / 2 centres the text: with width 200 and text width 80, x =
			// 60; y is the TextView baseline. All three layers use the same position so they line
			// up.
			textCanvas.drawText(this.getText().toString(), (this.getWidth() - this.getPaint().measureText(this.getText().toString())) / 2, this.getBaseline(), realPaint);
			
			// Starts from the black, shadow-free mask settings, so the highlight differs from the
			// mask only in its colour.
			highlightPaint.set(maskPaint);
			maskPaint.setTextSize(realPaint.getTextSize());
			maskPaint.setAntiAlias(true);
			maskPaint.setStyle(realPaint.getStyle());
			maskPaint.clearShadowLayer();
			maskPaint.setTypeface(realPaint.getTypeface());
			highlightPaint.setColor(this.getContext().getResources().getColor(R.color.applock_gen_txt_white_50pa));
			highlightCanvas.drawText(this.getText().toString(), (this.getWidth() - this.getPaint().measureText(this.getText().toString())) / 2, this.getBaseline(), highlightPaint);
			
			maskCanvas.drawText(this.getText().toString(), (this.getWidth() - this.getPaint().measureText(this.getText().toString())) / 2, this.getBaseline(), maskPaint);
			
			// Order matters: the base text goes in first, the mask then erases it with DST_OUT,
			// and the highlight comes last so it is not erased; the finished composite is drawn at
			// the view origin.
			compositeCanvas.drawBitmap(textBitmap, 0.0f, 0.0f, bitmapPaint);
			
			// Set after the mask text was drawn into maskBitmap, so the mask itself was drawn
			// normally.
			maskPaint.setXfermode(clearXfermode);
			
			compositeCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint);
			
			compositeCanvas.drawBitmap(highlightBitmap, 0.0f, 0.0f, bitmapPaint);
			
			canvas.drawBitmap(compositeBitmap, 0.0f, 0.0f, bitmapPaint);
		} else{
			// draw stroke
			canvas.drawText(textStr, (this.getWidth() - this.strokePaint.measureText(textStr))/2,
					this.getBaseline(), this.strokePaint);
			// draw text
			super.onDraw(canvas);
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
}
