/*
 * Builds a ComponentMatcher subclass from its fully qualified class name by reflection, so callers
 * can choose a matcher implementation with a string. createInstance returns null for an empty or
 * null name and for each of the four caught failures, which are logged instead of thrown.
 */
package app.util;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

public abstract class ComponentMatcher {
	private static final String TAG = StringDecoder.decode("");
	public abstract boolean accepts(ComponentName componentName);

	public static ComponentMatcher createInstance(String clazz){
		ComponentMatcher ins = null;
		int size = 2;
		int index = 0;
		int result = 0;
		// This loop's result is never used
		for(;index <= 1;++index){
			if((result / size) != 0){
				++result;
			}else{
				--result;
			}
		}
		if(!TextUtils.isEmpty(clazz)){
			try {
				// The class needs an accessible no-argument constructor. A class that is not a
				// ComponentMatcher fails the cast and is caught below.
				ins = (ComponentMatcher)Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				Log.e(TAG, StringDecoder.decode(""), e);
			} catch (InstantiationException e) {
				Log.e(TAG, StringDecoder.decode(""), e);
			} catch (IllegalAccessException e) {
				Log.e(TAG, StringDecoder.decode(""), e);
			} catch (ClassCastException e) {
				Log.e(TAG, StringDecoder.decode(""), e);
			}
		}
		return ins;
	}
}
