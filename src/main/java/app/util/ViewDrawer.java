/*
 * Records draw commands for pairs of GLViews onto a GLES20RecordingCanvas and leaves the per-view
 * maths to a SortableLayer. Callers take pooled DrawItems from obtain and pass a list of them to
 * drawItems. drawItems sorts the list when the layer is active, records drawPair and optional
 * drawRecord commands, invalidates the parent and recycles the items. Each command pairs one
 * shared RenderEvent (ClearOp, DrawOp, the clipping DrawOp or MatrixOp) with a pooled DrawOpArgs,
 * whose onResult clears it back into the pool. Every recording method casts the canvas, so the
 * canvas must be a GLES20RecordingCanvas.
 */
package app.util;

import android.graphics.Canvas;
import android.opengl.Matrix;
import android.os.Build;

import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.gl.view.callbacks.HardwareDrawCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ViewDrawer {

	private static final String tag;
	private DrawOpPool drawOpPool;
	private ItemPool itemPool;
	/**
	 * These four events are single shared instances reused by every recorded command; all
	 * per-command data travels in the DrawOpArgs passed with them.
	 */
	private ClearOp clearOp;
	private DrawOp drawOp;
	private DrawOp drawOpClip;
	private MatrixOp matrixOp;
	private EmptyHardwareCallback hardwareCallback;

	/**
	 * Global switch read only by DrawOp.draw: when it is true, both DrawOp instances draw nothing,
	 * while ClearOp and MatrixOp still run.
	 */
	public static boolean skipDraw;

	static {
		tag = StringLookup.decode("");
		skipDraw = false;
	}
	
	public ViewDrawer() {
		this.drawOpPool = new DrawOpPool();
		this.itemPool = new ItemPool();
		this.clearOp = new ClearOp();
		this.drawOp = new DrawOp(false);
		this.drawOpClip = new DrawOp(true);
		this.matrixOp = new MatrixOp();
		this.hardwareCallback = new EmptyHardwareCallback();
	}
	
	/**
	 * Fills a pooled DrawItem. drawItems resets the items it draws and returns them to the pool,
	 * so a caller must not keep using an item after that call.
	 */
	public DrawItem obtain(GLView view, float alpha) {
		DrawItem item = (DrawItem)this.itemPool.acquire();
		item.set(view, alpha);
		return item;
	}
	
	public EmptyHardwareCallback getHardwareCallback() {
		return this.hardwareCallback;
	}
	
	public void drawItems(final Canvas canvas, final SortableLayer config, final float x, final ArrayList<DrawItem> itemList, final boolean cacheFrame) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		final int size = itemList.size();
		// Sorting happens before the first two entries are picked, so the layer decides which
		// views are drawn and in what order.
		if (config.isActive()) {
			config.sortItems(itemList);
		}
		// Only the first two entries are used. With three items, items 0 and 1 are drawn and
		// recycled and item 2 is left untouched. An empty list records nothing and skips
		// invalidation.
		if (size > 1) {
			final DrawItem item = itemList.get(0);
			final DrawItem nextItem = itemList.get(1);
			// The first item is recorded over the second. Then, if cacheFrame is set, a frame
			// record sized to the first view follows. Last, the second item is recorded over the
			// first with its own alpha.
			this.drawPair(canvas, item.getView(), nextItem.getView(), config, item.getAlpha(), x);
			if (cacheFrame) {
				this.drawRecord(canvas, config, item.getView().getWidth(), item.getView().getHeight(), 0.0f, x);
			}
			this.drawPair(canvas, nextItem.getView(), item.getView(), config, nextItem.getAlpha(), x);
			// Invalidation must come before recycling, because it reads the first item's view and
			// recycle resets that view to null.
			this.invalidateParent(itemList);
			this.itemPool.recycle(item);
			this.itemPool.recycle(nextItem);
		}
		else if (size == 1) {
			final DrawItem onlyItem = itemList.get(0);
			if (cacheFrame) {
				this.drawRecord(canvas, config, onlyItem.getView().getWidth(), onlyItem.getView().getHeight(), 0.0f, x);
			}
			// With a single item the frame record comes first and the other view is null, so a
			// recorded ClearOp takes the onGestureFling branch.
			this.drawPair(canvas, onlyItem.getView(), null, config, onlyItem.getAlpha(), x);
			this.invalidateParent(itemList);
			this.itemPool.recycle(onlyItem);
		}
		final ArrayList<String> list = new ArrayList<String>(5);
		for (int i = 0; i < 5; ++i) {
			if (i % 2 == 0) {
				list.add(StringLookup.decode("") + i);
			}
		}
		list.isEmpty();
	}
	
	private void invalidateParent(final ArrayList<DrawItem> list) {
		// Requires a non-empty list whose first item still holds its view, and that view's parent
		// must be a GLView, or the cast fails.
		final GLView viewRoot = (GLView)list.get(0).getView().getParent();
		viewRoot.invalidate();
	}
	
	public void drawPair(final Canvas canvas, final GLView drawView, final GLView diffView, final SortableLayer drawConfig, final float alpha, final float offsetRatio) {
		// Below API 16 nothing is recorded. While the layer is not ready, it is driven directly
		// through onViewTouch with drawView's size, or diffView's size when drawView is null, and
		// no pooled args are taken. At least one of the two views must be non-null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (!drawConfig.isReady()) {
				drawConfig.onViewTouch(drawView, (drawView != null) ? drawView.getWidth() : diffView.getWidth(), (drawView != null) ? drawView.getHeight() : diffView.getHeight(), alpha, offsetRatio);
			}
			else {
				// Once the layer is ready, the pair is recorded as a ClearOp command, and the args
				// hold both views weakly.
				final DrawOpArgs drawOpArgs = (DrawOpArgs)this.drawOpPool.acquire();
				drawOpArgs.setViews(drawView, diffView, drawConfig, alpha, offsetRatio);
				((GLES20RecordingCanvas)canvas).drawCommander(this.clearOp, drawOpArgs);
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}
	
	public void drawNodes(final Canvas canvas, final SortableLayer drawConfig, final int width, final int height, final float alpha, final float offsetRatio, final boolean drawClip) {
		// A failure while logging skips the draw below
		draw: {
			try {
				final ArrayList<String> list = new ArrayList<String>(5);
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				final int size = list.size();
				if (size == 0) {
					break draw;
				}
				for (int i = 0; i < size; ++i) {
					AppLog2.infoDefault("" + list.get(i));
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
				break draw;
			}
			final DrawOpArgs drawOpArgs = (DrawOpArgs)this.drawOpPool.acquire();
			drawOpArgs.setSize(width, height, drawConfig, alpha, offsetRatio);
			// drawClip picks drawOpClip, whose matrix update is forced; otherwise the plain drawOp
			// is used, and both skip clipping.
			if (drawClip) {
				((GLES20RecordingCanvas)canvas).drawCommander(this.drawOpClip, drawOpArgs);
			}
			else {
				((GLES20RecordingCanvas)canvas).drawCommander(this.drawOp, drawOpArgs);
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}
	
	public void drawRecord(final Canvas canvas, final SortableLayer config, final int width, final int height, final float duration, final float scale) {
		final DrawOpArgs drawOpArgs = (DrawOpArgs)this.drawOpPool.acquire();
		// duration and scale are stored as offsetX and offsetY, which DrawOp.draw forwards to
		// layer.onGesture.
		drawOpArgs.setSize(width, height, config, duration, scale);
		((GLES20RecordingCanvas)canvas).drawCommander(this.drawOp, drawOpArgs);
	}
	
	public void drawFaded(final Canvas canvas, final SortableLayer config, final int width, final int height, final float offset) {
		final DrawOpArgs drawOpArgs = (DrawOpArgs)this.drawOpPool.acquire();
		// offset becomes offsetX and offsetY is 0; MatrixOp.draw forwards only offsetX, passing it
		// to onGestureScroll.
		drawOpArgs.setSize(width, height, config, offset, 0.0f);
		((GLES20RecordingCanvas)canvas).drawCommander(this.matrixOp, drawOpArgs);
	}
	
	public static class DrawItem
	{
		public GLView view;
		public float alpha;
		
		public GLView getView() {
			return this.view;
		}
		
		public float getAlpha() {
			return this.alpha;
		}
		
		public void reset() {
			this.view = null;
			this.alpha = 0.0f;
		}
		
		public void set(final GLView view, final float alpha) {
			this.view = view;
			this.alpha = alpha;
		}
	}
	
	/**
	 * Ignores every hardware draw callback; getHardwareCallback returns the one shared instance.
	 */
	public class EmptyHardwareCallback implements HardwareDrawCallback
	{
		EmptyHardwareCallback() {
		}
		
		@Override
		public void onHardwareDraw(final RenderState2 renderState2, final int n, final int n2, final int n3) {
		}
	}
	
	class DrawOpPool extends ObjectPool2
	{
		@Override
		public Object create() {
			return this.newDrawOp();
		}
		
		public DrawOpArgs newDrawOp() {
			return new DrawOpArgs();
		}
	}
	
	class ItemPool extends ObjectPool2
	{
		@Override
		public boolean release(final Object o) {
			return this.recycle((DrawItem)o);
		}
		
		@Override
		public Object create() {
			return this.newItem();
		}
		
		public DrawItem newItem() {
			return new DrawItem();
		}
		
		public boolean recycle(final DrawItem drawItem) {
			drawItem.reset();
			// super.release is called directly because this.release would call recycle again and
			// recurse without end.
			return super.release(drawItem);
		}
	}
	
	class DrawOpArgs implements ResultCallback5
	{
		/**
		 * Views are held weakly, so getView and getOtherView can return null once a view has been
		 * collected; ClearOp checks for that.
		 */
		private WeakReference<GLView> viewRef;
		private WeakReference<GLView> otherViewRef;
		private float offsetX;
		private float offsetY;
		private int width;
		private int height;
		private SortableLayer drawConfig;
		
		/**
		 * Drops the references and returns this object to the pool. Width and height are left as
		 * they are because setViews and setSize always overwrite them.
		 */
		@Override
		public void onResult() {
			this.viewRef = null;
			this.otherViewRef = null;
			this.offsetX = 0.0f;
			this.offsetY = 0.0f;
			this.drawConfig = null;
			ViewDrawer.this.drawOpPool.release(this);
		}
		
		public void setViews(final GLView view, final GLView otherView, final SortableLayer drawConfig, final float offsetX, final float offsetY) {
			this.viewRef = new WeakReference<GLView>(view);
			this.otherViewRef = new WeakReference<GLView>(otherView);
			this.width = ((this.viewRef != null) ? view.getWidth() : otherView.getWidth());
			this.height = ((this.viewRef != null) ? view.getHeight() : otherView.getHeight());
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.drawConfig = drawConfig;
		}
		
		public void setSize(final int width, final int height, final SortableLayer drawConfig, final float offsetX, final float offsetY) {
			this.width = width;
			this.height = height;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.drawConfig = drawConfig;
		}
		
		public GLView getView() {
			return this.viewRef.get();
		}
		
		public GLView getOtherView() {
			return this.otherViewRef.get();
		}
		
		public int getWidth() {
			return this.width;
		}
		
		public int getHeight() {
			return this.height;
		}
		
		public float getOffsetX() {
			return this.offsetX;
		}
		
		public float getOffsetY() {
			return this.offsetY;
		}
		
		public SortableLayer getLayer() {
			return this.drawConfig;
		}
	}
	
	class DrawOp extends RenderEvent
	{
		public DrawOp(final boolean forceUpdateMatrix) {
			// The caller sets whether the matrix update is forced, while clipping is always
			// skipped.
			this.setForceUpdateMatrix(forceUpdateMatrix);
			this.setSkipClip(true);
		}
		
		@Override
		public void prepare(final RenderContext renderContext) {
			final DrawOpArgs drawOpArgs = (DrawOpArgs)renderContext.data;
			drawOpArgs.getLayer().onAttach(this);
		}
		
		@Override
		public void draw(final RenderContext renderContext) {
			if (!ViewDrawer.skipDraw) {
				final DrawOpArgs drawOpArgs = (DrawOpArgs)renderContext.data;
				final SortableLayer layer = drawOpArgs.getLayer();
				// The matrix is shifted by half the width and minus half the height before the
				// layer gets it; for a 1080 by 1920 size that is (540, -960, 0).
				Matrix.translateM(renderContext.matrix, 0, drawOpArgs.getWidth() / 2.0f, -drawOpArgs.getHeight() / 2.0f, 0.0f);
				layer.onGesture(drawOpArgs.getWidth(), drawOpArgs.getHeight(), drawOpArgs.getOffsetX(), drawOpArgs.getOffsetY(), renderContext.matrix);
			}
		}
	}
	
	class MatrixOp extends RenderEvent
	{
		public MatrixOp() {
			// Only the matrix update is forced here; setSkipClip is not called, unlike DrawOp and
			// ClearOp.
			this.setForceUpdateMatrix(true);
		}
		
		@Override
		public void prepare(final RenderContext renderContext) {
			final DrawOpArgs drawOpArgs = (DrawOpArgs)renderContext.data;
			drawOpArgs.getLayer().onDetach(this);
		}
		
		@Override
		public void draw(final RenderContext renderContext) {
			final DrawOpArgs drawOpArgs = (DrawOpArgs)renderContext.data;
			final SortableLayer layer = drawOpArgs.getLayer();
			// Writes the size into the shared GuideSettings.appConfig as a side effect, so other
			// readers see the size from the last MatrixOp drawn.
			GuideSettings.appConfig.width = drawOpArgs.getWidth();
			GuideSettings.appConfig.height = drawOpArgs.getHeight();
			Matrix.translateM(renderContext.matrix, 0, drawOpArgs.getWidth() / 2.0f, -drawOpArgs.getHeight() / 2.0f, 0.0f);
			layer.onGestureScroll(drawOpArgs.getWidth(), drawOpArgs.getHeight(), drawOpArgs.getOffsetX(), renderContext.matrix);
		}
	}
	
	class ClearOp extends RenderEvent
	{
		public ClearOp() {
			this.setSkipClip(true);
		}
		
		@Override
		public void prepare(final RenderContext renderContext) {
		}
		
		@Override
		public void draw(final RenderContext renderContext) {
			final DrawOpArgs drawOpArgs = (DrawOpArgs)renderContext.data;
			final SortableLayer layer = drawOpArgs.getLayer();
			// A width stays 0 when its view is absent or has been collected.
			int viewWidth = 0;
			if (drawOpArgs.getView() != null) {
				final GLView view = drawOpArgs.getView();
				// The width comes from the theme decoder when one is set, and otherwise from the
				// view's render node state.
				final BitmapDecoder3 decoder = ThemeManager.getInstance().getDecoder();
				if (decoder != null) {
					viewWidth = decoder.getRenderWidth(view);
				}
				else {
					viewWidth = view.getRenderNode().getState().getWidth();
				}
				Logger7.info(StringLookup.decode(""), StringLookup.decode("") + viewWidth + StringLookup.decode("") + view);
			}
			int otherViewWidth = 0;
			if (drawOpArgs.getOtherView() != null) {
				final GLView otherView = drawOpArgs.getOtherView();
				final BitmapDecoder3 otherDecoder = ThemeManager.getInstance().getDecoder();
				if (otherDecoder != null) {
					otherViewWidth = otherDecoder.getRenderWidth(otherView);
				}
				else {
					otherViewWidth = otherView.getRenderNode().getState().getWidth();
				}
				Logger7.info(StringLookup.decode(""), StringLookup.decode("") + otherViewWidth + StringLookup.decode("") + otherView);
			}
			// A focusable layer with a non-zero other width gets onGestureZoom with both widths,
			// so widths (0, 720) still zoom. A missing or zero-width other view falls back to
			// onGestureFling with only the first width.
			if (layer.isFocusable() && otherViewWidth != 0) {
				layer.onGestureZoom(viewWidth, otherViewWidth, drawOpArgs.getWidth(), drawOpArgs.getHeight(), drawOpArgs.getOffsetX(), drawOpArgs.getOffsetY(), renderContext.matrix);
			}
			else {
				layer.onGestureFling(viewWidth, drawOpArgs.getWidth(), drawOpArgs.getHeight(), drawOpArgs.getOffsetX(), drawOpArgs.getOffsetY(), renderContext.matrix);
			}
		}
	}
}
