package com.sys.gl.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;

/**
 * A view of the GL view tree: laid out and measured like an android view, drawn by the tree's own
 * renderer onto the canvas its host hands down (see {@link GLRootView}).
 */
public class GLView implements Drawable.Callback {

    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;

    public static final int NO_ID = -1;

    public static final int LAYER_TYPE_NONE = 0;
    public static final int LAYER_TYPE_SOFTWARE = 1;
    public static final int LAYER_TYPE_HARDWARE = 2;

    public static final int FOCUS_LEFT = 17;
    public static final int FOCUS_UP = 33;
    public static final int FOCUS_RIGHT = 66;
    public static final int FOCUS_DOWN = 130;

    public static final int LAYOUT_DIRECTION_LTR = 0;
    public static final int LAYOUT_DIRECTION_RTL = 1;

    public static class MeasureSpec {
        public static final int UNSPECIFIED = android.view.View.MeasureSpec.UNSPECIFIED;
        public static final int EXACTLY = android.view.View.MeasureSpec.EXACTLY;
        public static final int AT_MOST = android.view.View.MeasureSpec.AT_MOST;

        public static int makeMeasureSpec(int size, int mode) {
            return android.view.View.MeasureSpec.makeMeasureSpec(size, mode);
        }

        public static int getMode(int measureSpec) {
            return android.view.View.MeasureSpec.getMode(measureSpec);
        }

        public static int getSize(int measureSpec) {
            return android.view.View.MeasureSpec.getSize(measureSpec);
        }
    }

    public interface OnClickListener {
        void onClick(GLView v);
    }

    public interface OnLongClickListener {
        boolean onLongClick(GLView v);
    }

    public interface OnTouchListener {
        boolean onTouch(GLView v, MotionEvent event);
    }

    public interface OnKeyListener {
        boolean onKey(GLView v, int keyCode, KeyEvent event);
    }

    public interface OnFocusChangeListener {
        void onFocusChange(GLView v, boolean hasFocus);
    }

    public interface OnLayoutChangeListener {
        void onLayoutChange(GLView v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom);
    }

    /** Told when {@link #buildDrawingTexture()} has drawn the view into a bitmap. */
    public interface OnBuildBitmapCacheListener {
        void onBitmap(Bitmap bitmap);
    }

    /** Told when a view that loads its content has it ready, or failed. */
    public interface LoadListener {
        void onLoadSuccess(GLView view);

        void onLoadFailed(GLView view);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected GLViewParent mParent;
    protected GLViewGroup.LayoutParams mLayoutParams;

    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;
    protected int mScrollX;
    protected int mScrollY;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    private int measuredWidth;
    private int measuredHeight;
    private int minWidth;
    private int minHeight;
    private boolean layoutRequested = true;

    private int id = NO_ID;
    private Object tag;
    private SparseArray<Object> keyedTags;
    private int visibility = VISIBLE;
    private boolean enabled = true;
    private boolean clickable;
    private boolean longClickable;
    private boolean focusable;
    private boolean focusableInTouchMode;
    private boolean focused;
    private boolean pressed;
    private boolean selected;
    private boolean soundEffectsEnabled = true;
    private boolean willNotDraw;
    private boolean attached;
    private int layerType = LAYER_TYPE_NONE;
    private int layoutDirection = LAYOUT_DIRECTION_LTR;
    private int textAlignment;
    private int overScrollMode;
    private boolean freeLayout;

    private float alpha = 1f;
    private float translationX;
    private float translationY;
    private float translationZ;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float scaleZ = 1f;
    private float rotation;
    private float rotationX;
    private float rotationY;
    private float pivotX;
    private float pivotY;
    private boolean pivotSet;
    private final Matrix matrix = new Matrix();
    private final android.graphics.Camera camera = new android.graphics.Camera();

    private Drawable background;
    private Animation animation;
    private final Transformation animTransformation = new Transformation();
    private GLViewPropertyAnimator animator;
    private GLViewTreeObserver treeObserver;
    private Bitmap drawingCache;

    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    private OnTouchListener onTouchListener;
    private OnKeyListener onKeyListener;
    private OnFocusChangeListener onFocusChangeListener;
    private ArrayList<OnLayoutChangeListener> layoutChangeListeners;
    private Runnable pendingLongPress;
    private boolean hasPerformedLongPress;

    public GLView(Context context) {
        mContext = context;
    }

