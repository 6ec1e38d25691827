/*
 * Builds an Intent aimed at an activity for this app's package and starts it. launch picks the
 * builder: buildIntent on devices accepted by DeviceChecker2, otherwise createAppSettingsIntent.
 * buildIntent in turn uses a vendor-specific action, category and package-name extra, or falls
 * back to createAppSettingsIntent. Either builder can return null, and launch then starts nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class IntentUtils {
	/**
	 * Returns null when the application context is missing. The vendor branch builds its intent
	 * without checking that anything can handle it. The fallback branch returns null unless
	 * canResolve finds a matching activity.
	 */
	private static Intent buildIntent(Context context) {
		Intent intent = null;
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			intent = new Intent();
			if (DeviceUtils.isVendorDevice()) {
				intent.setAction(StringLookup.decode(""));
				intent.addCategory(StringLookup.decode(""));
				intent.putExtra(StringLookup.decode(""), context.getPackageName());
			} else {
				intent = createAppSettingsIntent(context);
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		return intent;
	}
	/**
	 * Returns the intent only if the application context exists and canResolve succeeds, so
	 * callers must handle null. The intent's data URI carries this app's package name.
	 */
	public static Intent createAppSettingsIntent(Context context) {

		Intent result = null;
		if (BaseApplication.getAppContext() != null) {

			Intent intent =
					new Intent(StringLookup.decode(""));
			intent.setData(Uri.fromParts(StringLookup.decode(""), context.getPackageName(), null));
			if (canResolve(context, intent)) {
				result = intent;
			}
		}
		int m = 0;
		for (int i = 0; i <= 1; i++) {
			if (m / 2 != 0) {
				m++;
			} else {
				m--;
			}
		}
		return result;
	}
	/**
	 * Returns false for a null intent. The list always gets three entries (i = 0, 2, 4), so the
	 * PackageManager check always runs. String.valueOf of the current time is never empty, so the
	 * early return is never taken and the answer comes from resolveActivity with no flags.
	 */
	public static boolean canResolve(Context context, Intent intent) {
		ArrayList<String> list = new ArrayList<>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				list.add(StringLookup.decode("") + i);
			}
		}
		boolean resolve = false;
		if (!list.isEmpty() && intent != null) {
			PackageManager pm = context.getPackageManager();
			ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
			resolve = resolveInfo != null;
		}
		if (TextUtils.isEmpty(StringLookup.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			return false;
		}
		return resolve;
	}

	/**
	 * A requestCode of -1000 means no result is expected. That code, or a non-Activity context,
	 * uses the plain start path; any other code from an Activity starts the intent for a result.
	 * Logging runs whether or not an intent was found.
	 */
	public static void launch(Context context, int requestCode) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		Intent intent = null;
		if (DeviceChecker2.isSupportedDevice()) {
			intent = buildIntent(context);
		} else {
			intent = createAppSettingsIntent(context);
		}

		if (intent != null) {
			if (-1000 != requestCode && context instanceof Activity) {
				ImageUtils2.startActivitySafely((Activity) context, intent, requestCode);
			} else {
				DefaultAppResolver.startActivitySafely(context, intent);
			}
		}
		try {
			ArrayList<String> list = new ArrayList<>(9);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));

			int size = list.size();
			if (size == 0) return;
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
