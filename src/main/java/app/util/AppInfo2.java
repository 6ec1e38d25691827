/*
 * Holds the package name, application name, icon and timestamp of one app, plus a mutable
 * selection flag. The constructor checks both names with Preconditions3 before storing anything;
 * the icon and timestamp are stored without any check.
 */
package app.util;

import android.graphics.drawable.Drawable;

public final class AppInfo2 {

    private final String packageName;
    private final String applicationName;
    private final Drawable icon;
    private final long timestamp;
	/**
	 * Indicates whether this app has been selected
	 */
	private boolean selected;

	public AppInfo2(String packageName, String applicationName, 
			Drawable icon, long timestamp) {
		Preconditions3.requireNotNull(packageName, "packageName");
        Preconditions3.requireNotNull(applicationName, "applicationName");

        this.packageName = packageName;
        this.applicationName = applicationName;
        this.icon = icon;
        this.timestamp = timestamp;

		// Each new instance starts out selected.
		selected = true;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final Drawable getIcon() {
        return icon;
    }

}
