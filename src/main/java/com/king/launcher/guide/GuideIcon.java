/*
 * Checkable icon cell made of an ImageView and a CheckBox inflated from view_guide_icon. The icon
 * image and the resource id used to restore it both come from the first attribute of the GuideIcon
 * styleable. Checked state lives only in the check box: setChecked, isChecked and toggle go
 * straight to it. Any change of the box, by the user or by code, reaches the listener set through
 * setOnCheckedChangeListener with the image view and the new state.
 */
package com.king.launcher.guide;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.king.launcher.R;

import java.util.HashSet;

public class GuideIcon extends FrameLayout implements Checkable, CompoundButton.OnCheckedChangeListener {
    
    private ImageView image;
    private CheckBox checkBox;
    /**
     * Receives check changes; while null, changes are not passed on.
     */
    private CheckedChangeListener checkedListener;

    /**
     * Resource id of the icon from the layout attributes, or -1 when that attribute is missing.
     */
    private int iconResId;

    public GuideIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        HashSet<String> orDefault = new HashSet<>();
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        if (!orDefault.isEmpty()) {
            orDefault.add(StringDecoder.decode(""));
            // Inflates into this frame, so the image and check box become children of the icon
            // itself.
            inflate(context, R.layout.view_guide_icon, this);
            image = findViewById(R.id.image);
            checkBox = findViewById(R.id.checkbox);
            if (attrs != null) {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.GuideIcon);
                // Both the resource id and the drawable are read from index 0 of the styleable;
                // the id is kept so restoreIconResource can reload the image later.
                iconResId = obtainStyledAttributes.getResourceId(0, -1);
                Drawable drawable = obtainStyledAttributes.getDrawable(0);
                if (drawable != null) {
                    image.setImageDrawable(drawable);
                }

                // A TypedArray must be recycled once its values are read.
                obtainStyledAttributes.recycle();
            }

            // Registered once here; the icon forwards each event to checkedListener rather than
            // exposing the box's own listener.
            checkBox.setOnCheckedChangeListener(this);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        CheckedChangeListener checkedChangeListener = checkedListener;
        if (checkedChangeListener != null) {
            // Passes the image rather than this frame, so listeners identify the icon by its
            // ImageView.
            checkedChangeListener.onIconCheckedChanged(image, checked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        checkedListener = checkedChangeListener;
    }

    public void showCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * Unchecking notifies the listener if the box was checked, so hiding also resets the selection
     * and reports it.
     */
    public void hideCheckBox() {
        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(false);
    }

    public ImageView getIcon() {
        return image;
    }

    Drawable getDrawable() {
        return image.getDrawable();
    }

    public View getCheckBox() {
        return checkBox;
    }

    /**
     * No-op when the attribute was missing (-1).
     */
    public void restoreIconResource() {
        if (iconResId != -1) {
            image.setImageResource(iconResId);
        }
    }

    interface CheckedChangeListener {
        void onIconCheckedChanged(ImageView imageView, boolean checked);
    }
}
