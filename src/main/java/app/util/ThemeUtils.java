package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

public final class ThemeUtils {
	public static final String KEY = StringLookup.decode("");

	public static final float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, Resources.getSystem().getDisplayMetrics());
	}

	public static final boolean isFeatureEnabled() {
		boolean enabled = ConfigReader.readBoolean(
				Integer.valueOf(8),
				StringLookup.decode(""),
				StringLookup.decode(""),
				false
		);
		return enabled;
	}

	public static final boolean isSupported() {
		return StaffConfiguration.isEnabled(KEY, 5);
	}

	public static final void applyTheme(Context context,
			String sourceName, TaskRecord currentRecord, String galleryName) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		Preconditions3.checkNotNull(context, StringLookup.decode(""));
		Preconditions3.checkNotNull(sourceName, StringLookup.decode(""));
		Preconditions3.checkNotNull(currentRecord, StringLookup.decode(""));

		if (ThemeEntryHandler.getInstance().isFromTheme()) {
			ThemeEntryHandler.getInstance().onResult(
					2,
					currentRecord,
					galleryName,
					""
			);
			IntentLauncher3.openUrlWithParams(context, currentRecord.getSourceUrl(), "");
		} else if (SceneDataStore.getInstance().isWaiting()) {
			SceneDataStore.getInstance().deliver(currentRecord);
			IntentLauncher3.openUrlWithParams(context, currentRecord.getSourceUrl(), "");
		} else if (RecentManager.getInstance().isWaiting()) {
			RecentManager.getInstance().deliver(currentRecord);
			IntentLauncher3.openUrlWithParams(context, currentRecord.getSourceUrl(), "");
		}
		else {
			IntentLauncher3.openUrlWithParams(context, currentRecord.getSourceUrl(), sourceName);
		}

		LauncherDataManager.getInstance().setCurrentPath(currentRecord.getTimestamp());
		int sdkInt = Build.VERSION.SDK_INT;
	}
}
