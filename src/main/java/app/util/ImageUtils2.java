package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * Utilities for building icon bitmaps and drawables and for mapping points between views.
 */
public final class ImageUtils2 {
	/**
	 * Wraps the bitmap in a filtered drawable whose bounds are set to the icon size.
	 */
	public static Drawable createDrawable(Bitmap bitmap) {
		BitmapBackgroundDrawable drawable = new BitmapBackgroundDrawable(bitmap);
		drawable.setFilterBitmap(true);
		applyBounds(drawable);
		return drawable;
	}
	
	public static TintedStateDrawable createWrappedDrawable(Bitmap bitmap) {
        BitmapBackgroundDrawable drawable = new BitmapBackgroundDrawable(bitmap);
        TintedStateDrawable iconDrawableWrapper = new TintedStateDrawable(drawable);
        drawable.setFilterBitmap(true);
        applyBounds(iconDrawableWrapper);
		return iconDrawableWrapper;
	}
	
	private static final String TAG = StringDecoder.decode(""); //$NON-NLS-1$
	
	static void applyBounds(Drawable drawable) {
		drawable.setBounds(0, 0, iconWidth, iconHeight); 
	}

	public static Bitmap fitBitmap(Bitmap bitmap, Context context) {
	    AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	    
	    final int maxWidth =  iconWidth;
	    final int maxHeight =  iconHeight;

	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();

	    if (width > maxWidth && height > maxHeight) {
	
	        // crop the center of the bitmap to the size of an Icon bitmap  
	        int top = (height - maxHeight) / 2;
	        int left = (width - maxWidth) / 2;
	
	        bitmap = Bitmap.createBitmap(bitmap, left, top, maxWidth, maxHeight);
	
	    } else { 
	        // Use the Drawable approach if the bitmap size differs from the icon size
	        if (width != maxWidth || height != maxHeight) {
	
	            Resources r = context.getResources();
	
	            Drawable drawable = new BitmapDrawable(r, bitmap);
	            bitmap = drawToBitmap(drawable, context);
	        }
	    }
	
	    return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? null : bitmap;
	}

	/**
	 * Draws the drawable, kept in proportion and centered, into a new ARGB_8888 bitmap
	 * of the icon size. Returns null if the bitmap cannot be allocated.
	 */
	public static Bitmap drawToBitmap(Drawable icon, Context context) {
		Bitmap bitmap = null;
		synchronized (scratchCanvas) {
			if (drawableWidth == -1) {
				initPaints(context);
			}
			
			int iconWidth = drawableWidth;
			int iconHeight = drawableHeight;
			
			// Handle PaintDrawable icons separately.  This ensures
			// that we apply the right intrinsic size.
			if (icon instanceof PaintDrawable) {
				PaintDrawable painter = (PaintDrawable) icon;
				painter.setIntrinsicWidth(iconWidth);
				painter.setIntrinsicHeight(iconHeight);
			} else if (icon instanceof BitmapDrawable) {
				// Ensure the bitmap has a density.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
				Bitmap sourceBitmap = bitmapDrawable.getBitmap();
				if (sourceBitmap.getDensity() == Bitmap.DENSITY_NONE) {
					bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
				}
			}
			int sourceWidth = icon.getIntrinsicWidth();
			int sourceHeight = icon.getIntrinsicHeight();
			if (sourceWidth > 0 && sourceHeight > 0) {
				// Scale the icon proportionally to the icon dimensions
				final float ratio = (float) sourceWidth / sourceHeight;
				if (sourceWidth > sourceHeight) {
					iconHeight = (int) (iconWidth / ratio);
				} else if (sourceHeight > sourceWidth) {
					iconWidth = (int) (iconHeight * ratio);
				}
			}
			
			final int bitmapWidth = ImageUtils2.iconWidth;
			final int bitmapHeight = ImageUtils2.iconHeight;
			try {
				bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError oome) {
				bitmap = null;
			}
			
			if (bitmap != null) {
				// setup the canvas for that bitmap
				Canvas canvas = scratchCanvas;
				canvas.setBitmap(bitmap);

				final int left = (bitmapWidth - iconWidth) / 2;
				final int top = (bitmapHeight - iconHeight) / 2;
				savedBounds.set(icon.getBounds());
				icon.setBounds(left, top, left + iconWidth, top + iconHeight);
				icon.draw(canvas);
				icon.setBounds(savedBounds);

				canvas.setBitmap(null);
			}
		}
		
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		return bitmap;
	}

	static int defaultSize = 0;
	
	private static int drawableWidth = -1;
	private static int drawableHeight = -1;
	

	public static int iconWidth = -1;
	public static int iconHeight = -1;

	private static final Paint blurPaint = new Paint();
	private static final Paint highlightPaint = new Paint();
	private static final Paint accentPaint = new Paint();
	private static final Paint grayPaint = new Paint();
	private static final Rect savedBounds = new Rect();

	private static final Canvas scratchCanvas = new Canvas();
	
