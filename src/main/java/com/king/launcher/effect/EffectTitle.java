/*
 * A title row made of a text view over a thin cursor line, switching both between a normal and a
 * highlight colour read at inflation. setHighlighted sets the text colour, and sets the cursor's
 * height and fill to match.
 */
package com.king.launcher.effect;

import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLTextView;

import java.util.HashSet;

public class EffectTitle extends GLLinearLayout {
    private GLTextView titleView;
    private GLView cursor;

    private int normalColor;
    private int highlightColor;

    public EffectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (GLTextView) findViewById(R.id.effect_title);
        cursor = findViewById(R.id.cursor);
        // Both colours are parsed once here, so setHighlighted must only be called after inflation
        // finishes.
        normalColor = Color.parseColor(StringLookup.decode(""));
        highlightColor = Color.parseColor(StringLookup.decode(""));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A null typeface leaves the current one in place.
     */
    public void setTitleTypeface(Typeface typeface) {
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
    }

    public void setHighlighted(boolean highlight) {
        HashSet<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        boolean emptyCheck = set.isEmpty();

        if (!emptyCheck) {
            set.add(StringLookup.decode(""));
            // Highlighting draws the cursor 1.5dp thick in the highlight colour; the normal state
            // uses 0.5dp in the normal colour. Each call reapplies the cursor's layout params so
            // that the new height takes effect.
            if (highlight) {
                titleView.setTextColor(highlightColor);

                GLViewGroup.LayoutParams cursorParams = cursor.getLayoutParams();
                cursorParams.height = DensityUtils.dpToPx(getContext(), 1.5f);
                cursor.setLayoutParams(cursorParams);
                cursor.setBackgroundColor(highlightColor);
            } else {
                titleView.setTextColor(normalColor);

                GLViewGroup.LayoutParams cursorParams = cursor.getLayoutParams();
                cursorParams.height = DensityUtils.dpToPx(getContext(), .5f);
                cursor.setLayoutParams(cursorParams);
                cursor.setBackgroundColor(normalColor);
            }
        }
        String text = StringLookup.decode("");
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = text.length() - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }
}
