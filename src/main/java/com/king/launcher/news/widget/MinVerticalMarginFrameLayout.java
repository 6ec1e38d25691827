/*
 * A FrameLayout that measures its content against a height reduced by a configurable pixel margin.
 * The margin comes from the first attribute of its styleable array when inflated, defaulting to 0,
 * or from setMinVerticalMargin at runtime. A margin of 0 or less leaves measuring unchanged.
 */
package com.king.launcher.news.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import app.util.AppLog2;
import app.util.Preconditions3;
import app.util.StringDecoder;
import app.util.UnitValue;
import app.util.ViewUtils3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MinVerticalMarginFrameLayout extends FrameLayout {

    /**
     * Held in pixels.
     */
    private int minVerticalMargin;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MinVerticalMarginFrameLayout(Context c, AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
        Preconditions3.checkNotNullParameter(c, StringDecoder.decode(""));
        View view = this;
        int[] styleableIds = com.king.launcher.R.styleable.WidgetMinVerticalMarginFrameLayout;
        Preconditions3.checkNotNullExpressionValue(styleableIds, StringDecoder.decode(""));

        final class AttributesCallback extends Lambda implements Function1 {

            public Object invoke(Object arg) {
                this.applyAttributes((TypedArray) arg);
                return UnitValue.INSTANCE;
            }

            public final void applyAttributes  (TypedArray array) {
                Preconditions3.checkNotNullParameter(array, StringDecoder.decode(""));
                // Index 0 is the first entry of the styleable array, read as a dimension in pixels
                // with a default of 0.
                MinVerticalMarginFrameLayout.assignMinVerticalMargin(MinVerticalMarginFrameLayout.this, array.getDimensionPixelSize(0,0));

            }

            AttributesCallback() {
                super(1);

            }
        }

        ViewUtils3.withStyledAttributes(view, attrs, styleableIds , (Function1)(new AttributesCallback()));
        return;
    }

    /**
     * Bits 2 and 4 of {@code mask} select the default for the attribute set and the style attribute.
     */
    public MinVerticalMarginFrameLayout(Context c, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, the two-argument constructor passes mask 4, so attrs are kept and
        // defStyleAttr becomes 0.
        this(c, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MinVerticalMarginFrameLayout(Context c, AttributeSet attrs) {
        this(c, attrs, 0, 4, null);
    }

    /**
     * This static setter skips requestLayout, unlike setMinVerticalMargin, which fits its use
     * during construction before any layout pass.
     */
    public static final void assignMinVerticalMargin(MinVerticalMarginFrameLayout layout, int minVerticalMargin) {
        layout.minVerticalMargin = minVerticalMargin;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // Only the height spec changes and its mode is kept. For example, AT_MOST 1000 with a
        // margin of 120 becomes AT_MOST 880, so both the children and this layout's own measured
        // height are limited to 880.
        if (this.minVerticalMargin > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - this.minVerticalMargin, MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        if ((context = BaseApplication.getAppContext()) != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    public final void setMinVerticalMargin(int minVerticalMargin) {
        this.minVerticalMargin = minVerticalMargin;
        // The new margin takes effect only on the next measure pass, so one is requested here.
        this.requestLayout();
    }
}
