/*
 * Assigns clip regions to stencil-buffer layers and draws them with OpenGL ES 2.0. Each layer is a
 * RectRegionTracker in nodes, with stencil value 1 for the root and 2^n - 1 for the n-th layer. A
 * region joins the first layer it does not overlap; otherwise a new layer is pushed.
 * drawClipMask() writes the layers into the stencil, clipBegin() limits drawing to one region's
 * layer, and endClip() turns the test off. The node pool, vertex buffer, color holder and matrix
 * buffer are static, so all instances share them.
 */
package app.util;

import android.graphics.RectF;
import android.opengl.GLES20;

import java.util.ArrayList;

public class StencilClipRenderer {
	
	private ArrayList<RectRegionTracker> nodes = new ArrayList<RectRegionTracker>();
	private RectRegionTracker currentNode;
	private static NodeFactory nodeFactory = new NodeFactory();
	/**
	 * Value of the newest layer, used as the comparison mask in clipRect().
	 */
	private int stencilRef = 1;
	
	/**
	 * When false, clipBegin() draws each region on the spot through clipRect(). drawClipMask()
	 * then only clears the stencil, and drawColorRects() draws nothing.
	 */
	private boolean enabled = true;
	
	private static RectVertexBuffer nodePool = new RectVertexBuffer(50);
	
	/**
	 * Translucent overlay colors that getColor() picks from a layer's stencil value.
	 */
	public static int palette[] = {
		0x44ff3366,
		0x44ff6633,
		0x44f5b800,
		0x44ccff33,
		0x4466ff33,
		0x4433ffcc,
		0x4433ccff,
		0x443366ff,
		0x44002eb8,
		0x44cc33ff,	
	};
	
	private static ArgbColor colorHolder = new ArgbColor();
	private static float[] matrixBuffer = new float[16];
	
	public StencilClipRenderer() {
		pushRootNode();
	}
	
	private void pushRootNode() {
		currentNode = (RectRegionTracker) nodeFactory.acquire();
		nodes.add(currentNode);
		// Layer values start again from 1.
		stencilRef = 1;
		currentNode.setMode(stencilRef);
		enabled = true;
	}

	public void reset() {
		for (int i = 0; i < nodes.size(); i++) {
			RectRegionTracker node = nodes.get(i);
			// Each node is emptied before it goes back to the pool, so a reused node starts with
			// no rectangles.
			node.clear();
			nodeFactory.release(node);
		}
		
		nodes.clear();
		// Always leaves one root layer and turns clipping back on.
		pushRootNode();
	}	
	
	public void clipBegin(Node node2) {
		if (isEnabled()) {
			GlUtils.assertGlError("clipMap");			
			
			GLES20.glEnable(GLES20.GL_STENCIL_TEST);		
			 
			// Passes only where all of the layer's bits are set in the stencil, so layer 3 passes
			// on stored values 3 and 7. The stencil itself is left unchanged.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, node2.layer, node2.layer);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);		
			
			Counters.countClip();
			GlUtils.assertGlError("clipMap");
		} else {
			// With layering off, the region's stencil is drawn now instead of coming from
			// drawClipMask().
			clipRect(node2);
		}			
	}
	
	public void endClip() {		
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}	

	public void drawClipMask() {
		
		GlUtils.assertGlError("clipMap");
		// The stencil is cleared to 0 even when clipping is disabled.
		GLES20.glClearStencil(0);
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
		
		if (!enabled) {
			return;
		}
		
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);		
		
		for (int i = 0; i < nodes.size(); i++) {
			RectRegionTracker node = nodes.get(i);
			ArrayList<RectF> rects = node.getRects();
			if (rects.size() == 0) {
				continue;
			}
			
			for (int j = 0; j < rects.size(); j++) {
				RectF rectF = rects.get(j);
				nodePool.put(j, rectF);
			}
			nodePool.flush();
			
			ShaderProgram shader = ShaderRegistry.colorProgram;
			
			 
			// GL_NEVER fails every fragment, so no color is written, and GL_REPLACE on failure
			// stores the layer value in the stencil. Where layers overlap, later layers overwrite
			// earlier ones.
			GLES20.glStencilFunc(GLES20.GL_NEVER, node.getMode(), node.getMode());
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);			
			
			shader.bind();

			GlUtils.assertGlError("clipMap");
			GLES20.glEnable(GLES20.GL_CULL_FACE);

			GLES20.glUniformMatrix4fv(shader.muMVPMatrixHandle, 1, false, MatrixStack.mvpMatrix, 0);
			GLES20.glEnableVertexAttribArray(shader.maPositionHandle);
			GLES20.glVertexAttribPointer(shader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, nodePool.getBuffer());

