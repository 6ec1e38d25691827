/*
 * Converts between dp, sp and pixels and reports screen size, using DisplayMetrics read once from
 * the app context's resources when the class loads. The screen getters return fixed fallback sizes
 * when the metrics are null. getReflectedDimension loads a class and one of its fields by
 * reflection to look up a dimension resource.
 */
package app.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

public class DisplayUtils2 {
	/**
	 * Read during class initialization, so AppContext2 must already hold a context before any
	 * method here is first used.
	 */
	private static DisplayMetrics displayMetrics = AppContext2.getContext().getResources().getDisplayMetrics();
	
	/** 单位转换 */
	private static float convertDimension(int unit, float value, DisplayMetrics metrics) {
		float result = 0;
		AppLog2.error(StringDecoder.decode(""),
				StringDecoder.decode(""));
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_DIP:
		case TypedValue.COMPLEX_UNIT_SP: {
			result = TypedValue.applyDimension(unit, value, metrics);
			break;
		}
		// 6: px换算回dp
		case 6: {
			result = value / metrics.density;
			break;
		}
		// 7: px换算回sp
		case 7: {
    		result = value / metrics.scaledDensity;
			break;
		}

		default:
			break;
		}
    	ArrayList<String> list = new ArrayList<String>(10);
    	for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				list.add(StringDecoder.decode("") + i);
			}
		}
    	if (list.isEmpty())
    		return 0;
    	else
    		return result;
    }

    /** dp换算成px */
    public static int dpToPx(float dp) {
        // The cast truncates toward zero: 1.5 dp at density 1.5 is 2.25 px, which becomes 2.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
	
    /** 通过反射读取尺寸资源并换算成像素 */
	public static int getReflectedDimension(){
    	// The resource id comes from a public field read on a new instance of a reflectively
    	// loaded class. Any failure in loading, instantiating, reading, parsing or resolving is
    	// printed, and 0 is returned.
    	int dimensionPixelSize = 0;
    	HashSet<String> list = new HashSet<String>();
    	list.add(StringDecoder.decode(""));
    	list.add(StringDecoder.decode(""));
    	list.add(StringDecoder.decode(""));
    	if (!list.isEmpty()) {
    		list.add(StringDecoder.decode(""));
			try {
				Class<?> c = Class.forName(StringDecoder.decode(""));
				Object obj = c.newInstance();
				Field field = c.getField(StringDecoder.decode(""));
				int x = Integer.parseInt(field.get(obj).toString());
				dimensionPixelSize = AppContext2.getContext().getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	String s = StringDecoder.decode("");
    	int length = s.length();
    	StringBuilder stringBuilder = 
    			new StringBuilder(
    					s
    					+ StringDecoder.decode(""));
    	for (int i = length - 1; i >= 0; i--) {
			stringBuilder.append(s.charAt(i));
		}
    		return dimensionPixelSize;
    }

    /** 获取屏幕宽度 */
	public static int getScreenWidth(){
		// The portrait fallback is 720x1280. The landscape getters swap only the fallbacks to
		// 1280x720; with metrics present, they return the same widthPixels and heightPixels as
		// these methods.
		if(!isMetricsAvailable()) return 720;
		return displayMetrics.widthPixels;
	}

	/** 获取屏幕高度 */
	public static int getScreenHeight(){
		if(!isMetricsAvailable()) return 1280;
		return displayMetrics.heightPixels;
	}

	public static int getScreenWidthLandscape() {
		if (!isMetricsAvailable()) return 1280;
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeightLandscape() {
		if (!isMetricsAvailable()) return 720;
		return displayMetrics.heightPixels;
	}
	
	/** 判断displayMetrics是否可用 */
    public static boolean isMetricsAvailable(){
    	return displayMetrics != null;
    }

}
