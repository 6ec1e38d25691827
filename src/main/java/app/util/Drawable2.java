/*
 * Keeps the recorded draw lists and render properties of one GL view and draws them each frame. A
 * recording canvas fills a list between beginRecording and endRecording. That list waits as the
 * pending list until the next draw call moves it into the current list. Property setters write
 * only to the staging state, which is copied into the base state at draw time. Child nodes
 * referenced from a list hold a nesting count, so a child releases its own stale list only once no
 * parent list still refers to it.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.HardwareCanvas;
import com.sys.gl.view.callbacks.HardwareDrawCallback;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.gl.widget.GLTextViewExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Drawable2{

    /**
     * Shared scratch buffers for the 4x4 GL matrix built in fillMatrix; every instance shares
     * them, so fillMatrix calls must not overlap across threads.
     */
    static float[] matrixValues = new float[16];
    static float[] cornerValues = new float[32];

	/**
	 * State read while drawing; it only changes when a draw call copies the staging state in.
	 */
	protected RenderState baseProperties;
	/**
	 * State written by every setter; drawing never reads it directly.
	 */
	protected RenderState stagingProperties;
	/**
	 * Set when a new pending list (possibly null) is staged; applyPendingList clears it once the
	 * swap is done.
	 */
	private boolean listChanged = false;
	protected EffectController canvasState;
    /**
     * The list being drawn, and the most recently finished recording waiting to replace it.
     */
    private DrawList currentList,pendingList;
    /**
     * Set once from the view kind: 0 other, 1 group, 2 image, 3 text; only 1 changes drawing, by
     * enabling child sorting.
     */
    private int rootType = 0;
    private boolean released = false;
    private Matrix matrix = new Matrix();
    /**
     * Marks the cached Android matrix as stale; each transform setter sets it and fillMatrix
     * clears it after rebuilding.
     */
    private boolean matrixDirty = false;
	private boolean recordingFinished;
    private GLView drawingView;
    private String name;


    private Drawable2(String name,GLView view) {
        rootType = computeViewType(view);
        this.name = name;
        baseProperties = new RenderState();
        stagingProperties = new RenderState();
        canvasState = new EffectController(this);
    }
    
    public static Drawable2 create(String name,GLView view){
        return new Drawable2 (name,view);
    }
    
	/**
	 * Group is tested first, so a view that is both a group and an image still counts as a
	 * container.
	 */
	private int computeViewType(GLView view) {
		int type = 0;
        if(view instanceof GLViewGroup){
        	type = 1;//container
        }else if(view instanceof GLImageView){
        	type = 2;//image
        }else if(view instanceof GLTextView || view instanceof GLTextViewExt){
        	type = 3;//text
        }
		return type;
	}

	/**
	 * Frees both property states, the effect controller and both lists. Both property states
	 * become null, so any setter or draw call on this instance afterwards fails.
	 */
	public void release(){
	  	 nestingDepth = 0;
     	if (baseProperties != null){
     		baseProperties.release();
     		baseProperties = null;
     	}
     	if (stagingProperties != null){
     		stagingProperties.release();
     		stagingProperties = null;
     	}
     	canvasState.release();
     	name = "";
     	rootType = 0;
     	if(currentList != null){
     		currentList.release();
     		currentList = null;
     	}
     	if(pendingList != null){
     		pendingList.release();
     		pendingList = null;
     	}
     	// With the cached matrix gone, fillMatrix can no longer be used on this instance.
     	matrix = null;
	}
	
	public EffectController getCanvasState() {
		return canvasState;
	}
	
	 public GLView getDrawingView() {
	        return drawingView;
	    }
	

    /**
     * Starts a recording into a pooled canvas bound to this node. Each call must be paired with
     * endRecording on the returned canvas.
     */
    public HardwareCanvas beginRecording(GLView glView,int width, int height) {
        drawingView = glView;
        HardwareCanvas canvas = GLES20RecordingCanvas.obtain(this);
        // Forces the next draw call to copy staging into base even if no setter ran since the last
        // draw.
        stagingProperties.dirty = true;
        ((GLES20RecordingCanvas) canvas).setViewport(width, height);
        canvas.onPreDraw(null);
        return canvas;
    }

    /**
     * Finishes the recording and stages its list. The list is taken from the canvas before the
     * canvas is recycled, because recycling returns it to the pool.
     */
    public void endRecording(HardwareCanvas canvas){
        if(!(canvas instanceof GLES20RecordingCanvas)){
        	throw new IllegalArgumentException("Passed an invalid canvas to end!");
        }
        GLES20RecordingCanvas glesCanvas = (GLES20RecordingCanvas)canvas;
        glesCanvas.onPostDraw();
        // Any earlier pending list that was never drawn is released here, so only the newest
        // recording survives.
        setPendingList(glesCanvas.finishRecording());
        canvasState.pause();
        glesCanvas.recycle();        
        recordingFinished = true;
        drawingView = null;
    }
    
    /**
     * How many parent current lists refer to this node; raised in the parent's applyPendingList
     * and lowered in its releaseCurrentList.
     */
    private int nestingDepth = 0;
    
    private void beginNesting(){
       	nestingDepth++; 
    }
    
    /**
     * Reaching zero or below means no parent list still shows this node, so it may drop its own
     * outdated list.
     */
    private void endNesting(){
    	nestingDepth--;
       	if(nestingDepth <= 0){
       		updateChildren();
    	}
    }
    
    /**
     * Recurses into every child first, then releases this node's current list only if a newer
     * pending list is waiting. The current list stays alive until the next draw swaps it in.
     */
    public final void updateChildren(){
 		if(currentList != null){
 			for(int i = 0;i < currentList.size();i++){
 				AssistBitmapRenderOp entry = currentList.get(i);
 				if(entry.payload instanceof PooledItem){
 					PooledItem item = (PooledItem)entry.payload;
 					if(item.target != null){
 						item.target.updateChildren();
 					}
 				}
 			}
 			if(listChanged){
 				releaseCurrentList();
 			}
 		}
    }
    
    
  //将要绘制的displyList挂到pendingList中，绘制的时候，则将此pendingList同步到currentList并进行绘制.
    private void setPendingList(DrawList list){
    	listChanged = true;
    	if(pendingList != null){
    		pendingList.release();
    	}
    	pendingList = list;
    }
    
    public DrawList  getCurrentList() {
		return currentList;
	}

    public DrawList  getPendingList() {
		return pendingList;
	}

	public RenderState getBaseProperties() {
   		return baseProperties;
   	}
    
    /**
     * Swaps in whatever is pending and draws with no parent state; after resetRecording this
     * leaves the node with no current list.
     */
    public void clearList(){
     	drawCurrent(null);
    }
    
    //正常绘制view中的displaylist
    public void drawCurrent(RenderState parentInfo){
     	applyPendingList();
     	syncStagingProperties();
     	drawListRecursive(currentList,parentInfo);
    }
    
    //使用离屏渲染绘制displaylist中的节点
    public void drawCurrentLayered(RenderState parentInfo){
     	applyPendingList();
     	syncBaseProperties();
      	drawListLayered(currentList,parentInfo);
    }
    
  //正常绘制
    private void drawListRecursive(DrawList root,RenderState parentNode) {
    	if(root != null){
    		root.updateLayout(parentNode);
			if(!root.isVisible() || !root.isReady()){
 				return;
 			}
			// Only containers that clip to their outline reorder children by camera distance
			// before drawing.
			if(rootType == 1 && getBaseProperties().clipToOutline){
				sortChildren(root);
			}
			RenderState stateNode =null;
			// Push here and pop below are both gated on isRedrawNeeded. They pair up only while it
			// returns the same answer throughout the loop.
			if(root.isRedrawNeeded()){
				stateNode = DrawList.acquireNode(root.getOffsetX(), root.getOffsetY());
				Page.pushNew();
			}else{
				stateNode = baseProperties;
			}
    		// Every op in the list gets the same draw index taken from the list, not its own
    		// position.
    		int index = root.getDrawIndex();
    		for(int i = 0;i < root.size();i++){
     			AssistBitmapRenderOp node = root.get(i);
    			node.renderer.drawItem(index,node.payload,stateNode);
    		}
    		// The page collected while drawing the children becomes the effect controller's queue.
    		if(root.isRedrawNeeded()){
    	  		Page page = Page.popPage();
    	  		canvasState.setQueue(page);
    	  	}
    	}
    }

    
  //将list中的所有节点绘制到canvas中
    private void drawListLayered(DrawList root,RenderState parentNode) {
    	if(root != null){
    		root.updateLayout(parentNode);
			if(!root.isVisible() || !root.isReady()){
 				return;
 			}
			if(rootType == 1 && getBaseProperties().clipToOutline){
				sortChildren(root);
			}
			RenderState stateNode =null;
			if(root.isRedrawNeeded()){
				stateNode = DrawList.acquireNode(root.getOffsetX(), root.getOffsetY());
			}else{
				stateNode = baseProperties;
			}
			// This may be baseProperties itself; syncBaseProperties clears the flag again at the
			// start of the next layered draw.
			stateNode.usingLayer = true;
			if(root.isRedrawNeeded()){
				Page.pushNew();
			}
    		for(int i = 0;i < root.size();i++){
     			AssistBitmapRenderOp node = root.get(i);
    			node.renderer.drawItem(0,node.payload,stateNode);
    		}
    		
    		if(root.isRedrawNeeded()){
    	  		Page page = Page.popPage();
    	  		canvasState.setQueue(page);
    	  	}
    	}
    }
    
	// 按cameraDistance从大到小排序
    private static ArrayList<SortEntry> sortEntries = new ArrayList<SortEntry>();
    private static ArrayList<Integer> sortIndices = new ArrayList<Integer>(); 
    private static ZOrderComparator zOrderComparator = new ZOrderComparator();
    /**
     * Reorders only ops whose payload has a child node, keeping other ops in their slots. Example:
     * slots 0 and 2 with distances 3 and 8 become slot 0 holding the 8 and slot 2 holding the 3.
     */
    private void sortChildren(DrawList list){
    	int size = list.size(); 
    	for(int i = 0;i < size;i++){
    		AssistBitmapRenderOp node = list.get(i);
    		if(node.payload instanceof PooledItem){
    			PooledItem item = (PooledItem)node.payload;
    			if(item.target != null){
     	    		SortEntry entry = SortEntry.obtain();
    	    		entry.node = node;
    	    		entry.zOrder = item.target.getBaseProperties().cameraDistance;
    	    		sortEntries.add(entry);
    	    		sortIndices.add(i);
    			}
    		}
    	}
    	// Collections.sort is stable, so children with equal camera distance keep their relative
    	// order.
    	Collections.sort(sortEntries, zOrderComparator);
    	// The i-th sorted entry goes into the i-th collected slot, and each entry goes back to the
    	// pool right after use.
    	for(int i = 0;i < sortIndices.size();i++){
    		int index = sortIndices.get(i);
    		SortEntry entry = sortEntries.get(i);
    		list.set(index,entry.node);
    		SortEntry.recycle(entry);
    	}
    	sortEntries.clear();
    	sortIndices.clear();
    }
	
	/**
	 * Swaps the pending list in only when one was staged. A null pending list still replaces the
	 * current one, leaving nothing to draw.
	 */
	private void applyPendingList(){
    	if(listChanged){
	        listChanged = false;	
	        if(pendingList != null){
	        	for(int i = 0;i < pendingList.size();i++){
	        		AssistBitmapRenderOp entry = pendingList.get(i);
	        		if(entry.payload instanceof PooledItem){
	        			PooledItem item = (PooledItem)entry.payload;
	        			if(item.target != null){
	        	        	// New references are counted before old ones are dropped, so a child
	        	        	// present in both lists goes from 1 to 2 to 1 and never hits zero in
	        	        	// between.
	        	        	item.target.beginNesting(); 
	        			}
	        		}
	        	}
	        }
        	releaseCurrentList();
         	currentList = pendingList;
        	pendingList = null;
        }
    }
    
	/**
	 * Clears the layer flag, then copies staging into base only when staging changed since the
	 * last sync.
	 */
	private void syncBaseProperties() {
		baseProperties.usingLayer = false;
		if(stagingProperties.dirty){
			baseProperties.copyFrom(stagingProperties);
			//需要强制把alpha设置为原始值
			baseProperties.alpha = 1.0f;
			// The list offset is reapplied only when staging reports an offset change, and that
			// flag is consumed here.
			if(currentList != null && stagingProperties.offsetChanged){
				baseProperties.setLayerOffset(currentList.getOffsetX(), currentList.getOffsetY());
				stagingProperties.offsetChanged = false;
			}
			stagingProperties.dirty = false;
		}
	}

    /**
     * The layer flag is true for a single draw after markPropertiesDirty and is reset on every
     * call.
     */
    private void syncStagingProperties(){
    	baseProperties.usingLayer = false;
    	if(stagingProperties.propertiesDirty){
    		stagingProperties.propertiesDirty = false;
    		//属性被标记为dirty时，才会使用离屏绘制
    		baseProperties.usingLayer = true;
    	}
		if(stagingProperties.dirty){
			baseProperties.copyFrom(stagingProperties);
			if(currentList != null && stagingProperties.offsetChanged){
				baseProperties.setOffset(currentList.getOffsetX(), currentList.getOffsetY());
				stagingProperties.offsetChanged = false;
			}
			stagingProperties.dirty = false;
		}
    }
    
    /**
     * Lowers each child's nesting count before freeing the list; a child dropping to zero may
     * release its own stale list right away.
     */
    private void releaseCurrentList(){
    	if(currentList != null){
        	for(int i = 0;i < currentList.size();i++){
        		AssistBitmapRenderOp entry = currentList.get(i);
        		if(entry.payload instanceof PooledItem){
        			PooledItem item = (PooledItem)entry.payload;
        			if(item.target != null){
        	        	item.target.endNesting(); 
        			}
        		}
        	}
        	currentList.release();
        	currentList = null;
    	}
    }
    
    static class EntryFactory extends ObjectPool2{
  		@Override
		public Object create() {
			return createEntry();
		}

		public SortEntry createEntry(){
    		return new SortEntry();
    	}
    }
    
    /**
     * Orders entries by zOrder from largest to smallest; for example 8 before 3.
     */
    static class ZOrderComparator implements Comparator{
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareEntries((SortEntry)lhs,(SortEntry)rhs);
		}

		/**
		 * Returns -1 when lhs is farther, 1 when nearer and 0 when equal.
		 */
		public int compareEntries(SortEntry lhs, SortEntry rhs) {
			int ret = 0;
			if(lhs.zOrder > rhs.zOrder){
				ret = -1;
			}else if(lhs.zOrder < rhs.zOrder){
				ret = 1;
			}
			return ret;
		}
    }
    
    /**
     * Pooled pair of an op and its camera distance used during sorting; recycle resets it before
     * returning it to the pool.
     */
    static class SortEntry{
    	private static EntryFactory entryPool = new EntryFactory();
    	public float zOrder;
    	public AssistBitmapRenderOp node;
    	
    	public void reset() {
			node = null;
			zOrder = 0.0f;
		}

		public static SortEntry obtain(){
    		return (SortEntry)entryPool.acquire();
    	}
    	
    	public static void recycle(SortEntry obj){
    		obj.reset();
    		entryPool.release(obj);
    	}
    }

	/**
	 * Transform setters change staging only, ask it to update its matrix and mark the cached
	 * Android matrix stale. Nothing reaches the base state until the next draw.
	 */
	public void setTranslationZ(float translationZ) {
		stagingProperties.translation.z = translationZ;
		stagingProperties.updateMatrix();
		matrixDirty = true;
	}

	public void setTranslationX(float translationX) {
		stagingProperties.translation.x = translationX;
		stagingProperties.updateMatrix();
		matrixDirty = true;
	}

	public void setTranslationY(float translationY) {
		stagingProperties.translation.y = translationY;
		stagingProperties.updateMatrix();
		matrixDirty = true;
	}

	public void setRotationX(float rotationX) {
		stagingProperties.rotationAngles.x = rotationX;
		stagingProperties.updateMatrix();
		matrixDirty = true;
	}

	public void setRotationY(float rotationY) {
		stagingProperties.rotationAngles.y = rotationY;
		stagingProperties.updateMatrix();
		matrixDirty = true;
	}

	public float getRotation() {
		return stagingProperties.rotation;
	}

	/**
	 * Rotation, pivot, elevation and similar fields only invalidate staging and do not mark the
	 * cached matrix stale, so fillMatrix ignores them.
	 */
	public void setRotation(float rotation) {
		stagingProperties.rotation = rotation;
		stagingProperties.invalidate();
	}

	public float getPivotX() {
		return stagingProperties.pivotX;
	}

	public float getPivotY() {
		return stagingProperties.pivotY;
	}

	public float getElevation() {
		return stagingProperties.elevation;
	}

	public int getLayerType() {
		return stagingProperties.layerType;
	}

	public void setPivotX(float pivotX) {
		stagingProperties.pivotX = pivotX;
		stagingProperties.invalidate();
	}

	public void setPivotY(float pivotY){
		stagingProperties.pivotY = pivotY;
		stagingProperties.invalidate();
	}

	public void setElevation(float elevation){
		stagingProperties.elevation = elevation;
		stagingProperties.invalidate();
	}

	public void setLayerType(int layerType){
		stagingProperties.layerType = layerType;
		stagingProperties.invalidate();
	}

	public void setDrawCallback(HardwareDrawCallback drawCallback){
		stagingProperties.drawCallback = drawCallback;
		stagingProperties.invalidate();
	}

	public void setOpaque(boolean opaque){
		stagingProperties.opaque = opaque;
		stagingProperties.invalidate();
	}

	public boolean isOpaque() {
		return stagingProperties.opaque;
	}

	/**
	 * Does nothing unless a recording has finished. Otherwise it stages a null list, so the next
	 * draw releases the current list.
	 */
	public void resetRecording() {
		if(!recordingFinished){
			return;
		}
        setPendingList(null);
        recordingFinished = false;
	}

	public boolean isRecordingFinished() {
		return recordingFinished;
	}

	/**
	 * True only when all three rotation angles are 0, all three translations are 0 and all three
	 * scales are 1.
	 */
	public boolean isIdentity() {
		return !(stagingProperties.rotationAngles.x != 0.0f ||
	            stagingProperties.rotationAngles.y != 0.0f || stagingProperties.rotationAngles.z != 0.0f||
	            stagingProperties.translation.x != 0.0f ||
	            stagingProperties.translation.y != 0.0f || stagingProperties.translation.z != 0.0f ||
	            stagingProperties.scale.x != 1.0f  || stagingProperties.scale.y != 1.0f  || stagingProperties.scale.z != 1.0f);
	}

	/**
	 * Rebuilds the cached matrix only when a transform setter ran since the last call. It then
	 * copies the cached matrix into the caller's matrix.
	 */
	public void fillMatrix(Matrix matrix) {
		if(matrixDirty){
			// Size comes from the clip bounds; for example left 0 and right 200 give width 200 and
			// a default centre x of 100.
			float width = getClipRight() - getClipLeft();
			float height = getClipBottom() - getClipTop();
			float cx =  hasTransformOrigin() ? getTransformOriginX() : width / 2.0f;
			float cy =  hasTransformOrigin() ? getTransformOriginY() : height / 2.0f;
			// Without an explicit origin the z pivot is 0, so only x and y default to the centre.
			float cz =  (hasTransformOrigin() ? stagingProperties.transformOrigin.z : 0.0f) * stagingProperties.scale.z;
            // Build order: translation, move to the pivot, rotate, scale, move back. Y is negated
            // throughout because GL y points up while canvas y points down.
            android.opengl.Matrix.setIdentityM(matrixValues, 0);
            MatrixOps.translate(matrixValues, stagingProperties.translation.x, 
            		-stagingProperties.translation.y, stagingProperties.translation.z);
            MatrixOps.translate(matrixValues, cx, -cy, cz);
            MatrixOps.applyEulerRotation(matrixValues, cornerValues
                    , stagingProperties.rotationAngles);
            MatrixOps.scale(matrixValues, stagingProperties.scale.x, stagingProperties.scale.y, stagingProperties.scale.z);
            // Z is divided by scale.z because this move happens after scaling, so it matches the
            // earlier cz shift.
            MatrixOps.translate(matrixValues, -cx, cy, -cz / stagingProperties.scale.z);
            MatrixOps.toCanvasMatrix(matrixValues,this.matrix);
			matrixDirty = false;
 		}
		// Copies from the cached matrix, so the caller's object is never the cache itself.
		matrix.set(this.matrix);
	}

	/**
	 * Inverts in place; if the matrix cannot be inverted, Matrix.invert leaves it unchanged and
	 * the caller gets the forward matrix.
	 */
	public void fillInverseMatrix(Matrix matrix) {
		fillMatrix(matrix);
		matrix.invert(matrix);
	}

	public void markPropertiesDirty() {
		stagingProperties.propertiesDirty = true;
	}

    public boolean hasTransformOrigin() {
    	return stagingProperties.hasTransformOrigin();
    }

	/**
	 * Returns whether the colour actually changed, and invalidates staging only in that case.
	 */
	public boolean setBackgroundColor(int currentBackgroundColor) {
		if(stagingProperties.backgroundColor != currentBackgroundColor){
			stagingProperties.backgroundColor = currentBackgroundColor;
			stagingProperties.invalidate();
			return true;
		}
		return false;
	}

	private boolean clipEnabled = false;
	public boolean setClipEnabled(boolean clipEnabled) {
		this.clipEnabled = clipEnabled;
		return true;
	}

	public boolean setAnimationMatrix(Matrix matrix) {
		// Null clears the animation matrix; otherwise the Android matrix is converted into a fresh
		// 16-float GL array.
		stagingProperties.animationMatrix = matrix == null ? null : MatrixOps.toGlMatrix(matrix, new float[16]);
		stagingProperties.invalidate();
		stagingProperties.updateMatrix();
		return true;
	}

	public boolean setAlpha(float alpha) {
		// Only the upper bound is clamped: 1.5 becomes 1.0, while negative values pass through
		// unchanged.
		alpha = alpha > 1.0f ? 1.0f : alpha;
		stagingProperties.alpha = alpha;
		stagingProperties.invalidate();
		return true;
	}

	public float getRotationX() {
		return stagingProperties.rotationAngles.x;
	}

	public float getRotationY() {
		return stagingProperties.rotationAngles.y;
	}

	public boolean setRotationZ(float rotationZ) {
		stagingProperties.rotationAngles.z = rotationZ;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public boolean setCameraDistance(float cameraDistance) {
		stagingProperties.cameraDistance = cameraDistance;
		stagingProperties.invalidate();
		return true;
	}

	public float getCameraDistance() {
		return stagingProperties.cameraDistance;
	}

	public void setClipToOutline(boolean clipToOutline) {
		stagingProperties.clipToOutline = clipToOutline;
		stagingProperties.invalidate();
	}

	public boolean setCaching(boolean canHaveDisplayList) {
 		return true;
	}

	public boolean setMatrixOverride(Matrix matrix) {
 		return true;
	}

	public boolean setAnimating(boolean animating) {
 		return true;
	}

	public boolean setHasOverlappingRendering(boolean hasOverlappingRendering) {
 		return true;
	}

	public boolean isClipToOutline() {
		return stagingProperties.clipToOutline;
	}

	public float getRotationZ() {
		return stagingProperties.rotationAngles.z;
	}

	public float getDepthOffset() {
		return 0;
	}

	/**
	 * Returns the stored z negated, so setTranslationZ(5) then getTranslationZ gives -5.
	 */
	public float getTranslationZ() {
		return -stagingProperties.translation.z;
	}

	public float getTranslationX() {
		return stagingProperties.translation.x;
	}

	public float getTranslationY() {
		return stagingProperties.translation.y;
	}

	public boolean hasOverlappingRendering() {
		return false;
	}

	public boolean supportsRecording() {
		return true;
	}

	public boolean applyPaint(Paint paint) {
 		return true;
	}

	public boolean setClipRect(Rect clipRect) {
 		return true;
	}

	public boolean setScaleX(float scaleX) {
		stagingProperties.scale.x = scaleX;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getScaleX() {
		return stagingProperties.scale.x;
	}

	public boolean setScaleY(float scaleY) {
		stagingProperties.scale.y = scaleY;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getScaleY() {
		return stagingProperties.scale.y;
	}

	public boolean setScaleZ(float scaleZ) {
		stagingProperties.scale.z = scaleZ;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getScaleZ() {
		return stagingProperties.scale.z;
	}

	public float getClipLeft() {
		return stagingProperties.clipBounds.left;
	}

	public float getClipTop() {
		return stagingProperties.clipBounds.top;
	}

	public float getClipRight() {
		return stagingProperties.clipBounds.right;
	}

	public float getClipBottom() {
		return stagingProperties.clipBounds.bottom;
	}

	public boolean setClipLeft(int left) {
		stagingProperties.clipBounds.left = left;
		stagingProperties.updateMatrix();
		matrixDirty = true;
   		return true;
	}

	public boolean setClipTop(int top) {
		stagingProperties.clipBounds.top = top;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public boolean setClipRight(int right) {
		stagingProperties.clipBounds.right = right;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public boolean setClipBottom(int bottom) {
		stagingProperties.clipBounds.bottom = bottom;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	/**
	 * Always returns true. It throws when called after release or finalize, with the released flag
	 * in the message.
	 */
	public boolean setClipBounds(int clipLeft, int clipTop, int clipRight,
			int clipBottom) {
		boolean changed = true;
        if(stagingProperties == null){
            throw new RuntimeException("RenderNode StagingProperties is null :"+released);
         }
        stagingProperties.clipBounds.left = clipLeft;
        stagingProperties.clipBounds.top = clipTop;
        stagingProperties.clipBounds.right = clipRight;
		stagingProperties.clipBounds.bottom = clipBottom;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return changed;
	}

	/**
	 * Shifts left and right by the same amount, so the width and the default centre offset stay
	 * the same.
	 */
	public boolean offsetClipHorizontal(int offset) {
		stagingProperties.clipBounds.left += offset;
		stagingProperties.clipBounds.right += offset;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public boolean offsetClipVertical(int offset) {
		stagingProperties.clipBounds.top += offset;
		stagingProperties.clipBounds.bottom += offset;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	/**
	 * Any origin setter turns on the explicit origin for all three axes; axes never set keep their
	 * current values.
	 */
	public boolean setTransformOriginX(float originX) {
		stagingProperties.transformOrigin.x = originX;
		stagingProperties.transformOriginSet = true;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getTransformOriginX() {
		return stagingProperties.transformOrigin.x;
	}

	public boolean setTransformOriginY(float originY) {
		stagingProperties.transformOrigin.y = originY;
		stagingProperties.transformOriginSet = true;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getTransformOriginY() {
		return stagingProperties.transformOrigin.y;
	}

	public boolean setTransformOriginZ(float originZ) {
		stagingProperties.transformOrigin.z = originZ;
		stagingProperties.transformOriginSet = true;
		stagingProperties.updateMatrix();
		matrixDirty = true;
		return true;
	}

	public float getTransformOriginZ() {
		return stagingProperties.transformOrigin.z;
	}

	public boolean setShadow(boolean visible, float radius, float dx, float dy) {
 		return true;
	}
	
	@Override
    protected void finalize() throws Throwable {
      released = true;
      if(currentList != null){
        	currentList.returnToPool();
        	currentList = null;
      }
     if(pendingList != null){
        pendingList.returnToPool();
        pendingList = null;
      }
     if(stagingProperties != null){
     	stagingProperties.release();
     	stagingProperties = null;
     }
     if(baseProperties != null){
     	baseProperties.release();
     	baseProperties = null;
     }
    }

	public boolean isClipEnabled() {
		return clipEnabled;
	}

	/**
	 * Accepts null, empty and rectangle outlines. It throws only when an outline has neither a
	 * rectangle nor a path.
	 */
	public boolean applyOutline(Outline outline) {
		if(outline == null){
    	  return true;
      }
      if(outline.isEmpty()){
    	  return true;
      }
      if(outline.mRect != null){
    	  return true;
      }
      if(outline.mPath == null){
    	  throw new IllegalArgumentException("Unrecognized outline?");
      }
      return true;
	}
}
