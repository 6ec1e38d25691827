/*
 * Draws a GL item renderer as a texture stretched over the drawable bounds, then covers those
 * bounds with a translucent fill. The renderer is an anonymous ItemStateHolder that reports the
 * bounds width and height as its size. On release it redraws the animator's grid when the animator
 * is empty or the shared transform is dirty. For each added item it sets the corners by comparing
 * the shared transform with a private previous transform that the item is first projected through.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.sys.gl.view.GLES20RecordingCanvas;

public class GlTextureDrawable extends Drawable
{

	private GlViewport animator;
	private ViewportTransform state;
	private ViewportTransform previousState;
	private ItemStateHolder renderer;
	private Paint fillPaint = new Paint();
	private Rect textureRect = new Rect();
	private Rect boundsRect = new Rect();

	public GlTextureDrawable(ViewportTransform state)
	{
		this.state = state;
		animator = new GlViewport();
		previousState = new ViewportTransform();
		renderer = new ItemStateHolder() {
			@Override
			public void onRelease()
			{
				// A redraw needs the target to report columns; dirty is cleared before drawGrid,
				// so the next release redraws only if dirty is set again or the animator is empty.
				if ((animator.getItemCount() == 0 || state.dirty) && state.target.getColumnCount() != 0)
				{
					state.dirty = false;
					animator.drawGrid(state.target.getColumnCount(), state.target.getCount(),
							state.target.getSpanCount(), 16);
				}
			}

			@Override
			public void onItemAdded(BasePoolItem item)
			{
				DrawState itemState = (DrawState) item;
				previousState.mapToScreen(itemState);
				itemState.clipped = true;
				float scaleX = state.sourceX;
				float scaleY = state.sourceY;
				float left = itemState.x;
				float top = itemState.y;
				// dx and dy are the screen shift between the projected item and the shared state,
				// with dy's sign flipped for the y axis; e.g. previous screenX 30, state screenX
				// 10, left 5 and sourceX 2 give dx 20 and corners[0] 12.5, and a zero sourceX or
				// sourceY yields infinite or NaN floats rather than an exception.
				float dx = previousState.screenX - state.screenX;
				float dy = state.screenY - previousState.screenY;
				itemState.corners[0] = (left + dx) / scaleX;
				itemState.corners[1] = (top + dy) / scaleY;
				itemState.corners[2] = dx / scaleX;
				itemState.corners[3] = (top + dy) / scaleY;
				itemState.corners[4] = (left + dx) / scaleX;
				itemState.corners[5] = dy / scaleY;
				itemState.corners[6] = dx / scaleX;
				itemState.corners[7] = dy / scaleY;
			}

			@Override
			public boolean hasCount()
			{
				return state.target.getColumnCount() != 0;
			}

			@Override
			public int getCount()
			{
				return getBounds().width();
			}

			@Override
			public int getSpanCount()
			{
				return getBounds().height();
			}

			@Override
			public int getColumnCount()
			{
				return hasCount() ? animator.getItemCount() : 0;
			}

		};
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The cast throws ClassCastException for any other canvas type.
		GLES20RecordingCanvas c = (GLES20RecordingCanvas) canvas;
		textureRect.set(0, 0, renderer.getCount(), renderer.getSpanCount());
		boundsRect.set(getBounds());
		fillPaint.setColor(0x99333333);
		c.drawTexture(renderer, textureRect, boundsRect, null);
		c.drawRect(getBounds(), fillPaint);

	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}

	/**
	 * A transform description to calculate from model-space matrix to screen coordinates
	 */
	public static class ViewportTransform
	{
		/** Screen coordinates, in pixels */
		public float screenX, screenY;
		/** Source coordinates */
		public float sourceX, sourceY;

		/** Flag indicates the state is changed */
		public boolean dirty;

		/** Target which holds the content */
		public GridHost target;

		public ViewportTransform()
		{
			dirty = true;
		}

		public void mapToScreen(DrawState recorder)
		{
			sourceX = recorder.x;
			sourceY = recorder.y;
			// Projecting the homogeneous origin through the item matrix gives its clip-space
			// position; glGetIntegerv needs a current GL context, and viewport is a static array
			// shared by all instances.
			Matrix.multiplyMV(clipVector, 0, recorder.matrix, 0, MODEL_VECTOR, 0);
			GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
			// Dividing by w gives normalized coordinates, which are scaled by the integer half of
			// the viewport size to get pixels from its centre; e.g. clip x 0.5, w 1 and width 1080
			// give screenX 270.
			screenX = clipVector[0] / clipVector[3] * (viewport[2] / 2);
			screenY = clipVector[1] / clipVector[3] * (viewport[3] / 2);
		}

		private final float[] MODEL_VECTOR = {0.0f, 0.0f, 0.0f, 1.0f};
		private float[] clipVector = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
		private static int[] viewport = new int[4];
	}

}