			// Two triangles per rectangle, so 3 rectangles draw 18 vertices.
			int vertexCount = 6 * rects.size();
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
			GLES20.glDisableVertexAttribArray(shader.maPositionHandle);
			GlUtils.assertGlErrorParams("clipMap", rects.size(), 0);
		}		
		
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}
	
	public void drawColorRects() {
		if (!enabled) {
			return;
		}

		for (int i = 0; i < nodes.size(); i++) {
			RectRegionTracker node = nodes.get(i);
			ArrayList<RectF> rects = node.getRects(); 
			
			for (int j = 0; j < rects.size(); j++) {
				RectF rectF = rects.get(j);
				nodePool.put(j, rectF);
			}
			nodePool.flush();
			
			ShaderProgram shader = ShaderRegistry.colorProgram;
			
			 
			shader.bind();
			
			// The tint is chosen from the layer value, so each layer gets its own color.
			colorHolder.setColor(getColor(node.getMode()));
			shader.uniformColor(colorHolder.rgba);

			
			GLES20.glEnable(GLES20.GL_CULL_FACE);

			GLES20.glUniformMatrix4fv(shader.muMVPMatrixHandle, 1, false, MatrixStack.mvpMatrix, 0);
			GLES20.glEnableVertexAttribArray(shader.maPositionHandle);
			GLES20.glVertexAttribPointer(shader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, nodePool.getBuffer());

			int vertexCount = 6 * rects.size();
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
			GLES20.glDisableVertexAttribArray(shader.maPositionHandle);			
		}		
	}	
	
	/**
	 * Pool whose create() builds a new, empty RectRegionTracker.
	 */
	static class NodeFactory extends ObjectPool2 {

		@Override
		public Object create() {
			return newNode();
		}
		
		public RectRegionTracker newNode() {
			return new RectRegionTracker();
		}

	}
	
	private void pushNode() {
		currentNode = (RectRegionTracker) nodeFactory.acquire();
		nodes.add(currentNode);
		// The second layer gets 2^2 - 1 = 3 and the third gets 7, so each layer's value sets one
		// more low bit than the one before.
		stencilRef =  (int) Math.pow(2, nodes.size()) - 1;
		currentNode.setMode(stencilRef);
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public void disable() {
		// reset() turns clipping back on through pushRootNode(), so enabled has to be cleared
		// after it.
		reset();
		enabled = false;
	}

	public void clipRect(Node node2) {
		
		boolean newLayer = true;
		// First fit: the region goes to the first layer none of whose rectangles meet its hit
		// bounds.
		for (int i = 0; i < nodes.size(); i++) {
			RectRegionTracker node = nodes.get(i);
			if (!node.intersectsAny(node2.hitBounds)) {
				node.addRect(node2.bounds);
				newLayer = false;
				node2.layer = node.getMode();
				break;
			}
		}
		
		if (newLayer) {
			pushNode();
			currentNode.addRect(node2.bounds);
			node2.layer = currentNode.getMode();
		}
		
		
		{			
			GlUtils.assertGlError("clipMap");
			
			GLES20.glEnable(GLES20.GL_STENCIL_TEST);		
			 
			ShaderProgram shader = ShaderRegistry.colorProgram;;
			GaugeBase gauge = WeatherConstants.dayStyle;; 
			
			// Writes the region's layer value into the stencil over the gauge geometry, mapped to
			// the region's bounds, without touching color.
			GLES20.glStencilFunc(GLES20.GL_NEVER, node2.layer, node2.layer);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);			
			
			shader.bind();
			
		 	gauge.bindBuffers();			
			
			GlUtils.assertGlError("clipMap");
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			
			GlMatrixUtils.setProjectionRect(matrixBuffer, node2.bounds.left, node2.bounds.top, node2.bounds.right, node2.bounds.bottom);			
			GlMatrixUtils.applyMvpMatrix(matrixBuffer, shader);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, gauge.vertexBufferId());
			GLES20.glEnableVertexAttribArray(shader.maPositionHandle);			
			GLES20.glVertexAttribPointer(shader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);			
			
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, gauge.indexBufferId());
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, gauge.indexCount(), GLES20.GL_UNSIGNED_SHORT, 0);		
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			
			GlUtils.assertGlError("clipMap");
			GLES20.glDisableVertexAttribArray(shader.maPositionHandle);
		}				
		 
		// The mask is the newest layer value, so every layer bit is compared. With stencilRef 7,
		// layer 1 passes only where the stored value is exactly 1, not 3 or 7.
		GLES20.glStencilFunc(GLES20.GL_EQUAL, node2.layer, stencilRef);
		GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

		Counters.countClip();
		GlUtils.assertGlError("clipMap");					
	}

	public void clipPath(Node node2) {

		if (!enabled) {
			return;
		}

		for (int i = 0; i < nodes.size(); i++) {
			RectRegionTracker node = nodes.get(i);
			// A result of 0 joins this layer and 2 turns layered clipping off. Any other value
			// moves on to the next layer.
			int check = node.checkOverlap(node2.hitBounds, node2.bounds);
			if (check == 0) {
				node.addRectPair(node2.hitBounds, node2.bounds);
				node2.layer = node.getMode();
				return;
			}
			
			if (check == 2) {
				disable();
				return;
			}
		}
		
		// No layer accepted the pair, so it starts a new layer.
		pushNode();
		currentNode.addRectPair(node2.hitBounds, node2.bounds);
		node2.layer = currentNode.getMode();
	}
	
	public static int getColor(int mode) {
		// Wraps around the 10 colors: mode 15 picks palette[5].
		int index = mode % palette.length;
		return palette[index];
	}
}
