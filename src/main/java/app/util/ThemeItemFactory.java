/*
 * Builds the animation task for a grid item from a path string. Three path values give a
 * ViewAnimator3 and two give a ViewZoomAnimator, each built with this layer's name, enabled flag
 * and the given size. A created task gets the item as its listener and this layer as its observer.
 * Any other path yields null.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

public class ThemeItemFactory extends AbstractGridLayer {
	
	public ThemeItemFactory(String name, boolean enable) { super(name, enable); }

	@Override
	public AbstractTask createItem(String path, ItemInfo2 item, int w, int h) {
		AbstractTask task = null;
		Context context = BaseApplication.getAppContext();
		if (context == null || context.getPackageName() != null) {
			if(StringLookup.decode("").equals(path)       ||
					 StringLookup.decode("").equals(path)||
					 StringLookup.decode("").equals(path)   ) 
	        { 
	            // The task inherits the layer's current name and enabled state at creation time.
	            task = new ViewAnimator3(getName(), isEnabled(), w, h); }
	        else if(StringLookup.decode("").equals(path)||
	        		StringLookup.decode("").equals(path)){
				task = new ViewZoomAnimator(getName(), isEnabled(), w, h);
	        } 
			else {
				task = null;
			}
			
			 // Only a created task is wired, so an unmatched path returns null with nothing
			 // registered.
			 if(task!=null){
				 task.setListener(item);
				 task.setObserver(this);
			 }else {
				 task = null;
			 }
		} else {
			task = null;
		}
		
		String val = StringLookup.decode("");
		int len = val.length();
		StringBuilder sb = new StringBuilder(new StringBuffer().append(val)
				.append(StringLookup.decode("")).toString());
		for (int i = len - 1; i >= 0; i--) {
		    sb.append(val.charAt(i));
		}
		
		return task;
	}
}
