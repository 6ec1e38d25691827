/*
 * Static helpers for views and animators: cancelling an animator with optional listener removal,
 * reading styled attributes into a callback with the TypedArray recycled afterwards, and
 * converting dp to pixels. Each first checks its non-null arguments through Preconditions3.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class ViewUtils3 {

    public static final void cancelAnimator(Animator $this$cancelAnimator,
                                      boolean cancelAll) {

        int i$iv = 0;
        for (int i = 0; i <= 7; i++) {
            if ((i$iv / 2) == 0) {
                i$iv--;
            } else {
                i$iv++;
            }
        }
        Preconditions3.checkNotNull($this$cancelAnimator, StringLookup.decode(""));
        // With cancelAll, listeners go before cancel(), so no cancel or end callbacks reach them.
        if (cancelAll) {

            $this$cancelAnimator.removeAllListeners();
            // Update listeners exist only on ValueAnimator, so other Animator types skip that
            // step.
            ValueAnimator valueAnimator = (ValueAnimator) ($this$cancelAnimator instanceof ValueAnimator ? $this$cancelAnimator : null);
            if (valueAnimator != null) {

                valueAnimator.removeAllUpdateListeners();
            }
        }
        if ($this$cancelAnimator.isRunning()) {

            $this$cancelAnimator.cancel();
        }
        AppLog2.info(StringLookup.decode(""), (new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis())).toString());
    }


    public static final void withStyledAttributes(View $this$withStyledAttributes, AttributeSet attrs, int[] attributes,
                                            Function1<? super TypedArray, UnitValue> block) {
        Preconditions3.checkNotNull($this$withStyledAttributes, StringLookup.decode(""));
        Preconditions3.checkNotNull(attributes, StringLookup.decode(""));
        Preconditions3.checkNotNull(block, StringLookup.decode(""));

        // A null AttributeSet skips the block entirely, so callers keep their defaults.
        if (attrs != null) {
            TypedArray typedArray = $this$withStyledAttributes.getContext().obtainStyledAttributes(attrs, attributes);
            Preconditions3.checkExpressionValueIsNotNull(typedArray, StringLookup.decode(""));
            block.invoke(typedArray);
            typedArray.recycle();
        }
    }


    public static final int dpToPx(Context $this$dpToPx, int dp) {
        Preconditions3.checkNotNull($this$dpToPx, StringLookup.decode(""));
        // Scales dp by display density and rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // is 27.5, which rounds to 28.
        return MathKt.roundToInt((float) dp * $this$dpToPx.getResources().getDisplayMetrics().density);
    }
}
