/*
 * Mutable state shared by node subclasses: transform values, two 16-float matrices, bounds
 * rectangles, a layer and flags. Only enabled starts true; visible starts false.
 */
package app.util;

import android.graphics.RectF;

public abstract class Node extends BasePoolItem {
	public boolean dirty = false;
	public float scale = 1.0f;
	public VertexBuffer2 pivot;
	public int layer;
	public RectF bounds = new RectF();
	public RectF hitBounds = new RectF();
	public final float[] matrix = new float[16];
	public final float[] inverseMatrix = new float[16];
	public boolean visible, enabled = true;
	public float rotation = 0.0f;
	public float positionX, positionY;

}
