package app.util;

import android.util.Log;

/**
 * 日志记录
 * 
 */
public final class LogUtils {

	/**
	 * 记录异常信息记录
	 * 
	 * @param e
	 *            :异常信息
	 * @param sb
	 *            :附加条件
	 * @param tag
	 *            :所属类型简写
	 */
	public static void logException(Exception e, StringBuilder sb, String tag) {
		sb.append(e.getMessage());
		Log.e(tag, sb.toString());
	}

}
