package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.util.BaseView;

import com.sys.gl.view.GLView;

/** A GL view that shows a 3d content object and hands it the lifecycle of the page it sits on. */
public class GLObject3dView extends GLView {

    /** A 3d content object told of its view's lifecycle. */
    public interface IObject3dView {
        void onStart();

        void onStop();

        void onPause();

        void onResume();

        void onDestroy();

        void onRemove();

        void onPageChange();

        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onPageBeginMoving();

        void onPageEndMoving();
    }

    /** The content object, when it follows the lifecycle; set with the 3d content (setContentObject3d). */
    protected IObject3dView lifecycleObject;

    /** The 3d content drawn in this view, its origin at the view's centre. */
    protected BaseView contentObject;
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GLObject3dView(Context context) {
        super(context);
    }

    public GLObject3dView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentObject3d(BaseView content) {
        contentObject = content;
        lifecycleObject = content instanceof IObject3dView ? (IObject3dView) content : null;
        invalidate();
    }

    public BaseView getContentObject3d() {
        return contentObject;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentObject == null) return;
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        contentObject.draw(canvas, contentPaint);
        canvas.restore();
    }

    public void onStart() {
        if (lifecycleObject != null) lifecycleObject.onStart();
    }

    public void onStop() {
        if (lifecycleObject != null) lifecycleObject.onStop();
    }

    public void onPause() {
        if (lifecycleObject != null) lifecycleObject.onPause();
    }

    public void onResume() {
        if (lifecycleObject != null) lifecycleObject.onResume();
    }

    public void onDestroy() {
        if (lifecycleObject != null) lifecycleObject.onDestroy();
    }

    public void onRemove() {
        if (lifecycleObject != null) lifecycleObject.onRemove();
    }

    public void onPageChange() {
        if (lifecycleObject != null) lifecycleObject.onPageChange();
    }

    public void onPageBeginMoving() {
        if (lifecycleObject != null) lifecycleObject.onPageBeginMoving();
    }

    public void onPageEndMoving() {
        if (lifecycleObject != null) lifecycleObject.onPageEndMoving();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleObject != null) lifecycleObject.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (lifecycleObject != null) lifecycleObject.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }
}