	static {
		scratchCanvas.setDrawFilter(
			new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG
		));
	}


	/**
	 * Map the point from the child view's coordinate system to some parent
	 * 
	 * @return the cumulative scale of the mapping, or 0.0 when it could not be computed
	 */
	public static float mapPointToAncestor(GLView child, GLView ancestor, int[] point, boolean ignorePadding) {
		try {
		    ArrayList<String> stringList = new ArrayList<String>(8);
		    
		    stringList.add(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            stringList.add(StringDecoder.decode(""));
            
	        int size = stringList.size();
	        if (size == 0) {
	            return 0f;
	        }
	        for (int j = 0; j < size; j++) {
                AppLog2.infoDefault("" + stringList.get(j)); //$NON-NLS-1$
            }
	        
	    } catch (Exception e) {
            e.printStackTrace();
           return 0;
        }

		viewChain.clear();
		// copy the point into the float buffer
		pointBuffer[0] = point[0];
		pointBuffer[1] = point[1];

		GLView current = child;
		while (current != ancestor && current != null) {
			viewChain.add(current);
			current = (GLView) current.getParent();
		}
		viewChain.add(ancestor);
		
		// walk up from the child, applying each view's transform and offset
		float scale = 1.0f;
		int length = viewChain.size();
		for (int i = 0; i < length; i++) {
			GLView v = viewChain.get(i);
			
			if (v != child || ignorePadding) {
				pointBuffer[0] -= v.getScrollX();
				pointBuffer[1] -= v.getScrollY();
			}

			v.getMatrix().mapPoints(pointBuffer);
			
			pointBuffer[0] += v.getLeft();
			pointBuffer[1] += v.getTop();

			scale *= v.getScaleX();
		}
		point[0] = Math.round(pointBuffer[0]);
		point[1] = Math.round(pointBuffer[1]);
		viewChain.clear();
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	        return 0f;
	    }
		return scale;
	}

	public static float mapPointFromAncestor(GLView child, GLView ancestor, int[] point) {
	    if (BaseApplication.getAppContext() == null) {
	        return 0.0f;
	    }
		viewChain.clear();
		// copy the point into the float buffer
		pointBuffer[0] = point[0];
		pointBuffer[1] = point[1];
		
		GLView current = child;
		while (current != ancestor && current != null) {
			viewChain.add(current);
			current = (GLView) current.getParent();
		}
		viewChain.add(ancestor);
		
		// mapping downwards, applying the inverse transforms as we go
		float scale = 1.0f;
		Matrix inverse = new Matrix();
		for (int index = viewChain.size() - 1; index >= 0; index--) {
			GLView v = viewChain.get(index);
			GLView parent = (index > 0) ? viewChain.get(index - 1) : null;
			pointBuffer[0] += v.getScrollX();
			pointBuffer[1] += v.getScrollY();
			if (parent != null) {
				pointBuffer[0] -= parent.getLeft();
				pointBuffer[1] -= parent.getTop();
				parent.getMatrix().invert(inverse);
				inverse.mapPoints(pointBuffer);
				scale *= parent.getScaleX();
			}
		}
		point[0] = Math.round(pointBuffer[0]);
		point[1] = Math.round(pointBuffer[1]);
		viewChain.clear();
		return scale;
	}


	
	private static void initPaints(Context context) {
	    if (BaseApplication.getAppContext() != null) {
	        final float density = context.getResources().getDisplayMetrics().density;
	        final int size = IconSizeHelper.getInstance().getIconSize();
	        
	        
	        drawableHeight = drawableWidth = iconHeight = iconWidth = size;
	        
	        // Initialize the blurpaint
	        BlurMaskFilter filter = new BlurMaskFilter(5f * density, BlurMaskFilter.Blur.NORMAL);
	        blurPaint.setMaskFilter(filter);
	        
	        // initialize the highlight and accent paints, opaque amber and orange
	        highlightPaint.setColor(0xFFFFC300);
	        accentPaint.setColor(0xFFFF8E00);
	        
	        ColorMatrix cm = new ColorMatrix();
	        cm.setSaturation(0.2f);
	        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
	        grayPaint.setAlpha(0x88);
	    }
	    AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Set the size of the icon we should create. This also sets the width and height.
	 */
	public static void setSize(int size) {
		drawableHeight = drawableWidth = iconHeight = iconWidth = size;
	}

	/**
	 * We pass the map scale value into this function. If the scale value is anything but 1.0
	 * this function mutates the passed r.
	 */
	public static void scaleRect(Rect r, float scale) {
		if (scale != 1.0f) {
			r.left = (int) (r.left * scale + 0.5f);
			r.top = (int) (r.top * scale + 0.5f);
			r.right = (int) (r.right * scale + 0.5f);
			r.bottom = (int) (r.bottom * scale + 0.5f);
		}
		
	    if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
	        
	    }
	}
	
	/**
	 * This is similar to scaleRect except that instead of scaling r about its 
	 * upper left corner, we scale it about its center.  
	 */
	public static void scaleRectAroundCenter(Rect r, float scale) {
		int cx = r.centerX();
		int cy = r.centerY();
		r.offset(-cx, -cy);
		scaleRect(r, scale);
		r.offset(cx, cy);
	}
	
	public static void startActivitySafely(Activity context, Intent intent, int requestCode) {
	    AppLog2.error(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			context.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(context, R.string.activity_not_found,
					Toast.LENGTH_SHORT).show();
			Log.e(TAG, StringDecoder.decode("") + intent + StringDecoder.decode(""), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	static int[] debugColors = new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
	
	public static ArrayList<GLView> viewChain = new ArrayList<GLView>();
	public static float[] pointBuffer = new float[2];
}
