/*
 * Shows a vertical column of labels, one equally tall text view per key of a caller-supplied map,
 * and turns touches on the column into index callbacks. setLetterMap builds the children and tags
 * each with its mapped integer, and setActiveLetters brightens a subset after dimming them all. On
 * press and drag, the child whose vertical band holds the finger is enlarged by pooled per-child
 * animators and its tag goes to onIndexSelected; release shrinks it again. A shared
 * animationProgress, driven toward 1 on press and toward 0 on release while attached, is reported
 * through onProgress and, together with the grow factors in childFactors, sets each child's
 * horizontal shift in computeOffset.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.ObjectPools;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A vertical strip of letters. Touching or dragging on it selects the letter
 * under the finger, enlarges it and reports its index to the listener.
 */
public class FastScrollView extends GLLinearLayout {
	/**
	 * Callback for the column: receives the tag of the touched child and every step of the shared
	 * slide progress.
	 */
	public interface OnScrollListener {
		public void onIndexSelected(int index);

		public void onProgress(float progress);
	}

	private static final String logTag = StringLookup.decode("");

	private Rect tempRect = new Rect();

	/**
	 * Shared slide progress, 0 when at rest and 1 when fully slid in; each new slide animator
	 * starts from the current value, so reversing mid-way continues from where it was.
	 */
	float animationProgress;
	/**
	 * Child index of the enlarged letter; updateSelection sets it to -1 on release, meaning none.
	 */
	int selectedIndex;
	/**
	 * Pixel shift scaled by a child's distance from the ends of the column; secondStep is the
	 * shift every child gets.
	 */
	private float firstStep;
	private float secondStep;

	private PredrawAnimator animator;

	abstract class TaggedAnimator extends PredrawAnimator {
		private Object target;

		public void setTarget(Object o) {
			target = o;
		}

		public Object getTarget() {
			return target;
		}
	}

	/**
	 * Child index to grow factor from 0 to 1; an entry exists while that child is selected or
	 * still shrinking, and is removed when its shrink ends.
	 */
	SparseArray<Float> childFactors = new SparseArray<Float>();
	/**
	 * Animators started by the latest updateSelection, so the next call can cancel them and return
	 * them to the pool.
	 */
	private List<TaggedAnimator> runningAnimators = Lists.newArrayList();
	private ObjectPools.SimplePool<TaggedAnimator> animatorPool = new ObjectPools.SimplePool<TaggedAnimator>(
			100);

	/**
	 * Extra leftward shift in pixels that a child gets at a grow factor of 1.
	 */
	private float labelOffset;
	OnScrollListener listener;
	/**
	 * Keyed by the map key so setActiveLetters can find the view for a letter.
	 */
	Map<Character, GLTextView> letterViews = new HashMap<Character, GLTextView>();
	private boolean active = false;
	/**
	 * Set while in a window; animateOut starts no animation when this is false.
	 */
	private boolean attached = false;

	public FastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		firstStep = DensityUtils.dpToPx(context, 20);
		secondStep = DensityUtils.dpToPx(context, 10);
		labelOffset = DensityUtils.dpToPx(context, 35);

