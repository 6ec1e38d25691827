package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** Wraps the inflater's original factory and applies the font family attribute to the text views it makes. */
class LayoutFactory implements LayoutInflater.Factory2 {
    private final LayoutInflater.Factory original;
    private final int fontFamilyAttr;

    LayoutFactory(LayoutInflater.Factory original, int fontFamilyAttr) {
        this.original = original;
        this.fontFamilyAttr = fontFamilyAttr;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (original instanceof LayoutInflater.Factory2) {
            view = ((LayoutInflater.Factory2) original).onCreateView(parent, name, context, attrs);
        } else if (original != null) {
            view = original.onCreateView(name, context, attrs);
        }
        return applyFontFamily(view, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View applyFontFamily(View view, Context context, AttributeSet attrs) {
        if (view instanceof TextView) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{fontFamilyAttr});
            String family = a.getString(0);
            a.recycle();
            if (family != null) {
                TextView textView = (TextView) view;
                Typeface current = textView.getTypeface();
                textView.setTypeface(Typeface.create(family, current != null ? current.getStyle() : Typeface.NORMAL));
            }
        }
        return view;
    }
}
