package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.king.business.sdk.bitmapcache.AppIconImageView;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class BitmapHolder {

    // Tag key under which a view stores the holder it currently shows
    private static final int HOLDER_TAG = 2130706432;

    private List<Reference2> references = new LinkedList<Reference2>();
    private Bitmap bitmap = null;
	
    public BitmapHolder(Bitmap bmp, int key, String source) {
    	addReference(key, null);
		bitmap = bmp;
	}
    
    public Bitmap getBitmap(){
    	return bitmap;
    }
    
    /**
     * Adds a reference to this holder.
     * A weak reference to the target is kept; an existing entry with the same key
     * and an empty target is replaced when a target is given.
     */
    void addReference(int key, Object target) {
    	if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
			return;
		}
    	if(key < 0){
    		return;
    	}
    	
    	int i;
    	final int length = references.size();
    	int emptyIndex = -1;

    	//searches for a reference with same key and target object
    	for (i = 0; i < length; i++) {
    		final Reference2 ref = references.get(i);
    		if (ref == null) 
    			continue;
    		
    		if( target != null
    				&& key == ref.key
    				&& ref.target == null ){
    			emptyIndex = i;
    		}
    		
    		if (key == ref.key && ref.target != null && target == ref.target.get()){
    			//reference exists
    			break;
    		}
    	}

    	if (emptyIndex >= 0){
    		references.remove(emptyIndex);
    	}
    	
    	if( i >= length ) {
    		references.add(new Reference2(key, target));
    	}
    	
    	Context context = BaseApplication.getAppContext();
		if(context != null){
			String packageName = context.getPackageName();
			if(packageName == null){
			}
		}
		return;
    }
    
    /**
     * Removes all references with the given key from the reference list
     * @param key
     * @return true if there are no references left
     */
    boolean removeReferences(final int key) {
    	
    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    	boolean result = false;
    	if(key >= 0){
	    	int i = 0;
	    	while(i < references.size()) {
	    		final Reference2 ref = references.get(i);
	    		if (ref == null) {
	    			references.remove(i);
	    			continue;
	    		}
	    		
	    		if (key == ref.key) {
	    			clearView(ref.target);
	    			references.remove(i);
	    			continue;
	    		}
	    		++i;
	    	}
	    	
	    	//the bitmap is no longer referenced by anyone
	    	if(references.size() <= 0){
	    		result = true;
	    	}
    	}
    	AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		return result;
    }
    
    /**
     * Recycles the bitmap if no references are left
     */
    void recycleIfUnused(){
    	
    	Context context = BaseApplication.getAppContext();
		if(context != null){
			String packageName = context.getPackageName();
			AppLog2.infoDefault(packageName);
		}
		
    	//recycle the bitmap
        if(references.size() <= 0 && 
    			(bitmap != null && !bitmap.isRecycled()) ){
    		bitmap.recycle();
    		bitmap = null;
    	}

    	HashSet<String> tmp = new HashSet<String>();
    	tmp.add(StringLookup.decode(""));
    	tmp.add(StringLookup.decode(""));
    	tmp.add(StringLookup.decode(""));
    	if(tmp.isEmpty()){
    		return;
        }else{
        	tmp.add(StringLookup.decode(""));
        }
		return;
    }
    
    /**
     * Releases the reference of the target object with the given key
     * @param key key of the target
     * @param target the target object
     * @return always false
     */
    boolean release(int key, Object target) {
		Context context = BaseApplication.getAppContext();
    	if((context == null || context.getPackageName() != null) && key >= 0){
	    	int i = -1;
	    	while(++i < references.size()) {
	    		final Reference2 ref = references.get(i);
	    		if (ref == null) {
	    			references.remove(i--);
	    			continue;
	    		}
	    		
	    		if (key == ref.key && (ref.target == null || target == ref.target.get())) {
		    		clearView(ref.target);
	    			references.remove(i);
	    			break;
	    		}
	    	}
    	}
    	AppLog2.info(StringLookup.decode(""), StringLookup.decode("")+System.currentTimeMillis());
    	return false;
    }
    
    /**
     * Loads the bitmap into the image and registers the image as a reference
     * @param image the image
     * @param key the row id of the image, used for reuse purposes
     */
	public void loadInto(AppIconImageView image, final int key) {
		HashSet<String> tmp = new HashSet<String>(10);
		tmp.add(StringLookup.decode(""));
		tmp.add(StringLookup.decode(""));
		if(!tmp.isEmpty()){
			tmp.add(StringLookup.decode(""));
			
			if(image != null && key >= 0){
				BitmapHolder oldHolder = (BitmapHolder)image.getTag(HOLDER_TAG);
				if(oldHolder != null && oldHolder.bitmap != bitmap){
					//remove the image's reference from the old holder
					oldHolder.release(key, image);
				}
				
	            image.setImageBitmap(bitmap);
				if(bitmap==null){
		            image.setImageBitmap(null);
				}
		        image.setTag(HOLDER_TAG, this);
		        
		        //new reference, add
				this.addReference(key, image);
			}
		}
		
		Context context = BaseApplication.getAppContext();
		if(context != null){
			String packageName = context.getPackageName();
			if(packageName == null){
			}
		}
	}

	public void loadIntoView(CachedImageView image, final int key) {
		if(image != null && key >= 0){
			BitmapHolder oldHolder = (BitmapHolder)image.getTag(HOLDER_TAG);
			if(oldHolder != null && oldHolder.bitmap != bitmap){
				//remove the image's reference from the old holder
				oldHolder.release(key, image);
			}
			
			image.setBitmap(this.bitmap);	//bitmap may be null
			if(bitmap == null){
				image.setBitmap((Bitmap)null);
			}
			image.setTag(HOLDER_TAG, this);

	        //new reference, add
			this.addReference(key, image);
		}
		HashSet<String> tmp = new HashSet<String>(6);
		tmp.add(StringLookup.decode(""));
		tmp.add(StringLookup.decode(""));
		if(tmp.isEmpty()){
			return;
		}else{
			tmp.add(StringLookup.decode(""));
		}
		return;
	}
	
	public int getHeight(){
		return bitmap == null ? 0 : bitmap.getHeight();
	}
	
	public int getRowBytes(){
		return bitmap == null ? 0 : bitmap.getRowBytes();
	}
	
	/**
	 * Check if bitmap is recycled, never throws NullPointerException
	 * @return
	 */
	public boolean isRecycled(){
		return bitmap == null ? false : bitmap.isRecycled();
	}
	
	/**
	 * Clears the bitmap and the holder tag of the referenced ImageView
	 * @param targetRef
	 */
    @SuppressWarnings("deprecation")
	private void clearView(WeakReference<Object> targetRef) {
		
		HashSet<String> tmp = new HashSet<String>();
		tmp.add(StringLookup.decode(""));
		tmp.add(StringLookup.decode(""));
		tmp.add(StringLookup.decode(""));
		if(tmp.isEmpty()){
    		return;
    	}else{
    		tmp.add(StringLookup.decode(""));
    	}
	
		if(targetRef != null){
			Object referent = targetRef.get();
			if (referent != null){
				if (referent instanceof ImageView) {
					ImageView holder = (ImageView)referent;
					holder.setImageBitmap(null);
					holder.setTag(HOLDER_TAG, null);
				}
			}
		}
    	int sdkInt = Build.VERSION.SDK_INT;
    }
    
    /**
     * Reference class, containing the key (for reuse) and the WeakReference to the ImageView
     */
	class Reference2 {

		public int key = -1;
		public WeakReference<Object> target = null;
		
		public Reference2(int key, Object target) {
			this.key = key;
			this.target = new WeakReference<Object>(target);
		}
	}
}
