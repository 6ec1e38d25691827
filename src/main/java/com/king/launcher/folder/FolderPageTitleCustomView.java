/*
 * Draws a horizontal strip of folder page titles: the current title centred in a large, opaque
 * paint, and neighbouring titles smaller and dimmed, with the title being scrolled toward drawn
 * between them. A pager feeds scroll progress into onPageScrolled, which eases the offset along a
 * curve and derives the alpha, the scales and the shared pageOffset/absOffset that onDraw reads.
 * Each frame draws the current title first, which sets the leftX/rightX cursors and slideDistance,
 * then the transition title, then titles outward on each side, and every draw records a hit box in
 * pageBounds. Taps and long presses pass through a GestureDetector to handleTapEvent, which
 * hit-tests those boxes and reports to the OnPageListener. Nothing is drawn until setTitles
 * supplies titles and a layout pass records a nonzero height.
 */
package com.king.launcher.folder;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.BezierCurve;
import app.util.FontManager;
import app.util.MainExecutor;
import app.util.PerfTracer;
import app.util.AppStatsReporter;
import app.util.Throttle;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FolderPageTitleCustomView extends GLView {

	/**
	 * Callbacks from handleTapEvent: onPageSelected when a side title is hit, and onPageAction
	 * with the title text and gesture kind when the current title is hit.
	 */
	public interface OnPageListener {
		void onPageSelected(int currentPos);
		void onPageAction(int currentPos, String pageName, int action);
	}
	
	/**
	 * Paint for the current title at maxTextSize; onPageScrolled resets its alpha and
	 * drawCurrentTitle raises it mid-transition.
	 */
	private Paint titlePaint;
	private Paint transitionPaint;
	private Paint sidePaint;
	private String[] titles;
	
	/**
	 * Created lazily by setupInterpolator on the first onPageScrolled.
	 */
	private BezierCurve interpolator;
	
	private GestureDetector gestureDetector;
	
	/**
	 * Captured once by the global layout listener; they stay zero until then, and onDraw draws
	 * nothing while the height is zero.
	 */
	private float viewHeight = 0.0f;
	private float viewWidth = 0.0f;
	
	private float pageSpacing = 0.0f;
	private float normalTextSize = 10.0f;
	private float maxTextSize = 10.0f;
	/**
	 * Alpha range used by onPageScrolled; 76 equals the 0x4C alpha that the transition and side
	 * paints start with.
	 */
	private int maxAlpha = 255;
	private int minAlpha = 76;
	/**
	 * Drawing cursors: drawCurrentTitle places them around the current title, then each later draw
	 * moves leftX further left and rightX further right.
	 */
	private float leftX = 0.0f;
	private float rightX = 0.0f;
	/**
	 * Next page to draw on each side; onDraw resets them next to currentIndex and the transition
	 * draw skips one of them.
	 */
	private int leftIndex = 0;
	private int rightIndex = 0;
	private OnPageListener listener;

	/**
	 * Hit boxes keyed by page index, padded by half the spacing on each side; entries persist
	 * across frames and are overwritten in place.
	 */
	private HashMap<Integer, PageBounds> pageBounds = new HashMap<Integer, PageBounds>();
	
	/**
	 * Redraws the view while a scroll is in progress; onPageScrolled marks it idle once the offset
	 * reaches zero.
	 */
	private Throttle animator;
	
	/**
	 * At full progress the current title shrinks and the target grows by the same amount: with
	 * scaleRatio 1.5, currentScale goes to 0.5 and sideScale to 1.5.
	 */
	private float currentScale = 1.0f;
	private float sideScale = 1.0f;
	private float scaleRatio = 0.0f;
	/**
	 * Set every frame by drawCurrentTitle as pageOffset times (half spacing + current title
	 * width).
	 */
	private float slideDistance = 0.0f;
	private float transitionThreshold = 0.2f; // share of the scroll offset used for the snap of the titles
	private int currentIndex = 0;
	/**
	 * Signed progress: 0 at rest, positive when moving to the previous page and negative when
	 * moving to the next; absOffset is 1 - |pageOffset|, so it is 1 at rest.
	 */
	private float pageOffset = 0.0f;
	private float absOffset = 0.0f;
	/**
	 * Shown at the last page and pushed 55dp to the side otherwise.
	 */
	private GLView arrowView;

	public FolderPageTitleCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Creates the offset interpolator on first use; safe to call repeatedly.
	 */
	private void setupInterpolator() {
		HashSet<String> reusableSet = new HashSet<String>(4);
		
		reusableSet.add(StringDecoder.decode(""));
		reusableSet.add(StringDecoder.decode(""));
		
		// After the adds the set holds at least one entry, so this branch runs on every call.
		if (!reusableSet.isEmpty()) {
			reusableSet.add(StringDecoder.decode(""));
			
			if (null == interpolator) {
				// curve points as x, y pairs
				float[] controlPoints = new float[] {
						0.000f, 0.000f,
						0.170f, 0.000f,
						0.241f, 0.176f,
						0.338f, 0.347f,
						0.437f, 0.518f,
						0.571f, 0.659f,
						0.650f, 0.712f,
						0.729f, 0.765f,
						0.893f, 1.000f,
						1.000f, 1.000f,
				};
				
				PerfTracer.begin(FolderPageTitleCustomView.this, StringDecoder.decode(""));
				interpolator = new BezierCurve(controlPoints, 300);
				PerfTracer.end();
			}
		}
		
		Context appContext = BaseApplication.getAppContext();
		
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}
	}
	
	private void initViews() {
		AppLog2.error(
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
		
		PerfTracer.begin(this, StringDecoder.decode(""));
		
		PerfTracer.begin(this, StringDecoder.decode(""));

		// Text sizes are converted from sp to px, so scaleRatio compares like units.
		pageSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.folder_title_between_distance);
		normalTextSize = DensityUtils.spToPx(getContext(), getContext().getResources().getInteger(R.integer.folder_title_normal_size_sp));
		maxTextSize = DensityUtils.spToPx(getContext(), getContext().getResources().getInteger(R.integer.folder_title_max_size_sp));
		
		PerfTracer.end();
		
		PerfTracer.begin(this, StringDecoder.decode(""));
		titlePaint = new Paint();
		titlePaint.setColor(0xFFFFFFFF);
		titlePaint.setTextSize(maxTextSize);
		titlePaint.setAntiAlias(true);
		titlePaint.setDither(true);
		titlePaint.setSubpixelText(true);
		titlePaint.setTypeface(FontManager.getInstance().getDefaultTypeface());

		transitionPaint = new Paint();
		transitionPaint.setColor(0x4CFFFFFF);
		transitionPaint.setTextSize(normalTextSize);
		transitionPaint.setAntiAlias(true);
		transitionPaint.setDither(true);
		transitionPaint.setSubpixelText(true);
		transitionPaint.setTypeface(FontManager.getInstance().getDefaultTypeface());
		
		sidePaint = new Paint();
		sidePaint.setColor(0x4CFFFFFF);
		sidePaint.setTextSize(normalTextSize);
		sidePaint.setAntiAlias(true);
		sidePaint.setTypeface(FontManager.getInstance().getDefaultTypeface());
		
		transitionPaint.setDither(true);
		transitionPaint.setSubpixelText(true);
		
		PerfTracer.end();
		
		// For example, a normal size of 12sp and a maximum of 18sp give 1.5, whatever the density.
		scaleRatio = maxTextSize / normalTextSize;
		
		PerfTracer.end();
		
		PerfTracer.begin(this, StringDecoder.decode(""));
		// The handler runs gesture callbacks, including long-press timing, on the main looper.
		gestureDetector = new GestureDetector(getContext(), new PageGestureListener(), new Handler(MainExecutor.getMainLooper()));
		PerfTracer.end();
		
		PerfTracer.begin(this, StringDecoder.decode(""));
		// Layout passes with zero height are skipped; the listener removes itself after the first
		// pass with a positive height, so later size changes are not picked up.
		getViewTreeObserver().addOnGlobalLayoutListener(new GLViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				if (getHeight() <= 0) {
					return;
				}
				
				viewWidth = getWidth();
				viewHeight = getHeight();
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		PerfTracer.end();
		
		PerfTracer.begin(this, StringDecoder.decode(""));
		animator = new Throttle(12) {
			
			@Override
			public void doRun() {
				invalidate();
			}
		};
		PerfTracer.end();
		
		AppLog2.debug(
			StringDecoder.decode(""),
			StringDecoder.decode("")
		);
	}

	private void handleTapEvent(MotionEvent e, int action) {
		AppLog2.debug(
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
		
		// Hits are tested only at or near rest (|pageOffset| under 0.1, or exactly 1); taps in
		// between fall through to the log.
		if (Math.abs(pageOffset) < 0.1 || Math.abs(pageOffset) == 1.0f) {
			for (Map.Entry<Integer, PageBounds> boundsEntry : pageBounds.entrySet()) {
				int index = boundsEntry.getKey();
				PageBounds pageBound = boundsEntry.getValue();
				// The hit box spans the full height; only its horizontal edges come from the
				// stored bounds.
				Rect hitTestRect = new Rect((int)pageBound.left, 0, (int)pageBound.right, (int)viewHeight);
				
				if (hitTestRect.contains((int)e.getX(), (int)e.getY())) {
					if (index != currentIndex) {
						if (listener != null) {
							listener.onPageSelected(index);
						}
					} else {
						if (listener != null) {
							listener.onPageAction(index, titles[index], action);
						}
					}
					// only the first page hit is handled
					break;
				}
			}
		}
		
		AppLog2.info(
			StringDecoder.decode(""), 
			new StringBuffer()
				.append(StringDecoder.decode(""))
				.append(System.currentTimeMillis())
				.toString()
		);
	}
	
	public void setPageTitle(int index, String title) {
		if (titles != null && index < titles.length) {
			titles[index] = title;
			invalidate();
		}
	}
	
	public void setListener(final OnPageListener listener) {
		this.listener = listener;
	}

	public OnPageListener getListener() {
	    return this.listener;
	}

	@Override
	public void onDraw(Canvas canvas) {
		AppLog2.debug( // debug-trace
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
		
		super.onDraw(canvas);
		
		if (!(viewHeight <= 0) && titles != null) {
			// The neighbour indices restart next to currentIndex each frame before the draws below
			// advance them.
			if (currentIndex > 0) {
				leftIndex = currentIndex - 1;
			}
			
			if (currentIndex + 1 < titles.length) {
				rightIndex = currentIndex + 1;
			}
			
			clearPageBounds();
			
			try {
				// The current title must be drawn first: it sets leftX, rightX and slideDistance,
				// which the transition and side draws continue from.
				drawCurrentTitle(canvas);
			} catch (Throwable e) {
				// a failure while drawing the current title does not stop the rest of the frame
			}
			
			drawTransitionTitle(canvas);
			drawSidePages(canvas);
			
			// At rest the arrow is placed without the interpolation used during scrolls.
			if (pageOffset == 0.0f && arrowView != null) {
				// 55dp in pixels; at density 2 this is 110px.
				float arrowHideTranslateX = 55.0f * getContext().getResources().getDisplayMetrics().density;
				float arrowShowTranslateX = 0.0f;
				
				float arrowTranslateX = (currentIndex == titles.length - 1) ? arrowShowTranslateX : arrowHideTranslateX;
				arrowView.setTranslationX(arrowTranslateX);
			}
		}
		
		AppLog2.info( // debug-trace
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
	}

	private void clearPageBounds() {
		resetBounds: {
			try {
				final ArrayList<String> names = new ArrayList<String>(3);
				
				names.add(StringDecoder.decode(""));
				names.add(StringDecoder.decode(""));
				names.add(StringDecoder.decode(""));
				
				int nameCount = names.size();
				if (nameCount == 0) {
					break resetBounds;
				}
				
				for (int i = 0; i < nameCount; i++) {
					AppLog2.infoDefault(new StringBuffer().append("").append(names.get(i)).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				break resetBounds;
			}
			
			// Boxes are zeroed only at rest; during a scroll the old entries stay and this frame's
			// draws overwrite them.
			if (pageOffset == 0.0f) {
				for (Map.Entry<Integer, PageBounds> boundsEntry : pageBounds.entrySet()) {
					PageBounds pageBound = boundsEntry.getValue();
					pageBound.reset();
				}
			}
		}
		
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	private void drawSidePages(Canvas canvas) {
		AppLog2.error(
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);

		// Each side is drawn only while its index still lies on that side of currentIndex.
		if (currentIndex > leftIndex) {
			drawLeftTitles(canvas);
		}
		
		if (currentIndex < rightIndex) {
			drawRightTitles(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		
		// Always consuming the event keeps the whole gesture, including the up event, flowing to
		// the detector.
		return true;
	}

	class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			handleTapEvent(e, AppStatsReporter.ReportMode.SINGLE_TAP);
			
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			handleTapEvent(e, AppStatsReporter.ReportMode.LONG_PRESS);
			
			super.onLongPress(e);
		}
	}

	private void drawRightTitles(Canvas canvas) {
		Context appContext = BaseApplication.getAppContext();
		
		if (appContext != null) {
			float Y = 4.5f;
			
			// Titles are laid out until the cursor passes 200px beyond the right edge or the
			// titles run out.
			while (viewWidth > 0 && rightX < viewWidth + 200 && rightIndex < titles.length) {
				String currentTitle = titles[rightIndex];
				String title = truncateTitle(currentTitle);
				// Baseline offset that centres the text vertically: with ascent -30 and descent 8
				// it is 38/2 - 8 = 11.
				float y = (sidePaint.descent() - sidePaint.ascent()) / 2 - sidePaint.descent();
				float titleWidth = sidePaint.measureText(title);

				float proceededX = rightX;

				// shift by the part of the slide distance that applies at this offset
				if (absOffset > (transitionThreshold * Y) && absOffset < 1.0f) {
					proceededX -= slideDistance;
				} else if (absOffset != 1.0f && absOffset != 0.0f) {
					// Y starts at 4.5 and drops by 1 per title, so the cutoff is 0.9, then 0.7,
					// then 0.5; at cutoff 0.9 and absOffset 0.5, residuePercent is 0.6 and the
					// title moves by 0.6 * slideDistance.
					float residuePercent = 1.0f - (transitionThreshold * Y - absOffset);
					float consumedX = slideDistance * residuePercent;
					proceededX = rightX - consumedX;
				}
				
				canvas.drawText(title, proceededX, viewHeight / 2 + y, sidePaint);
				// The hit box uses the unshifted cursor, not the drawn position.
				updatePageBounds(rightIndex, rightX, rightX + titleWidth);

				rightX += pageSpacing + titleWidth;
				incrementRightIndex();

				Y -= 1.0f;
			}
		} else {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
		
		AppLog2.info(
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
	}

	private void drawLeftTitles(Canvas canvas) {
		drawTitles: {
			try {
				final ArrayList<String> names = new ArrayList<String>(8);
				
				names.add(StringDecoder.decode(""));
				names.add(StringDecoder.decode(""));
				names.add(StringDecoder.decode(""));
				
				int nameCount = names.size();
				if (nameCount == 0) {
					break drawTitles;
				}
				
				for (int i = 0; i < nameCount; i++) {
					AppLog2.infoDefault(new StringBuffer().append("").append(names.get(i)).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				break drawTitles;
			}
			
	        // Same stepping factor as on the right: the cutoff falls by 0.2 for each title further
	        // out.
	        float Y = 4.5F;
	        // Titles are laid out until the cursor passes 200px beyond the left edge or the first
	        // page is drawn.
	        while (leftX > -200 && leftIndex >= 0) {
	            String currentTitle = titles[leftIndex];
	            String title = truncateTitle(currentTitle);
	            float y = ((sidePaint.descent() - sidePaint.ascent()) / 2 - sidePaint.descent());
	            float titleWidth = sidePaint.measureText(title);

	            // The cursor moves left by the width first, so it marks the left edge where the
	            // text starts.
	            leftX -= titleWidth;

	            float proceededX = leftX;

	            // shift by the part of the slide distance that applies at this offset
	            if (absOffset > (transitionThreshold * Y) && absOffset < 1.0f) {
	                proceededX -= slideDistance;
	            } else if (absOffset != 1.0f && absOffset != 0.0f) {
	                float residuePercent = 1.0f - (transitionThreshold * Y - absOffset);
	                float consumedX = slideDistance * residuePercent;
	                proceededX = leftX - consumedX;
	            }

	            canvas.drawText(title, proceededX, viewHeight / 2 + y, sidePaint);
	            updatePageBounds(leftIndex, leftX, leftX + titleWidth);

	            leftX -= pageSpacing;

	            decrementLeftIndex();

	            Y -= 1.0f;
	        }
		}
        
        AppLog2.verbose(
			StringDecoder.decode(""),
        	StringDecoder.decode("")
		);
    }

    private int getTargetIndex() {
        AppLog2.info(
            StringDecoder.decode(""),
            new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(System.currentTimeMillis())
                .toString()
        );

		int targetIndex = 0;
		// Positive offset targets the previous page and anything else the next; at either end no
		// neighbour exists and 0 is returned.
		if (pageOffset > 0.0f) {
			if (currentIndex != 0) {
				targetIndex = currentIndex - 1;
			}
		} else {
			if (currentIndex + 1 < titles.length) {
				targetIndex = currentIndex + 1;
			}
		}
		
		AppLog2.info(
			StringDecoder.decode(""),
			StringDecoder.decode("")
		);
		
		return targetIndex;
	}

	private void drawTransitionTitle(Canvas canvas) {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder mirrored = new StringBuilder(
                new StringBuffer()
                        .append(seed)
                        .append(StringDecoder.decode(""))
				.toString()
		);
		
		for (int i = seedLength - 1 ; i >= 0 ; i--) {
			mirrored.append(seed.charAt(i));
		}
		
		// Runs only during a scroll; at rest the current and side titles cover every page.
		if (0.0f != this.pageOffset) {
			int targetIndex = getTargetIndex();

			String targetTitle = titles[targetIndex];

			// the target page is drawn here, so the side titles start one page further out
			if (this.pageOffset > 0.0f) {
				decrementLeftIndex();
			} else {
				incrementRightIndex();
			}

			if (!TextUtils.isEmpty(targetTitle)) {
				String title = truncateTitle(targetTitle);

				float y = (transitionPaint.descent() - transitionPaint.ascent()) / 2 - transitionPaint.descent();
				float titleWidth = transitionPaint.measureText(title);
				float xScrollFromLeftEdge = 0.0f;

				// A previous-page target sits left of the current title, a next-page target at
				// rightX.
				if (this.pageOffset > 0.0f) {
					leftX -= titleWidth;
					xScrollFromLeftEdge = leftX;
				} else {
					xScrollFromLeftEdge = rightX;
				}

				canvas.save();
				if (0.0f != this.pageOffset && 1.0f != this.pageOffset) {
					// Scaled about the title's centre, so it grows in place rather than drifting.
					canvas.scale(sideScale, sideScale, xScrollFromLeftEdge + titleWidth / 2, viewHeight / 2);
				}

				canvas.drawText(title, xScrollFromLeftEdge, viewHeight / 2 + y, transitionPaint);
				canvas.restore();

				updatePageBounds(targetIndex, xScrollFromLeftEdge, xScrollFromLeftEdge + titleWidth);
				// Cursors move past the target and its gap so the side titles start beyond it.
				if (this.pageOffset > 0.0f) {
					leftX -= pageSpacing;
				} else {
					rightX += pageSpacing + titleWidth;
				}
			}
		}
		
		AppLog2.error(
			StringDecoder.decode(""),
			StringDecoder.decode("")
		);
	}

	private void drawCurrentTitle(Canvas canvas) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			String title = truncateTitle(titles[currentIndex]);

			float y = (titlePaint.descent() - titlePaint.ascent()) / 2 - titlePaint.descent();
			float titleWidth = titlePaint.measureText(title);
			float xScrollFromLeftEdge = 0.0f;
			float translateX = 0.0f;

			// With width 100 and spacing 40, threshT is 120; pageOffset -0.5 gives slideDistance
			// -60.
			float threshT = pageSpacing / 2 + titleWidth;
			slideDistance = threshT * pageOffset;
			translateX = pageOffset * threshT;
			float scaleX = currentScale;
			// alpha of the current title, raised towards opaque during the transition
			int alpha = titlePaint.getAlpha();

			// near the end of the scroll the title snaps back unscaled and opaque
			if (absOffset > (1.0f - transitionThreshold) && absOffset < 1.0f) {
				translateX = 0.0f;
				scaleX = 1.0f;
				alpha = 255;
			} else if (absOffset != 1.0f && absOffset != 0.0f) {
				// Mid-scroll scale and alpha move toward 1 and 255: with currentScale 0.7 and
				// absOffset 0.3, scaleX is 0.7 + 0.3 * 0.5 = 0.85.
				scaleX = currentScale + (1.0f - currentScale) * (absOffset + transitionThreshold);
				alpha = (int) (titlePaint.getAlpha() + (255 - titlePaint.getAlpha()) * (absOffset + transitionThreshold));
				// The shift is pulled toward the centre by the threshold: pageOffset -0.5 with
				// threshold 0.2 uses -0.3 of threshT.
				float counsumedX = (pageSpacing / 2 + titleWidth) * (this.pageOffset < 0.0f ? (pageOffset + transitionThreshold) : (pageOffset - transitionThreshold));
				translateX = counsumedX;
			}

			titlePaint.setAlpha(alpha);

			// The drawn position uses translateX, but the cursors use slideDistance, so neighbours
			// follow the raw offset even while the current title snaps.
			xScrollFromLeftEdge = viewWidth / 2 - titleWidth / 2 + translateX;
			leftX = viewWidth / 2 - titleWidth / 2 + slideDistance;
			rightX = leftX + titleWidth;

			canvas.save();
			if (0.0f != pageOffset && 1.0f != pageOffset) {
	            canvas.scale(scaleX, scaleX, xScrollFromLeftEdge + titleWidth / 2, viewHeight / 2);
	        }

			canvas.drawText(title, xScrollFromLeftEdge, viewHeight / 2 + y, titlePaint);
			canvas.restore();

			// Bounds follow the cursor rather than the drawn, scaled position.
			updatePageBounds(currentIndex, leftX, leftX + titleWidth);

			leftX -= pageSpacing;
			rightX += pageSpacing;
		}
		
		if (TextUtils.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
		}
	}

    private String truncateTitle(String title) {
        String result;
        if (android.os.Build.VERSION.SDK_INT < 16) {
            result = null;
        } else if (TextUtils.isEmpty(title)) {
            result = "";
        } else {
            result = new String(title);

            // Titles longer than 14 characters keep their first 13, followed by a suffix.
            if (result.length() > 14) {
                result = result.substring(0, 13) + StringDecoder.decode("");
            }
        }

        long now = System.currentTimeMillis();

        AppLog2.info(
            StringDecoder.decode(""),
            new StringBuffer().append(StringDecoder.decode("")).append(now).toString()
        );

        return result;
    }

    private void updatePageBounds(int pos, float left, float right) {	
		AppLog2.debug( // debug-trace
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
		
		// An existing box is updated in place; its width keeps the value set at creation.
		if (!pageBounds.containsKey(pos)) {
			// Padding by half the spacing on each side makes adjacent boxes meet in the middle of
			// the gap.
			PageBounds bounds = new PageBounds(left - pageSpacing / 2, right + pageSpacing / 2);
			pageBounds.put(pos, bounds);
		} else {
			PageBounds bounds = pageBounds.get(pos);
			bounds.left = left - pageSpacing / 2;
			bounds.right = right + pageSpacing / 2;
		}
		
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
		if (BaseApplication.getAppContext() != null) {
			setupInterpolator();
			
			float out = positionOffset;
			// The magnitude is eased and the sign is kept.
			if (positionOffset > 0.0f) {
				out = interpolator.sample(positionOffset);
			} else if (positionOffset < 0.0f) {
				out = -interpolator.sample(Math.abs(positionOffset));
			}
			
			// When position equals currentIndex the pager is moving to the next page, so the
			// offset is negative; otherwise position is the previous page and 1 - out counts down
			// to zero as the scroll returns.
			float targetOffset = currentIndex == position ? -out : 1.0f - out;
			// For example, pageOffset -0.25 gives consumedOffset 0.75, and the current title alpha
			// is 76 + 179 * 0.75 = 210.
			float consumedOffset = 1.0f - Math.abs(targetOffset);
			
			titlePaint.setAlpha((int)(minAlpha + (maxAlpha - minAlpha) * consumedOffset));
			transitionPaint.setAlpha((int)(minAlpha + (maxAlpha - minAlpha) * (1 - consumedOffset)));

			currentScale = 1.0f - (scaleRatio - 1.0f) * (1 - consumedOffset);
			sideScale = 1.0f + (scaleRatio - 1.0f) * (1 - consumedOffset);
			
			if (animator != null) {
				// Idle exactly at rest, so redraws stop once the scroll settles.
				animator.setIdle(targetOffset == 0.0f);
			}
			
			absOffset = consumedOffset;
			pageOffset = targetOffset;

			if (arrowView != null) {
				float arrowHideTranslateX = 55.0f * getContext().getResources().getDisplayMetrics().density;
				float arrowShowTranslateX = 0.0f;
				
				float arrowTranslateX = 0.0f;
				// On the second-to-last page the arrow slides in with the drag: with viewWidth
				// 1000 and 400px dragged, it sits at 0.6 of the hidden offset, never below 0.
				if (position == titles.length - 1) {
					arrowTranslateX = arrowShowTranslateX;
				} else if (position == titles.length - 2) {
					float arrowDisplacement = positionOffsetPixels * 1.0f / viewWidth;
					arrowTranslateX = Math.max(0.0f, arrowHideTranslateX * (1.0f - arrowDisplacement));
				} else {
					arrowTranslateX = arrowHideTranslateX;
				}
				
				arrowView.setTranslationX(arrowTranslateX);
			}
		}
		AppLog2.error(
			StringDecoder.decode(""), 
			StringDecoder.decode("")
		);
	}

	/**
	 * Only stores the index and redraws; offsets keep their last values until onPageScrolled or
	 * snapToCurrentPage runs.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
		
		invalidate();
	}
	
	/**
	 * Hit box in view coordinates; reset zeroes the edges but leaves width unchanged.
	 */
	public class PageBounds {
		public PageBounds(float l, float r) {
			left = l;
			right = r;
			width = right - left;
		}
		
		public void reset() {
			left = 0.0f;
			right = 0.0f;
		}
		
		public float left = 0.0f;
		public float right = 0.0f;
		public float width = 0.0f;
	}
	
	private void decrementLeftIndex() {
        leftIndex--;
    }

    private void incrementRightIndex() {
        rightIndex++;
    }

	public String getCurrentTitle() {
		// currentIndex is not checked against the array length.
		return titles == null ? null : titles[currentIndex];
	}

	/**
	 * An empty array is ignored and the previous titles stay; the array is kept by reference, so
	 * setPageTitle writes into the caller's array.
	 */
	public void setTitles(String[] titles) {
		if (titles.length == 0) {
			return;
		}
		
		this.titles = titles;
		invalidate();
	}

	public void snapToCurrentPage() {
		// Passing currentIndex with offset 0 gives pageOffset -0.0, which compares equal to 0:
		// full alpha, scale 1 and an idle animator.
		onPageScrolled(currentIndex, 0, 0);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public void setArrowView(GLView view) {
		arrowView = view;
	}
}
