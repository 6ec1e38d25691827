/*
 * Calls a method that is named at run time and takes one String on a wrapped ironSource native API
 * object, through reflection. The call is synchronized on this invoker. It only logs when no API
 * object was given, and from API level 17 on it refuses any method not marked with
 * JavascriptInterface.
 */
package app.util;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.ironsource.sdk.controller.x;
import com.ironsource.sdk.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

public class  NativeApiInvoker {
	private static final String TAG = NativeApiInvoker.class.getSimpleName();
	final x.d nativeApi;

	public NativeApiInvoker(x.d api) {
		nativeApi = api;
	}
	
	final synchronized void invokeMethod(String methodName, String methodParams) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		if (nativeApi == null) {
			Logger.e(TAG, "!!! nativeAPI == null !!!");
			return;
		}
		// Only a method declared on x.d itself with a single String parameter matches; any other
		// name throws NoSuchMethodException.
		Method method = x.d.class.getDeclaredMethod(methodName, new Class[] {
				String.class });
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				&& (!method.isAnnotationPresent(JavascriptInterface.class))) {
			throw new AccessControlException("Trying to access a private function: " + methodName);
		}
		method.invoke(nativeApi, new Object[] { methodParams });
	}
	
}
