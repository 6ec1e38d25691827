package com.king.launcher.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.Preconditions3;
import app.util.StringLookup;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SlideExtendLayout extends FrameLayout {
    private GestureDetector gestureDetector;
    public Map<Integer, View> viewMap;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public SlideExtendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认样式
     */
    public SlideExtendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Preconditions3.checkNotNullParameter(context, StringLookup.decode(""));
        viewMap = new LinkedHashMap<>();
        initGestureDetector(context);
    }

    /**
     * 带默认参数的构造函数，mask 标记哪些参数使用默认值
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认样式
     * @param mask         默认参数掩码
     * @param marker       构造标记
     */
    public SlideExtendLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * 初始化手势检测器
     *
     * @param context 上下文
     */
    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new SlideGestureListener());
    }

    /**
     * 处理触摸事件，委托给GestureDetector处理
     *
     * @param event 触摸事件
     * @return 事件是否被消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Preconditions3.checkNotNullParameter(event, StringLookup.decode(""));
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    /**
     * 处理点击事件，委托给父类处理
     *
     * @return 事件是否被消费
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
