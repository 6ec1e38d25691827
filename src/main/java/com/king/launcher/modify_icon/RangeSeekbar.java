/*
 * Draws a horizontal track with evenly spaced tick marks, a text label under each tick and a
 * draggable thumb whose position is a fractional tick index held in progress. A touch either drags
 * the thumb, moving progress by finger travel divided by stepWidth, or taps a tick. On release the
 * Scroller animates toward a whole tick, and computeScroll turns the scroller's x back into
 * progress. onMeasure must run before drawing or touch handling because it sets trackRect and
 * stepWidth, and the first onDraw fills tickRects, which handleDown and handleUp use as tap areas.
 */
package com.king.launcher.modify_icon;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;


/**
 * 刻度滑动选择器<br>
 *
 */
public class RangeSeekbar extends GLView {
	/**
	 * 标签模式, 仅显示首尾两端
	 */
	private static final String LABEL_MODE_ENDS = StringDecoder.decode("");

	/**
	 * 标签模式, 首尾和中间均显示
	 */
	private static final String LABEL_MODE_ALL = StringDecoder.decode("");

	/**
	 * 标签模式, 全部不显示
	 */
	private static final String LABEL_MODE_NONE = StringDecoder.decode("");

	// /////////////////属性///////////////////
	/**
	 * 标签文字颜色
	 */
	private int textColor;
	/**
	 * 默认图标 用来拖到
	 */
	private Drawable thumbDrawable;
	/**
	 * 移动时图标
	 */
	private Drawable activeThumbDrawable;
	/**
	 * 滑动轨道颜色（默认为白色）
	 */
	private int trackColor;
	/**
	 * 滑动轨道高度（默认10)
	 */
	private int trackHeight;
	/**
	 * 刻度绘制范围（默认3）
	 */
	private int normalTickExtent;
	/**
	 * 高亮刻度绘制范围（默认6)
	 */
	private int activeTickExtent;
	/**
	 * 绘制的刻度线宽度
	 */
	private int markerWidth;
	/**
	 * 文字大小
	 */
	private int textSize;
	/**
	 * 标签文案
	 */
	private CharSequence[] labels;
	/**
	 * 标签文案长度数组
	 */
	private float[] labelWidths;
	/**
	 * 标签文案位置数组
	 */
	private Rect[] tickRects;
	/**
	 * 标签模式
	 */
	private CharSequence labelMode;
	/**
	 * Pixel distance between neighbouring ticks, set in onMeasure as the track width divided by
	 * the number of gaps and truncated to an int; for example a 380 px track with 5 labels gives
	 * 95.
	 */
	private int stepWidth;
	/**
	 * 内边距
	 */
	private Rect padding;

	// /////////////////操作///////////////////
	private Paint paint;
	/**
	 * Thumb bounds, recomputed on every onDraw; handleDown tests this rectangle to decide whether
	 * a press starts a drag.
	 */
	private Rect thumbRect;
	/**
	 * Track band set in onMeasure; its left and right edges are the centres of the first and last
	 * ticks, and every tick and label position is measured from them.
	 */
	private RectF trackRect;
	/**
	 * 滚动器
	 */
	private Scroller scroller;
	/**
	 * 当前进度 { @code [0-(len-1)]}
	 */
	private float progress = 0;
	/**
	 * 要高亮的刻度
	 */
	private float highlightedTick =-1;
	/**
	 * 拖动之后的目标刻度
	 */
	private int targetTick = 0;
	/**
	 * Id of the finger dragging the thumb, or -1 when none is; handleUp compares the lifted
	 * pointer against it to tell the end of a drag from a tap.
	 */
	private int activePointerId = -1;
	/**
	 * Last x of the dragging finger, the base for the delta that handleMove turns into a progress
	 * change.
	 */
	private int lastTouchX;
	/**
	 * 被点击的刻度
	 */
	private int pressedTick = -1;
	/**
	 * 滑动到指定位置所需时间（毫秒）
	 */
	private int scrollDuration = 100;
	/**
	 * 是否是拖动
	 */
	private boolean isDragging;
	/**
	 * 事件监听
	 */
	private OnRangeChangeListener listener;

