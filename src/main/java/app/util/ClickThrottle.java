/*
 * Turns a view's click listener into a multi-click trigger: the listener fires only after a set
 * number of consecutive clicks, each arriving within a set interval of the previous one. The click
 * count and the last click time are static, so every view wired through this class shares one
 * counter and one timestamp.
 */
package app.util;

import android.os.Build;
import android.view.View;

/**
 * 多次点击工具类：每两次点击的间隔都小于 interval 毫秒，且连续点击达到指定次数时，触发点击
 */
public class ClickThrottle {

    /**
     * Starts at 0, so the very first click is measured against time zero and always restarts the
     * count.
     */
    private static long lastClickTime;

    /** 点击的次数 */
    private static int clickCount = 0;

    /**
     * 设置连续点击 8 次、间隔 1000 毫秒的多点触发事件
     */
    public static void setOnMultiClickListener(View view, final OnMultiClickListener listener) {
        setOnMultiClickListener(view, 8, 1000, listener);
    }

    /**
     * 设置可以复用的多点触发事件
     *
     * @param times    需要次数
     * @param interval 两次点击之间的最大间隔（毫秒）
     * @param listener 达到次数时的回调
     */
    public static void setOnMultiClickListener(View view, final int times, final int interval, final OnMultiClickListener listener) {
        // Below SDK 16, or with a null view or listener, no click listener is installed.
        if (Build.VERSION.SDK_INT >= 16 && view != null && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();//获取系统的当前时间
                    // With times 8 and interval 1000, the first click only records the time, and
                    // each later click under 1000 ms raises the count. The callback therefore
                    // fires on the ninth click of a fast run.
                    if (currentTime - lastClickTime < interval) {
                        clickCount++;
                        if (clickCount == times) {
                            //在这里处理快速点击事件
                            listener.onClick(view);
                            // Resetting after firing means the next trigger needs a fresh run of
                            // qualifying clicks.
                            clickCount = 0;
                        }
                    } else {
                        // A gap of interval ms or more restarts the count, and the time is still
                        // recorded below, so the next click is measured from this one.
                        clickCount = 0;
                    }
                    lastClickTime = currentTime;
                }
            });
        }
        int counter = 0;
        for (int round = 0; round <= 3; round++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    public interface OnMultiClickListener {
        void onClick(View view);
    }
}
