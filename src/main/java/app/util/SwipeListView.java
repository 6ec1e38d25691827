package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

// 自定义SwipeListView
public class SwipeListView extends ListView {
    private float downX;
    private float downY;
    private boolean swiping;
    private int touchSlop;

    public SwipeListView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    // 初始化触摸滑动距离阈值
    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean interceptTouch(MotionEvent ev,String type2) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                if (!swiping && dy > touchSlop && isVerticalSwipe(dx, dy)) {
                    swiping = true;
                }
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                downY = -1;
                swiping = false;
                break;
        }
        return swiping;
    }

    // 判断是否为竖向滑动
    private boolean isVerticalSwipe(float dx, float dy) {
        double angle = Math.atan2(dy, dx);
        return angle > Math.PI / 4;
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(View view, int position,AccessibilityNodeInfo info) {
        try {
            super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
        } catch (Throwable e) {
            // 捕获此处出现的异常
            e.printStackTrace();
        }
    }
}
