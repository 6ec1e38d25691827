/*
 * Wraps a platform TextView inside a GLWidget and forwards text, styling, layout, drawable and
 * listener calls to it. Each constructor runs the GLWidget constructor first, then builds the
 * inner view through createText, then hands it to setView. The XML constructor also gives the
 * attributes to the TextView and then re-applies an android:text resource reference. Most setters
 * return silently while mNativeView is still null, but the getters and the hint, IME, listener and
 * compound-drawable methods use it directly. Padding is applied to the wrapper and mirrored to the
 * inner view through a four-field cache.
 */
package com.sys.gl.widget;

import app.util.GLWidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

public class GLWrapperTextView extends GLWidget {

    private ColorStateList textColors;

    /**
     * Last padding forwarded to the inner view. It starts at zero and only setPadding updates it,
     * so repeated calls with the same values can be skipped.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * Inner view that receives every forwarded call. It is null from the GLWidget constructor
     * until createText assigns it, and that window is what the null guards below cover.
     */
    protected TextView mNativeView;

    public GLWrapperTextView(Context context) {
        super(context);

        // The inner view must exist before setView, which receives it.
        createText(context);

        setView(mNativeView);
    }

    public GLWrapperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLWrapperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same attrs and style reach the TextView, so text attributes declared on the wrapper
        // in XML take effect on the inner view.
        createText(context, attrs, defStyleAttr);
        setView(mNativeView);
        if (attrs != null) {
            // getAttributeResourceValue returns the default 0 when android:text is absent or is a
            // literal string rather than a resource reference.
            int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "text", 0);
            // Resource ids are positive, so 0 means no reference was found and nothing is
            // re-applied.
            if (id > 0) {
                setText(id);
            }
        }
    }

    /**
     * Package-private hook used by the one-argument constructor. A subclass in this package may
     * override it, but it must assign mNativeView because setView and every forwarder use it right
     * after.
     */
    void createText(Context context) {
        mNativeView = new TextView(context);
    }

    void createText(Context context, AttributeSet attrs, int defStyleAttr) {
        mNativeView = new TextView(context, attrs, defStyleAttr);
    }

    public CharSequence getText() {
        return mNativeView.getText();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setText(int)
     */
    public void setText(int resid) {
        // Guard for calls that arrive before createText has assigned the view, such as any made
        // while the superclass constructor runs.
        if (mNativeView == null) {
            return;
        }
        mNativeView.setText(resid);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setText(java.lang.CharSequence)
     */
    public void setText(CharSequence text) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setText(text);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTextSize(float)
     */
    public void setTextSize(float size) {
        if (mNativeView == null) {
            return;
        }
        // Fixes the unit to scaled pixels, so setTextSize(14) means 14sp. Use the two-argument
        // form for px or dp.
        mNativeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTextSize(int, float)
     */
    public void setTextSize(int unit, float size) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTextSize(unit, size);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTextAppearance(android.content.Context , int)
     */
    public void setTextAppearance(Context context, int resid) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTextAppearance(context, resid);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTextColor(int)
     */
    public void setTextColor(int color) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTextColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (mNativeView == null) {
            return;
        }
        // super is not called, so the background goes to the inner TextView rather than to the
        // wrapper itself.
        mNativeView.setBackgroundDrawable(d);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTextColor(android.content.res.ColorStateList )
     */
    public void setTextColor(ColorStateList colors) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTextColor(colors);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getTextColors()
     */
    public ColorStateList getTextColors() {
        return mNativeView.getTextColors();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setEllipsize(android.text.TextUtils.TruncateAt )
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setEllipsize(where);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setGravity(int)
     */
    public void setGravity(int gravity) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setGravity(gravity);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The wrapper always takes the padding itself through super, whether or not it is
        // forwarded.
        super.setPadding(left, top, right, bottom);
        // Forwards only when a value changed. Because the cache starts at zero, a first
        // setPadding(0,0,0,0) never reaches the inner view. Padding set directly on
        // getNativeView() is not seen here either, so a later call with the cached values is
        // skipped.
        if (paddingLeft != left || paddingTop != top || paddingRight != right || paddingBottom != bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            // This dereferences mNativeView with no null check, so it requires the inner view to
            // exist.
            mNativeView.setPadding(left, top, right, bottom);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setMaxLines(int)
     */
    public void setMaxLines(int maxlines) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setMaxLines(maxlines);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setLines(int)
     */
    public void setLines(int lines) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setLines(lines);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setMaxWidth(int)
     */
    public void setMaxWidth(int maxpixels) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setMaxWidth(maxpixels);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setMinLines(int)
     */
    public void setMinLines(int minlines) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setMinLines(minlines);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setSingleLine()
     */
    public void setSingleLine() {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setSingleLine();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setSingleLine(boolean)
     */
    public void setSingleLine(boolean singleLine) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setSingleLine(singleLine);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getCompoundDrawables()
     */
    public Drawable[] getCompoundDrawables() {
        // Returns four entries in left, top, right, bottom order, with null where no drawable is
        // set.
        return mNativeView.getCompoundDrawables();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getExtendedPaddingTop()
     */
    public int getExtendedPaddingTop() {
        return mNativeView.getExtendedPaddingTop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getLayout()
     */
    public Layout getLayout() {
        // May be null until the inner view has been laid out.
        return mNativeView.getLayout();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getCompoundDrawablePadding()
     */
    public int getCompoundDrawablePadding() {
        return mNativeView.getCompoundDrawablePadding();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setCompoundDrawablePadding(int)
     */
    public void setCompoundDrawablePadding(int pad) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setCompoundDrawablePadding(pad);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setCompoundDrawables(android.graphics.drawable .Drawable, android.graphics.drawable.Drawable, android.graphics.drawable.Drawable,
     * android.graphics.drawable.Drawable)
     */
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        // These drawables must already have bounds set. setCompoundDrawablesWithIntrinsicBounds
        // below sets the bounds from each drawable's intrinsic size instead.
        mNativeView.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        // Below API 17 the call is dropped, so neither the wrapper nor the inner view changes.
        // From 17 on, both receive the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.setTextAlignment(textAlignment);
            if (mNativeView == null) {
                return;
            }
            mNativeView.setTextAlignment(textAlignment);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setShadowLayer(float, float, float, int)
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setShadowLayer(radius, dx, dy, color);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTypeface(android.graphics.Typeface)
     */
    public void setTypeface(Typeface tf) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTypeface(tf);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setTypeface(android.graphics.Typeface, int)
     */
    public void setTypeface(Typeface tf, int style) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setTypeface(tf, style);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setCustomSelectionActionModeCallback(android. view.ActionMode.Callback)
     */
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        if (mNativeView == null) {
            return;
        }
        mNativeView.setCustomSelectionActionModeCallback(actionModeCallback);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getEditableText()
     */
    public Editable getEditableText() {
        // Returns null unless the inner view holds editable text. A plain TextView given a String,
        // for example, yields null.
        return mNativeView.getEditableText();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getPaint()
     */
    public Paint getPaint() {
        return mNativeView.getPaint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#addTextChangedListener(android.text.TextWatcher)
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // The watcher attaches to the inner view and sees every change made through setText here.
        mNativeView.addTextChangedListener(watcher);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setOnEditorActionListener(android.widget. TextView.OnEditorActionListener)
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        mNativeView.setOnEditorActionListener(l);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setImeOptions(int)
     */
    public void setImeOptions(int imeOptions) {
        mNativeView.setImeOptions(imeOptions);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setHint(java.lang.CharSequence)
     */
    public final void setHint(CharSequence hint) {
        // Final, so subclasses cannot redirect where the hint goes.
        mNativeView.setHint(hint);
    }

    public CharSequence getHint() {
        return mNativeView.getHint();
    }

    /**
     * Calls made directly on this view bypass the wrapper's null guards and padding cache.
     */
    public TextView getNativeView() {
        return mNativeView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getTextSize()
     */
    public float getTextSize() {
        // Returns pixels, not the unit that was passed in. With a scaled density of 2,
        // setTextSize(14) reads back as 28.
        return mNativeView.getTextSize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setHintTextColor(int)
     */
    public void setHintTextColor(int color) {
        mNativeView.setHintTextColor(color);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setHintTextColor(android.content.res.ColorStateList )
     */
    public void setHintTextColor(ColorStateList color) {
        mNativeView.setHintTextColor(color);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getHintTextColors()
     */
    public ColorStateList getHintTextColors() {
        return mNativeView.getHintTextColors();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setHighlightColor(int)
     */
    public void setHighlightColor(int color) {
        mNativeView.setHighlightColor(color);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#getCurrentHintTextColor()
     */
    public int getCurrentHintTextColor() {
        return mNativeView.getCurrentHintTextColor();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setOnFocusChangeListener(android.view.View. OnFocusChangeListener)
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener h) {
        // The listener is set on the inner TextView, so it reports that view's focus changes and
        // receives it as the View argument.
        mNativeView.setOnFocusChangeListener(h);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#getOnFocusChangeListener()
     */
    public View.OnFocusChangeListener getFocusChangeListener() {
        // The name differs from View.getOnFocusChangeListener, so this returns the inner view's
        // listener without overriding the wrapper's own getter.
        return mNativeView.getOnFocusChangeListener();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(android .graphics.drawable.Drawable, android.graphics.drawable.Drawable,
     * android.graphics.drawable.Drawable, android.graphics.drawable.Drawable)
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        // Bounds are set from each drawable's intrinsic size, so the drawables need no prior
        // setBounds.
        mNativeView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

}
