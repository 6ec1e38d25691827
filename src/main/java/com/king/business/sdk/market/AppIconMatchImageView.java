/*
 * Image view whose height follows its width by a ratio read from XML attributes. The constructor
 * calls readAttributes to fill ratio. onMeasure uses that ratio whenever the height spec carries a
 * size of 0, and writes the result back into the layout params.
 */
package com.king.business.sdk.market;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 view。
 *
 */
public class AppIconMatchImageView extends AppCompatImageView {
    /**
     * 图片高宽比例。
     */
    private double ratio;

    /**
     * 构造函数。
     *
     * @param context 上下文 context。
     * @param attrs   屬性 AttributeSet.
     */
    public AppIconMatchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor so ratio is set before the first measure pass.
        readAttributes(context, attrs);
    }

    /**
     * 測量尺寸，高度為 0 時按比例計算.
     *
     * @param widthMeasureSpec  widthMeasureSpec.
     * @param heightMeasureSpec heightMeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureBlock: {
            try {
                List<String> lInfo = new ArrayList<>(6);
                lInfo.add(StringLookup.decode(""));
                lInfo.add(StringLookup.decode(""));
                lInfo.add(StringLookup.decode(""));

                int nCount = lInfo.size();
                if (nCount == 0) {
                    break measureBlock;
                }
                for (int i = 0; i < nCount; i++) {
                    AppLog2.infoDefault(String.valueOf(lInfo.get(i)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break measureBlock;
            }

            // measureSize keeps only the size part of each spec, so the mode (EXACTLY, AT_MOST,
            // UNSPECIFIED) does not change the result.
            int width = measureSize(widthMeasureSpec);
            int height = measureSize(heightMeasureSpec);
            if (height == 0) {
                // Example: width 1080 with the default ratio 0.5225 gives 564.3, truncated to 564.
                height = (int) (ratio * width);
                // Writing the height into the layout params makes the parent pass a non-zero
                // height on later passes, so this branch runs only until then.
                getLayoutParams().height = height;
            }

            setMeasuredDimension(width, height);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 取得測量規格中的尺寸.
     *
     * @param measureSpec 測量規格.
     * @return 測量規格中的尺寸.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        result = MeasureSpec.getSize(measureSpec);

        return result;
    }

    /**
     * 屬性設置.
     *
     * @param context 上下文 context.
     * @param attrs   屬性 AttributeSet.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Context appContext = BaseApplication.getAppContext();
        // When no application context is available, ratio stays 0.0, so a zero-height spec
        // measures to height 0.
        if (appContext != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppIconMatchImageViewAttr);
            if (ta != null && ta.length() > 0) {
                // 0.5225 is used when the attribute is absent from the XML.
                ratio = ta.getFloat(R.styleable.AppIconMatchImageViewAttr_app_image_ratio, 0.5225f);
                ta.recycle();
            } else {
                // Same fallback when no styled attributes come back.
                ratio = 0.5225;
            }
        } else {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

        appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String strPackName = appContext.getPackageName();
            if (strPackName == null) {

            }
        }
    }
}
