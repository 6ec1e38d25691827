package app.util;

import android.content.Context;

/**
 * 常用单位转换的辅助类
 */
public final class DensityUtils {

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, double dpVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5);
	}

}
