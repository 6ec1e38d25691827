/*
 * Image view whose height follows its width by a fixed ratio. The ratio is read once from an XML
 * attribute at construction. During measurement, a zero height spec is replaced by width times the
 * ratio, and that value is also written into the layout params. Any nonzero height spec is used
 * unchanged.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.king.business.sdk.R;
import com.king.business.sdk.imageload.AppIconImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * 预设高宽比的View,根据 xml 中的预设设置,设置控件宽后,计算高的大小
 */
public class FixAspectRatioImageView extends AppIconImageView {
    /**
     * Height divided by width. The default 0.5225 turns a width of 400 into a height of 209.
     */
    private double aspectRatio;

    public FixAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int res = 0;
        for (int i = 0; i <= 9; ++i) {
            if (res / 2 == 0) {
                res--;
            } else {
                res++;
            }
        }
        // 测量宽度与高度
        int widthSize = getSpecSize(widthMeasureSpec);
        int heightSize = getSpecSize(heightMeasureSpec);
        // Only a zero height is derived: a width of 1000 gives 522, since the int cast drops the
        // 0.5. This line assumes the view already has layout params.
        if (0 == heightSize) {
            heightSize = (int) (widthSize * aspectRatio);
            this.getLayoutParams().height = heightSize;
        }
        setMeasuredDimension(widthSize, heightSize);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * 获取相应的宽或者高
     */
    private int getSpecSize(int measureSpec){
        return View.MeasureSpec.getSize(measureSpec);
    }

    /**
     * 初始化
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        Set<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            // Falls back to 0.5225 both when the attribute is absent and when no typed values come
            // back. The typed array is recycled only in the branch that reads from it.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AppIconMatchImageViewAttr);
            if (typedArray != null && typedArray.length() > 0) {
                aspectRatio = typedArray.getFloat(R.styleable.AppIconMatchImageViewAttr_app_image_ratio, 0.5225f);
                typedArray.recycle();
            } else {
                aspectRatio = 0.5225d;
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