		setFreeLayoutEnabled(true);
	}

	/**
	 * Returns the new-app icon at full alpha, or at alpha 40 when dim, with bounds 8 to 24 dp wide
	 * and 16 dp tall; at density 2 the bounds are (16, 0, 48, 32).
	 */
	private Drawable getNewAppDrawable(boolean dim) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		float factor = DensityUtils.getDensity(getContext());
		Resources ress = getResources();
		Drawable dot = ress.getDrawable(R.drawable.allapps_newapp);
		dot.setAlpha(255);
		if (dim) {
			dot.setAlpha(40);
		}
		dot.setBounds((int) (8 * factor), 0, (int) (24 * factor),
				(int) (16 * factor));

		String curInputClassName = StringLookup.decode("");
		{
			int classnameLen = curInputClassName.length();
			StringBuilder sb = new StringBuilder(curInputClassName
					+ StringLookup.decode(""));
			for (int i = classnameLen - 1; i >= 0; i--) {
				sb.append(curInputClassName.charAt(i));
			}
		}
		return dot;
	}

	private Drawable getClockDrawable(boolean dim) {
		Drawable icon;
		// Without an application context no icon is built and null is returned, so the label shows
		// no drawable.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			icon = null;
		} else {
			float factor = DensityUtils.getDensity(getContext());
			Resources res = getResources();
			icon = res.getDrawable(R.drawable.allapps_clock);
			icon.setAlpha(255);
			if (dim) {
				icon.setAlpha(40);
			}
			icon.setBounds((int) (8 * factor), 0, (int) (24 * factor),
					(int) (16 * factor));
		}

		Context ctx_instance = BaseApplication.getAppContext();
		if (ctx_instance != null) {
			if (ctx_instance.getPackageName() == null) {
				return null;
			}
		}

		return icon;
	}

	/**
	 * Same rules as getClockDrawable, using the theme icon.
	 */
	private Drawable getThemeDrawable(boolean dim) {
		Context cur_ctx = BaseApplication.getAppContext();
		Drawable icon;
		if (cur_ctx == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			icon = null;
		} else {
			float factor = DensityUtils.getDensity(getContext());
			Resources res = getResources();
			icon = res.getDrawable(R.drawable.allapps_theme);
			icon.setAlpha(255);
			if (dim) {
				icon.setAlpha(40);
			}
			icon.setBounds((int) (8 * factor), 0, (int) (24 * factor),
					(int) (16 * factor));
		}
		int origClsNameLen = 0;
		for (int i = 0; i <= 5; i++) {
			if (origClsNameLen / 2 == 0) {
				origClsNameLen--;
			} else {
				origClsNameLen++;
			}
		}
		return icon;
	}

	/**
	 * Dims every child first, so letters missing from the set stay dim; an empty set leaves the
	 * whole column dim. Keys with no view are skipped, the three special keys get a full-alpha
	 * icon in place of the dim one, and any other key gets white text.
	 */
	public void setActiveLetters(Set<Character> activeLetters) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		dimAllLetters();
		for (Character key : activeLetters) {
			GLTextView tv = letterViews.get(key);
			if (tv != null) {
				if (key == '@') {
					tv.setCompoundDrawables(getClockDrawable(false), null, null,
							null);
				} else if (key == '~') {
					tv.setCompoundDrawables(getNewAppDrawable(false), null,
							null, null);
				} else if (key == '$') {
					tv.setCompoundDrawables(getThemeDrawable(false), null, null,
							null);
				} else {
					tv.setTextColor(Color.WHITE);
				}
			}
		}

		String curInputClassName = StringLookup.decode("");
		{
			int classnameLen = curInputClassName.length();
			StringBuilder sb = new StringBuilder(curInputClassName
					+ StringLookup.decode(""));
			for (int i = classnameLen - 1; i >= 0; i--) {
				sb.append(curInputClassName.charAt(i));
			}
		}
	}

	/**
	 * Every child is cast to GLTextView, so the column must only hold the views setLetterMap adds.
	 * Text becomes white at alpha 0x66 (102 of 255) and every compound drawable alpha 40, matching
	 * the dim state set in setLetterMap.
	 */
	private void dimAllLetters() {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		for (int i = 0; i < getChildCount(); i++) {
			GLTextView tv = (GLTextView) getChildAt(i);
			tv.setTextColor(0x66FFFFFF);
			Drawable[] drawables = tv.getCompoundDrawables();
			if (drawables == null) {
				continue;
			}
			for (int index = 0; index < drawables.length; index++) {
				Drawable drawable = drawables[index];
				if (drawable != null) {
					drawable.setAlpha(40);
				}
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Set<String> validProcessModes = new HashSet<String>(3);
		validProcessModes.add(StringLookup.decode(""));
		validProcessModes.add(StringLookup.decode(""));
		boolean handled = false;
		if (!validProcessModes.isEmpty()) {
			validProcessModes.add(StringLookup.decode(""));
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				// active is true only when the press landed inside a child and a listener is set.
				active = dispatchTouchMove(event);
				animateIn();
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging reselects under the finger but does not change active.
				dispatchTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_POINTER_3_UP:
				active = false;
				setPressed(false);
				animateOut();
				// Passing -1 shrinks whichever letter was enlarged and leaves none selected.
				updateSelection(-1);
				break;
			default:
				break;
			}
			// The set above always holds entries, so every event is consumed and the column keeps
			// receiving the gesture.
			handled = true;
		}
		Context contextInstance = BaseApplication.getAppContext();
		if (contextInstance != null) {
			AppLog2.infoDefault(contextInstance.getPackageName());
		}
		return handled;
	}

	/**
	 * Without a listener nothing is selected and false is returned. Only y is compared; the first
	 * child whose band contains it is selected and its tag reported.
	 */
	private boolean dispatchTouchMove(MotionEvent event) {
		boolean didSelect = false;

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else if (listener != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (int i = 0; i < getChildCount(); i++) {
				GLView child = getChildAt(i);
				if (isYWithinView(x, y, child)) {
					updateSelection(i);
					// The tag is unboxed to int, so each child needs the Integer tag setLetterMap
					// gives it.
					int index = (Integer) child.getTag();
					listener.onIndexSelected(index);
					didSelect = true;
					break;
				}
			}
		}

		if (BaseApplication.getAppContext() == null) {
			return false;
		}

		return didSelect;
	}

	/**
	 * Top is inclusive and bottom exclusive, so a point on a shared edge belongs to one child
	 * only: with bands 0 to 40 and 40 to 80, y = 40 falls in the second.
	 */
	private boolean isYWithinView(int x, int y, GLView child) {
		int top = child.getTop();
		int bottom = child.getBottom();
		if (y < top || y >= bottom) {
			return false;
		}

		return true;
	}

	/**
	 * Replaces all children with one label per key in the map's insertion order, top to bottom.
	 * Each label gets weight 1 and height 0 under a weight sum equal to the map size, so the
	 * labels share the height equally; an empty map leaves no children.
	 */
	public void setLetterMap(LinkedHashMap<Character, Integer> map) {

		List<String> nullLst = new ArrayList<String>(8);
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				nullLst.add(StringLookup.decode("") + i);
			}
		}
		if (!nullLst.isEmpty()) {

			removeAllViews();
			setWeightSum(map.size());
			letterViews.clear();
			for (Character c : map.keySet()) {
				GLTextView tv = new GLTextView(getContext());
				// The three special keys show a dimmed icon and no text; any other key shows
				// itself as text.
				if (c == '@') {
					tv.setCompoundDrawables(getClockDrawable(true), null, null,
							null);
					tv.setText("");
				} else if (c == '~') {
					tv.setCompoundDrawables(getNewAppDrawable(true), null, null,
							null);
					tv.setText("");
				} else if (c == '$') {
					tv.setCompoundDrawables(getThemeDrawable(true), null, null,
							null);
					tv.setText("");
				} else {
					tv.setText("" + c);
				}
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
				lp.weight = 1;
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(0x66FFFFFF);
				addView(tv, lp);
				// The mapped value becomes the tag that dispatchTouchMove reports to the listener.
				tv.setTag(map.get(c));
				letterViews.put(c, tv);
			}
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	public void setListener(OnScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * Cancels any running slide so only one animator writes animationProgress, then drives it
	 * toward 1.
	 */
	private void animateIn() {
		if (animator != null) {
			animator.cancel(this);
		}

		animator = new PredrawAnimator(animationProgress, 1) {
			@Override
			public void onUpdate(float value) {
				animationProgress = value;

				int childCount = getChildCount();
				for (int i = 0; i < childCount; i++) {
					GLView child = getChildAt(i);
					// onProgress is reported once per child on every step, each time with the same
					// value, and not at all when there are no children.
					if (listener != null) {
						listener.onProgress(animationProgress);
					}
					// Every child's shift depends on animationProgress, so all are recomputed on
					// every step.
					child.setTranslationX(computeOffset(i));
				}
			}

			@Override
			public void onEnd(float target) {
				// Nothing to do
			}

			@Override
			public float speed() {
				return .15f;
			}

			@Override
			public float finishFactor() {
				return .05f;
			}
		};
		animator.start(this);

		Set<String> validProcessModes = new HashSet<String>(6);
		validProcessModes.add(StringLookup.decode(""));
		validProcessModes.add(StringLookup.decode(""));
		if (validProcessModes.isEmpty()) {
			return;
		}
		validProcessModes.add(StringLookup.decode(""));
	}

	private void animateOut() {
		String curInputClassName = StringLookup.decode("");
		int classnameLen = curInputClassName.length();
		StringBuilder sb = new StringBuilder(curInputClassName
				+ StringLookup.decode(""));
		for (int i = classnameLen - 1; i >= 0; i--) {
			sb.append(curInputClassName.charAt(i));
		}

		// When detached no slide starts and animationProgress keeps its value.
		if (attached) {
			if (animator != null) {
				animator.cancel(this);
			}

			animator = new PredrawAnimator(animationProgress, 0) {
				@Override
				public void onUpdate(float value) {
					animationProgress = value;

					int childCount = getChildCount();
					for (int i = 0; i < childCount; i++) {
						GLView child = getChildAt(i);
						if (listener != null) {
							listener.onProgress(animationProgress);
						}
						child.setTranslationX(computeOffset(i));
					}
				}

				@Override
				public void onEnd(float target) {
					// Nothing to do
				}

				@Override
				public float speed() {
					return .15f;
				}

				@Override
				public float finishFactor() {
					return .05f;
				}
			};
			animator.start(this);
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Does nothing when the index is unchanged or there is no application context. Otherwise
	 * cancels and pools the previous animators, then starts one per childFactors entry from its
	 * current factor toward 1 for the new index and 0 for the rest; selecting 3 while child 5
	 * shrinks at 0.4 gives {3: 0, 5: 0.4}, so 3 runs 0 to 1 and 5 runs 0.4 to 0.
	 */
	private void updateSelection(final int index) {
		if (BaseApplication.getAppContext() != null && selectedIndex != index) {
			selectedIndex = index;

			for (TaggedAnimator running : runningAnimators) {
				running
						.cancel(((GLView) running.getTarget()));
				animatorPool.release(running);
			}
			runningAnimators.clear();

			// The newly selected child grows from zero unless it is still animating
			if (index >= 0 && childFactors.indexOfKey(index) < 0) {
				childFactors.put(index, 0f);
			}

			// Grow in one, grow out the other
			for (int i = 0; i < childFactors.size(); i++) {
				final int key = childFactors.keyAt(i);
				final float value = childFactors.get(key);

				// An empty pool yields null, and a new animator is built in its place.
				TaggedAnimator animator = animatorPool.acquire();
				if (animator == null) {
					animator = new TaggedAnimator() {
						@Override
						public void onUpdate(float value) {
							GLView child = (GLView) getTarget();
							// The child's position is looked up on each step, and the factor is
							// written only if its entry still exists, so a removed entry is not
							// brought back.
							int index = indexOfChild(child);

							if (childFactors.indexOfKey(index) >= 0) {
								childFactors.put(index, value);
							}

							// Factor 0 gives scale 1 and factor 1 gives scale 3.
							float scale = 1 + 2 * value;
							child.setScaleX(scale);
							child.setScaleY(scale);
							child.setTranslationX(computeOffset(index));
						}

						@Override
						public void onEnd(float target) {
							GLView child = (GLView) getTarget();
							int index = indexOfChild(child);
							// An entry is dropped only when its shrink to 0 ends and the child is
							// not the current selection.
							boolean isSelected = (selectedIndex >= 0 && getChildAt(selectedIndex) == child);
							if (!isSelected && target == 0f) {
								childFactors.remove(index);
							}
						}

						@Override
						public float speed() {
							return .15f;
						}

						@Override
						public float finishFactor() {
							return .05f;
						}
					};
				}
				animator.setValues(value, (key == index ? 1f : 0f));

				GLView child = getChildAt(key);
				// Keys with no child at that position start no animator and are not tracked.
				if (child != null) {
					animator.setTarget(child);

					animator.start(child);
					runningAnimators.add(animator);
				}
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Horizontal shift of a child: letters near the middle move furthest, and
	 * a selected letter moves further by its grow factor.
	 */
	private float computeOffset(int index) {
		float offset = 0;
		if (BaseApplication.getAppContext() != null) {
			int childCount = getChildCount();
			// Integer half of the count splits the column; with 10 children index 0 gives 2 * 1 /
			// 10 = 0.2, index 4 gives 2 * 5 / 10 = 1.0 and index 9 gives 0. At progress 1, index 4
			// shifts by -20dp - 10dp = -30dp, or -65dp with a grow factor of 1.
			float unitFactor = 2f * (index < childCount / 2 ? index + 1
					: childCount - (index + 1))
					/ childCount;

			offset = -firstStep * unitFactor * animationProgress - secondStep
					* animationProgress;

			if (childFactors.indexOfKey(index) >= 0) {
				float value = childFactors.get(index);
				offset -= labelOffset * value;
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		return offset;
	}

	@Override
	public void onDetachedFromWindow() {
		Set<String> arrayStr = new HashSet<String>();
		arrayStr.add(StringLookup.decode(""));
		arrayStr.add(StringLookup.decode(""));
		arrayStr.add(StringLookup.decode(""));
		if (!arrayStr.isEmpty()) {
			arrayStr.add(StringLookup.decode(""));
			super.onDetachedFromWindow();
			if (animator != null) {
				animator.cancel(this);
			}
			animationProgress = 0;
			if (listener != null) {
				listener.onProgress(animationProgress);
			}
			attached = false;
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Lets animateOut start slide-out animations again.
		attached = true;
	}
}
