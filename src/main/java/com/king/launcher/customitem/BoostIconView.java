/*
 * Draws a circular progress-style icon into an offscreen bitmap. The icon has a white disc, or a
 * drawable when useDrawable is set, a percent number followed by a label, and a faint full ring
 * under an arc sized by percent. onDraw copies that bitmap, centered, onto the view's canvas.
 * loadDimensions reads the base pixel sizes from resources, optionally scaled by IconSizeHelper,
 * and allocates the bitmap and its canvas. updateLayout multiplies those sizes by scale and
 * recomputes the arc bounds, center and text positions. It reruns on construction, size change,
 * measure, setScale and setSmall.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.CleanIconView;
import app.util.IconSizeHelper;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

// percent, textColor and useDrawable are inherited from CleanIconView
public class BoostIconView extends CleanIconView {

	private PointF center = new PointF();

	private RectF arcBounds = new RectF();

	private  PointF percentPosition = new PointF();
	private  PointF labelPosition = new PointF();

	/**
	 * Multiplier applied to every base size in updateLayout; 1.0 keeps the resource sizes.
	 */
	private  float scale = 1.0f;

	private  float strokeWidthPx;

	private  String percentText;

	/**
	 * Offscreen target sized once in loadDimensions; later scale changes only alter what is drawn
	 * inside it.
	 */
	private  Bitmap bitmap;

	private  Canvas canvas;

	private  float iconSizePx;

	private float rotation;
	/**
	 * Stays null until setSmall loads it, so setSmall must run before drawing with useDrawable
	 * set.
	 */
	private Drawable drawable;

	private String label = StringLookup.decode("");
	private float textSizePx;
	private float iconSize;
	private float strokeWidth;
	private float textSize;
	private float symbolTextSizePx;
	private float symbolSize;

	private Paint paint = new Paint();

	private boolean scaleText = true;

	public BoostIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimensions(context, true);
		updateLayout();
	}

	@Override
	public void onSizeChanged(int width, int height) {
		super.onSizeChanged(width, height);
		updateLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {

		String ti = StringLookup.decode("");
		int lengti = ti.length();
		StringBuilder sbi = new StringBuilder();
		StringBuffer bui = new StringBuffer(ti + StringLookup.decode(""));

		for (int i = lengti - 1; i >= 0; i--) {
			sbi.append(ti.charAt(i));
		}
		sbi.append(bui.toString());
		String tmpli = sbi.toString();
			canvas.save();
			{
				// Shifts the origin so the iconSizePx square sits in the middle of the view, e.g.
				// a 120 px wide view and a 100 px icon give an offset of 10.
				canvas.translate((getWidth() - iconSizePx) / 2.0f, (getHeight() - iconSizePx) / 2.0f);

				// draw into the offscreen bitmap, then blit it centered
				drawContent(this.canvas);

				canvas.drawBitmap(bitmap, 0, 0, null);
			}
			canvas.restore();
		
		Context appContext = BaseApplication.getAppContext();
		if (null != appContext) {
			if (null == appContext.getPackageName()) {
				return;
			}
		}
	}

	private void drawContent(Canvas canvas) {

		draw: {
			try {
				ArrayList<String> tmp = new ArrayList<>(7);
				tmp.add(StringLookup.decode(""));
				tmp.add(StringLookup.decode(""));
				tmp.add(StringLookup.decode(""));
				int sss = tmp.size();
				if (sss == 0) {
					break draw;
				}
				for (int ii = 0; ii < sss; ii++) {
					AppLog2.infoDefault(""+tmp.get(ii));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break draw;
			}
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);

			if(!useDrawable){
				// Shrinks the radius by the odd remainder of the free space, e.g. view width 101
				// and icon 100 leave 1 % 2 = 1, so the radius is 49 instead of 50.
				float mod = (getWidth() - iconSizePx) % 2.0f;
				canvas.drawCircle(center.x, center.y, iconSizePx/2-mod, paint);
			}else {
				drawable.setBounds(0,0, (int) iconSizePx, (int) iconSizePx);
				drawable.draw(canvas);
			}

			if (percentText != null) {
				paint.setStrokeWidth(1.0f);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(textSizePx);
				paint.setColor(textColor);
				// percentText is the snapshot taken in updateLayout, so a change to percent shows
				// up in the number only after the next relayout.
				canvas.drawText(percentText, percentPosition.x, percentPosition.y, paint);

				paint.setTextSize(symbolTextSizePx);
				canvas.drawText(label, labelPosition.x, labelPosition.y, paint);
			}

			paint.setColor(0x1C000000);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidthPx);

			if(!useDrawable){
				// Full faint ring as the track; angle 90 starts at the bottom, since Android
				// measures angles clockwise from three o'clock.
				canvas.drawArc(arcBounds, 90.0f, 360.0f, false, paint);

				paint.setColor(textColor);
				canvas.rotate(rotation, center.x, center.y);
				// Progress arc uses the live percent, e.g. 0.42 sweeps 151.2 degrees clockwise
				// from the bottom.
				canvas.drawArc(arcBounds, 90.0f, 360.0f * percent, false, paint);
			}

			canvas.save();
			canvas.restore();
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}
	@Override
	public void setScale(float scale) {
		this.scale = scale;
		updateLayout();
	}

	public void loadDimensions(Context context, boolean scaleText) {
		HashSet<String> hp = new HashSet<String>(4);
		hp.add(StringLookup.decode(""));
		hp.add(StringLookup.decode(""));
		boolean im = hp.isEmpty();
		if (!im) {

			hp.add(StringLookup.decode(""));

			Resources res = getResources();

			this.scaleText = scaleText;

			iconSize = res.getDimensionPixelSize(R.dimen.boost_icon_size);

			// When the theme has a small-icon override, the smaller base size replaces the normal
			// one.
			if (ThemeManager.getInstance().getSmallIconOverride() != null) {
				iconSize = res.getDimensionPixelSize(R.dimen.boost_icon_size_small);
			}

			strokeWidth = res.getDimensionPixelSize(R.dimen.boost_stroke);
			textSize = res.getDimensionPixelSize(R.dimen.boost_text_size);
			symbolSize = res.getDimensionPixelSize(R.dimen.boost_symbol_size);

			// The bitmap side comes from the normal icon size even when the small override
			// applies, so the smaller icon still fits inside it.
			int width = context.getResources().getDimensionPixelSize(R.dimen.boost_icon_size);
			if (scaleText) {
				strokeWidth = IconSizeHelper.getInstance().scaleValue(strokeWidth);
				textSize = IconSizeHelper.getInstance().scaleValue(textSize);
				symbolSize = IconSizeHelper.getInstance().scaleValue(symbolSize);
				iconSize = IconSizeHelper.getInstance().scaleValue(iconSize);

				float fl = IconSizeHelper.getInstance().scaleValue(width);
				// Scaled width is truncated to whole pixels before the bitmap is created.
				width = (int) (fl);
			}
			bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);

		}
		AppLog2.info(StringLookup.decode(""),
				new StringBuffer(StringLookup.decode("") + System.currentTimeMillis()).toString());
	}

	private void updateLayout() {
		layout: {
			try {
				ArrayList<String> tmp = new ArrayList<>(4);
				tmp.add(StringLookup.decode(""));
				tmp.add(StringLookup.decode(""));
				tmp.add(StringLookup.decode(""));
				int sss = tmp.size();
				if (sss == 0) {
					break layout;
				}
				for (int ii = 0; ii < sss; ii++) {
					AppLog2.infoDefault(""+tmp.get(ii));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break layout;
			}
			iconSizePx = iconSize * scale;
			textSizePx = textSize * scale;
			symbolTextSizePx = symbolSize * scale;
			strokeWidthPx = strokeWidth * scale;
			// Arc bounds are inset by the stroke width on every side, so the centered stroke stays
			// inside the icon square.
			arcBounds.left = strokeWidthPx;
			arcBounds.top = strokeWidthPx;
			arcBounds.right = iconSizePx - strokeWidthPx;
			arcBounds.bottom = iconSizePx - strokeWidthPx;
			center.x = iconSizePx / 2.0f;
			center.y = iconSizePx / 2.0f;
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Percent becomes a whole number, truncated, e.g. 0.427 gives "42".
			percentText = String.valueOf((int) (percent * 100));
			paint.setTextSize(textSizePx);
			float percentWidth = paint.measureText(percentText);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Puts the text's box vertically centered on the icon; top is negative, e.g. icon 100,
			// top -20, bottom 5 gives baseline 50 - 12.5 + 20 = 57.5.
			percentPosition.y = iconSizePx / 2.0f - (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.top;
			paint.setTextSize(symbolTextSizePx);
			float symbolWidth = paint.measureText(label);
			fontMetrics = paint.getFontMetrics();
			labelPosition.y = iconSizePx / 2.0f - (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.top;
			// Centers number plus label as one run, e.g. icon 100, number 30 wide, label 10 wide
			// gives x = 30, and the label starts at 60.
			percentPosition.x = (iconSizePx - (percentWidth + symbolWidth)) / 2.0f;
			labelPosition.x = percentPosition.x + percentWidth;
			invalidate();
		}
		try {
			ArrayList<String> tmp = new ArrayList<>(5);
			tmp.add(StringLookup.decode(""));
			tmp.add(StringLookup.decode(""));
			tmp.add(StringLookup.decode(""));
			int sss = tmp.size();
			if (sss == 0) {
				return;
			}
			for (int ii = 0; ii < sss; ii++) {
				AppLog2.infoDefault(""+tmp.get(ii));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateLayout();
	}

	@Override
	public void setSmall(boolean small) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		super.setSmall(small);

		drawable = getContext().getResources().getDrawable(R.drawable.booster);
		// Picks the small or normal text size, then scales it the same way loadDimensions did when
		// scaleText was set, before relayout.
		textSize = getContext().getResources().getDimensionPixelSize(small ? R.dimen.boost_small_text_size
				: R.dimen.boost_text_size);
		if (scaleText) {
			textSize = IconSizeHelper.getInstance().scaleValue(textSize);
		}
		updateLayout();
		Context appContext = BaseApplication.getAppContext();
		if (null != appContext) {
			if (null == appContext.getPackageName()) {
				return;
			}
		}
	}

}
