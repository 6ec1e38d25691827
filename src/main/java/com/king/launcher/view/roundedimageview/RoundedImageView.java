package com.king.launcher.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/** A rounded-corner image view that loads its picture from a url. */
public class RoundedImageView extends CustomRoundView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Glide.with(this).load(url).into(this);
    }
}