	/**
	 * Delegates with a default style attribute of 0.
	 */
	public RangeSeekbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Attributes are read first so labels and textSize exist before the width and rect arrays are
	 * sized and the paint measures the labels; when no labels were read, both arrays stay null.
	 */
	public RangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		if (padding == null) {
			padding = new Rect();
		}
		// Copies the view's current padding into the cached rect that onMeasure and onDraw use.
		padding.left = getPaddingLeft();
		padding.top = getPaddingTop();
		padding.right = getPaddingRight();
		padding.bottom = getPaddingBottom();
		thumbRect = new Rect();
		trackRect = new RectF();
		// Only the x axis of the scroller is used, in step pixels (tick index times stepWidth); y
		// always stays 0.
		scroller = new Scroller(context, new DecelerateInterpolator()); // 减速插值器
		if (labels != null) {
			labelWidths = new float[labels.length];
			tickRects = new Rect[labels.length];
		}
		initPaint();
		measureLabels();
		setWillNotDraw(false);
		setFocusable(true);
		setClickable(true);
	}

	/**
	 * Reads the styleable only when the application context exists and attrs is non-null;
	 * otherwise every field keeps its Java default and labelMode stays null.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		//(For check out whether init of BaseApplication has done.)
		Context context2 = BaseApplication.getAppContext();
		if (context2 != null) {
			if (attrs != null) {
				TypedArray typedArray = context.obtainStyledAttributes(attrs,
						R.styleable.RangeSeekbar);
				this.thumbDrawable = typedArray.getDrawable(0);
				this.activeThumbDrawable = typedArray.getDrawable(1);
				// Fallbacks are black text, a white track, track height 10, tick extents 3 and 6,
				// marker width 3 and text size 15, all used as pixels.
				this.textColor = typedArray.getColor(8, Color.BLACK);
				this.trackColor = typedArray.getColor(5, Color.WHITE);
				this.trackHeight = (int) typedArray.getDimension(6, 10);
				this.normalTickExtent = (int) typedArray.getDimension(3, 3);
				this.activeTickExtent = (int) typedArray.getDimension(2, 6);
				this.markerWidth = (int) typedArray.getDimension(4, 3);
				this.textSize = (int) typedArray.getDimension(10, 15);
				this.labels = typedArray.getTextArray(7);
				// The initial progress comes from an integer attribute, so the thumb starts on a
				// whole tick.
				this.progress = typedArray.getInteger(11, 0);
				this.labelMode = typedArray.getText(9);
				// A missing or empty label mode falls back to showing every label.
				if (TextUtils.isEmpty(labelMode)) {
					labelMode = LABEL_MODE_ALL;
				}
				// The TypedArray must be recycled once all values have been read.
				typedArray.recycle();
			}
		} else {
			AppLog2.warnDefault(StringDecoder.decode(""));

		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Must run before measureLabels, because the measured widths depend on this paint's text size.
	 */
	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
	}

	/**
	 * 测量标签文案
	 */
	private void measureLabels() {
		Context context = BaseApplication.getAppContext();
		if(context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		if (labels != null && labels.length > 0) {
			for (int i = 0, len = labels.length; i < len; i++) {
				labelWidths[i] = paint.measureText(labels[i].toString());
			}
		}
		BaseApplication.getAppContext();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The cached padding is updated only when the application context exists; otherwise
		// neither the view nor the cache changes.
		if (BaseApplication.getAppContext() != null) {
			super.setPadding(left, top, right, bottom);
			if (padding == null) {
				padding = new Rect();
			}
			padding.left = left;
			padding.top = top;
			padding.right = right;
			padding.bottom = bottom;
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			// Needs thumbDrawable and at least two labels, since the step is the track width
			// divided by labels.length - 1.
			int mHeightSize = GLView.MeasureSpec.getSize(heightMeasureSpec);
			int widthSize = GLView.MeasureSpec.getSize(widthMeasureSpec);
			int thumbHeight = thumbDrawable.getIntrinsicHeight();
			// 设置轨道和刻度标记的宽度为左边第一个刻度标记到最后一个刻度标记
			trackRect.left = padding.left + labelWidths[0] / 2;
			trackRect.right = widthSize - padding.right - labelWidths[0] / 2;
			// 设置轨道的高度
			trackRect.top = padding.top + thumbHeight / 2;
			trackRect.bottom = trackRect.top + trackHeight;
			// The cast applies to the track width, so this is integer division: (390 - 10) / (5 -
			// 1) = 95.
			stepWidth = (int) (trackRect.right - trackRect.left) / (labels.length - 1);
			Rect bounds = new Rect();
			// Only the first character of the first label is measured, and its height feeds the
			// fixed view height.
			paint.getTextBounds(labels[0].toString(), 0, 1, bounds);
			// The height is forced to thumb height plus text height, vertical padding and
			// textSize, whatever the parent offered; the width passes through unchanged.
			int mHeightMeasure = GLView.MeasureSpec.makeMeasureSpec(thumbHeight + bounds.height() + padding.top +
					padding.bottom + textSize, 1073741824); // EXACTLY
			super.onMeasure(widthMeasureSpec, mHeightMeasure);
		}
		int sdkInt = Build.VERSION.SDK_INT;
	}

	@Override
	public void onDraw(Canvas canvas) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		super.onDraw(canvas);
		// The thumb is centred on tick position progress. Example: track left 10, thumb 40 wide,
		// step 95, progress 1.5 gives left = 10 - 20 + 142.5, truncated to 132.
		int width = thumbDrawable.getIntrinsicWidth();
		int height = thumbDrawable.getIntrinsicHeight();
		// 设置thumb resource的位置
		int left = (int) (trackRect.left - width / 2.0f + stepWidth * progress);

		// trackHeight / 2 is integer division, so an odd track height puts the centre half a pixel
		// high.
		float centerY = trackRect.top + trackHeight / 2;
		float dh = height / 2;
		thumbRect.left = left;
		thumbRect.top = (int) (centerY - dh);
		thumbRect.right = (int) (thumbRect.left + width);
		thumbRect.bottom = (int) (thumbRect.top + height);
		// The right edge is clamped first and the left edge second, so if the thumb is wider than
		// the space, it stays aligned to the left padding.
		if (thumbRect.right >= getWidth() - padding.right) {
			thumbRect.right = getWidth() - padding.right;
			thumbRect.left = thumbRect.right - width;
		}
		if (thumbRect.left < padding.left) {
			thumbRect.left = padding.left;
			thumbRect.right = thumbRect.left + width;
		}
		// 测量刻度标记位置和尺寸
		float labelWidth;
		int labelsLength = labels.length;
		float centerX;
		String label;

		paint.setTextSize(textSize);
		for (int i = 0; i < labelsLength; i++) {
			label = labels[i].toString();
			labelWidth = labelWidths[i];
			// The end labels sit exactly on the track ends; the middle ones use the truncated
			// stepWidth, so they can drift a few pixels left of proportional.
			if (i == 0) {
				centerX = trackRect.left;
			} else if (i == labelsLength - 1) {
				centerX = trackRect.right;
			} else {
				centerX = trackRect.left + stepWidth * i;
			}

			// x is the label's left edge, which centres the text on its tick.
			float x = centerX - labelWidth / 2;
			// NONE draws no labels, ENDS draws only the first and last, and any other mode draws
			// all of them; the baseline sits half a thumb height plus textSize below the track.
			if (!LABEL_MODE_NONE.equals(labelMode)) { // 文案显示
				if (LABEL_MODE_ENDS.equals(labelMode)) { // 首尾两端
					if (i == 0 || i == labelsLength - 1) {
						paint.setColor(textColor);
						canvas.drawText(label, x, trackRect.bottom + dh + textSize, paint);

					}
				} else { // 跟随模式
					paint.setColor(textColor);
					canvas.drawText(label, x, trackRect.bottom + dh + textSize, paint);
				}
			}

			// Each tap rect is built only while its slot is null, so it keeps the thumb's vertical
			// extent from the first draw. It spans the label's width and reaches two text sizes
			// further down when that label's text is shown.
			if (tickRects[i] == null) {
				Rect tickRect = new Rect();
				tickRect.left = (int) x;
				tickRect.right = (int) (tickRect.left + labelWidth);

				if (LABEL_MODE_ENDS.equals(labelMode)) {
					if (i == 0 || i == labelsLength - 1) { // 文字显示模式
						tickRect.top = thumbRect.top;
						tickRect.bottom = thumbRect.bottom + textSize * 2;
					} else {
						tickRect.top = thumbRect.top;
						tickRect.bottom = thumbRect.bottom;
					}
				} else {
					if (LABEL_MODE_NONE.equals(labelMode)) { // 无文字显示模式
						tickRect.top = thumbRect.top;
						tickRect.bottom = thumbRect.bottom;
					} else { // 默认显示模式
						tickRect.top = thumbRect.top;
						tickRect.bottom = thumbRect.bottom + textSize * 2;
					}
				}
				tickRects[i] = tickRect;
			}
		}
		// 绘制轨道
		paint.setColor(trackColor);
		RectF rectF = new RectF();
		rectF.left = trackRect.left;
		rectF.top = trackRect.top;
		rectF.right = trackRect.right;
		rectF.bottom = trackRect.bottom;
		canvas.drawRect(rectF, paint);
		// 绘制刻度线
		for (int i = 0; i < labelsLength; i++) {
			Rect tickRect = new Rect();
			if (i == 0) {
				tickRect.left = (int) trackRect.left;
				tickRect.right = tickRect.left + markerWidth;
			} else if (i == labelsLength - 1) {
				tickRect.left = (int) (trackRect.right - markerWidth);
				tickRect.right = tickRect.left + markerWidth;
			} else {
				tickRect.left = (int) (trackRect.left + stepWidth * i - markerWidth / 2);
				tickRect.right = tickRect.left + markerWidth;
			}


			// highlightedTick is a float compared with the int index, so only a whole value
			// matches; the default -1 highlights nothing. The highlighted tick rises
			// activeTickExtent above the track, the others normalTickExtent.
			if (i == highlightedTick) {
				tickRect.top = (int) (trackRect.top - activeTickExtent);
				tickRect.bottom = (int) (trackRect.bottom);
			} else {
				tickRect.top = (int) (trackRect.top - normalTickExtent);
				tickRect.bottom = (int) (trackRect.bottom);
			}
			paint.setColor(trackColor);
			canvas.drawRect(tickRect, paint);
		}

		// 绘制拖动的图标
		if (isDragging) {
			activeThumbDrawable.setBounds(this.thumbRect);
			activeThumbDrawable.draw(canvas);
		} else {
			thumbDrawable.setBounds(this.thumbRect);
			thumbDrawable.draw(canvas);
		}

		ArrayList<Object> arraylist2 = new ArrayList<>(6);
		for (int idx = 0; idx < 6; idx++) {
			if (idx % 2 == 0) {
				arraylist2.add(StringDecoder.decode("") + idx); }
		}
		boolean isEmpty = arraylist2.isEmpty();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean is = true;
		try{
		ArrayList<String> dataList = new ArrayList<>(10);
		dataList.add(StringDecoder.decode(""));
		dataList.add(StringDecoder.decode(""));
		dataList.add(StringDecoder.decode(""));
			int size = dataList.size();
			if (size == 0) {
				is = false;
			} else {

				for (int idx = 0; idx < size; idx++) {
					AppLog2.infoDefault(""+dataList.get(idx));

				}
			}
		} catch(Exception e){
			e.printStackTrace();
			is = false;
		}

		if(is) {
			// Stops the parent from intercepting, so a scrolling parent does not take over
			// horizontal drags.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					handleDown(ev);
					break;
				case MotionEvent.ACTION_MOVE:
					handleMove(ev);
					break;
				// UP and CANCEL clear the pressed tick after handleUp has used it; POINTER_UP
				// keeps it, so the remaining fingers can still complete a tap.
				case MotionEvent.ACTION_UP:
					handleUp(ev);
					pressedTick = -1;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					handleUp(ev);
					break;
				case MotionEvent.ACTION_CANCEL:
					handleUp(ev);
					pressedTick = -1;
					break;
			}
			// Below API 16 the event is reported as not consumed; otherwise the result comes from
			// the superclass.
			boolean ret = super.onTouchEvent(ev);
			if (Build.VERSION.SDK_INT < 16) {
				return false;
			} else {
				return ret;
			}
		} else {
			return false;
		}
	}

	/**
	 * The index comes from the action's pointer-index bits, so for POINTER_DOWN it is the finger
	 * that just went down.
	 */
	private void handleDown(MotionEvent event) {
		Context context = BaseApplication.getAppContext();
		if(context != null) {
			final int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int xx = (int) event.getX(index);
			final int yy = (int) event.getY(index);
			// 拖动
			if (thumbRect.contains(xx, yy)) {
				// A finger that lands on the thumb while another is already dragging does not take
				// over the drag.
				if (!isDragging) {
					this.lastTouchX = xx;
					this.activePointerId = event.getPointerId(index);
					isDragging = true;
					invalidate();
				}
			} else {
				// Tap detection uses the vertical band of the first tick rect, so it requires an
				// onDraw to have filled tickRects.
				int y0 = tickRects[0].top;
				int y1 = tickRects[0].bottom;
				if (yy >= y0 && yy <= y1) {
					// 测试是否点击刻度范围内
					int position = (int) ((xx - trackRect.left) / stepWidth);
					int w = (int) ((xx - trackRect.left) % stepWidth);
					if (w < stepWidth / 2) {
						pressedTick = position;
					} else if (w > stepWidth / 2) {
						pressedTick = position + 1;
					}

					if (pressedTick != -1) {
						if (pressedTick < tickRects.length) {
							// The guess is kept only if the press also lies inside that tick's
							// rect.
							if (!tickRects[pressedTick].contains(xx, yy)) {
								pressedTick = -1;
							}
						}
					}
				} else {
					pressedTick = -1;
				}
			}
		}

		if(TextUtils.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			return;
		}
	}

	private void handleUp(MotionEvent ev) {
		Context context = BaseApplication.getAppContext();
		if(context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The lifted finger is the one named in the action, not necessarily the dragging one.
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == this.activePointerId) {
			if (isDragging) {
				// Snaps to the nearer tick: 2.3 gives tick 2 and 2.7 gives tick 3. A fraction of
				// exactly 0.5 reuses the previous targetTick, and a whole progress skips both the
				// animation and the notification.
				int lower = (int) Math.floor(progress);
				int higher = (int) Math.ceil(progress);
				float w = progress - lower;
				if (w != 0) {
					if (w < 0.5f) {
						this.targetTick = lower;
					} else if (w > 0.5f) {
						this.targetTick = higher;
					}
					// A new animation starts only when the scroller has finished;
					// computeScrollOffset returns false once it is done.
					if (!scroller.computeScrollOffset()) {
						// Example: progress 2.3 and step 95 give startX 218 and a dx of 190 - 218
						// = -28.
						int startX = (int) (progress * stepWidth);
						scroller.startScroll(startX,
								0,
								targetTick * stepWidth - startX, 0,
								scrollDuration);
						notifyListener(targetTick);
					}
				}
				// The drag state is cleared even when no snap was started.
				lastTouchX = 0;
				this.activePointerId = -1;
				isDragging = false;
				invalidate();
			}
		} else {
			// 点击跳转
			int pointIndex = ev.findPointerIndex(pointerId);
			final int x = (int) ev.getX(pointIndex);
			final int y = (int) ev.getY(pointIndex);
			// A tap jumps only if the finger lifts inside the same tick rect it pressed.
			if (pressedTick != -1 && tickRects[pressedTick].contains(x, y)) { // 刻度范围内点击
				if (!scroller.computeScrollOffset()) {
					this.targetTick = pressedTick;
					int startX = (int) (progress * stepWidth);
					scroller.startScroll(startX,
							0,
							targetTick * stepWidth - startX, 0,
							scrollDuration);
					notifyListener(targetTick);
					invalidate();
				}
			}
		}
		BaseApplication.getAppContext();
	}

	private void handleMove(MotionEvent event) {
		HashSet<String> hashSet = new HashSet<>();
		hashSet.add(StringDecoder.decode(""));
		hashSet.add(StringDecoder.decode(""));
		hashSet.add(StringDecoder.decode(""));
		if (!hashSet.isEmpty()) {
			hashSet.add(StringDecoder.decode(""));
		} else {
			return;
		}

		// For ACTION_MOVE the action index is 0, so this checks the first pointer and cancels the
		// pending tap once it leaves the tick's rect.
		if (pressedTick != -1) {
			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;// 获取第几个手指
			final int x = (int) event.getX(pointerIndex);
			final int y = (int) event.getY(pointerIndex);
			if (!tickRects[pressedTick].contains(x, y)) { // 移出刻度范围
				pressedTick = -1;
			}
		}

		// The drag follows its own pointer by id, so the index is looked up again on each move.
		if (isDragging && activePointerId != -1) {
			final int activePointerIndex = event.findPointerIndex(this.activePointerId);
			final float x = event.getX(activePointerIndex);
			final float deltaX = x - lastTouchX;
			lastTouchX = (int) x;
			if (deltaX != 0) {
				// 算进度占比
				float moveProgress = deltaX / stepWidth;
				// 总进度拿来算动画
				progress += moveProgress;
				invalidate();
			}
		}
		int counter = 0;
		for (int idx = 0; idx <= 5; idx++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}

	}

	@Override
	public void computeScroll() {
		if (BaseApplication.getAppContext() != null) {
			// While the scroller runs, progress follows its x in tick units and each frame
			// requests another draw; the final x is targetTick * stepWidth, so 190 / 95 ends
			// exactly on tick 2.
			if (scroller.computeScrollOffset()) {
				progress = (float) scroller.getCurrX() / stepWidth;
				invalidate();
			}
		}
		try {
			ArrayList<String> dataList = new ArrayList<>(4);
			dataList.add(StringDecoder.decode(""));
			dataList.add(StringDecoder.decode(""));
			dataList.add(StringDecoder.decode(""));
			int size1 = dataList.size();
			if (size1 == 0) {
				return;
			}
			for (int idx = 0; idx < size1; idx++) {
				AppLog2.infoDefault(""+dataList.get(idx));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行监听器中的方法<br>
	 * 通知监听器
	 */
	private void notifyListener(int value) {
		if (listener == null)
			return;
		listener.onRangeChanged(value);
	}

	/**
	 * Truncates toward zero, so during a drag 2.7 reports 2 even though the thumb would snap to 3.
	 */
	public int getProgress() {
		return (int) progress;
	}

	/**
	 * Only sets the value, with no redraw and no effect on a running scroll; it shows on the next
	 * draw.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 设置高亮刻度
	 *
	 * @param position
	 */
	public void setHighlightedTick(int position) {
		// Takes effect on the next draw; only a value equal to a tick index highlights anything.
		this.highlightedTick = position;
	}

	/**
	 * 设置事件监听
	 *
	 * @param listener
	 */
	public void setOnRangeChangeListener(OnRangeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置标签字体
	 *
	 * @param typeface
	 */
	public void setLabelTypeface(Typeface typeface) {
		// Changes the shared paint, so labels use the typeface from the next draw.
		if (paint != null) {
			paint.setTypeface(typeface);
		}
	}

	/**
	 * Receives the tick index chosen by a snap after dragging or by a tap.
	 */
	public static interface OnRangeChangeListener {
		public void onRangeChanged(int position);
	}

}
