/*
 * Represents one launchable activity as an AppItem4 entry, built from a label and a ComponentName,
 * and derives its key, package name and text form from that component. queryLaunchables asks the
 * package manager for activities in a target package that match an intent, and wraps each result
 * through create, which sets priority 0 and the system flag. loadIcon finds an icon through a
 * chain of fallbacks: the explicit resource id, then the component icon from AppLockUtils, then
 * the package's application icon, then the bundled default icon.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.king.launcher.applock.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppEntry extends AppItem4 {

    /**
     * The constructors always overwrite this with the label they are passed, which may be null.
     */
    private String label = "";
    /**
     * May be null: getKey then returns null, getPackageName falls back to the label, and toString
     * uses only the label.
     */
    private ComponentName component;
    /**
     * Zero means no explicit icon resource, so loadIcon goes straight to the component icon
     * lookup.
     */
    private int iconResId = 0;

    private String tag = StringDecoder.decode("");

    /**
     * Only the label, component and icon resource are kept here; create applies the system flag
     * separately through setSystemApp.
     */
    public AppEntry(boolean system, String label, ComponentName component, String key, int iconResId) {
        this.label = label;
        this.component = component;
        this.iconResId = iconResId;
    }

    public AppEntry(boolean system, String label, ComponentName component) {
        this(system, label, component, null, 0);
    }

    @Override
    public String getKey() {
        // Joining the package and class names gives two activities of the same package distinct
        // keys.
        return component != null ? component.getPackageName()+StringDecoder.decode("")+component.getClassName() : null;
    }

    @Override
    public String toString() {
        return component != null ?
                component.toString()+StringDecoder.decode("")+label : StringDecoder.decode("")+label;
    }

    @Override
    public Drawable loadIcon(PackageManager pm) {
        Drawable drawable;
        // String.valueOf of a long is never empty, so this condition is always false and the else
        // branch always runs.
        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            drawable = null;
        }else{
            // Prefer the given icon resource, if any
            if (iconResId != 0) {
                try {
                    // getDrawable throws for an unknown resource id; the catch sets null so the
                    // component lookup below still runs.
                    drawable = AppContext2.getAppContext().getResources().getDrawable(iconResId);
                } catch (Exception e) {
                    drawable = null;
                }
            }else{
                drawable = null;
            }
            // Reached when there is no resource id or when loading the resource failed.
            if (drawable == null) {
                try {
                    // Catching Throwable covers errors as well as exceptions; any failure falls
                    // back to the application icon.
                    drawable = AppLockUtils.loadComponentIcon(component);
                } catch (Throwable th) {
                    if (LogHub.traceEnabled)
                        LogHub.log(tag, StringDecoder.decode(""));
                    drawable = loadIconOrDefault(pm, component);
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return drawable;
    }

    /**
     * If the package is not installed, or componetName is null and getPackageName throws, the
     * catch returns the bundled default icon instead.
     */
    private Drawable loadIconOrDefault(PackageManager pm, ComponentName componetName) {
        Drawable result = null;
        try {
            String pkgname = componetName.getPackageName();
            result = pm.getApplicationIcon(pkgname);

        } catch (Throwable th) {
            result = AppContext2.getAppContext().getResources().getDrawable(R.drawable.applock_icon_default);
        }
        return result;
    }

    @Override
    public String getPackageName() {
        // With no component, the label stands in as the package name.
        return component != null ? component.getPackageName() : label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public ComponentName getComponent() {
        return component;
    }

    /**
     * Factory used by queryLaunchables; every entry it builds starts at priority 0.
     */
    public static AppItem4 create(boolean system, String label, ComponentName component) {
        AppEntry entry = new AppEntry(system, label, component);
        entry.setPriority(0);
        entry.setSystemApp(system);
        return entry;
    }

    /**
     * Builds one entry per activity that matches the intent inside the target package; the list is
     * empty when the query throws or finds nothing.
     */
    public static List<AppItem4> queryLaunchables(String target, boolean toSystemApp) {
        String string = StringDecoder.decode("");
        int length = string.length()+1;

        StringBuilder result = new StringBuilder(new StringBuffer().append(string).append(StringDecoder.decode("")).toString());
        for (int index = length - 2; index >= 0; index--) {
            result.append(string.charAt(index));
        }
        List<AppItem4> list = null;

            Intent intent = new Intent(StringDecoder.decode(""), null);
            // setPackage limits resolution to activities of target; a null target leaves the query
            // unrestricted.
            intent.setPackage(target);
            intent.addCategory(StringDecoder.decode(""));
            intent.setFlags(128);

            List<ResolveInfo> resolveInfos = null;
            try {
                // A failing query is treated the same as an empty result.
                resolveInfos = AppContext2.getAppContext().getPackageManager().queryIntentActivities(intent, 0);
            } catch (Exception e) {
                resolveInfos = null;
            }

            list = new ArrayList<>();
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo == null) continue;

                    // The label comes from AppFilter rather than straight from the ResolveInfo.
                    String label = AppFilter.getInstance().getLabel(resolveInfo);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // Uses the package name and class name of the resolved activity, so getKey
                    // later names this exact activity.
                    ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                    list.add(create(toSystemApp, label, componentName));
                }
            }

        HashSet<String> hashSet = new HashSet<>(10);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if(hashSet.isEmpty()){
            list = null;
        }else{
            hashSet.add(StringDecoder.decode(""));
        }
        return list;
    }

}
