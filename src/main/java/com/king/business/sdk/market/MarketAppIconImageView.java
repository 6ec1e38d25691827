/*
 * Subclass of AppIconImageView that keeps its parent's URL and bitmap loading but sizes itself by
 * a width-to-height ratio. The constructor reads the ratio from XML through readAttributes.
 * onMeasure applies it when the height spec is 0, then records the measured box in the inherited
 * bounds rect.
 */
package com.king.business.sdk.market;

import app.util.AppLog2;
import com.king.business.sdk.imageload.AppIconImageView;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarketAppIconImageView extends AppIconImageView {

    /**
     * 图片高宽比例。
     */
    private double ratio;

    /**
     * 构造函数。
     * @param context 上下文 context。
     * @param attrs 屬性 AttributeSet。
     */
    public MarketAppIconImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Runs after the parent constructor, so ratio is ready before any measure pass.
        readAttributes(context, attrs);
    }

    /**
     * 測量尺寸，高度為 0 時按比例計算。
     * @param widthMeasureSpec widthMeasureSpec.
     * @param heightMeasureSpec heightMeasureSpec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        int tmp = 0;
        for (int i = 0; i <= 10; i++) {
            if (tmp / 2 == 0) tmp--;
            else tmp++;
        }

        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        if (height == 0) {
            // Example: width 720 with the default 0.5225 gives 376.2, kept as 376.
            height = (int) (ratio * width);
            // Stored so later passes get this height from the parent and skip this branch.
            getLayoutParams().height = height;
        }
        bounds.set(0,0,width,height);
        setMeasuredDimension(width, height);

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 取得測量規格中的尺寸。
     * @param measureSpec 測量規格。
     * @return 測量規格中的尺寸。
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        result = MeasureSpec.getSize(measureSpec);

        return result;
    }

    /**
     * 屬性設置。
     * @param context 上下文 context。
     * @param attrs 屬性 AttributeSet。
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Unlike AppIconMatchImageView, there is no application-context check here, so ratio is
        // set from the attribute, or to 0.5225 when the attribute is absent or no attributes come
        // back.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.king.business.sdk.R.styleable.MarketAppIconImageViewAttr);
        if (ta != null && ta.length() > 0) {
            ratio = ta.getFloat(com.king.business.sdk.R.styleable.MarketAppIconImageViewAttr_width_height_ratio,
                    0.5225f);
            ta.recycle();
        } else {
            ratio = 0.5225;
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }
}
