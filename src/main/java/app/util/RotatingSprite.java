/*
 * Renders a GL object whose extra rotation about a tilting axis behaves like a damped spring.
 * flingTo sets a kick in damping and a target axis angle from a direction. onDrawStart advances
 * offsetX, velocityX and the eased axis angle once per frame, and requests another frame while
 * motion remains. drawMVPMatrix applies translation, Euler rotations, the spring rotation and
 * scale, then uploads the matrix to the shader. Updates stop while the owner widget is paused or
 * the application context is null.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class RotatingSprite extends BaseView {
    private final ClockWidget2 owner;
    private String matrixName = StringDecoder.decode("");
    public float offsetX = 0;
    public float velocityX = 0;
    public float accelerationX = 0;
    public float damping = 0;
    /**
     * Spring constant that pulls offsetX back toward zero each frame.
     */
    public float stiffness = 2 * 0.01f;
    /**
     * Fraction of velocity kept after each frame (0.92).
     */
    public float decay = 1 - 0.08f;
    public Vector3 upVector = new Vector3(0, 1, 0);
    public Vector3 axisVector = new Vector3(1, 0, 0);

    private double targetAngle = 0;
    private double currentAngle = 0;
    private boolean settled = true;

    public RotatingSprite(ClockWidget2 othwidget) {
        this.owner = othwidget;
    }

    @Override
    public void drawMVPMatrix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GlUtils.assertGlError(matrixName);
            MatrixStack.translate(position().x, position().y, position().z);

            // Rotations apply in the order x, y, z, then the spring rotation about axisVector;
            // reordering them changes the final orientation.
            MatrixStack.rotate(rotation().x, 1, 0, 0);
            MatrixStack.rotate(rotation().y, 0, 1, 0);
            MatrixStack.rotate(rotation().z, 0, 0, 1);

            MatrixStack.rotate(offsetX, axisVector.x, axisVector.y, axisVector.z);
            MatrixStack.scale(scale().x, scale().y, scale().y);

            // Combines mvpMatrix with the stack entry at matrixIndex into viewMatrix, which is
            // what gets uploaded.
            Matrix.multiplyMM(MatrixStack.viewMatrix, 0, MatrixStack.mvpMatrix, 0, MatrixStack.matrixStack, MatrixStack.matrixIndex);
            GLES20.glUniformMatrix4fv(
                    mShader.muMVPMatrixHandle, 1, false, MatrixStack.viewMatrix, 0);
            GlUtils.assertGlError(matrixName);
        }

        if(TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
        {
            return;
        }

    }

    @Override
    public void onDrawStart() {
        if (BaseApplication.getAppContext() != null && !owner.paused) {
            float tension = 0;
            // The force is the spring pull plus a decaying kick. After flingTo sets damping to 5
            // with offsetX 0, the first frame gives acceleration 5, velocity 5 and offset 5, then
            // velocity 4.6 and damping 3.
            accelerationX = (tension - offsetX) * stiffness + damping;
            damping *= 0.6f;
            velocityX += accelerationX;
            offsetX += velocityX;
            velocityX *= decay;
            // Moves the axis angle 10% of the remaining gap toward targetAngle each frame.
            currentAngle += (targetAngle - currentAngle) * 0.1f;
            axisVector.set(1, 0, 0);
            axisVector.rotate((float) currentAngle);

            // Frames keep being requested until both velocity and acceleration fall to 0.00001 or
            // below.
            if (Math.abs(velocityX) > 0.00001f || Math.abs(accelerationX) > 0.00001f) {
                invalidate();
            }
            // Settled only means a speed of at most 1, so it can be true while small motion
            // continues.
            settled = Math.abs(velocityX) <= 1.0f;
        }

        try {
            ArrayList<String> spam = new ArrayList<String>(4);
            spam.add(StringDecoder.decode(""));
            spam.add(StringDecoder.decode(""));
            spam.add(StringDecoder.decode(""));
            int length = spam.size();
            if (length == 0) return;
            for (CharSequence spamCharSequence : spam) {
                AppLog2.infoDefault(new StringBuffer().append("").append(spamCharSequence).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSettled() {
        return settled;
    }

    public void flingTo(float x, float y) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

        damping = 5.0f;
        upVector.set(x, y, 0);
        upVector.rotate(0.5f * (float) Math.PI);

        // Rotating the fling direction a quarter turn gives the axis perpendicular to it, and that
        // axis's angle becomes the target.
        targetAngle = Math.atan2(upVector.y, upVector.x);
        // At rest the axis jumps straight to the target. Otherwise the current angle is shifted by
        // whole turns so the easing covers at most π. For example, current 3.0 and target −3.0
        // become −3.28, a gap of 0.28.
        if (Math.abs(velocityX) < 0.0001f) {
            currentAngle = targetAngle;
        } else {
            currentAngle = currentAngle % (2 * Math.PI);
            currentAngle -= (2 * Math.PI);
            for (int i = 0; i < 3; i++) {
                if (Math.abs(targetAngle - currentAngle) <= Math.PI) {
                    break;
                }
                currentAngle += (2 * Math.PI);
            }
        }
        invalidate();
        String str1 = StringDecoder.decode("");
        char[] baseString = str1.toCharArray();
        int len = baseString.length;
        StringBuilder stringBuffer = new StringBuilder(new StringBuffer().append(str1).append(StringDecoder.decode("")).toString());

        for (int i = len - 1; i >= 0; i--) {
            stringBuffer.append(baseString[i]);
        }
        str1 = stringBuffer.toString();
        if (str1.isEmpty()) {
            return;
        }

    }
}