    public GLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context);
        if (attrs != null) {
            id = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, "id", NO_ID);
            String v = attrs.getAttributeValue(LayoutInflater.ANDROID_NS, "visibility");
            if ("invisible".equals(v) || "1".equals(v)) {
                visibility = INVISIBLE;
            } else if ("gone".equals(v) || "2".equals(v)) {
                visibility = GONE;
            }
            int bg = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, "background", 0);
            if (bg != 0) {
                setBackgroundResource(bg);
            }
            int p = LayoutInflater.dimension(context, attrs, "padding", -1);
            if (p >= 0) {
                mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = p;
            }
            mPaddingLeft = LayoutInflater.dimension(context, attrs, "paddingLeft", mPaddingLeft);
            mPaddingTop = LayoutInflater.dimension(context, attrs, "paddingTop", mPaddingTop);
            mPaddingRight = LayoutInflater.dimension(context, attrs, "paddingRight", mPaddingRight);
            mPaddingBottom = LayoutInflater.dimension(context, attrs, "paddingBottom", mPaddingBottom);
            clickable = attrs.getAttributeBooleanValue(LayoutInflater.ANDROID_NS, "clickable", false);
            alpha = attrs.getAttributeFloatValue(LayoutInflater.ANDROID_NS, "alpha", 1f);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    // ---- identity

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag(int key) {
        return keyedTags == null ? null : keyedTags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (keyedTags == null) {
            keyedTags = new SparseArray<Object>();
        }
        keyedTags.put(key, tag);
    }

    @SuppressWarnings("unchecked")
    public <T extends GLView> T findViewById(int id) {
        if (id == NO_ID) {
            return null;
        }
        return (T) findViewTraversal(id);
    }

    protected GLView findViewTraversal(int id) {
        return id == this.id ? this : null;
    }

    public GLView findViewWithTag(Object tag) {
        return findViewWithTagTraversal(tag);
    }

    protected GLView findViewWithTagTraversal(Object tag) {
        return tag != null && tag.equals(this.tag) ? this : null;
    }

    // ---- tree

    public GLViewParent getParent() {
        return mParent;
    }

    void assignParent(GLViewParent parent) {
        mParent = parent;
    }

    /** Moves this view to the top of its parent's children (drawn last, touched first). */
    public void bringToFront() {
        if (mParent instanceof GLViewGroup) {
            ((GLViewGroup) mParent).bringChildToFront(this);
        }
    }

    public GLView getRootView() {
        GLView v = this;
        while (v.mParent instanceof GLView) {
            v = (GLView) v.mParent;
        }
        return v;
    }

    /** The android view that shows this tree, when the tree is attached to one. */
    public GLRootView getHostView() {
        GLViewParent p = getRootView().mParent;
        return p instanceof GLRootView.RootParent ? ((GLRootView.RootParent) p).getHost() : null;
    }

    public GLViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setLayoutParams(GLViewGroup.LayoutParams params) {
        mLayoutParams = params;
        requestLayout();
    }

    public boolean isAttachedToWindow() {
        return attached;
    }

    void dispatchAttachedToWindow() {
        attached = true;
        onAttachedToWindow();
    }

    void dispatchDetachedFromWindow() {
        attached = false;
        removeCallbacks(pendingLongPress);
        onDetachedFromWindow();
    }

    protected void onAttachedToWindow() {
    }

    protected void onDetachedFromWindow() {
    }

    protected void onFinishInflate() {
    }

    public IBinder getWindowToken() {
        GLRootView host = getHostView();
        return host == null ? null : host.getWindowToken();
    }

    public GLViewTreeObserver getViewTreeObserver() {
        GLView root = getRootView();
        if (root.treeObserver == null) {
            root.treeObserver = new GLViewTreeObserver();
        }
        return root.treeObserver;
    }

    // ---- visibility and state

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        if (this.visibility == visibility) {
            return;
        }
        boolean layoutChange = this.visibility == GONE || visibility == GONE;
        this.visibility = visibility;
        onVisibilityChanged(this, visibility);
        if (layoutChange) {
            requestLayout();
        }
        invalidate();
    }

    protected void onVisibilityChanged(GLView changedView, int visibility) {
    }

    protected void onWindowVisibilityChanged(int visibility) {
    }

    /** The screen turned on or off (View.SCREEN_STATE_ON / SCREEN_STATE_OFF). */
    public void onScreenStateChanged(int screenState) {
    }

    public boolean isShown() {
        GLView v = this;
        while (v.visibility == VISIBLE) {
            if (!(v.mParent instanceof GLView)) {
                return v.mParent != null;
            }
            v = (GLView) v.mParent;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshDrawableState();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isLongClickable() {
        return longClickable;
    }

    public void setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        this.focusableInTouchMode = focusableInTouchMode;
        if (focusableInTouchMode) {
            focusable = true;
        }
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean hasFocus() {
        return focused;
    }

    public boolean requestFocus() {
        if (!focusable || visibility != VISIBLE) {
            return false;
        }
        setFocused(true);
        return true;
    }

    public void clearFocus() {
        setFocused(false);
    }

    private void setFocused(boolean focused) {
        if (this.focused != focused) {
            this.focused = focused;
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(this, focused);
            }
            refreshDrawableState();
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            refreshDrawableState();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            refreshDrawableState();
        }
    }

    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        this.soundEffectsEnabled = soundEffectsEnabled;
    }

    public boolean isSoundEffectsEnabled() {
        return soundEffectsEnabled;
    }

    public void setWillNotDraw(boolean willNotDraw) {
        this.willNotDraw = willNotDraw;
    }

    public boolean performHapticFeedback(int feedbackConstant) {
        GLRootView host = getHostView();
        return host != null && host.performHapticFeedback(feedbackConstant);
    }

    public void setOverScrollMode(int overScrollMode) {
        this.overScrollMode = overScrollMode;
    }

    public int getOverScrollMode() {
        return overScrollMode;
    }

    /** A free-layout view is drawn whole, not clipped to its bounds by its parent. */
    public void setFreeLayoutEnabled(boolean enabled) {
        freeLayout = enabled;
    }

    public boolean isFreeLayoutEnabled() {
        return freeLayout;
    }

    public boolean isInEditMode() {
        return false;
    }

    public void setDrawingCacheEnabled(boolean enabled) {
        if (!enabled) {
            destroyDrawingCache();
        }
    }

    public void setLayerType(int layerType, android.graphics.Paint paint) {
        this.layerType = layerType;
    }

    public int getLayerType() {
        return layerType;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getLayoutDirection() {
        return layoutDirection;
    }

    public void setLayoutDirection(int layoutDirection) {
        this.layoutDirection = layoutDirection;
    }

    public int[] getDrawableState() {
        ArrayList<Integer> states = new ArrayList<Integer>();
        if (enabled) states.add(android.R.attr.state_enabled);
        if (pressed) states.add(android.R.attr.state_pressed);
        if (focused) states.add(android.R.attr.state_focused);
        if (selected) states.add(android.R.attr.state_selected);
        int[] result = new int[states.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = states.get(i);
        }
        return result;
    }

    public void refreshDrawableState() {
        drawableStateChanged();
        invalidate();
    }

    protected void drawableStateChanged() {
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
    }

    protected boolean verifyDrawable(Drawable who) {
        return who == background;
    }

    // ---- listeners and events

    public void setOnClickListener(OnClickListener l) {
        if (l != null) {
            clickable = true;
        }
        onClickListener = l;
    }

    public boolean hasOnClickListeners() {
        return onClickListener != null;
    }

    public void setOnLongClickListener(OnLongClickListener l) {
        if (l != null) {
            longClickable = true;
        }
        onLongClickListener = l;
    }

    public void setOnTouchListener(OnTouchListener l) {
        onTouchListener = l;
    }

    public void setOnKeyListener(OnKeyListener l) {
        onKeyListener = l;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        onFocusChangeListener = l;
    }

    public void addOnLayoutChangeListener(OnLayoutChangeListener l) {
        if (layoutChangeListeners == null) {
            layoutChangeListeners = new ArrayList<OnLayoutChangeListener>();
        }
        if (!layoutChangeListeners.contains(l)) {
            layoutChangeListeners.add(l);
        }
    }

    public void removeOnLayoutChangeListener(OnLayoutChangeListener l) {
        if (layoutChangeListeners != null) {
            layoutChangeListeners.remove(l);
        }
    }

    public boolean performClick() {
        if (onClickListener != null) {
            onClickListener.onClick(this);
            return true;
        }
        return false;
    }

    public boolean performLongClick() {
        if (onLongClickListener != null) {
            return onLongClickListener.onLongClick(this);
        }
        return false;
    }

    protected void removeLongPressCallback() {
        cancelLongPress();
    }

    public void cancelLongPress() {
        removeCallbacks(pendingLongPress);
        pendingLongPress = null;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onTouchListener != null && enabled && onTouchListener.onTouch(this, event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return clickable || longClickable;
        }
        if (!clickable && !longClickable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                hasPerformedLongPress = false;
                if (longClickable) {
                    pendingLongPress = new Runnable() {
                        @Override
                        public void run() {
                            if (pressed && performLongClick()) {
                                hasPerformedLongPress = true;
                            }
                        }
                    };
                    postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pointInView(event.getX(), event.getY())) {
                    cancelLongPress();
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPress();
                if (pressed && !hasPerformedLongPress) {
                    performClick();
                }
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }

    boolean pointInView(float x, float y) {
        return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onKeyListener != null && onKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return event.getAction() == KeyEvent.ACTION_DOWN ? onKeyDown(event.getKeyCode(), event)
                : onKeyUp(event.getKeyCode(), event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean dispatchUnhandledMove(GLView focused, int direction) {
        return false;
    }

    // ---- threading

    public boolean post(Runnable action) {
        return MAIN.post(action);
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return MAIN.postDelayed(action, delayMillis);
    }

    public boolean removeCallbacks(Runnable action) {
        if (action != null) {
            MAIN.removeCallbacks(action);
        }
        return true;
    }

    public Handler getHandler() {
        return MAIN;
    }

    // ---- geometry

    public final int getLeft() {
        return mLeft;
    }

    public final int getTop() {
        return mTop;
    }

    public final int getRight() {
        return mRight;
    }

    public final int getBottom() {
        return mBottom;
    }

    public final void setLeft(int left) {
        mLeft = left;
        invalidate();
    }

    public final void setTop(int top) {
        mTop = top;
        invalidate();
    }

    public final void setRight(int right) {
        mRight = right;
        invalidate();
    }

    public final void setBottom(int bottom) {
        mBottom = bottom;
        invalidate();
    }

    public final int getWidth() {
        return mRight - mLeft;
    }

    public final int getHeight() {
        return mBottom - mTop;
    }

    public float getX() {
        return mLeft + translationX;
    }

    public float getY() {
        return mTop + translationY;
    }

    public void setX(float x) {
        setTranslationX(x - mLeft);
    }

    public void setY(float y) {
        setTranslationY(y - mTop);
    }

    public final int getScrollX() {
        return mScrollX;
    }

    public final int getScrollY() {
        return mScrollY;
    }

    public void scrollTo(int x, int y) {
        if (mScrollX != x || mScrollY != y) {
            int oldX = mScrollX;
            int oldY = mScrollY;
            mScrollX = x;
            mScrollY = y;
            onScrollChanged(x, y, oldX, oldY);
            invalidate();
        }
    }

    public void scrollBy(int x, int y) {
        scrollTo(mScrollX + x, mScrollY + y);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void computeScroll() {
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        requestLayout();
    }

    public void getHitRect(Rect outRect) {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        getMatrix().mapRect(r);
        r.offset(mLeft, mTop);
        outRect.set((int) Math.floor(r.left), (int) Math.floor(r.top), (int) Math.ceil(r.right),
                (int) Math.ceil(r.bottom));
    }

    public void getDrawingRect(Rect outRect) {
        outRect.set(mScrollX, mScrollY, mScrollX + getWidth(), mScrollY + getHeight());
    }

    /** Position of this view's top left corner in its host view. */
    public void getLocationInWindow(int[] location) {
        float x = 0;
        float y = 0;
        GLView v = this;
        while (v != null) {
            x += v.mLeft + v.translationX;
            y += v.mTop + v.translationY;
            GLView parent = v.mParent instanceof GLView ? (GLView) v.mParent : null;
            if (parent != null) {
                x -= parent.mScrollX;
                y -= parent.mScrollY;
            }
            v = parent;
        }
        location[0] = (int) (x + 0.5f);
        location[1] = (int) (y + 0.5f);
    }

    public void getLocationOnScreen(int[] location) {
        getLocationInWindow(location);
        GLRootView host = getHostView();
        if (host != null) {
            int[] hostLocation = new int[2];
            host.getLocationOnScreen(hostLocation);
            location[0] += hostLocation[0];
            location[1] += hostLocation[1];
        }
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    public void getBoundsOnScreen(Rect outRect) {
        int[] location = getLocationOnScreen();
        outRect.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    public boolean getGlobalVisibleRect(Rect r) {
        if (!isShown()) {
            return false;
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        r.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return r.width() > 0 && r.height() > 0;
    }

    public boolean getLocalVisibleRect(Rect r) {
        r.set(0, 0, getWidth(), getHeight());
        return isShown() && !r.isEmpty();
    }

    // ---- transform properties

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidate();
        }
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            this.translationX = translationX;
            invalidateViewProperty();
        }
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            this.translationY = translationY;
            invalidateViewProperty();
        }
    }

    public float getTranslationZ() {
        return translationZ;
    }

    public void setTranslationZ(float translationZ) {
        this.translationZ = translationZ;
        invalidateViewProperty();
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            this.scaleX = scaleX;
            invalidateViewProperty();
        }
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
        invalidateViewProperty();
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            this.scaleY = scaleY;
            invalidateViewProperty();
        }
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateViewProperty();
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
        invalidateViewProperty();
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
        invalidateViewProperty();
    }

    public float getPivotX() {
        return pivotSet ? pivotX : getWidth() / 2f;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
        if (!pivotSet) {
            pivotY = getHeight() / 2f;
        }
        pivotSet = true;
        invalidateViewProperty();
    }

    public float getPivotY() {
        return pivotSet ? pivotY : getHeight() / 2f;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
        if (!pivotSet) {
            pivotX = getWidth() / 2f;
        }
        pivotSet = true;
        invalidateViewProperty();
    }

    /** The transform of this view's properties (scale, rotation, 3d rotation) about its pivot. */
    public Matrix getMatrix() {
        matrix.reset();
        float px = getPivotX();
        float py = getPivotY();
        if (rotationX != 0 || rotationY != 0) {
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(-rotationY);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }
        matrix.postScale(scaleX, scaleY, px, py);
        matrix.postRotate(rotation, px, py);
        matrix.postTranslate(translationX, translationY);
        return matrix;
    }

    public GLViewPropertyAnimator animate() {
        if (animator == null) {
            animator = new GLViewPropertyAnimator(this);
        }
        return animator;
    }

    public GLViewPropertyAnimator getAnimator() {
        return animate();
    }

    public void startAnimation(Animation animation) {
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        setAnimation(animation);
        invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        if (animation != null) {
            animation.initialize(getWidth(), getHeight(),
                    mParent instanceof GLView ? ((GLView) mParent).getWidth() : getWidth(),
                    mParent instanceof GLView ? ((GLView) mParent).getHeight() : getHeight());
        }
    }

    public Animation getAnimation() {
        return animation;
    }

    public void clearAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
            invalidate();
        }
    }

    // ---- background

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        if (this.background != null) {
            this.background.setCallback(null);
        }
        this.background = background;
        if (background != null) {
            background.setCallback(this);
            if (background.isStateful()) {
                background.setState(getDrawableState());
            }
        }
        invalidate();
    }

    public void setBackgroundDrawable(Drawable background) {
        setBackground(background);
    }

    public void setBackgroundColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    public void setBackgroundResource(int resid) {
        setBackground(resid == 0 ? null : mContext.getResources().getDrawable(resid, mContext.getTheme()));
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        MAIN.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        MAIN.removeCallbacks(what, who);
    }

    // ---- measure and layout

    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    protected final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    public static int getDefaultSize(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        return mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(measureSpec) : size;
    }

    public static int resolveSize(int size, int measureSpec) {
        return android.view.View.resolveSize(size, measureSpec);
    }

    protected int getSuggestedMinimumWidth() {
        return Math.max(minWidth, background == null ? 0 : background.getMinimumWidth());
    }

    protected int getSuggestedMinimumHeight() {
        return Math.max(minHeight, background == null ? 0 : background.getMinimumHeight());
    }

    public void setMinimumWidth(int minWidth) {
        this.minWidth = minWidth;
        requestLayout();
    }

    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
    }

    public void layout(int l, int t, int r, int b) {
        int oldL = mLeft;
        int oldT = mTop;
        int oldR = mRight;
        int oldB = mBottom;
        boolean changed = setFrame(l, t, r, b);
        onLayout(changed, l, t, r, b);
        layoutRequested = false;
        if (layoutChangeListeners != null) {
            for (OnLayoutChangeListener listener : new ArrayList<OnLayoutChangeListener>(layoutChangeListeners)) {
                listener.onLayoutChange(this, l, t, r, b, oldL, oldT, oldR, oldB);
            }
        }
    }

    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (mLeft == left && mTop == top && mRight == right && mBottom == bottom) {
            return false;
        }
        int oldW = getWidth();
        int oldH = getHeight();
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        if (background != null) {
            background.setBounds(0, 0, right - left, bottom - top);
        }
        if (oldW != right - left || oldH != bottom - top) {
            onSizeChanged(right - left, bottom - top, oldW, oldH);
        }
        invalidate();
        return true;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void requestLayout() {
        layoutRequested = true;
        if (mParent != null && !mParent.isLayoutRequested()) {
            mParent.requestLayout();
        }
    }

    public boolean isLayoutRequested() {
        return layoutRequested;
    }

    public void forceLayout() {
        layoutRequested = true;
    }

    // ---- drawing

    public void invalidate() {
        if (mParent != null) {
            mParent.invalidateChild(this);
        }
    }

    public void invalidate(Rect dirty) {
        invalidate();
    }

    public void invalidate(int l, int t, int r, int b) {
        invalidate();
    }

    public void postInvalidate() {
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void postInvalidateOnAnimation() {
        postInvalidate();
    }

    public void postInvalidateDelayed(long delayMilliseconds) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, delayMilliseconds);
    }

    /** A property of the view's transform changed: only the picture changes, not the layout. */
    public void invalidateViewProperty() {
        invalidate();
    }

    /**
     * Draws the view with its transform and alpha, in its parent's coordinates (the parent has
     * already moved the canvas to its own content origin).
     */
    public void draw(Canvas canvas) {
        if (visibility != VISIBLE) {
            return;
        }
        computeScroll();
        float drawAlpha = alpha;
        int save = canvas.save();
        canvas.translate(mLeft, mTop);
        canvas.concat(getMatrix());
        if (animation != null) {
            if (!animation.isInitialized()) {
                setAnimation(animation);
            }
            animTransformation.clear();
            boolean more = animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
                    animTransformation);
            canvas.concat(animTransformation.getMatrix());
            drawAlpha *= animTransformation.getAlpha();
            if (more) {
                invalidate();
            } else if (!animation.getFillAfter()) {
                animation = null;
            }
        }
        if (drawAlpha <= 0f) {
            canvas.restoreToCount(save);
            return;
        }
        if (drawAlpha < 1f) {
            canvas.saveLayerAlpha(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()),
                    (int) (drawAlpha * 255));
        }
        if (background != null) {
            background.draw(canvas);
        }
        canvas.translate(-mScrollX, -mScrollY);
        onDraw(canvas);
        dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    protected void onDraw(Canvas canvas) {
    }

    protected void dispatchDraw(Canvas canvas) {
    }

    public void buildDrawingCache() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-mLeft, -mTop);
        draw(canvas);
        drawingCache = bitmap;
    }
    public Bitmap getDrawingCache() {
        if (drawingCache == null) {
            buildDrawingCache();
        }
        return drawingCache;
    }

    public void destroyDrawingCache() {
        drawingCache = null;
    }

    /** Scrolls by the deltas, clamped to the scroll range plus the allowed over-scroll; true when clamped. */
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int newX = Math.max(-maxOverScrollX, Math.min(scrollX + deltaX, scrollRangeX + maxOverScrollX));
        int newY = Math.max(-maxOverScrollY, Math.min(scrollY + deltaY, scrollRangeY + maxOverScrollY));
        boolean clampedX = newX != scrollX + deltaX;
        boolean clampedY = newY != scrollY + deltaY;
        onOverScrolled(newX, newY, clampedX, clampedY);
        return clampedX || clampedY;
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        scrollTo(scrollX, scrollY);
    }

    /** Accessibility events of GL views go out through the host view that draws them. */
    public void sendAccessibilityEvent(int eventType) {
        GLRootView host = getHostView();
        if (host != null) {
            host.sendAccessibilityEvent(eventType);
        }
    }

    private CharSequence contentDescription;

    /** What the view shows, for accessibility services (read through the host view). */
    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
    }

    public CharSequence getContentDescription() {
        return contentDescription;
    }

    /** A GL view keeps no state of its own across a re-creation; subclasses add theirs. */
    public android.os.Parcelable onSaveInstanceState() {
        return null;
    }

    // the view's display-list node: its render properties and its layer
    private app.util.GLRenderNode renderNode;

    public app.util.GLRenderNode getRenderNode() {
        if (renderNode == null) {
            renderNode = new app.util.GLRenderNode();
        }
        return renderNode;
    }
    private com.sys.gl.view.callbacks.HardwareDrawCallback hardwareDrawCallback;

    /** The callback told of this view's drawing while it has a hardware layer. */
    public void setHardwareDrawCallback(com.sys.gl.view.callbacks.HardwareDrawCallback callback) {
        this.hardwareDrawCallback = callback;
    }

    public void cleanHardwareDrawCallback() {
        this.hardwareDrawCallback = null;
    }
}
