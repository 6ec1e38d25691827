/*
 * Decides whether the device counts as low end, from either a small display or low memory, and
 * reports whether the screen is on. The public check caches both answers in static fields, so
 * later calls reuse them and ignore their context. Low memory is first asked of an ActivityManager
 * method called by reflection. When that call fails or answers false, the total memory figure read
 * from a file decides instead.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LowEndDeviceChecker {
	/**
	 * Null means not yet computed; nothing in this class resets these caches.
	 */
	private static Boolean smallScreenCache = null;
	private static Boolean lowRamCache = null;
	private static Boolean reflectedLowRamCache = null;

	private static boolean isLowRam() {
		boolean isLowEndDevice = false;
		
		if (BaseApplication.getAppContext() != null) {
			// Use reflection
			if(reflectedLowRamCache == null)
			{
				try
				{
					// Any reflection failure is swallowed and leaves this cache null, so the
					// lookup is tried again on a later call.
					reflectedLowRamCache = checkLowRamReflection();
				}
				catch(IllegalArgumentException ex){}
				catch(NoSuchMethodException ex){}
				catch(IllegalAccessException ex){}
				catch(InvocationTargetException ex){}
			}
			
			// Only a true reflected answer is final; false or null falls through to the memory
			// check.
			if(reflectedLowRamCache != null && reflectedLowRamCache)
			{
				isLowEndDevice = reflectedLowRamCache;
			}
			else // Fall back on the total memory size
			{
				int memTotalKb = readMemTotalKb();
				if (memTotalKb > 0) {
	        // Kilobytes are turned into megabytes, and under 512 MB counts as low: for example,
	        // 400000 kB / 1024 = 390.
	        if (((memTotalKb / 1024) < 512)) {
	          isLowEndDevice = true;
	        }
	      }
			}
		}
		
		HashSet<String> resetMode = new HashSet<String>(3);
		resetMode.add(StringDecoder.decode(""));
		resetMode.add(StringDecoder.decode(""));
		if(resetMode.isEmpty()){
			return false;
		}
		resetMode.add(StringDecoder.decode(""));
		
		return isLowEndDevice;
	}
	
	/**
	 * Returns the total memory size in KB, or 0 if it cannot be read
	 */
	private static int readMemTotalKb() {
		int ret = 0;
		
		if(BaseApplication.getAppContext() != null)
		{
			StrictMode.ThreadPolicy pol = null;
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
				// Disk reads are allowed on this thread for the file read, and the old policy is
				// restored in the finally block.
				pol = StrictMode.allowThreadDiskReads();
			}
			
			try{
				Pattern p = Pattern.compile(StringDecoder.decode(""));
				FileReader fr = new FileReader(StringDecoder.decode(""));
				try{
					BufferedReader br = new BufferedReader(fr);
					try{
						Matcher m;
						String line;
						
						while((line = br.readLine()) != null)
						{
							m = p.matcher(line);
							
							if(m.find())
							{
								// The first line that matches the pattern wins, and its first
								// group must parse as an integer.
								ret = Integer.parseInt(m.group(1));
								
								break;
							}
						}
					}
					finally{
						br.close();
					}
				}
				finally{
					fr.close();
				}
				
				if(ret <= 1024){ // Nothing usable was read
					ret = 0;
				}
			}
			catch(Exception ex){
				// Any failure, including a group that is not a number, yields 0 instead of an
				// exception.
				ret = 0;
			}
			finally{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && pol != null){
					StrictMode.setThreadPolicy(pol);
				}
			}
		}
		
		HashSet<String> blacklist = new HashSet<String>(7);
		blacklist.add(StringDecoder.decode(""));
	  blacklist.add(StringDecoder.decode(""));
	  if(blacklist.isEmpty()){
	  	return 0;
	  }
	  blacklist.add(StringDecoder.decode(""));
		
		return ret;
	}
	
	private static boolean checkLowRamReflection() throws NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		boolean ret = false;
		
		ArrayList<String> args = new ArrayList<String>(10);
		
		for(int i = 0;i < 10;i++) {
			if(i % 2 == 0) {
				args.add(StringDecoder.decode("")+i);
			}
		}
		
		if(!args.isEmpty()) {
			ret = true;
			
			// Looks up a no-argument method declared on ActivityManager. getDeclaredMethod throws,
			// instead of returning null, when the method is absent.
			Method lowRamCheck = ActivityManager.class.getDeclaredMethod(StringDecoder.decode(""));
			
			if(lowRamCheck != null)
			{
				Object retObj = lowRamCheck.invoke(null); // Static method, so no receiver is needed
				
				if(retObj != null)
				{
					ret = (Boolean) retObj;
				}
			}
		}
		
		HashSet<String> resetMode = new HashSet<String>(4);
		resetMode.add(StringDecoder.decode(""));
		resetMode.add(StringDecoder.decode(""));
		if(resetMode.isEmpty()){
			return false;
		}
		resetMode.add(StringDecoder.decode(""));
		
		return ret;
	}
	
	private static boolean isSmallScreen(Context context) {
		boolean isSmall = false;
		
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));
		
		if(context != null) {
			WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
			
			if(wm != null)
			{
				Display d = wm.getDefaultDisplay();
				
				if(d != null) {
					// This is the pixel count of the default display: 480x640 = 307200 is small,
					// while 480x800 = 384000 is not.
					long res = d.getWidth() * d.getHeight();
					
					if(res > 0 && res < 384000) {
						isSmall = true;
					}
				}
			}
		}
		
		// Before Jelly Bean the screen is never treated as small.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			isSmall = false;
		}
		
		return isSmall;
	}
	
	/**
	 * The context is used only on the first call, to fill the screen cache.
	 */
	public static boolean isLowEndDevice(Context context) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		
		if(smallScreenCache == null)
		{
			smallScreenCache = isSmallScreen(context);
		}
		
		if(lowRamCache == null)
		{
			lowRamCache = isLowRam();
		}
		
		// Either condition alone marks the device as low end.
		boolean ret = (lowRamCache || smallScreenCache);
		
		HashSet<String> resetMode = new HashSet<String>(7);
	  	resetMode.add(StringDecoder.decode(""));
	  	resetMode.add(StringDecoder.decode(""));
	  	if(resetMode.isEmpty()){
	  		return false;
	  	}
	  	resetMode.add(StringDecoder.decode(""));
	  	
	  	return ret;
	}
	
	public static boolean isScreenInteractive(WeakReference<Context> context)
	{
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));
		
		boolean ret = false;
		
		PowerManager pm = null;
		Context ctx = null;
		
		// The result stays false when the reference is null, its context was collected, or the
		// power service is unavailable.
		if(context != null && (ctx = context.get()) != null && (pm = (PowerManager) ctx.getSystemService(StringDecoder.decode(""))) != null) {
			// isInteractive exists from KitKat Watch on; older releases use isScreenOn instead.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
			{
				ret = pm.isScreenOn();
			}
			else
			{
				ret = pm.isInteractive();
			}
		}
		
		AppLog2.error(StringDecoder.decode(""),
				StringDecoder.decode(""));
		
		return ret;
	}
}
