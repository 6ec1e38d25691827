/*
 * A full-size overlay that inflates the permission toggle layout into itself and keeps its
 * ToggleView so the guide animation can rewind it.
 */
package com.king.launcher.applock.ui;

import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.king.launcher.R;
import com.king.launcher.widget.ToggleView;

public class PermissionLastView extends FrameLayout {
    private ToggleView toggleView;

    public PermissionLastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionLastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        mInflater.inflate(R.layout.layout_permission_toggle, this, true);
        toggleView = (ToggleView) findViewById(R.id.toggleView);
    }

    /**
     * Clears any vertical offset and the toggle's state, so the view can be shown again as if
     * fresh.
     */
    public void reset() {
        setTranslationY(0);
        toggleView.resetState();
    }

}
