/*
 * Shows an app's icon and name above a scan button that plays a one-shot finish animation.
 * initViews inflates the layout into this view and finds the three children once. The setters and
 * showScanButton rely on those fields being set.
 */
package com.king.launcher.applock.ui;

import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class JunkAppStorageLastView extends FrameLayout {

    private ImageView iconView;
    private TextView nameView;
    JunkScanBtnView scanButton;


    public JunkAppStorageLastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        inflater.inflate(com.king.launcher.R.layout.layout_appstorage_lastview, this, true);
        iconView = findViewById(com.king.launcher.R.id.appstorage_lastview_icon);
        nameView = findViewById(com.king.launcher.R.id.appstorage_lastview_name);
        scanButton = findViewById(com.king.launcher.R.id.app_storage_ripple_view);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Undoes any vertical translation left by an animation.
     */
    public void resetPosition() {
        setTranslationY(0);
    }


    public void showScanButton() {
        int counter = 0;
        String num = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder(num.length() + 1);
        final int length = num.length();
        sb.append(num);
        sb.append(StringDecoder.decode(""));
        // Appends num's characters in reverse after num and a decoded separator; the initial
        // capacity only sizes the buffer, which grows as needed.
        for (int i = length - 1; i >= 0; i--) {
            sb.append(num.charAt(i));
        }
            scanButton.setVisibility(VISIBLE);
            // The listener is set before the animation starts, so the button is set to GONE when
            // it finishes, giving up its layout space.
            scanButton.setFinishListerner(new JunkScanBtnView.FinishListener() {
                @Override
                public void onFinish() {
                    scanButton.setVisibility(GONE);
                }
            });
            scanButton.setMText(" ");
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a
            // recognised colour.
            scanButton.setRippleColor(Color.parseColor(StringDecoder.decode("")));
            scanButton.startFinishAnimation();
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }
}
