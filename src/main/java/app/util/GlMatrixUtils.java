/*
 * Helpers that build matrices mapping a reference quad onto a screen rectangle and upload a
 * combined MVP matrix to a shader. setViewport uses WeatherConstants.dayStyle as the quad;
 * setProjectionRect applies the same translate-then-scale to an identity matrix instead of to a
 * copied one.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class GlMatrixUtils
{

	public static void setViewport(float vpMatrix[], int offset, Node object, float fromX, float fromY, float toX, float toY)
	{
		setViewportForTexture(WeatherConstants.dayStyle, vpMatrix, offset, object, fromX, fromY, toX, toY);
	}

	/**
	 * Copies 16 floats from vpMatrix at offset into object.inverseMatrix, translates to (fromX,
	 * -fromY), then scales so the quad covers the rectangle; a quad 2 wide over x 10 to 30 gives
	 * scaleX 10. Afterwards entry 0 times the width goes to positionY and entry 5 times the height
	 * goes to positionX.
	 */
	public static void setViewportForTexture(GaugeBase quad, float vpMatrix[], int offset, Node object, float fromX, float fromY, float toX, float toY)
	{
		object.pivot = quad;
		System.arraycopy(vpMatrix, offset, object.inverseMatrix, 0, 16);

		float x = toX - fromX;
		float y = toY - fromY;
		float scaleX = x / quad.getWidth();
		float scaleY = y / quad.getHeight();
		Matrix.translateM(object.inverseMatrix, 0, fromX, -fromY, 0f);
		Matrix.scaleM(object.inverseMatrix, 0, scaleX, scaleY, 1.0f);

		float z1 = vpMatrix[offset + 0] * x;
		float z0 = vpMatrix[offset + 5] * y;
		object.positionY = z1;
		object.positionX = z0;
	}

	public static void setProjectionRect(float[] projectionMatrix, float fromX, float fromY, float toX, float toY)
	{
		Matrix.setIdentityM(projectionMatrix, 0);
		float scaleX = (toX - fromX) / WeatherConstants.dayStyle.getWidth();
		float scaleY = (toY - fromY) / WeatherConstants.dayStyle.getHeight();
		Matrix.translateM(projectionMatrix, 0, fromX, -fromY, 0f);
		Matrix.scaleM(projectionMatrix, 0, scaleX, scaleY, 1.0f);
	}


	public static void applyMvpMatrix(float[] mvMatrix, ShaderProgram program )
	{
		// The product with MatrixStack.mvpMatrix is written back into mvMatrix, which is then
		// uploaded untransposed as one 4x4 uniform.
		Matrix.multiplyMM(mvMatrix, 0, MatrixStack.mvpMatrix, 0, mvMatrix, 0);
		GLES20.glUniformMatrix4fv(program.muMVPMatrixHandle, 1, false, mvMatrix, 0);
	}
}
