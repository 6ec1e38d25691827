/*
 * Records a filled shape or a ring into a GLES20RecordingCanvas as deferred render ops. For
 * strokes, drawShape first grows the bounds by half the stroke width. It then fills a pooled
 * DrawState with viewport, antialias and radius values and the paint color. Finally it queues an
 * AssistBitmapRenderOp that points at one of two shared draw ops. When that op plays back,
 * FillDrawOp or StrokeDrawOp binds its shader, uploads color, matrix and mesh buffers from the
 * DrawState, and issues one indexed triangle draw.
 */
package app.util;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.sys.gl.view.GLES20RecordingCanvas;

public class ShapeDrawer
{

	/**
	 * This label is passed to Counters.countDraw on every draw by both ops, so changing it
	 * relabels all later counts.
	 */
	public static String shapeName = "AssistCircle";
	/**
	 * These instances are shared by every queued op; all per-draw data travels in the DrawState.
	 */
	private static StrokeDrawOp strokeOp = new StrokeDrawOp();
	private static FillDrawOp fillOp = new FillDrawOp();

	public static void drawShape(GLES20RecordingCanvas canvas, float left, float top, float right,
			float bottom, Paint paint)
	{

		// A null paint queues nothing.
		if (paint == null)
		{
			return;
		} else
		{
			if (paint.getStyle() != null && paint.getStyle() == Paint.Style.STROKE)
			{
				// A stroke is centred on the outline, so the box grows by half the width on each
				// side: width 4 turns a 100x100 box into 104x104.
				float padding = paint.getStrokeWidth() / 2;
				left -= padding;
				top -= padding;
				right += padding;
				bottom += padding;
			}

			// The pooled state is handed to the render op below, which then owns it.
			DrawState state = DrawState.obtain();

			// This fills the state from the canvas projection and view matrices and the padded
			// bounds; extent is read from the state next.
			GlMatrixUtils.setViewport(canvas.getCanvasMatrix().projectionMatrix, canvas.getCanvasMatrix().viewMatrix, state, left, top, right, bottom);

			float extent = Math.abs(state.extent);
			float radius = extent / 2;
			// The absolute value keeps the size positive for a flipped axis. The antialias width
			// is normalized to the extent: extent 104 gives about 0.0192.
			state.corners[0] = 2 / extent;

			ColorFilter filter = paint.getColorFilter();
			if (filter != null && filter instanceof ColorTintFilter)
			{
				int color = ((ColorTintFilter) filter).getColor();
				// The tint supplies RGB while alpha comes from the paint, so the tinted shape
				// keeps the paint's transparency.
				color = Color.argb(Color.alpha(paint.getColor()), Color.red(color), Color.green(color), Color.blue(color));
				state.transform.setColor(color);
			} else
			{
				state.transform.setColor(paint.getColor());
			}

			if (paint.getStyle() == Paint.Style.STROKE)
			{
				float strokeRadius = paint.getStrokeWidth() / 2;
				// The terms cancel, so outer equals radius and inner equals radius minus the
				// stroke width. For extent 104 and stroke 4, that gives 52 and 48, and 50/104 ≈
				// 0.481 and 46/104 ≈ 0.442 after the 2 px inset.
				float outer = radius - strokeRadius + strokeRadius;
				float inner = radius - strokeRadius - strokeRadius;
				state.corners[1] = ((outer) - (2.0f)) / extent;
				state.corners[2] = ((inner - 2.0f)) / extent;
				AssistBitmapRenderOp renderOp = AssistBitmapRenderOp.obtain();
				renderOp.state = state;
				renderOp.drawOp = strokeOp;
				canvas.addOp(renderOp);
			} else
			{
				AssistBitmapRenderOp renderOp = AssistBitmapRenderOp.obtain();
				renderOp.state = state;
				renderOp.drawOp = fillOp;
				canvas.addOp(renderOp);
			}

		}
	}

	static class FillDrawOp extends NodeRenderer
	{
		@Override
		public void onEvent(int arg1, BasePoolItem arg2)
		{
			// arg2 must be the DrawState set in drawShape; any other type throws
			// ClassCastException.
			DrawState state = (DrawState) arg2;
			// An invisible state skips all GL work, including the beginLayer and endLayer pair.
			if (state.visible == false)
			{
				return;
			}

			beginLayer(state);
			prepareNode(state);

			FillShader fillProgram = ShaderRegistry.textureSource;
			fillProgram.bind();
			// The rgba array uploaded next is refreshed from state.color at draw time.
			state.transform.setColor(state.color);
			FillShader program = fillProgram;
			GLES20.glUniform4fv(program.colorLocation, 1, state.transform.rgba, 0);
			// The fill path sets only the antialias width; the radius uniforms are set by the
			// stroke op alone.
			program.setAntiAlias(state.corners[0]);

			applyCullState(state);

			// Set up texture coords
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, state.mesh.getTexCoordBufferId());
			GLES20.glVertexAttribPointer(program.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(program.maTextureHandle);
			// The attribute pointer keeps the buffer that was bound when it was set, so unbinding
			// here is allowed.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Set up draw mvp
			GLES20.glUniformMatrix4fv(program.muMVPMatrixHandle, 1, false, state.matrix, 0);

			// Set up vb
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, state.mesh.getVertexBufferId());
			GLES20.glEnableVertexAttribArray(program.maPositionHandle);
			GLES20.glVertexAttribPointer(program.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Draw it!
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, state.mesh.getIndexBufferId());
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, state.mesh.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, 0);
			Counters.countDraw(shapeName);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

			// Disabling the arrays keeps later draws with other programs from reading these
			// attributes.
			GLES20.glDisableVertexAttribArray(program.maPositionHandle);
			GLES20.glDisableVertexAttribArray(program.maTextureHandle);

			endLayer(state);
		}

	}

	/**
	 * Same sequence as FillDrawOp, but it uses CircleProgram and adds the outer and inner radii
	 * from corners[1] and corners[2].
	 */
	static class StrokeDrawOp extends NodeRenderer
	{
		@Override
		public void onEvent(int arg1, BasePoolItem arg2)
		{
			DrawState state = (DrawState) arg2;
			if (state.visible == false)
			{
				return;
			}

			beginLayer(state);
			prepareNode(state);

			CircleProgram circleProgram = ShaderRegistry.renderManager;
			circleProgram.bind();
			state.transform.setColor(state.color);
			CircleProgram program = circleProgram;
			GLES20.glUniform4fv(program.colorLocation, 1, state.transform.rgba, 0);
			program.setAntiAlias(state.corners[0]);
			program.setRadiusOutside(state.corners[1]);
			// The fragment between the inner and outer radius forms the ring.
			program.setRadiusInside(state.corners[2]);

			applyCullState(state);

			// Set up texture coords
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, state.mesh.getTexCoordBufferId());
			GLES20.glVertexAttribPointer(program.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(program.maTextureHandle);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Set up draw mvp
			GLES20.glUniformMatrix4fv(program.muMVPMatrixHandle, 1, false, state.matrix, 0);

			// Set up vb
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, state.mesh.getVertexBufferId());
			GLES20.glEnableVertexAttribArray(program.maPositionHandle);
			GLES20.glVertexAttribPointer(program.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Draw it!
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, state.mesh.getIndexBufferId());
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, state.mesh.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, 0);
			Counters.countDraw(shapeName);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

			GLES20.glDisableVertexAttribArray(program.maPositionHandle);
			GLES20.glDisableVertexAttribArray(program.maTextureHandle);

			endLayer(state);
		}
	}
}
