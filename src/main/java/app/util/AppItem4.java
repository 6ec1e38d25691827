package app.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** One row of the app lock lists: an app (AppEntry) or a section label (LabelItem), with its list type, sort priority and check state. */
public class AppItem4 {
    private int type;
    private int priority;
    private boolean systemApp;
    private boolean checked;

    public String getKey() {
        return null;
    }

    public Drawable loadIcon(PackageManager pm) {
        return null;
    }

    public ComponentName getComponent() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /** 0 for an app row; a label row keeps its own type. */
    public int getViewType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
