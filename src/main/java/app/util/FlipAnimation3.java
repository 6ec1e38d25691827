/*
 * View animation that flips its target in 3D. Each frame a Camera turns by an angle interpolated
 * between the start and end degrees and moves along z by a share of depth. The resulting matrix is
 * then shifted so the turn happens about (centerX, centerY). initialize must run before any frame
 * because it creates the Camera.
 */
package app.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation3 extends Animation {

    // PROPERTY =========================================================
    private final float startDegrees;           //开始角度
    private final float endDegrees;             //结束角度
    private final float centerX;                //中心X轴位置
    private final float centerY;                //中心Y轴位置
    /**
     * zoomIn decides whether the z shift grows from 0 to depth or shrinks from depth to 0 over the
     * run.
     */
    private final float depth;                  //翻转过程z轴移动
    private final boolean zoomIn;               //是否远近变换
    private final boolean rotateY;              //true 绕Y轴旋转，false 绕X轴旋转

    // 初始化变量 =======================================================
    private boolean reverse = false;
    /**
     * Null until initialize runs, and reused by every frame.
     */
    private Camera camera;

    // 构造函数 =========================================================
    public FlipAnimation3(float fromDegrees, float toDegrees,
                          float centerX, float centerY, float depthZ, boolean zoomIn, boolean rotateY) {
        this.startDegrees = fromDegrees;
        this.endDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depthZ;
        this.zoomIn = zoomIn;
        this.rotateY = rotateY;
    }

    // OVERWRITE ========================================================
    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // reverse picks the path. The back path always turns about Y and leaves alpha untouched.
        if (reverse == false) {
            transformFront(interpolatedTime, t);
        } else {
            transformBack(interpolatedTime, t);
        }

    }

    // 动画执行函数 =======================================================
    private void transformFront(float interpolatedTime, Transformation t) {
        // Below Jelly Bean the front path leaves the transformation unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The angle is interpolated linearly: 0 to 90 degrees at time 0.5 gives 45.
            float degrees = startDegrees
                    + (endDegrees - startDegrees) * interpolatedTime;
            float centerX = this.centerX;
            float centerY = this.centerY;
            Camera camera = this.camera;
            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translate and rotate from piling up on the shared
            // Camera.
            camera.save();
            if (zoomIn) {
                camera.translate(0.0f, 0.0f, depth * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
            }
            if(rotateY == true){
                camera.rotateY(degrees);
            }else{
                camera.rotateX(degrees);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Without zoom, alpha rises from 0.2 to 1.0; with zoom it falls from 1.0 to 0.8, for
            // example 0.9 at time 0.5.
            if (zoomIn == false) {
                t.setAlpha(0.2f + 0.8f * interpolatedTime);
            } else {
                t.setAlpha(1.0f - 0.2f * interpolatedTime);
            }

            // Moving the pivot to the origin before the camera matrix and back afterwards makes
            // the turn happen about the centre point, not the view's top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Uses the same angle and depth math as transformFront, but always about the Y axis, with no
     * alpha change and no API-level check.
     */
    private void transformBack(float interpolatedTime, Transformation t) {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        float degrees = startDegrees
                + (endDegrees - startDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        camera.save();
        if (zoomIn) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

}
