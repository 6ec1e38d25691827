/*
 * Sets up a perspective camera in which the z=0 plane maps one unit to one pixel, and writes the
 * resulting matrices into the static MatrixStack arrays, so the most recent setFrustum call
 * decides what every reader of those arrays sees.
 */
package app.util;

import android.opengl.Matrix;

public class CameraProjector {
    private float frustumHeight, aspect;
    private float near, far;
    private Vector3 eye = new Vector3(0, 0, 0);
    private Vector3 center = new Vector3(0, 0, 0);
    private Vector3 up = new Vector3(0, 1, 0);

    public Vector3 getEye() {
        return eye;
    }

    public Vector3 getCenter() {
        return center;
    }

    /**
     * The camera distance is the shorter side scaled by 2000/1080, so a 1080x1920 viewport gives
     * 2000; near is 1 and far is 14000.
     */
    public void setViewport(int vWidth, int vHeight) {
        // 以较短边按1080基准换算
        setFrustum(14000f, 1f, (vWidth < vHeight ? (float) vWidth : vHeight) * 2000f / 1080f, vWidth, vHeight);
    }

    public void setFrustum(float far, float near, float frustumHeight, int viewportWidth, int viewportHeight) {
        this.far = far;
        this.near = near;

        eye.z = frustumHeight;
        // Stores viewportHeight over the distance as the near-plane height, e.g. 1920/2000 = 0.96.
        // At the eye distance the view then spans viewportHeight/near units, which is exactly the
        // viewport height when near is 1.
        this.frustumHeight = viewportHeight / frustumHeight;
        aspect = (float) viewportWidth / viewportHeight;

        float halfFrustumHeight = this.frustumHeight / 2;
        float left = -halfFrustumHeight * aspect;
        float right = halfFrustumHeight * aspect;
        float bottom = -halfFrustumHeight;
        float top = halfFrustumHeight;
        Matrix.frustumM(MatrixStack.modelViewMatrix, 0, left, right, bottom, top, near, far);
        Matrix.invertM(MatrixStack.normalMatrix, 0, MatrixStack.modelViewMatrix, 0);

        Matrix.setLookAtM(MatrixStack.scratchMatrix, 0,
                eye.x, eye.y, eye.z, center.x, center.y, center.z, up.x, up.y, up.z);
        Matrix.multiplyMM(MatrixStack.mvpMatrix, 0, MatrixStack.modelViewMatrix, 0,
                MatrixStack.scratchMatrix, 0);
        System.arraycopy(MatrixStack.mvpMatrix, 0, MatrixStack.baseMatrix, 0, 16);
        System.arraycopy(MatrixStack.mvpMatrix, 0, MatrixStack.tempMatrix, 0, 16);
        Matrix.invertM(MatrixStack.projectionMatrix, 0, MatrixStack.mvpMatrix, 0);
        // Runs last, after the copies and the inverse were taken, so only mvpMatrix moves the
        // model origin to (-width/2, height/2), the top-left corner of the visible z=0 area.
        Matrix.translateM(MatrixStack.mvpMatrix, 0, -viewportWidth / 2f, viewportHeight / 2f, 0);
    }
}
